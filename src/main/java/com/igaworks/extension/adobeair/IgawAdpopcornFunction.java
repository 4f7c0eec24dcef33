/*
 * Dispatches native calls for the offerwall and video-ad library. freObj[0] names the action, and
 * at most one more argument is read. The listener-registering actions wrap callbacks that forward
 * each event to ActionScript as a status event: the code is the callback name, and the level is
 * either empty or the error message. Theme actions write an int from freObj[1] into fields of the
 * static AdPOPcornStyler.themeStyle. Exceptions are only printed, and null is always returned.
 */
package com.igaworks.extension.adobeair;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.cores.common.APVideoError;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class IgawAdpopcornFunction implements FREFunction{

	private Context context;
	private final String TAG = "IGAW_ADOBE_AIR_ADPOPCORN";
	
	private final String OPEN_OFFERWALL = "openOfferwall"; 
	private final String SET_SENSOR_LANDSCAPE = "setSensorLandscapeEnable"; 
	private final String SET_ADPOPCORN_EVENT_LISTENER = "setEventListener"; 

	private final String SET_OFFERWALL_THEME = "setOfferwallTheme"; 
	private final String SET_OFFERWALL_REWARD_THEME = "setOfferwallRewardTheme"; 
	private final String SET_OFFERWALL_REWARD_CHECK_THEME = "setOfferwallRewardCheckTheme"; 
	private final String SET_OFFERWALL_TEXT_THEME = "setOfferwallTextTheme"; 
	
	private final String LOAD_VIDEO_AD = "loadVideoAd";
	private final String SHOW_VIDEO_AD = "showVideoAd";
	

	/**
	 * Assigned from freObj[0] on every call before it is read, so no reset is needed.
	 */
	private String methodName =""; 


	@Override
	public FREObject call(final FREContext pFREContext, FREObject[] freObj) {
		context = pFREContext.getActivity();

		try {
			methodName = freObj[0].getAsString();
			Log.d(TAG, "Method Name : " + methodName);
			
			if (methodName.equals(OPEN_OFFERWALL)) { 
				IgawAdpopcorn.openOfferWall(context);
			} 
			else if (methodName.equals(SET_SENSOR_LANDSCAPE)) { 
				// freObj[1] must be an ActionScript Boolean; any other type throws
				// FRETypeMismatchException, which is caught below.
				IgawAdpopcorn.setSensorLandscapeEnable(context, freObj[1].getAsBool());
			} 
			
			else if (methodName.equals(SET_ADPOPCORN_EVENT_LISTENER)) { 
				IgawAdpopcorn.setEventListener(context, new IAdPOPcornEventListener() {

					@Override
					public void OnClosedOfferWallPage() {
						Log.d(TAG, "OnClosedOfferWallPage");
						// The event code is exactly the callback name and the level is empty, so
						// ActionScript listeners must match these strings verbatim.
						pFREContext.dispatchStatusEventAsync	("OnClosedOfferWallPage", "");
					}
					
				});
			}
			else if (methodName.equals(LOAD_VIDEO_AD)) { 
				IgawAdpopcorn.loadVideoAd(context, new IAPLoadVideoAdEventListener() {
					
					@Override
					public void OnLoadVideoAdSuccess() {
						Log.d(TAG, "OnLoadVideoAdSuccess");
						pFREContext.dispatchStatusEventAsync	("OnLoadVideoAdSuccess", "");
						
					}
					
					@Override
					public void OnLoadVideoAdFailure(APVideoError apError) {
						Log.d(TAG, "OnLoadVideoAdFailure");
						// The error text travels in the event's level field, which is where
						// ActionScript has to read it.
						pFREContext.dispatchStatusEventAsync	("OnLoadVideoAdFailure", apError.getErrorMessage());
						
					}
				});
			}
			
			else if (methodName.equals(SHOW_VIDEO_AD)) { 						
				// Each of the three callbacks sends a distinct event code, letting ActionScript
				// tell close, success and failure apart.
				IgawAdpopcorn.showVideoAd(context, new IAPShowVideoAdEventListener() {
					
					@Override
					public void OnVideoAdClose() {
						Log.d(TAG, "OnVideoAdClose");
						pFREContext.dispatchStatusEventAsync	("OnVideoAdClose", "");
						
					}
					
					@Override
					public void OnShowVideoAdSuccess() {
						Log.d(TAG, "OnShowVideoAdSuccess");
						pFREContext.dispatchStatusEventAsync	("OnShowVideoAdSuccess", "");
						
					}
					
					@Override
					public void OnShowVideoAdFailure(APVideoError apError) {
						Log.d(TAG, "OnShowVideoAdFailure");
						pFREContext.dispatchStatusEventAsync	("OnShowVideoAdFailure", apError.getErrorMessage());
					
					}
				});
								
			}
			
			else if (methodName.equals(SET_OFFERWALL_THEME)) { 
				// The colour arrives through getAsInt, so an ActionScript value of 0xFF0000 is
				// stored as 16711680. A non-numeric argument throws and leaves the previous colour
				// unchanged.
				AdPOPcornStyler.themeStyle.themeColor 		 	= freObj[1].getAsInt();

			} 
			else if (methodName.equals(SET_OFFERWALL_REWARD_THEME)) { 
				AdPOPcornStyler.themeStyle.rewardThemeColor 		 	= freObj[1].getAsInt();

			} 
			else if (methodName.equals(SET_OFFERWALL_REWARD_CHECK_THEME)) { 
				AdPOPcornStyler.themeStyle.rewardCheckThemeColor 		 	= freObj[1].getAsInt();

			} 
			else if (methodName.equals(SET_OFFERWALL_TEXT_THEME)) { 
				AdPOPcornStyler.themeStyle.textThemeColor 		 	= freObj[1].getAsInt();

			} 
			else {
				Log.d(TAG, "Method Name is wrong...");
			}
		} catch (IllegalStateException e) {
			// Unlike the other function class, these handlers only print the stack trace and write
			// nothing under TAG, so failures appear only in standard error output.
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e) {
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e) {
			e.printStackTrace();
		}
		catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
