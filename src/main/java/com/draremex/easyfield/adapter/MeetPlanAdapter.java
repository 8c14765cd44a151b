/*
 * Binds a list of scheduled meetings into RecyclerView rows and drives three row actions: a phone
 * call, a jump to the meeting-recording screen, and a popup with the member's details and past
 * meetings. Two parallel lists feed the rows. One holds the meeting data for each position, the
 * other an optional section header for each position, and filterList swaps both at once. Tapping a
 * row posts the member id to the server, fills a dialog from the member record, then sends one FAQ
 * request for each past meeting. Each FAQ reply adds its meeting to a shared list, re-sorts it and
 * installs a new AllLastCallAdapter. The call button goes through a Dexter runtime-permission
 * check and falls back to a settings dialog when CALL_PHONE is refused.
 */
package com.draremex.easyfield.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.activity.AddColdMeetingActivity;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.Calendar;
import com.draremex.easyfield.model.LastMeetInfo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps no selection or paging state. Every row is rebuilt from the two lists on each
 * bind, and the click listeners are reattached there.
 */
public class MeetPlanAdapter extends RecyclerView.Adapter<MeetPlanAdapter.ViewHolder1> {
    /**
     * Row data, indexed by adapter position. Its size alone sets getItemCount, so categoryNameList
     * must hold at least as many entries, or binding a row throws IndexOutOfBoundsException.
     */
    List<Calendar> sectionItemList;
    /**
     * Section header text for each position. An empty string hides the header for that row.
     */
    ArrayList<String> categoryNameList;

