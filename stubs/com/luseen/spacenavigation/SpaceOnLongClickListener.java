/*
 * Stand-in for com.luseen.spacenavigation.SpaceOnLongClickListener (the SpaceNavigationView bottom
 * bar library, not served here), written for this project.
 */
package com.luseen.spacenavigation;

public interface SpaceOnLongClickListener {

    void onCentreButtonLongClick();

    void onItemLongClick(int itemIndex, String itemName);
}
