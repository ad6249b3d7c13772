/*
 * Sends a payment order to the China Unicom dcLoader SDK and turns the SDK's result callback into
 * order logs, SDK order reports and pay window notifications. doPay stores the order id,
 * application context and extra string in static fields, then starts the payment with one shared
 * static listener. The listener reads those fields when the SDK reports back, so it only sees the
 * most recent order's data. checkAvailable uses reflection to check whether the SDK classes are
 * present.
 */
package cn.uc.paysdk.core.unicom;

import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.bridge.PayWindowNotifier;
import cn.uc.paysdk.core.channel.PayChannelBase;
import cn.uc.paysdk.core.order.info.OrderLogger;
import cn.uc.paysdk.core.order.info.PayOrderInfo;
import cn.uc.paysdk.core.report.sdk.SdkOrderReporter;
import cn.uc.paysdk.core.utils.StatUtils;
import cn.uc.paysdk.lib.logger.Logs;

import com.unicom.dcLoader.Utils;

/**
 * 中国联通运营商渠道SDK，提供从调用支付，到回收支付结果/发送订单完成状态的完整支付过程。
 */
public class UnicomWoPayChannel extends PayChannelBase {

	private static final String TAG = "ChinaUnicomWoCall";
	// 充值订单唯一标识
	private static String orderId;
	/**
	 * Holds the application context rather than the caller's context, so this static field does
	 * not keep an activity alive.
	 */
	private static Context appContext;
	private static String payExtra = "";

	// 订单状态返回回调
	private static Utils.UnipayPayResultListener payResultListener = new Utils.UnipayPayResultListener() {
		// payCode 为支付编码，reason 为失败或取消的原因
		@Override
		public void PayResult(String payCode, int resultCode,
				int resultCodePoints, String reason) {
			// Only result code 1 is recorded as pay_success; failure, cancel and any other code
			// are recorded as pay_failure.
			StatUtils.record(TAG, resultCode == 1 ? "pay_success" : "pay_failure", "order="
					+ UnicomWoPayChannel.orderId + "&payment=9");
			switch (resultCode) {
			case 1:
				// 支付成功
				OrderLogger.log(UnicomWoPayChannel.orderId, "", UnicomWoPayChannel.getBillType(), 1);
				// 上报SDK订单信息
				SdkOrderReporter.reportSuccess(appContext, payExtra, "", UnicomWoPayChannel.orderId, payCode, "");
				// 通知支付窗，充值结果
				PayWindowNotifier.notifySuccess("pay.dopay", "");
				break;
			// Failure logs status 0 and sends the reason to the pay window; passing false to
			// reportFailure marks it as a failure rather than a cancel.
			case 2:
				// 支付失败(但未在此处关闭支付窗）
				Logs.e(TAG, "中国联通运营商SDK支付失败原因 = " + reason + "paycode=" + payCode, "");
				// 上报订单日志
				OrderLogger.log(UnicomWoPayChannel.orderId, "", UnicomWoPayChannel.getBillType(), 0);
				// 通知支付窗，充值结果
				PayWindowNotifier.notifyError("pay.dopay", reason, "");
				// 上报SDK订单信息
				SdkOrderReporter.reportFailure(appContext, payExtra, UnicomWoPayChannel.orderId, payCode, reason, "", false);
				break;
			// Cancel logs status 2 and reports with true, but sends no pay window notification.
			case 3:
				// 取消支付，不关闭支付窗
				Logs.d(TAG, "中国联通运营商SDK支付被取消 = " + reason + "paycode=" + payCode);
				// 上报订单日志
				OrderLogger.log(UnicomWoPayChannel.orderId, "", UnicomWoPayChannel.getBillType(), 2);
				// 上报SDK订单信息
				SdkOrderReporter.reportFailure(appContext, payExtra, UnicomWoPayChannel.orderId, payCode, reason, "", true);
				break;
			// Codes other than 1 to 3 get only the stat record above.
			default:
				break;
			}
		}

	};

	@Override
	public void onPrepare(Context context, Bundle extra) {
		return;
	}

	@Override
	public boolean checkAvailable(Context context, Bundle extra) {
		// Catching Throwable means both a missing class and a linkage error make this return false
		// instead of throwing.
		try {
			Class.forName("com.unicom.dcLoader.Utils");
			Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
			Logs.logEvent(TAG, "checkModule", "module=chinaUnicomWo&rs=Succ");
			return true;
		} catch (Throwable e) {
			Logs.logEvent(TAG, "checkModule", "module=chinaUnicomWo&rs=Fail&desc="
					+ e.getMessage());
			Logs.w(TAG, 6038,
					"中国联通沃支付 SDK未接入或不存在");
			return false;

		}
	}

	@Override
	public void onRelease(Context context, Bundle extra) {
		return;
	}

	@Override
	public String getChannelCode() {
		return "";
	}

	@Override
	public int getChannelId() {
		return 4;
	}

	@Override
	public String getChannelName() {
		return "";
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	protected void doPay(Context context, PayOrderInfo data) {
		// currentOrderId is inherited; it is copied into a static field so the shared listener can
		// read it.
		UnicomWoPayChannel.orderId = currentOrderId;
		UnicomWoPayChannel.appContext = context.getApplicationContext();
		Utils.getInstances().pay(context, data.getPayCode(),
				payResultListener);
		UnicomWoPayChannel.payExtra = data.getExtra();
		return;
	}

}
