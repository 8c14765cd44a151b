/*
 * Lists photos from a list of image sources, each card showing the image, a "Photo n" title and a
 * close icon. Taps are reported by index through clickItem: click for the image and update for the
 * close icon, with the list owner deciding what happens. The meeting type passed to the
 * constructor is kept in a field.
 */
package com.draremex.easyfield.place_order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draremex.easyfield.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    Context context;
    clickItem clickItem1;
    ArrayList<String> photoList;
    String meetingType;

    public PhotoAdapter(Context context, ArrayList<String> photoList, clickItem clickItem, String meeting) {
        this.context = context;
        this.photoList = photoList;
        this.clickItem1 = clickItem;
        this.meetingType = meeting;
    }

    @NonNull
    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photos, parent, false);
        return new PhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAdapter.ViewHolder holder, int position) {
        // Both listeners report the position the row had when it was bound.
        holder.iv_photo.setOnClickListener(v -> {
            clickItem1.click(position);
        });
        // Caching is off in memory and on disk, so a photo replaced at the same path or URL shows
        // its new content.
        Glide.with(context)
                .load(photoList.get(position))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_photo);
        // Titles count from one: position 0 shows Photo 1.
        holder.tv_title.setText("Photo " + (position + 1));
        holder.iv_close.setOnClickListener(v -> {
            clickItem1.update(position);
        });
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public interface clickItem {
        public void click(int position);
        public void update(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between rows.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo,iv_close;
        TextView tv_title;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_close = itemView.findViewById(R.id.iv_close);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
