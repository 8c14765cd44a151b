/*
 * The screen opens in one of two ways. With a client bundle, startMeeting copies the client into
 * SessionManager and starts a new meeting. Without one, it reopens whatever meeting SessionManager
 * still holds. In both cases initUI fills every field from the stored values, and onPause writes
 * the edited fields back for as long as a meeting type is stored. The camera, sample kit, group
 * and request-calling pickers save only photo paths to SessionManager and keep their other choices
 * in activity fields. endMeeting reads the screen, the stored values and these fields into one
 * NewMeeting row, then empties the stored meeting type so later pauses save nothing.
 */
package com.draremex.easyfield.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.GroupSelectPopupAdapter;
import com.draremex.easyfield.adapter.SampleKitPopupAdapter;
import com.draremex.easyfield.db.AppDatabase;
import com.draremex.easyfield.db.NewMeeting;
import com.draremex.easyfield.db.NewMeetingDao;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.EFGroup;
import com.draremex.easyfield.model.SampleKit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records one cold meeting with the client in the "EXTRA_BUNDLE" bundle. While it runs, the client
 * and the filled fields are kept in SessionManager's meeting values, so the hot-call screen's
 * continue card, which passes no bundle, reopens the same meeting. Ending it stores one NewMeeting
 * row and clears the running meeting.
 */
public class AddColdMeetingActivity extends AppCompatActivity {

    /**
     * initUI fills each of these from a SessionManager value. onPause and endMeeting read them
     * back trimmed.
     */
    private EditText edit_shop_name, edit_designation, edit_no_of_person, edit_email, edit_address,
            edit_area, edit_city, edit_taluka, edit_district, edit_state, edit_pincode, edit_country,
            edit_website, edit_gst, edit_source, edit_site_id, edit_birth_date, edit_anny_date, edit_note;
    /**
     * Previews of the two photos. Their file paths live in SessionManager, so a reopened meeting
     * still shows them.
     */
    private ImageView iv_photo1, iv_photo2;
    /**
     * Labels that show the chosen kits, the chosen group and the request-calling summary. Nothing
     * in this class reads them back.
     */
    private TextView tv_sample_kit, tv_request_group, tv_request_calling;
    /**
     * Only startMeeting sets scheduleDate and scheduleTime, so when no bundle was given they keep
     * their initial null. sampleKit starts empty and holds the ids last returned by the kit
     * picker. requestCallingGrpId stays null until a group is picked. These choices live only in
     * this activity, not in SessionManager.
     */
    private String scheduleDate, scheduleTime, sampleKit = "", requestCallingGrpId;
    /**
     * Set only by onRequestCallingSubmit; each is null until that dialog is submitted.
     */
    private String requestCallName, requestCallNo, requestCallDt, requestCallTime, requestCallNote;
    /**
     * The file the last camera intent was told to write. onActivityResult checks that it exists
     * before storing its path.
     */
    private File photoFile;

