/*
 * Keeps session and form state in Android SharedPreferences behind static getters and setters,
 * plus a helper that hides the soft keyboard. Most setters write one key through a shared editor
 * and then call apply, which updates the in-memory values at once and writes to disk in the
 * background, so a getter called right after sees the new value. Getters return a fixed default
 * when the key is absent, mostly the empty string, but status defaults to done, versionCode to 1,
 * interConnection to 0 and the two charge keys to "0". Each save or set method pairs with the
 * getter that reads the same key.
 */
package com.draremex.easyfield.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

/**
 * Static wrapper over two SharedPreferences files: "couponmodel" holds almost every value, and
 * "login" holds only LoginUserName and SetShareApp. All fields are static, and all but the
 * in-memory password are set only by the constructor, so one instance must be constructed with
 * any Context before any other static method is called. Until then every getter and setter throws NullPointerException.
 * Each later construction rebinds all four fields. No setter validates or trims its argument.
 * Passing null to putString removes the key, so the matching getter then returns its default
 * again.
 */
public class SessionManager {

    //    SharedPreference
    private static SharedPreferences preferences_Sharable;

    //    SharedPreference Editor
    private static SharedPreferences.Editor editor_has_sharable;

    //    SharedPreference
    private static SharedPreferences preferences;

    //    SharedPreference Editor
    private static SharedPreferences.Editor editor_login;

    private static String loginPassword = "";

    /**
     * Both files are opened by name in MODE_PRIVATE, so any Context of the app binds the same two
     * files.
     */
    public SessionManager(Context context) {
        preferences_Sharable = context.getSharedPreferences("couponmodel", Context.MODE_PRIVATE);

        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        // This one editor serves every couponmodel setter, and because each setter calls apply
        // right after its put, no change stays pending in it between calls.
        editor_has_sharable = preferences_Sharable.edit();

        // Used only by saveLoginUserName, saveLoginPassword and saveSetShareApp, whose values are
        // read back through preferences.
        editor_login = preferences.edit();
    }

    /**
     * Removes every key in "couponmodel": the logged-in flag, check-in state, ApiKey, DeviceToken,
     * member, address and charge values. It leaves "login" untouched, so the saved user name and
     * SetShareApp survive a clear. It fetches the file itself, so it works before the constructor
     * has run. It does not rebind editor_has_sharable.
     */
    public static void clearSharePreference(Context context) {
        // Reassigning the field means later getters read through the instance fetched from this
        // context.
        preferences_Sharable = context.getSharedPreferences("couponmodel", Context.MODE_PRIVATE);
        // A fresh editor does the clear. apply empties the in-memory values at once, so isLogged
        // returns false immediately afterwards while the disk write finishes in the background.
        preferences_Sharable.edit().clear().apply();
    }

    public static void setLogged(boolean isLogged) {
        // USER_LOGGED is the flag isLogged reads, with default false, so a fresh install or a
        // cleared file reads as logged out.
        editor_has_sharable.putBoolean("USER_LOGGED", isLogged);
        editor_has_sharable.apply();
    }

    public static void setFirstTime(boolean isLogged) {
        // Despite the parameter name, the value goes to first_time, which isFirstTime reads with
        // default false.
        editor_has_sharable.putBoolean("first_time", isLogged);
        editor_has_sharable.apply();
    }
    public static boolean isFirstTime() {
        return preferences_Sharable.getBoolean("first_time", false);
    }

    public static void setCheckIn(boolean check_in) {
        editor_has_sharable.putBoolean("check_in", check_in);
        editor_has_sharable.apply();
    }
    public static boolean isCheckIn() {
        // Defaults to false, so before any setCheckIn call, or after a clear, this returns false.
        return preferences_Sharable.getBoolean("check_in", false);
    }

    public static void setFirst(boolean isFirst) {
        // first is a separate key from first_time. setFirst and isFirst touch only first.
        editor_has_sharable.putBoolean("first", isFirst);
        editor_has_sharable.apply();
    }

