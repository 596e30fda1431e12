/*
 * Plain holder for one order row, filled and read through accessors with no checks. It keeps the
 * order's state as a raw id, currentState, beside the state's shown name and colour, so a list can
 * show the state without a second lookup. The money totals are doubles and the dates and ids are
 * strings, all stored exactly as given.
 */
package app.database;

/**
 * One row of the orders table. idAddressInvoice is the customer (address) id the order is billed
 * to; osName and color are the order state's name and colour.
 */
public class OrderRecord {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    private String idAddressInvoice;
    private String carrierId;
    /**
     * Stored as text; nothing here ties it to osName or color, so the three can disagree if they
     * are set from different sources.
     */
    private String currentState;
    /**
     * An unparsed date string, so sorting orders by date needs the caller to parse it.
     */
    private String dateAdd;
    private String payment;
    /**
     * Both totals are stored as set; the tax, the gap between them, is never worked out here.
     */
    private double totalPaidTaxIncl;
    private double totalPaidTaxExcl;
    private String reference;
    private String osName;
    /**
     * Kept as the string given, with no colour parsing here.
     */
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getIdAddressInvoice() {
        return idAddressInvoice;
    }

    public void setIdAddressInvoice(String idAddressInvoice) {
        this.idAddressInvoice = idAddressInvoice;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(String dateAdd) {
        this.dateAdd = dateAdd;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public double getTotalPaidTaxIncl() {
        return totalPaidTaxIncl;
    }

    public void setTotalPaidTaxIncl(double totalPaidTaxIncl) {
        this.totalPaidTaxIncl = totalPaidTaxIncl;
    }

    public double getTotalPaidTaxExcl() {
        return totalPaidTaxExcl;
    }

    public void setTotalPaidTaxExcl(double totalPaidTaxExcl) {
        this.totalPaidTaxExcl = totalPaidTaxExcl;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
