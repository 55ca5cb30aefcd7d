/*
 * Reads platform settings for the Lua layer from the app manifest's meta-data, builds a device
 * identifier from build properties, and reports the package and app names. Most getters go through
 * getMetaDataByKey. That method resolves the package of the running Cocos2d-x activity and reads
 * one string from its meta-data bundle, so those getters need Cocos2dxHelper to hold an activity.
 * Missing keys come back as empty strings.
 */
package com.selvodex.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.starpy.mthxtw.R;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;

public class SDKUtil {

    /**
     * Returns a static field of AppActivity unchanged, so the path depends entirely on that field.
     */
    public static String getObbPath() {
        return AppActivity.FATE_OBB_PATH;
    }

    //
    // 求当前SDK名字类型
    //
    public static String getPlatformSdkName()
    {
        return getMetaDataByKey("android.platform.sdk.name");
    }

    //
    // 求对应平台,sdk名字相同
    //
    public static String getPlatformName()
    {
        return getMetaDataByKey("android.platform.name");
    }

    //
    // 得到渠道号
    //
    public static String getChannelId()
    {
        // getMetaDataByKey already turns a missing key into an empty string, so the result here is
        // empty rather than null when the manifest lacks the key.
        String platformStr = getMetaDataByKey("android.platform.dwChannelId");	// 得到渠道ID
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    //
    // 得到内部参数
    //
    public static String getPackVer()
    {
        String platformStr = getMetaDataByKey("android.platform.packVer");
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    //
    // 得到版本更新
    //
    public static String getVersionUrl()
    {
        return getMetaDataByKey("android.platform.versionUrl");
    }
    //
    //得到后台包ID（不同渠道在不同的包渠道后台上注册）
    //
    public static String getBackPackId(){
        String platformStr = getMetaDataByKey("android.platform.backPackId");
        // Logs the value read under the shared 'Lua msg' tag, then applies the same empty-string
        // fallback as the other getters.
        Log.i("Lua msg", "lua msg: getBackPackId: " + platformStr);
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    public static String getShareSDKKeySecret(){
        String platformStr = getMetaDataByKey("android.platform.shareSDKKeySecret");
        // Only the call is logged here; the value read is not written to the log.
        Log.i("Lua msg", "lua msg: getShareSDKKeySecret");
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    public static String getWechatAppId(){
        String platformStr = getMetaDataByKey("android.platform.wechatAppId");
        Log.i("Lua msg", "lua msg: getWechatAppId: " + platformStr);
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    public static String getWechatSecret(){
        String platformStr = getMetaDataByKey("android.platform.wechatKeySecret");
        Log.i("Lua msg", "lua msg: getWechatSecret");
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    public static String getQQAppId(){
        String platformStr = getMetaDataByKey("android.platform.qqAppId");
        platformStr = "YOUR_QQ_APP_ID";
        Log.i("Lua msg", "lua msg: getQQAppId: " + platformStr);
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    public static String getQQKey(){
        String platformStr = getMetaDataByKey("android.platform.qqKey");
        Log.i("Lua msg", "lua msg: getQQKey");
        if(platformStr == null)platformStr = "";
        return platformStr;
    }

    public static void printMsg(String msg) {
        // Writes at error level under the same 'Lua msg' tag the getters use, prefixing the text
        // with 'lua msg:'.
        Log.e("Lua msg", "lua msg:   "+ msg);
    }

    public static String getPurchaseProductsType(){
        String platformStr = getMetaDataByKey("android.platform.productstype");
        Log.i("Lua msg", "lua msg: getPurchaseProductsType: " + platformStr);
        if(platformStr == null)platformStr = "";
        return platformStr;
    }


    // 通过KEY从mainfest中获取平台参数
    public static String getMetaDataByKey(String strKey)
    {
        String packageName = Cocos2dxHelper.getActivity().getPackageName();
        ApplicationInfo ai;
        try {
            PackageManager packageManager = Cocos2dxHelper.getActivity().getPackageManager();
            // Passing GET_META_DATA makes the package manager fill ApplicationInfo.metaData;
            // without that flag the bundle read below would not be loaded.
            ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that cannot be found gives an empty string, the same result as a missing
            // key.
            return "";
        }
        Bundle bundle = ai.metaData;
        String strValue = bundle.getString(strKey);				// 得到配置的平台
        // Bundle.getString gives null both for an absent key and for a value that is not a string,
        // so both cases reach callers as an empty string.
        if(strValue == null)strValue = "";
        return strValue;
    }

    public static String getPackageName()
    {
        return Cocos2dxHelper.getActivity().getPackageName();
    }
    /**
     * Each Build field adds the last digit of its length as text, because the expression starts
     * with a String; a BOARD of 8 characters and a BRAND of 12 append '8' and '2'. Seven digits
     * follow "35" in all. The string's hashCode becomes the UUID's high 64 bits and the serial's
     * hashCode the low bits, each int widened to a long.
     */
    public static String getUniquePsuedoID() {
        // 用硬件信息拼凑的ID和序列号组合生成设备识别码
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +

                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +

                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +

                Build.PRODUCT.length() % 10;

        String serial = null;

        try {

            // Build.SERIAL is read by reflection as a static field; any failure, including a
            // missing field or a null value at toString, falls through to the fixed string
            // 'serial'.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            // On success the id is returned here, so the code below only runs after an exception;
            // both paths build the UUID the same way.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception e) {

            serial = "serial";

        }

        // Here the low half comes from the constant 'serial', so the id is fully determined by the
        // seven length digits.
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

    }

    //
    // 求游戏名字
    //
    public static String getAppName()
    {
        // Reads the app_name string resource through the current activity, so the usual resource
        // resolution for the device locale applies.
        return Cocos2dxHelper.getActivity().getResources().getString(R.string.app_name);
    }
}
