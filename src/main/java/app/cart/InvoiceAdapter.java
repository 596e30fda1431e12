/*
 * Lists outstanding invoices in a RecyclerView and narrows them by name. allInvoices keeps the
 * full list, while filteredInvoices is what the adapter counts and binds; both start as the same
 * list. The filter matches name substrings without regard to case off the UI thread, then
 * publishResults swaps filteredInvoices and redraws. Each row shows the reformatted date, the
 * amount or a limit message, the status in days, and colours chosen from the status and a hex
 * colour string.
 */
package app.cart;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ug.co.translink.shop.translinkshoponline.R;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder> implements Filterable{
    private List<OutstandingItem> allInvoices;
    private List<OutstandingItem> filteredInvoices;
    Context context;
    /**
     * Holds the invoice bound last; each bind overwrites it.
     */
    OutstandingItem currentInvoice;

    public InvoiceAdapter(List<OutstandingItem> invoices, Context context) {
        this.allInvoices = invoices;
        this.filteredInvoices = invoices;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(InvoiceHolder holder, int position){

        currentInvoice = new OutstandingItem();
        currentInvoice = filteredInvoices.get(position);

        holder.invoiceId.setText(""+currentInvoice.getId());
        holder.invoiceName.setText(currentInvoice.getName());
        holder.invoiceNo.setText(currentInvoice.getNo());
        // An empty date stays blank. Any other date must have at least ten characters in
        // year-month-day order, or substring throws.
        if(currentInvoice.getDate().equals("")){
            holder.invoiceDate.setText("");
        }else{
            // yyyy-MM-dd... shown as dd/MM/yyyy
            holder.invoiceDate.setText(""+currentInvoice.getDate().substring(8,10)+"/"+currentInvoice.getDate().substring(5,7)+"/"+currentInvoice.getDate().substring(0,4));
        }
        // Amounts up to and including 3,000,000 are grouped US style, so 1234567.0 shows "Ugx
        // 1,234,567"; larger amounts show a fixed message.
        if(currentInvoice.getAmount() <= 3000000) {
            String amount = NumberFormat.getNumberInstance(Locale.US).format(currentInvoice.getAmount());
            holder.invoiceAmount.setText("Ugx " + amount);
        }else{
            holder.invoiceAmount.setText("Above Limit Value");
        }
        holder.invoicePeriod.setText(currentInvoice.getStatus()+" Days ");
        // A trimmed status of "0" colours the row green; any other status colours it red.
        if(currentInvoice.getStatus().trim().equals("0")){
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.md_green_800));
        }else{
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.md_red_800));
        }

        // Only these exact lowercase strings, after trimming, pick a colour. "#FFF" or any other
        // value falls through to light red.
        if(currentInvoice.getBgColor().trim().equals("#fff")){
            holder.invoicePeriod.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        else if (currentInvoice.getBgColor().trim().equals("#4ae247")){
            holder.invoicePeriod.setBackgroundColor(context.getResources().getColor(R.color.md_green_600));
        }
        else if (currentInvoice.getBgColor().trim().equals("#f3904a")){
            holder.invoicePeriod.setBackgroundColor(context.getResources().getColor(R.color.coral));
        }
        else
            holder.invoicePeriod.setBackgroundColor(context.getResources().getColor(R.color.holo_red_light));

    }

    @Override
    public InvoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View invoiceItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cart_pendinginvoice, parent, false);

        return new InvoiceHolder(invoiceItem);
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so the filter decides how many rows are shown.
        return filteredInvoices.size();
    }

    @Override
    public Filter getFilter(){
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                Boolean NoMatch = true;
                OutstandingItem tempModel = new OutstandingItem();
                tempModel.setId(0);
                tempModel.setName("");
                tempModel.setNo("");
                tempModel.setDate("");
                tempModel.setAmount(0.0);
                tempModel.setStatus("0");
                tempModel.setBgColor("");

                // Runs off the UI thread, so the shown list is swapped only in publishResults.
                List<OutstandingItem> matches;
                // An empty query brings back the full list itself.
                if(charString.isEmpty()){
                    matches = allInvoices;
                } else {
                    List<OutstandingItem> filteredList = new ArrayList<>();
                    for(OutstandingItem invoice : allInvoices) {
                        // The name and the query are both lowercased, so "shop" matches "Corner
                        // Shop".
                        if (invoice.getName().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(invoice);
                            NoMatch = false;
                        }
                    }
                    if(NoMatch){
                        // nothing is added when no invoice matches
                    }
                    // With no match the list is empty and the view shows no rows.
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws all rows, since the changed positions are
                // not tracked.
                filteredInvoices = (ArrayList<OutstandingItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class InvoiceHolder extends RecyclerView.ViewHolder{

        TextView invoiceId, invoiceName, invoiceNo, invoiceAmount, invoiceDate, invoicePeriod;
        ConstraintLayout container;
        CardView orderCard;

        public InvoiceHolder(View itemView){

            super(itemView);
            invoiceId = itemView.findViewById(R.id.txId);
            invoiceName = itemView.findViewById(R.id.txName);
            invoiceNo = itemView.findViewById(R.id.txInvoiceNo);
            invoiceDate = itemView.findViewById(R.id.txInvoiceDate);
            invoiceAmount = itemView.findViewById(R.id.txAmount);
            invoicePeriod = itemView.findViewById(R.id.txPeriod);

            container = itemView.findViewById(R.id.conLayout);

            orderCard = itemView.findViewById(R.id.order_history_cart);

            orderCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }
}
