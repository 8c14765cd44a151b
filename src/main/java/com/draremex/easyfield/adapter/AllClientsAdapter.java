/*
 * Lists MeetingClients as rows of labelled text fields, with a meeting-type line whose label and
 * colour depend on the client's isCold flag. Tapping a row passes that row's client to the caller
 * through the click callback, and updateList swaps in a new list and redraws.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.MeetingClients;

import java.util.ArrayList;
import java.util.List;

public class AllClientsAdapter extends RecyclerView.Adapter<AllClientsAdapter.ViewHolder> {
    private Context context;
    private List<MeetingClients> meetingClientsList;
    click clickListener;

    public AllClientsAdapter(Context context, ArrayList<MeetingClients> meetingClientsList, click clickListener) {
        this.context = context;
        this.meetingClientsList = meetingClientsList;
        this.clickListener = clickListener;
    }

    @Override
    public AllClientsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_clients, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllClientsAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText("Client Name : " + meetingClientsList.get(position).getName());
        holder.tv_phone_number.setText("Phone Number : " + meetingClientsList.get(position).getPhone());
        holder.tv_shop_name.setText("Company Name : " + meetingClientsList.get(position).getCompanyName());
        holder.tv_executive.setText("Executive : " + meetingClientsList.get(position).getExecutive_name());
        // An isCold value of "1", in any case, gives the "Nom Meetings" label and one colour; any
        // other value gives "Top Meetings" and a second colour.
        if (meetingClientsList.get(position).getIsCold().equalsIgnoreCase("1")) {
            holder.tv_meeting_type.setText("Nom Meetings");
            holder.tv_meeting_type.setTextColor(Color.parseColor("#84DFDF"));
        } else {
            holder.tv_meeting_type.setText("Top Meetings");
            holder.tv_meeting_type.setTextColor(Color.parseColor("#FF6F64"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the callback gets the client
                // that held that position when the row was last bound.
                clickListener.click(meetingClientsList.get(position));
            }
        });
    }

    public void updateList(List<MeetingClients> list) {
        // Keeps the caller's list object itself rather than a copy, so later changes the caller
        // makes to it show up on the next redraw.
        meetingClientsList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return meetingClientsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a row at a
        // different position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_executive, tv_name, tv_phone_number, tv_meeting_type, tv_shop_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_executive = itemView.findViewById(R.id.tv_executive);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
            tv_meeting_type = itemView.findViewById(R.id.tv_meeting_type);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
        }
    }

    public interface click {
        void click(MeetingClients meetingClients);
    }
}
