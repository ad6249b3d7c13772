/*
 * Opens the SDK's private SharedPreferences file. init must run before clearData, or clearData
 * meets a null field.
 */
package cn.uc.paysdk.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK配置数据，初始化时打开
 */
public class SdkPreference {

    public static final String NAME = "ucpaysdk_preference";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void clearData() {
        // commit writes synchronously, so the clear is on disk when this call returns.
        preferences.edit().clear().commit();
    }
}
