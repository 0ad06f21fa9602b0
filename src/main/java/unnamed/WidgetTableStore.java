/*
 * Keeps one row per system widget id. save writes a slot's type, serial, flags and style JSON,
 * updateRow later fills only the four size columns, findRow reads a whole row back, and loadStyle
 * parses a style by serial id. Every call gets its database from SQLiteOpenHelper, which runs
 * onCreate the first time the file is opened.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

/**
 * SQLite table of placed widgets, one row per system widget id.
 */
public class WidgetTableStore extends SQLiteOpenHelper {
    public WidgetTableStore(Context context) {
        super(context, "widget_center.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE widget (system_widget_id INTEGER PRIMARY KEY, widget_id INTEGER, serial_id TEXT,"
                + " locked INTEGER, extra TEXT, style TEXT, restored INTEGER, max_height INTEGER DEFAULT 0,"
                + " max_width INTEGER DEFAULT 0, min_height INTEGER DEFAULT 0, min_width INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public WidgetTableRow findRow(int systemWidgetId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM widget WHERE system_widget_id = ?",
                new String[]{String.valueOf(systemWidgetId)})) {
            // Returns null when the id has no row; try-with-resources closes the cursor either
            // way.
            if (!c.moveToFirst()) {
                return null;
            }
            WidgetTableRow row = new WidgetTableRow();
            // These indexes follow the CREATE TABLE order that SELECT * returns, so adding or
            // reordering columns shifts every index below.
            row.systemWidgetId = c.getInt(0);
            row.widgetId = c.getInt(1);
            row.serialId = c.getString(2);
            row.locked = c.getInt(3) != 0;
            row.extra = c.getString(4);
            row.style = c.getString(5);
            row.restored = c.getInt(6) != 0;
            row.maxHeight = c.getInt(7);
            row.maxWidth = c.getInt(8);
            row.minHeight = c.getInt(9);
            row.minWidth = c.getInt(10);
            return row;
        }
    }

    public void save(int systemWidgetId, int widgetId, String serialId, boolean locked, String extra, String style, boolean restored) {
        ContentValues values = new ContentValues();
        values.put("system_widget_id", systemWidgetId);
        values.put("widget_id", widgetId);
        values.put("serial_id", serialId);
        values.put("locked", locked);
        values.put("extra", extra);
        values.put("style", style);
        values.put("restored", restored);
        // CONFLICT_REPLACE deletes any row with the same system_widget_id first, so saving an
        // existing slot resets the four size columns to their default 0 until updateRow runs
        // again.
        getWritableDatabase().insertWithOnConflict("widget", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Changes only the size columns of an existing row; when no row has this id, nothing is
     * written.
     */
    public void updateRow(WidgetTableRow row) {
        ContentValues values = new ContentValues();
        values.put("max_height", row.maxHeight);
        values.put("max_width", row.maxWidth);
        values.put("min_height", row.minHeight);
        values.put("min_width", row.minWidth);
        getWritableDatabase().update("widget", values, "system_widget_id = ?", new String[]{String.valueOf(row.systemWidgetId)});
    }

    public void delete(int systemWidgetId) {
        getWritableDatabase().delete("widget", "system_widget_id = ?", new String[]{String.valueOf(systemWidgetId)});
    }

    public WidgetStyle loadStyle(String serialId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT style FROM widget WHERE serial_id = ?", new String[]{serialId})) {
            // Falls back to a default WidgetStyle when no row matches or the style column is null;
            // when several rows share a serial id, the first one the cursor returns is used.
            if (c.moveToFirst() && c.getString(0) != null) {
                return new Gson().fromJson(c.getString(0), WidgetStyle.class);
            }
        }
        return new WidgetStyle();
    }
}
