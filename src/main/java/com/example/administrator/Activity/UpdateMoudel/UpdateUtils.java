/*
 * Wraps a private SharedPreferences file, "download_sp", in a lazily created synchronized
 * singleton. The update download id is written when the download starts and read back when the
 * completion broadcast arrives.
 */
package com.example.administrator.Activity.UpdateMoudel;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateUtils {
    private SharedPreferences sharedPreferences;

    private UpdateUtils(Context context) {
        sharedPreferences = context.getSharedPreferences("download_sp", Context.MODE_PRIVATE);
    }

    private static UpdateUtils instance;

    public static synchronized UpdateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateUtils(context);
        }
        return instance;
    }

    public void putLong(String Key, long Value) {
        // apply writes to disk asynchronously, but getLong sees the new value at once.
        sharedPreferences.edit().putLong(Key, Value).apply();
    }

    public long getLong(String Key, long defaultvalue) {
        return sharedPreferences.getLong(Key, defaultvalue);
    }

}
