/*
 * Applies a downloaded SDK resource package staged under files/ucpaysdk/temp by swapping it into
 * files/UCPaySDK when its entry.xml version is newer. The constructor derives every path from the
 * activity's files directory. checkDownloaded reads both versions through getEntryVersion,
 * compares them with VersionUtil, and renames folders, parking the live folder under temp/old so
 * it can be moved back if the swap fails. The temp tree is then deleted recursively by delete.
 * getVersion reports the installed entry.xml version or falls back to SDKBuild.VERSION.
 */
package cn.uc.paysdk.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.VersionUtil;
import cn.uc.paysdk.dex.JarEntryParser;
import cn.uc.paysdk.face.commons.SDKBuild;
import cn.uc.paysdk.setting.SdkPreference;
import cn.uc.paysdk.utils.SDKLog;

import java.io.File;

/**
 * 
 * SDK资源升级控制。<br>
 * 新下发的资源位于临时文件夹中，比对其entry.xml中的版本号与当前版本号，
 * 若新版本号更大，则将当前SDK文件夹移入临时文件夹，并将临时文件夹中的SDK文件夹重命名过去
 * （失败则移回当前SDK文件夹），最后删除临时文件夹。
 * 
 * */
public class SDKUpgradeCtrl {

    private static final String TAG = "SDKUpgradeCtrl";

    /**
     * Static, so it is shared by all instances; it is set only when checkDownloaded runs to its
     * end and reset on an exception, so an early return leaves later calls free to check again.
     */
    private static boolean isCheckUpgrade;
    public static final String jarFoldername = "jars";
    public static final String ENTRY_XML = "entry.xml";
    public static final String ASSETS_UCPAYSDK = "UCPaySDK";

    // SDK缓存文件夹
    private static final String ucpaysdk = "ucpaysdk";

    // 临时资源文件夹
    private static final String TEMP_FOLDER = "temp";

    /**
     * The whole tree under this folder is deleted after each checkDownloaded call, including an
     * old SDK folder parked there.
     */
    private final String mTempFolder;

    private final String mTempSDKFolder;

    private final String mTempEntryXmlPath;

    private final String mFilesSDKFolder;

    private final String mFilesEntryXmlPath;

    /**
     * The staged layout temp/UCPaySDK/jars/entry.xml mirrors the live UCPaySDK/jars/entry.xml, so
     * a single rename of the staged UCPaySDK folder replaces the live one.
     */
    public SDKUpgradeCtrl(Activity activity) {
        // 首先从升级的资源从临时目录中，如果检查检查新版本，临时文件夹重命名
        mTempFolder = activity.getFilesDir() + File.separator + ucpaysdk
                + File.separator + TEMP_FOLDER;
        mTempSDKFolder = mTempFolder + File.separator + ASSETS_UCPAYSDK;
        mTempEntryXmlPath = mTempSDKFolder + File.separator + jarFoldername
                + File.separator + ENTRY_XML;

        mFilesSDKFolder = activity.getFilesDir().getAbsolutePath()
                + File.separator + ASSETS_UCPAYSDK;
        mFilesEntryXmlPath = mFilesSDKFolder + File.separator + jarFoldername
                + File.separator + ENTRY_XML;

    }

    /**
     * 删除资源
     * 
     * @param path
     */
    public static void delete(String path) {

        // A null or empty path is ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File f = new File(path);

        if (f != null && f.exists()) {

            // Children are removed first because File.delete only removes empty directories.
            if (f.isDirectory()) {
                File[] dirs = f.listFiles();
                for (int i = 0; i < dirs.length; i++) {
                    delete(dirs[i].toString());
                }
            }
            // The result of delete is not checked, so an entry that cannot be removed is left in
            // place without a log.
            f.delete();
        }

    }

