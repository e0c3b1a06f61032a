package net.priritro.priritro.model;

/**
 * A recommended item under a note. type is the page kind, so "<type>/detail/<object id>" is its
 * page.
 */
public class Recommend extends BaseBean {
    private String cover;
    private String title;
    private String price;
    private String type;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
