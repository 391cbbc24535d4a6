/*
 * Lazily created singleton over one private SharedPreferences file named infodata, obtained from
 * AppContext. Writes use apply(), which updates memory at once and writes to disk asynchronously.
 * Reads return fixed defaults when a key is missing.
 */
package com.lantera.shopmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantera.shopmanager.AppContext;

/*
 * The application's preferences data
 */
public class PreferenceHelper {

    private SharedPreferences prefs;
    private static PreferenceHelper instance;

    private PreferenceHelper() {
        prefs = AppContext.getInstance().getSharedPreferences(
                "infodata", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads that call this at the same time from each building an
     * instance.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    /**
     * Each put opens its own editor, so several values are saved as separate apply() calls rather
     * than one batch.
     */
    public void putInt(String name, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public int getInt(String name, int defValue) {
        return prefs.getInt(name, defValue);
    }

    /**
     * A missing key reads as the empty string, and getBoolean likewise defaults to false.
     */
    public String getString(String name) {
        return prefs.getString(name, "");
    }

    public boolean getBoolean(String s) {
        return prefs.getBoolean(s, false);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        editor.apply();
    }

    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public void remove(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(name);
        editor.apply();
    }
}
