package net.priritro.priritro.model;

/**
 * One place from the map place search.
 */
public class WxPlace {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
