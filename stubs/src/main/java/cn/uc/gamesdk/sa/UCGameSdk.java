/*
 * Stand-in for the UC platform SDK (the SDK can't be had here). init hands on to the pay SDK's
 * init with the type-1 listener, then tells the type-0 listener 0 (success); exit answers 10,
 * the player leaves.
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {

    private static final UCGameSdk sdk = new UCGameSdk();

    private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void setCallback(int type, Object listener) {
        callbacks.put(type, listener);
    }

    @SuppressWarnings("unchecked")
    public void init(Activity activity, Bundle params) {
        SDKCore.initSDK(activity, params, (SDKCallbackListener) callbacks.get(1));
        ((UCCallbackListener<String>) callbacks.get(0)).callback(0, "init success");
    }

    public void exit(Activity activity, UCCallbackListener<String> listener) {
        listener.callback(10, "exit");
    }
}
