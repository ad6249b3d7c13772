package com.LandeNia.ZombiesRun.uc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.opay.android.sdk.OPayUtil;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game activity as Android does and resets what the stand-ins keep between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<Project_ZombiesRun_Android_uc> controller;
    protected Project_ZombiesRun_Android_uc activity;

    @Before
    public void resetStandIns() {
        ShadowCallBackToC.last = null;
        OPayUtil.setSwitch(14, "0");
        OPayUtil.setPaid(false);
        com.unicom.dcLoader.Utils.setResultCode(2);
    }

    /** Builds the activity, sets its SIM operator, lets the test put files in place, then starts it. */
    protected Project_ZombiesRun_Android_uc launch(String simOperator, Runnable beforeCreate) {
        controller = Robolectric.buildActivity(Project_ZombiesRun_Android_uc.class);
        activity = controller.get();
        telephony().setSimOperator(simOperator);
        beforeCreate.run();
        controller.setup();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected Project_ZombiesRun_Android_uc launch(String simOperator) {
        return launch(simOperator, () -> {});
    }

    /** Buys as the native game does and lets the answer reach its stand-in. */
    protected static void buy(String pid, String price, String index) {
        Project_ZombiesRun_Android_uc.ShowBuyDialog(pid, price, index);
        ShadowLooper.idleMainLooper();
    }

    /** Asks to exit as the native game does and presses the exit dialog's button. */
    protected static void exitPressing(int button) {
        Project_ZombiesRun_Android_uc.C_J_ExitGame();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected org.robolectric.shadows.ShadowTelephonyManager telephony() {
        return shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    }

    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Waits for Umeng's own worker thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
