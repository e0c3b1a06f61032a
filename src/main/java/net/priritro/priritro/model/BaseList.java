package net.priritro.priritro.model;

import java.util.ArrayList;

/**
 * A page of server objects, as the JSON {"objects": [...]}.
 */
public class BaseList<T> extends BaseResponse {
    private ArrayList<T> objects = new ArrayList<>();

    public ArrayList<T> getObjects() {
        return objects;
    }

    public void setObjects(ArrayList<T> objects) {
        this.objects = objects;
    }
}
