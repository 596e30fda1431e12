/*
 * Plain holder for one product line of an order, filled through setters and read through getters
 * with no checks. The line is tied to its order only by the orderId string, matching the order's
 * id as text. unit and description have getters but no setters, so here they always read back as
 * null.
 */
package app.database;

/**
 * One row of the ordersdetails table: a product line of order orderId. unit and description have
 * no column and are never filled.
 */
public class OrderItemRecord {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    /**
     * A string, while OrderRecord's id is an int, so joining a line to its order needs a
     * conversion.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String productReference;
    private String productEan13;
    /**
     * The two unit prices are stored apart; neither is derived from the other, and the tax between
     * them is never worked out here.
     */
    private double unitPriceTaxIncl;
    private double unitPriceTaxExcl;
    /**
     * No line total is kept; a caller multiplies a unit price by this, for example 2 × 500.0 =
     * 1000.0.
     */
    private int productQuantity;
    /**
     * Only getters exist for these two, so they stay null.
     */
    private String unit;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductReference() {
        return productReference;
    }

    public void setProductReference(String productReference) {
        this.productReference = productReference;
    }

    public String getProductEan13() {
        return productEan13;
    }

    public void setProductEan13(String productEan13) {
        this.productEan13 = productEan13;
    }

    public double getUnitPriceTaxIncl() {
        return unitPriceTaxIncl;
    }

    public void setUnitPriceTaxIncl(double unitPriceTaxIncl) {
        this.unitPriceTaxIncl = unitPriceTaxIncl;
    }

    public double getUnitPriceTaxExcl() {
        return unitPriceTaxExcl;
    }

    public void setUnitPriceTaxExcl(double unitPriceTaxExcl) {
        this.unitPriceTaxExcl = unitPriceTaxExcl;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }
}
