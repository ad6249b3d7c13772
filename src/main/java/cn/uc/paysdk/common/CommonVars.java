/*
 * Holds the SDK version in use, in a non-final field that starts at SDKBuild.VERSION.
 */
package cn.uc.paysdk.common;

import cn.uc.paysdk.face.commons.SDKBuild;

public class CommonVars {

    /** 当前使用的SDK版本号，升级后为新版本号 */
    public static String SDK_VERSION = SDKBuild.VERSION;
}
