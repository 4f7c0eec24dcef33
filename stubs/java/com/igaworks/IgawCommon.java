// Stand-in for the common library's IgawCommon facade: the app's client-reward listener.
package com.igaworks;

import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItemEventListener;

public class IgawCommon {
	/** Kept where CommonFrameworkImpl.getClientRewardListener() returns it to the offerwall. */
	public static void setClientRewardEventListener(IgawRewardItemEventListener listener) {
		CommonFrameworkImpl.setClientRewardListener(listener);
	}
}
