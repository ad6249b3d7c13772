/*
 * Callback listener for the pay SDK, kept as a single lazily created instance. An error response
 * reports "error" to native code, and a type-101 success response with a JSON body reports "succ".
 * Both also send a buy_callback event through Project_ZombiesRun_Android_uc and take the purchase
 * index and order id from its static fields. A Handler built in the constructor shows an alert
 * dialog for message code 1, using the context passed to setContext.
 */
package com.LandeNia.ZombiesRun.uc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListener implements SDKCallbackListener {

    private static final String TAG = "JNI_PayListener";

    private Context sContext;

    private static PayListener _instance = null;

    private static Handler handler;

    private static final int HANDLER_SHOW_DIALOG = 1;

    /**
     * The first call builds the instance and, through the constructor, its Handler; later calls
     * return the same object.
     */
    public static PayListener getInstance() {
        if (_instance == null) {
            _instance = new PayListener();
        }

        return _instance;
    }

    private PayListener() {
        initHandler();
    }

    @Override
    public void onErrorResponse(SDKError error) {
    	CallBackToC.CpayCallBack(Project_ZombiesRun_Android_uc.BuyTag, Project_ZombiesRun_Android_uc.orderID, "error");
		Project_ZombiesRun_Android_uc.C_J_UmengEvent("buy_callback", "uc");
    }

    @Override
    public void onSuccessful(int protocolCode, Response response) {

        // 101: 交易完成通知
        if (response.getType() == 101) {

            // The message is set to "00" before the data is parsed, so it is set even when parsing
            // later fails.
            response.setMessage("00");

            try {
                // Empty data reports nothing to native code; getString throws JSONException for
                // any missing required field, which is caught and printed, so no callback is sent
                // then either, while EXT_INFO and ATTACH_INFO are read with optString and may be
                // absent.
                if (!TextUtils.isEmpty(response.getData())) {
                    JSONObject jsObj = new JSONObject(response.getData());
                    String cpOrderId = jsObj.getString("CP_ORDER_ID");
                    String tradeId = jsObj.getString("TRADE_ID");
                    String payMoney = jsObj.getString("PAY_MONEY");
                    String payType = jsObj.getString("PAY_TYPE");
                    String orderStatus = jsObj.getString("ORDER_STATUS");
                    String orderFinishTime = jsObj
                            .getString("ORDER_FINISH_TIME");
                    String productName = jsObj.getString("PRO_NAME");
                    String extInfo = jsObj.optString("EXT_INFO");
                    String attachInfo = jsObj.optString("ATTACH_INFO");
			        CallBackToC.payCallBack(Project_ZombiesRun_Android_uc.BuyTag, Project_ZombiesRun_Android_uc.orderID, "succ");
			        Project_ZombiesRun_Android_uc.C_J_UmengEvent("buy_callback", "\u6210\u529F");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so getInstance must first
        // be called on a thread that has one, such as the main thread, or the constructor throws.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                case HANDLER_SHOW_DIALOG:
                    // msg.obj is cast to String; a null or empty text is shown as "unknown".
                    String errorStr = (String) msg.obj;
                    if (TextUtils.isEmpty(errorStr)) {
                        errorStr = "unknown";
                    }
                    // setContext must have been called before a dialog message is handled, because
                    // the builder uses sContext.
                    AlertDialog.Builder b = new AlertDialog.Builder(sContext);
                    b.setTitle("Tips");
                    b.setMessage(errorStr);
                    b.setPositiveButton("ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                }
                            });
                    b.create().show();
                    break;
                default:
                    break;
                }
            }
        };
    }

    public void setContext(Context context) {
        this.sContext = context;
    }
}
