/*
 * Base class for pay channels, each of which supplies its id, code, name, priority and
 * availability check. billType is static, so getBillType reports the channel of the most recent
 * pay across all instances, while currentOrderId belongs to each channel object.
 */
package cn.uc.paysdk.core.channel;

import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.core.order.info.PayOrderInfo;

/**
 * 支付渠道基类：pay记下当前订单号与计费类型后，交由各渠道的doPay完成支付
 */
public abstract class PayChannelBase {

    // 当前支付渠道的计费类型
    private static int billType;

    // 当前充值订单号
    protected String currentOrderId;

    public static int getBillType() {
        return billType;
    }

    public void pay(Context context, PayOrderInfo data) {
        currentOrderId = data.getOrderId();
        // Both fields are set before doPay, so a result reported from inside doPay already sees
        // this order's id and bill type.
        billType = getChannelId();
        doPay(context, data);
    }

    public abstract void onPrepare(Context context, Bundle extra);

    public abstract boolean checkAvailable(Context context, Bundle extra);

    public abstract void onRelease(Context context, Bundle extra);

    public abstract String getChannelCode();

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract int getPriority();

    protected abstract void doPay(Context context, PayOrderInfo data);
}