    public static String getStartLat() {
        return preferences_Sharable.getString("startLat", "");
    }

    public static void setStartLog(String log) {
        // Coordinates are stored as the caller's strings without parsing, so an empty string from
        // a getter means nothing was saved, not a zero coordinate.
        editor_has_sharable.putString("startLog", log);
        editor_has_sharable.apply();
    }
    public static String getStartLog() {
        return preferences_Sharable.getString("startLog", "");
    }

    public static void setStartMeetingLat(String lat) {

        // startMeetingLat and startMeetingLog are distinct from startMeetLat and startMeetLog,
        // which saveMeetingPassLat and saveMeetingPassLog use, and from MeetingLat and MeetingLog
        // below. Each pair holds its own values.
        editor_has_sharable.putString("startMeetingLat", lat);
        editor_has_sharable.apply();
    }
    public static String getStartMeetingLat() {
        return preferences_Sharable.getString("startMeetingLat", "");
    }

    public static void setStartMeetingLog(String log) {
        editor_has_sharable.putString("startMeetingLog", log);
        editor_has_sharable.apply();
    }
    public static String getStartMeetingLog() {
        return preferences_Sharable.getString("startMeetingLog", "");
    }


    public static void setMeetingLat(String lat) {

        editor_has_sharable.putString("MeetingLat", lat);
        editor_has_sharable.apply();
    }
    public static String getMeetingLat() {
        return preferences_Sharable.getString("MeetingLat", "");
    }

    public static void setMeetingLog(String log) {
        editor_has_sharable.putString("MeetingLog", log);
        editor_has_sharable.apply();
    }
    public static String getMeetingLog() {
        return preferences_Sharable.getString("MeetingLog", "");
    }


    public static boolean isFirst() {
        return preferences_Sharable.getBoolean("first", false);
    }

    public static boolean isLogged() {
        return preferences_Sharable.getBoolean("USER_LOGGED", false);
    }

    public static void setELC(boolean isLogged) {
        editor_has_sharable.putBoolean("ELC", isLogged);
        editor_has_sharable.apply();
    }

    public static boolean isELC() {
        return preferences_Sharable.getBoolean("ELC", false);
    }

    public static void saveLoginUserName(String id) {

        editor_login.putString("LoginUserName", id);
        editor_login.apply();
    }public static void saveMeetingStatus(String id) {

        editor_has_sharable.putString("status", id);
        editor_has_sharable.apply();
    }
    public static String getMeetingStatus() {
        // Defaults to done rather than "", so before any saveMeetingStatus call, or after a clear,
        // the status reads as done.
        return preferences_Sharable.getString("status", "done");
    }

    public static void saveTotalKm(String id) {

        // Stored as a string, so the value comes back exactly as the caller formatted it.
        editor_has_sharable.putString("totalKm", id);
        editor_has_sharable.apply();
    }
    public static void saveVersionCode(int id) {

        // Stored with putInt. Reading this key through getString, or storing a string under it,
        // makes the SharedPreferences call throw ClassCastException.
        editor_has_sharable.putInt("versionCode", id);
        editor_has_sharable.apply();
    }
    public static int getVersionCode() {
        // Defaults to 1 when no version has been saved, for example after clearSharePreference.
        return preferences_Sharable.getInt("versionCode", 1);
    }
    public static String getTotalKm() {
        return preferences_Sharable.getString("totalKm", "");
    }

    public static void saveCurrentDate(String id) {

        editor_has_sharable.putString("currentDate", id);
        editor_has_sharable.apply();
    }
    /**
     * Returned as the stored string with no date check, so comparing it with today is left to the
     * caller.
     */
    public static String getCurrentDate() {
        return preferences_Sharable.getString("currentDate", "");
    }

    public static String getLoginUserName() {
        // Reads the login file, not couponmodel, so the UserName value written by saveUserName is
        // a different entry.
        return preferences.getString("LoginUserName", "");
    }

