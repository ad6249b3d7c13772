/*
 * Stand-in for the native game's CpayCallBack (the game's C++ side can't be had here): a
 * Robolectric shadow named in robolectric.properties. It logs the call and keeps the last one.
 */
package com.LandeNia.ZombiesRun.uc;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CallBackToC.class)
public class ShadowCallBackToC {

    /** The last call's buy index, order id and state, for a test to read. */
    public static String[] last;

    @Implementation
    protected static int CpayCallBack(String buyindex, String orderID, String statestr) {
        Log.i("NativeGame", "CpayCallBack(" + buyindex + ", " + orderID + ", " + statestr + ")");
        last = new String[] {buyindex, orderID, statestr};
        return 0;
    }
}
