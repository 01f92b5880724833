/*
 * Sets up one multi-process MMKV store at startup. On the first run only, it moves the
 * "SPStoreManager" SharedPreferences into that store, and the Is_Copy_MMKV flag records that the
 * move is done.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class MMKVInitializer{

    /**
     * MMKV的存储实现
     */
    public static MMKV mmkv;

    public static MMKV getMmkv(){
        return mmkv;
    }

    public static void init(Context context){
        MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        final boolean isCopyMMKV = mmkv.decodeBool("Is_Copy_MMKV", false);
        if (!isCopyMMKV) {
            SharedPreferences preferences = context.getSharedPreferences("SPStoreManager", Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(preferences);
            // The old preferences are cleared after the import and the flag is set, so a later
            // init never imports the same values again.
            preferences.edit().clear().apply();
            mmkv.encode("Is_Copy_MMKV", true);
        }
    }
}
