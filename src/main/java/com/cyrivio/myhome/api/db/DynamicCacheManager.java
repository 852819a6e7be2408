package com.cyrivio.myhome.api.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrivio.myhome.api.request.ServiceRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local list of posted contents the server is still processing (SQLite "dynamic_cache.db"),
 * checked by HeartBeatService until the server reports them done.
 */
public class DynamicCacheManager extends SQLiteOpenHelper {

    private static final String TABLE = "pending_dynamic";

    public DynamicCacheManager(Context context) {
        super(context, "dynamic_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, sort INTEGER, reason TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ServiceRequestBean> queryAll() {
        List<ServiceRequestBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, sort, reason FROM " + TABLE + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                list.add(new ServiceRequestBean(cursor.getLong(0), cursor.getInt(1), cursor.getString(2)));
            }
        }
        return list;
    }

    public void delete(ServiceRequestBean bean) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
    }
}
