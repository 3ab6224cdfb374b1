/*
 * Wraps a one-table SQLite database of favourites, which is created the first time it is opened.
 * Rows go in through insert, and any other statement through execute. queryJson reads any query
 * back as a JSON array string, one object per row, with each value keyed by its column name and
 * given as text.
 */
package com.lornedex.ringtone.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored favourites: one row a ringtone, its id and its place in the list (song_name).
 */
public class FavoritesDb extends SQLiteOpenHelper {
    public final String tableName = "favorites";

    public FavoritesDb(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + tableName + " (id integer primary key, song_name integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public long insert(ContentValues values, String table) {
        // Returns the new row id, or -1 when SQLite rejects the row, for example a second row with
        // the same primary key.
        return getWritableDatabase().insert(table, null, values);
    }

    public String queryJson(String sql, String tag) {
        JSONArray rows = new JSONArray();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString turns integer columns into text, so id 1 comes out as "1" in the
                    // JSON.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            // On a JSON error the rows gathered so far are still returned, and the cursor is still
            // closed.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rows.toString();
    }
}
