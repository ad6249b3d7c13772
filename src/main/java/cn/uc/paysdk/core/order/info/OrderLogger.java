/*
 * Logs each order event as one info line under the tag OrderLogger.
 */
package cn.uc.paysdk.core.order.info;

import android.util.Log;

/**
 * 订单日志（写入logcat），state：1成功，0失败，2取消
 */
public class OrderLogger {

    public static void log(String orderId, String msg, int billType, int state) {
        Log.i("OrderLogger", "order=" + orderId + " billType=" + billType + " state=" + state + " " + msg);
    }
}
