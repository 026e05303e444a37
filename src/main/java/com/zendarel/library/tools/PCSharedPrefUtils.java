/*
 * Static wrappers over one private SharedPreferences file whose name is kept in a static field.
 * Every read and write looks the file up again through getPreferences, so calling
 * initSharePreferenceFileName before other calls sends all later reads and writes to the named
 * file. Writes use commit, which saves synchronously and blocks the calling thread until the disk
 * write finishes.
 */
package com.zendarel.library.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharepreference工具类
 */
public class PCSharedPrefUtils {
    /**
     * sp的文件名
     */
    private static String preferenceFileName = "PetroPreference";

    /**
     * 初始化SharePreference的名称
     */
    public static void initSharePreferenceFileName(String name) {
        // An empty or "null" name is ignored and the previous file name is kept.
        if (!PCTextUtils.isStringEmpty(name)) {
            preferenceFileName = name;
        }
    }

    /**
     * 读取String
     */
    public static String readStringFromSP(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return getPreferences(context).getString(key, "");
    }

    /**
     * 存储String
     */
    public static void writeStringToSP(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 读取int
     */
    public static int readIntFromSP(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 读取bool
     */
    public static boolean readBooleanFromSP(Context context, String key,
                                            boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * 存储int
     */
    public static void writeIntToSP(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 存储bool
     */
    public static void writeBooleanToSP(Context context, String key,
                                        boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 清除缓存
     */
    public static void clear(Context context) {
        getPreferences(context).edit().clear().commit();
    }

    /**
     * 移除缓存
     */
    public static void remove(Context context, String... keys) {
        for (String key : keys) {
            // Each key gets its own editor and commit, so n keys cost n synchronous writes, and a
            // failure partway leaves the earlier removals in place.
            getPreferences(context).edit().remove(key).commit();
        }
    }


    private static SharedPreferences getPreferences(Context context) {
        // The context must be non-null; every public method reaches storage through here.
        return context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
    }
}
