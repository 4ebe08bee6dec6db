package com.Rennovik.SunilRennovik.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings store (SharedPreferences). Objects are kept as their Gson JSON.
 */
public class PreferencesHelper {

    private static final String PREFS_NAME = "app_preferences";
    private static PreferencesHelper instance;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void initHelper(Context context) {
        instance = new PreferencesHelper(context);
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObjectValue(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, Object value) {
        preferences.edit().putString(key, new Gson().toJson(value)).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
