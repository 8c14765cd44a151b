/*
 * Shows sample kits in a row of cards with name and quantity, sizing each card so that a short
 * list fills the screen width. Each bind computes the card width from the list size and the
 * display width. It writes that width into the card layout's existing parameters.
 */
package com.draremex.easyfield.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.SampleKit;

import java.util.ArrayList;

public class SampleKitTopAdapter extends RecyclerView.Adapter<SampleKitTopAdapter.ViewHolder> {
    private Context context;
    ArrayList<SampleKit> sampleKits;




    /**
     * context must be an Activity, since binding casts it to read the display size.
     */
    public SampleKitTopAdapter(Context context, ArrayList<SampleKit> sampleKits) {
        this.context = context;
        this.sampleKits = sampleKits;


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sample_kit_top_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

       
            holder.tv_sample_kit_title.setText(sampleKits.get(position).getName());
            // Stock text is shown as given, so a kit with stock 12 reads Qty: 12, and empty stock
            // leaves just the label.
            holder.tv_qt.setText("Qty: "+sampleKits.get(position).getCurrentStock());




        holder.linearLayout.requestLayout();

        // Up to three kits share the screen width; more scroll at their natural width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int deviceWidth = 0;
        int deviceHeight = 0;

        // With 1080 px of display width, two kits get 540 px each and three get 360. One kit
        // matches the parent, and four or more wrap their content. Height always wraps.
        if (sampleKits.size() == 1) {
            deviceHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            deviceWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (sampleKits.size() == 2) {
            deviceHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            deviceWidth = displaymetrics.widthPixels / 2;
        } else if (sampleKits.size() == 3) {
            deviceHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            deviceWidth = displaymetrics.widthPixels / 3;
        } else {
            deviceWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            deviceHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // The parameters object is changed in place rather than replaced. Width and height are set
        // on every bind so that recycled cards match the current list size.
        holder.linearLayout.getLayoutParams().width = deviceWidth;
        holder.linearLayout.getLayoutParams().height = deviceHeight;


    }



    @Override
    public int getItemCount() {
        return sampleKits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sample_kit_title, tv_qt;
        LinearLayout linearLayout;

        @SuppressLint("CutPasteId")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sample_kit_title = itemView.findViewById(R.id.tv_sample_kit_title);
            tv_qt = itemView.findViewById(R.id.tv_qt);
            linearLayout = itemView.findViewById(R.id.ll_layout);
        }
    }



}
