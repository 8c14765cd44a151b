/*
 * Shows a list of WishReminder entries in a RecyclerView, each row with a name, an optional
 * company, birth and anniversary dates, and call and share buttons. The call button asks for
 * CALL_PHONE through Dexter and dials the stored phone. When that permission is permanently
 * denied, it shows a dialog that opens the app's settings page. The share button posts the session
 * API key to the wish_reminder/get_share_sample endpoint and compares the row's dates with today's
 * month and day. It sends the birthday greeting or the anniversary greeting, or both when neither
 * date matches, reusing images cached in GoTo.getDir or downloading them first. Every share ends
 * in an ACTION_SEND_MULTIPLE intent pinned to the package chosen by SessionManager.getSetShareApp,
 * and filterList swaps the list the adapter reads from.
 */
package com.draremex.easyfield.adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.WishReminder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Every bind and every click handler reads wishReminderList by adapter position, so the list must
 * match what the RecyclerView was last notified about.
 */
public class WishReminderAdapter extends RecyclerView.Adapter<WishReminderAdapter.ViewHolder> {
    /**
     * Used to inflate rows, run Dexter checks, build FileProvider URIs, start activities and build
     * the permission dialog.
     */
    private Context context;
    /**
     * Holds the caller's list reference, so changes made outside reach the screen only after a
     * notify call such as the one in filterList.
     */
    ArrayList<WishReminder> wishReminderList;

    /**
     * Stores both references as given; nothing is copied.
     */
    public WishReminderAdapter(Context context, ArrayList<WishReminder> wishReminderList) {
        this.context = context;
        this.wishReminderList = wishReminderList;
    }

