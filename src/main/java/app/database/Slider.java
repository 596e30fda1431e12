/*
 * Plain holder for one slider image row, set and read through accessors without checks.
 */
package app.database;

/**
 * One row of the slider table: the image file name and the full image URL.
 */
public class Slider {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    private String image;
    /**
     * Stored exactly as given, with no check on its form.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