    /**
     * 获取entry.xml文件中的版本号
     * 
     * @param entryXmlPath xml文件路径
     * @return
     */
    public static String getEntryVersion(String entryXmlPath) {
        // An empty string means no version; it is returned when the file is missing or parsing
        // throws, and callers test for it with TextUtils.isEmpty.
        String version = "";
        File entryXmlFile = new File(entryXmlPath);
        if (!entryXmlFile.exists()) {
            return version;
        }

        JarEntryParser entryParser = new JarEntryParser();
        // Throwable is caught, so any parse failure becomes an empty version plus an error log
        // instead of reaching the caller.
        try {
            entryParser.parser(entryXmlPath);
            version = entryParser.getVE();
        } catch (Throwable e) {
            e.printStackTrace();
            SDKLog.e(TAG, 5027, "xml parse失败：" + entryXmlPath + " error:"
                    + e.getMessage());
            return version;
        }

        return version;
    }

    /**
     * 检查新的下载版本
     */
    public void checkDownloaded() {

        try {
            if (isCheckUpgrade) {
                SDKLog.d(TAG, "已经检查升级信息!不需要再检查!");
                return;
            }

            // Empty when nothing is installed yet; then the global version update below is
            // skipped.
            String oldVersion = getEntryVersion(mFilesEntryXmlPath);

            if (!TextUtils.isEmpty(oldVersion)) {
                // CommonVars.SDK_VERSION is only raised, never lowered, e.g. an installed 4.7.0
                // replaces 4.6.0, while an installed 4.5.0 leaves it unchanged.
                if (VersionUtil.versionCompare(oldVersion,
                        CommonVars.SDK_VERSION) > 0) {
                    CommonVars.SDK_VERSION = oldVersion;
                }
            }

            File tempFolderFile = new File(mTempFolder);
            if (!tempFolderFile.exists()) {// 如果没有临时资源文件夹
                SDKLog.d(TAG, "jar文件夹不存在, 不需要做文件夹替换操作");
                return;
            }

            String newVersion = getEntryVersion(mTempEntryXmlPath);

            SDKLog.d(TAG, "检查版本, 当前版本号:" + oldVersion + ",新版本号:" + newVersion);

            if (!TextUtils.isEmpty(newVersion)) {

                // Only a strictly newer staged package is applied; an equal or older one is just
                // deleted in the finally block.
                if (VersionUtil.versionCompare(newVersion, oldVersion) > 0) {// 新版本号，大于当前版本号

                    SDKLog.d(TAG, "新版本号，大于当前版本号，执行文件夹重命名操作");
                    // 当前SDK文件夹先移入临时文件夹，随其删除；重命名失败则移回
                    File oldSDKFolder = new File(mTempFolder + File.separator + "old");
                    new File(mFilesSDKFolder).renameTo(oldSDKFolder);
                    boolean result = new File(mTempSDKFolder)
                            .renameTo(new File(mFilesSDKFolder));
                    SDKLog.d(TAG,
                            "重命名文件夹" + (result ? "成功" : "失败") + " src:"
                                    + mTempSDKFolder + "  dest"
                                    + mFilesSDKFolder);

                    if (!result) {
                        // Rollback puts the parked folder back; the flag stays false, so a later
                        // call checks again, though this temp folder is deleted in the finally
                        // block.
                        oldSDKFolder.renameTo(new File(mFilesSDKFolder));
                        return;
                    }
                    // 升级后清除SDK配置数据
                    SdkPreference.clearData();
                    CommonVars.SDK_VERSION = newVersion;
                }
            }

            isCheckUpgrade = true;
        } catch (Exception e) {
            SDKLog.e(TAG, 5026, "检查升级失败!" + e.getMessage());
            isCheckUpgrade = false;
        } finally {
            // Runs on every path, including the early returns, so the staged package is discarded
            // whether it was applied, rejected or failed.
            delete(mTempFolder);
        }

    }

    /**
     * Falls back to the built-in SDKBuild.VERSION when nothing is installed or entry.xml cannot be
     * parsed.
     */
    public String getVersion() {
        String ret = getEntryVersion(mFilesEntryXmlPath);
        return TextUtils.isEmpty(ret) ? SDKBuild.VERSION : ret;
    }

}
