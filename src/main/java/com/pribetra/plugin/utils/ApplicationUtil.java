/*
 * Reads facts about the host app and device through the Android PackageManager and
 * TelephonyManager: whether a package is installed, manifest meta-data, the package name, the
 * version name and code, and a device ID. Only getInstance, getAppId and getCpId are public. The
 * two ID getters both go through getMetaDataValue, which reads the application's meta-data Bundle
 * under a fixed key. The synchronized getInstance lazily creates one shared instance, and
 * clearInstance drops it so that the next call builds a new one.
 */
package com.pribetra.plugin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Application操作
 */
public class ApplicationUtil {

    /**
     * Shared by every getInstance caller until clearInstance resets it.
     */
    private static ApplicationUtil instance = null;

    private ApplicationUtil(){

    }

    /**
     * After this runs, the next getInstance call creates a fresh object.
     */
    private static void clearInstance(){
        if(instance != null){
            instance = null;
        }
    }

    /**
     * 是否已经安装某个应用
     */
    private static boolean isPackageInstalled(String packageName, Context ctx){
    	
    	// A null or empty name returns false before the PackageManager is queried.
    	if(TextUtils.isEmpty(packageName)){
    		return false;
    	}
    	
    	boolean installed = false;
        
    	PackageManager pm = ctx.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data, so
        // those count as installed here.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        
        for(PackageInfo pi : packages) {
         // The match ignores case, so "A.b" matches "a.b", and the loop stops at the first hit.
         if(pi.packageName.equalsIgnoreCase(packageName)) {
          installed = true;
          break;
         }
        }
        
        return installed;
    	
    }
    
    
    /**
     * 从清单文件中获取数据
     */
    private Object getMetaDataValue(Context context, String key) {
        Object value = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;

        try {
            // A NameNotFoundException is swallowed, so a missing package and a missing key both
            // yield null.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                // Bundle.get returns whatever type the manifest value parsed to, such as an
                // Integer for a numeric value, which is why the method returns Object.
                value = metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return value;
    }

    /**
     * 获取包名
     */
    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 fill only the basic fields such as versionName and versionCode; a
            // NameNotFoundException leaves the result null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo;
       }
    /**
     * 获取版本名
     */
    private String getVersionName(Context context) {

        // Reads the field straight off getPackageInfo's result, so it relies on that lookup having
        // succeeded.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取实例,单例模式
     */
    public synchronized static ApplicationUtil getInstance() {
        // The check and the creation both run under the class lock taken by synchronized, so
        // concurrent first calls build only one instance.
        if (instance == null){
            instance = new ApplicationUtil();
        }
        return instance;
    }


    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private int getVersionCode(Context context) {

        // Same precondition as getVersionName: the package lookup must have succeeded.
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取移动设备唯一标识
     */
    private static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Requires the READ_PHONE_STATE permission; the method returns null when no telephony
            // service is available.
            return telephonyManager.getDeviceId();
        }
        return null;
    }
    
    /**
     * 获取AppID
     */
    public Object getAppId(Context context){
    	// Null when the key is absent or the app has no meta-data.
    	return getMetaDataValue(context, "hy.app.id");
    }

    /**
     * 获取CPID
     */
    public Object getCpId(Context context){
        return getMetaDataValue(context, "hy.cp.id");
    }
}
