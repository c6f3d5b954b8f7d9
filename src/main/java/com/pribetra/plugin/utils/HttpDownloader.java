/*
 * Downloads a URL to a local file over HttpURLConnection, and routes through the carrier's default
 * proxy when the active network is mobile and a proxy host is set. The Context constructor sets
 * 30-second connect and read timeouts and stores the Context that downloadFile, detectProxy and
 * isNetworkConnected use to reach ConnectivityManager. It also installs a process-wide default
 * hostname verifier that delegates to the platform's. The remaining members are static helpers:
 * lenient readers for ints, longs, strings and booleans, a sixteen-digit check, amount formatting
 * in hundredths, a status label lookup and the current date as text.
 */
package com.pribetra.plugin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 网络数据下载
 */
public class HttpDownloader {
    /**
     * 下载超时
     */
    int connectTimeout;
    /**
     * Milliseconds. It stays 0 after the no-arg constructor, and HttpURLConnection treats 0 as no
     * timeout.
     */
    int readTimeout;
    /**
     * Once downloadFile or detectProxy sets it, it stays set, and later downloads on this instance
     * keep using it.
     */
    Proxy proxy = null;
    /**
     * Null after the no-arg constructor, so the methods that read it need the Context constructor.
     */
    Context mContext ;

    /**
     * Leaves both timeouts at 0 and the Context null, and does not touch the hostname verifier.
     */
    public HttpDownloader() {
    }

    public HttpDownloader(Context context) {
        connectTimeout = 30000;
        readTimeout = 30000;
        mContext = context;
        // Replaces the default verifier for every HttpsURLConnection in the process, not only for
        // this instance's connections.
        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
    }


    private static int parseIntSafe(String str){
        // Null or unparseable text yields 0.
        return parseIntOrDefault(str, 0);
    }
    /**
     * 判断是否为16位数字
     */
    private static boolean isSixteenDigits(String bankAccountNo) {
        // True only for exactly 16 characters that all pass Character.isDigit, which also accepts
        // non-ASCII digits; null gives false.
        boolean returnValue = false;
        if (bankAccountNo != null) {
            int length = bankAccountNo.length();
            if (16 == length) {
                returnValue = true;
                for (int index = 0; index < bankAccountNo.length(); index++) {
                    if (!Character.isDigit(bankAccountNo.charAt(index))) {
                        returnValue = false;
                        break;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * 判断是否为16位数字
     */
    private static boolean isSixteenDigitNumber(String bankAccountNo) {
        // Same test as isSixteenDigits: exactly 16 characters, all digits, and null gives false.
        boolean returnValue = false;
        if (bankAccountNo != null) {
            int length = bankAccountNo.length();
            if (16 == length) {
                returnValue = true;
                for (int index = 0; index < bankAccountNo.length(); index++) {
                    if (!Character.isDigit(bankAccountNo.charAt(index))) {
                        returnValue = false;
                        break;
                    }
                }
            }
        }
        return returnValue;
    }


    /**
     * set hostname verifier
     */
    private void setHostnameVerifier() {
        // Installs the same process-wide verifier as the Context constructor.
        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
    }

    /**
     * download file by url
     *
     * @param urlStr   download url
     * @param filePath local path
     * @return true = success<br>
     * false = fail
     */
    public boolean downloadFile(String urlStr, String filePath) {
        boolean success = false;
        // The proxy is chosen before connecting; getActiveNetworkInfo returns null when there is
        // no active network, and then no proxy is set.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Host and port come from the system's default mobile proxy settings.
            String apnProxy = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (apnProxy != null) {
                SocketAddress saddr = new InetSocketAddress(apnProxy, port);
                proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, saddr);
            }
        }
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection;
            if (proxy != null) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            // getInputStream throws an IOException for HTTP error statuses, which lands in the
            // catch and returns false.
            connection.connect();
            InputStream input = connection.getInputStream();
            File file = new File(filePath);
            // createNewFile does nothing if the file already exists, and FileOutputStream then
            // truncates it.
            file.createNewFile();
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int i = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((i = input.read(buffer)) > 0) {
                output.write(buffer, 0, i);
            }
            output.close();
            input.close();
            // Reached only after the whole stream has been copied; any IOException leaves success
            // false.
            success = true;
        } catch (FileNotFoundException fileNotFoundException) {
        } catch (IOException e) {
        }
        return success;
    }

    private static int parseIntOrDefault(String value, int d) {
        int returnValue = d;
        try {
            // parseInt throws on null, blank or out-of-range text such as "2147483648", and the
            // default is kept.
            returnValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return returnValue;
    }

    public static int getIntOrDefault(JSONObject json, String key, int d) {
        int returnValue = d;
        try {
            // has() guards against a missing key. A value getInt cannot coerce, such as "abc",
            // keeps d, while "12" or 12.9 both give 12.
            if (json.has(key)) {
                returnValue = json.getInt(key);
            }
        } catch (Exception e) {
        }
        return returnValue;
    }

    private static long getLongOrDefault(JSONObject json, String key, long d) {
        long returnValue = d;
        try {
            // Same pattern as getIntOrDefault, but with getLong and a long default.
            if (json.has(key)) {
                returnValue = json.getLong(key);
            }
        } catch (Exception e) {
        }
        return returnValue;
    }

    public static String getStringOrNull(JSONObject json, String key) {
        String returnValue = null;
        try {
            if (json.has(key)) {
                // getString turns non-string values into text, so a stored 5 comes back as "5".
                returnValue = json.getString(key);
            }
        } catch (Exception e) {
        }
        return returnValue;
    }

    private static String getCurrentDateString() {
        Date todayDate = new Date();
        // getInstance uses the default locale's SHORT style for both date and time.
        DateFormat dateFormat = DateFormat.getInstance();
        return dateFormat.format(todayDate);
    }

    /**
     * Runs the same proxy detection as the start of downloadFile, without downloading anything.
     */
    private void detectProxy() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apnProxy = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (apnProxy != null) {
                SocketAddress saddr = new InetSocketAddress(apnProxy, port);
                proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, saddr);
            }
        }
    }

    public static boolean getBooleanOrDefault(JSONObject json, String key) {
        // Defaults to true, not false, when the key is missing or the value cannot be read as a
        // boolean.
        boolean returnValue = true;
        try {
            if (json.has(key)) {
                returnValue = json.getBoolean(key);
            }
        } catch (Exception e) {
        }
        return returnValue;
    }


    private static String formatAmount(int amount) {
        String returnStr = "0";
        // Treats amount as hundredths: 1234 gives "12.34", 1200 formats as "12.00" and becomes
        // "12" once ".00" is stripped, and 1050 stays "10.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        float yuan = (float) amount / 100;
        returnStr = df.format(yuan);
        returnStr = returnStr.replace(".00", "");
        return returnStr;
    }

    //0,处理中   1,成功  -1,失败
    private static String getStatusText(int status) {
        // Any value other than 1, 0 or -1 keeps the label 未知.
        String st = "未知";
        switch (status) {
            case 1:
                st = "成功";
                break;
            case 0:
                st = "处理中";
                break;
            case -1:
                st = "失败";
                break;
        }
        return st;
    }

    public boolean isNetworkConnected() {
        boolean flag = false;
        ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            // Scans every network, not only the active one, and returns true at the first one in
            // the CONNECTED state.
            NetworkInfo[] networkinfo = con.getAllNetworkInfo();
            if (networkinfo != null) {
                for (int i = 0; i < networkinfo.length; i++) {
                    if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }
}
