/*
 * Log wrappers; e prefixes the message with its code in brackets.
 */
package cn.uc.paysdk.utils;

import android.util.Log;

public class SDKLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, int code, String msg) {
        Log.e(tag, "[" + code + "] " + msg);
    }
}
