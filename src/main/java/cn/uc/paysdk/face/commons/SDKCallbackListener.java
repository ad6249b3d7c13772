/*
 * Interface a caller implements to receive SDK results, either success or error.
 */
package cn.uc.paysdk.face.commons;

/**
 * 支付SDK回调接口
 */
public interface SDKCallbackListener {

    void onErrorResponse(SDKError error);

    void onSuccessful(int protocolCode, Response response);
}