    /**
     * Used to inflate rows, build dialogs, show toasts and start activities. The record button
     * casts it to Activity, so it must be an Activity for that path.
     */
    Context context;
    /**
     * Replaced by a new list on every member response. Code reading this field from outside sees
     * the entries of the most recently opened member, which fill in gradually as FAQ replies
     * arrive.
     */
    public ArrayList<LastMeetInfo> lastMeetInfoList = new ArrayList<>();
    /**
     * Stores the caller's lists by reference, so changes the caller makes to them show up on the
     * next bind.
     */
    public MeetPlanAdapter(Context context, List<Calendar> sectionItemList, ArrayList<String> categoryNameList){
        this.context=context;
        this.sectionItemList=sectionItemList;
        this.categoryNameList=categoryNameList;
    }
    /**
     * Shown when CALL_PHONE is refused. The dialog cannot be cancelled by back or an outside tap,
     * so the user must pick Retry, which opens this app's page in system settings where the
     * permission can be granted by hand, or Cancel.
     */
    private void openPermissionDialog(String Title, String msg) {


        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(Title)
                .setMessage(msg)
                .setPositiveButton("Retry", (dialog1, which) -> {
                    // The package: URI points the settings screen at this app's own details page.
                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK lets the settings screen start even when the context is not an
                    // Activity.
                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myAppSettings);
                })
                .setNegativeButton("Cancel", (dialog1, which) -> {
                    dialog1.dismiss();
                }).show();
    }

    @NonNull
    @Override
    public ViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder1(view);
    }

    /**
     * Each bind resets the visibility and text it touches, because a recycled holder may still
     * carry the previous row's values. The listeners capture the bound position, and filterList
     * calls notifyDataSetChanged, so rows are rebound and those captured positions renewed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MeetPlanAdapter.ViewHolder1 holder, @SuppressLint("RecyclerView") int position) {
        if (categoryNameList.get(position).isEmpty()){
            holder.tv_title.setVisibility(View.GONE);
        }
        else {
            holder.tv_title.setVisibility(View.VISIBLE);
        }

        holder.tv_title.setText(categoryNameList.get(position));
        holder.tv_name.setText(sectionItemList.get(position).getCalenderMeet1().getName());
        // Stored meeting dates are parsed as "yyyy-MM-dd HH:mm:ss" and shown as day, full month
        // name, weekday, then 12-hour time with AM/PM. A parse failure is only logged, and the
        // date text is not updated.
        SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // In the output pattern a stored time of 14:05:00 reads 02:05 PM. Month and weekday names
        // come from the device's default locale.
        SimpleDateFormat spf1=new SimpleDateFormat("dd,MMMM EEEE | hh:mm a");
        try {
            java.util.Date  date=spf.parse(sectionItemList.get(position).getCalenderMeet1().getMeetingDate());
            holder.tv_date_time.setText(spf1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A meeting whose member name is empty is drawn as an error row: the message shows and the
        // detail block is hidden. getName must not return null here, or isEmpty throws.
        if (sectionItemList.get(position).getCalenderMeet1().getName().isEmpty()){
            holder.tv_error.setVisibility(View.VISIBLE);
            holder.ll_data.setVisibility(View.GONE);

        }
        else {
            holder.tv_error.setVisibility(View.GONE);
            holder.ll_data.setVisibility(View.VISIBLE);

        }
        // If any of these getters returns null, string concatenation shows the word null after the
        // label.
        holder.tv_note.setText("Note : "+sectionItemList.get(position).getCalenderMeet1().getNote());
        holder.tv_address.setText("Address : "+sectionItemList.get(position).getCalenderMeet1().getAddress());
        holder.tv_last_meeting_date.setText("Last Meet : "+sectionItemList.get(position).getCalenderMeet1().getLastCall());

        // Each tap on the call icon runs a fresh Dexter check for CALL_PHONE, and the result
        // arrives in onPermissionsChecked.
        holder.iv_call.setOnClickListener(view ->
                Dexter.withContext(context)
                        .withPermissions(Manifest.permission.CALL_PHONE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Permanent denial and a plain refusal lead to the same settings dialog,
                        // since in either case no call can be placed.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            openPermissionDialog("Permissions", "All Permission Required");
                        } else if (!report.areAllPermissionsGranted()) {
                            openPermissionDialog("Permissions", "All Permission Required");

                        } else {
                            if (report.areAllPermissionsGranted()) {
                                // ACTION_CALL places the call directly, which is why CALL_PHONE is
                                // needed. The number comes from this row's meeting.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sectionItemList.get(position).getCalenderMeet1().getPhone()));
                                // The permission is checked again directly before startActivity.
                                // If it is not granted, the tap does nothing.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intent);
                            }


                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // No rationale is shown; the request goes straight on to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).check()
        );


        // Tapping anywhere else on the row loads that member's details and past meetings into a
        // popup dialog.
        holder.itemView.setOnClickListener(view ->{

            getAllMembers(sectionItemList.get(position).getCalenderMeet1().getMemberId());
        });
        holder.iv_record.setOnClickListener(v->{
            // The record screen opens only when SessionManager's stored meeting value is empty.
            // Otherwise a toast asks the user to finish the current meeting first.
            if (SessionManager.getMeeting().equalsIgnoreCase("")){
                Bundle bundle=new Bundle();
                // Each extra is put only when its value is non-null, so the receiving screen sees
                // a missing key rather than a null value for absent fields.
                if (sectionItemList.get(position).getCalenderMeet1().getMemberId()!=null){
                    bundle.putString("MemberId",sectionItemList.get(position).getCalenderMeet1().getMemberId());
                }
                if (sectionItemList.get(position).getCalenderMeet1().getName()!=null){
                    bundle.putString("NAME",sectionItemList.get(position).getCalenderMeet1().getName());
                }
                if (sectionItemList.get(position).getCalenderMeet1().getPhone()!=null){
                    bundle.putString("PHONE",sectionItemList.get(position).getCalenderMeet1().getPhone());
                }
                if (sectionItemList.get(position).getCalenderMeet1().getCompanyName()!=null){
                    bundle.putString("SHOPNAME",sectionItemList.get(position).getCalenderMeet1().getCompanyName());
                }
                // Unlike the other extras, REMINDERID and isEdit are put every time, with fixed
                // values.
                bundle.putString("REMINDERID","");
                if (sectionItemList.get(position).getCalenderMeet1().getCity()!=null){
                    bundle.putString("city",sectionItemList.get(position).getCalenderMeet1().getCity());
                }
                if (sectionItemList.get(position).getCalenderMeet1().getEmail()!=null){
                    bundle.putString("email",sectionItemList.get(position).getCalenderMeet1().getEmail());
                }
                if (sectionItemList.get(position).getCalenderMeet1().getAddress()!=null){
                    bundle.putString("address",sectionItemList.get(position).getCalenderMeet1().getAddress());
                }
                bundle.putString("isEdit","0");
                // The cast needs the adapter's context to be an Activity; any other context type
                // throws ClassCastException here.
                GoTo.startWithExtra((Activity) context, AddColdMeetingActivity.class,bundle);

            }
            else {
                Toast.makeText(context, "Finish Meeting First", Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public int getItemCount() {
        // Only sectionItemList sets the count, while categoryNameList is read at the same
        // positions.
        return sectionItemList.size();
    }
    /**
     * Fetches one member's record and meeting history and shows them in a dialog built anew on
     * each call. The request carries the session API key and the member id. The dialog appears
     * only from onResponse, and a JSONException anywhere in the parsing jumps past show(), so
     * nothing appears.
     */
    private void getAllMembers(String memberId) {
        AndroidNetworking.post(Const.BASE_URL + "meeting/getmeetingbyid2")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .addBodyParameter("member_id", memberId)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A new Dialog is inflated on every tap, so nothing from an earlier member remains
                // in its views.
                Dialog infDialog = new Dialog(context);
                infDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                infDialog.setContentView(R.layout.dialog_last_meeting);
                RecyclerView rv_last_meeting= infDialog.findViewById(R.id.rv_last_meeting);
                rv_last_meeting.setLayoutManager(new LinearLayoutManager(context));
                TextView tv_name=infDialog.findViewById(R.id.tv_name);
                TextView tv_phone_number=infDialog.findViewById(R.id.tv_phone_number);
                TextView tv_shop_name=infDialog.findViewById(R.id.tv_shop_name);
                TextView tv_email=infDialog.findViewById(R.id.tv_email);
                TextView tv_address=infDialog.findViewById(R.id.tv_address);
                TextView tv_taluka=infDialog.findViewById(R.id.tv_taluka);
                TextView tv_district=infDialog.findViewById(R.id.tv_district);
                TextView tv_city=infDialog.findViewById(R.id.tv_city);
                TextView tv_area=infDialog.findViewById(R.id.tv_area);
                TextView tv_site_id=infDialog.findViewById(R.id.tv_site_id);
                TextView tv_pincode=infDialog.findViewById(R.id.tv_pincode);
                TextView tv_state=infDialog.findViewById(R.id.tv_state);
                TextView tv_country=infDialog.findViewById(R.id.tv_country);
                TextView tv_birth_date=infDialog.findViewById(R.id.tv_birth_date);
                TextView tv_anniversary_date=infDialog.findViewById(R.id.tv_anniversary_date);
                TextView tv_website=infDialog.findViewById(R.id.tv_website);
                TextView tv_gst=infDialog.findViewById(R.id.tv_gst);
                TextView tv_source=infDialog.findViewById(R.id.tv_source);
                TextView tv_note=infDialog.findViewById(R.id.tv_note);
                TextView tv_meeting_info=infDialog.findViewById(R.id.tv_meeting_info);
                // Clears the window's default background so only the layout's own drawing is
                // visible.
                infDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView tv_no_data= infDialog.findViewById(R.id.tv_no_data);
                ImageView iv_note_close= infDialog.findViewById(R.id.iv_note_close);
                String last_meet_response = response.toString();
                Log.e("last_meet_response", last_meet_response);

                // Each member response gets a new list, which its own FAQ callbacks fill, so late
                // callbacks of an earlier member cannot add to it.
                ArrayList<LastMeetInfo> lastMeetInfoList = MeetPlanAdapter.this.lastMeetInfoList = new ArrayList<>();
                try {
                    JSONArray last_meeting_detail=null;
                    // success is compared as text, so a string "1" and a number 1 both match,
                    // since optString turns either into "1".
                    if (response.optString("success").equalsIgnoreCase("1")) {

                        // The reply must contain response.meeting_data and response.member_data.
                        // optJSONObject and optJSONArray return null when a key is absent.
                        JSONObject last_meeting_response = response.optJSONObject("response");
                        last_meeting_detail = last_meeting_response.optJSONArray("meeting_data");

                        JSONObject meeting_object = last_meeting_response.optJSONObject("member_data");
                        // With at least one past meeting, each meeting becomes its own
                        // LastMeetInfo with its own FAQ request. With none, only the member header
                        // is filled and the meeting-info label is hidden.
                        if (last_meeting_detail.length()!=0){
                            for (int i = 0; i < last_meeting_detail.length(); i++) {

                                // A new object for each meeting matters: each FAQ callback holds
                                // its own entry and adds exactly that one to the list.
                                LastMeetInfo lastMeetInfo = new LastMeetInfo();
                                // The inner loop runs once for each meeting. It copies the member
                                // record into the entry and fills the dialog header, so the header
                                // texts are written again for every meeting with the same values.
                                for (int k = 0; k < 1; k++) {
                                    lastMeetInfo.setClientName(meeting_object.optString("name"));
                                    lastMeetInfo.setPhoneNumber(meeting_object.optString("phone"));
                                    lastMeetInfo.setShopNm(meeting_object.optString("shop_name"));
                                    lastMeetInfo.setNote(meeting_object.optString("note"));
                                    lastMeetInfo.setClientAddress(meeting_object.optString("address"));
                                    lastMeetInfo.setAnniversaryDate(meeting_object.optString("anny_date"));
                                    lastMeetInfo.setBirthDate(meeting_object.optString("birth_date"));
                                    lastMeetInfo.setEmail(meeting_object.optString("email"));
                                    lastMeetInfo.setCity(meeting_object.optString("city"));
                                    lastMeetInfo.setState(meeting_object.optString("state"));
                                    lastMeetInfo.setTaluka(meeting_object.optString("taluka"));
                                    lastMeetInfo.setDistrict(meeting_object.optString("district"));
                                    lastMeetInfo.setSiteId(meeting_object.optString("site_id"));
                                    lastMeetInfo.setArea(meeting_object.optString("area"));
                                    lastMeetInfo.setPinCode(meeting_object.optString("pincode"));
                                    lastMeetInfo.setCountry(meeting_object.optString("country"));
                                    lastMeetInfo.setWebsite(meeting_object.optString("website"));
                                    lastMeetInfo.setGst(meeting_object.optString("gst"));
                                    lastMeetInfo.setSource(meeting_object.optString("source"));
                                    tv_name.setText(meeting_object.optString("name"));
                                    tv_phone_number.setText(meeting_object.optString("phone"));
                                    // The header's shop line reads company_name, while the entry
                                    // above stores shop_name.
                                    tv_shop_name.setText(meeting_object.optString("company_name"));
                                    tv_email.setText(meeting_object.optString("email"));
                                    tv_address.setText(meeting_object.optString("address"));
                                    tv_taluka.setText(meeting_object.optString("taluka"));
                                    tv_district.setText(meeting_object.optString("district"));
                                    tv_city.setText(meeting_object.optString("city"));
                                    tv_area.setText(meeting_object.optString("area"));
                                    tv_site_id.setText(meeting_object.optString("site_id"));
                                    tv_pincode.setText(meeting_object.optString("pincode"));
                                    tv_state.setText(meeting_object.optString("state"));
                                    tv_country.setText(meeting_object.optString("country"));
                                    tv_birth_date.setText(meeting_object.optString("birth_date"));
                                    tv_anniversary_date.setText(meeting_object.optString("anny_date"));
                                    tv_website.setText(meeting_object.optString("website"));
                                    tv_gst.setText(meeting_object.optString("gst"));
                                    tv_source.setText(meeting_object.optString("source"));
                                    tv_note.setText(meeting_object.optString("note"));
                                    // Tag titles come from a JSON string kept in SessionManager.
                                    // When that string is empty, the six title fields stay unset.
                                    if (!(SessionManager.getTags().isEmpty())) {
                                        JSONObject obj = new JSONObject(SessionManager.getTags());
                                        JSONArray array = obj.optJSONArray("response");
                                        // Only the first six tags are kept, with indexes 0 to 5
                                        // mapping to Title1 to Title6; further entries are logged
                                        // and ignored. With three tags, Title4 to Title6 stay
                                        // unset.
                                        for (int h = 0; h < array.length(); h++) {
                                            JSONObject jsonObject1 = array.optJSONObject(h);
                                            Log.e("TITLE123", jsonObject1.optString("title_name"));

                                            if (h == 0) {
                                                lastMeetInfo.setTitle1(jsonObject1.optString("title_name"));
                                            }
                                            if (h == 1) {
                                                lastMeetInfo.setTitle2(jsonObject1.optString("title_name"));
                                            }
                                            if (h == 2) {
                                                lastMeetInfo.setTitle3(jsonObject1.optString("title_name"));

                                            }
                                            if (h == 3) {
                                                lastMeetInfo.setTitle4(jsonObject1.optString("title_name"));

                                            }
                                            if (h == 4) {
                                                lastMeetInfo.setTitle5(jsonObject1.optString("title_name"));

                                            }
                                            if (h == 5) {
                                                lastMeetInfo.setTitle6(jsonObject1.optString("title_name"));

                                            }

                                        }
                                    }
                                }


                                // Per-meeting values are applied after the member values, so for
                                // name, phone, shop name, note and address the meeting's own value
                                // wins.
                                JSONObject object = last_meeting_detail.getJSONObject(i);

                                // getString throws JSONException when a key is missing. That ends
                                // the whole parse in the outer catch and leaves the dialog
                                // unshown, while the fields read with optString below fall back to
                                // an empty string.
                                lastMeetInfo.setClientName(object.getString("name"));
                                lastMeetInfo.setPhoneNumber(object.getString("phone"));
                                lastMeetInfo.setShopNm(object.getString("shop_name"));
                                lastMeetInfo.setStatus(object.getString("status_name"));
                                lastMeetInfo.setNote(object.getString("note"));
                                lastMeetInfo.setDate(object.getString("meeting_date"));
                                lastMeetInfo.setTime(object.getString("meeting_time"));
                                lastMeetInfo.setNoOfPersons(object.optString("no_of_person"));
                                lastMeetInfo.setDesignation(object.optString("designation"));
                                lastMeetInfo.setAppRequirement(object.optString("select1"));
                                lastMeetInfo.setCopyRequired(object.optString("select2"));
                                lastMeetInfo.setBusinessType(object.optString("select3"));
                                lastMeetInfo.setTesting_tag4(object.optString("select4"));
                                lastMeetInfo.setTesting_tag5(object.optString("select5"));
                                lastMeetInfo.setTesting_tag6(object.optString("select6"));
                                lastMeetInfo.setClientAddress(object.optString("address"));
                                lastMeetInfo.setVoice(object.optString("voice"));
                                lastMeetInfo.setMeetingID(object.optString("id"));

                                // The same id is used both as the FAQ request key and, through
                                // getMeetingID, as the sort key below.
                                String meetingID = object.optString("id");
                                Log.e("meetingID", meetingID);


                                // Each meeting is added to the list only after its FAQ answers arrive
                                LastMeetInfo finalLastMeetInfo = lastMeetInfo;
                                // A request is posted for every meeting without waiting on the
                                // previous one, so the replies may arrive in any order.
                                ANRequest faqRequest = AndroidNetworking.post(com.draremex.easyfield.helper.Const.BASE_URL + "faq/getmeetingfaq")
                                        .addBodyParameter("apikey", SessionManager.getApiKey())
                                        .addBodyParameter("meeting_id", meetingID)
                                        .setPriority(Priority.HIGH)
                                        .build();

                                faqRequest.getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {

                                        JSONArray faqArray=null;
                                        Log.i("response_152",response.toString());
                                        try {

                                            // getString throws if success is missing. The error
                                            // path avoids this by passing in a map that sets
                                            // success to 0.
                                            if (response.getString("success").equalsIgnoreCase("1")) {
                                                faqArray = response.optJSONArray("response");
                                                String faqs ="";

                                                // Answers are joined one per line as question, " :
                                                // ", answer. Entries (Size, L) and (Color, Red) give
                                                // "Size : L", a newline, "Color : Red" and a
                                                // trailing newline. An empty array gives an empty
                                                // string.
                                                for (int l = 0; l < faqArray.length(); l++) {
                                                    JSONObject faqObject = faqArray.optJSONObject(l);
                                                    faqs = faqs + faqObject.optString("question") + " : " + faqObject.optString("answer")+"\n";

                                                }

                                                Log.e("addition", faqs);
                                                finalLastMeetInfo.setSetAdditionalOptions(faqs);
                                            } else {

                                                // A failed reply still gives the entry an empty
                                                // options string and still adds it, so a failed FAQ
                                                // lookup leaves the meeting in the list.
                                                finalLastMeetInfo.setSetAdditionalOptions("");
                                                Log.e("error111", response.optString("error"));
                                            }

                                            lastMeetInfoList.add(finalLastMeetInfo);

                                            // Meeting IDs are compared as numbers. Sorting
                                            // ascending and then reversing gives descending
                                            // order. For example, "12", "100" and "11" end up as
                                            // "100", "12", "11". Each FAQ
                                            // response adds one entry and re-sorts the whole list,
                                            // so the final order does not depend on the order the
                                            // responses arrive in.
                                            class SortByDate implements Comparator<LastMeetInfo> {
                                                public int compare(LastMeetInfo a, LastMeetInfo b) {
                                                    return Long.compare(Long.parseLong(a.getMeetingID()), Long.parseLong(b.getMeetingID()));

                                                }
                                            }

                                            // Every meeting id in the list must parse as a long
                                            // for this sort to run.
                                            Collections.sort(lastMeetInfoList, new SortByDate());
                                            Collections.reverse(lastMeetInfoList);

                                            JSONArray finalFaqArray = faqArray;
                                            // A new adapter is installed after every FAQ reply
                                            // over the same list object. It receives only the FAQ
                                            // array of the reply that just arrived, which is null
                                            // when that reply failed.
                                            AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(context, lastMeetInfoList, iv_note_close, infDialog, finalFaqArray);
                                            rv_last_meeting.setAdapter(allLastCallAdapter);


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        Log.i("errorr",String.valueOf(anError.getResponse()));
                                        // A network failure is turned into a reply with success
                                        // set to 0, so the meeting is still added with empty
                                        // options and the list is still re-sorted.
                                        onResponse(new JSONObject(Collections.singletonMap("success", "0")));
                                    }
                                });

                            }
                        }

                        else {
                            // Runs exactly once. It fills the header from the member record and
                            // hides the meeting-info label, since there are no past meetings to
                            // show.
                            for (int i = 0; i < 1; i++) {

                                LastMeetInfo lastMeetInfo = new LastMeetInfo();
                                lastMeetInfo.setClientName(meeting_object.optString("name"));
                                lastMeetInfo.setPhoneNumber(meeting_object.optString("phone"));
                                lastMeetInfo.setShopNm(meeting_object.optString("shop_name"));
                                lastMeetInfo.setNote(meeting_object.optString("note"));
                                lastMeetInfo.setClientAddress(meeting_object.optString("address"));
                                lastMeetInfo.setAnniversaryDate(meeting_object.optString("anny_date"));
                                lastMeetInfo.setBirthDate(meeting_object.optString("birth_date"));
                                lastMeetInfo.setEmail(meeting_object.optString("email"));
                                lastMeetInfo.setCity(meeting_object.optString("city"));
                                lastMeetInfo.setState(meeting_object.optString("state"));
                                lastMeetInfo.setTaluka(meeting_object.optString("taluka"));
                                lastMeetInfo.setDistrict(meeting_object.optString("district"));
                                lastMeetInfo.setSiteId(meeting_object.optString("site_id"));
                                lastMeetInfo.setArea(meeting_object.optString("area"));
                                lastMeetInfo.setPinCode(meeting_object.optString("pincode"));
                                lastMeetInfo.setCountry(meeting_object.optString("country"));
                                lastMeetInfo.setWebsite(meeting_object.optString("website"));
                                lastMeetInfo.setGst(meeting_object.optString("gst"));
                                lastMeetInfo.setSource(meeting_object.optString("source"));
                                // Same tag mapping as above: the first six title_name values
                                // become Title1 to Title6.
                                if (!(SessionManager.getTags().isEmpty())) {

                                    JSONObject obj = new JSONObject(SessionManager.getTags());
                                    JSONArray array = obj.optJSONArray("response");
                                    for (int h = 0; h < array.length(); h++) {
                                        JSONObject jsonObject1 = array.optJSONObject(h);
                                        Log.e("TITLE123", jsonObject1.optString("title_name"));

                                        if (h == 0) {
                                            lastMeetInfo.setTitle1(jsonObject1.optString("title_name"));
                                        }
                                        if (h == 1) {
                                            lastMeetInfo.setTitle2(jsonObject1.optString("title_name"));
                                        }
                                        if (h == 2) {
                                            lastMeetInfo.setTitle3(jsonObject1.optString("title_name"));

                                        }
                                        if (h == 3) {
                                            lastMeetInfo.setTitle4(jsonObject1.optString("title_name"));

                                        }
                                        if (h == 4) {
                                            lastMeetInfo.setTitle5(jsonObject1.optString("title_name"));

                                        }
                                        if (h == 5) {
                                            lastMeetInfo.setTitle6(jsonObject1.optString("title_name"));

                                        }

                                    }
                                }
                                tv_name.setText(meeting_object.optString("name"));
                                tv_phone_number.setText(meeting_object.optString("phone"));
                                // As in the other branch, the header's shop line comes from
                                // company_name.
                                tv_shop_name.setText(meeting_object.optString("company_name"));
                                tv_email.setText(meeting_object.optString("email"));
                                tv_address.setText(meeting_object.optString("address"));
                                tv_taluka.setText(meeting_object.optString("taluka"));
                                tv_district.setText(meeting_object.optString("district"));
                                tv_city.setText(meeting_object.optString("city"));
                                tv_area.setText(meeting_object.optString("area"));
                                tv_site_id.setText(meeting_object.optString("site_id"));
                                tv_pincode.setText(meeting_object.optString("pincode"));
                                tv_state.setText(meeting_object.optString("state"));
                                tv_country.setText(meeting_object.optString("country"));
                                tv_birth_date.setText(meeting_object.optString("birth_date"));
                                tv_anniversary_date.setText(meeting_object.optString("anny_date"));
                                tv_website.setText(meeting_object.optString("website"));
                                tv_gst.setText(meeting_object.optString("gst"));
                                tv_source.setText(meeting_object.optString("source"));
                                tv_note.setText(meeting_object.optString("note"));
                                tv_meeting_info.setVisibility(View.GONE);

                            }
                        }
                        // This adapter is bound at once over the shared list, with no FAQ array.
                        // When there are past meetings, each later FAQ reply replaces it with a
                        // new adapter over the grown list.
                        JSONArray faqArray = null;
                        AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(context, lastMeetInfoList, iv_note_close, infDialog, faqArray);
                        rv_last_meeting.setAdapter(allLastCallAdapter);
                    }
                    else {
                            // A reply without success 1 still opens the dialog. It shows the
                            // no-data text in place of the list, and the header texts stay as the
                            // layout defines them.
                            rv_last_meeting.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }

                    // The same close icon and dialog are also handed to each AllLastCallAdapter.
                    iv_note_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infDialog.dismiss();
                        }
                    });


                    // Copying the current attributes keeps the window's other settings and changes
                    // only the size: full screen width, with height fitted to the content.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(infDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // The size attributes are applied after show(), once the dialog's window is in
                    // place.
                    infDialog.show();
                    infDialog.getWindow().setAttributes(lp);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {

            }
        });


    }
    /**
     * Swaps in new data for filtering and redraws every row. filteredList and categoryNameList
     * must line up position by position, like the constructor's lists.
     */
    public void filterList(ArrayList<Calendar> filteredList,String search, ArrayList<String> categoryNameList) {
        sectionItemList = filteredList;
        this.categoryNameList=categoryNameList;
        notifyDataSetChanged();
    }
    /**
     * Looks up every view of a row once, when the row is created, so binding only sets values.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tv_title,tv_date,tv_error;
        LinearLayout ll_data;
        TextView tv_name;
        TextView tv_date_time,tv_note,tv_address,tv_last_meeting_date;
        ImageView iv_call,iv_record;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);

            tv_title=itemView.findViewById(R.id.tv_title);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_error=itemView.findViewById(R.id.tv_error);
            ll_data=itemView.findViewById(R.id.ll_data);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_date_time=itemView.findViewById(R.id.tv_date_time);
            tv_note=itemView.findViewById(R.id.tv_note);
            tv_address=itemView.findViewById(R.id.tv_address);
            tv_last_meeting_date=itemView.findViewById(R.id.tv_last_meeting_date);
            iv_call=itemView.findViewById(R.id.iv_call);
            iv_record=itemView.findViewById(R.id.iv_record);

        }
    }
}
