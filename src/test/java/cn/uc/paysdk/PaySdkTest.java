/*
 * Robolectric tests of the pay SDK as the game drives it. Each test lays files under the
 * activity's files directory, relaunches the game with launchWith, and checks the files, version,
 * preferences and log lines that init leaves behind, or what ShadowCallBackToC.last received after
 * a purchase. UCPaySDK mirrors the installed SDK folder, and ucpaysdk/temp holds an upgrade
 * waiting to be applied.
 */
package cn.uc.paysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.face.commons.SDKBuild;
import cn.uc.paysdk.setting.SdkPreference;
import cn.uc.paysdk.upgrade.SDKUpgradeCtrl;
import cn.uc.paysdk.utils.Utils;

import com.LandeNia.ZombiesRun.uc.GameTestBase;
import com.LandeNia.ZombiesRun.uc.Project_ZombiesRun_Android_uc;
import com.LandeNia.ZombiesRun.uc.ShadowCallBackToC;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PaySdkTest extends GameTestBase {

    private static final String SDK_ENTRY = "UCPaySDK/jars/entry.xml";
    private static final String TEMP_ENTRY = "ucpaysdk/temp/UCPaySDK/jars/entry.xml";
    private static final String SO = "libucpaysdk.so";

    private File file(String path) {
        return new File(activity.getFilesDir(), path);
    }

    private void write(String path, String text) {
        try {
            file(path).getParentFile().mkdirs();
            Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String entry(String version) {
        return "<entry ve=\"" + version + "\"/>";
    }

    /** Launches the game after the files are in place, as a new start of the SDK would see them. */
    private void launchWith(String... pathsAndTexts) throws Exception {
        // isCheckUpgrade and SDK_VERSION are static and would otherwise keep their values from the
        // previous launch in the same JVM. Resetting them makes each launch behave like a fresh
        // SDK start.
        Field checked = SDKUpgradeCtrl.class.getDeclaredField("isCheckUpgrade");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        CommonVars.SDK_VERSION = SDKBuild.VERSION;
        ShadowLog.clear();
        // The files are written in the beforeCreate hook: after the activity object exists, since
        // getFilesDir needs it, but before onCreate runs the SDK's init.
        launch("46001", () -> {
            for (int i = 0; i < pathsAndTexts.length; i += 2) {
                write(pathsAndTexts[i], pathsAndTexts[i + 1]);
            }
            // A dummy entry, so a test can see whether init clears the preferences file.
            activity.getSharedPreferences(SdkPreference.NAME, 0).edit().putString("k", "v").commit();
        });
    }

    @Test
    public void initCleansUpThenUpgradesThenReportsSuccess() throws Exception {
        launchWith("images/pay.png", "png", SO, "so", SDK_ENTRY, entry("4.6.1"), "UCPaySDK/old", "",
                TEMP_ENTRY, entry("4.6.1.1"), "ucpaysdk/temp/UCPaySDK/new", "");
        assertFalse(file("images/pay.png").exists());
        assertTrue(file(SO).exists());
        assertTrue(file("UCPaySDK/new").exists());
        assertFalse(file("UCPaySDK/old").exists());
        assertFalse(file("ucpaysdk/temp").exists());
        assertEquals("4.6.1.1", CommonVars.SDK_VERSION);
        assertTrue(activity.getSharedPreferences(SdkPreference.NAME, 0).getAll().isEmpty());
        assertTrue(logged("AppActivity", "支付初始化成功"));
    }

    @Test
    public void upgradeDropsAnOlderEqualOrUnreadableVersion() throws Exception {
        launchWith();
        assertEquals(SDKBuild.VERSION, new SDKUpgradeCtrl(activity).getVersion());
        // Each pair gives the installed version, then the temp version. The cases are older (6
        // against 7 at the second segment), equal ("4.7" against "4.7.0", padded with 0) and an
        // entry.xml that fails to parse. Every case must keep 4.7 and drop the temp folder.
        for (String[] versions : new String[][] {{"4.7", "4.6.9.9"}, {"4.7", "4.7.0"}, {"4.7", "<entry"}}) {
            launchWith(SDK_ENTRY, entry(versions[0]), "UCPaySDK/old", "",
                    TEMP_ENTRY, versions[1].startsWith("<") ? versions[1] : entry(versions[1]));
            assertTrue(file("UCPaySDK/old").exists());
            assertFalse(file("ucpaysdk/temp").exists());
            assertEquals("4.7", CommonVars.SDK_VERSION);
            assertEquals("4.7", new SDKUpgradeCtrl(activity).getVersion());
        }
        assertTrue(logged("SDKUpgradeCtrl", "[5027]"));
    }

    @Test
    public void replaceInstallDropsAnOlderSdkFolderAndAnUnversionedLibraryBeforeTheUpgrade() throws Exception {
        // Three launches: a library with no SDK folder is deleted; a 4.5.9 folder and the library
        // are both removed before the 4.6.2 upgrade is installed; with entry.xml at the built-in
        // version, both files stay.
        launchWith(SO, "so");
        assertFalse(file(SO).exists());
        launchWith(SO, "so", SDK_ENTRY, entry("4.5.9"), "UCPaySDK/old", "", TEMP_ENTRY, entry("4.6.2"));
        assertFalse(file(SO).exists());
        assertFalse(file("UCPaySDK/old").exists());
        assertEquals("4.6.2", new SDKUpgradeCtrl(activity).getVersion());
        launchWith(SO, "so", SDK_ENTRY, entry(SDKBuild.VERSION));
        assertTrue(file(SO).exists());
        assertTrue(file(SDK_ENTRY).exists());
    }

    @Test
    public void payWithAMissingOrEmptyParameterTellsTheGameError() throws Exception {
        launchWith();
        // An empty price leaves order_amount empty, so the parameter check fails on that field.
        buy("pid", "", "2");
        assertArrayEquals(new String[] {"2", Project_ZombiesRun_Android_uc.orderID, "error"}, ShadowCallBackToC.last);
        assertTrue(logged("Logger", "mark=pay_no_order_amount"));

        ShadowCallBackToC.last = null;
        // Calling payFor directly without app_name fails on that field, and the absent checkModule
        // log shows the Unicom channel was never consulted.
        Project_ZombiesRun_Android_uc.payFor(new Intent().putExtra("product_name", "gem").putExtra("order_amount", "6"));
        assertEquals("error", ShadowCallBackToC.last[2]);
        assertTrue(logged("Logger", "mark=pay_no_app_name"));
        assertFalse(logged("ChinaUnicomWoCall", "checkModule"));
    }

    @Test
    public void payThroughUnicomTellsTheGameUnpaidPaidButNotCancelled() throws Exception {
        launchWith();
        // Result code 2, set in resetStandIns, is the unpaid path, so the order is logged with
        // state 0.
        buy("pid", "6", "1");
        assertArrayEquals(new String[] {"1", Project_ZombiesRun_Android_uc.orderID, "error"}, ShadowCallBackToC.last);
        assertTrue(logged("OrderLogger", "billType=4 state=0"));
        assertTrue(logged("SdkOrderReporter", "failure app=com.LandeNia.ZombiesRun.uc"));

        // Code 1 gives a paid order and "succ". Code 3 gives a cancel, which sends the game
        // nothing (last stays null) but still logs state 2.
        com.unicom.dcLoader.Utils.setResultCode(1);
        buy("pid", "6", "5");
        assertArrayEquals(new String[] {"5", Project_ZombiesRun_Android_uc.orderID, "succ"}, ShadowCallBackToC.last);
        assertTrue(logged("SdkOrderReporter", "success"));

        ShadowCallBackToC.last = null;
        com.unicom.dcLoader.Utils.setResultCode(3);
        buy("pid", "6", "6");
        assertNull(ShadowCallBackToC.last);
        assertTrue(logged("OrderLogger", "state=2"));
        assertTrue(logged("SdkOrderReporter", "cancel"));
    }

    @Test
    public void translateJSPayInfoFillsTheNamedExtrasAndSkipsBadPairs() {
        Intent intent = new Intent();
        // The malformed pairs "bad" and "x=1=2" and the empty pairs add nothing. The + turns into
        // the space in the expected product name, so exactly the seven named extras remain.
        Utils.translateJSPayInfo("game_id=9&order_id=o1&user_id=u2&prd_name=%E9%87%91+%E5%B8%81"
                + "&order_amt=6&notify_url=http://n&attach_info=a&bad&x=1=2&&", intent);
        assertEquals("9", intent.getStringExtra("game_id"));
        assertEquals("o1", intent.getStringExtra("cp_order_id"));
        assertEquals("u2", intent.getStringExtra("user_id"));
        assertEquals("金 币", intent.getStringExtra("product_name"));
        assertEquals("6", intent.getStringExtra("order_amount"));
        assertEquals("http://n", intent.getStringExtra("notify_url"));
        assertEquals("a", intent.getStringExtra("attach_info"));
        assertEquals(7, intent.getExtras().size());
    }
}
