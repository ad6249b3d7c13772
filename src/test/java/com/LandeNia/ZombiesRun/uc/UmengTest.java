package com.LandeNia.ZombiesRun.uc;

import android.content.SharedPreferences;

import org.junit.Test;

/**
 * Umeng keeps the first context it is given for the whole JVM, so its one test has a class (and,
 * with surefire's reuseForks=false, a JVM) of its own.
 */
public class UmengTest extends GameTestBase {

    @Test
    public void resumePauseAndEachUmengCallReachUmeng() throws Exception {
        launch("46000");
        SharedPreferences umeng = activity.getSharedPreferences("umeng_general_config", 0);
        waitFor(() -> umeng.getLong("session_start_time", 0) > 0);
        Project_ZombiesRun_Android_uc.C_J_UmengEvent("shop", "open");
        Project_ZombiesRun_Android_uc.C_J_UmengEventNums("coins", 3);
        Project_ZombiesRun_Android_uc.C_J_UmengstartLevel("1");
        Project_ZombiesRun_Android_uc.C_J_UmengfinishLevel("1");
        Project_ZombiesRun_Android_uc.C_J_UmengstartLevel("2");
        Project_ZombiesRun_Android_uc.C_J_UmengfailLevel("2");
        Project_ZombiesRun_Android_uc.C_J_UmengsetPlayerLevel(3);
        Project_ZombiesRun_Android_uc.C_J_Umengpay("6", "gem", "1", "6", "1");
        Project_ZombiesRun_Android_uc.C_J_Umengpayjinbi(100, 10, 1);
        controller.pause();
        // ekvc counts events, gkvc game events (a finishLevel that Umeng's worker sees before its
        // startLevel is dropped); all are saved when the session pauses.
        waitFor(() -> umeng.getLong("session_end_time", 0) > 0 && umeng.getInt("ekvc", 0) == 2
                && "3".equals(umeng.getString("userlevel", "")) && umeng.getInt("gkvc", 0) >= 5);
    }
}
