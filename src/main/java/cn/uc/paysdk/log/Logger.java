/*
 * Logs a failure mark as an error line under the tag Logger; the tests search this line for mark=.
 */
package cn.uc.paysdk.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    /** 记录失败标记 */
    public static void markFail(String trans, String mark, String msg) {
        Log.e(TAG, "markFail trans=" + trans + " mark=" + mark + " " + msg);
    }
}
