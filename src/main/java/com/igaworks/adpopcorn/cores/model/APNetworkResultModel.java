/*
 * Carries the outcome of one network request as a plain mutable bean: a response body, a numeric
 * result code, a campaign key and four boolean flags, each read and written through a getter and
 * setter pair that does no checking or conversion.
 */
package com.igaworks.adpopcorn.cores.model;

public class APNetworkResultModel {

	private String responseString;
	private boolean isPrePackageCheck;
	private boolean result;
	private boolean timeout;
	private boolean isInstalled;
	private String campaignkey;
	
	private int resultCode;

	
	/**
	 * Sets nothing, so until a setter runs the flags read false, both strings null and resultCode
	 * 0, which cannot be told apart from values set explicitly.
	 */
	public APNetworkResultModel() {}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	
	public boolean isTimeout() {
		return timeout;
	}

	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public boolean isInstalled() {
		return isInstalled;
	}

	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}

	public boolean isPrePackageCheck() {
		return isPrePackageCheck;
	}

	public void setPrePackageCheck(boolean isPrePackageCheck) {
		this.isPrePackageCheck = isPrePackageCheck;
	}

	public String getCampaignkey() {
		return campaignkey;
	}

	public void setCampaignkey(String campaignkey) {
		this.campaignkey = campaignkey;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
