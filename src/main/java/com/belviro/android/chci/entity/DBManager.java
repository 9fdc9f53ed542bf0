package com.belviro.android.chci.entity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local area table (superAreaName, currentAreaName, area_latitude, area_longtitude) used to
 * place the terminal-count markers of the map. DBManager(packageName) opens the database file
 * under the app's databases folder, creating the table when it is missing.
 */
public class DBManager {

    public static final String DB_NAME = "chci_area.db";
    public static final String TABLE = "area";

    private final Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * Opens (creating if needed) the area database of the app packageName.
     */
    public SQLiteDatabase DBManager(String packageName) {
        File dir = context != null ? context.getDatabasePath(DB_NAME).getParentFile()
                : new File("/data/data/" + packageName + "/databases");
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, DB_NAME), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (superAreaName TEXT, currentAreaName TEXT, area_latitude TEXT, area_longtitude TEXT)");
        return db;
    }

    /**
     * All rows matching selection; columns are read in the order superAreaName, currentAreaName,
     * area_latitude, area_longtitude.
     */
    public List<AddMarker> query(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs) {
        List<AddMarker> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, columns, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row matching selection, or an empty AddMarker.
     */
    public AddMarker query2(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs) {
        Cursor cursor = db.query(TABLE, columns, selection, selectionArgs, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? read(cursor) : new AddMarker();
        } finally {
            cursor.close();
        }
    }

    private AddMarker read(Cursor cursor) {
        AddMarker marker = new AddMarker();
        marker.setSuperAreaName(cursor.getString(0));
        marker.setCurrentAreaName(cursor.getString(1));
        marker.setArea_latitude(cursor.getString(2));
        marker.setArea_longtitude(cursor.getString(3));
        return marker;
    }
}
