/*
 * Hosts the Cocos2d-x game activity and connects its static calls to payment, exit and analytics
 * SDKs. onCreate stores the activity in mActivity, sets operatorType from the SIM operator code,
 * and initializes OBilling, OPay, the UC SDK, PayListener and Umeng. Every static entry point
 * reads mActivity, so onCreate must have run first. Purchase and exit requests are posted as
 * numbered messages to handler: 1 runs Pay, 3 opens the UC exit dialog (whose confirmation posts 4
 * for OPay's exit dialog) and 10 shows a toast. Pay chooses between UC SDKCore and OPay from OPay
 * switch values read through getSwitch.
 */
package com.LandeNia.ZombiesRun.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.lylib.OBilling;
import com.opay.android.sdk.OPayExitCallBack;
import com.opay.android.sdk.OPayUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Project_ZombiesRun_Android_uc extends Cocos2dxActivity {
	   public static final String TAG="CS暴击僵尸";

		static Activity mActivity = null;
		
	   public static String BuyTag = "";
	   public static String BuyPID = "";	   
	   public static String BuyPrice = "";
	   public static String orderID = null;
	   public static int operatorType = 0;
	   /**
	    * Any message code of 100 or more is turned into an OPay switch query for code minus 100,
	    * so 114 reads switch 14.
	    */
	   private static Handler handler = new Handler() 
	   {
		   @Override
		   public void handleMessage(Message msg) {
			   switch(msg.what)
			   {
			   case 1:
				   Pay();
				   break;
			   case 2:
				   break;
			   case 3:
				   exit();
				   break;
			   case 4:
				   	// Only the UC exit callback in exit() posts code 4. Confirming OPay's dialog
				   	// finishes the activity; cancelling does nothing.
				   	OPayUtil.exitGame(mActivity, new OPayExitCallBack(){
						@Override
						public void onConfirmExit() {
							//游戏需要做的退出操作
							mActivity.finish();
						}
						@Override
						public void onCancelExit() {
							//除非游戏明确关闭欧胜的弹出框，否则不需要做任何事情
						}
					});
					break;
			   case 10:
				   // msg.obj holds the string that ShowMessage attached.
				   Toast.makeText(mActivity,
						   msg.obj.toString(), Toast.LENGTH_LONG).show();
				   break;
			   default:
				   if(msg.what >= 100)
					   OPayUtil.getSwitch(msg.what-100);
				   break;
			   }
		   }
	   };
	   @Override
	   protected void onCreate(Bundle savedInstanceState) 
	   {
		   super.onCreate(savedInstanceState);
		   
		   OBilling.init(this);
		   
		   // Static methods such as Pay, exit and the Umeng calls use this field as their Activity
		   // or Context.
		   mActivity = this;
		   
		   TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);  
           String operator = telManager.getSimOperator();  
           //判断可用于中国移动的MCC与MNC  
           if (operator != null) {  
               // Each check compares the SIM operator code with the carrier codes in the comments,
               // and a later match overwrites an earlier one. A null or unlisted code leaves
               // operatorType unchanged, which is 0 when the class is first loaded.
               if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {  
            	   operatorType = 0;  
               }  
           }  
           //判断在中国联通获取   
           if (operator != null) {  
               if (operator.equals("46001")) {  
            	   operatorType = 1;  
               }  
           }  
           //判断在中国电信获取 
           if (operator != null) {  
               if (operator.equals("46003")) {  
            	   operatorType = 2;  
               }  
           }  
		   //初始化欧胜计费
			OPayUtil.init(this, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch(msg.what){
					case 1:
						System.out.println("初始化完成！");
						break;
					default:
						System.out.println("初始化失败！");
						break;
					}
				}
			});
		   sdkinit();
			// PayListener gets the activity before any payment can be started, because payFor
			// passes that singleton to SDKCore.
			PayListener.getInstance().setContext(mActivity);
			UMGameAgent.init(this);
		   
	   }
	   static public void ShowMessage(String messagestr)
	   {
		   // Hands the text to handler as code 10, so the Toast is shown by handleMessage and not
		   // on the calling thread.
		   Message message = Message.obtain();
		   message.what = 10;
		   message.obj = messagestr;
		   handler.sendMessage(message);
	   }
	   
	   public static void ShowBuyDialog(String buypid,String buyprice,String buyindex)
	   {
		   // The purchase fields are static, and Pay reads whatever values are stored when message
		   // 1 is handled.
		   BuyPID = buypid;
		   BuyPrice = buyprice;
		   BuyTag = buyindex;
		   orderID = getOutTradeNo();
		   handler.sendEmptyMessage(1);
	   }
	   
		/**
		 * Index 1000 gives 0 or 1 from operatorType and switch 14. Every other index returns
		 * OPay's value for that index, but only while switch 14 parses to 1; otherwise it returns
		 * 0.
		 */
		public static int getSwitch(int index) {
			// 读取欧胜开关值
			if (index == 1000) {
				/*
					索引0：中国移动（000）
					索引1：中国联动（001）
					索引2：中国电信（002）
				 */
				if(operatorType == 0 && getSwitch(14) != 0){
						return 0;
				}
				
				return 1;
			}

			// Example: with switch 14 = "1" and switch 3 = "5", getSwitch(3) returns 5. With
			// switch 14 = "0" it returns 0. A non-numeric switch string throws
			// NumberFormatException.
			if (Integer.parseInt(OPayUtil.getSwitch(14)) == 1)
				return Integer.parseInt(OPayUtil.getSwitch(index));
			else
				return 0;
		}
		
		public static void Pay()
		{
			// Switch 14 picks the channel: 0 sends the order through UC SDKCore with BuyPrice as the
			// amount, otherwise OPay is charged with BuyPID.
			if (getSwitch(14) ==0 ){
				Intent intent = new Intent();
				intent.putExtra("app_name", "CS暴击僵尸");
				intent.putExtra("order_amount", BuyPrice);
				intent.putExtra("product_name", "游戏支付");
				intent.putExtra("attach_info", "info");
				try {
					Project_ZombiesRun_Android_uc.payFor(intent);
				} catch (Exception e) {
				}	
			}
			else{
				// OPay is charged by product id (BuyPID), not by price, and its result goes to
				// MyOPayLinstener.
				OPayUtil.pay(BuyPID, mActivity, new MyOPayLinstener());
			}	
	   }	   

	   /**
	    * This instance field is set before onCreate runs, so it is already non-null when sdkinit
	    * registers it as callback 1.
	    */
	   private SDKCallbackListener mInitSdkCallbackListener = new SDKCallbackListener() {
			@Override
			public void onErrorResponse(SDKError error) {
				Log.e("AppActivity", "支付初始化失败:"+error);
				
			}
			@Override
			public void onSuccessful(int protocolCode, Response responseObject) {
				Log.d("AppActivity", "支付初始化成功，可以调用支付接口了");
			}
		};	
	   protected void onPause() {
			super.onPause();
			// Umeng session tracking is paired with the activity lifecycle: onPause here, onResume
			// below.
			UMGameAgent.onPause(this);
		}
		protected void onResume() {
			super.onResume();
			UMGameAgent.onResume(this);
		}
		/**
		 * UC SDK初始化
		 */
		private void sdkinit() {
			Log.d("ddd", "AppActivityon:sdkinit");
			//注册初始化结果回调
			UCGameSdk.defaultSdk().setCallback(1, mInitSdkCallbackListener);
			//注册全局事件回调处理器
			UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
	            @Override
	            public void callback(int statuscode, String msg) {
	                switch (statuscode) {
	                    case 0:
	                    	Log.d("ddd", "UCGameSDKStatusCode.SUCCESS");
	                        break;
	                    default:
	                        // When the SDK gives no message text, a fixed text is logged instead.
	                        String error_str = TextUtils.isEmpty(msg) ? "SDK occur error!" : msg;
	                        Log.d("ddd", "AppActivityon:sdkinit msg=" + error_str);
	                        break;
	                }
	            }
	        });
			try {
				UCGameSdk.defaultSdk().init(this, new Bundle());
			} catch (Exception ex) {
			}
		}
		public static String getPaycode(){
	   		String paycode="";
	   		// With no ready SIM, getOperator returns "", which getOperatorByMnc maps to 0, so the
	   		// first branch is taken.
	   		int code = getOperatorByMnc(getOperator(getContext()));
	   		switch (code) {
			case 0:
				//移动
				// nextInt(2) yields 0 or 1, so each of the two codes is chosen about half the
				// time.
				if (new Random().nextInt(2) > 0){
		   			paycode = "30000897356904";
				}else{
					paycode = "002";	
				}
				break;
			case 1:
				//联通
				paycode = "004";
				break;
			case 2:
				//电信
				paycode ="5245217";
				break;
			default:
				break;
			}
	   		return paycode;
	   		
	   }		
	    /**
		 * 支付调用接口
		 * 
		 * @param data 订购需要的参数
		 */
		public static void payFor(Intent data) throws Exception {
			// The Intent extras built in Pay are passed through unchanged, and results go to the
			// PayListener singleton.
			SDKCore.pay(mActivity, data, PayListener.getInstance());
		}
		
		/**
		 * 判断SIM卡是否就绪
		 * 
		 * @param ctx
		 * @return true 就绪 false 没就绪
		 */
		private static boolean getSimState(Context ctx) {

			TelephonyManager telMgr = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			boolean simStateReady = false;
			int simState = telMgr.getSimState();
			switch (simState) {
			// default shares the empty branch with the non-ready states, so only SIM_STATE_READY
			// returns true.
			default:
			case TelephonyManager.SIM_STATE_UNKNOWN:
			case TelephonyManager.SIM_STATE_ABSENT:
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				break;

			case TelephonyManager.SIM_STATE_READY:
				simStateReady = true;
				break;

			}
			return simStateReady;

		}


		/**
		 * 从SIM卡获取MCC与MNC
		 * 
		 * @param ctx
		 * @return
		 */
		public static String getOperator(Context ctx) {
			String type = "";
			// Returns "" unless the SIM is ready and reports a non-null operator code.
			if (getSimState(ctx) == true) {
				TelephonyManager telMgr = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				String operator = telMgr.getSimOperator();
				if (operator != null) {
					type = operator;
				}
			}
			return type;
		}

		/**
		 * 根据MCC与MNC判断运营商
		 * 
		 * @param mccmnc
		 *            MCC与MNC
		 * @return 0表示中国移动；1表示中国联通；2表示中国电信；未知运营商也返回0
		 */
		public static int getOperatorByMnc(String mccmnc) {
			// The whole MCC+MNC string is parsed as one number. For example, "46001" gives 1,
			// "46011" gives 2 and "46020" gives 0.
			int op = 0;
			if (TextUtils.isEmpty(mccmnc)) {
				return op;
			} else {
				int mnc = 0;
				try {
					// On a parse failure mnc stays 0, which reaches the default case and returns
					// 0, the same result as China Mobile.
					mnc = Integer.parseInt(mccmnc);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				switch (mnc) {
				case 46000:
				case 46002:
				case 46007:
				case 46020:
					op = 0;
					break;
				case 46001:
				case 46006:
					op = 1;
					break;
				case 46003:
				case 46005:
				case 46011:
					op = 2;
					break;
				default:
					op = 0;
					break;
				}
				return op;
			}
		}
		/**
		 * cp调用UC SDK退出方法
		 */
		static void exit() {
			// Result code 10 from the UC exit dialog goes on to OPay's exit dialog through message
			// 4; any other code keeps the game running.
			UCGameSdk.defaultSdk().exit(mActivity, new UCCallbackListener<String>(){
				@Override
				public void callback(int code, String msg) {
					if (10 == code) {
						//退出
						handler.sendEmptyMessage(4);
					}
				}
			});
		}		
		
		//友盟统计
		public static void C_J_UmengEvent(String IDstr ,String KeyStr)
		{
			Log.e(TAG,"test::C_J_UmengEvent" + IDstr + KeyStr);
			// Sends the event with a single attribute, KeyStr stored under "type".
			HashMap<String, String> map =new HashMap<String, String>(); 
			map.put("type", KeyStr);
			MobclickAgent.onEvent(mActivity, IDstr, map);
		}
		public static void C_J_UmengEventNums(String IDstr ,int nums)
		{
		   	Map<String, String> map_value = new HashMap<String, String>();
		   	// Each call records nums as the event value under a fixed "shoptype" = "money"
		   	// attribute.
		   	map_value.put("shoptype", "money");
		   	MobclickAgent.onEventValue(mActivity,IDstr, map_value, nums);
		}
		public static void C_J_UmengstartLevel(String levelID)
		{
			Log.e(TAG,"test::C_J_UmengstartLevel" + levelID);
			UMGameAgent.startLevel(levelID);
		}
		public static void C_J_UmengfailLevel(String levelID)
		{
			UMGameAgent.failLevel(levelID);
		}
		public static void C_J_UmengfinishLevel(String levelID)
		{
			Log.e(TAG,"test::C_J_UmengfinishLevel" + levelID);
			UMGameAgent.finishLevel(levelID);
		}
		public static void C_J_UmengsetPlayerLevel(int level)
		{
			Log.e(TAG,"test::C_J_UmengsetPlayerLevel" + level);
			UMGameAgent.setPlayerLevel(level);
		}
		public static void C_J_Umengpay(String buyMoney,String gameBuyId,String buyNumber,String buyPrice,String paySource)
		{
			Log.e(TAG,"test::Umengpay" + buyMoney);
			// The amount strings are parsed as integers and widened to double, so "6" becomes 6.0.
			// A value such as "6.5" throws NumberFormatException to the caller.
			double money = Integer.parseInt(buyMoney);
			int number = Integer.parseInt(buyNumber);
			double price = Integer.parseInt(buyPrice);
			int source = Integer.parseInt(paySource);
			UMGameAgent.pay(money, gameBuyId, number, price, source);
		}
		public static void C_J_Umengpayjinbi(int buyMoney,int buyPrice,int paySource)
		{
			UMGameAgent.pay(buyMoney, buyPrice, paySource);
		}
		public static void C_J_MoreGame()
		{
			handler.sendEmptyMessage(2);
		}
		
		public static void C_J_ExitGame()
		{
			handler.sendEmptyMessage(3);
		}
		
		public static void J_C_toOpenNetworkURL(String buy_pay_url)
		{
			Uri uri = Uri.parse(buy_pay_url);
			Intent it  = new Intent(Intent.ACTION_VIEW,uri);
			// Opens the URL with ACTION_VIEW, so Android picks the app that handles the link,
			// usually a browser.
			mActivity.startActivity(it);
		}
		public static String C_J_getIosDeviceId() 
		{
			return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		
		public static String getOutTradeNo()
		{
			// Takes ten date digits and appends a random int, then keeps the first 15 characters.
			// For example, "0315142530" + "-123456789" becomes "0315142530-1234".
			SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
			Date date = new Date();
			String key = format.format(date);
			Random r = new Random();
			key = key + r.nextInt() ;
			key = key.substring(0, 15);
			return key;
		}
	}
