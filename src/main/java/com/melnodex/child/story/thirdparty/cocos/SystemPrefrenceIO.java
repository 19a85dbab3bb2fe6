/*
 * Wraps Android SharedPreferences reads and writes behind a process-wide singleton. Each call
 * opens the named group in private mode through the application context from App.getApp(), so App
 * must be initialised before any method runs. Reads return a fixed default when the key is absent.
 * Writes commit asynchronously with apply(), so a read in the same process sees the new value, but
 * the disk write may still be pending.
 */
package com.melnodex.child.story.thirdparty.cocos;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.App;

/**
 * 读写配置文件的封装
 *
 */

public class SystemPrefrenceIO {
    /**
     * Built eagerly at class load. It holds no fields, so it needs no locking.
     */
    private static final SystemPrefrenceIO ourInstance = new SystemPrefrenceIO();

    public static SystemPrefrenceIO getInstance() {
        return ourInstance;
    }

    private SystemPrefrenceIO() {
    }

    /**
     * The group is looked up again on every call rather than cached. Missing keys read as false
     * here, 0 in the numeric getters, and an empty string in readString.
     */
    public boolean getBool(String group, String key) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    public long getLong(String group, String key) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

    public int readInt(String group, String key) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * A missing key and a stored empty string both return "", so callers cannot tell them apart.
     */
    public String readString(String group, String key) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Each write opens its own editor and applies it at once, so writing two keys makes two
     * separate apply calls.
     */
    public void writeBool(String group, String key, boolean val) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public void writeInt(String group, String key, int val) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public void writeLong(String group, String key, long val) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public void writeString(String group, String key, String val) {
        SharedPreferences sharedPreferences = App.getApp().getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, val);
        editor.apply();
    }
}
