package net.priritro.priritro.model;

/**
 * A text tag on a photo at (x, y) in image pixels. photo holds the photo's resource URI.
 */
public class PhotoLabel extends BaseBean {
    private String text;
    private double x;
    private double y;
    private String photo;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
