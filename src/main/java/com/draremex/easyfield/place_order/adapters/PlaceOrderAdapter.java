/*
 * Shows a list of Order records in a RecyclerView, one inflated place_order_item row per order,
 * and passes taps back to the host through the click callback. onCreateViewHolder inflates a row
 * and ViewHolder looks up its views once. onBindViewHolder then fills the labels, colours the
 * confirmation banner from is_conform and the status label from status, and wires the row, share
 * icon and edit icon. Every bind reads orderList, which filterList can swap for another list
 * before redrawing all rows.
 */
package com.draremex.easyfield.place_order.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.place_order.model.Order;

import java.util.ArrayList;
import java.util.Locale;

public class PlaceOrderAdapter extends RecyclerView.Adapter<PlaceOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * Read by every bind and by getItemCount; filterList replaces this reference rather than
     * copying into it, so the adapter always shows the list it was last given.
     */
    ArrayList<Order> orderList;
    /**
     * Host callback, called from the click listeners without a null check, so a null here fails on
     * the first tap.
     */
    click click1;

    public interface click {

        /**
         * Receives the order number, url and raw is_conform string of the tapped row; the row and
         * the share icon both send these same three values.
         */
        void onClick(String orderId, String url, String is_conform);

        /**
         * Sent only from the edit icon, and only for orders whose status is exactly "0".
         */
        void updateCart(String orderId, String ur);
    }

    public PlaceOrderAdapter(Context context, ArrayList<Order> orderList, click click1) {
        this.context = context;
        this.orderList = orderList;
        this.click1 = click1;
    }

    @Override
    public PlaceOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.place_order_item, parent, false);

        return new PlaceOrderAdapter.ViewHolder(v);
    }

    // Every row is treated as its own view type
    @Override
    public int getItemViewType(int position) {
        // Because the type equals the position, RecyclerView hands a recycled holder back only to
        // the same position, so the position captured by the listeners below still names the row
        // it was bound for.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceOrderAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Html.fromHtml renders the <b> tags, so each label is bold and the value after it is
        // plain, e.g. a bold "Order No :" followed by the number.
        holder.tvOrderNo.setText(Html.fromHtml("<b>Order No : </b>" + orderList.get(position).getOrderNumber()));
        holder.tvItemName.setText(Html.fromHtml("<b>Name : </b>" + orderList.get(position).getPartyName()));
        holder.tvCartValues.setText(Html.fromHtml("<b>No Of Items : </b>" + orderList.get(position).getNoOfItems()));
        holder.tvDtTime.setText(Html.fromHtml("<b>Dt & Time : </b>" + orderList.get(position).getDateTime()));
        // The R.string.rs text goes between the label and the raw total string, with no formatting
        // applied to the number.
        holder.tvTotal.setText(Html.fromHtml("<b>Total : </b>" + context.getString(R.string.rs) + orderList.get(position).getTotal()));

        // matches("0") needs the whole string to be "0", so "00" or " 0" shows as confirmed; a
        // null is_conform throws here.
        if (orderList.get(position).getIs_conform().matches("0")) {
            holder.tv_text.setText("Order Is Not Confirmed");
            holder.tv_text.setBackgroundColor(Color.parseColor("#EFEFEF"));
            holder.tv_text.setTextColor(Color.BLACK);

        } else {
            holder.tv_text.setText("Order Is Confirmed");
            holder.tv_text.setBackgroundColor(Color.parseColor("#228b22"));
            holder.tv_text.setTextColor(Color.WHITE);

        }


        holder.tvShare.setOnClickListener(v -> {
            click1.onClick(orderList.get(position).getOrderNumber(), orderList.get(position).getUrl(), orderList.get(position).getIs_conform());
        });


        // Shows the party name's first character, upper-cased in Locale.ROOT, as a letter badge;
        // an empty party name makes substring throw.
        String firstLetter = orderList.get(position).getPartyName().substring(0, 1);
        holder.tvCompanyLogo.setText(firstLetter.toUpperCase(Locale.ROOT));
        // Maps status codes "0" to "4" to a label and a colour. constraint2 is visible only for
        // "0", the same case in which the edit icon acts. A code outside this range leaves both
        // views as they were.
        switch (orderList.get(position).getStatus()) {
            case "0":
                holder.tvStatus.setText("(Pending)");
                holder.tvStatus.setTextColor(Color.parseColor("#D7FF0000"));
                holder.constraint2.setVisibility(View.VISIBLE);
                break;
            case "1":
                holder.tvStatus.setText("(Accepted)");
                holder.tvStatus.setTextColor(Color.parseColor("#D7FF0000"));
                holder.constraint2.setVisibility(View.INVISIBLE);
                break;
            case "2":
                holder.tvStatus.setText("(Completed)");
                holder.tvStatus.setTextColor(Color.parseColor("#006400"));
                holder.constraint2.setVisibility(View.INVISIBLE);
                break;
            case "3":
                holder.tvStatus.setText("(Rejected)");
                holder.tvStatus.setTextColor(Color.parseColor("#D7FF0000"));
                holder.constraint2.setVisibility(View.INVISIBLE);
                break;
            case "4":
                holder.tvStatus.setText("(Pending Payment)");
                holder.tvStatus.setTextColor(Color.parseColor("#D7FF0000"));
                holder.constraint2.setVisibility(View.INVISIBLE);
                break;
        }

        holder.itemView.setOnClickListener(v -> {


            Log.e("getIs_conform", orderList.get(position).getIs_conform());

            click1.onClick(orderList.get(position).getOrderNumber(), orderList.get(position).getUrl(), orderList.get(position).getIs_conform());

        });

        holder.tvShare.setOnClickListener(v -> {
            click1.onClick(orderList.get(position).getOrderNumber(), orderList.get(position).getUrl(), orderList.get(position).getIs_conform());

        });

        // Taps on orders with any other status are only logged and do nothing else.
        holder.ivEdit.setOnClickListener(v -> {
            Log.i("status_get", orderList.get(position).getStatus());
            if (orderList.get(position).getStatus().matches("0")) {
                click1.updateCart(orderList.get(position).getOrderNumber(), orderList.get(position).getUrl());
            }


        });
    }

    /**
     * Swaps in filteredList by reference and redraws all rows; later changes to that list appear
     * only after another notify call.
     */
    public void filterList(ArrayList<Order> filteredList) {
        orderList = filteredList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so each bind only sets their contents.
         */
        TextView tvItemName, tvCompanyLogo, tvStatus, tvOrderNo, tvDtTime, tvTotal, tvCartValues, tv_text;

        ImageView tvShare, ivEdit;
        ConstraintLayout constraint2;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvCompanyLogo = (TextView) itemView.findViewById(R.id.tv_company_logo);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvDtTime = (TextView) itemView.findViewById(R.id.tv_date_time);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvCartValues = (TextView) itemView.findViewById(R.id.tv_cart_values);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);

            tvShare = itemView.findViewById(R.id.tv_share);
            ivEdit = itemView.findViewById(R.id.tv_edit);
            constraint2 = itemView.findViewById(R.id.constraint2);

        }
    }


}
