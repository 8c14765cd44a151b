/*
 * Offers a single-choice list of executives shown as checkboxes, with the selection remembered
 * only as row positions. A tap records the new position and redraws the previously chosen row and
 * the new one. Binding the chosen row copies its id and username into callerId and callerName. The
 * external button, which gets a new listener on every bind, passes those two strings to the click1
 * callback. filterList swaps the list and clears every part of the choice.
 */
package com.draremex.easyfield.adapter;

import android.annotation.SuppressLint;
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
import com.draremex.easyfield.model.EFExecutive;

import java.util.ArrayList;

public class GroupCallerSelectPopupAdapter extends RecyclerView.Adapter<GroupCallerSelectPopupAdapter.ViewHolder> {

    private int row_index = -1;
    /**
     * These are set only while the chosen row is being bound, so pressing the button before any
     * choice sends two empty strings.
     */
    private String callerId = "", callerName = "";
    int selectedItemPos = -1;
    /**
     * Remembers the previously chosen row so that only it and the new row are redrawn, rather than
     * the whole list.
     */
    int lastItemSelectedPos = -1;
    private Context context;
    ArrayList<EFExecutive> efExecutivesList;
    Button btn_spend_kit;
    GroupCallerSelectPopupAdapter.click1 click_item;

    public GroupCallerSelectPopupAdapter(Context context, ArrayList<EFExecutive> efExecutivesList, Button btn_spend_kit, click1 click_item) {
        this.context = context;
        this.efExecutivesList = efExecutivesList;
        this.btn_spend_kit = btn_spend_kit;
        this.click_item = click_item;
    }

    @NonNull
    @Override
    public GroupCallerSelectPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.spend_kit_item, parent, false);
        return new GroupCallerSelectPopupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupCallerSelectPopupAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.chk_spend_kit.setText(efExecutivesList.get(position).getUsername());


        holder.chk_spend_kit.setOnClickListener(arg0 -> {
            // For example, tapping row 2 first sets last to 2 and redraws row 2. Tapping row 5
            // next redraws row 2 unchecked, sets last to 5 and redraws row 5 checked. Tapping the
            // same row again leaves it checked.
            selectedItemPos = position;
            if (lastItemSelectedPos == -1)
                lastItemSelectedPos = position;
            else {
                notifyItemChanged(lastItemSelectedPos);
                lastItemSelectedPos = selectedItemPos;
            }
            notifyItemChanged(selectedItemPos);
        });

        // The id and name are captured during binding, so they follow the choice only after the
        // redraw requested above has run.
        if (selectedItemPos == position) {
            holder.chk_spend_kit.setChecked(true);
            callerId = efExecutivesList.get(position).getIdMasterUser();
            callerName = efExecutivesList.get(position).getUsername();
        } else {
            holder.chk_spend_kit.setChecked(false);
        }

        // The listener reads the fields at click time, so it sends whichever row was bound as
        // chosen most recently.
        btn_spend_kit.setOnClickListener(v -> {
            Log.e("callerId", callerId);
            Log.e("callerName", callerName);
            click_item.click(callerId, callerName);
        });
    }

    public void filterList(ArrayList<EFExecutive> filteredList) {
        // A new list starts with no row chosen, so no index from the old list carries over.
        selectedItemPos = lastItemSelectedPos = -1;
        callerId = callerName = "";
        efExecutivesList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return efExecutivesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_spend_kit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chk_spend_kit = itemView.findViewById(R.id.chk_spend_kit);
        }
    }

    public interface click1 {
        void click(String callerId, String callerName);
    }
}
