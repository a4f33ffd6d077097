/*
 * Stores the user's profile object and the province/city/district JSON text in a private
 * preferences file named "config", with the profile serialized by fastjson. loadConfig returns a
 * new entity flagged isFirst when nothing has been saved yet, so callers can detect a first
 * launch. The class also holds a token field kept only in memory and a check for external storage.
 */
package com.welmeria.system.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.entity.ConfigEntity;

/**
 * Description：个人信息和省市区数据的本地保存（SharedPreferences，JSON格式）
 */
public class ConfigUtil {

    private static final String PREFS_NAME = "config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_AREA = "area";

    /**
     * 萤石云的accessToken，只保存在内存
     */
    public static String EZ_accessToken;

    /**
     * 读取个人信息；程序第一次启动时还没有保存过，返回isFirst为true的空信息
     */
    public static ConfigEntity loadConfig(Context context) {
        // The null default tells "never saved" apart from any stored JSON.
        String json = getPrefs(context).getString(KEY_CONFIG, null);
        if (json == null) {
            ConfigEntity entity = new ConfigEntity();
            // Only this path sets isFirst; a parsed entity carries whatever isFirst value was
            // saved with it.
            entity.isFirst = true;
            return entity;
        }
        return JSON.parseObject(json, ConfigEntity.class);
    }

    /**
     * 保存个人信息
     */
    public static void saveConfig(Context context, ConfigEntity entity) {
        // commit writes synchronously and blocks the calling thread until the write is done,
        // unlike apply.
        getPrefs(context).edit().putString(KEY_CONFIG, JSON.toJSONString(entity)).commit();
    }

    /**
     * 读取保存的省市区JSON，没有保存过返回null
     */
    public static String loadArea(Context context) {
        return getPrefs(context).getString(KEY_AREA, null);
    }

    /**
     * 保存省市区JSON
     */
    public static void saveArea(Context context, String area) {
        getPrefs(context).edit().putString(KEY_AREA, area).commit();
    }

    /**
     * 存储卡是否可用
     */
    public static boolean hasSdcard() {
        // Only the fully mounted state counts; read-only media returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE means only this app can read the file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
