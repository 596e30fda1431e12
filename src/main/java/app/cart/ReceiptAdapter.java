/*
 * Binds a list of Receipt objects into list_recepits rows, one row per receipt in list order.
 * onCreateViewHolder inflates the row and builds a ReceiptViewHolder, which looks up the text
 * views once, and onBindViewHolder fills them from the receipt at that position. Each row shows
 * id, bill party, reference, the bill date reordered to day/month/year, the amount paid with US
 * digit grouping and a "Ugx " prefix, and the payment type. filteredItems drives both the count
 * and the binding; the constructor points it at the same list as items and nothing in this class
 * reassigns it.
 */
package app.cart;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import ug.co.translink.shop.translinkshoponline.R;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> {

    private List<Receipt> items;
    /**
     * Same list object as items from construction on.
     */
    private List<Receipt> filteredItems;
    Context context;

    public ReceiptAdapter(List<Receipt> items, Context context) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {
        TextView idText;
        TextView billPartyText;
        TextView billRefText;
        TextView billDateText;
        TextView amountPaidText;
        TextView paymentTypeText;
        ConstraintLayout container;

        LinearLayout layout1;
        LinearLayout statusColorLayout;
        LinearLayout layout3;
        LinearLayout historyLayout;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            idText = (TextView) itemView.findViewById(R.id.txId);
            billPartyText = (TextView) itemView.findViewById(R.id.txBillparty);
            billRefText = (TextView) itemView.findViewById(R.id.txBillref);
            billDateText = (TextView) itemView.findViewById(R.id.txBilldate);
            amountPaidText = (TextView) itemView.findViewById(R.id.txAmountpaid);
            paymentTypeText = (TextView) itemView.findViewById(R.id.txPaymenttype);
            container = (ConstraintLayout) itemView.findViewById(R.id.conLayout);
            layout1 = (LinearLayout) itemView.findViewById(R.id.linear1);
            statusColorLayout = (LinearLayout) itemView.findViewById(R.id.linear2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.linear3);

            historyLayout = (LinearLayout) itemView.findViewById(R.id.order_history_cart);

            historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {

        Receipt item = filteredItems.get(position);

        holder.idText.setText(item.getId() + "");
        // Concatenating with "" turns a null party or reference into the text "null" rather than
        // throwing.
        holder.billPartyText.setText(item.getBillParty()+"");
        holder.billRefText.setText(item.getBillRef()+"");

        // A blank date leaves the cell empty. Any other date needs at least 10 characters for the
        // substrings below.
        if(item.getBillDate().equals("") || item.getBillDate().isEmpty()) {
            holder.billDateText.setText("");
        } else {
            holder.billDateText.setText(item.getBillDate().substring(8, 10)+"/"+item.getBillDate().substring(5, 7)+"/"+item.getBillDate().substring(0, 4));
        }
        // Unlike the outstanding list, no upper limit applies; 2500.0 shows as "Ugx 2,500".
        String amountPaid = NumberFormat.getNumberInstance(Locale.US).format(item.getAmountPaid());
        holder.amountPaidText.setText("Ugx "+amountPaid);


        holder.paymentTypeText.setText(item.getPaymentType());
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_recepits, parent, false);

        ReceiptViewHolder vh = new ReceiptViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Counts filteredItems, which here always has the same size as items.
        return filteredItems.size();
    }
}