    /**
     * Kept in memory only, for as long as the process lives, so the password never reaches a
     * preferences file; a copy that an earlier version wrote to "login" is removed.
     */
    public static void saveLoginPassword(String id) {
        loginPassword = id;
        editor_login.remove("LoginPassword");
        editor_login.apply();
    }
    public static String getLoginPassword() {
        // Returns the value from the last saveLoginPassword call in this process, or "" before
        // one. clearSharePreference does not reset it.
        return loginPassword;
    }

    public static void saveDeviceToken(String id) {

        editor_has_sharable.putString("DeviceToken", id);
        editor_has_sharable.apply();
    }
    public static String getDeviceToken() {
        return preferences_Sharable.getString("DeviceToken", "");
    }

    public static void saveApiKey(String id) {

        editor_has_sharable.putString("ApiKey", id);
        editor_has_sharable.apply();
    }
    public static String getApiKey() {
        return preferences_Sharable.getString("ApiKey", "");
    }

    public static void saveInterConnection(int id) {

        editor_has_sharable.putInt("interConnection", id);
        // interConnection is an int key that getInterConnection reads with default 0, so like
        // versionCode it has to be written with putInt.
        editor_has_sharable.apply();
    }
    public static int getInterConnection() {
        return preferences_Sharable.getInt("interConnection", 0);
    }

    public static void saveUserName(String id) {
        // UserName in couponmodel is separate from LoginUserName in the login file, and
        // getUserName reads this one.
        editor_has_sharable.putString("UserName", id);
        editor_has_sharable.apply();
    }

    public static void saveAddress(String id) {

        editor_has_sharable.putString("address", id);
        editor_has_sharable.apply();
    }
    public static void saveMeetingPassLat(String Lat) {
        editor_has_sharable.putString("startMeetLat", Lat);
        editor_has_sharable.apply();
    }
    public static String getMeetingPassLat() {
        return preferences_Sharable.getString("startMeetLat", "");
    }

    public static void saveMeetingPassLog(String Lat) {
        // The parameter is named Lat, but the value is stored under startMeetLog, which
        // getMeetingPassLog reads back.
        editor_has_sharable.putString("startMeetLog", Lat);
        editor_has_sharable.apply();
    }
    public static String getMeetingPassLog() {
        return preferences_Sharable.getString("startMeetLog", "");
    }

    public static void saveEmail(String id) {

        editor_has_sharable.putString("email", id);
        editor_has_sharable.apply();
    }

    /**
     * photo1 to photo5 are five independent string slots. Each getter returns "" for an unset
     * slot, and saving one leaves the others unchanged.
     */
    public static void savePhoto1(String id) {

        editor_has_sharable.putString("photo1", id);
        editor_has_sharable.apply();
    }
    public static void savePhoto2(String id) {

        editor_has_sharable.putString("photo2", id);
        editor_has_sharable.apply();
    }
    public static void savePhoto3(String id) {

        editor_has_sharable.putString("photo3", id);
        editor_has_sharable.apply();
    }
    public static void savePhoto4(String id) {

        editor_has_sharable.putString("photo4", id);
        editor_has_sharable.apply();
    }
    public static void savePhoto5(String id) {

        editor_has_sharable.putString("photo5", id);
        editor_has_sharable.apply();
    }
    public static void saveBusiness(String id) {

        editor_has_sharable.putString("business", id);
        editor_has_sharable.apply();
    }

    public static String getAddress() {
        return preferences_Sharable.getString("address", "");
    }
    public static String getEmail() {
        return preferences_Sharable.getString("email", "");
    }
    public static String getBusiness() {
        return preferences_Sharable.getString("business", "");
    }

    public static String getPhoto1() {
        return preferences_Sharable.getString("photo1", "");
    }
    public static String getPhoto2() {
        return preferences_Sharable.getString("photo2", "");
    }
    public static String getPhoto3() {
        return preferences_Sharable.getString("photo3", "");
    }
    public static String getPhoto4() {
        return preferences_Sharable.getString("photo4", "");
    }
    public static String getPhoto5() {
        return preferences_Sharable.getString("photo5", "");
    }

