/*
 * Holds one payment receipt: id, bill party, bill reference, bill date, payment type, amount paid
 * and pubDate. ReceiptAdapter reads every field through its getter except pubDate, which has no
 * getter and appears only in toString. Equality and hashing use id alone.
 */
package app.cart;

public class Receipt {

    private int id;
    private String billParty;
    private String billRef;
    /**
     * The adapter shows an empty bill date as a blank cell. Any other value is read as year at
     * 0-3, month at 5-6 and day at 8-9.
     */
    private String billDate;
    private String paymentType;
    private double amountPaid;
    /**
     * Write-only apart from toString.
     */
    private String pubDate;

    public double getAmountPaid() {
        return amountPaid;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillParty() {
        return billParty;
    }

    public String getBillRef() {
        return billRef;
    }

    public int getId() {
        return id;
    }

    /**
     * Two receipts with the same id are equal even if their amounts or references differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Receipt other = (Receipt) obj;
        if (id != other.id)
            return false;
        return true;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Uses id alone, 31 + id, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    public void setBillParty(String billParty) {
        this.billParty = billParty;
    }

    public void setBillRef(String billRef) {
        this.billRef = billRef;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    /**
     * The printed labels are fixed text and differ in case from the field names.
     */
    @Override
    public String toString() {
        return "Cart [id=" + id + ", billref=" + billRef + ", billdate="
                + billDate + ", billparty=" + billParty
                + ", paymenttype=" + paymentType + ", amountpaid=" + amountPaid
                + ", pubDate=" + pubDate + "]";
    }

}
