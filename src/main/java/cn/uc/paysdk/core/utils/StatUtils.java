/*
 * Writes a statistics event as one info line under the tag StatUtils.
 */
package cn.uc.paysdk.core.utils;

import android.util.Log;

/**
 * 统计（写入logcat）
 */
public class StatUtils {

    public static void record(String tag, String event, String params) {
        Log.i("StatUtils", tag + " " + event + " " + params);
    }
}
