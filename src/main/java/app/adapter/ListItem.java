package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import item.Receipt;
import item.Item;
import item.NestedItem;

/**
 * A list entry that is also an Item, a Receipt and a NestedItem. The NestedItem type arguments
 * make both sides of the nesting ListItem.
 */
public interface ListItem<T, VH extends RecyclerView.ViewHolder> extends Item<T, VH>, Receipt<T, ListItem>, NestedItem<ListItem, ListItem> {

    int getType();

    Object getValue();

    @Override
    boolean isEnabled();

    @Override
    boolean isExpandable();

    @Override
    boolean isSelected();

    @Override
    T withExpanded(boolean expanded);

    /**
     * Builds the row view for this entry inside the given parent.
     */
    View createView(Context context, ViewGroup parent);

}
