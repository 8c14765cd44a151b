/*
 * Declares the three operations on meetings: insert-or-replace by uid, delete of the row matching
 * a meeting's uid, and reading every row.
 */
package com.draremex.easyfield.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The recorded meetings. NewMeetingDao_Impl is its implementation.
 */
@Dao
public interface NewMeetingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NewMeeting... newMeetings);

    @Delete
    void delete(NewMeeting newMeeting);

    /**
     * Rows come back in no set order, because the query has no ORDER BY.
     */
    @Query("SELECT * FROM newmeeting")
    List<NewMeeting> getAll();
}
