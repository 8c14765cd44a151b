/*
 * Shows a grid of image thumbnails that the user ticks to build a selection, then shares that
 * selection as content Uris. Each bind loads the image with Glide and colours the card by the
 * item's selected flag. It also wires the row's checkbox to add or remove that item's File in the
 * adapter-wide checkedFiles list. The layout passed in acts as the send button: when at least one
 * file is checked, it dismisses the dialog, converts the files through FileProvider and hands the
 * Uri list to the click callback.
 */
package com.draremex.easyfield.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draremex.easyfield.R;
import com.draremex.easyfield.model.FileChoose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgChooseAdapter extends RecyclerView.Adapter<ImgChooseAdapter.ViewHolder> {

    private Context context;
    private List<FileChoose>files;
    RelativeLayout rl_multiple_pdf;
    Dialog multiplePdfDialog;
    String email,toNumber;
    String text;

    /**
     * Files ticked so far, in tick order. Every row shares this list and the send button reads it,
     * so it outlives any single bind.
     */
    private List<File>checkedFiles=new ArrayList<>();
    private List<String> checkedText=new ArrayList<>();
    click click1;

    public ImgChooseAdapter(Context context, List<FileChoose> files, RelativeLayout rl_multiple_pdf,String toNumber, Dialog multiplePdfDialog,String email,String text,click click1) {
        this.context = context;
        this.files = files;
        this.rl_multiple_pdf = rl_multiple_pdf;
        this.toNumber = toNumber;
        this.multiplePdfDialog = multiplePdfDialog;
        this.email = email;
        this.click1=click1;
        this.text = text;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multiple_img_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Storing the holder as the view's tag lets code that holds only the item view reach its
        // child views.
        holder.itemView.setTag(holder);

        //load the image from its link
        Log.e("geT_link",files.get(position).getLink());
        Glide.with(context).load(files.get(position).getLink()).into(holder.iv_img);
        //img selected color change
        holder.cardView.setCardBackgroundColor(files.get(position).getSelected()?Color.parseColor("#FF6F64"):Color.WHITE);

        // The lambda captures this bind's position, so a toggle always acts on
        // files.get(position). Because getItemViewType returns the position, a holder is only ever
        // rebound to that same position.
        holder.tvFileName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                //iv_transperent visible
                holder.iv_transperent.setVisibility(View.VISIBLE);

                //add file
                checkedFiles.add(files.get(position).getFile());
            }else{
                // iv_transperent  gone
                holder.iv_transperent.setVisibility(View.GONE);

                //remove file
                checkedFiles.remove(files.get(position).getFile());
            }
            //size of checked files
            Log.e("checked_files", String.valueOf(checkedFiles.size()));
        });

        // Every bind installs a new listener on the same shared layout and replaces the previous
        // one. All of these listeners read the same checkedFiles list, so the bind that set the
        // last one does not change the result.
        rl_multiple_pdf.setOnClickListener(v->{
            // With nothing ticked, the dialog stays open and only a toast is shown.
            if(checkedFiles.size()!=0) {
                multiplePdfDialog.dismiss();
                shareMultipleImgs(checkedFiles);
            }
            else
                Toast.makeText(context,   "Select Image", Toast.LENGTH_SHORT).show();

        });

    }

    /**
     * Turns each file into a content Uri under the "com.draremex.easyfield.provider" authority and
     * keeps the checked order; FileProvider throws IllegalArgumentException for a file outside its
     * configured paths.
     */
    void shareMultipleImgs(List<File>f1){
        ArrayList<Uri> files=new ArrayList<>();
        for (File path:f1) {

            Uri contentUri = FileProvider.getUriForFile(context, "com.draremex.easyfield.provider", path);
            files.add(contentUri);
        }
        // The callback receives the Uris in checkedFiles order, e.g. ticking b then a yields
        // [uri(b), uri(a)].
        click1.shareImg(files);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never recycles a holder into a
        // different position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the index.
        return position;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        CheckBox tvFileName;
        CardView cardView;
        ImageView iv_transperent,iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFileName=itemView.findViewById(R.id.tv_file_name);
            cardView=itemView.findViewById(R.id.card);
            iv_img=itemView.findViewById(R.id.iv_img);
            iv_transperent=itemView.findViewById(R.id.iv_transperent);
        }
    }
    /**
     * Implemented by the host to receive the Uris to share.
     */
    public interface click{

        void shareImg(ArrayList<Uri> uriArrayList);
    }

}
