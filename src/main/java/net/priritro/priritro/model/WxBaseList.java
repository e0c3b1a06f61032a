package net.priritro.priritro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The map place search's answer: its results under "data".
 */
public class WxBaseList<T> {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
