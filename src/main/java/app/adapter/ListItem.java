package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;

/**
 * A list entry that is also an IItem, an IExpandable and an ISubItem. The ISubItem type arguments
 * make both sides of the nesting ListItem.
 */
public interface ListItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH>, IExpandable<T, ListItem>, ISubItem<ListItem, ListItem> {

    int getType();

    Object getValue();

    @Override
    boolean isEnabled();

    @Override
    boolean isExpanded();

    @Override
    boolean isSelected();

    @Override
    T withIsExpanded(boolean expanded);

    /**
     * Builds the row view for this entry inside the given parent.
     */
    View createView(Context context, ViewGroup parent);

}
