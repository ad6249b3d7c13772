/* Stand-in for the OPay billing SDK's exit callback (the SDK can't be had here). */
package com.opay.android.sdk;

public interface OPayExitCallBack {
    void onConfirmExit();

    void onCancelExit();
}
