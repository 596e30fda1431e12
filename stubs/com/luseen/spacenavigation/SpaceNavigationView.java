/*
 * Stand-in for com.luseen.spacenavigation.SpaceNavigationView (the bottom bar library, not served
 * here), written for this project. The app used a modified copy of the library, so beside the
 * library's own members it has the copy's setBadgeCounts (item counts), setProfile (the lines on
 * the centre button) and setTransBackgroundColor. It is a plain horizontal LinearLayout: one Button per
 * SpaceItem with the centre Button in the middle; clicks go to the listeners.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes any number of items and draws no curved bar or floating centre button, whereas the library
 * throws for fewer than two or more than four items.
 */
public class SpaceNavigationView extends LinearLayout {

    private final List<SpaceItem> spaceItems = new ArrayList<>();
    private final List<Button> itemButtons = new ArrayList<>();
    private Button centreButton;
    private int centreButtonIcon;
    private boolean centreButtonIconColorFilterEnabled = true;
    private boolean fullBadgeText = true;
    private boolean iconOnly = false;
    private int[] badgeCounts = new int[0];
    private String profileName = "";
    private String profileAddress = "";
    // -1 is the centre button
    private int currentSelectedItem = -1;
    private SpaceOnClickListener spaceOnClickListener;
    private SpaceOnLongClickListener spaceOnLongClickListener;

    public SpaceNavigationView(Context context) {
        super(context);
        init(context);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        centreButton = new Button(context);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spaceOnClickListener != null) spaceOnClickListener.onCentreButtonClick();
            }
        });
        centreButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (spaceOnLongClickListener != null) spaceOnLongClickListener.onCentreButtonLongClick();
                return true;
            }
        });
        rebuild();
    }

    /** Nothing of the bar is saved across recreation here; every screen sets its current item again. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
    }

    public void addSpaceItem(SpaceItem spaceItem) {
        spaceItems.add(spaceItem);
        rebuild();
    }

    /** false: counts above 9 show as "9+". */
    public void shouldShowFullBadgeText(boolean shouldShowBadgeWithNinePlus) {
        fullBadgeText = shouldShowBadgeWithNinePlus;
        updateButtons();
    }

    public void showIconOnly() {
        iconOnly = true;
        updateButtons();
    }

    public void setCentreButtonId(int id) {
        centreButton.setId(id);
    }

    public void setCentreButtonIcon(int centreButtonIcon) {
        this.centreButtonIcon = centreButtonIcon;
        updateButtons();
    }

    public void setCentreButtonIconColorFilterEnabled(boolean enabled) {
        centreButtonIconColorFilterEnabled = enabled;
        updateButtons();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener spaceOnClickListener) {
        this.spaceOnClickListener = spaceOnClickListener;
    }

    public void setSpaceOnLongClickListener(SpaceOnLongClickListener spaceOnLongClickListener) {
        this.spaceOnLongClickListener = spaceOnLongClickListener;
    }

    /** Selects the item at this index, or the centre button for -1. */
    public void changeCurrentItem(int indexToChange) {
        // Any index is taken here, one matching no item just selecting nothing, whereas the
        // library throws ArrayIndexOutOfBoundsException for an index below -1 or above the item
        // count.
        currentSelectedItem = indexToChange;
        updateButtons();
    }

    /** The counts shown on the four items, in item order. */
    public void setBadgeCounts(int count0, int count1, int count2, int count3) {
        badgeCounts = new int[]{count0, count1, count2, count3};
        updateButtons();
    }

    /** The two lines shown on the centre button (the cart total and count; empty hides them). */
    public void setProfile(String cartTotal, String cartCount) {
        profileName = cartTotal != null ? cartTotal : "";
        profileAddress = cartCount != null ? cartCount : "";
        updateButtons();
    }

    public void setTransBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    // Items split evenly around the centre button
    private void rebuild() {
        removeAllViews();
        itemButtons.clear();
        for (int i = 0; i < spaceItems.size(); i++) {
            if (i == spaceItems.size() / 2) addView(centreButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            final int position = i;
            Button button = new Button(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemButtonClick(position);
                }
            });
            button.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SpaceItem item = spaceItems.get(position);
                    if (spaceOnLongClickListener != null) spaceOnLongClickListener.onItemLongClick(item.getItemIndex(), item.getItemName());
                    return true;
                }
            });
            itemButtons.add(button);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (centreButton.getParent() == null) addView(centreButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        updateButtons();
    }

    private void onItemButtonClick(int position) {
        SpaceItem item = spaceItems.get(position);
        if (currentSelectedItem == item.getItemIndex()) {
            if (spaceOnClickListener != null) spaceOnClickListener.onItemReselected(item.getItemIndex(), item.getItemName());
            return;
        }
        changeCurrentItem(item.getItemIndex());
        if (spaceOnClickListener != null) spaceOnClickListener.onItemClick(item.getItemIndex(), item.getItemName());
    }

    private void updateButtons() {
        for (int i = 0; i < itemButtons.size(); i++) {
            SpaceItem item = spaceItems.get(i);
            Button button = itemButtons.get(i);
            String badge = "";
            if (i < badgeCounts.length && badgeCounts[i] > 0) {
                badge = (!fullBadgeText && badgeCounts[i] > 9) ? "9+" : String.valueOf(badgeCounts[i]);
            }
            // Badges are part of the button text here, not the separate coloured badge views the
            // library draws over an item.
            button.setText(iconOnly ? badge : (badge.isEmpty() ? item.getItemName() : item.getItemName() + " " + badge));
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon(item.getItemIcon()), null, null);
            button.setSelected(currentSelectedItem == item.getItemIndex());
        }
        Drawable centreIcon = icon(centreButtonIcon);
        if (centreIcon != null && centreButtonIconColorFilterEnabled) {
            centreIcon.mutate().setColorFilter(centreButton.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        }
        centreButton.setCompoundDrawablesWithIntrinsicBounds(null, centreIcon, null, null);
        centreButton.setText(profileAddress.isEmpty() ? profileName : profileName + "\n" + profileAddress);
        centreButton.setSelected(currentSelectedItem == -1);
    }

    private Drawable icon(int resId) {
        return resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
    }
}
