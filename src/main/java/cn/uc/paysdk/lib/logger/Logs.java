/*
 * Thin wrappers over android.util.Log. e appends extra to the message after a space, and w
 * prefixes the message with its code in brackets.
 */
package cn.uc.paysdk.lib.logger;

import android.util.Log;

public class Logs {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, String extra) {
        Log.e(tag, msg + " " + extra);
    }

    public static void w(String tag, int code, String msg) {
        Log.w(tag, "[" + code + "] " + msg);
    }

    public static void logEvent(String tag, String event, String params) {
        Log.i(tag, event + " " + params);
    }
}
