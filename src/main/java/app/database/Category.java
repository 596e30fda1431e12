/*
 * Plain holder for one drawer category row, set and read through accessors with no checks. Each
 * object carries both its own sub-category and its parent's id and name, so the drawer can group
 * rows by parentId without a second lookup.
 */
package app.database;

/**
 * One row of the categorydrawer table: a sub-category (id, subCategoryName) under its parent
 * category (parentId, parentName).
 */
public class Category {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    /**
     * A String here, unlike the int idImage of CategoryImage, so the two cannot be compared
     * without conversion.
     */
    private String idImage;
    private String image;
    private String subCategoryName;
    /**
     * Kept as text, while id is an int, so matching a child's parentId to a parent's id needs a
     * conversion.
     */
    private String parentId;
    private String parentName;
    /**
     * Stored exactly as given.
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

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
