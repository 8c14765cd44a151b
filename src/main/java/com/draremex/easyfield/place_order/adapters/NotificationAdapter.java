/*
 * Shows notifications in a RecyclerView. Each row is inflated from notification_item, and its
 * three text views get the notification's type, member detail and added-on text. The adapter keeps
 * the list it is given and reads from it on every bind and count, so when a caller changes that
 * list it must call a notify method before rows update.
 */
package com.draremex.easyfield.place_order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.Notifications;

import java.util.ArrayList;

/**
 * Lists the notifications: each one's type, the member it is about, and when it was added.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    ArrayList<Notifications> notificationList;

    public NotificationAdapter(Context context, ArrayList<Notifications> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All three views are set on each bind, so a recycled row never keeps text from an earlier
        // notification.
        holder.tv_type.setText(notificationList.get(position).getType());
        holder.tv_member_detail.setText(notificationList.get(position).getMemberDetail());
        holder.tv_added_on.setText(notificationList.get(position).getAddedOn());
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return notificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type, tv_member_detail, tv_added_on;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three views are looked up once per holder, not on every bind.
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_member_detail = itemView.findViewById(R.id.tv_member_detail);
            tv_added_on = itemView.findViewById(R.id.tv_added_on);
        }
    }
}
