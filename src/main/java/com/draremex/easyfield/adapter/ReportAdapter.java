/*
 * Lists one row per date in dtList and shows distances and map routes for the reports. With type
 * 0, each row shows the overall totalKm, sorts the shared reportsList newest first and embeds a
 * horizontal ReportKmAdapter that shows only the reports on that row's date. In that mode, tapping
 * the date opens a Google Maps multi-stop route through every report. With any other type, the
 * nested list is hidden and the row shows the distance of the report at the same index in
 * reportsList. Tapping the date then opens directions for that single report.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.helper.SortComparator;
import com.draremex.easyfield.model.Reports;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {


    private Context context;
    List<Reports> reportsList;
    ArrayList<String> dtList;
    /**
     * Total distance across the reports, shown unchanged on every row when type is 0.
     */
    Double totalKm;
    /**
     * 0 selects the per-date grouped view; any other value pairs date rows with reports by index.
     */
    int type;

    public ReportAdapter(Context context, List<Reports> reportsList, ArrayList<String> dtList, Double totalKm, int type) {
        this.context = context;
        this.reportsList = reportsList;
        this.dtList = dtList;
        this.totalKm = totalKm;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reports_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Log.i("get_type",String.valueOf(type));
        holder.tvDate.setText(dtList.get(position));
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 12.5 prints "12.5 Km"
        // and 3.456 prints "3.46 Km".
        holder.tvKM.setText(new DecimalFormat("#.##").format(totalKm)+" Km");
        if (type!=0){
            holder.cardView.setVisibility(View.GONE);
            holder.rv_kms.setVisibility(View.GONE);
            // These lines replace the total set above. Here the row position indexes reportsList
            // directly, so reportsList needs at least as many entries as dtList. A null or
            // non-numeric km makes parseDouble throw.
            holder.tv_km1.setText(new DecimalFormat("#.##").format(Double.parseDouble(reportsList.get(position).getKm()))+" Km");
            holder.tvKM.setText(new DecimalFormat("#.##").format(Double.parseDouble(reportsList.get(position).getKm()))+" Km");
        }
        else {
            holder.cardView.setVisibility(View.GONE);
            holder.rv_kms.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.VISIBLE);
        }
        if (type==0){
            // The sort reorders the caller's list in place on every bind. That order also drives
            // the nested adapters and the route built on tap.
            Collections.sort(reportsList, new SortComparator.SortBy_Date.Descending());
        }
        // A fresh layout manager and nested adapter are attached on every bind; the nested list
        // gets the full report list with this row's date alone, so it shows this date's reports.
        holder.rv_kms.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        holder.rv_kms.setAdapter(new ReportKmAdapter(context,new ArrayList<>(Collections.singletonList(dtList.get(position))),reportsList,type));

        holder.tvDate.setOnClickListener(v->{
            if(type == 0){
                // multi-stop route through every report's start and end points
                String url = "https://www.google.com/maps/dir/";
                // Trace for two reports A and B: the URL gains A's start, then A's end, then B's
                // end, giving .../dir/Astart/Aend/Bend/, so each leg continues from the previous
                // end.
                for (int i = 0; i < reportsList.size(); i++) {
                    if(i == 0){
                        Log.e("1",url);
                        url = url + reportsList.get(i).getStartLat() + "," + reportsList.get(i).getStartLog() +"/";
                        Log.e("2",url);
                    }
                    Log.e("3",url);
                    url = url+reportsList.get(i).getEndLat()+","+reportsList.get(i).getEndLog()+"/";
                    Log.e("4",url);
                }
                Log.e("5",url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
            else {

                // A start latitude of exactly 0.0 counts as no recorded start, so only the
                // destination is sent.
                if (reportsList.get(position).getStartLat()==0.0){
                    Log.e("getEndLat", String.valueOf(reportsList.get(position).getEndLat()));
                    Log.e("getEndLog", String.valueOf(reportsList.get(position).getEndLog()));
                    Log.e("getSTARTLog", String.valueOf(reportsList.get(position).getStartLat()));
                    Log.e("getSTARTLog", String.valueOf(reportsList.get(position).getStartLog()));
                    String urlEndPoint = "http://maps.google.com/maps?daddr=" + reportsList.get(position).getEndLat() + "," + reportsList.get(position).getEndLog() + "&directionsmode=driving&zoom=14&views=traffic";
                    Log.e("URLLL152", urlEndPoint);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlEndPoint));
                    // Because the intent is limited to the Maps app package, startActivity throws
                    // ActivityNotFoundException when that app is absent.
                    intent.setPackage("com.google.android.apps.maps");
                    context.startActivity(intent);
                }else {
                    // With a start point, both saddr and daddr are set and no package is named, so
                    // any app that handles the URL may open it.
                    String url = "http://maps.google.com/maps?saddr=" + reportsList.get(position).getStartLat() + "," + reportsList.get(position).getStartLog() + "&daddr=+" + reportsList.get(position).getEndLat() + "," + reportsList.get(position).getEndLog() + "&directionsmode=driving&zoom=14&views=traffic";
                    Log.e("URLL", url);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent1);

                }
            }

        });



    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused for another date row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public int getItemCount() {
        return dtList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate,tvKM,tv_km1;
        RecyclerView rv_kms;
        CardView cardView;
        ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate=itemView.findViewById(R.id.tv_date);
            tvKM=itemView.findViewById(R.id.tv_km);
            tv_km1=itemView.findViewById(R.id.tv_km1);
            rv_kms=itemView.findViewById(R.id.rv_kms);
            cardView=itemView.findViewById(R.id.card);
            iv_icon=itemView.findViewById(R.id.iv_icon);

        }
    }


}
