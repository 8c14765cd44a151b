/*
 * Lists the device's phone contacts, each with a checkbox, plus a select-all toggle. onCreate
 * builds the adapter and asks for READ_CONTACTS through Dexter. If the permission is refused, a
 * dialog either sends the user to the app's settings or closes the screen. If it is granted, a
 * loading dialog appears and, after two chained timers, the phone numbers are read into
 * contactsList. Numbers are stripped of spaces and de-duplicated before the finished list gets a
 * new adapter. Each resume also checks the server's screenshot status and may mark the window
 * secure.
 */
package com.draremex.easyfield.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.ReadContactAdapter;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.Contacts;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class ReadContactsActivity extends AppCompatActivity {
    /**
     * Created in onCreate so select-all can refresh it before any contacts load, then replaced in
     * getContactList. The toggle listener reads this field each time, so it always notifies
     * whichever adapter is current.
     */
    ReadContactAdapter adapter;
    CheckBox chk_select_all;
    RecyclerView recyclerView;
    TextView tv_assign_contacts;
    /**
     * Shared by both adapters and the listeners: select-all writes, and the assign button reads,
     * the selection flags stored on these Contacts.
     */
    ArrayList<Contacts> contactsList = new ArrayList<>();
    /**
     * Columns requested from the phone-number table; getContactList looks up the name and number
     * columns by name through getColumnIndex.
     */
    private static final String[] PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
    };
    private ViewGifDialog viewGifDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_contacts);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.recyclerView);
        tv_assign_contacts = findViewById(R.id.tv_assign_contacts);
        chk_select_all = findViewById(R.id.chk_select_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(ReadContactsActivity.this));

        contactsList.clear();

        viewGifDialog = new ViewGifDialog(ReadContactsActivity.this);
        adapter = new ReadContactAdapter(ReadContactsActivity.this, contactsList);

        // Sets every contact's flag to the checkbox's new state and then redraws. Before loading
        // finishes the list is empty, so only the redraw happens.
        chk_select_all.setOnClickListener(v -> {
            if (chk_select_all.isChecked()) {
                for (Contacts c : contactsList) {
                    c.setSelected(true);
                }
            } else {
                for (Contacts c : contactsList) {
                    c.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        Dexter.withContext(ReadContactsActivity.this)
                .withPermissions(Manifest.permission.READ_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // A permanent denial and a plain denial open the same dialog; the third
                        // branch runs only when every requested permission is granted.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            openPermissionDialog("Permissions", "All Permission Required");
                        } else if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                            openPermissionDialog("Permissions", "All Permission Required");
                        } else if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            viewGifDialog.showDialog();
                            // Load the contacts after a short delay while the loading dialog is shown
                            CountDownTimer c1 = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // Created after the outer one-second wait. With a 2000 ms span
                                    // and 1000 ms interval, it logs the whole seconds left on each
                                    // tick and calls getContactList when it finishes. Contacts
                                    // therefore load about three seconds after the grant.
                                    CountDownTimer c = new CountDownTimer(2000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            long seconds = millisUntilFinished / 1000;
                                            Log.e("millis", String.valueOf(seconds));
                                        }

                                        public void onFinish() {
                                            getContactList();
                                        }
                                    };
                                    c.start();
                                }
                            };
                            c1.start();
                        }
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing lets the system permission prompt appear without any
                        // rationale being shown first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
        // Collects the names of the checked contacts and logs their count and values.
        tv_assign_contacts.setOnClickListener(v -> {
            ArrayList<String> nmList = new ArrayList<>();

            for (Contacts c : contactsList) {
                if (c.isSelected()) {
                    nmList.add(c.getName());
                }
            }
            Log.e("nmList_size", String.valueOf(nmList.size()));
            Log.e("nmList", String.valueOf(nmList));
        });
    }

    /**
     * Same screenshot-status request as in the notification screen. FLAG_SECURE is set only when
     * success is 1 and response.is_screenshot matches "1" exactly. Request errors are ignored.
     */
    public void ClickSS() {
        AndroidNetworking
                .post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("res::", String.valueOf(jsonObject));
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject response = jsonObject.optJSONObject("response");
                            Log.e("response::", String.valueOf(response));
                            if (response.optString("is_screenshot").matches("1")){
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the window's secure
        // flag follows the server each time the screen returns.
        ClickSS();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Retry opens this app's system settings
     * page in a new task, and both buttons finish the activity. The permission check in onCreate
     * therefore runs again only when the activity is started anew.
     */
    private void openPermissionDialog(String Title, String msg) {
        new AlertDialog.Builder(ReadContactsActivity.this)
                .setCancelable(false)
                .setTitle("Permission")
                .setMessage("This Permission is require for get contacts")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int dialog) {
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                                "package:" + getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myAppSettings);
                        finish();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).show();
    }

    /**
     * Called from the timer's onFinish on the main thread. It queries every phone-number row
     * sorted by display name, so a contact with several numbers appears once for each distinct
     * number.
     */
    @SuppressWarnings("MissingPermission")
    private void getContactList() {
        ContentResolver cr = getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null,
                null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (phones != null) {
            // Tracks the numbers already added, so a number that appears in several rows is listed
            // once and the first row in name order wins. For example, "98 76" and "9876" both
            // become "9876", and only the first one is kept.
            HashSet<String> mobileNoSet = new HashSet<String>();
            try {
                final int nameIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                final int numberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String name, number;
                while (phones.moveToNext()) {
                    name = phones.getString(nameIndex);
                    number = phones.getString(numberIndex);
                    number = number.replace(" ", "");
                    if (!mobileNoSet.contains(number)) {
                        Contacts contacts = new Contacts();
                        contacts.setName(name);
                        contacts.setNumber(number);
                        contactsList.add(contacts);
                        mobileNoSet.add(number);
                        Log.i("hvy", "onCreaterrView  Phone Number: name = " + name
                                + " No = " + number);
                    }
                }
            } finally {
                // The finally block runs even if reading a row throws. The loading dialog is still
                // hidden, whatever was read so far is shown, and the cursor is closed.
                viewGifDialog.hideDialog();
                // The new adapter wraps the same contactsList and replaces the one from onCreate;
                // select-all refreshes this one from now on.
                adapter = new ReadContactAdapter(ReadContactsActivity.this, contactsList);
                recyclerView.setAdapter(adapter);
                phones.close();
            }
        }
    }
}
