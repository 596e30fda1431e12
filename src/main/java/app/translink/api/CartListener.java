/*
 * Contract between the cart and the screens that show its count in their menu.
 */
package app.translink.api;

/**
 * Implemented by the screens that show the cart badge. CartStore calls setCartCount after every
 * cart change; refreshMenu asks the screen to redraw its menu icons.
 */
public interface CartListener {

    void setCartCount(int cartCount);

    void refreshMenu();
}
