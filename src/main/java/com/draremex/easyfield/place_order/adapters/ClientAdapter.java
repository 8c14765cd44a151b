/*
 * Binds a list of Client records to cards in a RecyclerView, showing each field after a bold label
 * built with Html.fromHtml. Taps go out through the onClick interface: the whole card calls click
 * and the edit icon calls updateClient, each with the Client at that row. filterList swaps in a
 * different list and redraws everything, so a search works by passing in a subset.
 */
package com.draremex.easyfield.place_order.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.place_order.model.Client;

import java.util.ArrayList;

public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ViewHolder> {
    /**
     * The list currently shown; filterList replaces this reference instead of changing its
     * contents.
     */
    ArrayList<Client> clientList;
    onClick click1;
    private Context context;

    public ClientAdapter(Context context, onClick click, ArrayList<Client> clientList) {
        this.context = context;
        this.click1 = click;
        this.clientList = clientList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.client_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each line is built as HTML, with the field value appended after the bold label, for
        // example <b>City : </b> followed by the city.
        holder.tv_executive_name.setText(Html.fromHtml("<b>Executive : </b>" + clientList.get(position).getExecutive_name()));
        holder.tv_client_name.setText(Html.fromHtml("<b>Customer Name : </b>" + clientList.get(position).getClientName()));
        holder.tv_phone_number.setText(Html.fromHtml("<b>Phone Number : </b>" + clientList.get(position).getPhoneNumber()));
        holder.tv_address.setText(Html.fromHtml("<b>Address : </b>" + clientList.get(position).getAddress()));
        holder.tv_area.setText(Html.fromHtml("<b>Area : </b>" + clientList.get(position).getArea()));
        holder.tv_city.setText(Html.fromHtml("<b>City : </b>" + clientList.get(position).getCity()));
        holder.tv_state.setText(Html.fromHtml("<b>State : </b>" + clientList.get(position).getState()));
        holder.tv_company_name.setText(Html.fromHtml("<b>Company Name : </b>" + clientList.get(position).getCompanyName()));
        holder.tv_gst_no.setText(Html.fromHtml("<b>GST No : </b>" + clientList.get(position).getGSTNo()));
        holder.tv_note.setText(Html.fromHtml("<b>Note : </b>" + clientList.get(position).getNote()));
        String igst = "No";
        // matches is a full regex match, so only the exact text "1" shows Yes; "01", "1 " or "0"
        // all show No.
        if (clientList.get(position).getIs_igst().matches("1")) {
            igst = "Yes";
        }
        holder.tv_is_igst.setText(Html.fromHtml("<b>Applied IGST : </b>" + igst));

        // position is captured when the row is bound, so both listeners hand back the Client that
        // was at that index at bind time.
        holder.itemView.setOnClickListener(v -> {
            click1.click(clientList.get(position));
            Log.e("POSSS",String.valueOf(position));
        });
        holder.ivEditClient.setOnClickListener(v -> click1.updateClient(clientList.get(position)));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<Client> filteredList) {
        // below line replaces the shown list
        // with the filtered one.
        clientList = filteredList;
        // below line is to notify our adapter
        // as change in recycler view data.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return clientList.size();
    }

    /**
     * click receives the Client of the tapped card, updateClient the Client whose edit icon was
     * tapped.
     */
    public interface onClick {
        void click(Client client);
        void updateClient(Client client);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder across positions and creates one per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up all eleven text views and the edit icon once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_client_name, tv_phone_number, tv_address, tv_city, tv_state, tv_area, tv_company_name, tv_gst_no, tv_note, tv_executive_name, tv_is_igst;
        ImageView ivEditClient;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_client_name = itemView.findViewById(R.id.tv_client_name);
            tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_gst_no = itemView.findViewById(R.id.tv_gst_no);
            tv_note = itemView.findViewById(R.id.tv_note);
            tv_executive_name = itemView.findViewById(R.id.tv_executive_name);
            tv_is_igst = itemView.findViewById(R.id.tv_is_igst);
            ivEditClient = itemView.findViewById(R.id.iv_edit_client);
        }
    }
}
