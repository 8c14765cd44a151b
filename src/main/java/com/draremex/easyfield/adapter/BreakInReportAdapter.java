/*
 * Lists only the break entries whose is_break_in is exactly "0", using a RecyclerView. The
 * constructor filters the list it is given once into temp_break_detail, and the item count and
 * every bind read that filtered list. Each row shows the break time in 12-hour form, or "-" with
 * the location icon hidden when the time is empty. Tapping the icon splits break_location into
 * latitude and longitude and opens a maps URL through an ACTION_VIEW intent.
 */
package com.draremex.easyfield.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.BreakDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BreakInReportAdapter extends RecyclerView.Adapter<BreakInReportAdapter.ViewHolder> {

    private Context context;
    List<BreakDetail> break_detail;
    SimpleDateFormat simpleDateFormat;
    /**
     * Holds the filtered rows. It is filled only in the constructor, so later changes to
     * break_detail show up only in a new adapter.
     */
    List<BreakDetail> temp_break_detail = new ArrayList<>();


    public BreakInReportAdapter(Context context, ArrayList<BreakDetail> break_detail) {
        this.context = context;
        this.break_detail = break_detail;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        for (BreakDetail breakDetail : break_detail) {
            // matches() tests the whole string as a regex, so "0" passes but "00" or " 0" does
            // not. A null is_break_in throws NullPointerException here.
            if (breakDetail.is_break_in.matches("0")) {
                temp_break_detail.add(breakDetail);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attendance_break_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // An empty time hides the icon, so a row with no time cannot be tapped to open a location.
        if (temp_break_detail.get(position).break_time.isEmpty()) {
            holder.tv_break_time.setText("-");
            holder.iv_break_location.setVisibility(View.GONE);
        } else {
            holder.iv_break_location.setVisibility(View.VISIBLE);
            holder.tv_break_time.setText(getStartHour(temp_break_detail.get(position).break_time));
        }

        // The lambda captures the bound position, so the tap reads the entry at that index when it
        // happens.
        holder.iv_break_location.setOnClickListener(v -> {openLocation(temp_break_detail.get(position).break_location);});



    }

    void openLocation(String location){
        // The text is split at the first comma: "12.5,77.25" gives lat 12.5 and log 77.25. With no
        // comma, indexOf returns -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
        double lat = Double.parseDouble(location.substring(0, location.indexOf(",")));
        double log = Double.parseDouble(location.substring(location.indexOf(",") + 1));
        String get_url = "http://maps.google.com/maps?q=loc:" + lat + "," + log;
        Log.e("get_url", get_url);

        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(get_url));
        context.startActivity(i);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and re-formats it as "hh:mm aa", so a time part of 14:05:00
     * becomes "02:05 PM", with the marker text taken from the default locale. Input that does not
     * parse returns "".
     */
    String getStartHour(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        String strDate = "";
        try {
            newDate = spf.parse(date);
            spf = new SimpleDateFormat("hh:mm aa");
            strDate = spf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }


    @Override
    public int getItemCount() {
        return temp_break_detail.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_break_location;
        TextView tv_break_time;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            iv_break_location = itemView.findViewById(R.id.iv_break_location);
            tv_break_time=itemView.findViewById(R.id.tv_break_time);

        }


    }








}
