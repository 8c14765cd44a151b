/*
 * Shows the distance and meeting time of each report whose meeting date is in dtList, as the
 * nested horizontal list inside a report row. It builds one item per entry in reportsList and
 * hides the card of every report that falls on another date or has no km, so only matching reports
 * appear. Tapping a matching item opens driving directions for that report in a maps app.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.Reports;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportKmAdapter extends RecyclerView.Adapter<ReportKmAdapter.ViewHolder> {
    private Context context;
    /**
     * Dates to show. ReportAdapter passes a single-element list, which makes this a filter for one
     * day.
     */
    ArrayList<String>dtList;
    List<Reports> reportsList;
    int type;

    public ReportKmAdapter(Context context, ArrayList<String> dtList, List<Reports> reportsList, int type) {
        this.context = context;
        this.dtList = dtList;
        this.reportsList = reportsList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.km_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("DT_LSSS", String.valueOf(dtList));
        // Membership uses String equality, so the meeting date must match the dtList text exactly.
        if (dtList.contains(reportsList.get(position).getMeetingDate())){
            Log.i("contains",reportsList.get(position).getMeetingDate());
            // A null km hides the card even when the date matches; a non-null but non-numeric
            // value makes parseDouble throw.
            if (reportsList.get(position).getKm()!=null){
                holder.cardView.setVisibility(View.VISIBLE);
                holder.tvKM.setText(new DecimalFormat("#.##").format(Double.parseDouble(reportsList.get(position).getKm()))+" Km");
                holder.tv_meeting_time.setText(reportsList.get(position).getMeetingTime());
            }else {
                holder.cardView.setVisibility(View.GONE);
            }

             // The listener is set only for matching reports, so non-matching holders get none.
             // Since the view type equals the position, no holder moves to another report.
             holder.itemView.setOnClickListener(v->{
                 // A start latitude of exactly 0.0 counts as no start point, so the directions
                 // carry only the destination and go to the Maps app package.
                 if (reportsList.get(position).getStartLat()==0.0){
                     Log.e("getEndLat", String.valueOf(reportsList.get(position).getEndLat()));
                     Log.e("getEndLog", String.valueOf(reportsList.get(position).getEndLog()));
                     Log.e("getSTARTLog", String.valueOf(reportsList.get(position).getStartLat()));
                     Log.e("getSTARTLog", String.valueOf(reportsList.get(position).getStartLog()));
                     String urlEndPoint = "http://maps.google.com/maps?daddr=" + reportsList.get(position).getEndLat() + "," + reportsList.get(position).getEndLog() + "&directionsmode=driving&zoom=14&views=traffic";
                     Log.e("URLLL152", urlEndPoint);
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlEndPoint));
                     intent.setPackage("com.google.android.apps.maps");
                     context.startActivity(intent);
                 }
                 else {
                     String url = "http://maps.google.com/maps?saddr=" + reportsList.get(position).getStartLat() + "," + reportsList.get(position).getStartLog() + "&daddr=+" + reportsList.get(position).getEndLat() + "," + reportsList.get(position).getEndLog() + "&directionsmode=driving&zoom=14&views=traffic";
                Log.e("URLL", url);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent1);
                 }

            });

        }else {
            // Non-matching reports still take a slot in the list, with their card hidden.
            holder.cardView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts every report, not only those on the filtered date.
        return reportsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKM,tv_meeting_time;
        CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            tvKM=itemView.findViewById(R.id.tv_km);
            tv_meeting_time=itemView.findViewById(R.id.tv_meeting_time);
            cardView=itemView.findViewById(R.id.card);

        }
    }
}
