/*
 * Drives a checkbox list inside a share dialog. The text mode decides what a check collects: File
 * objects in "PDF" mode, display names in any other mode. The external rl_multiple_pdf view is
 * given a click listener on every bind. On tap it dismisses the dialog and passes the collected
 * items to the click callback: content URIs to sharePdf, names to shareText in "TEXT" mode, and
 * names to shareLink otherwise. With nothing checked, it shows a toast and the dialog stays open.
 */
package com.draremex.easyfield.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.FileChoose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooseAdapter extends RecyclerView.Adapter<FileChooseAdapter.ViewHolder> {

    private Context context;
    private List<FileChoose> files;

    /**
     * The same external view receives a new click listener on every bind, and the last one set
     * wins. Every listener reads the same adapter lists, so any of them behaves the same.
     */
    RelativeLayout rl_multiple_pdf;
    String toNumber;
    Dialog multiplePdfDialog;
    String email;

    /**
     * Kept in check order. remove() drops the first equal entry, so unchecking undoes exactly one
     * add.
     */
    private List<File> checkedFiles = new ArrayList<>();

    /**
     * Names are kept as text, so two files with the same name are added twice, and one uncheck
     * removes only one of them.
     */
    private List<String> checkedText = new ArrayList<>();

    click click1;
    String text;


    public FileChooseAdapter(Context context, List<FileChoose> files, RelativeLayout rl_multiple_pdf, String toNumber, Dialog multiplePdfDialog, String email, String text, click click1) {
        this.context = context;
        this.files = files;

        this.rl_multiple_pdf = rl_multiple_pdf;
        this.toNumber = toNumber;
        this.multiplePdfDialog = multiplePdfDialog;
        this.email = email;
        this.click1 = click1;
        this.text = text;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.itemView.setTag(holder);

        holder.tvFileName.setText(files.get(position).getName());

        // The card colour reflects only the model's selected flag, not the checkbox state.
        holder.cardView.setCardBackgroundColor(files.get(position).getSelected() ? Color.parseColor("#FF6F64") : Color.WHITE);

        // The listener is attached after the text is set, and the checked state is never reset
        // during binding. Because each position has its own view type, a holder keeps its own
        // row's check.
        holder.tvFileName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "PDF" is compared as a case-sensitive whole-string regex, so "pdf" falls into
                // the name-collecting branch.
                if (text.matches("PDF")) {
                    if (isChecked) {
                        checkedFiles.add(files.get(position).getFile());
                    } else {
                        checkedFiles.remove(files.get(position).getFile());
                    }
                    Log.e("checked_files", String.valueOf(checkedFiles.size()));
                } else {
                    if (isChecked) {
                        checkedText.add(files.get(position).getName());
                    } else {
                        checkedText.remove(files.get(position).getName());
                    }
                    Log.e("checked_name", String.valueOf(checkedText));

                }

            }
        });


        rl_multiple_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(text.matches("PDF")){
                    Log.e("length", String.valueOf(checkedFiles.size()));
                    // An empty selection keeps the dialog open and only shows a toast.
                    if(checkedFiles.size()!=0){
                        multiplePdfDialog.dismiss();
                        shareMultiplePdfs(checkedFiles);
                    }else{
                        Toast.makeText(context, "Select PDF", Toast.LENGTH_SHORT).show();
                    }
                } else if (text.matches("TEXT")) {
                    if(checkedText.size()!=0){
                        multiplePdfDialog.dismiss();
                        shareMultipleText(checkedText);
                    }else{
                        Toast.makeText(context, "Select Link", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    if(checkedText.size()!=0){
                        multiplePdfDialog.dismiss();
                        shareMultipleLink(checkedText);
                    }else{
                        Toast.makeText(context, "Select Text", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }


    void shareMultiplePdfs(List<File> checkedFiles) {
        ArrayList<Uri> files = new ArrayList<>();
        for (File path : checkedFiles) {
            // The authority must match a FileProvider declared by the app, and getUriForFile
            // throws IllegalArgumentException for files outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(context, "com.draremex.easyfield.provider", path);
            files.add(uri);
        }
        click1.sharePdf(files);
    }

    void shareMultipleText(List<String> checkedFiles) {
        // Copying into a new ArrayList fits the callback's ArrayList parameter, and later check
        // changes do not alter the list that was handed over.
        ArrayList<String> files = new ArrayList<>();
        for (String path : checkedFiles) {
           files.add(path);
        }

        click1.shareText(files);
    }

    void shareMultipleLink(List<String> checkedFiles) {
        ArrayList<String> files = new ArrayList<>();
        for (String path : checkedFiles) {
            files.add(path);
        }

        click1.shareLink(files);
    }




    @Override
    public int getItemCount() {
        return files.size();
    }

    // One view type per position, so rows are never recycled between items
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Receives the chosen items. Exactly one of the three methods is called per tap on
     * rl_multiple_pdf, chosen by the mode text.
     */
    public interface click {
        void sharePdf(ArrayList<Uri> path);
        void shareText(ArrayList<String> chatWindow);
        void shareLink(ArrayList<String> links);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox tvFileName;
        CardView cardView;


        public ViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_file_name);

            cardView = itemView.findViewById(R.id.card);
        }
    }


}
