/*
 * Callbacks for showing a video ad: success, failure with its APVideoError, and close.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.common.APVideoError;

public interface IAPShowVideoAdEventListener {
	void OnShowVideoAdSuccess();
	void OnShowVideoAdFailure(APVideoError error);
	void OnVideoAdClose();
}
