/*
 * Renders the home screen tiles from newHomeItems and uses callList only for the first six
 * positions. Positions 0 to 5 show a count from callList on a fixed background colour with white
 * text and hide the icon; every other position shows the item's icon through Glide instead.
 * Starting at position 6, every seventh row up to 34 becomes a separator by hiding the tile and
 * showing the divider. Taps go to the click callback with the bound position. Because
 * getItemViewType returns the position, each row keeps its own holder.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draremex.easyfield.R;
import com.draremex.easyfield.model.NewHomeItem;

import java.util.ArrayList;

public class NewHomeAdapter extends RecyclerView.Adapter<NewHomeAdapter.ViewHolder> {

   ArrayList<NewHomeItem>newHomeItems;
    private Context context;
    /**
     * Counts for the tiles at positions 0 to 5, read by index. Once the list reaches position 5 it
     * needs at least six entries, or get throws IndexOutOfBoundsException.
     */
    ArrayList<String>callList;
    click click1;
    public NewHomeAdapter(Context context, ArrayList<NewHomeItem> newHomeItems,ArrayList<String>callList,click click1) {
        this.newHomeItems = newHomeItems;
        this.context = context;
        this.click1 = click1;
        this.callList = callList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_home_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The six branches differ only in background colour. None of them resets colours or
        // visibility for other positions, and this works because a holder is only rebound to its
        // own position.
        if(position==0) {
            holder.tv_count.setText(callList.get(position));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_1.setBackgroundColor(Color.parseColor("#B0B7AA"));
            holder.tv_title.setTextColor(Color.WHITE); // set the textcolor.
            holder.tv_count.setTextColor(Color.WHITE);
        }
        else if(position==1) {
            holder.tv_count.setText(callList.get(position));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_1.setBackgroundColor(Color.parseColor("#45AACC")); // set the backgroundcolor.
            holder.tv_title.setTextColor(Color.WHITE); // set the textcolor.
            holder.tv_count.setTextColor(Color.WHITE);
        }
        else if(position==2) {
            holder.tv_count.setText(callList.get(position));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_1.setBackgroundColor(Color.parseColor("#DB9C2E")); // set the backgroundcolor.
            holder.tv_title.setTextColor(Color.WHITE); // set the textcolor.
            holder.tv_count.setTextColor(Color.WHITE);
        }
        else if(position==3) {
            holder.tv_count.setText(callList.get(position));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_1.setBackgroundColor(Color.parseColor("#00B4A9")); // set the backgroundcolor.
            holder.tv_title.setTextColor(Color.WHITE); // set the textcolor.
            holder.tv_count.setTextColor(Color.WHITE);
        }
        else if(position==4) {
            holder.tv_count.setText(callList.get(position));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_1.setBackgroundColor(Color.parseColor("#ED2500")); // set the backgroundcolor.
            holder.tv_title.setTextColor(Color.WHITE); // set the textcolor.
            holder.tv_count.setTextColor(Color.WHITE);
        }
        else if(position==5) {
            holder.tv_count.setText(callList.get(position));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_1.setBackgroundColor(Color.parseColor("#BD5993")); // set the backgroundcolor.
            holder.tv_title.setTextColor(Color.WHITE); // set the textcolor.
            holder.tv_count.setTextColor(Color.WHITE);
        }
        else {
            // Positions 6 and beyond keep the layout's default colours and show the icon instead
            // of a count.
            holder.tv_count.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(newHomeItems.get(position).getIcon()).into(holder.iv_icon);
        }
        // The title comes from the item list for every position, including separator rows whose
        // tile is hidden below.
        holder.tv_title.setText(newHomeItems.get(position).getName());

        holder.itemView.setOnClickListener(v->{
            // position is the index captured at bind time, e.g. tapping the tile bound at 3 calls
            // click(3).
            click1.click(position);
        });

        // section separator rows
        if(position==6){
            // Separators fall at 6, 13, 20, 27 and 34, seven apart; a list longer than 35 items
            // gets no further separators.
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.ll_1.setVisibility(View.GONE);
        }
      else  if(position==13){
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.ll_1.setVisibility(View.GONE);
        }
     else   if(position==20){
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.ll_1.setVisibility(View.GONE);
        }
      else  if(position==27){
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.ll_1.setVisibility(View.GONE);
        }
       else if(position==34){
            holder.vDivider.setVisibility(View.VISIBLE);
           holder.ll_1.setVisibility(View.GONE);
        }
      else{
          holder.vDivider.setVisibility(View.GONE);
          holder.ll_1.setVisibility(View.VISIBLE);
      }

    }

    @Override
    public int getItemCount() {
        return newHomeItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type, so the per-position colours
        // and visibility set in onBindViewHolder never carry over to another position through
        // recycling.
        return position;
    }
   /**
    * Implemented by the host to react to a tile tap by its index.
    */
   public interface click{
        void click(int position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title,tv_count;
        ImageView iv_icon;
        LinearLayout ll_1;
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_count=itemView.findViewById(R.id.tv_count);
            iv_icon=itemView.findViewById(R.id.iv_icon);
           // The ll_today layout is the tile body whose background colour and visibility
           // onBindViewHolder changes.
           ll_1=itemView.findViewById(R.id.ll_today);
            vDivider=itemView.findViewById(R.id.v_divider);
        }
    }
}
