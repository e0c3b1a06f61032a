package net.priritro.priritro.model;

/**
 * A named place a note can be tagged with.
 */
public class Place extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
