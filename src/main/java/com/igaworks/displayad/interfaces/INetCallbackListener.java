package com.igaworks.displayad.interfaces;

/**
 * Gets the answer of a DisplayAdNetController request, on the main thread. response is "" when
 * nothing came back; timeout tells that the request timed out.
 */
public interface INetCallbackListener {
	/**
	 * requestType and spotKey are passed back from the request, so one listener can tell several
	 * requests apart.
	 */
	void onNetResponseListener(int requestType, String response, String spotKey, boolean timeout);
}
