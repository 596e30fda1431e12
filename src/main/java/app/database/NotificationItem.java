/*
 * Plain holder for one stored push message, filled and read through accessors. Unlike the other
 * row classes here, it has no int id, only the message's own string id.
 */
package app.database;

/**
 * One received push message from the notifications table; nId is the message's own id.
 */
public class NotificationItem {

    private String nId;
    private String title;
    private String message;
    /**
     * Kept as an unparsed string, so any ordering by time needs the caller to parse it.
     */
    private String sentTime;
    /**
     * May be null or empty for messages without a picture; nothing here checks it.
     */
    private String imageUrl;

    public String getNId() {
        return nId;
    }

    public void setNId(String nId) {
        this.nId = nId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
