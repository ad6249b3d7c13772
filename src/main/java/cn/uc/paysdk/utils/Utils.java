/*
 * Static helpers for the payment flow: checking required intent extras, clearing stale SDK files
 * after the app is replaced, and turning a key=value&key=value pay string into intent extras.
 * handleReplaceInstall reuses SDKUpgradeCtrl's folder names and entry.xml reader, so it looks at
 * the same files/UCPaySDK/jars/entry.xml that the upgrade code writes, while NativeApi supplies
 * the native library path. translateJSPayInfo splits the pay string on '&' and hands each piece to
 * translateCodeIntent, which maps known keys to extra names.
 */
package cn.uc.paysdk.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.common.utils.VersionUtil;
import cn.uc.paysdk.face.commons.SDKBuild;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.upgrade.SDKUpgradeCtrl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class Utils {

    private static final String TAG = "Utils";
    private static final String IMAGE_PATH = "images/pay.png";

    private Utils() {}

    /**
     * 
     * 功能描述 : 从intent中取出各key对应的value，检查value是否为空，若为空，返回与该key对应的
     * msg，若全都不为空，返回null
     * 
     * @param dataKeyList 检测参数及参数错误时输出信息的list，key1、Msg1、Mark1、key2、
     *            Msg2、Mark2……
     * @return 出错信息
     * 
     */
    public static String checkInvalidParams(Intent intent, String trans,
            List<String> dataKeyList) {

        // The list is read in triples of key, message and mark; integer division drops an
        // incomplete final triple, e.g. 7 entries check only 2 keys.
        for (int i = 0; i < dataKeyList.size() / 3; i++) {
            String key = dataKeyList.get(3 * i);
            String msg = dataKeyList.get(3 * i + 1);
            String mark = dataKeyList.get(3 * i + 2);
            // A missing extra and an empty value fail the same way: the mark is logged as failed
            // and that key's message is returned, so checking stops at the first bad key.
            if (!intent.hasExtra(key)) {
                Logger.markFail(trans, mark, "");
                return msg;
            }

            if (TextUtils.isEmpty(intent.getStringExtra(key))) {
                Logger.markFail(trans, mark, "");
                return msg;
            }
            SDKLog.d(TAG, "检查参数是否为空->key:" + key + " name:" + msg);
        }

        // Null means every listed key had a non-empty value.
        return null;
    }

    /**
     * 
     * 功能描述 : 大概原因是sdk文件，替换成新的版本， 以前的目录需要回收
     * 
     * @param context
     * 
     */
    public static void handleReplaceInstall(Context context) {

        String sdkFolder = context.getFilesDir().getAbsolutePath()
                + File.separator + SDKUpgradeCtrl.ASSETS_UCPAYSDK;
        String entryXmlPath = sdkFolder + File.separator + SDKUpgradeCtrl.jarFoldername
                + File.separator + SDKUpgradeCtrl.ENTRY_XML;
        String imagePath = context.getFilesDir().getAbsolutePath()
                + File.separator + IMAGE_PATH;

        // The cached image is removed on every call, whatever the versions.
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }

        String fileVersion = SDKUpgradeCtrl.getEntryVersion(entryXmlPath);
        // With no readable installed version, only the native library is deleted and the SDK
        // folder is left as is.
        if (TextUtils.isEmpty(fileVersion)) {
            SDKUpgradeCtrl.delete(NativeApi.getSoFullPath(context));
        } else if (VersionUtil.versionCompare(SDKBuild.VERSION,
                fileVersion) > 0) {
            // The built-in version is newer than the installed one, e.g. built 4.6.0 against
            // installed 4.5.2, so both the SDK folder and the native library are deleted; an equal
            // or newer installed SDK is kept.
            SDKUpgradeCtrl.delete(sdkFolder);
            SDKUpgradeCtrl.delete(NativeApi.getSoFullPath(context));
        }
    }

    /**
     * 
     * 功能描述 : translate code into intent
     * 
     */
    private static void translateCodeIntent(String str, Intent intent) {
        // Only pieces that split into exactly two parts are used: "game_id=" yields one element
        // because split drops trailing empty strings, and a value containing '=' yields three, so
        // both are skipped.
        String[] result = str.split("\\=");
        if (result.length == 2) {
            // Keys match case-insensitively and some are renamed, e.g. order_id becomes
            // cp_order_id and order_amt becomes order_amount; unknown keys are ignored.
            if (result[0].equalsIgnoreCase("game_id"))
                intent.putExtra("game_id", result[1]);
            else if (result[0].equalsIgnoreCase("order_id"))
                intent.putExtra("cp_order_id", result[1]);
            else if (result[0].equalsIgnoreCase("user_id"))
                intent.putExtra("user_id", result[1]);
            else if (result[0].equalsIgnoreCase("prd_name")) {
                // Only the product name is URL-decoded; if decoding throws, the extra is not set.
                try {
                    intent.putExtra("product_name", URLDecoder.decode(result[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            else if (result[0].equalsIgnoreCase("order_amt"))
                intent.putExtra("order_amount", result[1]);
            else if (result[0].equalsIgnoreCase("notify_url"))
                intent.putExtra("notify_url", result[1]);
            else if (result[0].equalsIgnoreCase("attach_info"))
                intent.putExtra("attach_info", result[1]);
        }
    }

    /**
     * 
     * 功能描述 : translate payinfo into intent
     * 
     */
    public static void translateJSPayInfo(String payInfo, Intent intent) {
        if (!TextUtils.isEmpty(payInfo)) {
            // Empty pieces, as from "&&" or a trailing '&', are skipped.
            String[] sStrs = payInfo.split("\\&");
            for (String str : sStrs) {
                if (!TextUtils.isEmpty(str)) {
                    translateCodeIntent(str, intent);
                }
            }
        }
    }
}
