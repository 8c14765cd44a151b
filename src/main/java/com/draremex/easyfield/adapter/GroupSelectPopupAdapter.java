/*
 * Offers a single-choice list of groups, with the choice kept in row_index and copied into each
 * EFGroup's checked flag during binding. A tap sets row_index and redraws every row, which clears
 * the old choice's flag. Binding the chosen row stores its id and name for the external button. On
 * click, the button hands those two strings to the click1 callback. filterList resets the choice
 * before it swaps in a new list.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.EFGroup;

import java.util.ArrayList;

public class GroupSelectPopupAdapter extends RecyclerView.Adapter<GroupSelectPopupAdapter.ViewHolder> {

    /**
     * -1 means no group is chosen. Otherwise it holds the chosen position in the current list.
     */
    private int row_index = -1;
    private String grpId = "", grpName = "";
    private Context context;
    ArrayList<EFGroup> efGroupsList;
    Button btn_spend_kit;
    click1 click_item;

    public GroupSelectPopupAdapter(Context context, ArrayList<EFGroup> efGroupsList, Button btn_spend_kit, click1 click_item) {
        this.context = context;
        this.efGroupsList = efGroupsList;
        this.btn_spend_kit = btn_spend_kit;
        this.click_item = click_item;
    }

    @NonNull
    @Override
    public GroupSelectPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.spend_kit_item, parent, false);
        return new GroupSelectPopupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSelectPopupAdapter.ViewHolder holder, int position) {

        holder.chk_spend_kit.setText(efGroupsList.get(position).getName());

        holder.chk_spend_kit.setOnClickListener(arg0 -> {
            row_index = position;
            // A full redraw is needed because the old choice's position is not stored. For
            // example, tapping row 3 after row 1 rebinds row 1 with its flag set to false.
            notifyDataSetChanged();
        });

        if (row_index == position) {
            // This writes into the shared model objects. Rows that are not on screen keep their
            // old flag until they are bound again.
            efGroupsList.get(position).setIsChecked(true);
            grpId = efGroupsList.get(position).getId();
            grpName = efGroupsList.get(position).getName();

        } else {
            efGroupsList.get(position).setIsChecked(false);
        }

        // A new listener is set on every bind, but each one reads grpId and grpName at click time.
        // Before any choice, both are empty.
        btn_spend_kit.setOnClickListener(v -> {
            Log.e("grpId", grpId);
            Log.e("grpName", grpName);

            click_item.click(grpId, grpName);
        });
        // The checkbox reflects the flag that was just written above, so its state follows
        // row_index.
        holder.chk_spend_kit.setChecked(efGroupsList.get(position).getIsChecked());
    }

    public void filterList(ArrayList<EFGroup> filteredList) {
        // A new list starts with no group chosen, so no index from the old list carries over.
        row_index = -1;
        grpId = grpName = "";
        efGroupsList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return efGroupsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_spend_kit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chk_spend_kit = itemView.findViewById(R.id.chk_spend_kit);
        }
    }

    public interface click1 {
        /**
         * The group's id and name arrive in these two parameters, in that order.
         */
        void click(String effId, String effNo);
    }
}
