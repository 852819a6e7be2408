package com.cyrivio.myhome.manager.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrivio.myhome.manager.model.ItemDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents the user is posting (drafts), kept in SQLite ("drafts.db") until the server has
 * them, oldest first, keyed by their local time.
 */
public class DraftCacheManager {

    private static final String TABLE = "draft";

    private final Gson gson = new Gson();
    private Helper helper;

    public DraftCacheManager(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public List<ItemDetail> getAll() {
        List<ItemDetail> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT json FROM " + TABLE + " ORDER BY time", null)) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), ItemDetail.class));
            }
        }
        return list;
    }

    /** The draft posted at that local time, or null. */
    public ItemDetail findByTime(long time) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT json FROM " + TABLE + " WHERE time = ?",
                new String[]{String.valueOf(time)})) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), ItemDetail.class) : null;
        }
    }

    /** Stores the draft as it is now (a new one is added). */
    public void update(ItemDetail item) {
        ContentValues values = new ContentValues();
        values.put("time", item.getCurrentTime());
        values.put("json", gson.toJson(item));
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Forgets the draft of that local time. */
    public void delete(ItemDetail item) {
        delete(item.getCurrentTime());
    }

    public void delete(long time) {
        helper.getWritableDatabase().delete(TABLE, "time = ?", new String[]{String.valueOf(time)});
    }

    public void close() {
        helper.close();
    }

    /** Lets the database go; a later call opens it again. */
    public void release() {
        helper.close();
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "drafts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (time INTEGER PRIMARY KEY, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
