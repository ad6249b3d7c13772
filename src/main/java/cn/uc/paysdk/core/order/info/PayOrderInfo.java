/*
 * Wraps the pay Intent and gives each order a time-based id. Every getter reads the Intent's
 * extras on each call, so changes made to that Intent after construction show through.
 */
package cn.uc.paysdk.core.order.info;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 由支付Intent生成的充值订单，缺少的参数为""
 */
public class PayOrderInfo {

    private final String orderId;
    private final Intent intent;

    public PayOrderInfo(Intent intent) {
        this.intent = intent;
        // The id has 17 digits in the form yyyyMMddHHmmssSSS, so two orders created in the same
        // millisecond get the same id.
        this.orderId = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    private String get(String key) {
        // getStringExtra gives null for a missing key or a non-String value, and both cases become
        // "".
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayCode() {
        return get("pay_code");
    }

    public String getCpOrderId() {
        return get("cp_order_id");
    }

    public String getAmount() {
        return get("order_amount");
    }

    public String getProductName() {
        return get("product_name");
    }

    /** CP的透传信息 */
    public String getExtra() {
        return get("attach_info");
    }
}
