/*
 * Describes one picker option with a picker type, an enum type, a value range and two text labels.
 * toString returns picker_text, so list adapters that show items by toString, such as
 * ArrayAdapter, display that label.
 */
package net.priritro.priritro.model;

public class PickerConfig extends BaseBean {
    /**
     * The text fields start as empty strings, so the getters and toString return non-null values
     * unless a setter stores null.
     */
    private String detail_text = "";
    private int enum_type;
    /**
     * Both range bounds default to 0, and nothing here checks that min_value stays at or below
     * max_value.
     */
    private int max_value;
    private int min_value;
    private String picker_text ="";
    private int picker_type;

    public String getDetail_text() {
        return detail_text;
    }

    public void setDetail_text(String detail_text) {
        this.detail_text = detail_text;
    }

    public int getEnum_type() {
        return enum_type;
    }

    public void setEnum_type(int enum_type) {
        this.enum_type = enum_type;
    }

    public int getMax_value() {
        return max_value;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public int getMin_value() {
        return min_value;
    }

    public void setMin_value(int min_value) {
        this.min_value = min_value;
    }

    public String getPicker_text() {
        return picker_text;
    }

    public void setPicker_text(String picker_text) {
        this.picker_text = picker_text;
    }

    public int getPicker_type() {
        return picker_type;
    }

    public void setPicker_type(int picker_type) {
        this.picker_type = picker_type;
    }

    @Override
    public String toString() {
        return picker_text;
    }
}
