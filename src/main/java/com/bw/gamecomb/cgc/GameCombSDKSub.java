/*
 * Runs an Android game payment flow on top of GameCombSDKBase. doInit reads fixed settings from
 * Nto1SdkConfig and starts an init task whose reply can switch the WeChat channel. It then reports
 * success. doStartPayment records the order in payData and shows a choice dialog. A button there
 * sets payType and calls startPay, which asks performGcPayment for a server order and hands the
 * reply to an AlipayPayment, WechatPayment or PribetraPayment client. payData, payType and
 * payChannel are shared fields read inside these callbacks, so each payment depends on what the
 * latest doInit and doStartPayment calls left in them.
 */
package com.bw.gamecomb.cgc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.bw.gamecomb.cgc.pay.AlipayPayment;
import com.bw.gamecomb.cgc.pay.PribetraPayment;
import com.bw.gamecomb.cgc.pay.PayChannel;
import com.bw.gamecomb.cgc.pay.WechatPayment;
import com.bw.gamecomb.cgc.util.BwR;
import com.bw.gamecomb.cgc.util.LogUtil;
import com.bw.gamecomb.lite.task.BwInitTask;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.lite.util.BwRHelper;
import com.bw.gamecomb.stub.impl.GameCombSDKBase;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a pay-choice dialog to GameCombSDKBase and sends each payment to one of three PayChannel
 * clients, picked by the string in payType.
 */
public class GameCombSDKSub extends GameCombSDKBase {
    /**
     * These are the two values payChannel can hold. The WeChat button turns PribetraWX into
     * "PribetraClient" and NowWX into "WxnowClient".
     */
    public static final int PribetraWX = 0;
    public static final int NowWX = 1;

    /**
     * This is rebuilt on every doStartPayment and sent as the extra data of each result startPay
     * reports, so it reflects the latest order.
     */
    private JSONObject payData;
    /**
     * Both fields stay null unless Nto1SdkConfig has the matching key. doInit copies them into its
     * reply.
     */
    private String payTypeSupported;
    private String needLogin;
    /**
     * This is set only in doInit and used in onDestory, so doInit must run first.
     */
    private WechatPayPlugin wechatPayPlugin;
    /**
     * Decides which client backs the WeChat button. It stays PribetraWX unless the init reply lists
     * a "weixin_WxnowClient" way.
     */
    private int payChannel = PribetraWX;
    /**
     * Holds the raw ConnectivityManager type of the active network, or -1 when there is none. Only
     * getNetworkType writes it.
     */
    private int networkType;
    /**
     * Either dialog button overwrites this with "AliPayClient", "WxnowClient" or "PribetraClient"
     * before startPay runs, and startPay branches on those three strings.
     */
    public String payType = "alipay";

    /**
     * A new client replaces this each time a server order succeeds in startPay.
     */
    public PayChannel payClient;

