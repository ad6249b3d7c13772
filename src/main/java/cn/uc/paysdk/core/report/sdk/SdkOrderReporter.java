/*
 * Logs order results to logcat under the tag SdkOrderReporter, each line carrying the app's
 * package name.
 */
package cn.uc.paysdk.core.report.sdk;

import android.content.Context;
import android.util.Log;

/**
 * SDK订单上报（UC的服务器不可用，写入logcat）
 */
public class SdkOrderReporter {

    private static final String TAG = "SdkOrderReporter";

    public static void reportSuccess(Context context, String extra, String msg, String orderId,
            String payCode, String detail) {
        Log.i(TAG, "success app=" + context.getPackageName() + " order=" + orderId
                + " paycode=" + payCode + " extra=" + extra);
    }

    public static void reportFailure(Context context, String extra, String orderId, String payCode,
            String reason, String detail, boolean cancel) {
        // The cancel flag picks the first word, either "cancel" or "failure"; the tests match on
        // that word to tell a cancelled order from a failed one.
        Log.i(TAG, (cancel ? "cancel" : "failure") + " app=" + context.getPackageName()
                + " order=" + orderId + " paycode=" + payCode
                + " reason=" + reason + " extra=" + extra);
    }
}
