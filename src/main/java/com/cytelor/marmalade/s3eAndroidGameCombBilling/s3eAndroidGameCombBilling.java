/*
 * Connects native billing calls to the GameComb payment SDK. A purchase request first stores the
 * order details in the shared purchaseInfo object. It then posts startPayment to the UI thread
 * with payCallback, and when the SDK finishes, the callback writes the status and message into
 * that same object and passes it to native_PURCHASE_CALLBACK. Restoring transactions never asks
 * the SDK; it reports one fixed record through native_RESTORE_CALLBACK. Several entry points have
 * empty bodies, and CreateRestoreFile only makes an empty file under the app's files directory.
 */
package com.cytelor.marmalade.s3eAndroidGameCombBilling;

import android.util.Log;

import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;
import com.cytelor.marmalade.LoaderAPI;

import java.io.File;
import java.util.ArrayList;

public class s3eAndroidGameCombBilling {
    /**
     * Computed once, when the object is created, from the activity's internal files directory, so
     * an activity must be available by then.
     */
    String cacheFileRoot = LoaderAPI.getActivity()
            .getApplicationContext().getFilesDir().getAbsolutePath()
            + "/" + "restorepurchase";
    /**
     * One shared instance: each request overwrites the order fields, and the callback fills status
     * and message in place, so a callback reports whichever request was made last.
     */
    S3EBillingPurchase purchaseInfo = new S3EBillingPurchase();

    /**
     * Record of one order's details and outcome that is handed to the native callbacks.
     */
    public class S3EBillingPurchase {

        S3EBillingPurchase() {
            this.m_OrderID = "";
            this.m_ProductId = "";
            this.m_ProductName = "";
            this.m_CpData = "";
            this.message = "";
            this.m_Amount = 0;
            this.m_PaymentMethod = 0;
            this.status = 0;
        }

        /**
         * Copies all eight fields; the strings are shared by reference, which is harmless because
         * String is immutable.
         */
        S3EBillingPurchase(S3EBillingPurchase source) {
            this.m_OrderID = source.m_OrderID;
            this.m_ProductId = source.m_ProductId;
            this.m_ProductName = source.m_ProductName;
            this.m_CpData = source.m_CpData;
            this.m_Amount = source.m_Amount;
            this.m_PaymentMethod = source.m_PaymentMethod;

            this.status = source.status;
            this.message = source.message;
        }

        public String m_OrderID;
        public String m_ProductId;
        public String m_ProductName;
        public String m_CpData;
        public String message;
        public int m_Amount;
        public int m_PaymentMethod;
        public int status;
    }

    /**
     * The key is ignored and nothing is set up here; Start and Restart have empty bodies.
     */
    public void s3eAndroidGameCombBillingStart(String key) {

    }

    public void s3eAndroidGameCombBillingRestart() {
    }

    public void s3eAndroidGameCombBillingStop() {
        Log.d("s3eAndroidGameCombBillingRequestPurchase",
                "s3eGcSDKPayment stop");
    }

    /**
     * Always reports support without asking the SDK.
     */
    public boolean s3eAndroidGameCombBillingIsSupported() {
        return true;
    }

    public String s3eAndroidGameCombBillingGetChannelId() {
        return GameCombSDK.getInstance().getChannelId();
    }

    /**
     * Implemented in native code; if that library is not loaded, the call throws
     * UnsatisfiedLinkError, which onFinished catches and logs.
     */
    public static native void native_PURCHASE_CALLBACK(int status,
            String message, S3EBillingPurchase purchase);

    Callback payCallback = new Callback() {

        public void onFinished(int errCode, String message, String cpData) {
            try {
                // Every branch leaves status equal to errCode, so errCode 7 gives status 7, just
                // as 0 gives 0.
                if (errCode == 0) {
                    purchaseInfo.status = 0;
                } else if (errCode == 1) {
                    purchaseInfo.status = 1;
                }

                else {
                    purchaseInfo.status = errCode;
                }
                // new String throws NullPointerException on a null message; the generic catch logs
                // it and the native callback is then skipped.
                purchaseInfo.message = new String(message);

                // Passes errCode separately even though purchaseInfo.status already holds the same
                // value.
                native_PURCHASE_CALLBACK(errCode, message, purchaseInfo);
            } catch (UnsatisfiedLinkError e) {
                Log.v("GenericCallback", "UnsatisfiedLinkError: " + errCode);
            } catch (Exception e) {
                Log.v("GenericCallback", "Got exception: " + errCode);
            }

        }

    };

