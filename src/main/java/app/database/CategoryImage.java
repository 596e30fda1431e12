/*
 * Plain holder for one category of the home screen grid, with setters and getters and no logic.
 */
package app.database;

/**
 * One row of the productcategoryfp table: a category shown in the home screen grid.
 */
public class CategoryImage {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    private String name;
    /**
     * An int here, unlike the String idImage of Category.
     */
    private int idImage;
    private String image;
    /**
     * Stored exactly as given, with no check that it is a well-formed URL.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdImage() {
        return idImage;
    }

    public void setIdImage(int idImage) {
        this.idImage = idImage;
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
