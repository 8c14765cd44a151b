/*
 * Binds Contacts objects to checkbox rows and writes each tick back into the same object.
 * onBindViewHolder fills the name and number, sets the checkbox from isSelected, then attaches a
 * click listener that copies the new checked state into setSelected. The selection therefore lives
 * in the list the caller passed in, and the caller reads the choice back from that list.
 */
package com.draremex.easyfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.Contacts;

import java.util.ArrayList;

/**
 * Lists the device's contacts, one row per number, each with a checkbox that marks it selected.
 */
public class ReadContactAdapter extends RecyclerView.Adapter<ReadContactAdapter.ViewHolder> {
    private Context context;
    ArrayList<Contacts> contactsList;

    public ReadContactAdapter(Context context, ArrayList<Contacts> contactsList) {
        this.context = context;
        this.contactsList = contactsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Contacts contact = contactsList.get(position);
        holder.tv_name.setText(contact.getName());
        holder.tv_number.setText(contact.getNumber());
        // The checked state is reset from the model on every bind, because otherwise a recycled
        // holder would show the tick of the row it held before.
        holder.chk_contact.setChecked(contact.isSelected());
        // Each bind replaces the listener, so a recycled holder writes only to its current
        // contact. A click listener, not a change listener, keeps the setChecked call above from
        // firing it.
        holder.chk_contact.setOnClickListener(v -> contact.setSelected(holder.chk_contact.isChecked()));
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_contact;
        TextView tv_name, tv_number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chk_contact = itemView.findViewById(R.id.chk_contact);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