    public void s3eAndroidGameCombBillingRequestPurchase(
    final String edtOrderId,
    final int edtAmount,
    final int edtPaymentMethod,
    final String edtProductId,
    final String edtProductName,
    final String edtCpData) {

        // A null argument throws here, outside any try, so the exception reaches the caller and no
        // payment starts.
        purchaseInfo.m_OrderID = new String(edtOrderId);
        purchaseInfo.m_ProductId = new String(edtProductId);
        purchaseInfo.m_ProductName = new String(edtProductName);
        purchaseInfo.m_CpData = new String(edtCpData);
        purchaseInfo.m_Amount = edtAmount;
        purchaseInfo.m_PaymentMethod = edtPaymentMethod;
        try {
            Log.d("s3eAndroidGameCombBillingRequestPurchase",
                    "s3eGcSDKStartPayment::runOnUiThread" + edtOrderId);
            // Posting to the UI thread makes this method return before the payment begins, so the
            // result can only arrive later through payCallback.
            LoaderAPI.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        GameCombSDK.getInstance().startPayment(
                                LoaderAPI.getActivity(), edtAmount,
                                edtProductName, edtOrderId, edtCpData,
                                edtPaymentMethod, payCallback);
                    } catch (Exception e) {
                        // When startPayment throws, the error is only logged and the native side
                        // never gets a purchase callback.
                        Log.d("s3eAndroidGameCombBillingRequestPurchase",
                                "s3eGcSDKStartPayment::runOnUiThread"
                                        + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            Log.d("s3eAndroidGameCombBillingRequestPurchase", "Got Exception"
                    + e.toString());
        }
    }

    /**
     * Does nothing and triggers no native callback.
     */
    public void s3eAndroidGameCombBillingRequestProductInformation(
            String productIds, int isConsum, String itemType,
            int expectedResponseCode) {
    }

    public native static void native_RESTORE_CALLBACK(int status,
            String message, S3EBillingPurchase[] purchaseInfo);

    /**
     * Reads neither the SDK nor the restore file; it always reports a single record with status 1,
     * payment method 1 and empty strings.
     */
    public void s3eAndroidGameCombBillingRestoreTransactions() {

        ArrayList<S3EBillingPurchase> dataInfo = new ArrayList<S3EBillingPurchase>();
        try {
            S3EBillingPurchase data = new S3EBillingPurchase();
            data.m_OrderID = "";
            data.m_ProductName = "";
            data.m_ProductId = "";
            data.m_CpData = "";
            data.message = "";
            data.status = 1;
            data.m_Amount = 0;
            data.m_PaymentMethod = 1;

            dataInfo.add(data);

        } catch (Exception e) {
            Log.d("s3eAndroidGameCombBillingRequestPurchase",
                    "s3eAndroidGameCombBillingRestoreTransactions"
                            + e.toString());
        }

        // Fills the array with copies, so the native side does not receive the list's own objects.
        S3EBillingPurchase purchases[] = new S3EBillingPurchase[dataInfo.size()];
        for (int idx = 0; idx < dataInfo.size(); ++idx) {
            purchases[idx] = new S3EBillingPurchase(dataInfo.get(idx));
        }

        // The overall status passed is 0 with a fixed message, separate from the record's status
        // of 1.
        native_RESTORE_CALLBACK(0, "restore callback", purchases);
    }

    /**
     * Errors from mkdirs and createNewFile are swallowed, so the path is returned even when the
     * file could not be made; for example, "a.dat" gives the files directory, then
     * "/restorepurchase/a.dat".
     */
    public String s3eAndroidGameCombBillingCreateRestoreFile(String str) {
        String filePath = cacheFileRoot;
        File cacheFileDir = new File(filePath);
        if (!cacheFileDir.exists()) {
            try {
                cacheFileDir.mkdirs();

            } catch (Exception e) {

            }
        }
        File file = new File(filePath + "/" + str);
        if (!file.exists()) {
            try {
                file.createNewFile();

            } catch (Exception e) {

            }
        }
        return filePath + "/" + str;
    }

    /**
     * Consuming an item does nothing.
     */
    public void s3eAndroidGameCombBillingConsumeItem(String str) {
    }

}
