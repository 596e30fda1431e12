package cart;

/**
 * An entry of ReceiptsAddActivity's pending list. The screen only creates the list, so the class
 * carries no fields.
 */
public class PendingItem {
}
