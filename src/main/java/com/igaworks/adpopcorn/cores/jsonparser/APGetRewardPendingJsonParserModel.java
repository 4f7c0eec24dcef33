/*
 * Parses the server's pending-reward response into reward items and keeps the top-level status
 * fields for the getters. The constructor wraps the raw text in brackets so a single JSON object
 * parses as a one-element array. AnalyeHttpResponse must run before the getters, which otherwise
 * return field defaults. Items are built only when Result is true, ClientVerify equals the static
 * clientSendCv, and ResultCode is 1. Every getter logs the value it returns.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import android.content.Context;
import android.util.Log;

import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingModel;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingResult;
import com.igaworks.interfaces.IgawRewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class APGetRewardPendingJsonParserModel {

    /**
     * Tag for log lines; the constants after it are the JSON field names read from the response.
     */
    private final String AP_REWARD_JSON_TAG = "[REWARD]";
    private final String RESULT = "Result";
    private final String RESULTCODE = "ResultCode";
    private final String MESSAGE = "ResultMsg";
    private final String CLIENTVERIFY = "ClientVerify";
    private final String REWARD_INFOS = "RewardInfos";
    private final String CAMPAIGN_KEY = "CampaignKey";
    private final String CAMPAIGN_NAME = "CampaignName";
    private final String ITEM_NAME = "ItemName";
    private final String QUANTITY = "Quantity";
    private final String RTID =  "RTID";
    private final String SIGNED =  "Signed";
    private final String USN =  "USN";

    private boolean mResult;
    private int mResultCode;
    private String mResultMsg;
    private String mHttpResponse;
    private String mClientVerify;
    private String mSigned;
    private String mGUSN;
    private String mUSN;
    private int mQuantity = 0;
    APRewardPendingResult param = new APRewardPendingResult();
    private Context context;
    private String logMessage;
    /**
     * Shared across all instances and set outside this class; while it is null, equals is always
     * false, so AnalyeHttpResponse returns null.
     */
    public static String clientSendCv = null;

    private StackTraceElement[] Trace;

    /**
     * The bracket wrap turns one object into a one-element array; a response that is already an
     * array becomes nested, and getJSONObject then throws JSONException.
     */
    public APGetRewardPendingJsonParserModel(Context context, String HttpResponse) {
        this.context = context;
        this.mHttpResponse = "[" + HttpResponse + "]";
        this.logMessage = "HTTP Response = "+mHttpResponse;
        this.Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
    }

    /**
     * Leaves context and the response null, so only the getters' defaults are available.
     */
    public APGetRewardPendingJsonParserModel() {}

    /**
     * Returns a list only for ResultCode 1 with a passing check; null on a failed Result or
     * ClientVerify check and on an unknown code; and also null for codes 100, 1000, 1100 and 5000,
     * since their break leaves returnModels unset.
     */
    public List<IgawRewardItem> AnalyeHttpResponse() throws JSONException {
        JSONArray jsonArray;
        JSONObject jsonObject = new JSONObject();
        List<IgawRewardItem> returnModels = null;

        try {
            jsonArray = new JSONArray(mHttpResponse);

            // Only the last object survives the loop; with the bracket wrap that is the single
            // response object.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
            }

            // Each of these throws JSONException when its key is missing; only Quantity is
            // optional and keeps 0 when absent.
            mResult = jsonObject.getBoolean(RESULT);
            mResultCode = jsonObject.getInt(RESULTCODE);
            mResultMsg = jsonObject.getString(MESSAGE);
            mClientVerify = jsonObject.getString(CLIENTVERIFY);
            mSigned = jsonObject.getString(SIGNED);
            mUSN = jsonObject.getString(USN);
            if(jsonObject.has(QUANTITY)){
                mQuantity = jsonObject.getInt(QUANTITY);
            }

            // The log says error 100 whichever of the two checks failed.
            if( (mResult==true) && (mClientVerify.equals(clientSendCv) == true) )	{
                logMessage = "Result = "+String.valueOf(mResult);
                Trace = new Throwable().getStackTrace();
                APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
            } else {
                logMessage = "Result" + String.valueOf(mResult);
                Trace = new Throwable().getStackTrace();
                APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                logMessage = "Error Code = "+String.valueOf(100);
                APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                return null;
            }

            switch(mResultCode)
            {
                case 1:			// Success
                    JSONArray pendingJsons = jsonObject.getJSONArray(REWARD_INFOS);
                    returnModels = new ArrayList<IgawRewardItem>(pendingJsons.length());
                    for (int j = 0; j < pendingJsons.length(); j++) {
                        JSONObject pendingJson = pendingJsons.getJSONObject(j);

                        // An item's own Quantity wins over the top-level one: with top-level 5 and
                        // no Quantity on the item, the item gets 5.
                        int quantity = mQuantity;
                        if(pendingJson.has(QUANTITY)) {
                            quantity = pendingJson.getInt(QUANTITY);
                        }

                        // Every item shares the response's ClientVerify value; any missing item
                        // field throws JSONException and ends the whole parse.
                        IgawRewardItem pendingModel = new APRewardPendingModel(context,
                                pendingJson.getString(CAMPAIGN_KEY),
                                pendingJson.getString(CAMPAIGN_NAME),
                                pendingJson.getString(ITEM_NAME),
                                pendingJson.getString(RTID),
                                mClientVerify,
                                quantity );

                        returnModels.add(pendingModel);
                    }
                    logMessage = "Result Code = "+String.valueOf(1);
                    Trace = new Throwable().getStackTrace();
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    break;
                // Known error codes only log; the method still reaches the final return with
                // returnModels null.
                case 100:		// Client_verify 값이 일치하지 않음.
                    logMessage = "Error Code = "+String.valueOf(100);
                    Trace = new Throwable().getStackTrace();
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    break;
                case 1000:
                    logMessage = "Error Code = "+String.valueOf(1000);
                    Trace = new Throwable().getStackTrace();
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    break;
                case 1100:
                    logMessage = "Error Code = "+String.valueOf(1100);
                    Trace = new Throwable().getStackTrace();
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    break;
                case 5000:
                    logMessage = "Error Code = "+String.valueOf(5000);
                    Trace = new Throwable().getStackTrace();
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    break;
                // Unknown codes log the code as 100 and return null at once.
                default:
                    logMessage = "Undefined Error Code";
                    Trace = new Throwable().getStackTrace();
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    logMessage = "Error Code = "+String.valueOf(100);
                    APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
                    return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logMessage = "JSONException";
            Trace = new Throwable().getStackTrace();
            // Logged with level 0 rather than a Log constant; the exception is then rethrown to
            // the caller.
            APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,0);
            throw e;
        }

        return returnModels;
    }

    /**
     * These getters report the fields from the last AnalyeHttpResponse call, which are set before
     * the checks, so they are filled even when it returned null.
     */
    public boolean GetPendingRewardResult() {
        logMessage = "mResult = "+String.valueOf(mResult);
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);

        return mResult;
    }

    public int GetPendingRewardResultCode() {
        logMessage = "mResultCode = "+String.valueOf(mResultCode);
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mResultCode;
    }

    public String GetPendingResponseMessage() {
        logMessage = "mMessage = "+mResultMsg;
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mResultMsg;
    }

    public String GetPendingRewardClientVerify() {
        logMessage = "mClientVerify = "+mClientVerify;
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mClientVerify;
    }

    public String GetPendingRewardSigned() {
        logMessage = "mSigned = "+mSigned;
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mSigned;
    }

    public String GetPendingRewardUSN() {
        logMessage = "mUSN = "+mUSN;
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mUSN;
    }

    /**
     * Returns the same value as GetPendingRewardClientVerify and differs only in its log label.
     */
    public String GetPendingCV() {
        logMessage = "mCV = "+mClientVerify;
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mClientVerify;
    }

    /**
     * Reports only the top-level Quantity, not the per-item values used in the parsed list.
     */
    public int GetQuantity() {
        logMessage = "mQuantity = "+mQuantity;
        Trace = new Throwable().getStackTrace();
        APLogger.Logging(context, AP_REWARD_JSON_TAG, Trace, logMessage,Log.VERBOSE);
        return mQuantity;
    }
}
