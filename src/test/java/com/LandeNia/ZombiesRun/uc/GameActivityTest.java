/*
 * Robolectric tests of the game activity's static bridge methods as the native game calls them.
 * Each test launches with a SIM operator code, calls the bridge, then checks operatorType,
 * ShadowCallBackToC.last, toasts, dialogs, started intents or log lines. OPayUtil's switches and
 * paid flag, reset before each test, decide the billing answers.
 */
package com.LandeNia.ZombiesRun.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.opay.android.sdk.OPayUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends GameTestBase {

    @Test
    public void launchInitsBillingAndTheUcSdk() throws Exception {
        // System.out is captured during launch only, and the finally block restores it so a failed
        // launch cannot leave later output going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            launch("46001");
        } finally {
            System.setOut(out);
        }
        assertEquals(1, Project_ZombiesRun_Android_uc.operatorType);
        assertTrue(printed.toString("UTF-8").contains("初始化完成！"));
        assertTrue(logged("AppActivity", "支付初始化成功"));
        assertTrue(logged("ddd", "UCGameSDKStatusCode.SUCCESS"));
    }

    @Test
    public void operatorTypeFollowsTheSimAndUnknownCodesKeepIt() {
        // Each pair is an operator code and the expected operatorType. operatorType is static, so
        // 99999 right after 46003 checks that an unknown code keeps the previous value 2.
        for (String[] sim : new String[][] {{"46003", "2"}, {"99999", "2"}, {"46007", "0"},
                {"46006", "0"}, {"46001", "1"}, {"46002", "0"}}) {
            launch(sim[0]);
            assertEquals(sim[0], Integer.parseInt(sim[1]), Project_ZombiesRun_Android_uc.operatorType);
        }
    }

    @Test
    public void buyThroughOPayAnswersErrorUnpaidAndSuccPaid() {
        launch("46000");
        // With switch 14 at "1" on operator 46000, the purchase goes through OPayUtil.pay, which
        // answers error 2 while unpaid.
        OPayUtil.setSwitch(14, "1");
        buy("pid7", "6", "3");
        String order = Project_ZombiesRun_Android_uc.orderID;
        assertEquals(15, order.length());
        assertArrayEquals(new String[] {"3", order, "error"}, ShadowCallBackToC.last);
        assertTrue(logged(Project_ZombiesRun_Android_uc.TAG, "buy_callbacksanwang0"));

        OPayUtil.setPaid(true);
        buy("pid7", "6", "4");
        assertEquals(Arrays.asList("4", Project_ZombiesRun_Android_uc.orderID, "succ"),
                Arrays.asList(ShadowCallBackToC.last));
        assertTrue(logged(Project_ZombiesRun_Android_uc.TAG, "buy_callback\u6210\u529F"));
    }

    @Test
    public void getSwitchFollowsSwitch14AndTheOperator() {
        launch("46000");
        OPayUtil.setSwitch(5, "7");
        // Without switch 14, index 1000 gives 1 and other indexes give 0. With switch 14, index
        // 1000 gives 0 and other indexes give the OPay switch value, until operatorType 2 brings
        // 1000 back to 1.
        assertEquals(1, Project_ZombiesRun_Android_uc.getSwitch(1000));
        assertEquals(0, Project_ZombiesRun_Android_uc.getSwitch(5));
        OPayUtil.setSwitch(14, "1");
        assertEquals(0, Project_ZombiesRun_Android_uc.getSwitch(1000));
        assertEquals(7, Project_ZombiesRun_Android_uc.getSwitch(5));
        Project_ZombiesRun_Android_uc.operatorType = 2;
        assertEquals(1, Project_ZombiesRun_Android_uc.getSwitch(1000));
    }

    @Test
    public void showMessageShowsAToast() {
        launch("46000");
        Project_ZombiesRun_Android_uc.ShowMessage("hello");
        // Idling the looper lets any work the call posted to the main thread run before the toast
        // text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndExitFinishesIt() {
        launch("46000");
        exitPressing(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        exitPressing(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openUrlStartsAViewIntentAndDeviceIdIsAndroidId() {
        launch("46000");
        Project_ZombiesRun_Android_uc.J_C_toOpenNetworkURL("http://example.com/pay");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/pay", started.getDataString());

        // ANDROID_ID is written into Robolectric's settings so the source of the device id can be
        // asserted.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", Project_ZombiesRun_Android_uc.C_J_getIosDeviceId());
    }

    @Test
    public void paycodeFollowsTheSimOperator() {
        launch("46001");
        // The paycode depends on SIM state and operator. A ready SIM on 46001 gives 004 and 46011
        // gives 5245217, while 46000, or an absent SIM, may give either of two codes.
        telephony().setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("004", Project_ZombiesRun_Android_uc.getPaycode());
        telephony().setSimOperator("46011");
        assertEquals("5245217", Project_ZombiesRun_Android_uc.getPaycode());
        telephony().setSimOperator("46000");
        assertTrue(Arrays.asList("30000897356904", "002").contains(Project_ZombiesRun_Android_uc.getPaycode()));
        telephony().setSimOperator("46001");
        telephony().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("", Project_ZombiesRun_Android_uc.getOperator(activity));
        assertTrue(Arrays.asList("30000897356904", "002").contains(Project_ZombiesRun_Android_uc.getPaycode()));
        // An MNC that is not numeric gives operator 0 rather than throwing.
        assertEquals(0, Project_ZombiesRun_Android_uc.getOperatorByMnc("46abc"));
    }
}
