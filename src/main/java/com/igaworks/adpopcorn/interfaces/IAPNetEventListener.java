/*
 * Callback that receives a network result code along with its result model.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.model.APNetworkResultModel;

public interface IAPNetEventListener {
	void onNetResponseListener(int resultcode, APNetworkResultModel resultModel);
}