    @NonNull
    @Override
    public WishReminderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wish_reminder_item, parent, false);
        WishReminderAdapter.ViewHolder holder = new WishReminderAdapter.ViewHolder(view);
        return holder;

    }

    /**
     * Fills the row and installs new click listeners on each bind, replacing those left from the
     * holder's previous row. The lambdas capture position as it was at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull WishReminderAdapter.ViewHolder holder, int position) {
        // getCompanyName must be non-null here. An empty name hides the company line so the row
        // collapses instead of showing a bare label.
        if (!wishReminderList.get(position).getCompanyName().isEmpty()) {
            holder.tv_company_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_company_name.setVisibility(View.GONE);
        }

        holder.tv_name.setText(wishReminderList.get(position).getName());
        // The company text is set whether or not the line is visible, so a recycled holder that
        // later shows it carries this row's data.
        holder.tv_company_name.setText(Html.fromHtml("Company Name : " + Html.fromHtml("<b>" + wishReminderList.get(position).getCompanyName()) + "</b>"));
        holder.tv_birth_date.setText(Html.fromHtml("Birth Date : " + Html.fromHtml("<b>" + wishReminderList.get(position).getBirthDate()) + "</b>"));
        holder.tv_anniversary_date.setText(Html.fromHtml("Anniversary Date : " + Html.fromHtml("<b>" + wishReminderList.get(position).getAnnyDate()) + "</b>"));

        // The phone is read at click time from the list at the captured position, then Dexter runs
        // the CALL_PHONE check and reports to one of the three callbacks below.
        holder.iv_call.setOnClickListener(v -> {
            String phoneNumber = wishReminderList.get(position).getPhone();
            //now check permission
            Dexter.withContext(context).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

                    // ACTION_CALL dials at once without the dialer's confirm step, which is why
                    // CALL_PHONE is required; the stored number follows "tel:" unchanged.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    // Checks the grant again right before startActivity and returns without
                    // dialing if the system reports it as not granted.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    context.startActivity(callIntent);


                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                    // A plain denial does nothing, so the next tap asks again. Only a permanent
                    // denial, where the system no longer shows its prompt, leads to the settings
                    // dialog.
                    if (permissionDeniedResponse.isPermanentlyDenied()) {
                        openPermissionDialog("Permissions", "All Permission Required");
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                    // Continues the request at once, so no rationale is shown before the system
                    // prompt.
                    permissionToken.continuePermissionRequest();

                }

            }).check();
        });

        holder.iv_share.setOnClickListener(v -> {
            // Formats with the device's default time zone. The pattern yields 10 characters, so
            // substring(4) below drops the four-digit year and keeps the last 6, the
            // dash-month-dash-day part.
            SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");

            Date todayDate = new Date();
            String thisDate = currentDate.format(todayDate);
            Log.e("THIS_DATE", thisDate);
            // Sends only the API key, and the request runs on every tap, so greeting texts are
            // fetched fresh even when images are cached. The reply counts only when success equals
            // "1", compared case-insensitively.
            AndroidNetworking.post(Const.BASE_URL + "wish_reminder/get_share_sample")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH).build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.e("res::", String.valueOf(jsonObject));
                            if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                                JSONObject resObj = jsonObject.optJSONObject("response");

                                // optString returns an empty string for a missing key, so a
                                // missing greeting text still shares the image, with empty text.
                                String birth_date_text = resObj.optString("birth_date_text");
                                String anny_date_text = resObj.optString("anny_date_text");

                                // Images are cached here under fixed names shared by every row, so
                                // one download serves later taps on any contact.
                                File dir = GoTo.getDir(context);
                                // A stored date counts when its "-MM-dd" is today's, whatever
                                // its year: "1990-05-14" matches on every May 14, and a value
                                // with a time suffix never matches. The birthday branch is
                                // checked first, so it wins when both dates are today.
                                if (wishReminderList.get(position).getBirthDate() != null && wishReminderList.get(position).getBirthDate().endsWith(thisDate.substring(4))) {
                                    // BirthDay.jpg is shared at once if it exists. Otherwise it is
                                    // downloaded and shared when the download completes.
                                    String imgFile = dir + "/BirthDay.jpg";
                                    File file = new File(imgFile);
                                    Log.e("exists", String.valueOf(file.exists()));
                                    // While the cached file exists, the birth_date_image URL in
                                    // this reply is not used.
                                    if (!file.exists()) {
                                        downloadImg(resObj.optString("birth_date_image"), "BirthDay.jpg", birth_date_text, wishReminderList.get(position).getPhone());
                                    } else {
                                        shareFileWithText(file.getAbsolutePath(), birth_date_text, wishReminderList.get(position).getPhone());
                                    }
                                } else if (wishReminderList.get(position).getAnnyDate() != null && wishReminderList.get(position).getAnnyDate().endsWith(thisDate.substring(4))) {
                                    // Same cache-or-download flow as the birthday branch, using
                                    // Anny.jpg and the anniversary text.
                                    String imgFile = dir + "/Anny.jpg";
                                    File file = new File(imgFile);
                                    if (!file.exists()) {
                                        downloadImg(resObj.optString("anny_date_image"), "Anny.jpg", anny_date_text, wishReminderList.get(position).getPhone());
                                    } else {
                                        shareFileWithText(file.getAbsolutePath(), anny_date_text, wishReminderList.get(position).getPhone());
                                    }
                                } else {
                                    // Neither date falls today, so both images are fetched again
                                    // into the same cached names and shared together with both
                                    // texts.
                                    Log.e("else", "else");
                                    String PATH = GoTo.getDir(context).getAbsolutePath();
                                    File folder = new File(PATH);
                                    // Creates the folder if it is missing so the download has a
                                    // place to write.
                                    if (!folder.exists()) {
                                        folder.mkdir();
                                    }

                                    // The downloads run in sequence: the anniversary image starts
                                    // only in this download's completion callback, so both files
                                    // are written before the intent is built.
                                    AndroidNetworking.download(resObj.optString("birth_date_image"), folder.getAbsolutePath(), "/BirthDay.jpg")
                                            .setTag("downloadTest")
                                            .setPriority(Priority.MEDIUM)
                                            .build()
                                            .setDownloadProgressListener(new DownloadProgressListener() {
                                                @Override
                                                public void onProgress(long bytesDownloaded, long totalBytes) {
                                                    Log.e("bytesDownloaded", String.valueOf(bytesDownloaded));
                                                    Log.e("totalBytes", String.valueOf(totalBytes));
                                                }
                                            })
                                            .startDownload(new DownloadListener() {
                                                @Override
                                                public void onDownloadComplete() {
                                                    Log.e("complete", "complete");
                                                    AndroidNetworking.download(resObj.optString("anny_date_image"), folder.getAbsolutePath(), "/Anny.jpg")
                                                            .setTag("downloadTest")
                                                            .setPriority(Priority.MEDIUM)
                                                            .build()
                                                            .setDownloadProgressListener(new DownloadProgressListener() {
                                                                @Override
                                                                public void onProgress(long bytesDownloaded, long totalBytes) {
                                                                    Log.e("bytesDownloaded", String.valueOf(bytesDownloaded));
                                                                    Log.e("totalBytes", String.valueOf(totalBytes));
                                                                }
                                                            })
                                                            .startDownload(new DownloadListener() {
                                                                @Override
                                                                public void onDownloadComplete() {
                                                                    Log.e("complete", "complete");

                                                                    String toNumber;
                                                                    // Applies the same number rule as shareFileWithText
                                                                    // to the row's phone.
                                                                    if (wishReminderList.get(position).getPhone().length() == 10) {
                                                                        toNumber = "91" + wishReminderList.get(position).getPhone().trim();
                                                                    } else {
                                                                        toNumber = wishReminderList.get(position).getPhone().replace("+", "").trim();
                                                                    }
                                                                    Log.e("TO_NUMBER", toNumber);
                                                                    // Built like shareFileWithText's intent, but
                                                                    // EXTRA_TEXT joins the birthday and anniversary
                                                                    // texts with a blank line and two stream URIs are
                                                                    // attached.
                                                                    Intent mail = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                                    mail.setType("image/*");
                                                                    mail.putExtra(Intent.EXTRA_TEXT, birth_date_text + "\n\n" + anny_date_text);
                                                                    mail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                                                                        mail.setPackage("com.whatsapp");
                                                                        mail.putExtra("jid", toNumber + "@s.whatsapp.net");
                                                                    } else if (SessionManager.getSetShareApp().equalsIgnoreCase("1")) {
                                                                        mail.setPackage("com.whatsapp.w4b");
                                                                        mail.putExtra("jid", toNumber + "@s.whatsapp.net");
                                                                    } else {
                                                                        mail.setPackage("com.google.android.gm");
                                                                        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{wishReminderList.get(position).getPhone()});
                                                                        mail.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                                                                    }

                                                                    ArrayList<Uri> uris = new ArrayList<>();
                                                                    mail.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                                                                    // Both files go through the same FileProvider
                                                                    // authority, in birthday-then-anniversary order.
                                                                    uris.add(FileProvider.getUriForFile(context, "com.draremex.easyfield.provider", new File(folder.getAbsolutePath(), "/BirthDay.jpg")));

                                                                    uris.add(FileProvider.getUriForFile(context, "com.draremex.easyfield.provider", new File(folder.getAbsolutePath(), "/Anny.jpg")));

                                                                    mail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                                                                    // Failure to start the intent is reported with a
                                                                    // toast instead of crashing the app.
                                                                    try {
                                                                        context.startActivity(mail);
                                                                    } catch (ActivityNotFoundException e) {
                                                                        Toast.makeText(context, "Application is not currently install", Toast.LENGTH_SHORT).show();
                                                                        Log.e("error", e.getMessage());
                                                                    }

                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {

                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onError(ANError anError) {

                                                }
                                            });
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });


        });

    }

    /**
     * Shares one image file with a text to the contact through the app selected in the session
     * settings. Callers pass an absolute path inside GoTo.getDir and the row's phone string.
     */
    private void shareFileWithText(String pathFile, String text, String phone) {
        String toNumber;
        // The length is measured before trimming. A 10-character phone such as "0123456789" gets
        // "91" prefixed, giving "910123456789". Any other length only has every "+" removed, so
        // "+1234" becomes "1234".
        if (phone.length() == 10) {
            toNumber = "91" + phone.trim();
        } else {
            toNumber = phone.replace("+", "").trim();
        }

        Log.e("TO_NUMBER", toNumber);
        Intent mail = new Intent(Intent.ACTION_SEND_MULTIPLE);

        // ACTION_SEND_MULTIPLE with an image MIME type lets the receiver take a list of image URIs
        // from EXTRA_STREAM, even though this method attaches one.
        mail.setType("image/*");
        mail.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app read the content URIs in EXTRA_STREAM without holding its own
        // storage access.
        mail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Setting values "0" and "1" each pin a messaging package and pass the normalized number
        // in a "jid" extra. Any other value pins a mail app package, puts the phone string in
        // EXTRA_EMAIL and uses the app name as the subject.
        if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
            mail.setPackage("com.whatsapp");
            mail.putExtra("jid", toNumber + "@s.whatsapp.net");
        } else if (SessionManager.getSetShareApp().equalsIgnoreCase("1")) {
            mail.setPackage("com.whatsapp.w4b");
            mail.putExtra("jid", toNumber + "@s.whatsapp.net");
        } else {
            mail.setPackage("com.google.android.gm");
            mail.putExtra(Intent.EXTRA_EMAIL, new String[]{phone});
            mail.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        }
        ArrayList<Uri> uris = new ArrayList<>();
        mail.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Log.e("OATH_FILE", pathFile);
        // The authority "com.draremex.easyfield.provider" must be declared with a path that covers
        // GoTo.getDir's folder; otherwise getUriForFile throws IllegalArgumentException.
        uris.add(FileProvider.getUriForFile(context, "com.draremex.easyfield.provider", new File(pathFile)));
        mail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        try {
            // Because the package is pinned, ActivityNotFoundException is raised when that app is
            // not installed, and the catch shows a toast instead.
            context.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Application is not currently install", Toast.LENGTH_SHORT).show();
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Downloads url into GoTo.getDir under imgName, then shares that file with text and phone. The
     * share runs only from the completion callback, so the file is fully written before any URI is
     * made.
     */
    private void downloadImg(String url, String imgName, String text, String phone) {
        String PATH = GoTo.getDir(context).getAbsolutePath();
        File folder = new File(PATH);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The name is passed with a leading slash. The completion callback rebuilds the same
        // location as dir plus "/" plus imgName.
        String imgFile = "/" + imgName;
        Log.e("download", imgFile);
        AndroidNetworking.download(url, folder.getAbsolutePath(), imgFile)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        Log.e("bytesDownloaded", String.valueOf(bytesDownloaded));
                        Log.e("totalBytes", String.valueOf(totalBytes));
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e("complete", "complete");
                        File dir = GoTo.getDir(context);
                        String imgFile = dir + "/" + imgName;
                        File file = new File(imgFile);
                        shareFileWithText(file.getAbsolutePath(), text, phone);
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Replaces the list reference instead of its contents, so the caller's full list stays intact
     * for the next filter. notifyDataSetChanged rebinds the visible rows, which also refreshes the
     * position each click listener captured.
     */
    public void filterList(ArrayList<WishReminder> filteredList) {
        wishReminderList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // After filterList, this is the size of the filtered list.
        return wishReminderList.size();
    }

    /**
     * Looks up the six views once per inflated row so every bind reuses them. Each id must exist
     * in wish_reminder_item, or the matching field is null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_company_name, tv_birth_date, tv_anniversary_date;
        ImageView iv_call, iv_share;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_birth_date = itemView.findViewById(R.id.tv_birth_date);
            tv_anniversary_date = itemView.findViewById(R.id.tv_anniversary_date);
            iv_call = itemView.findViewById(R.id.iv_call);
            iv_share = itemView.findViewById(R.id.iv_share);

        }
    }

    private void openPermissionDialog(String Title, String msg) {
        // Blocks dismissal by tapping outside the dialog, so the user must pick Retry or Cancel.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("Permission")
                .setMessage("This Permission is require for Phone Call.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // "package:" plus this app's own package name opens this app's system
                        // details page, where CALL_PHONE can be granted by hand.
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK, which
                        // lets the settings page start even when context is not an activity.
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myAppSettings);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }
}
