// Stand-in for the common library's IgawRewardItemEventListener: the app's listener for pending client
// rewards and for the result of confirming one.
package com.igaworks.interfaces;

public interface IgawRewardItemEventListener {
	void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items);
	void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String completedRewardKey);
}
