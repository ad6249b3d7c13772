/*
 * Stand-in for China Unicom's operator billing SDK (it can't be had here). A purchase answers 2,
 * unpaid, on the main looper after pay returns, unless a test's own call set another result
 * (1 paid, 3 cancelled).
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int resultCode, int resultCodePoints, String reason);
    }

    private static final Utils instance = new Utils();
    private static int resultCode = 2;

    public static Utils getInstances() {
        return instance;
    }

    /** For tests only. */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.PayResult(payCode, code, 0, code == 1 ? "" : code == 3 ? "cancelled" : "unpaid");
            }
        });
    }
}
