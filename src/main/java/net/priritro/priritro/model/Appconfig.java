package net.priritro.priritro.model;

/**
 * One key/value setting from the server, such as a list title.
 */
public class Appconfig extends BaseBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
