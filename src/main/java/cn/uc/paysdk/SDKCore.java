/*
 * Entry point of the pay SDK. initSDK opens the preferences, cleans up after a replace install and
 * applies a downloaded upgrade, then reports success. pay validates the intent's extras, records
 * the order and listener in PayWindowNotifier, and hands off to the Unicom channel.
 * PayWindowNotifier.init must run before any channel result, because its notify methods read the
 * listener and order it stores.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.uc.paysdk.bridge.PayWindowNotifier;
import cn.uc.paysdk.core.order.info.PayOrderInfo;
import cn.uc.paysdk.core.unicom.UnicomWoPayChannel;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.setting.SdkPreference;
import cn.uc.paysdk.upgrade.SDKUpgradeCtrl;
import cn.uc.paysdk.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * 支付SDK入口：初始化与支付
 */
public class SDKCore {

    /** 初始化成功通知 */
    public static final int INIT_SUCCESS = 100;

    // 支付必填参数：key、出错信息、标记
    private static final List<String> PAY_PARAMS = Arrays.asList(
            "app_name", "app_name is empty", "pay_no_app_name",
            "product_name", "product_name is empty", "pay_no_product_name",
            "order_amount", "order_amount is empty", "pay_no_order_amount");

    /**
     * The listener hears success only after all three steps return; an exception from any step
     * skips the callback.
     */
    public static void initSDK(Activity activity, Bundle bundle, SDKCallbackListener listener) {
        SdkPreference.init(activity);
        Utils.handleReplaceInstall(activity);
        new SDKUpgradeCtrl(activity).checkDownloaded();
        listener.onSuccessful(INIT_SUCCESS, new Response(INIT_SUCCESS, ""));
    }

    public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
        // PAY_PARAMS is read as triples of key, message and mark. A non-null result stops the
        // payment before any order or channel exists.
        String error = Utils.checkInvalidParams(intent, "pay", PAY_PARAMS);
        if (error != null) {
            listener.onErrorResponse(new SDKError(error));
            return;
        }
        PayOrderInfo order = new PayOrderInfo(intent);
        PayWindowNotifier.init(listener, order);
        UnicomWoPayChannel channel = new UnicomWoPayChannel();
        // When the channel reports that it is unavailable, the error reaches the listener that
        // init has just stored.
        if (!channel.checkAvailable(activity, intent.getExtras())) {
            PayWindowNotifier.notifyError("pay.check", "no pay channel", "");
            return;
        }
        channel.pay(activity, order);
    }
}
