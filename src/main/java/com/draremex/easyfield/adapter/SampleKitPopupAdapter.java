/*
 * Shows sample kits as a checkable list, tracks which kits the user ticks, and hands the picks to
 * a callback when the shared spend button is pressed. Ticked ids and names live in two parallel
 * lists that outlive row recycling. Each checkbox click updates those lists and rebuilds two
 * comma-separated strings, which the button listener reads. filterList never clears the lists, so
 * picks are kept by kit id when a narrower list is swapped in.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.SampleKit;

import java.util.ArrayList;

public class SampleKitPopupAdapter extends RecyclerView.Adapter<SampleKitPopupAdapter.ViewHolder> {
    private Context context;
    ArrayList<SampleKit> sampleKits;

    Button btn_spend_kit;

    click1 click_item;
    String samplekit;
    /**
     * Ids of ticked kits, kept in step with arrayListUser1, which holds their names in the same
     * order.
     */
    private ArrayList<String> arrayListUser = new ArrayList<>();
    private ArrayList<String> arrayListUser1 = new ArrayList<>();
    /**
     * Rebuilt from the two lists after every checkbox click; an empty arrayData means nothing is
     * ticked and blocks the callback.
     */
    private String arrayData = "";
    private String sampleKitNames = "";

    public SampleKitPopupAdapter(Context context, ArrayList<SampleKit> sampleKits, Button btn_spend_kit, click1 click_item, String samplekit) {
        this.context = context;
        this.sampleKits = sampleKits;
        this.btn_spend_kit = btn_spend_kit;
        this.click_item = click_item;
        this.samplekit = samplekit;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.spend_kit_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A kit with empty stock text shows only its name; otherwise a kit named Swab with stock 5
        // reads as Swab(5).
        if (sampleKits.get(position).getCurrentStock().isEmpty()) {
            holder.chk_spend_kit.setText(sampleKits.get(position).getName());
        } else {
            holder.chk_spend_kit.setText(sampleKits.get(position).getName() + "(" + sampleKits.get(position).getCurrentStock() + ")");
        }
        // A reused row shows whether its own kit is among the chosen ids.
        holder.chk_spend_kit.setChecked(arrayListUser.contains(sampleKits.get(position).getId()));


        holder.chk_spend_kit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = holder.chk_spend_kit.isChecked();


                for (int i = 0; i < sampleKits.size(); i++) {

                    // The loop runs once per listed kit, but only its first pass changes the
                    // lists. A tick inserts at index 0, so the newest pick goes first, and later
                    // passes find the id already present. Ticking id 7 then 3 gives [3, 7] and
                    // arrayData 3, 7; unticking 7 leaves 3.
                    if (isSelected) {
                        if (!arrayListUser.contains(sampleKits.get(position).getId())) {
                            arrayListUser.add(i, sampleKits.get(position).getId());
                            arrayListUser1.add(i, sampleKits.get(position).getName());
                        }
                    } else {
                        // remove(Object) drops the first equal entry, so each list loses this
                        // kit's id or name once.
                        arrayListUser.remove(sampleKits.get(position).getId());
                        arrayListUser1.remove(sampleKits.get(position).getName());
                    }

                    // Selected ids and names as comma-separated strings
                    arrayData = arrayListUser.toString().replace("[", "").
                            replace("]", "").trim();
                    sampleKitNames = arrayListUser1.toString().replace("[", "").
                            replace("]", "").trim();

                }
            }
        });

        // Every bind sets this listener again on the one shared button; it reads the adapter
        // fields, so the last bind still sees the current selection.
        btn_spend_kit.setOnClickListener(v -> {
            Log.e("arrayData", String.valueOf(sampleKits.size()));
            if (arrayData.isEmpty()) {
                Toast.makeText(context, "Select Sample Kit", Toast.LENGTH_SHORT).show();
            } else
                click_item.click(arrayData, sampleKitNames);


        });

    }


    public void filterList(ArrayList<SampleKit> filteredList) {
        sampleKits = filteredList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return sampleKits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_spend_kit;


        @SuppressLint("CutPasteId")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chk_spend_kit = itemView.findViewById(R.id.chk_spend_kit);

        }
    }

    /**
     * Receives the ticked kit ids and names as comma-separated strings, for example 3, 7.
     */
    public interface click1 {
        void click(String arrayData, String sampleKitNames);
    }

}
