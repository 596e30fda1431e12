/*
 * Plain holder for one settings row: a name groups the row, and title and value give the shown
 * label and the stored choice. It has only accessors, with no checks.
 */
package app.database;

/**
 * One row of the settings table, e.g. name "Payment Type" with title and value "Cash".
 */
public class LookupItem {

    private int id;
    private String name;
    /**
     * Kept apart from name; nothing in this class reads or checks either one.
     */
    private String type;
    private String title;
    /**
     * Stored exactly as given; empty and null values pass through unchanged.
     */
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
