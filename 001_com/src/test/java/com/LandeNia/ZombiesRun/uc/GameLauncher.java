package com.LandeNia.ZombiesRun.uc;

import android.content.DialogInterface;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game under Robolectric and plays the native game's part: one purchase, then exit.
 * Not a test of the default run: mvn -q test -Dtest=GameLauncher [-Dbuy.pid= -Dbuy.price=
 * -Dbuy.index= -Dsim.operator=]
 */
public class GameLauncher extends GameTestBase {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        launch(System.getProperty("sim.operator", "46001"), () -> {});
        Project_ZombiesRun_Android_uc.ShowBuyDialog(System.getProperty("buy.pid", "1"),
                System.getProperty("buy.price", "6"), System.getProperty("buy.index", "1"));
        ShadowLooper.idleMainLooper();
        System.out.println("native game received: " + Arrays.toString(ShadowCallBackToC.last));

        Project_ZombiesRun_Android_uc.C_J_ExitGame();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("activity finished: " + activity.isFinishing());
    }
}
