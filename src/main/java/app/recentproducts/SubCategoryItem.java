/*
 * Plain holder for one home-grid cell, with three string fields set and read through accessors.
 * SubCategoryGridAdapter reads the name and image path; the id is only carried along.
 */
package app.recentproducts;

/**
 * One cell of the home screen's category grid: the category's id, its shown name and the full
 * URL of its image.
 */
public class SubCategoryItem {

    /**
     * A string, unlike the int ids of the database row classes.
     */
    private String id;
    private String name;
    /**
     * May be null or empty; the grid adapter then skips the image load.
     */
    private String imagePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
