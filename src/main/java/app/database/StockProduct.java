/*
 * Plain holder for one product row, filled through setters and read through getters without
 * checks. Price, selling price, discount percent, quantity, attribute ids and unit come twice:
 * once plain and once with a trailing 1. The two sets are stored independently, and no field is
 * computed from another. Readers decide which set to use by looking at idProductAttribute.
 */
package app.database;

/**
 * One row of the product table. The fields ending in 1 are the case (pack) option of the
 * product, the others its single unit; idProductAttribute "0" means the product is sold in one
 * unit only.
 */
public class StockProduct {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    private String name;
    private String description;
    /**
     * Kept as free text; nothing here turns it into an in-stock flag.
     */
    private String stockStatus;
    private String image;
    private String brand;
    private String categoryName;
    private String subCategoryName;
    /**
     * Nothing derives discountPercent from price and sellingPrice. Setting price 200.0 and
     * sellingPrice 150.0 leaves discountPercent at its set value, 0.0 by default, not 25.
     */
    private double price;
    private double sellingPrice;
    /**
     * A double here, while CatalogProduct keeps its discount as an int, so fractional percents
     * survive only in this class.
     */
    private double discountPercent;
    private int quantity;
    /**
     * Kept as a string, so a check against "0" must compare text, not numbers.
     */
    private String idProductAttribute;
    private String idAttribute;
    private String unit;
    /**
     * Second option's fields; each keeps its default of 0, 0.0 or null until its own setter runs.
     */
    private double price1;
    private double sellingPrice1;
    private double discountPercent1;
    private int quantity1;
    private String idProductAttribute1;
    private String idAttribute1;
    private String unit1;
    /**
     * A single double with no twin ending in 1; it is stored as set and no other field is derived
     * from it here.
     */
    private double qtyConv;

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

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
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

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public double getSellingPrice1() {
        return sellingPrice1;
    }

    public void setSellingPrice1(double sellingPrice1) {
        this.sellingPrice1 = sellingPrice1;
    }

    public double getDiscountPercent1() {
        return discountPercent1;
    }

    public void setDiscountPercent1(double discountPercent1) {
        this.discountPercent1 = discountPercent1;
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

    public double getQtyConv() {
        return qtyConv;
    }

    public void setQtyConv(double qtyConv) {
        this.qtyConv = qtyConv;
    }
}
