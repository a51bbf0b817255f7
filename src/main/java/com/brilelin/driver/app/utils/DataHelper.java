/*
 * Thin singleton wrapper over private SharedPreferences files opened through the Application. Each
 * call gets the file by name through sp and either reads with a fixed default or edits one key
 * with apply. The two-argument forms use the default file SP_NAME, while the three-argument forms
 * take the file name first.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilelin.driver.IronAirApplication;

/**
 * SharedPreferences 读写单例。未指定文件名时使用默认文件 "config"
 * （与 DataSecretHelper 的默认文件相同）。
 */
public class DataHelper {

    public static final String SP_NAME = "config";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DataHelper dataHelper = null;

    private DataHelper() {
    }

    public static DataHelper getInstance() {
        if (dataHelper == null) {
            synchronized (DataHelper.class) {
                if (dataHelper == null) {
                    dataHelper = new DataHelper();
                }
            }
        }
        return dataHelper;
    }

    private SharedPreferences sp(String sqName) {
        // The platform caches one SharedPreferences object per name, so looking it up on every
        // call returns the same instance. MODE_PRIVATE keeps the file to this app.
        return IronAirApplication.getInstance().getSharedPreferences(sqName, Context.MODE_PRIVATE);
    }

    /*--------------------------- 默认文件 config ---------------------------*/

    public void SetStringSF(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp(SP_NAME).edit().putString(key, value).apply();
    }

    public String getStringSF(String key) {
        // Returns null when the key is missing.
        return sp(SP_NAME).getString(key, null);
    }

    public void setBooleanSF(String key, boolean value) {
        sp(SP_NAME).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanSF(String key) {
        return sp(SP_NAME).getBoolean(key, false);
    }

    public boolean getBooleanSF(String key, boolean defValue) {
        return sp(SP_NAME).getBoolean(key, defValue);
    }

    public void SetIntergerSF(String key, int value) {
        sp(SP_NAME).edit().putInt(key, value).apply();
    }

    /**
     * 未存过时返回 -1
     */
    public int getIntergerSF(String key) {
        // A stored -1 reads the same as a missing key.
        return sp(SP_NAME).getInt(key, -1);
    }

    public void removeSF(String key) {
        sp(SP_NAME).edit().remove(key).apply();
    }

    /*--------------------------- 指定文件 ---------------------------*/

    /**
     * @param sqName sp文件名
     */
    public void SetStringSF(String sqName, String key, String value) {
        sp(sqName).edit().putString(key, value).apply();
    }

    /**
     * @param sqName sp文件名
     */
    public String getStringSF(String sqName, String key) {
        return sp(sqName).getString(key, null);
    }

    /**
     * @param sqName sp文件名
     */
    public void removeSF(String sqName, String key) {
        sp(sqName).edit().remove(key).apply();
    }
}
