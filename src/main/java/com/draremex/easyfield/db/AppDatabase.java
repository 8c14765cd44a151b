package com.draremex.easyfield.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database, holding the recorded meetings. Its implementation is AppDatabase_Impl.
 */
@Database(entities = {NewMeeting.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract NewMeetingDao newMeetingDao();

    /**
     * Opens the database for the app's start, as SessionManager binds its preferences there.
     * Queries may run on the main thread, since a meeting is one small row.
     */
    public static void init(Context context) {
        instance = Room.databaseBuilder(context, AppDatabase.class, "easyfield")
                .allowMainThreadQueries()
                .build();
    }

    public static AppDatabase getInstance() {
        return instance;
    }
}
