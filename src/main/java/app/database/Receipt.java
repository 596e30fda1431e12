/*
 * Plain holder for one payment receipt, filled and read through accessors with no checks. Unlike
 * the other row classes here, pubdate can be read back through a getter.
 */
package app.database;

/**
 * One row of the receipts table (payment history). addOn comes with the server's reply but has
 * no column, so it is not stored.
 */
public class Receipt {

    private int id;
    private String pubdate;
    private String billRef;
    private String billDate;
    private String billParty;
    private String paymentType;
    /**
     * A double that defaults to 0.0 if never set.
     */
    private double amountPaid;
    /**
     * Set-only: there is no getter, so the stored value cannot be read back through this class.
     */
    private String addOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getBillRef() {
        return billRef;
    }

    public void setBillRef(String billRef) {
        this.billRef = billRef;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillParty() {
        return billParty;
    }

    public void setBillParty(String billParty) {
        this.billParty = billParty;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
    }

    /**
     * Only writes the field; no getter exists to read it again.
     */
    public void setAddOn(String addOn) {
        this.addOn = addOn;
    }
}
