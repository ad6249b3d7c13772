/*
 * Turns the billing callback's result code into a native purchase callback and a C_J_UmengEvent
 * call: code 1 reports "succ", codes 2 and 3 report "error", and any other code does nothing.
 */
package com.LandeNia.ZombiesRun.uc;

import com.opay.android.sdk.OPayCallBack;

public class MyOPayLinstener implements OPayCallBack{
	@Override
	public void onBillingFinish(String strId, int type, int error){
		// The purchase index and order id come from static fields of
		// Project_ZombiesRun_Android_uc, so they must be set before billing starts; case 2 also
		// adds the bill type to its event label.
		switch (error) {
		case 1:
			CallBackToC.payCallBack(Project_ZombiesRun_Android_uc.BuyTag, Project_ZombiesRun_Android_uc.orderID, "succ");
			Project_ZombiesRun_Android_uc.C_J_UmengEvent("buy_callback", "\u6210\u529F");
			System.out.println("支付成功, ID:" + strId);
			break;
		case 2:
			CallBackToC.CpayCallBack(Project_ZombiesRun_Android_uc.BuyTag, Project_ZombiesRun_Android_uc.orderID, "error");
			Project_ZombiesRun_Android_uc.C_J_UmengEvent("buy_callback", "sanwang" + type);
            System.out.println("支付失败, ID:" + strId + "billType:" + type);
			break;
		case 3:
			CallBackToC.CpayCallBack(Project_ZombiesRun_Android_uc.BuyTag, Project_ZombiesRun_Android_uc.orderID, "error");
			Project_ZombiesRun_Android_uc.C_J_UmengEvent("buy_callback", "\u8FD4\u56DE");
            System.out.println("支付失败, ID:" + strId);
			break;
		default:
			break;
		}
	}
}
