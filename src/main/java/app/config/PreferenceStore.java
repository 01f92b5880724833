/*
 * Wraps the shared MMKV instance in a process-wide singleton with typed getters and setters. Lists
 * and non-Parcelable objects are stored as fastjson strings, and Parcelables use MMKV's own
 * encoding. When a key is missing, reads return null, false, 0 or the caller's default, and the
 * JSON readers also return null when parsing fails. MMKVInitializer.init must run before the first
 * getInstance call, because the constructor copies the MMKV reference only once.
 */
package app.config;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import logging.Logger;

import java.util.List;

/**
 * 全局属性持久化在Preferences中的帮助类
 */
public class PreferenceStore {

    public final MMKV mmkv;

    public PreferenceStore(){
        mmkv = MMKVInitializer.getMmkv();
    }

    /**
     * 单例模式实现
     */
    public static synchronized PreferenceStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 静态内部类，用于实现懒加载和线程安全的单例模式实例化。
     */
    public static class InstanceHolder {

        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call.
         */
        public static final PreferenceStore INSTANCE = new PreferenceStore();

        public static PreferenceStore getInstance() {
            return INSTANCE;
        }
    }


    public <T> List<T> getList(String key, Class<T> clazz) {
        try {
            String str = mmkv.getString(key, null);
            if (str != null) {
                // Any parse error, including stored text that is not a JSON array, lands in the
                // catch and yields null instead of an exception.
                return JSON.parseArray(str, clazz);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 根据类型获取对象，需要序列化和反序列化
     */
    public <T> T getObject(String key, Class<?> clazz) {
        // Callers must pick the same kind of class that putObject saw when writing, because
        // Parcelables are stored in MMKV's binary form and everything else as a JSON string.
        if (Parcelable.class.isAssignableFrom(clazz)) {
            return (T) mmkv.decodeParcelable(key, (Class<Parcelable>) clazz);
        } else {
            String json = null;
            try {
                json = mmkv.getString(key, null);
                if (json != null) {
                    return (T) JSON.parseObject(json, clazz);
                }
            } catch (Exception e) {
                // Failures are only logged, and control then falls through to return null.
                Logger.d("getObject error" + e);
            }
        }
        return null;
    }

    public String getString(String key) {
        return mmkv.getString(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mmkv.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return mmkv.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    public float getFloat(String key) {
        return mmkv.getFloat(key, 0);
    }




    /**
     * 根据key删除该配置项
     */
    public void remove(String key) {
        mmkv.remove(key);
    }

    /**
     * 写入该key对应的String对象值
     */
    public void putStringAndCommit(String key, String value) {
        // Goes through the editor and commits at once, unlike putBoolean and putFloat, which call
        // the MMKV setter directly.
        SharedPreferences.Editor editor = mmkv.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 写入对象类型，需要序列化和反序列化
     */
    public void putObject(String key, Object object) {
        if (object instanceof Parcelable) {
            mmkv.encode(key, (Parcelable) object);
        } else {
            // Non-Parcelable values become a fastjson string, which getObject reads back with
            // JSON.parseObject.
            String json = JSON.toJSONString(object);
            mmkv.putString(key, json);
        }
    }

    public <T> void putList(String key, List<T> list) {
        // Stored as a JSON array string, the format getList expects.
        String json = JSON.toJSONString(list);
        mmkv.putString(key, json);
    }
    /**
     * 写入该key对应的boolean对象值
     */
    public void putBoolean(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    /**
     * 写入该key对应的int对象值
     */
    public void putIntAndCommit(String key, int value) {
        SharedPreferences.Editor editor = mmkv.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 写入该key对应的float对象值
     */
    public void putFloat(String key, float value) {
        mmkv.putFloat(key, value);
    }
}