    public static void saveTarget(String id) {
        editor_has_sharable.putString("target", id);
        editor_has_sharable.apply();
    }
    public static void saveCompanyName(String id) {
        editor_has_sharable.putString("company_name", id);
        editor_has_sharable.apply();
    }
    public static String getCompanyName() {
        return preferences_Sharable.getString("company_name", "");
    }
    public static void saveTag1(JSONObject object) {
        // Stores the JSON text from toString, for example {"a":1}. getTags returns that text
        // unparsed, so callers rebuild the JSONObject. A null object throws NullPointerException
        // here before anything is written.
        editor_has_sharable.putString("tags", object.toString());
        editor_has_sharable.apply();
    }

    public static String getTags() {
        return preferences_Sharable.getString("tags", "");
    }
    public static String getTarget() {
        return preferences_Sharable.getString("target", "");
    }
//    end date
    public static void saveEndDate(String id) {
        // endDate is stored as the caller's string. No method in this class parses or compares it.
        editor_has_sharable.putString("endDate", id);
        editor_has_sharable.apply();
    }
    public static String getEndDate() {
        return preferences_Sharable.getString("endDate", "");
    }

    public static void saveShareEstimate(String id) {
        editor_has_sharable.putString("ShareEstimate", id);
        editor_has_sharable.apply();
    }
    public static String getShareEstimate() {
        return preferences_Sharable.getString("ShareEstimate", "");
    }


    public static String getUserName() {
        return preferences_Sharable.getString("UserName", "");
    }
    public static void saveLoginTeamId(String id) {
        // Stored under LoginId, which getLoginTeamId reads back.
        editor_has_sharable.putString("LoginId", id);
        editor_has_sharable.apply();
    }public static String getLoginTeamId() {
        return preferences_Sharable.getString("LoginId", "");
    }

    public static void saveIsItUserAdmin(String id) {
        // Stored as a string, not a boolean, so callers compare the returned text, and "" means
        // nothing was saved.
        editor_has_sharable.putString("IsItUserAdmin", id);
        editor_has_sharable.apply();
    }public static String getIsItUserAdmin() {
        return preferences_Sharable.getString("IsItUserAdmin", "");
    }

    public static void savephone(String id) {
        // savephone and getphone share the key phone, which is distinct from MemberPhone.
        editor_has_sharable.putString("phone", id);
        editor_has_sharable.apply();
    }
    public static void saveNote(String id) {
        editor_has_sharable.putString("note", id);
        editor_has_sharable.apply();
    }

    public static String getNote() {
        return preferences_Sharable.getString("note", "");
    }
    public static void saveCity(String id) {
        // city, area, pincode, country, state, district and taluka are separate string keys that
        // default to "". Saving one never changes another.
        editor_has_sharable.putString("city", id);
        editor_has_sharable.apply();
    }

    public static String getCity() {
        return preferences_Sharable.getString("city", "");
    }
    public static void saveArea(String id) {

        editor_has_sharable.putString("area", id);
        editor_has_sharable.apply();
    }
    public static String getArea() {
        return preferences_Sharable.getString("area", "");
    }
    public static void savePinCode(String id) {

        editor_has_sharable.putString("pincode", id);
        editor_has_sharable.apply();
    }
    public static String getPinCode() {
        return preferences_Sharable.getString("pincode", "");
    }
    public static void saveCountry(String id) {
        editor_has_sharable.putString("country", id);
        editor_has_sharable.apply();
    }
    public static String getCountry() {
        return preferences_Sharable.getString("country", "");
    }

