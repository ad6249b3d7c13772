package com.LandeNia.ZombiesRun.uc;

import android.content.DialogInterface;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric and plays the native game's part: one purchase, then exit.
 * Not a test of the default run: mvn -q test -Dtest=GameLauncher [-Dbuy.pid= -Dbuy.price=
 * -Dbuy.index= -Dsim.operator=]
 */
public class GameLauncher extends GameTestBase {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        launch(System.getProperty("sim.operator", "46001"));
        buy(System.getProperty("buy.pid", "1"), System.getProperty("buy.price", "6"),
                System.getProperty("buy.index", "1"));
        System.out.println("native game received: " + Arrays.toString(ShadowCallBackToC.last));

        exitPressing(DialogInterface.BUTTON_POSITIVE);
        System.out.println("activity finished: " + activity.isFinishing());
    }
}
