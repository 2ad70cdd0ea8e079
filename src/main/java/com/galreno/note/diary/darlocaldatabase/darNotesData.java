/*
 * SQLiteOpenHelper for MyNotes.db at schema version 1. Its single notes table holds an
 * auto-numbered id, a title, the note text and a date string, and it is created the first time the
 * database is opened.
 */
package com.galreno.note.diary.darlocaldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class darNotesData extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MyNotes.db";
    public static final String TABLE_NOTES = "notes";

    public darNotesData(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NOTES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, note TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row but keeps the table. AUTOINCREMENT ids are not reused afterwards. The
     * helper is closed at the end, so the next call reopens the database.
     */
    public void resetDatabase() {
        getWritableDatabase().delete(TABLE_NOTES, null, null);
        close();
    }
}
