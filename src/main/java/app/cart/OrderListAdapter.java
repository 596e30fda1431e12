/*
 * Binds eight parallel string arrays, one entry per order, into rows of the list_orders layout.
 * onCreateViewHolder inflates a row and builds an OrderViewHolder, and onBindViewHolder then reads
 * every array at the row's position. Money values get a "Ugx " prefix, the status cell is tinted
 * with a parsed color string, and one timestamp string is split into a date cell and a time cell.
 * Tapping a row reads the id and status back from that row's text views and passes them to
 * OrderDetailsActivity.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ug.co.translink.shop.translinkshoponline.Cart.OrderDetailsActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Parallel arrays indexed by adapter position. getItemCount uses only orderIds, so each other
     * array needs at least as many entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] orderIds;
    private String[] companies;
    private String[] refs;
    private String[] vats;
    private String[] payableAmounts;
    private String[] statuses;
    private String[] statusColors;
    private String[] orderDates;
    /**
     * Used by the row click listener both to build the intent and to start the activity.
     */
    Context context;

    public OrderListAdapter(String[] orderIds,String[] companies,String[] refs,String[] vats,
                            String[] payableAmounts,String[] statuses, String[] statusColors,String[] orderDates, Context context) {
        this.orderIds = orderIds;
        this.companies = companies;
        this.refs = refs;
        this.vats = vats;
        this.payableAmounts = payableAmounts;
        this.statuses = statuses;
        this.statusColors = statusColors;
        this.orderDates = orderDates;
        this.context = context;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdText;
        TextView companyText;
        TextView refText;
        TextView vatText;
        TextView amountText;
        TextView statusText;
        TextView dateText;
        TextView timeText;
        LinearLayout orderLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdText = (TextView) itemView.findViewById(R.id.orderId);
            companyText = (TextView) itemView.findViewById(R.id.company);
            refText = (TextView) itemView.findViewById(R.id.Ref);
            vatText = (TextView) itemView.findViewById(R.id.vat);
            amountText = (TextView) itemView.findViewById(R.id.payableAmount);
            statusText = (TextView) itemView.findViewById(R.id.status);
            dateText = (TextView) itemView.findViewById(R.id.order_date);
            timeText = (TextView) itemView.findViewById(R.id.order_time);

            orderLayout = (LinearLayout) itemView.findViewById(R.id.order);

            // Set once per holder, but the text is read at tap time, so a recycled holder sends
            // the order it currently shows rather than the one it was first bound to.
            orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //open order details;
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    // The receiver matches extras by exact key, so "order_Status" keeps its
                    // capital S.
                    intent.putExtra("order_id", orderIdText.getText().toString());
                    intent.putExtra("order_Status", statusText.getText().toString());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        String orderId = orderIds[position];
        String company = companies[position];
        String ref = refs[position];
        String vat = vats[position];
        String amount = payableAmounts[position];
        String status = statuses[position];
        String color = statusColors[position];
        String date = orderDates[position];

        holder.orderIdText.setText(orderId);
        holder.companyText.setText(company);
        holder.refText.setText(ref);
        holder.vatText.setText("Ugx "+vat);
        holder.amountText.setText("Ugx "+amount);
        holder.statusText.setText(status);
        // Reads fixed character positions: 0-3 year, 5-6 month, 8-9 day, 11-12 hour, 14-15 minute,
        // 17-18 second. The date cell shows day/month/year and the time cell hour:minute:second,
        // so the string needs at least 19 characters or substring throws
        // StringIndexOutOfBoundsException.
        holder.dateText.setText(date.substring(8, 10)+"/"+date.substring(5, 7)+"/"+date.substring(0, 4));
        holder.timeText.setText(date.substring(11, 13)+":"+date.substring(14, 16)+":"+date.substring(17, 19));

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on any other string.
        holder.statusText.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public OrderViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_orders, parent, false);

        OrderViewHolder vh = new OrderViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Row count comes from orderIds alone.
        return orderIds.length;
    }



}
