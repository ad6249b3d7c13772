package cn.uc.paysdk.face.commons;

/**
 * 
 * 通过build文件，统一将SDK对外版本号暴露给外部(即支付SDK的版本号，支付客户端版本号)
 * 
 * */
public interface SDKBuild {

    /** SDK当前版本号 */
    String VERSION = "4.6.0";

}
