/* Stand-in for the OPay billing SDK's pay callback (the SDK can't be had here). */
package com.opay.android.sdk;

public interface OPayCallBack {
    /** error: 1 paid, 2 failed, 3 back. */
    void onBillingFinish(String strId, int type, int error);
}
