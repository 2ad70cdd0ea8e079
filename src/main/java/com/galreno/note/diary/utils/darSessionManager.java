/*
 * Typed access to one private SharedPreferences file named darNotesDiary, holding the font size,
 * date pattern, PIN, PIN-lock switch and search history. Each instance opens the same file, so a
 * value saved through one instance is read back by any other. Saves use apply, which updates
 * memory at once and writes to disk in the background. With nothing saved, the getters give 0,
 * dd-MM-yyyy, false and "".
 */
package com.galreno.note.diary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;

public class darSessionManager {
    private static final String PREF_NAME = "darNotesDiary";
    private static final String KEY_FONT_SIZE = "fontSize";
    private static final String KEY_DATE_FORMAT = "dateFormat";
    private static final String KEY_PIN_LOCK = "pinLock";
    private static final String KEY_PIN = "pin";
    private static final String KEY_SEARCHED_HISTORY = "searchedHistory";
    private final SharedPreferences pref;

    public darSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getFontSize() {
        // Returns 0 when no size was ever saved.
        return pref.getInt(KEY_FONT_SIZE, 0);
    }

    public void saveFontSize(int fontSize) {
        pref.edit().putInt(KEY_FONT_SIZE, fontSize).apply();
    }

    public String getDateFormat() {
        return pref.getString(KEY_DATE_FORMAT, darGlobal.displayformatDate);
    }

    public void saveDateFormat(String dateFormat) {
        pref.edit().putString(KEY_DATE_FORMAT, dateFormat).apply();
    }

    public boolean getPinLock() {
        return pref.getBoolean(KEY_PIN_LOCK, false);
    }

    public void savePinLock(boolean pinLock) {
        pref.edit().putBoolean(KEY_PIN_LOCK, pinLock).apply();
    }

    public String getPin() {
        return pref.getString(KEY_PIN, "");
    }

    public void savePin(String pin) {
        pref.edit().putString(KEY_PIN, pin).apply();
    }

    /**
     * Stores the list as one JSON array string, for example ["milk","bread"]; an empty list is
     * stored as [].
     */
    public void save_SearchedHistory(ArrayList<String> searchedHistory) {
        pref.edit().putString(KEY_SEARCHED_HISTORY, new JSONArray(searchedHistory).toString()).apply();
    }
}
