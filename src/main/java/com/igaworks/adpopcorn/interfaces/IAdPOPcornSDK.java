/*
 * Contract for the SDK entry point, covering listener registration, a client reward switch, a
 * resume hook, name-value user filters and an identifier getter.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.interfaces.IgawRewardItemEventListener;

public interface IAdPOPcornSDK {

	public void setEventListener(IAdPOPcornEventListener l); 
	public void setExtensionEventListener(IAdPOPcornExtensionEventListener l);
	public void activeClientReward(boolean flag);
	public void onResume();
	public void setRewardItemCallbackListener(IgawRewardItemEventListener listener);
	/**
	 * Filter name and value are passed as separate strings.
	 */
	public void setUserFilter(String filterName, String filterValue);
	public String getAdpopcornIdentifier();
}
