/*
 * Plain holder for one product on offer, filled through setters and read back through getters with
 * no checks. Two parallel sets of price, discount, quantity, attribute and unit fields sit side by
 * side, one plain and one ending in 1. Nothing links them: each value is stored exactly as set, so
 * the two sets, or a price and its discount, can disagree unless the caller sets them together.
 */
package app.database;

/**
 * One row of the specialoffer table: a product on offer. mrp is the list price and
 * sellingPrice the offer price; the fields ending in 1 are the case (pack) option.
 */
public class CatalogProduct {

    private int id;
    /**
     * Write-only: there is a setter but no getter.
     */
    private String pubdate;
    private String name;
    private String description;
    private String brand;
    private int categoryId;
    private int subCategoryId;
    /**
     * An int here, while image holds the text form of the picture.
     */
    private int idImage;
    private String image;
    /**
     * Nothing derives discountPer from mrp and sellingPrice. Setting mrp 100 and sellingPrice 90
     * leaves discountPer at whatever was set, 0 by default.
     */
    private double mrp;
    private double sellingPrice;
    /**
     * An int, so it holds whole-number percentages only.
     */
    private int discountPer;
    private int quantity;
    /**
     * Kept as a string, like idAttribute, so callers compare it as text, not as a number.
     */
    private String idProductAttribute;
    private String idAttribute;
    private String unit;
    /**
     * Start of the second option's fields. Each one defaults to 0, 0.0 or null until its own
     * setter runs, even if the plain fields are filled.
     */
    private double mrp1;
    private double sellingPrice1;
    private int discountPer1;
    private int quantity1;
    private String idProductAttribute1;
    private String idAttribute1;
    private String unit1;
    /**
     * Kept as an unparsed string.
     */
    private String cDt;
    /**
     * An int flag, not a boolean, so callers compare it to a number themselves.
     */
    private int isNew;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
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

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getDiscountPer() {
        return discountPer;
    }

    public void setDiscountPer(int discountPer) {
        this.discountPer = discountPer;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getIdProductAttribute() {
        return idProductAttribute;
    }

    public void setIdProductAttribute(String idProductAttribute) {
        this.idProductAttribute = idProductAttribute;
    }

    public String getIdAttribute() {
        return idAttribute;
    }

    public void setIdAttribute(String idAttribute) {
        this.idAttribute = idAttribute;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getMrp1() {
        return mrp1;
    }

    public void setMrp1(double mrp1) {
        this.mrp1 = mrp1;
    }

    public double getSellingPrice1() {
        return sellingPrice1;
    }

    public void setSellingPrice1(double sellingPrice1) {
        this.sellingPrice1 = sellingPrice1;
    }

    public int getDiscountPer1() {
        return discountPer1;
    }

    public void setDiscountPer1(int discountPer1) {
        this.discountPer1 = discountPer1;
    }

    public int getQuantity1() {
        return quantity1;
    }

    public void setQuantity1(int quantity1) {
        this.quantity1 = quantity1;
    }

    public String getIdProductAttribute1() {
        return idProductAttribute1;
    }

    public void setIdProductAttribute1(String idProductAttribute1) {
        this.idProductAttribute1 = idProductAttribute1;
    }

    public String getIdAttribute1() {
        return idAttribute1;
    }

    public void setIdAttribute1(String idAttribute1) {
        this.idAttribute1 = idAttribute1;
    }

    public String getUnit1() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getCDt() {
        return cDt;
    }

    public void setCDt(String cDt) {
        this.cDt = cDt;
    }

    /**
     * Returns the stored int as is; no value is turned into true or false here.
     */
    public int getNew() {
        return isNew;
    }

    public void setNew(int isNew) {
        this.isNew = isNew;
    }
}
