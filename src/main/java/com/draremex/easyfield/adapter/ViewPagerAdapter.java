/*
 * Binds promotional banners as pages, each with a title, description, icon, background image and
 * an optional link handed to whatever app handles it. Text and images come from the Banner at that
 * position, and Glide loads both images with the same crop-and-round options. Visibility is reset
 * on every bind so that a recycled page never keeps a hidden or shown state from an earlier
 * banner.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.easyfield.R;
import com.draremex.easyfield.model.Banner;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.MyViewHolder> {

    Context context;
    List<Banner> bannerList;
    LayoutInflater mLayoutInflater;


    public ViewPagerAdapter(Context context,List<Banner> bannerList) {
        this.context = context;
        this.bannerList = bannerList;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tv_title.setText(bannerList.get(position).getTitle());
        holder.tv_description.setText(bannerList.get(position).getDesc());

        RequestOptions requestOptions = new RequestOptions();
        // Centre-crop runs before rounding, so the corners are cut on the image already fitted to
        // the view; the radius 16 is in pixels.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(16));



        Glide.with(context)
                .load(bannerList.get(position).getImg())
                .apply(requestOptions)
                .into(holder.iv_icon);

        // The background gets the same options but, unlike the icon, is never hidden when its
        // address is empty.
        Glide.with(context)
                .load(bannerList.get(position).getBg())
                .apply(requestOptions)
                .into(holder.iv_bg);




        // The link is read when the view is tapped; ACTION_VIEW lets the system pick an app for
        // the parsed URI.
        holder.tv_view_link.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerList.get(position).getLink()));
            context.startActivity(browserIntent);
        });


        // Each getter checked here is expected to return non-null text, since isEmpty is called on
        // it directly.
        if (bannerList.get(position).getTitle().isEmpty()){
            holder.tv_title.setVisibility(View.GONE);
        }else{
            holder.tv_title.setVisibility(View.VISIBLE);

        }
        if (bannerList.get(position).getDesc().isEmpty()){
            holder.tv_description.setVisibility(View.GONE);
        }else{
            holder.tv_description.setVisibility(View.VISIBLE);
        }



        // Hiding the link view when empty also keeps a tap from parsing an empty address.
        if (bannerList.get(position).getLink().isEmpty()){
            holder.tv_view_link.setVisibility(View.GONE);

        }else{
            holder.tv_view_link.setVisibility(View.VISIBLE);

        }
        if (bannerList.get(position).getImg().isEmpty()){
            holder.iv_icon.setVisibility(View.GONE);
        }else{
            holder.iv_icon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_description;
        TextView tv_view_link;
        ImageView iv_icon;
        ImageView iv_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_heading);
            tv_description = itemView.findViewById(R.id.tv_message);
            tv_view_link = itemView.findViewById(R.id.tv_view_link);
            iv_icon = itemView.findViewById(R.id.iv_image);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }

}
