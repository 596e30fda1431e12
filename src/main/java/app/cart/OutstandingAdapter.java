/*
 * Shows outstanding bills from a list of OutstandingItem in list_outstanding rows and supports a
 * name search through Filterable. items keeps the full list and filteredItems is what is counted
 * and bound; both start as the same list, and publishResults swaps filteredItems after each
 * search. When binding, each row compares its name with the row above it, so a header strip shows
 * only where the customer name changes. Bills for one customer group under a single header only
 * when the list arrives ordered by name. Strip colors come from the status string, and the period
 * cell color comes from the bgColor hex string.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.TranslinkDatabaseHelper;

import ug.co.translink.shop.translinkshoponline.Cart.OutstandingDetailActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.OutstandingViewHolder> implements Filterable {

    /**
     * Full, unfiltered list; the filter always searches this one, not the current filtered view.
     */
    private List<OutstandingItem> items;
    /**
     * Shown list. The constructor aliases it to items, so the full list shows until a search runs.
     */
    private List<OutstandingItem> filteredItems;
    Context context;

    public OutstandingAdapter(List<OutstandingItem> items, Context context) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
    }

    public class OutstandingViewHolder extends RecyclerView.ViewHolder {
        TextView idText;
        TextView nameText;
        TextView invoiceNoText;
        TextView invoiceDateText;
        TextView amountText;
        TextView periodText;
        ConstraintLayout container;

        LinearLayout layout1;
        LinearLayout statusColorLayout;
        LinearLayout layout3;
        LinearLayout historyLayout;

        public OutstandingViewHolder(View itemView) {
            super(itemView);
            idText = (TextView) itemView.findViewById(R.id.txId);
            nameText = (TextView) itemView.findViewById(R.id.txName);
            invoiceNoText = (TextView) itemView.findViewById(R.id.txInvoiceNo);
            invoiceDateText = (TextView) itemView.findViewById(R.id.txInvoiceDate);
            amountText = (TextView) itemView.findViewById(R.id.txAmount);
            periodText = (TextView) itemView.findViewById(R.id.txPeriod);
            container = (ConstraintLayout) itemView.findViewById(R.id.conLayout);
            layout1 = (LinearLayout) itemView.findViewById(R.id.linear1);
            statusColorLayout = (LinearLayout) itemView.findViewById(R.id.linear2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.linear3);

            historyLayout = (LinearLayout) itemView.findViewById(R.id.order_history_cart);

            // A row holds a bill, not its customer's id, so the customer is looked up by the name
            // the row shows.
            historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OutstandingDetailActivity.class);
                    // The database helper is built on each tap, and the customer is found from the
                    // row's shown name. get(0) throws IndexOutOfBoundsException if the lookup
                    // returns no customer. The int id is turned into a String extra by
                    // concatenating with "".
                    intent.putExtra("address_id", new TranslinkDatabaseHelper(context).getCustomers("", nameText.getText().toString()).get(0).getId() + "");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(OutstandingViewHolder holder, int position) {

        OutstandingItem item = filteredItems.get(position);

        holder.idText.setText(item.getId() + "");
        holder.nameText.setText(item.getName());
        holder.invoiceNoText.setText(item.getNo());
        // Takes characters 8-9 as day, 5-6 as month and 0-3 as year, showing them as
        // day/month/year. The date needs at least 10 characters.
        holder.invoiceDateText.setText(item.getDate().substring(8, 10)+"/"+item.getDate().substring(5, 7)+"/"+item.getDate().substring(0, 4));

        // Amounts up to and including 3,000,000 show with US digit grouping, so 1234567.5 becomes
        // "Ugx 1,234,567.5". Anything larger, such as 3000000.01, shows the fixed text instead.
        if (item.getAmount() <= 3000000) {
            String amount = NumberFormat.getNumberInstance(Locale.US).format(item.getAmount());
            holder.amountText.setText("Ugx "+amount);
        } else {
            holder.amountText.setText("Above Limit Value");
        }

        // The status string is printed as a count of days; "0" also drives the green strip below.
        holder.periodText.setText(item.getStatus() + " Days ");

        // The first row compares against "", so its header shows unless its name is empty.
        String prevName = "";
        if (position != 0) {
            prevName = filteredItems.get(position - 1).getName();
        }
        // The first clause is covered by the second, so the header shows exactly when this name
        // differs from the previous shown row's name. For the names A, A, B the headers are
        // visible, gone, visible.
        if ((prevName.equals("") && !(item.getName().equals(""))) || (!prevName.equals(item.getName()))) {
            holder.layout1.setVisibility(View.VISIBLE);
        } else {
            holder.layout1.setVisibility(View.GONE);
        }

        // Trimmed status "0" tints both strips green; any other status, including blank, tints
        // them red.
        if (item.getStatus().trim().equals("0")) {
            holder.statusColorLayout.setBackgroundColor(context.getResources().getColor(R.color.md_green_800));
            holder.layout3.setBackgroundColor(context.getResources().getColor(R.color.md_green_800));
        } else {
            holder.statusColorLayout.setBackgroundColor(context.getResources().getColor(R.color.md_red_800));
            holder.layout3.setBackgroundColor(context.getResources().getColor(R.color.md_red_800));
        }

        // Only these three exact, trimmed hex strings are recognized. Other text, including the
        // same colors written in upper case such as "#FFF", falls through to the light red
        // default.
        if (item.getBgColor().trim().equals("#fff")) {
            holder.periodText.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (item.getBgColor().trim().equals("#4ae247")) {
            holder.periodText.setBackgroundColor(context.getResources().getColor(R.color.md_green_600));
        } else if (item.getBgColor().trim().equals("#f3904a")) {
            holder.periodText.setBackgroundColor(context.getResources().getColor(R.color.coral));
        } else {
            holder.periodText.setBackgroundColor(context
                    .getResources().getColor(R.color.holo_red_light));
        }
    }

    @Override
    public OutstandingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_outstanding, parent, false);

        OutstandingViewHolder vh = new OutstandingViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a search shrinks the row count.
        return filteredItems.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise rows whose name contains the
                // query, ignoring case, are kept in their original order.
                // Runs off the UI thread, so the shown list is swapped only in publishResults.
                String charString = charSequence.toString();
                List<OutstandingItem> matches;
                if (charString.isEmpty()) {
                    // The full list itself is reused, not copied, so clearing the query makes
                    // filteredItems alias items again.
                    matches = items;
                } else {
                    List<OutstandingItem> filteredList = new ArrayList<>();
                    for (OutstandingItem row : items) {

                        // case-insensitive match on the name
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast requires the values to be an ArrayList. Search results always are, but
                // an empty query hands back items, so the list passed to the constructor must also
                // be an ArrayList or this throws ClassCastException.
                filteredItems = (ArrayList<OutstandingItem>) filterResults.values;

                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }

}
