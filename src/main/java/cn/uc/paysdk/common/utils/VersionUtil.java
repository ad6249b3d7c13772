/*
 * Compares dotted version strings numerically, one segment at a time.
 */
package cn.uc.paysdk.common.utils;

public class VersionUtil {

    /**
     * 逐段比较以点分隔的版本号，缺少或为空的段按0计（没有版本号的""早于任何版本）
     *
     * @return 大于0表示version1较新，小于0表示version2较新，0表示相同
     */
    public static int versionCompare(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length && !parts1[i].isEmpty() ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length && !parts2[i].isEmpty() ? Integer.parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 - v2;
            }
        }
        return 0;
    }
}
