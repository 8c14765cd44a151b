/*
 * Lists shared sample kit reports, one row per entry, each showing the kit name, member name and
 * member phone after a fixed label. The field refers to the same list the caller passed in, so the
 * row count follows whatever that list holds when the layout runs.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.SampleKitSharedReport;

import java.util.ArrayList;

public class SampleKitAdapter extends RecyclerView.Adapter<SampleKitAdapter.ViewHolder> {
  private Context context;
  ArrayList<SampleKitSharedReport> sampleKitSharedReports;

    public SampleKitAdapter(Context context, ArrayList<SampleKitSharedReport> sampleKitSharedReports) {
        this.context = context;
        this.sampleKitSharedReports = sampleKitSharedReports;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.samplekit_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each label is concatenated with a getter result, so a null field shows as the text
        // "null" after its label.
        holder.tv_sample_kit_title.setText("Sample Kit Name : "+sampleKitSharedReports.get(position).getSample_kit_name());
        holder.tv_member_name.setText("Member Name : "+sampleKitSharedReports.get(position).getMember_name());
        holder.tv_member_phone.setText("Member Phone : "+sampleKitSharedReports.get(position).getMember_phone());



    }





    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor.
        return sampleKitSharedReports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sample_kit_title,tv_member_name,tv_member_phone;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_sample_kit_title=itemView.findViewById(R.id.tv_sample_kit_title);
            tv_member_name=itemView.findViewById(R.id.tv_member_name);
            tv_member_phone=itemView.findViewById(R.id.tv_member_phone);


        }
    }


}
