/*
 * Plain holder for one row of unpaid bills. Values go in through the setters and come out through
 * the getters, with no checks or conversion.
 */
package app.database;

/**
 * One row of the outstanding table: an unpaid bill of a customer (name). no is the bill
 * reference, date the bill date, status the days overdue and bgColor the colour the server gives.
 */
public class CartLine {

    private int id;
    /**
     * Has a setter but no getter, so it can be filled but never read back through this class.
     */
    private String pubdate;
    private String name;
    private String no;
    private String date;
    /**
     * A double that stays 0.0, Java's default, until setAmount is called.
     */
    private double amount;
    /**
     * Kept as text, so any arithmetic on the days overdue needs the caller to parse it first.
     */
    private String status;
    /**
     * Stored exactly as given; nothing here parses or checks the colour string.
     */
    private String bgColor;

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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