    /**
     * Reads the label the package manager shows for this app. It is used as the "n" value of the
     * Android entry in buildMetaOption.
     */
    public String getApplicationName(Context mContext) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    /**
     * Builds the meta_option value for PribetraClient orders. It is a two-entry JSON array: the
     * Android entry holds the app label and package name, and the iOS entry is left empty. The
     * text is turned into gb2312 bytes, Base64-encoded with DEFAULT flags (which insert line
     * breaks), and then URL-encoded as UTF-8 so it can travel as a form field. It returns null if
     * either charset is unsupported.
     */
    private String buildMetaOption(Context context) {
        JSONArray metaOption = new JSONArray();
        JSONObject androidEntry = new JSONObject();
        JSONObject iosEntry = new JSONObject();
        try {
            androidEntry.put("s", "Android");
            androidEntry.put("n", getApplicationName(context));
            androidEntry.put("id", context.getPackageName());

            iosEntry.put("s", "IOS");
            iosEntry.put("n", "");
            iosEntry.put("id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        metaOption.put(androidEntry);
        metaOption.put(iosEntry);
        try {
            return URLEncoder.encode(Base64.encodeToString(
                            metaOption.toString().getBytes("gb2312"), Base64.DEFAULT),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Copies two settings out of the fixed Nto1SdkConfig JSON. A missing key leaves its field
     * unchanged, and bad JSON is only logged.
     */
    private void loadConfig() {
        try {
            JSONObject jsonObject = new JSONObject(Nto1SdkConfig.args_json);
            if (jsonObject.has("paytypesupported")) {
                payTypeSupported = jsonObject.getString("paytypesupported");
            }
            if (jsonObject.has("isNeedLogin")) {
                needLogin = jsonObject.getString("isNeedLogin");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The input is comma-separated. Each entry starting with "weixin" is split on "_", and its
     * second part picks the WeChat channel. Later entries win, and an unknown or missing suffix
     * changes nothing. For example, "alipay,weixin_WxnowClient" gives NowWX.
     */
    private void parsePayWays(String payWaysStr) {
        // An empty string gives one empty entry, which matches nothing.
        String[] payWays = payWaysStr.split(",");
        for (int i = 0; i < payWays.length; i++) {
            if (payWays[i].startsWith("weixin")) {
                String weixinPayWay[] = payWays[i].split("_");
                if (weixinPayWay.length < 2) {
                    continue;
                }
                if ("WxnowClient".equals(weixinPayWay[1])) {
                    payChannel = NowWX;
                } else if ("PribetraClient".equals(weixinPayWay[1])) {
                    payChannel = PribetraWX;
                }
            }

        }
    }

    /**
     * Maps the active network to "GPRS" for TYPE_MOBILE and to "WIFI" for every other type. It
     * returns null when there is no active network. As a side effect it stores the raw type in
     * networkType.
     */
    private String getNetworkType(Context mContext) {
        String netType = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            networkType = -1;
            LogUtil.logInfo("No active connectivity available.");
        } else {
            networkType = networkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                netType = "GPRS";
            } else {
                netType = "WIFI";
            }
        }
        return netType;
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    @Override
    protected void doInit(final Activity context, String gameId, String channelId,
                          int orientation, boolean testMode, Map<String, String> extraArgs,
                          final com.bw.gamecomb.stub.Callback callback) {
        // This must run before respLoginExtra is built below, since that reply reads the two
        // fields it sets.
        loadConfig();

        // payChannel is only changed from this listener. Until it has run, the WeChat button uses
        // PribetraWX.
        new BwInitTask(context, new BwInitTask.InitTaskListener() {
            @Override
            public void onFinished(int errorCode, String errorMsg, String result,
                                   String webviewMsg, String webViewUrl, String payWaysLimit) {
                LogUtil.logInfo(payWaysLimit + "init return code ----->   " + errorCode);
                // 0 is the only success code. On any other code payChannel is left unchanged.
                if (0 == errorCode) {
                    // A missing payWaysLimit or unreadable JSON is ignored, and payChannel stays
                    // as it was.
                    if (payWaysLimit != null) {
                        try {
                            JSONObject payWaysJSON = new JSONObject(payWaysLimit);
                            if (payWaysJSON.has("singleGamePayWays")) {
                                String payWay = payWaysJSON.getString("singleGamePayWays");
                                parsePayWays(payWay);
                            }
                        } catch (JSONException e) {
                        }
                    }
                } else {
                    LogUtil.logInfo("服务器连接失败");
                }
            }
        }).execute("1");

        try {
            // Failures here are only logged, and init still reports success.
            BwRHelper.init(context, BwR.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        wechatPayPlugin = WechatPayPlugin.getInstance().init(context);
        JSONObject respLoginExtra = new JSONObject();
        try {
            // If a field is still null, org.json drops that key instead of storing null.
            respLoginExtra.put("paytype_supported", payTypeSupported);
            respLoginExtra.put("isNeedLogin", needLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports code 0 whatever errorCode the init task gives. Only payChannel depends on that
        // reply.
        notifyFinished(callback, 0, "初始化成功", respLoginExtra.toString());
    }

    /**
     * Records the order in payData and then lets the player pick WeChat or Alipay in a dialog. The
     * chosen button passes payMoney, productName and extraData on to startPay. The close button
     * and a cancel of the dialog both report code 1.
     */
    @Override
    protected void doStartPayment(final Activity context, final int payMoney,
                                  final String productName, String orderId, final String extraData, int payMethod,
                                  final com.bw.gamecomb.stub.Callback callback) {

        LogUtil.logInfo("start payplugins pay !");
        payData = new JSONObject();
        try {
            // Every result from startPay returns this object, so the game gets back its own
            // cpOrderId and amount, with extraData as cbData.
            payData.put("PayType", "GC");
            payData.put("cbData", extraData);
            payData.put("amount", payMoney);
            payData.put("cpOrderId", orderId);
            payData.put("channelId", getChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside taps cannot close the dialog, but the back key can, and that fires the cancel
        // listener below.
        final Dialog dialog = new Dialog(context, BwR.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(BwR.layout.bw_pluginspaychoise);
        ImageButton weixinPay = (ImageButton) window.findViewById(BwR.id.bw_wxpay);
        ImageButton aliPay = (ImageButton) window.findViewById(BwR.id.bw_alipay);
        ImageButton closePayChoiseView = (ImageButton) window.findViewById(BwR.id.bw_close);

        weixinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payChannel == PribetraWX) {
                    setPaytype("PribetraClient");
                } else if (payChannel == NowWX) {
                    setPaytype("WxnowClient");
                }
                // An empty gameServer is passed. payType is already set by the line above.
                startPay(context, payMoney, productName, "", extraData, callback);
                dialog.dismiss();
            }


        });

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaytype("AliPayClient");
                startPay(context, payMoney, productName, "", extraData, callback);
                dialog.dismiss();
            }
        });

        closePayChoiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not trigger the cancel listener, so this path reports the cancel
                // only once.
                callback.onFinished(1, "支付取消", null);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onFinished(1, "支付取消", null);
            }
        });

    }

    public String getLocalIpAddress(Context context) {
        String ipAddress = "0.0.0.0";
        if ("WIFI".equals(getNetworkType(context))) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ip = wifiInfo.getIpAddress();
                ipAddress = int2ip(ip);
            } catch (Exception e) {
            }
        } else if ("GPRS".equals(getNetworkType(context))) {
            try {
                // The first non-loopback IPv4 address of any interface is used
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements() && "0.0.0.0".equals(ipAddress); ) {
                    NetworkInterface networkinterface = en.nextElement();
                    Enumeration<InetAddress> enumIpAddress = networkinterface.getInetAddresses();
                    while (enumIpAddress.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ipAddress = inetAddress.getHostAddress();
                            // This break leaves only the address loop. The outer loop then stops
                            // because ipAddress has changed.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return ipAddress;
    }

    public String getPaytype() {
        return payType;
    }

    @Override
    public void onDestory(Activity act) {
        super.onDestory(act);
        wechatPayPlugin.onActivityDestroy();
    }

    public void setPaytype(String payType) {
        this.payType = payType;
    }

    /**
     * Asks performGcPayment for a server order of type payType, then builds the client-specific
     * parameters and runs the matching PayChannel client. Results map to callback codes as
     * follows: a task errorCode other than 20 gives 32. From the client, 0 gives 0, 21 gives 32,
     * and any other code gives 1. Each report carries payData as its extra data, so doStartPayment
     * must have filled it first.
     */
    public void startPay(final Activity context, int payMoney, String productName,
                         String gameServer, String extraData, final com.bw.gamecomb.stub.Callback callback) {
        // Only PribetraClient sends extra fields. The other types send an empty map.
        Map<String, String> resultData = new HashMap<String, String>();
        if ("PribetraClient".equals(getPaytype())) {
            resultData.put("version", "1");
            resultData.put("goods_num", "1");
            resultData.put("goods_note", productName);
            resultData.put("user_ip", getLocalIpAddress(context));
            resultData.put("meta_option", buildMetaOption(context));
            // The same "30" is appended to pribetraResult below.
            resultData.put("pay_type", "30");
        }
        performGcPayment(context, getPaytype(), payMoney, productName, gameServer, extraData, resultData, new BwPayTask.PayTaskListener() {
            @Override
            public void onFinished(int errorCode, String errorMsg, String bworderId, String webviewMsg, Map<String, String> result) {
                LogUtil.logInfo("status --->  " + errorCode);
                LogUtil.logInfo("bworderId --->  " + bworderId);
                LogUtil.logInfo("result --->  " + result.toString());
                if (20 != errorCode) {
                    notifyFinished(callback, 32, "支付失败", payData.toString());
                } else {
                    // Each client gets a different shape. AliPayClient gets "orderInfo",
                    // WxnowClient gets "result", and PribetraClient gets "pribetraResult", joined with
                    // commas. For example, token "t1", agent "a1" and order "B9" give
                    // "t1,a1,B9,30".
                    final JSONObject payParams = new JSONObject();
                    if ("AliPayClient".equals(getPaytype())) {
                        payClient = new AlipayPayment();
                        try {
                            payParams.put("orderInfo", result.get("alipayorderinfo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("WxnowClient".equals(getPaytype())) {
                        payClient = new WechatPayment();
                        try {
                            payParams.put("result", result.get("result"));
                            LogUtil.logInfo("payParams --->" + payParams.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ("PribetraClient".equals(getPaytype())) {
                        payClient = new PribetraPayment();
                        try {
                            payParams.put("pribetraResult", result.get("token_id") + "," + result.get("agent_id") + "," + bworderId + ",30");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // paySafely receives the server's bworderId, not the game's cpOrderId.
                    payClient.paySafely(context, payParams, bworderId, new PayChannel.PayCallback() {
                        @Override
                        public void notifyResult(String bworderId, int resultCode, String resultMsg) {
                            System.out.println("code:" + resultCode);
                            if (0 == resultCode) {
                                notifyFinished(callback, 0, "支付成功" + resultMsg, payData.toString());
                            } else if (21 == resultCode) {
                                notifyFinished(callback, 32, "支付失败" + resultMsg, payData.toString());
                            } else {
                                notifyFinished(callback, 1, "支付失败" + resultMsg, payData.toString());
                            }
                        }
                    });


                }

            }
        });

    }
}
