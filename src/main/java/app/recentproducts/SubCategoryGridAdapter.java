/*
 * Feeds a GridView with SubCategoryItem cells. getView reuses a recycled row when one is offered
 * and reads its cached views from the row's tag, or else inflates the given layout and stores a
 * new holder in the tag. Each call then sets the name and, if a path is present, starts an
 * asynchronous Picasso load into the image view. setItems swaps the list and triggers a redraw,
 * and a null list simply shows an empty grid.
 */
package app.recentproducts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ug.co.translink.shop.translinkshoponline.R;

/**
 * Adapter for the home screen's category grid. Each cell shows the category name and its image,
 * loaded from the item's image URL. getItem returns the SubCategoryItem itself, so a click
 * listener can read it through getItemAtPosition.
 */
public class SubCategoryGridAdapter extends BaseAdapter {

    private Context context;
    private int layoutResourceId;
    /**
     * May be null: getCount guards it, and getItem and getView do not need to, because the grid
     * asks only for positions below getCount.
     */
    private ArrayList<SubCategoryItem> items;

    public SubCategoryGridAdapter(Context context, int layoutResourceId, ArrayList<SubCategoryItem> items) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.items = items;
    }

    /**
     * Replaces the shown items and redraws the grid.
     */
    public void setItems(ArrayList<SubCategoryItem> items) {
        this.items = items;
        // Needed because the list is swapped by reference; without it the grid keeps drawing the
        // old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across setItems; an item's id
        // changes if it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // The grid offers a row only after it has scrolled off, and every row made here carries a
        // ViewHolder tag, so the cast below always finds one.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.title = row.findViewById(R.id.grid_item_title);
            holder.image = row.findViewById(R.id.grid_item_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        SubCategoryItem item = items.get(position);
        holder.title.setText(item.getName());
        // An empty path would make Picasso throw, so the cell then keeps its placeholder.
        if (item.getImagePath() != null && !item.getImagePath().equals("")) {
            // Picasso loads off the main thread and shows watermark_icon until the picture
            // arrives; a later load into the same recycled view replaces an earlier one still in
            // flight.
            Picasso.with(context).load(item.getImagePath()).placeholder(R.drawable.watermark_icon).into(holder.image);
        }
        return row;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the two views found once per
     * inflated row.
     */
    static class ViewHolder {
        TextView title;
        ImageView image;
    }
}
