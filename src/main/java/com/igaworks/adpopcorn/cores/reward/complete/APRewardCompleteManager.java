/*
 * Handles a reward-completion response: the raw text is logged, parsed by
 * APGetRewardCompleteJsonParserModel through AnalyzeHttpResponse, and the success flag, message
 * and result code it yields are logged as one summary line. Nothing is returned to the caller; any
 * exception from parsing or reading the result is caught and logged instead of propagating.
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardCompleteJsonParserModel;

import org.json.JSONException;

public class APRewardCompleteManager {
	
	private final String REWARD_TAG = "[REWARD]";
	public APRewardCompleteManager(){}

	/**
	 * 리워드 지급 확정 응답을 파싱하고 결과를 로그로 남김
	 * @param receivedData 응답받은 리워드 데이터
	 * @param context Context
	 */
	public void callbackOnRewardCompleted(String receivedData, Context context)  
	{		
		
		try {
			
			APGetRewardCompleteJsonParserModel parseResult = this.ParseCompletedGiveRewardItemJson(context, receivedData);
			boolean isSuccess = parseResult.GetCompletedRewardResponseResult();
			int resultCode = parseResult.GetCompletedRewardResponseResultCode();
			String message = parseResult.GetCompletedRewardMessage();
			
			// Fields are joined with slashes in the order success, message, code, for example
			// true/some message/1.
			String rewardResult = "callback On Reward Completed " + isSuccess + "/" + message + "/" + resultCode;
			APLogger.Logging(context, REWARD_TAG, rewardResult, 2);
			
		} catch (Exception e) {
			e.printStackTrace();
			StackTraceElement[] Trace = new Throwable().getStackTrace();
			String FailMessage = "리워드 지급 확정 처리 실패 \n" + e.getMessage();
			APLogger.Logging(context, REWARD_TAG, Trace, FailMessage, 0);
		}

	}

	/**
	 * Logs the whole response before parsing, so the raw text is recorded even when construction
	 * or AnalyzeHttpResponse throws.
	 */
	private APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(Context context, String Json) throws JSONException
	{		
		String MSG = "HTTP JSON Response = " + Json;
		StackTraceElement[] Trace = new Throwable().getStackTrace();
		APLogger.Logging(context, REWARD_TAG, Trace, MSG, 2);
		
		APGetRewardCompleteJsonParserModel JsonResult = new APGetRewardCompleteJsonParserModel(context, Json);
		JsonResult.AnalyzeHttpResponse();

		return JsonResult;
	}
}
