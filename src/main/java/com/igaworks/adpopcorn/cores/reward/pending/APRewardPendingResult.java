/*
 * A plain holder that a parser fills through its setters. Only result, resultMsg, cv, usn and gusn
 * can be read back; resultCode and signed have setters but no getters here.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

/**
 * The last GetPendingClientReward answer; its usn and cv sign the confirm request. gusn is never
 * set (the confirm URL does not use it).
 */
public class APRewardPendingResult {

	/**
	 * Whether the server reported success, read through isResult.
	 */
	private boolean result;
	private String resultMsg;
	private int resultCode;
	private String cv;
	private String signed;
	private String usn;
	private String gusn;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getCv() {
		return cv;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getUsn() {
		return usn;
	}

	public void setUsn(String usn) {
		this.usn = usn;
	}

	public String getGusn() {
		return gusn;
	}
}
