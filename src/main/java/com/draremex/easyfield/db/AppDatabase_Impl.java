/*
 * Builds the open helper for the single NewMeeting table and supplies its DAO. createOpenHelper
 * attaches a delegate that creates, drops, opens and validates the table at schema version 1.
 * createInvalidationTracker watches the same table. clearAllTables empties the table in one
 * transaction, and newMeetingDao creates one NewMeetingDao_Impl on first use and hands that same
 * instance out afterwards.
 */
package com.draremex.easyfield.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The Room implementation of AppDatabase, written by hand in the form that Room's processor gives:
 * it creates the NewMeeting table, checks it on open, and hands out NewMeetingDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in newMeetingDao sees a DAO that another thread has fully
  // built.
  private volatile NewMeetingDao _newMeetingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the SQLite schema version the helper opens with. It matches
    // the version in AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table has 54 columns: uid is an INTEGER primary key without AUTOINCREMENT, and every
        // other column is nullable TEXT. This list must stay in step with NewMeeting's fields and
        // with the count checked in onValidateSchema. IF NOT EXISTS lets this run against a file
        // that already has the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewMeeting` (`uid` INTEGER NOT NULL, `team_id` TEXT, `meeting_date` TEXT, `meeting_time` TEXT, `member_id` TEXT, `end_time` TEXT, `note` TEXT, `name` TEXT, `phone` TEXT, `shop_name` TEXT, `designation` TEXT, `no_of_person` TEXT, `address` TEXT, `latitude` TEXT, `longitude` TEXT, `status_n` TEXT, `select1` TEXT, `select2` TEXT, `select3` TEXT, `select4` TEXT, `select5` TEXT, `select6` TEXT, `sharing_status` TEXT, `shedule_date` TEXT, `shedule_time` TEXT, `reminder_id` TEXT, `photo1` TEXT, `photo2` TEXT, `voice` TEXT, `meeting_type` TEXT, `sample_kit` TEXT, `email` TEXT, `city` TEXT, `state` TEXT, `taluka` TEXT, `district` TEXT, `site_id` TEXT, `area` TEXT, `pincode` TEXT, `country` TEXT, `website` TEXT, `gst` TEXT, `source` TEXT, `birth_date` TEXT, `anny_date` TEXT, `request_calling_date_time` TEXT, `request_calling_note` TEXT, `request_calling_grp_id` TEXT, `request_calling_caller_id` TEXT, `requestCallName` TEXT, `requestCallNo` TEXT, `requestCallDt` TEXT, `requestCallTime` TEXT, `requestCallNote` TEXT, PRIMARY KEY(`uid`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `NewMeeting`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection on the RoomDatabase and starts change tracking on it, so
        // observers of NewMeeting get notified.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // The table read back must hold the columns that NewMeetingDao_Impl names.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final TableInfo _existing = TableInfo.read(_db, "NewMeeting");
        // Passes only when the table has exactly 54 columns and one of them is named
        // requestCallNote. The other column names, types and nullability are not compared. For
        // example, a table with 53 columns fails, and opening stops with the message built below.
        final boolean _valid = _existing.columns.size() == 54 && _existing.columns.containsKey("requestCallNote");
        return new RoomOpenHelper.ValidationResult(_valid, _valid ? null : "NewMeeting(com.draremex.easyfield.db.NewMeeting).\n Found:\n" + _existing);
      }
    }, "newmeeting-1", "newmeeting-1");
    // The file name comes from the configuration, which AppDatabase.init sets to easyfield.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // NewMeeting is the only table whose writes are reported to observers.
    return new InvalidationTracker(this, "NewMeeting");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction. If setTransactionSuccessful is not reached,
      // endTransaction in the finally block rolls it back, so either every row goes or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NewMeeting`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public NewMeetingDao newMeetingDao() {
    if (_newMeetingDao != null) {
      return _newMeetingDao;
    }
    // The lock is taken only while the DAO is still null. The second null check stops two threads
    // that both saw null from each building a DAO.
    synchronized (this) {
      if (_newMeetingDao == null) {
        _newMeetingDao = new NewMeetingDao_Impl(this);
      }
      return _newMeetingDao;
    }
  }
}
