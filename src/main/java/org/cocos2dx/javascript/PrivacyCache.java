/*
 * Keeps a process-wide map of values under string keys, plus a flag recording whether the privacy
 * agreement has been accepted. Callers check isNotAgreePrivacy, then read with hasCache, getCache
 * or getListCache, or store with putCache. All map access holds the class lock, while logging runs
 * outside it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class PrivacyCache {
    /**
     * 80 seconds in milliseconds: 80 * 1000 = 80,000.
     */
    public static final int GET_DURATION = 80 * 1000;
    /**
     * volatile, so a change made on one thread is seen by readers on other threads without taking
     * the lock.
     */
    private static volatile boolean privacyAgreed;

    /**
     * A plain HashMap; each read and write below holds the PrivacyCache.class lock.
     */
    private static final HashMap<String, Object> cache = new HashMap<>();

    private final static String TAG = "PrivacyCache";
    public static volatile long sGetConnectionInfoTime;

    public static void setPrivacyAgreed(boolean privacyAgreed) {
        PrivacyCache.privacyAgreed = privacyAgreed;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getListCache(String key) {
        final Object object;
        synchronized (PrivacyCache.class) {
            object = cache.get(key);
        }
        // An absent key and a key stored with a null value both return null here; only hasCache
        // tells them apart.
        if (object != null) {
            try {
                Log.d(TAG, "getListCache key=" + key + " value=" + object);
                return (List<T>) object;
            } catch (Exception e) {
                Log.e(TAG, "getListCache: key=" + key + " e=" + e.getMessage());
            }
        }
        Log.d(TAG, "getListCache key=" + key + " return null");
        return null;
    }
    @SuppressWarnings("unchecked")
    public static <T> T getCache(String key) {
        final Object object;
        synchronized (PrivacyCache.class) {
            object = cache.get(key);
        }
        if (object != null) {
            try {
                Log.d(TAG, "getCache key=" + key + " value=" + object);
                return (T) object;
            } catch (Exception e) {
                Log.e(TAG, "getCache: key=" + key + " e=" + e.getMessage());
            }
        }
        Log.d(TAG, "getCache key=" + key + " return null");
        return null;
    }

    /**
     * Returns true until setPrivacyAgreed(true) is called; method is used only in the log line.
     */
    public static boolean isNotAgreePrivacy(String method) {
        if (privacyAgreed) return false;
        Log.d(TAG, "isNotAgreePrivacy false: key=" + method);
        return true;
    }

    public static <T> T putCache(String key, T value) {
        Log.i(TAG, "putCache key=" + key + " value=" + value);
        synchronized (PrivacyCache.class) {
            cache.put(key, value);
        }
        // Returning the value lets a caller store and return a result in one expression.
        return value;
    }

    public static boolean hasCache(String key) {
        synchronized (PrivacyCache.class) {
            return cache.containsKey(key);
        }
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }
}
