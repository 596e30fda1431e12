/*
 * Stand-in for com.luseen.spacenavigation.SpaceOnClickListener (the SpaceNavigationView bottom bar
 * library, not served here), written for this project.
 */
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
