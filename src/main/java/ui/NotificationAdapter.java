/*
 * Binds a list of NotificationItem records to RecyclerView rows. Each row is inflated from
 * list_notification once per view holder, and the holder looks up its three text views once.
 * onBindViewHolder then only copies the title, message and sent time into them. The rows follow
 * the order of the list the caller passes.
 */
package ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.database.NotificationItem;
import ug.co.translink.shop.translinkshoponline.R;

/**
 * Shows the stored push messages in the order the list holds them (newest first, as the database
 * returns them).
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Held by reference, so if the caller changes this list it must notify the adapter before the
     * next layout.
     */
    private ArrayList<NotificationItem> notifications;
    Context context;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /**
     * Caches a row's text views, so binding a recycled row needs no further findViewById lookups.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView messageText;
        TextView sentTimeText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.notification_title);
            messageText = itemView.findViewById(R.id.notification_message);
            sentTimeText = itemView.findViewById(R.id.notification_time);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the row still
        // gets the parent's layout parameters.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_notification, viewGroup, false);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem notification = notifications.get(position);
        holder.titleText.setText(notification.getTitle());
        holder.messageText.setText(notification.getMessage());
        holder.sentTimeText.setText(notification.getSentTime());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
