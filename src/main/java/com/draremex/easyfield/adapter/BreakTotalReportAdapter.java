/*
 * Shows a list of preset break strings in a RecyclerView. The constructor keeps the caller's list
 * and context. onCreateViewHolder inflates one attendance_break_item row per holder, and
 * onBindViewHolder writes the string at each position into that row's text view.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;

import java.util.ArrayList;

/**
 * Lists the length of each of a day's breaks, such as "0h:30m", one row per break.
 */
public class BreakTotalReportAdapter extends RecyclerView.Adapter<BreakTotalReportAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, and getItemCount reads its size, so the screen shows a change
     * to this list only after a notify call on this adapter.
     */
    ArrayList<String> hourList;

    public BreakTotalReportAdapter(Context context, ArrayList<String> hourList) {
        this.context = context;
        this.hourList = hourList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attendance_break_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_break_time.setText(hourList.get(position));
        // The row layout has a location icon that these rows never fill, so each bind hides it,
        // including on a holder recycled from elsewhere.
        holder.iv_break_location.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return hourList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_break_location;
        TextView tv_break_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_break_location = itemView.findViewById(R.id.iv_break_location);
            tv_break_time = itemView.findViewById(R.id.tv_break_time);
        }
    }
}
