/*
 * Thin wrapper over Android SharedPreferences, reached through one eagerly created instance. Each
 * getter and setter reopens the named preference file in private mode from App.getApp(), so no
 * state is held here. parseAdConfig writes parsed ad settings into AppConfig's static fields
 * instead.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class AppPrefs {
    /**
     * Built once in the static block when the class loads, so getInstance needs no locking and
     * never returns null.
     */
    private static final AppPrefs instance;
    private AppPrefs() {
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    static {
        instance = new AppPrefs();
    }

    public long getLongValue(String pref, String key) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        // A missing key yields 0, so callers cannot tell an absent key from a stored zero.
        return sp.getLong(key, 0);
    }

    public int getIntValue(String pref, String key) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }
    public String getStringValue(String pref, String key) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
    public void putString(String pref, String key, String value) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        edit.apply();
    }
    public void putInt(String pref, String key, int value) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }
    
    public void putBoolean(String pref, String key, boolean value) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }
    public boolean getBoolean(String pref, String key) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }
    public void putLong(String pref, String key, long value) {
        SharedPreferences sp = App.getApp().getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public void parseAdConfig(String jsonConfig) {  // JSON字符串转JSONObject

        // Null or empty input returns early and leaves AppConfig untouched.
        if (jsonConfig == null || jsonConfig.length() == 0) {
            return;
        }
        // Reset first so that a parse failure leaves nBackInterval at -1 rather than an earlier
        // value.
        AppConfig.nBackInterval =  -1;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonConfig);
            AppConfig.adEnable =  jsonObject.getBoolean("adenable");
            AppConfig.nBackInterval = jsonObject.getInt("background");
        } catch (Exception e1) {
            // Any failure turns ads off. Because adenable is read before background, input
            // {"adenable":true} with no background first sets adEnable true, then lands here with
            // adEnable false and nBackInterval -1.
            AppConfig.adEnable =  false;
        }
    }
}
