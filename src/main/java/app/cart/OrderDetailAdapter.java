/*
 * Binds the lines of one order into a RecyclerView. onCreateViewHolder inflates a
 * list_order_details row, and the holder looks up its nine TextViews once. onBindViewHolder then
 * copies the entries at the row's position from the nine arrays into those views. getItemCount
 * takes the row count from names alone, so the other arrays are only indexed, never measured. The
 * arrays are kept by reference and never changed here, so a caller that changes their contents
 * must notify the adapter itself before the list redraws.
 */
package app.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ug.co.translink.shop.translinkshoponline.R;

/**
 * Shows the lines of one order from parallel arrays. The same position indexes every array, so all
 * nine must hold at least as many entries as names.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {

    /**
     * Source of the row count; the other eight arrays are read at the same indexes as this one.
     */
    private String[] names;
    private String[] codes;
    private String[] units;
    private String[] discountPrices;
    private String[] unitPrices;
    private String[] descriptions;
    private String[] totals;
    private String[] discounts;
    private String[] quantities;
    Context context;

    public OrderDetailAdapter(String[] names,String[] codes,String[] units,String[] discountPrices,String[] unitPrices,
                              String[] descriptions,String[] totals,String[] discounts,String[] quantities, Context context) {
        this.names = names;
        this.codes = codes;
        this.units = units;
        this.discountPrices = discountPrices;
        this.unitPrices = unitPrices;
        this.descriptions = descriptions;
        this.totals = totals;
        this.discounts = discounts;
        this.quantities = quantities;
        this.context = context;
    }

    /**
     * Caches the row's views, so findViewById runs once per inflated row instead of on every bind.
     */
    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView unitText;
        TextView discountPriceText;
        TextView unitPriceText;
        TextView descriptionText;
        TextView totalText;
        TextView discountText;
        TextView quantityText;

        /**
         * The ids must exist in list_order_details; a missing id leaves its field null, and the
         * bind then throws on setText.
         */
        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txItemName);
            codeText = itemView.findViewById(R.id.txItemCode);
            unitText = itemView.findViewById(R.id.txItemUnit);
            discountPriceText = itemView.findViewById(R.id.txItemDiscountPrice);
            unitPriceText = itemView.findViewById(R.id.txItemUnitPrice);
            descriptionText = itemView.findViewById(R.id.txItemDesc);
            totalText = itemView.findViewById(R.id.txItemTotal);
            discountText = itemView.findViewById(R.id.txItemDiscount);
            quantityText = itemView.findViewById(R.id.txItemQty);
        }
    }

    /**
     * Rows are recycled, so every field is set on every bind to overwrite what an earlier position
     * left. A shorter array fails here: with three names and two codes, position 2 throws
     * ArrayIndexOutOfBoundsException on the codes read.
     */
    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, int position) {
        holder.nameText.setText(names[position]);
        holder.codeText.setText(codes[position]);
        holder.unitText.setText(units[position]);
        holder.discountPriceText.setText(discountPrices[position]);
        holder.unitPriceText.setText(unitPrices[position]);
        holder.descriptionText.setText(descriptions[position]);
        holder.totalText.setText(totals[position]);
        holder.discountText.setText(discounts[position]);
        holder.quantityText.setText(quantities[position]);
    }

    /**
     * Passing false inflates without attaching. The RecyclerView adds the row itself, and the
     * parent is still used to size the row's layout params.
     */
    @Override
    public OrderDetailViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_order_details, parent, false);
        return new OrderDetailViewHolder(itemView);
    }

    /**
     * An empty names array gives an empty list, and binding never runs; a null names array throws
     * here.
     */
    @Override
    public int getItemCount() {
        return names.length;
    }
}
