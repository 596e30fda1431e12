/*
 * Plain holder for one delivery address of the account together with its credit figures. The
 * stored fields have setter and getter pairs. Five extra fields have only getters, so nothing in
 * this class can set them and they always return their starting values. No field is checked or
 * derived from another.
 */
package app.database;

/**
 * One row of the customer table: a delivery address of the signed-in account, with its credit
 * figures. country, quantity, code, amount and price have no column and are never filled.
 */
public class Customer {

    private int id;
    /**
     * Write-only: set through setPubdate, never read back.
     */
    private String pubdate;
    private String name;
    private String firstName;
    private String address1;
    private String address2;
    private String postcode;
    private String city;
    private String phone;
    /**
     * Text, while the limits and outstanding below are doubles, so comparing a period with amounts
     * needs parsing.
     */
    private String billCreditPeriod;
    /**
     * creditLimit, invoiceLimit and outstanding are independent doubles, 0.0 until set; no
     * headroom such as limit minus outstanding is worked out here.
     */
    private double creditLimit;
    private double invoiceLimit;
    private double outstanding;
    private String paymentTerms;
    /**
     * Starts as an empty string and has no setter, so getCountry always returns "" rather than
     * null.
     */
    private String country = "";
    /**
     * With no setters, these always read back as 0, null, 0.0 and 0.0.
     */
    private int quantity;
    private String code;
    private double amount;
    private double price;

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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBillCreditPeriod() {
        return billCreditPeriod;
    }

    public void setBillCreditPeriod(String billCreditPeriod) {
        this.billCreditPeriod = billCreditPeriod;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public double getInvoiceLimit() {
        return invoiceLimit;
    }

    public void setInvoiceLimit(double invoiceLimit) {
        this.invoiceLimit = invoiceLimit;
    }

    public double getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(double outstanding) {
        this.outstanding = outstanding;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public String getCountry() {
        return country;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getCode() {
        return code;
    }

    public double getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }
}
