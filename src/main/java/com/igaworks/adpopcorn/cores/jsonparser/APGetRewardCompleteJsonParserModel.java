/*
 * AnalyzeHttpResponse must run before the getters, which otherwise return false, 0 and null. Keys
 * are read in order, so a missing key throws after the earlier fields are already stored.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import android.content.Context;
import android.util.Log;

import com.igaworks.adpopcorn.cores.common.APLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the CompletePendingClientReward answer: {"Result":bool, "ResultCode":int, "ResultMsg":str},
 * all three required.
 */
public class APGetRewardCompleteJsonParserModel {

	private final String AP_REWARD_JSON_TAG = "[REWARD]";
	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String MESSAGE = "ResultMsg";

	private Context context;
	private String mHttpResponse;
	private boolean mResult;
	private int mResultCode;
	private String mResultMsg;

	/**
	 * Keeps the raw response unparsed; nothing is checked until AnalyzeHttpResponse runs.
	 */
	public APGetRewardCompleteJsonParserModel(Context context, String HttpResponse) {
		this.context = context;
		this.mHttpResponse = HttpResponse;
	}

	public void AnalyzeHttpResponse() throws JSONException {
		JSONObject jsonObject = new JSONObject(mHttpResponse);
		mResult = jsonObject.getBoolean(RESULT);
		mResultCode = jsonObject.getInt(RESULTCODE);
		mResultMsg = jsonObject.getString(MESSAGE);
		// Logged at VERBOSE only after all three keys were read, so a failed parse logs nothing.
		APLogger.Logging(context, AP_REWARD_JSON_TAG, "Result = " + mResult + ", Result Code = " + mResultCode, Log.VERBOSE);
	}

	public boolean GetCompletedRewardResponseResult() {
		return mResult;
	}

	public int GetCompletedRewardResponseResultCode() {
		return mResultCode;
	}

	public String GetCompletedRewardMessage() {
		return mResultMsg;
	}
}
