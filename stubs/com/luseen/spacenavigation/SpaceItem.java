/*
 * Stand-in for com.luseen.spacenavigation.SpaceItem (the SpaceNavigationView bottom bar library,
 * not served here), written for this project: one item of the bar, with the members the app uses.
 */
package com.luseen.spacenavigation;

public class SpaceItem {

    private final int itemIndex;
    private final String itemName;
    private final int itemIcon;

    public SpaceItem(int itemIndex, String itemName, int itemIcon) {
        this.itemIndex = itemIndex;
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
