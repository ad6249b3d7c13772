/*
 * Forwards a purchase index, order id and status string from Java to the native CpayCallBack
 * function.
 */
package com.LandeNia.ZombiesRun.uc;

public class CallBackToC {
    public static void payCallBack(String buyindex, String orderID, String statestr) {
    	CpayCallBack(buyindex, orderID, statestr);
    }
    public static native int CpayCallBack(String buyindex, String orderID, String statestr);
}
