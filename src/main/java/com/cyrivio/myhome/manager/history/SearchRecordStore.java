/*
 * Persists search records as one JSON array string under a single preference key. Each call reads
 * and parses the whole list, changes it in memory and writes it all back. Save appends without
 * removing duplicates, delete drops every record whose name matches, and clear removes the key so
 * the next read yields an empty list.
 */
package com.cyrivio.myhome.manager.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrivio.myhome.manager.model.CodedItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The searches the user made, oldest first, kept in the app's preferences.
 */
public class SearchRecordStore {

    private static final String PREFS = "search_records";
    private static final String KEY = "records";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SearchRecordStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<CodedItem> getRecords() {
        // A missing key falls back to "[]", giving an empty list; stored JSON null parses to null,
        // which the next line turns into an empty list.
        List<CodedItem> records = gson.fromJson(preferences.getString(KEY, "[]"),
                new TypeToken<List<CodedItem>>() { }.getType());
        return records == null ? new ArrayList<CodedItem>() : records;
    }

    public void save(CodedItem item) {
        List<CodedItem> records = getRecords();
        records.add(item);
        write(records);
    }

    public void delete(String name) {
        List<CodedItem> records = getRecords();
        // An Iterator lets entries be removed during the walk without
        // ConcurrentModificationException; a record with a null name throws NullPointerException
        // here.
        for (Iterator<CodedItem> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getName().equals(name)) {
                it.remove();
            }
        }
        write(records);
    }

    public void clear() {
        preferences.edit().remove(KEY).apply();
    }

    private void write(List<CodedItem> records) {
        // apply writes to disk in the background, but the in-memory preferences hold the new
        // string at once, so an immediate getRecords sees it.
        preferences.edit().putString(KEY, gson.toJson(records)).apply();
    }
}