    public static void saveWebsite(String id) {
        editor_has_sharable.putString("website", id);
        editor_has_sharable.apply();
    }
    public static String getWebsite() {
        return preferences_Sharable.getString("website", "");
    }
    public static void saveGst(String id) {
        editor_has_sharable.putString("gst", id);
        editor_has_sharable.apply();
    }
    public static String getGst() {
        return preferences_Sharable.getString("gst", "");
    }
    public static void saveSource(String id) {
        editor_has_sharable.putString("source", id);
        editor_has_sharable.apply();
    }
    public static String getSource() {
        return preferences_Sharable.getString("source", "");
    }
    public static void saveTaluka(String taluka) {
        editor_has_sharable.putString("taluka", taluka);
        editor_has_sharable.apply();
    }
    public static String getTaluka() {
        return preferences_Sharable.getString("taluka", "");
    }
    public static void saveSiteId(String site_id) {
        // site_id is kept as text, so an identifier with leading zeros comes back unchanged.
        editor_has_sharable.putString("site_id", site_id);
        editor_has_sharable.apply();
    }
    public static String getSiteId() {
        return preferences_Sharable.getString("site_id", "");
    }
    public static void saveDistrict(String district) {
        editor_has_sharable.putString("district", district);
        editor_has_sharable.apply();
    }
    public static String getDistrict() {
        return preferences_Sharable.getString("district", "");
    }
    public static void saveState(String id) {
        editor_has_sharable.putString("state", id);
        editor_has_sharable.apply();
    }
    public static String getState() {
        return preferences_Sharable.getString("state", "");
    }
    public static void saveAnnyDate(String id) {
        editor_has_sharable.putString("anny_date", id);
        editor_has_sharable.apply();
    }
    public static String getAnnyDate() {
        return preferences_Sharable.getString("anny_date", "");
    }
    public static void saveBirthDate(String id) {
        editor_has_sharable.putString("birth_date", id);
        editor_has_sharable.apply();
    }
    public static String getBirthDate() {
        return preferences_Sharable.getString("birth_date", "");
    }


    public static String getphone() {
        return preferences_Sharable.getString("phone", "");
    }
    public static void saveShareImage(String id) {
        editor_has_sharable.putString("ShareImage", id);
        editor_has_sharable.apply();
    }
    public static void setShareStatus(String id) {
        // ShareStatus is a plain string key. getShareStatus returns "" until something is stored.
        editor_has_sharable.putString("ShareStatus", id);
        editor_has_sharable.apply();
    }
    public static String getShareStatus() {
        return preferences_Sharable.getString("ShareStatus", "");
    }
    public static String getShareImage() {
        return preferences_Sharable.getString("ShareImage", "");
    }
    public static void saveSetShareApp(String id) {
        editor_login.putString("SetShareApp", id);
        editor_login.apply();
    }public static String getSetShareApp() {
        // Read through preferences from the login file, which is the same file saveSetShareApp
        // writes through editor_login.
        return preferences.getString("SetShareApp", "");
    }

    public static void saveVisitingCard(String id) {
        editor_has_sharable.putString("VisitingCard", id);
        editor_has_sharable.apply();
    }
    public static String getVisitingCard() {
        return preferences_Sharable.getString("VisitingCard", "");
    }

    public static void saveBrochureLink(String id) {
        editor_has_sharable.putString("BrochureLink", id);
        editor_has_sharable.apply();
    }
    public static void saveMultiplePdf(String id) {
        // saveMultiplePdf writes the key PDFLink and getMultiplePdf reads it. The string is stored
        // whole, so a list of links stays in whatever single-string form the caller built.
        editor_has_sharable.putString("PDFLink", id);
        editor_has_sharable.apply();
    }

    public static String getMultiplePdf() {
        return preferences_Sharable.getString("PDFLink", "");
    }
    public static String getBrochureLink() {
        return preferences_Sharable.getString("BrochureLink", "");
    }

    public static void saveStartTime(String id) {
        editor_has_sharable.putString("StartTime", id);
        editor_has_sharable.apply();
    }
    public static String getStartTime() {
        return preferences_Sharable.getString("StartTime", "");
    }

