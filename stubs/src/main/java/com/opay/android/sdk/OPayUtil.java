/*
 * Stand-in for the OPay billing SDK (billing can't be had here). Switches read "0" and a purchase
 * answers unpaid unless a test's own call set them; the exit dialog is a plain AlertDialog.
 */
package com.opay.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class OPayUtil {

    private static final Map<Integer, String> switches = new HashMap<Integer, String>();
    private static boolean paid;

    /** For tests only. */
    public static void setSwitch(int index, String value) {
        switches.put(index, value);
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void init(Activity activity, Handler handler) {
        handler.sendEmptyMessage(1);
    }

    public static String getSwitch(int index) {
        String value = switches.get(index);
        return value == null ? "0" : value;
    }

    public static void pay(final String pid, Activity activity, final OPayCallBack callBack) {
        final int error = paid ? 1 : 2;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onBillingFinish(pid, 0, error);
            }
        });
    }

    public static void exitGame(Activity activity, final OPayExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onConfirmExit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancelExit();
                    }
                })
                .show();
    }
}
