/*
 * A one-table SQLite database records the message ids marked read; marking inserts or replaces a
 * row, and deleting removes the given ids in one transaction.
 */
package com.fenrofen.base.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/** Which alarm messages the user has seen, by message id. */
public class AlertMsgDb extends SQLiteOpenHelper {
    public static final String TABLE = "alert_msg";
    public static final String MSG_ID = "msg_id";
    public static final String IS_READ = "is_read";
    /**
     * Created once, from the application context, by the synchronized getInstance, so every caller
     * shares the same open helper.
     */
    private static AlertMsgDb instance;

    private AlertMsgDb(Context context) {
        super(context, "alert_msg.db", null, 1);
    }

    public static synchronized AlertMsgDb getInstance(Context context) {
        if (instance == null) {
            instance = new AlertMsgDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // msg_id is the primary key, so each message has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (" + MSG_ID + " INTEGER PRIMARY KEY, " + IS_READ + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateAlertMsgIsRead(long msgId) {
        ContentValues values = new ContentValues();
        values.put(MSG_ID, msgId);
        values.put(IS_READ, 1);
        // Replace on conflict makes marking the same message again harmless: the existing row is
        // replaced rather than rejected.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Forgets the messages, as when they are deleted. */
    public void deleteAlertMsgIsRead(List<Long> msgIds) {
        SQLiteDatabase db = getWritableDatabase();
        // If any delete throws, endTransaction runs without the success mark and none of the
        // deletions are kept; an empty list commits nothing.
        db.beginTransaction();
        try {
            for (Long id : msgIds) {
                db.delete(TABLE, MSG_ID + " = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