    public static void saveStartDate(String id) {
        // StartDate and StartTime are two opaque strings. Nothing here combines or validates them.
        editor_has_sharable.putString("StartDate", id);
        editor_has_sharable.apply();
    }
    public static String getStartDate() {
        return preferences_Sharable.getString("StartDate", "");
    }

    public static void saveMemberId(String id) {
        editor_has_sharable.putString("MemberId", id);
        editor_has_sharable.apply();
    }
    public static String getMemberId() {
        return preferences_Sharable.getString("MemberId", "");
    }

    public static void saveMemberName(String id) {
        editor_has_sharable.putString("MemberName", id);
        editor_has_sharable.apply();
    }
    public static String getMemberName() {
        return preferences_Sharable.getString("MemberName", "");
    }

    public static void saveMemberPhone(String id) {
        editor_has_sharable.putString("MemberPhone", id);
        editor_has_sharable.apply();
    }
    public static String getMemberPhone() {
        return preferences_Sharable.getString("MemberPhone", "");
    }

    public static void saveMemberShopName(String id) {
        editor_has_sharable.putString("MemberShopName", id);
        editor_has_sharable.apply();
    }
    public static String getMemberShopName() {
        return preferences_Sharable.getString("MemberShopName", "");
    }

    public static void saveNoOfPersons(String id) {
        // Kept as a string, so a count such as 3 comes back as "3" and callers parse it
        // themselves. An unset count returns "".
        editor_has_sharable.putString("NoOfPersons", id);
        editor_has_sharable.apply();
    }
    public static String getNoOfPersons() {
        return preferences_Sharable.getString("NoOfPersons", "");
    }

    public static void saveDesignation(String id) {
        editor_has_sharable.putString("designation", id);
        editor_has_sharable.apply();
    }
    public static String getDesignation() {
        return preferences_Sharable.getString("designation", "");
    }

    public static void saveReminderID(String id) {
        editor_has_sharable.putString("ReminderID", id);
        editor_has_sharable.apply();
    }
    public static String getReminderID() {
        return preferences_Sharable.getString("ReminderID", "");
    }

    public static void saveMeeting(String id) {
        editor_has_sharable.putString("Meeting", id);
        editor_has_sharable.apply();
    }
    public static String getMeeting() {
        return preferences_Sharable.getString("Meeting", "");
    }

    public static void saveEdit(String id) {
        // saveEdit and getEdit use the key editable. The value is any string, and "" means none
        // was saved.
        editor_has_sharable.putString("editable", id);
        editor_has_sharable.apply();
    }
    public static String getEdit() {
        return preferences_Sharable.getString("editable", "");
    }

    public static void hideKeyboard(Activity activity) {
        // Uses no SessionManager field, so this works even before the constructor has run.
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //set client
    public static void saveClient(String id) {
        // put and apply are chained on the editor, which has the same effect as the two-statement
        // form in the other setters.
        editor_has_sharable.putString("client", id).apply();
       }
    public static String getClient() {
        return preferences_Sharable.getString("client", "");
    }

    //orderNote
    public static void saveOrderNote(String id) {
        editor_has_sharable.putString("orderNote", id);
        editor_has_sharable.apply();
    }
    public static String getorderNote() {
        return preferences_Sharable.getString("orderNote", "");
    }

    ///Additional charge
    public static void saveAdditionalCharge(String id) {
        editor_has_sharable.putString("AdditionalCharge", id);
        editor_has_sharable.apply();
    }
    public static String getAdditionalCharge() {
        // Defaults to the string "0", so code that parses the result as a number gets zero before
        // any charge is saved, instead of failing on "".
        return preferences_Sharable.getString("AdditionalCharge", "0");
    }
//delivery charge
    public static void saveDeliveryCharge(String id) {
        editor_has_sharable.putString("DeliveryCharge", id);
        editor_has_sharable.apply();
    }
    public static String getDeliveryCharge() {
        // Has the same "0" default as getAdditionalCharge, and a clear brings it back to that
        // value.
        return preferences_Sharable.getString("DeliveryCharge", "0");
    }

}
