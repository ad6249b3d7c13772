/*
 * Holds the listener and order of the payment in progress in static fields, so a channel can
 * report its result without holding either one. Each later init replaces both. notifySuccess
 * builds a JSON summary of the order for the listener, and notifyError joins its three strings
 * into one SDKError.
 */
package cn.uc.paysdk.bridge;

import cn.uc.paysdk.core.channel.PayChannelBase;
import cn.uc.paysdk.core.order.info.PayOrderInfo;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.lib.logger.Logs;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支付窗：持有当前订单与CP的回调，将充值结果通知CP
 */
public class PayWindowNotifier {

    private static final String TAG = "PayWindowNotifier";

    /** 交易完成通知 */
    public static final int PAY_SUCCESS = 101;

    private static SDKCallbackListener listener;
    private static PayOrderInfo order;

    public static void init(SDKCallbackListener cpListener, PayOrderInfo orderInfo) {
        listener = cpListener;
        order = orderInfo;
    }

    public static void notifySuccess(String trans, String msg) {
        JSONObject data = new JSONObject();
        try {
            // Missing extras appear as "" here, because the PayOrderInfo getters map null to "".
            // PAY_TYPE is the bill type set by the last PayChannelBase.pay, or 0 if no pay has
            // run.
            data.put("CP_ORDER_ID", order.getCpOrderId());
            data.put("TRADE_ID", order.getOrderId());
            data.put("PAY_MONEY", order.getAmount());
            data.put("PAY_TYPE", String.valueOf(PayChannelBase.getBillType()));
            data.put("ORDER_STATUS", "S");
            data.put("ORDER_FINISH_TIME",
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
            data.put("PRO_NAME", order.getProductName());
            data.put("ATTACH_INFO", order.getExtra());
        } catch (JSONException e) {
            Logs.e(TAG, trans + " " + e.getMessage(), msg);
        }
        listener.onSuccessful(PAY_SUCCESS, new Response(PAY_SUCCESS, data.toString()));
    }

    public static void notifyError(String trans, String reason, String msg) {
        listener.onErrorResponse(new SDKError(trans + " " + reason + " " + msg));
    }
}
