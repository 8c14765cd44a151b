/*
 * Stores, deletes and reads back NewMeeting rows in a Room-managed SQLite table named NewMeeting.
 * The constructor builds two statement adapters over one shared RoomDatabase: an upsert adapter
 * that binds all 54 columns, and a delete adapter that binds only uid. insertAll and delete each
 * run their adapter inside an explicit transaction. getAll runs a full-table SELECT and copies
 * each row column by column into a fresh NewMeeting. All columns except uid travel as nullable
 * strings, and null is kept as SQL NULL in both directions.
 */
package com.draremex.easyfield.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements NewMeetingDao using Room's SupportSQLite statements and cursors. Each write pairs a
 * SQL string with a bind method whose 1-based indexes must line up exactly with that string's
 * column list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewMeetingDao_Impl implements NewMeetingDao {
  // Database shared by both adapters and all three DAO methods. Every transaction and query goes
  // through it, so Room's thread and transaction checks apply to all of them.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll call. The adapter acquires a
  // compiled statement per batch and rebinds it for each entity.
  private final EntityInsertionAdapter<NewMeeting> __insertionAdapterOfNewMeeting;

  // Reused by every delete call. Its statement matches rows only by uid, so no other field of the
  // passed meeting affects which row goes.
  private final EntityDeletionOrUpdateAdapter<NewMeeting> __deletionAdapterOfNewMeeting;

  // Only stores the database and creates the adapters. No SQL runs here, because each adapter
  // compiles its statement only when first used.
  public NewMeetingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Upsert adapter: each bind call fills parameters 1 to 54 from one NewMeeting before the
    // statement executes.
    this.__insertionAdapterOfNewMeeting = new EntityInsertionAdapter<NewMeeting>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets SQLite remove an existing row that violates a uniqueness
        // constraint and then insert the new one, instead of aborting. A re-saved meeting
        // therefore overwrites its old row. The 54 column names and the 54 placeholders are
        // positional, so adding or reordering a column means changing this string and the bind
        // indexes together.
        return "INSERT OR REPLACE INTO `NewMeeting` (`uid`,`team_id`,`meeting_date`,`meeting_time`,`member_id`,`end_time`,`note`,`name`,`phone`,`shop_name`,`designation`,`no_of_person`,`address`,`latitude`,`longitude`,`status_n`,`select1`,`select2`,`select3`,`select4`,`select5`,`select6`,`sharing_status`,`shedule_date`,`shedule_time`,`reminder_id`,`photo1`,`photo2`,`voice`,`meeting_type`,`sample_kit`,`email`,`city`,`state`,`taluka`,`district`,`site_id`,`area`,`pincode`,`country`,`website`,`gst`,`source`,`birth_date`,`anny_date`,`request_calling_date_time`,`request_calling_note`,`request_calling_grp_id`,`request_calling_caller_id`,`requestCallName`,`requestCallNo`,`requestCallDt`,`requestCallTime`,`requestCallNote`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMeeting value) {
        // uid is a primitive numeric field, so it can't be null and is bound directly as a long at
        // position 1, matching the first column `uid`.
        stmt.bindLong(1, value.uid);
        // bindString is never given null. A null field is bound with bindNull instead, so the
        // column stores SQL NULL and getAll later reads it back as null, not as text.
        if (value.teamId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.teamId);
        }
        if (value.meetingDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.meetingDate);
        }
        if (value.meetingTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.meetingTime);
        }
        if (value.memberId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.memberId);
        }
        // The field name differs from the column here: meetingEndTime is written to `end_time`,
        // the sixth name in the column list. The same name must be used when reading in getAll.
        if (value.meetingEndTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.meetingEndTime);
        }
        if (value.note == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.note);
        }
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.phone == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.phone);
        }
        if (value.shopName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.shopName);
        }
        if (value.designation == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.designation);
        }
        if (value.noOfPerson == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.noOfPerson);
        }
        if (value.address == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.address);
        }
        if (value.latitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.longitude);
        }
        if (value.status_n == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.status_n);
        }
        if (value.select1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.select1);
        }
        if (value.select2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.select2);
        }
        if (value.select3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.select3);
        }
        if (value.select4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.select4);
        }
        if (value.select5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.select5);
        }
        if (value.select6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.select6);
        }
        if (value.sharingStatus == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.sharingStatus);
        }
        // scheduleDate and scheduleTime go to the columns spelled `shedule_date` and
        // `shedule_time`. Positions 24 and 25 must match those names in the INSERT string, not the
        // field spelling.
        if (value.scheduleDate == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.scheduleDate);
        }
        if (value.scheduleTime == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.scheduleTime);
        }
        if (value.reminderId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.reminderId);
        }
        if (value.photo1 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.photo1);
        }
        if (value.photo2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.photo2);
        }
        if (value.voice == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.voice);
        }
        if (value.meetingType == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.meetingType);
        }
        if (value.sampleKit == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.sampleKit);
        }
        // emailAddress is stored in the column `email` at position 32. Renaming either side
        // without the other would break the round trip through getAll.
        if (value.emailAddress == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.emailAddress);
        }
        if (value.city == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.city);
        }
        if (value.state == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.state);
        }
        if (value.taluka == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.taluka);
        }
        if (value.district == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.district);
        }
        // Fields such as site_id, birth_date and the request_calling_* group use the same names as
        // their columns. The pattern is the same null-or-string binding at the next consecutive
        // index.
        if (value.site_id == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.site_id);
        }
        if (value.area == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.area);
        }
        if (value.pincode == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.pincode);
        }
        if (value.country == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.country);
        }
        if (value.website == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.website);
        }
        if (value.gst == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.gst);
        }
        if (value.source == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.source);
        }
        if (value.birth_date == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.birth_date);
        }
        if (value.anny_date == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.anny_date);
        }
        if (value.request_calling_date_time == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.request_calling_date_time);
        }
        if (value.request_calling_note == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.request_calling_note);
        }
        if (value.request_calling_grp_id == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.request_calling_grp_id);
        }
        if (value.request_calling_caller_id == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.request_calling_caller_id);
        }
        // The four requestCall* fields and requestCallNote take positions 50 to 54. Their columns
        // keep the camel-case spelling, unlike the snake-case request_calling_* columns just
        // before them.
        if (value.requestCallName == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.requestCallName);
        }
        if (value.requestCallNo == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.requestCallNo);
        }
        if (value.requestCallDt == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.requestCallDt);
        }
        if (value.requestCallTime == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.requestCallTime);
        }
        // Position 54 is the last placeholder. A bind index above 54 would fall outside the
        // statement's parameter count.
        if (value.requestCallNote == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.requestCallNote);
        }
      }
    };
    // Delete adapter: its handle method binds one entity and executes the statement, reporting how
    // many rows were affected.
    this.__deletionAdapterOfNewMeeting = new EntityDeletionOrUpdateAdapter<NewMeeting>(__db) {
      @Override
      public String createQuery() {
        // Matching only on uid means a meeting whose uid is not in the table deletes zero rows and
        // raises no error.
        return "DELETE FROM `NewMeeting` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMeeting value) {
        // The single placeholder gets the meeting's uid. Every other field of the passed object is
        // ignored.
        stmt.bindLong(1, value.uid);
      }
    };
  }

  // Writes any number of meetings as one atomic batch. If any row fails, none of the batch is
  // kept. Passing no arguments opens and commits an empty transaction.
  @Override
  public void insertAll(final NewMeeting... newMeetings) {
    // Room's guard that this blocking call isn't made from inside a suspending transaction on the
    // same database.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the loop makes all inserts commit together. Without it, each
    // insert would be committed separately.
    __db.beginTransaction();
    try {
      // Iterates the array, rebinding and executing the shared upsert statement once per meeting,
      // in array order. A later element that conflicts with an earlier one on a unique constraint
      // replaces it.
      __insertionAdapterOfNewMeeting.insert(newMeetings);
      // Marks the work for commit only if every insert returned normally. An exception skips this
      // line, so endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the transaction is always closed. It commits or rolls
      // back depending on whether it was marked successful.
      __db.endTransaction();
    }
  }

  // Removes one meeting by uid inside its own transaction, using the same commit-or-rollback
  // pattern as insertAll. The count of deleted rows is discarded.
  @Override
  public void delete(final NewMeeting newMeeting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the uid and executes the DELETE. The returned row count isn't used, so callers can't
      // tell whether a row actually existed.
      __deletionAdapterOfNewMeeting.handle(newMeeting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every row of the table into a new list, in whatever order SQLite returns them, because
  // the query has no ORDER BY. An empty table gives an empty list, never null.
  @Override
  public List<NewMeeting> getAll() {
    // SQLite table names are case-insensitive, so `newmeeting` refers to the same table that the
    // adapters write as `NewMeeting`.
    final String _sql = "SELECT * FROM newmeeting";
    // Takes a pooled query object with zero bind arguments. It must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The returned
    // cursor has to be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before the loop, not once per row. A
      // missing column makes this step throw, so schema and code must agree on every name read
      // here.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
      final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_date");
      final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_time");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      // Reads `end_time` back into meetingEndTime, the same field the upsert binds at position 6.
      final int _cursorIndexOfMeetingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfNoOfPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_person");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatusN = CursorUtil.getColumnIndexOrThrow(_cursor, "status_n");
      final int _cursorIndexOfSelect1 = CursorUtil.getColumnIndexOrThrow(_cursor, "select1");
      final int _cursorIndexOfSelect2 = CursorUtil.getColumnIndexOrThrow(_cursor, "select2");
      final int _cursorIndexOfSelect3 = CursorUtil.getColumnIndexOrThrow(_cursor, "select3");
      final int _cursorIndexOfSelect4 = CursorUtil.getColumnIndexOrThrow(_cursor, "select4");
      final int _cursorIndexOfSelect5 = CursorUtil.getColumnIndexOrThrow(_cursor, "select5");
      final int _cursorIndexOfSelect6 = CursorUtil.getColumnIndexOrThrow(_cursor, "select6");
      final int _cursorIndexOfSharingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing_status");
      // Uses the `shedule_date` and `shedule_time` spellings to find scheduleDate and
      // scheduleTime, matching the names used when writing.
      final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shedule_date");
      final int _cursorIndexOfScheduleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shedule_time");
      final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_id");
      final int _cursorIndexOfPhoto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo1");
      final int _cursorIndexOfPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo2");
      final int _cursorIndexOfVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "voice");
      final int _cursorIndexOfMeetingType = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_type");
      final int _cursorIndexOfSampleKit = CursorUtil.getColumnIndexOrThrow(_cursor, "sample_kit");
      // The `email` column fills emailAddress, mirroring the binding at position 32.
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTaluka = CursorUtil.getColumnIndexOrThrow(_cursor, "taluka");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfGst = CursorUtil.getColumnIndexOrThrow(_cursor, "gst");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
      final int _cursorIndexOfAnnyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "anny_date");
      final int _cursorIndexOfRequestCallingDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "request_calling_date_time");
      final int _cursorIndexOfRequestCallingNote = CursorUtil.getColumnIndexOrThrow(_cursor, "request_calling_note");
      final int _cursorIndexOfRequestCallingGrpId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_calling_grp_id");
      final int _cursorIndexOfRequestCallingCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_calling_caller_id");
      final int _cursorIndexOfRequestCallName = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCallName");
      final int _cursorIndexOfRequestCallNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCallNo");
      final int _cursorIndexOfRequestCallDt = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCallDt");
      final int _cursorIndexOfRequestCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCallTime");
      final int _cursorIndexOfRequestCallNote = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCallNote");
      // Presizes the list to the cursor's row count. For example, 12 rows give a capacity of 12,
      // and the list ends with 12 items after the loop.
      final List<NewMeeting> _result = new ArrayList<NewMeeting>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once past the last. Each row is
      // visited exactly once, and an empty result skips the body.
      while(_cursor.moveToNext()) {
        final NewMeeting _item;
        // A new object per row is required because every list entry holds its own field values.
        // Reusing one instance would leave the list full of the last row.
        _item = new NewMeeting();
        // uid is read with getInt into the primitive field. No isNull check is done for it, unlike
        // the string columns.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        // Checking isNull first keeps SQL NULL as a Java null. Example: a row whose team_id is
        // NULL yields teamId == null, while a row holding "7" yields the string "7".
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _item.teamId = null;
        } else {
          _item.teamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
          _item.meetingDate = null;
        } else {
          _item.meetingDate = _cursor.getString(_cursorIndexOfMeetingDate);
        }
        if (_cursor.isNull(_cursorIndexOfMeetingTime)) {
          _item.meetingTime = null;
        } else {
          _item.meetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
        }
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _item.memberId = null;
        } else {
          _item.memberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        if (_cursor.isNull(_cursorIndexOfMeetingEndTime)) {
          _item.meetingEndTime = null;
        } else {
          _item.meetingEndTime = _cursor.getString(_cursorIndexOfMeetingEndTime);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfShopName)) {
          _item.shopName = null;
        } else {
          _item.shopName = _cursor.getString(_cursorIndexOfShopName);
        }
        if (_cursor.isNull(_cursorIndexOfDesignation)) {
          _item.designation = null;
        } else {
          _item.designation = _cursor.getString(_cursorIndexOfDesignation);
        }
        if (_cursor.isNull(_cursorIndexOfNoOfPerson)) {
          _item.noOfPerson = null;
        } else {
          _item.noOfPerson = _cursor.getString(_cursorIndexOfNoOfPerson);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfStatusN)) {
          _item.status_n = null;
        } else {
          _item.status_n = _cursor.getString(_cursorIndexOfStatusN);
        }
        if (_cursor.isNull(_cursorIndexOfSelect1)) {
          _item.select1 = null;
        } else {
          _item.select1 = _cursor.getString(_cursorIndexOfSelect1);
        }
        if (_cursor.isNull(_cursorIndexOfSelect2)) {
          _item.select2 = null;
        } else {
          _item.select2 = _cursor.getString(_cursorIndexOfSelect2);
        }
        if (_cursor.isNull(_cursorIndexOfSelect3)) {
          _item.select3 = null;
        } else {
          _item.select3 = _cursor.getString(_cursorIndexOfSelect3);
        }
        if (_cursor.isNull(_cursorIndexOfSelect4)) {
          _item.select4 = null;
        } else {
          _item.select4 = _cursor.getString(_cursorIndexOfSelect4);
        }
        if (_cursor.isNull(_cursorIndexOfSelect5)) {
          _item.select5 = null;
        } else {
          _item.select5 = _cursor.getString(_cursorIndexOfSelect5);
        }
        if (_cursor.isNull(_cursorIndexOfSelect6)) {
          _item.select6 = null;
        } else {
          _item.select6 = _cursor.getString(_cursorIndexOfSelect6);
        }
        if (_cursor.isNull(_cursorIndexOfSharingStatus)) {
          _item.sharingStatus = null;
        } else {
          _item.sharingStatus = _cursor.getString(_cursorIndexOfSharingStatus);
        }
        if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
          _item.scheduleDate = null;
        } else {
          _item.scheduleDate = _cursor.getString(_cursorIndexOfScheduleDate);
        }
        if (_cursor.isNull(_cursorIndexOfScheduleTime)) {
          _item.scheduleTime = null;
        } else {
          _item.scheduleTime = _cursor.getString(_cursorIndexOfScheduleTime);
        }
        if (_cursor.isNull(_cursorIndexOfReminderId)) {
          _item.reminderId = null;
        } else {
          _item.reminderId = _cursor.getString(_cursorIndexOfReminderId);
        }
        if (_cursor.isNull(_cursorIndexOfPhoto1)) {
          _item.photo1 = null;
        } else {
          _item.photo1 = _cursor.getString(_cursorIndexOfPhoto1);
        }
        if (_cursor.isNull(_cursorIndexOfPhoto2)) {
          _item.photo2 = null;
        } else {
          _item.photo2 = _cursor.getString(_cursorIndexOfPhoto2);
        }
        if (_cursor.isNull(_cursorIndexOfVoice)) {
          _item.voice = null;
        } else {
          _item.voice = _cursor.getString(_cursorIndexOfVoice);
        }
        if (_cursor.isNull(_cursorIndexOfMeetingType)) {
          _item.meetingType = null;
        } else {
          _item.meetingType = _cursor.getString(_cursorIndexOfMeetingType);
        }
        if (_cursor.isNull(_cursorIndexOfSampleKit)) {
          _item.sampleKit = null;
        } else {
          _item.sampleKit = _cursor.getString(_cursorIndexOfSampleKit);
        }
        if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
          _item.emailAddress = null;
        } else {
          _item.emailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _item.state = null;
        } else {
          _item.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfTaluka)) {
          _item.taluka = null;
        } else {
          _item.taluka = _cursor.getString(_cursorIndexOfTaluka);
        }
        if (_cursor.isNull(_cursorIndexOfDistrict)) {
          _item.district = null;
        } else {
          _item.district = _cursor.getString(_cursorIndexOfDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfSiteId)) {
          _item.site_id = null;
        } else {
          _item.site_id = _cursor.getString(_cursorIndexOfSiteId);
        }
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _item.area = null;
        } else {
          _item.area = _cursor.getString(_cursorIndexOfArea);
        }
        if (_cursor.isNull(_cursorIndexOfPincode)) {
          _item.pincode = null;
        } else {
          _item.pincode = _cursor.getString(_cursorIndexOfPincode);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _item.website = null;
        } else {
          _item.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        if (_cursor.isNull(_cursorIndexOfGst)) {
          _item.gst = null;
        } else {
          _item.gst = _cursor.getString(_cursorIndexOfGst);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _item.birth_date = null;
        } else {
          _item.birth_date = _cursor.getString(_cursorIndexOfBirthDate);
        }
        if (_cursor.isNull(_cursorIndexOfAnnyDate)) {
          _item.anny_date = null;
        } else {
          _item.anny_date = _cursor.getString(_cursorIndexOfAnnyDate);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallingDateTime)) {
          _item.request_calling_date_time = null;
        } else {
          _item.request_calling_date_time = _cursor.getString(_cursorIndexOfRequestCallingDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallingNote)) {
          _item.request_calling_note = null;
        } else {
          _item.request_calling_note = _cursor.getString(_cursorIndexOfRequestCallingNote);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallingGrpId)) {
          _item.request_calling_grp_id = null;
        } else {
          _item.request_calling_grp_id = _cursor.getString(_cursorIndexOfRequestCallingGrpId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallingCallerId)) {
          _item.request_calling_caller_id = null;
        } else {
          _item.request_calling_caller_id = _cursor.getString(_cursorIndexOfRequestCallingCallerId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallName)) {
          _item.requestCallName = null;
        } else {
          _item.requestCallName = _cursor.getString(_cursorIndexOfRequestCallName);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallNo)) {
          _item.requestCallNo = null;
        } else {
          _item.requestCallNo = _cursor.getString(_cursorIndexOfRequestCallNo);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallDt)) {
          _item.requestCallDt = null;
        } else {
          _item.requestCallDt = _cursor.getString(_cursorIndexOfRequestCallDt);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallTime)) {
          _item.requestCallTime = null;
        } else {
          _item.requestCallTime = _cursor.getString(_cursorIndexOfRequestCallTime);
        }
        if (_cursor.isNull(_cursorIndexOfRequestCallNote)) {
          _item.requestCallNote = null;
        } else {
          _item.requestCallNote = _cursor.getString(_cursorIndexOfRequestCallNote);
        }
        // Adds the fully populated row. The list order follows the cursor's row order.
        _result.add(_item);
      }
      // The return value is computed before the finally block runs, so closing the cursor does not
      // affect the objects already built.
      return _result;
    } finally {
      // Closing here runs even if a column lookup throws. Every cursor opened by DBUtil.query is
      // therefore closed.
      _cursor.close();
      // Returns the query object to its pool only after the cursor that used it is closed.
      _statement.release();
    }
  }

  // Reports that no type converters are needed. Every column is read and written as a plain string
  // or integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
