package net.priritro.priritro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of promotions, shown as a banner or as a list of cards.
 */
public class PromotionList extends BaseBean {
    private String title;
    private String sub_title;
    private List<Promotion> modules = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public List<Promotion> getModules() {
        return modules;
    }

    public void setModules(List<Promotion> modules) {
        this.modules = modules;
    }
}
