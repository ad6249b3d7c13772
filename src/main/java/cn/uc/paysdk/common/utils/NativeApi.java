/*
 * Builds the path of the SDK's native library file directly under the app's files directory.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;

import java.io.File;

public class NativeApi {

    private static final String SO_NAME = "libucpaysdk.so";

    /** SDK本地库文件路径，位于应用files目录下（UCPaySDK文件夹之外） */
    public static String getSoFullPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + SO_NAME;
    }
}
