/*
 * Callbacks for loading a video ad: success, or failure with its APVideoError.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.common.APVideoError;

public interface IAPLoadVideoAdEventListener {
	void OnLoadVideoAdSuccess();
	void OnLoadVideoAdFailure(APVideoError error);
}
