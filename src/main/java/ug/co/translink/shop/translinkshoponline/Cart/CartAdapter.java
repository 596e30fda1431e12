/*
 * Shows outstanding invoice items in a RecyclerView, one inflated row per item, with its id, name,
 * invoice number, reformatted date, capped amount and status in days. onCreateViewHolder inflates
 * a row, and CartViewHolder looks up its text views once. onBindViewHolder fills those views for a
 * position and records which holder shows that position, so callers can reach a visible row's
 * views through getHolder.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.cart.OutstandingItem;

import ug.co.translink.shop.translinkshoponline.R;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    private List<OutstandingItem> items;
    private List<OutstandingItem> originalItems;
    Context context;

    /**
     * Position-to-holder map filled in onBindViewHolder; a holder appears in it under at most one
     * position, the one it was last bound to.
     */
    HashMap<Integer, CartViewHolder> holders;

    public CartViewHolder getHolder(int position){
        return holders.get(position);
    }


    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        OutstandingItem item = items.get(position);
        holder.idText.setText(""+item.getId());
        holder.nameText.setText(item.getName());
        holder.invoiceNoText.setText(item.getNo());
        // Takes characters 8–9, 5–6 and 0–3 of the date, so a string laid out as yyyy-MM-dd comes
        // out as dd/MM/yyyy; a date shorter than ten characters makes substring throw.
        holder.invoiceDateText.setText(item.getDate().substring(8,10)+"/"+item.getDate().substring(5,7)+"/"+item.getDate().substring(0,4));

        // The cap is inclusive: 3000000 prints as "Ugx 3,000,000" with US digit grouping, while
        // 3000001 shows the fixed text below instead of a number.
        if(item.getAmount() <= 3000000) {
            String amt = NumberFormat.getNumberInstance(Locale.US).format(item.getAmount());
            holder.amountText.setText("Ugx " + amt);
        }
        else {
            holder.amountText.setText("Above Limit Value");
        }

        holder.periodText.setText(item.getStatus() + " Days ");

        // Cleared on every bind because a recycled row may still hold deposit text from the item
        // it showed before.
        holder.depositAmountText.setText("");
        holder.depositRemarksText.setText("");

        // Each position keeps the holder that last showed it. A recycled holder is first dropped
        // from the position it showed before, so getHolder returns null for a position no holder
        // shows now or that was never bound.
        holders.values().remove(holder);
        holders.put(position,holder);
    }
    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recepitsadd, parent, false);
        return new CartViewHolder(view);
    }
    public CartAdapter(List<OutstandingItem> items, Context context) {
        // Both fields refer to the same list object the caller passed, so adding to or removing
        // from that list changes what getItemCount reports.
        this.originalItems = items;
        this.items = items;
        this.context = context;
        holders = new HashMap<>();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView idText;
        TextView nameText;
        TextView invoiceNoText;
        TextView invoiceDateText;
        TextView amountText;
        TextView periodText;
        ConstraintLayout rowLayout;
        TextView depositAmountText;
        TextView depositRemarksText;


        /**
         * The row's views are looked up once here, so later binds of this holder do not search the
         * view tree again.
         */
        public CartViewHolder(View view) {
            super(view);
            idText = view.findViewById(R.id.txId);
            nameText = view.findViewById(R.id.txName);
            invoiceNoText = view.findViewById(R.id.txInvoiceNo);
            invoiceDateText = view.findViewById(R.id.txInvoiceDate);
            amountText = view.findViewById(R.id.txAmount);
            periodText = view.findViewById(R.id.txPeriod);
            depositAmountText = view.findViewById(R.id.depositamount);
            depositRemarksText = view.findViewById(R.id.depositrematks);
            rowLayout = view.findViewById(R.id.conLayout);


        }


    }
}
