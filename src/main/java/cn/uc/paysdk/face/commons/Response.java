/*
 * Value passed to SDKCallbackListener.onSuccessful: an int type plus a data string, which holds
 * JSON for a completed payment.
 */
package cn.uc.paysdk.face.commons;

/**
 * 支付SDK回调结果：类型（101为交易完成通知）与数据
 */
public class Response {

    private final int type;
    private final String data;
    private String message;

    public Response(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
