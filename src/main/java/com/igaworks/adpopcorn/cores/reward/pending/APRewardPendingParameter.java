/*
 * Builds the request URL for fetching pending client rewards. setParameter must run first to
 * supply the media key, usn and secret key. getRewardRequestURL then takes the current time in
 * milliseconds as cv, signs it, and returns the encoded query URL, or null when no secret key is
 * set. The result, resultCode, resultMsg and signed fields are plain holders with getters and
 * setters.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.util.IgawBase64;

import java.sql.Timestamp;
import java.util.Date;

public class APRewardPendingParameter {
	private String media_key;
	private String usn;
	private String secretKey;
	/**
	 * Set by getRewardRequestURL and replaced with a new timestamp on each call.
	 */
	private String cv;
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String signed;
	/**
	 * Sent as the version value in the query.
	 */
	private String sdkVersion = APUpdateLog.SDK_VERSION;
	/**
	 * Holds the last URL built; it stays null until a call runs with a secret key.
	 */
	private String pendingRewardItemRequestUrl = null;

	public String getMediaKey() {
		return this.media_key;
	}

	public String getUsn() {
		return this.usn;
	}

	public String getSecretKey() {
		return this.secretKey;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public String getCv() {
		return this.cv;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	/**
	 * Must run before getRewardRequestURL; a null secret_key makes that method return null.
	 */
	public void setParameter(String media_key, String usn, String secret_key, Context context) {

		this.media_key = media_key;
		this.usn = usn;
		this.secretKey = secret_key;

	}

	/**
	 * Each call reads the clock again, so repeated calls yield new cv and sign values. For
	 * example, a clock reading of 1234 ms gives cv "1234" and signs media key + usn + "1234".
	 */
	public String getRewardRequestURL(String google_ad_id) throws Exception {



		long milliseconds;

		Date date = new Date();
		Timestamp currentTimeStamp = new Timestamp(date.getTime());

		milliseconds = currentTimeStamp.getTime();

		String param = "media_key=%s&usn=%s&cv=%s&sign=%s&version=%s&google_ad_id=%s";
		String cv = Long.toString(milliseconds);

		// Runs before the secret-key check, so cv is updated even when null is returned.
		this.setCv(cv);


		if(this.getSecretKey() != null){
			// Publishes the sent cv through a static field on the parser model class; a later call
			// overwrites it, so only the latest cv is kept.
			APGetRewardPendingJsonParserModel.clientSendCv = cv;
			// HMAC over media key, user serial number and the current timestamp
			String sign = APConfigHelper.getHmacParam(this.getSecretKey(), this.getMediaKey()+this.getUsn()+cv);


			// The argument order must match the six placeholders: media_key, usn, cv, sign,
			// version, google_ad_id.
			param = String.format(param, getMediaKey(), getUsn(), cv,  sign, sdkVersion, google_ad_id);

			// The whole query string is passed through IgawBase64.encodeString and sent as the
			// single q parameter.
			pendingRewardItemRequestUrl = 	"https://api.rewards.example/ap/v3/sdk/media/mediaservice.svc/GetPendingClientReward" + "?q=" + IgawBase64.encodeString(param);

			return pendingRewardItemRequestUrl;
		}else{
			return null;
		}


	}
}
