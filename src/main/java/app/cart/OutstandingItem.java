/*
 * Holds one outstanding bill as read by OutstandingAdapter: id, customer name, invoice number,
 * day-count status string, amount, background color hex string and date string. Equality and
 * hashing look only at id, so two items with the same id are equal whatever their other fields
 * hold.
 */
package app.cart;

public class OutstandingItem {

    private int id;
    private String name;
    private String no;
    private String status;
    private double amount;
    /**
     * The adapter recognizes only "#fff", "#4ae247" and "#f3904a" and tints every other value
     * light red.
     */
    private String bgColor;
    /**
     * The adapter reads the first ten characters with the year at 0-3, the month at 5-6 and the
     * day at 8-9.
     */
    private String date;

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares by id alone, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OutstandingItem other = (OutstandingItem) obj;
        if (id != other.id)
            return false;
        return true;
    }

    public String getNo() {
        return no;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Depends only on id: 31 * 1 + id, so id 5 hashes to 36, keeping equal items in equal buckets.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    /**
     * The labels in this text are fixed strings and do not all match the field names.
     */
    @Override
    public String toString() {
        return "Cart [id=" + id + ", name=" + name + ", no=" + no
                + ", dts=" + date + ", amts=" + amount
                + ", status=" + status + ", ibgcolor=" + bgColor + "]";
    }

}
