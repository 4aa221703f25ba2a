/*
 * Opens app.db at schema version 1 through SQLiteOpenHelper, which calls onCreate to make the ip
 * table the first time the database is opened. queryAll reads that table back as IpEntity objects.
 */
package com.obdara.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdara.app.db.entity.IpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The IP table of the app's own database.
 */
public class IpDao extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "app.db";
    private static final int DATABASE_VERSION = 1;

    public IpDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ip (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far: nothing to upgrade.
    }

    /** Every row, in id order. */
    public List<IpEntity> queryAll() {
        List<IpEntity> entries = new ArrayList<>();
        // Only the ip column is fetched, ordered by the autoincrement id, so rows come back in
        // insertion order. The try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = getReadableDatabase().query("ip", new String[]{"ip"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                entries.add(new IpEntity(cursor.getString(0)));
            }
        }
        return entries;
    }
}