    /** The meeting_type stored with the row and the SessionManager meeting value while it runs. */
    protected String meetingType() {
        // endMeeting stores this value as the row's meeting type, and initUI compares it with
        // "HOT" to pick the title.
        return "COLD";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);
        // A null bundle means the running meeting is being reopened, so the stored values must not
        // be overwritten.
        Bundle bundle = GoTo.getIntent(this);
        if (bundle != null) {
            startMeeting(bundle);
        }
        // Must come after startMeeting, because the fields are filled from the values it has just
        // saved.
        initUI();
    }

    /** Keeps the client from the bundle as the running meeting, starting now. */
    private void startMeeting(Bundle bundle) {
        // A single Date feeds both formats, so the stored start date and start time describe the
        // same instant.
        Date now = new Date();
        SessionManager.saveMeeting(meetingType());
        SessionManager.saveStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        SessionManager.saveStartTime(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
        // A missing key becomes an empty string, and a missing isEdit becomes "0", so later reads
        // from SessionManager get text and not null.
        SessionManager.saveMemberId(bundle.getString("MemberId", ""));
        SessionManager.saveMemberName(bundle.getString("NAME", ""));
        SessionManager.saveMemberPhone(bundle.getString("PHONE", ""));
        SessionManager.saveMemberShopName(bundle.getString("SHOPNAME", ""));
        SessionManager.saveReminderID(bundle.getString("REMINDERID", ""));
        SessionManager.saveEdit(bundle.getString("isEdit", "0"));
        SessionManager.saveEmail(bundle.getString("email", ""));
        SessionManager.saveAddress(bundle.getString("address", ""));
        SessionManager.saveArea(bundle.getString("area", ""));
        SessionManager.saveCity(bundle.getString("city", ""));
        SessionManager.saveTaluka(bundle.getString("taluka", ""));
        SessionManager.saveDistrict(bundle.getString("district", ""));
        SessionManager.saveState(bundle.getString("state", ""));
        SessionManager.savePinCode(bundle.getString("pincode", ""));
        SessionManager.saveCountry(bundle.getString("country", ""));
        SessionManager.saveWebsite(bundle.getString("website", ""));
        SessionManager.saveGst(bundle.getString("gst", ""));
        SessionManager.saveSource(bundle.getString("source", ""));
        SessionManager.saveSiteId(bundle.getString("site_id", ""));
        SessionManager.saveBirthDate(bundle.getString("birth_date", ""));
        SessionManager.saveAnnyDate(bundle.getString("anny_date", ""));
        // These fields are not in the bundle. Resetting them keeps the values of an earlier
        // meeting from showing in a new one.
        SessionManager.saveDesignation("");
        SessionManager.saveNoOfPersons("");
        SessionManager.saveNote("");
        SessionManager.savePhoto1("");
        SessionManager.savePhoto2("");
        // getString is called here without a default, so a missing key gives null, which
        // endMeeting stores as it is.
        scheduleDate = bundle.getString("shedule_date");
        scheduleTime = bundle.getString("shedule_time");
    }

    private void initUI() {
        TextView tv_title = findViewById(R.id.tv_title);
        // Any other meeting type, cold included, gets the cold title.
        tv_title.setText(meetingType().equals("HOT") ? "Hot Meeting" : "Cold Meeting");
        ((TextView) findViewById(R.id.tv_client_name)).setText(SessionManager.getMemberName());
        ((TextView) findViewById(R.id.tv_client_phone)).setText(SessionManager.getMemberPhone());
        // Every field takes its stored value, so a meeting reopened from the continue card shows
        // what onPause last saved.
        edit_shop_name = field(R.id.edit_shop_name, SessionManager.getMemberShopName());
        edit_designation = field(R.id.edit_designation, SessionManager.getDesignation());
        edit_no_of_person = field(R.id.edit_no_of_person, SessionManager.getNoOfPersons());
        edit_email = field(R.id.edit_email, SessionManager.getEmail());
        edit_address = field(R.id.edit_address, SessionManager.getAddress());
        edit_area = field(R.id.edit_area, SessionManager.getArea());
        edit_city = field(R.id.edit_city, SessionManager.getCity());
        edit_taluka = field(R.id.edit_taluka, SessionManager.getTaluka());
        edit_district = field(R.id.edit_district, SessionManager.getDistrict());
        edit_state = field(R.id.edit_state, SessionManager.getState());
        edit_pincode = field(R.id.edit_pincode, SessionManager.getPinCode());
        edit_country = field(R.id.edit_country, SessionManager.getCountry());
        edit_website = field(R.id.edit_website, SessionManager.getWebsite());
        edit_gst = field(R.id.edit_gst, SessionManager.getGst());
        edit_source = field(R.id.edit_source, SessionManager.getSource());
        edit_site_id = field(R.id.edit_site_id, SessionManager.getSiteId());
        edit_birth_date = field(R.id.edit_birth_date, SessionManager.getBirthDate());
        edit_anny_date = field(R.id.edit_anny_date, SessionManager.getAnnyDate());
        edit_note = field(R.id.edit_note, SessionManager.getNote());
        iv_photo1 = findViewById(R.id.iv_photo1);
        iv_photo2 = findViewById(R.id.iv_photo2);
        // An empty stored path leaves the layout's own image in place.
        showPhoto(iv_photo1, SessionManager.getPhoto1());
        showPhoto(iv_photo2, SessionManager.getPhoto2());
        tv_sample_kit = findViewById(R.id.tv_sample_kit);
        tv_request_group = findViewById(R.id.tv_request_group);
        tv_request_calling = findViewById(R.id.tv_request_calling);

        // Back only finishes the screen. onPause then keeps the fields, and the meeting stays
        // running.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        iv_photo1.setOnClickListener(v -> takePhoto(1));
        iv_photo2.setOnClickListener(v -> takePhoto(2));
        findViewById(R.id.btn_sample_kit).setOnClickListener(v -> getSampleKits());
        findViewById(R.id.btn_request_group).setOnClickListener(v -> getGroups());
        findViewById(R.id.btn_request_calling).setOnClickListener(v -> requestCallingDialog());
        findViewById(R.id.btn_end_meeting).setOnClickListener(v -> endMeeting());
    }

    /**
     * Looks up an edit text, sets its text, and returns it so initUI can keep the reference in one
     * line.
     */
    private EditText field(int id, String value) {
        EditText editText = findViewById(id);
        editText.setText(value);
        return editText;
    }

    /**
     * Trims the text, so a field holding only spaces is read as an empty string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Keeps what the user has filled while the meeting runs, for the continue card. */
    @Override
    protected void onPause() {
        super.onPause();
        // An empty meeting type means no meeting is running, as after endMeeting cleared it, so
        // nothing is saved. Photos are left out here because onActivityResult stores them as soon
        // as they are taken.
        if (!SessionManager.getMeeting().equalsIgnoreCase("")) {
            SessionManager.saveMemberShopName(text(edit_shop_name));
            SessionManager.saveDesignation(text(edit_designation));
            SessionManager.saveNoOfPersons(text(edit_no_of_person));
            SessionManager.saveEmail(text(edit_email));
            SessionManager.saveAddress(text(edit_address));
            SessionManager.saveArea(text(edit_area));
            SessionManager.saveCity(text(edit_city));
            SessionManager.saveTaluka(text(edit_taluka));
            SessionManager.saveDistrict(text(edit_district));
            SessionManager.saveState(text(edit_state));
            SessionManager.savePinCode(text(edit_pincode));
            SessionManager.saveCountry(text(edit_country));
            SessionManager.saveWebsite(text(edit_website));
            SessionManager.saveGst(text(edit_gst));
            SessionManager.saveSource(text(edit_source));
            SessionManager.saveSiteId(text(edit_site_id));
            SessionManager.saveBirthDate(text(edit_birth_date));
            SessionManager.saveAnnyDate(text(edit_anny_date));
            SessionManager.saveNote(text(edit_note));
        }
    }

    private void showPhoto(ImageView imageView, String path) {
        // An empty path means no photo has been taken yet.
        if (!path.isEmpty()) {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    /** The camera writes the photo into this app's files; requestCode 1 or 2 says which photo. */
    private void takePhoto(int requestCode) {
        // The current time in milliseconds gives each shot its own file name, so a second photo
        // never replaces the first file.
        photoFile = new File(GoTo.getDir(this), "meeting_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI from FileProvider, not a file path. The
        // authority must match a provider that covers GoTo.getDir, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.draremex.easyfield.provider", photoFile));
        // Lets the camera app write to the URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The request code comes back in onActivityResult and chooses the slot. For example,
        // tapping iv_photo2 sends 2, and the result is stored with savePhoto2.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot, or a file the camera never wrote, leaves the stored photo and its
        // preview unchanged.
        if (resultCode != RESULT_OK || photoFile == null || !photoFile.exists()) {
            return;
        }
        // The path is saved first and then read back from SessionManager for the preview, so
        // screen and storage agree.
        if (requestCode == 1) {
            SessionManager.savePhoto1(photoFile.getAbsolutePath());
            showPhoto(iv_photo1, SessionManager.getPhoto1());
        } else if (requestCode == 2) {
            SessionManager.savePhoto2(photoFile.getAbsolutePath());
            showPhoto(iv_photo2, SessionManager.getPhoto2());
        }
    }

    /** A dialog with a list and one button, which the popup adapters take as their own. */
    private Dialog newSelectDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_select_list);
        return dialog;
    }

    /**
     * The layout manager has to be set before the adapter can show rows. The dialog opens only
     * once the list is ready.
     */
    private void showSelectDialog(RecyclerView.Adapter<?> adapter, Dialog dialog) {
        RecyclerView rv_select = dialog.findViewById(R.id.rv_select);
        rv_select.setLayoutManager(new LinearLayoutManager(this));
        rv_select.setAdapter(adapter);
        dialog.show();
    }

    /** The kits given at this meeting, picked from samplekit/getlist. */
    private void getSampleKits() {
        // The kit list is loaded again on every tap, so each dialog shows the server's current
        // stock.
        AndroidNetworking.post(Const.BASE_URL + "samplekit/getlist")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        JSONArray array = jsonObject.optJSONArray("response");
                        // A failed request and a response without a list are treated alike: the
                        // toast shows the server's error text and no dialog opens.
                        if (!jsonObject.optString("success").equalsIgnoreCase("1") || array == null) {
                            Toast.makeText(AddColdMeetingActivity.this, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ArrayList<SampleKit> sampleKits = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            SampleKit kit = new SampleKit();
                            kit.setId(object.optString("id"));
                            kit.setName(object.optString("name"));
                            kit.setCurrentStock(object.optString("current_stock"));
                            sampleKits.add(kit);
                        }
                        Dialog dialog = newSelectDialog();
                        // btn_spend_kit is the dialog's single button, which the adapter drives.
                        // The last argument passes the current ids to the adapter.
                        showSelectDialog(new SampleKitPopupAdapter(AddColdMeetingActivity.this, sampleKits,
                                dialog.findViewById(R.id.btn_spend_kit), (ids, names) -> {
                            // Each confirmed pick replaces the earlier ids and names; it does not
                            // add to them.
                            sampleKit = ids;
                            tv_sample_kit.setText(names);
                            dialog.dismiss();
                        }, sampleKit), dialog);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("ERRROR", String.valueOf(anError.getErrorCode()));
                    }
                });
    }

    /** The group asked to call this client, picked from group/getgroup. */
    private void getGroups() {
        // Unlike the kit list, this response nests its list under response.data.
        AndroidNetworking.post(Const.BASE_URL + "group/getgroup")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        JSONObject response = jsonObject.optJSONObject("response");
                        if (!jsonObject.optString("success").equalsIgnoreCase("1") || response == null) {
                            Toast.makeText(AddColdMeetingActivity.this, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONArray data = response.optJSONArray("data");
                        ArrayList<EFGroup> groups = new ArrayList<>();
                        // A missing data array gives an empty list, but the dialog still opens.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            EFGroup group = new EFGroup();
                            group.setId(data.optJSONObject(i).optString("groupid"));
                            group.setName(data.optJSONObject(i).optString("name"));
                            groups.add(group);
                        }
                        Dialog dialog = newSelectDialog();
                        showSelectDialog(new GroupSelectPopupAdapter(AddColdMeetingActivity.this, groups,
                                dialog.findViewById(R.id.btn_spend_kit), (grpId, grpName) -> {
                            // Only the group id is stored with the meeting; the name is used just
                            // for display.
                            requestCallingGrpId = grpId;
                            tv_request_group.setText(grpName);
                            dialog.dismiss();
                        }), dialog);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("ERRROR", String.valueOf(anError.getErrorCode()));
                    }
                });
    }

    /**
     * The hot subclass overrides this to supply its own listener class. Both listeners end up
     * calling onRequestCallingSubmit with the same arguments.
     */
    protected View.OnClickListener requestCallingListener(EditText name, EditText number, EditText date, EditText time, EditText note, Dialog dialog) {
        return new AddColdMeetingRequestCallingListener(this, name, number, date, time, note, dialog);
    }

    /** Asks for someone else to be called: name, number, date, time and a note. */
    private void requestCallingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_request_calling);
        Button btn_request_submit = dialog.findViewById(R.id.btn_request_submit);
        btn_request_submit.setOnClickListener(requestCallingListener(dialog.findViewById(R.id.edit_request_name),
                dialog.findViewById(R.id.edit_request_number), dialog.findViewById(R.id.edit_request_date),
                dialog.findViewById(R.id.edit_request_time), dialog.findViewById(R.id.edit_request_note), dialog));
        dialog.show();
        // Makes the dialog as wide as the screen, keeping its height to its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The five inputs are read trimmed into fields. Submitting again replaces all of them.
     */
    public void onRequestCallingSubmit(EditText edit_request_name, EditText edit_request_number, EditText edit_request_date, EditText edit_request_time, EditText edit_request_note, Dialog dialog, View view) {
        requestCallName = text(edit_request_name);
        requestCallNo = text(edit_request_number);
        requestCallDt = text(edit_request_date);
        requestCallTime = text(edit_request_time);
        requestCallNote = text(edit_request_note);
        // The label shows the four values separated by spaces and leaves out the note. For
        // example, name N, number 1, date D and time T show as "N 1 D T".
        tv_request_calling.setText(requestCallName + " " + requestCallNo + " " + requestCallDt + " " + requestCallTime);
        dialog.dismiss();
    }

    /** Stores the meeting as one new NewMeeting row, then clears the running meeting. */
    private void endMeeting() {
        // getInstance depends on AppDatabase.init having run when the application started.
        NewMeetingDao dao = AppDatabase.getInstance().newMeetingDao();
        NewMeeting meeting = new NewMeeting();
        // The new uid is one more than the largest stored uid. For example, stored uids 3, 7 and 5
        // give 8.
        for (NewMeeting stored : dao.getAll()) {
            meeting.uid = Math.max(meeting.uid, stored.uid);
        }
        meeting.uid++;
        meeting.teamId = SessionManager.getLoginTeamId();
        meeting.meetingType = meetingType();
        // The start date and start time come from startMeeting, so a reopened meeting keeps its
        // first start. Only the end time is taken now.
        meeting.meetingDate = SessionManager.getStartDate();
        meeting.meetingTime = SessionManager.getStartTime();
        meeting.meetingEndTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        meeting.memberId = SessionManager.getMemberId();
        meeting.name = SessionManager.getMemberName();
        meeting.phone = SessionManager.getMemberPhone();
        meeting.reminderId = SessionManager.getReminderID();
        meeting.scheduleDate = scheduleDate;
        meeting.scheduleTime = scheduleTime;
        // The screen fields are read directly because onPause has not yet saved the latest edits.
        meeting.shopName = text(edit_shop_name);
        meeting.designation = text(edit_designation);
        meeting.noOfPerson = text(edit_no_of_person);
        meeting.emailAddress = text(edit_email);
        meeting.address = text(edit_address);
        meeting.area = text(edit_area);
        meeting.city = text(edit_city);
        meeting.taluka = text(edit_taluka);
        meeting.district = text(edit_district);
        meeting.state = text(edit_state);
        meeting.pincode = text(edit_pincode);
        meeting.country = text(edit_country);
        meeting.website = text(edit_website);
        meeting.gst = text(edit_gst);
        meeting.source = text(edit_source);
        meeting.site_id = text(edit_site_id);
        meeting.birth_date = text(edit_birth_date);
        meeting.anny_date = text(edit_anny_date);
        meeting.note = text(edit_note);
        // Photo paths come from SessionManager, where onActivityResult put them.
        meeting.photo1 = SessionManager.getPhoto1();
        meeting.photo2 = SessionManager.getPhoto2();
        // Values that were never picked stay as they are: sampleKit as an empty string, and the
        // group and request-calling fields as null.
        meeting.sampleKit = sampleKit;
        meeting.request_calling_grp_id = requestCallingGrpId;
        meeting.requestCallName = requestCallName;
        meeting.requestCallNo = requestCallNo;
        meeting.requestCallDt = requestCallDt;
        meeting.requestCallTime = requestCallTime;
        meeting.requestCallNote = requestCallNote;
        dao.insertAll(meeting);
        // finish() causes onPause to run next, and with the meeting type now empty it saves
        // nothing. This also ends the running meeting for the continue card.
        SessionManager.saveMeeting("");
        Toast.makeText(this, "Meeting Saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
