/*
 * Carries an error message; toString prefixes it with "SDKError: ".
 */
package cn.uc.paysdk.face.commons;

/**
 * 支付SDK错误信息
 */
public class SDKError {

    private final String message;

    public SDKError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SDKError: " + message;
    }
}
