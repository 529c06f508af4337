// Stand-in for com.tencent:mmkv (class com.tencent.mmkv.MMKV), whose AAR loads a native library the
// JVM cannot load. Only the members the app calls; values are kept in the app's SharedPreferences,
// one prefs file per MMKV id, written synchronously.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Remembers the application context; every later call reads the prefs through it. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String id) {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(context) has not run");
        }
        return new MMKV(id);
    }

    // Looked up on each call, so a re-created Application (a new initialize) is used at once.
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    /** SharedPreferences has no double, so the value's bits are kept as a long. */
    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        SharedPreferences p = prefs();
        return p.contains(key) ? Double.longBitsToDouble(p.getLong(key, 0L)) : defaultValue;
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public String[] allKeys() {
        return prefs().getAll().keySet().toArray(new String[0]);
    }
}
