/*
 * Binds each Expense to a row that shows labelled vendor, amount, date and detail text, plus a
 * thumbnail that Glide loads with centre crop and rounded corners. Tapping the thumbnail opens a
 * title-less dialog with the full photo, which can be pinch-zoomed, unless the photo value is the
 * literal text "null". The adapter reads expenseList directly at every bind and click, and keeps
 * no selection or other state.
 */
package com.draremex.easyfield.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.easyfield.R;
import com.draremex.easyfield.model.Expense;

import java.util.List;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is stored as given, not copied, so the caller's changes appear after the caller
     * notifies the adapter.
     */
    List<Expense> expenseList;


    public ExpenseAdapter(Context context, List<Expense> expenseList) {
        this.context = context;
        this.expenseList = expenseList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.expense_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tv_paid_to.setText( "Vendor Name : " + expenseList.get(position).getPaidTo());
        holder.tv_amount.setText("Expense Amount : " + expenseList.get(position).getAmount());
        holder.tv_date.setText("Expense Date : " + expenseList.get(position).getDate());
        holder.tv_type.setText("Expense Detail : " + expenseList.get(position).getType());

        // CenterCrop runs before RoundedCorners(12), so the 12-pixel corners are cut from the
        // already cropped image. The launcher icon shows while the image loads.
        Glide.with(context).load(expenseList.get(position).getPhoto())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12))).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);

        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is skipped only when the photo string is exactly "null". A real null
                // from getPhoto() throws NullPointerException on matches().
                if(!expenseList.get(position).getPhoto().matches("null")){
                    Dialog photo_dialog = new Dialog(context);
                    photo_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    photo_dialog.setContentView(R.layout.photo_dialog);
                    // A transparent window background leaves only the layout's own content visible
                    // around the image.
                    photo_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    ImageView iv_expense_img = photo_dialog.findViewById(R.id.iv_expense_img);

                    // The touch handler rewrites the image matrix on gestures, which gives
                    // pinch-to-zoom and panning.
                    iv_expense_img.setOnTouchListener(new ImageMatrixTouchHandler(context));
                    Glide.with(context).load(expenseList.get(position).getPhoto()).into(iv_expense_img);

                    // Starts from the dialog window's current attributes, then widens the width to
                    // the full screen and fits the height to the content.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(photo_dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    photo_dialog.show();
                    // The size is applied after show(), once the dialog window is on screen.
                    photo_dialog.getWindow().setAttributes(lp);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return expenseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type, tv_amount, tv_date, tv_paid_to;
        ImageView iv_photo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_paid_to = itemView.findViewById(R.id.tv_paid_to);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
