/*
 * Bridges static calls from Unity scripts to the offerwall, banner, promotion and reward APIs.
 * Most entry points post their work onto the Android UI thread through
 * UnityPlayer.currentActivity, so an activity must already exist when they are called. The
 * theme-colour setters instead write parsed hex strings straight into shared static style fields
 * on the calling thread. Results go back to Unity through UnitySendMessage, always to the game
 * object "IgawAdpopcornUnityPlugin", under a callback name chosen per event.
 */
package com.igaworks.adpopcorn;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;
import com.unity3d.player.UnityPlayer;

public class IgawAdpopcornUnity {

    private static final String TAG = "IgawAdpopcornUnity";
    /**
     * Shared by the reward listener's callbacks for level-2 logging; the static block below
     * creates it once, when the class loads.
     */
    private static APLog apLog;
    
	static {
		apLog = new APLog();
	}

    
    //1. 오퍼월 오픈
	public static void openOfferwall() {
		
		// The SDK call is wrapped in a Runnable because Unity calls this method off the UI thread;
		// the method returns before the offerwall opens.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {   
            @Override
            public void run() {
            	IgawAdpopcorn.openOfferWall(UnityPlayer.currentActivity);              
            }   
        });

	}

	//2. 이벤트리스너 설정
	public static void setAdpopcornOfferwallEventListener() {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {   
            @Override
            public void run() {
            	IgawAdpopcorn.setEventListener(UnityPlayer.currentActivity, new IAdPOPcornEventListener() {
		
					@Override
					public void OnClosedOfferWallPage() {
						// Sends an empty string as the message, so the Unity side gets only the
						// fact that the page closed.
						UnityPlayer.UnitySendMessage("IgawAdpopcornUnityPlugin", "OnClosedOfferWallPageForUnity", "");
					}
				});
            }
        });
             
    }
    
    //3. LandScape 설정
    public static void setSensorLandscapeEnable(final boolean isEnable) {
        
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {   
            @Override
            public void run() {
            	IgawAdpopcorn.setSensorLandscapeEnable(UnityPlayer.currentActivity, isEnable);
            }
        });
             
    }
    
    
    
    //ThemeColor 변경
    public static void setOfferwallThemeColor(String themeColor){
    	// Takes effect only for styling read after this assignment; the value has no alpha bits
    	// unless the string holds eight hex digits.
    	AdPOPcornStyler.themeStyle.themeColor = HexToInt(themeColor);
    }
  
    //ThemeRewardColor 변경
    public static void setOfferwallRewardThemeColor(String rewardThemeColor){
    	AdPOPcornStyler.themeStyle.rewardThemeColor = HexToInt(rewardThemeColor);
    }
    
    //ThemeRewardCheckColor 변경
    public static void setOfferwallRewardCheckThemeColor(String rewardCheckThemeColor){
    	AdPOPcornStyler.themeStyle.rewardCheckThemeColor = HexToInt(rewardCheckThemeColor);
    }

    //TextThemeColor 변경
    public static void setOfferwallTextThemeColor(String textThemeColor){
    	AdPOPcornStyler.themeStyle.textThemeColor = HexToInt(textThemeColor);
    }
    
    /**
     * Walks the string from its last character, placing each digit's 4-bit value 4*i bits up and
     * OR-ing it in. For example, "ff8800" becomes "FF8800"; its digits, right to left, fill bits
     * 0-3, 4-7 and so on, giving 0xFF8800. A leading "#" maps to 0 and adds nothing. A null
     * argument throws NullPointerException at toUpperCase.
     */
    private static int HexToInt(String col){
    	col = col.toUpperCase();
    	int total =0;
	    for (int i=0; i<col.length(); i++) {
	      char digit = col.charAt(col.length()-i-1);
	      int x = toByte(digit);
	      // Java masks an int shift distance to its low five bits, so a ninth or later character
	      // wraps back onto the low nibbles.
	      total |= ( x & 0xF) << (4*i);
	    }
	    return total;
    }
    
    // Non-hex characters map to 0
    private static byte toByte(char c) {
	    // Starts at 0, which also serves the '0' case and any character that no case matches.
	    byte b = 0;
	    switch(c) {
	    	case '0' :
	    		break;
	    	case '1' :
	    		b = 0x01;
	    		break;
	    	case '2' :
	    		b = 0x02;
	    		break;
	    	case '3' :
	    		b = 0x03;
	    		break;
	    	case '4' :
	    		b = 0x04;
	    		break;
	    	case '5' :
	    		b = 0x05;
	    		break;
	    	case '6' :
	    		b = 0x06;
	    		break;
	    	case '7' :
	    		b = 0x07;
	    		break;
	    	case '8' :
	    		b = 0x08;
	    		break;
	    	case '9' :
	    		b = 0x09;
	    		break;
	    	case 'A' :
	    		b = 0xA;
	    		break;
	    	case 'B' :
	    		b = 0xB;
	    		break;
	    	case 'C' :
	    		b = 0xC;
	    		break;
	    	case 'D' :
	    		b = 0xD;
	    		break;
	    	case 'E' :
	    		b = 0xE;
	    		break;
	    	case 'F' :
	    		b = 0xF;
	    		break;
	    	 
	    }
	    return b;
   }
    
    public static void openBanner(final String cKey){
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {   
            @Override
            public void run() {
            	IgawAdpopcornExtension.openBanner(UnityPlayer.currentActivity, cKey);
            }
        });
     
    }
    
    
    public static void openPromotion(){
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {   
            @Override
            public void run() {
            	IgawAdpopcornExtension.openPromotionEvent(UnityPlayer.currentActivity);              
            }   
        });
     
    }
    
    //UnityPlatform ON
    public static void setUnityPlatform(){
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {   
            @Override
            public void run() {
            	// Only sets the flag to true; nothing in this class turns it off again.
            	IgawAdpopcornExtension.isUnityPlatfrom(true);              
            }   
        });
    }
    
    
    
    /**
     * Registers one listener for both reward callbacks; calling this again passes a new listener
     * to IgawCommon.
     */
    public static void setIgawRewardServerReceiver() {
    	IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
			@Override
			public void onGetRewardInfo(boolean isSuccess, String errorMsg, IgawRewardItem[] rewardItemDataArray) {
				
				if(isSuccess) {
					// An empty array is only logged, so Unity receives no message in that case.
					if(rewardItemDataArray.length == 0){
						apLog.logging(TAG, "There is no Reward Info for user." ,2);
					} else {
						apLog.logging(TAG, "Detected Igaworks Reward Info.", 2);
						
						// The index counts from 1, so with three items Unity receives index=1, 2
						// and 3, each message carrying length=3.
						int tempIdx = 1;
						for(IgawRewardItem rewardItemData : rewardItemDataArray){
							
							StringBuilder rewardInfo = new StringBuilder();
							// The values are appended without escaping, so a title that contains
							// '&' or '=' changes how the string splits into pairs.
							rewardInfo.append("campaignkey=").append(rewardItemData.getCampaignKey()).append("&")
							.append("campaignname=").append(rewardItemData.getCampaignTitle()).append("&")
							.append("quantity=").append(rewardItemData.getRewardQuantity()).append("&")
							.append("cv=").append(rewardItemData.getCV()).append("&")
							.append("rewardkey=").append(rewardItemData.getRTID()).append("&")
							.append("index=").append(tempIdx).append("&")
							.append("length=").append(rewardItemDataArray.length);
					
							tempIdx++;
							
							apLog.logging(TAG, "onGetRewardInfo : " + rewardInfo.toString() ,2);
							
							// One message is sent per reward item, in array order.
							UnityPlayer.UnitySendMessage("IgawAdpopcornUnityPlugin", "OnGetRewardInfoForUnity"
									, rewardInfo.toString());
							
						}//end for	
					}
				}else{
					apLog.logging(TAG, "Fail to get the Igaworks Reward Info.", 2);
				}
			}

			@Override
			public void onDidGiveRewardItemResult(boolean isSuccess,
					String errorMsg, int statusCode,
					String completedRewardItems) {
				
				// Only the success flag reaches Unity, as "true" or "false"; the error text,
				// status code and completed items are dropped.
				String msg = String.valueOf(isSuccess);
				UnityPlayer.UnitySendMessage("IgawAdpopcornUnityPlugin", "OnDidGiveRewardItemRequestResultForUnity"
						, msg);
			}
		});
    }
    
	/**
	 * Both values are captured as final fields of the Runnable and passed unchanged to the
	 * extension on the UI thread.
	 */
	public static void didGiveRewardItem(final String cValue, final String rewardKey) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IgawAdpopcornExtension.didGiveRewardItemForUnityPlugin(
						UnityPlayer.currentActivity, cValue, rewardKey);
			}
		});
	}

}
