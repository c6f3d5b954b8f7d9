import com.cytelor.marmalade.LoaderAPI;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

/**
 * This class used for TalkingData 
 */
class s3eTalkingData {

    /**
     * Stored by s3eTalkingDataSetAccount and reused by SetLevel and SetVersion to fetch the same
     * account.
     */
    static String g_UUID;
    static String TAG = "TalkingDataGA";

    public void s3eTalkingDataOnInit(){
    }

    /**
     * TalkingData main interface - To record application's OnResume event;
     */
    public void s3eTalkingDataOnResume(){
        TalkingDataGA.onResume(LoaderAPI.getActivity());
    }

    /**
     * TalkingData main interface - To record application's OnPause event;
     */
    public void s3eTalkingDataOnPause(){
        TalkingDataGA.onPause(LoaderAPI.getActivity());
    }

    /**
     * TalkingData main interface - To record application's OnEvent;
     * params holds entries of the form [key:value].
     */
    public void s3eTalkingDataOnEvent(String eventID, String params){
        // Parses "[k1:v1][k2:v2]" into {k1=v1, k2=v2}. Text outside the brackets is ignored.
        int from = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        while (true) {
            int start = params.indexOf('[', from);
            if (start == -1) {
                break;
            }
            // Every '[' needs a matching ']' later in the string; otherwise end is -1 and
            // substring throws.
            int end = params.indexOf(']', start);
            start++;
            // Entries are split on every ':', so "[a:b:c]" gives three parts and is dropped.
            // "[x:]" gives one part because trailing empty strings are removed.
            String[] pair = params.substring(start, end).split("\\:");
            // A key that appears again overwrites the earlier value.
            if (pair.length == 2) {
                map.put(pair[0], pair[1]);
                LoaderAPI.trace("onEvent - Key : " + pair[0] + ", Value : " + pair[1]);
            } else if (pair.length == 1) {
                LoaderAPI.trace("onEvent - miss key or value : " + pair[0]);
            } else {
                LoaderAPI.trace("onEvent - miss key and value");
            }
            // Scanning resumes after the closing bracket, so brackets nested inside one entry are
            // not parsed as separate entries.
            from = end + 1;
        }

        // An event with no valid pairs is sent with an empty map.
        TalkingDataGA.onEvent(eventID, map);
    }

    /**
     * TalkingData main interface - Set account
     */
    public void s3eTalkingDataSetAccount(String uuid){
        g_UUID = uuid;
        TDGAAccount.setAccount(uuid);
    }

    /**
     * TalkingData main interface - this interface is called when a user recharge request with the virtual currency
     * is created. You can also enter the information content of the user recharge.
     */
    public void s3eTalkingDataOnChargeRequest(String orderID, 
            String iapID, 
            String currencyAmount, 
            String currencyType, 
            String virtualCurrencyAmount,
            String paymentType){
        // Both amounts must parse as doubles, for example "6.00"; otherwise Double.valueOf throws
        // NumberFormatException.
        TDGAVirtualCurrency.onChargeRequest(
                orderID, 
                iapID,
                Double.valueOf(currencyAmount),
                currencyType,
                Double.valueOf(virtualCurrencyAmount),
                paymentType);
    }

    /**
     * TalkingData main interface - This interface is called when a user recharge success. When call
     * onChargeRequest interface,you should put in an order ID in order to uniquely identify this 
     * recharge request. When the user recharge success, you can use this ID to declare the request. 
     * (send for statistical analysis of the data to the TalkingData server)
     */
    public void s3eTalkingDataOnChargeSuccess(String orderID){
        TDGAVirtualCurrency.onChargeSuccess(orderID);
    }

    /**
     * TalkingData main interface - You can use this interface to customize the data processing by 
     * setting "virtual currency award" to detail the transaction. Both the virtual currency spent
     * (onPurchase calling) and the virtual currency earned (calling onReward) are recorded as the
     * Virtual currency transaction flow data.
     */
    public void s3eTalkingDataOnReward(String virtualCurrencyAmount, String reason){
        TDGAVirtualCurrency.onReward(Double.valueOf(virtualCurrencyAmount),reason);
    }

    /**
     * TalkingData main interface - Account buys items, update the items owned by the user and the
     * virtual currency spent and use onPurchase interface to mark the corresponding the virtual
     * currency transaction flow data.
     */
    public void s3eTalkingDataOnPurchase(String item, int itemNumber, String priceInVirtualCurrency){
        // The price must be a numeric string; non-numeric text throws before anything is recorded.
        TDGAItem.onPurchase(item, itemNumber, Double.valueOf(priceInVirtualCurrency));
    }

    /**
     * TalkingData main interface -SetLevel
     */
    public void s3eTalkingDataSetLevel(int level){
        // Relies on s3eTalkingDataSetAccount having stored g_UUID first; the null check skips the
        // update when no account is returned.
        TDGAAccount account = TDGAAccount.setAccount(g_UUID);
        if(null != account)
            account.setLevel(level);
    }

    /**
     * TalkingData main interface -setGameServer
     */
    public void s3eTalkingDataSetVersion(String gameServer){
        TDGAAccount account = TDGAAccount.setAccount(g_UUID);
        if(null != account)
            account.setGameServer(gameServer);
    }
}
