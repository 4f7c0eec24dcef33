/*
 * Drives interstitial ads for one spot key. A show request waits until the SDK instance reports
 * initialized, fetches the spot's settings over the network if the key is not initialized yet,
 * then picks a network by the current mediation index and has an adapter from
 * NetworkAdapterFactory show it. Adapter outcomes come back through the receive success, failed
 * and closed methods, which send client tracking for non-S2S networks and pass the event on to the
 * listener. startNextInterstitial moves around the mediation schedule and stops with 5002 once it
 * comes back to the index where failures began. A separate load-then-show path uses an
 * IgaworksAdapter and reports to its own callback.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.igaworks.displayad.adapter.IgaworksAdapter;
import com.igaworks.displayad.adapter.NetworkAdapterFactory;
import com.igaworks.displayad.adapter.NetworkAdapterInterface;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.interfaces.IgawInterstitialCallbackListener;
import com.igaworks.displayad.net.DisplayAdNetController;
import com.igaworks.util.IgawBase64;

public class IgawInterstitialSpot implements IInterstitialEventCallbackListener, INetCallbackListener{
	private String TAG = "IgawInterstitialSpot";

    /**
     * Listener that receives the forwarded interstitial events; every forward checks it for null
     * first.
     */
    private IInterstitialEventCallbackListener interstitialCallback;
    /**
     * Adapter for the network picked by the latest run; it is replaced on each run and stopped
     * through destroyInterstitialAd.
     */
    private NetworkAdapterInterface interstitialManager;
    private IgawDisplayAdTools igawDisplayAdTools;
    private IgawDisplayAdParameter daParameter;
    
    /**
     * The spot key starts as null and is set only in runInterstitialAd; the tracking and event
     * methods read it, so before any run they look up a null key.
     */
    private String currentInterstitialSpotKey, currentInterstitialNetwork = "";
    
    private String interstitialCloseBtnURL = "";
    /**
     * Position in the spot's mediation schedule; reset to 0 on init and on each fresh settings
     * request, and wrapped back to 0 in startNextInterstitial.
     */
    private int currentInterstitialMediationIndex = 0;
    /**
     * Index where the current run of failures began, or -1 when there has been no failure since
     * the last success.
     */
    private int noAdStartIndex = -1;
    public static final String IGAW = "IGAW";
    
	/**
	 * The ordinal is sent as trackingTypeCode (NONE=0, REQEUST=1, IMPRESSION=2, CLICK=3,
	 * IMPRESSION_FAIL=4), so reordering the constants changes the codes sent.
	 */
	private static enum CLIENT_TRACKING{
		NONE,
		REQEUST,
		IMPRESSION,
		CLICK,
		IMPRESSION_FAIL;
	};
	
	private DisplayAdNetController controller;
	private Context context;
	private boolean isFirstRequest;
	
	private boolean onceCalledGetInterstitialRequest = false;
	
	/**
	 * Leaves the tools, parameter and controller null; only the Context constructor sets them.
	 */
	public IgawInterstitialSpot(){
		initVariable();
	}
	public IgawInterstitialSpot(Context cx){
		context = cx;
		
		initVariable();
		igawDisplayAdTools = IgawDisplayAdTools.getAdTools(context);
		// Takes the request parameters from the shared SDK instance, which must already exist for
		// this context.
		daParameter = IgawDisplayAdSpotController.getSDKInstance(cx, false).getParameter();
		controller = new DisplayAdNetController(context);
		
		DAImageDownloader.setContext(context);
	}
	
	/**
	 * Resets the mediation index and request flags but leaves noAdStartIndex and the spot key as
	 * they are.
	 */
	private void initVariable(){
		currentInterstitialMediationIndex = 0;
		isFirstRequest = true;
		onceCalledGetInterstitialRequest = false;
	}
	
	public void setContext(Context cx){
		context = cx;
	}
	
	public void destroy(){
		destroyInterstitialAd(true, "");
		initVariable();
	}
	
    /**
     * setting the callback for the user of SDK
     * @param callbackListener
     */
    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener callbackListener){
      	interstitialCallback = callbackListener;
    }
    
    /**
     *  callback logic after complete the interstitial request
     * @param response
     * @param spotKey
     * @param timeout
     */
    private void callbackGetInterstitial(String response, String spotKey, boolean timeout) {

		try {
			//최초 interstitial을 받으러 갔으면, flag를 true 처리 하고, interstitial 캠페인을 받으러 갔다고 setting한다.
			onceCalledGetInterstitialRequest = true;
			igawDisplayAdTools.setOnceCalledGetInterstitialRequest(onceCalledGetInterstitialRequest);
			
			if (timeout) {
				if(interstitialCallback != null){
	        		interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(5000));
				}
			}else {
				if(response != null && response.length() > 0){

					boolean result = DisplayAdJSON2Converter.convertResult(response);
	
					if(result){
						// Saving comes first because runInterstitialAd reads the mediation and
						// campaign data for this key through the tools.
						igawDisplayAdTools.saveSpotKeySetting(spotKey, response);
	
						runInterstitialAd(spotKey);
	
					}else{
						if(interstitialCallback != null){
							int resultCode = DisplayAdJSON2Converter.convertJSONResultCode(response);
	
							interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(resultCode));
						}
					}
				}else{
	        		if(interstitialCallback != null){
		        		interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(200));
	        		}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(interstitialCallback != null){
	    		interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(200));
			}
		}
    }
    
    /**
     * run the interstitial network
     */
    private void runInterstitialAd(String spotKey){
        // Uses the network at the current mediation index when the spot has mediation, otherwise
        // the IGAW campaign; any exception is reported as 200.
        try {

			igawDisplayAdTools.processCommands("Interstitial", spotKey);
			this.currentInterstitialSpotKey = spotKey;

			if(igawDisplayAdTools.isMediationExist(spotKey)){

				String networkName = igawDisplayAdTools.getMediationNetworkName(spotKey, currentInterstitialMediationIndex);
				DisplayAdLog.logging(TAG, "runInterstitialAd()/networkName : " +  networkName, 2, false);
				// Stops the previous adapter only when it belongs to a different network than the
				// one about to run; the name is compared before currentInterstitialNetwork is
				// updated.
				destroyInterstitialAd(false, networkName);
				currentInterstitialNetwork = networkName;
				
				// S2S networks are served through the IGAW adapter with the network name as the
				// second argument and send no REQUEST tracking; other networks get their own
				// adapter and send code 1 first.
				if(igawDisplayAdTools.checkS2SNetwork(networkName, spotKey)){
					DisplayAdLog.logging(TAG, "run campaign InterstitialAd()/" + networkName, 3, false);
					DisplayAdLog.logging(TAG, "spotkey : " + spotKey, 3, false);
					interstitialManager = NetworkAdapterFactory.getInterstitialAdapter(context, IGAW, networkName, spotKey, this);
					if(interstitialManager != null){
						interstitialManager.showInterstitial(context);
					}
				}else{
					DisplayAdLog.logging(TAG, "run mediation InterstitialAd()/" + networkName, 3, false);
					interstitialManager = NetworkAdapterFactory.getInterstitialAdapter(context, networkName, "", spotKey, this);
					if(interstitialManager != null){
						clientMediationTracking(networkName, false, CLIENT_TRACKING.REQEUST.ordinal());
						interstitialManager.showInterstitial(context);
					}
				}
			}else{
				DisplayAdLog.logging(TAG, "run campaign InterstitialAd()/" + IGAW, 3, false);
				if(igawDisplayAdTools.isCampaignExist(spotKey, "Interstitial")){
					interstitialManager = NetworkAdapterFactory.getInterstitialAdapter(context, IGAW, IGAW, spotKey, this);
					if(interstitialManager != null){
						interstitialManager.showInterstitial(context);
					}
				}else{
					// No mediation and no interstitial campaign for the key gives 5002.
					if(interstitialCallback != null){
						interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(5002));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(interstitialCallback != null){
	    		interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(200));
			}
		}
    }
    
    /**
     * show interstitial Display ads
     * @param spotKey
     */
    public void showInterstitialAd(final String spotKey) {
		try {
			
	    	// If the SDK is not initialized, a background thread polls every 200 ms, ignoring
	    	// interrupts, and then calls this method again from that thread.
	    	if(!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized())
	    	{
				new Thread(new Runnable() {
					
					
					@Override
					public void run() {
						while(!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized())
						{
							Log.d(TAG, "startBannerAd >> sdk initializing...");
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								
							}
						}
						
				    	showInterstitialAd(spotKey);
					}
				}).start();
	    		
	    	}else
	    	{
	    		DisplayAdLog.logging(TAG, "showInterstitialAd spotkey : " + spotKey, 2, true);
				// An unknown spot key triggers request type 2, whose answer comes back through
				// onNetResponseListener to callbackGetInterstitial; a known key runs at once.
				if(!igawDisplayAdTools.isInitializedSpotKey(spotKey)){
					controller.sendRequest(2, null, spotKey, this);
					igawDisplayAdTools.setFirstCallIntersitial(true);
					currentInterstitialMediationIndex = 0;
				}else{
					runInterstitialAd(spotKey);
				}
	    	}
			
		} catch (Exception e) {
			e.printStackTrace();
			if(interstitialCallback != null){
	    		interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(200));
			}
		}
	}
    
    /**
     * destroy the the interstitial ads
     * @param forceDestroy
     * @param networkName
     */
    public void destroyInterstitialAd(boolean forceDestroy, String networkName){
        // Exceptions from stopping an adapter are swallowed.
        try {
        	if(forceDestroy){
				if(interstitialManager != null){
					interstitialManager.stopInterstitial();
				}
			}else{
				if(interstitialManager != null && !networkName.equals(currentInterstitialNetwork)){
					interstitialManager.stopInterstitial();
				}
			}
		} catch (Exception e) {
		}
    }

    /**
	 * start the next interstitial ads
	 */
	public void startNextInterstitial(){

		try {
			Log.d(TAG, "startNextBanner currentInterstitialMediationIndex : " + currentInterstitialMediationIndex);
			isFirstRequest = false;
			igawDisplayAdTools.setInterstitialFirstRequest(isFirstRequest);
			
			// Wraps the index around the schedule: with 3 entries, index 2 goes to 0 and index 0
			// goes to 1.
			if(currentInterstitialMediationIndex >= (igawDisplayAdTools.getNetworkInfoModel(currentInterstitialSpotKey).getMediationSchedule().size() - 1)){
				currentInterstitialMediationIndex = 0;
			}else{
				currentInterstitialMediationIndex++;
			}
			
			// Example: the first failure at index 1 sets noAdStartIndex to 1; the next calls try
			// 2, then 0, then reach 1 and stop, so each entry is tried once before 5002 is
			// reported.
			if(noAdStartIndex == currentInterstitialMediationIndex){
				destroyInterstitialAd(true, "");
				//Callback
				OnInterstitialReceiveFailed(new DAErrorCode(5002));
				
				//Reset FirstCallIntersitial flag value
				igawDisplayAdTools.setFirstCallIntersitial(false);
			}else{
				showInterstitialAd(currentInterstitialSpotKey);
			}
			
		} catch (Exception e) {
			DisplayAdLog.logging(TAG, "error" + e.getMessage(), 2, true);
		}
	}
	
    /**
	 * Track statistics. when using certain ads
	 * 
	 * @param networkName
	 */
	private void clientMediationTracking(String networkName,boolean isBanner,int trackingTypecode) {

		try {
			
			// The HTTP parameters plus the tracking code are Base64-encoded and sent as request
			// type 8; nothing is sent when isBanner is true.
			String paramter = IgawBase64.encodeString(daParameter.getHttpParams(context, networkName, currentInterstitialSpotKey, false) + "&trackingTypeCode=" + trackingTypecode);
			if(!isBanner)
				controller.sendRequest(8, paramter, this);
		} catch (Exception e) {

		}

	}
    
    /**
	 * Callback logic after complete the Network Request
	 */
	@Override
	public void onNetResponseListener(int requestType, String response, String spotKey, boolean timeout) {
		// Only request type 2 is handled; responses to tracking requests (type 8) are ignored.
		switch (requestType) {
		    case 2:{
		    	callbackGetInterstitial(response, spotKey, timeout);
		    	break;
		    }
		    default:
		        break;
		}
	}
	
    /**
     * the callback of click event for the interstitial ad 
     */
	public void OnInterstitialClickEvent(boolean forceSend) {
		// Click tracking is always sent for non-S2S networks, and for S2S networks only when
		// forceSend is true.
		String networkName = igawDisplayAdTools.getMediationNetworkName(currentInterstitialSpotKey, currentInterstitialMediationIndex);
		if(!igawDisplayAdTools.checkS2SNetwork(networkName, currentInterstitialSpotKey)){
			clientMediationTracking(networkName, false, CLIENT_TRACKING.CLICK.ordinal());
		}else{
			if(forceSend)
				clientMediationTracking(networkName, false, CLIENT_TRACKING.CLICK.ordinal());
		}
	}
	
    /**
     * The callback of click event for the interstitial ad 
     */
    public void OnInterstitialClickEvent(String networkName,boolean forceSend) {
      // Same rule as the overload, but with the network name given by the caller instead of looked
      // up at the current index.
      if(!igawDisplayAdTools.checkS2SNetwork(networkName, currentInterstitialSpotKey)){
			clientMediationTracking(networkName, false, CLIENT_TRACKING.CLICK.ordinal());
		}else{
			if(forceSend)
				clientMediationTracking(networkName, false, CLIENT_TRACKING.CLICK.ordinal());
		}
    }
    
    /**
     * The callback of success event for the interstitial ad 
     */
	@Override
	public void OnInterstitialReceiveSuccess() {
		// A success clears the failure start, so the next failure begins a new round through the
		// schedule.
		noAdStartIndex = -1;
		
		//Reset FirstCallIntersitial flag value
		igawDisplayAdTools.setFirstCallIntersitial(false);
		String networkName = igawDisplayAdTools.getMediationNetworkName(currentInterstitialSpotKey, currentInterstitialMediationIndex);
		if(!igawDisplayAdTools.checkS2SNetwork(networkName, currentInterstitialSpotKey)){
			clientMediationTracking(networkName, false, CLIENT_TRACKING.IMPRESSION.ordinal());
		}
		
      if(interstitialCallback != null){
    	  interstitialCallback.OnInterstitialReceiveSuccess();
      }
		
	}
	
    /**
     * The callback of failed event for the interstitial ad 
     */
	@Override
	public void OnInterstitialReceiveFailed(DAErrorCode errorCode) {
		
		// Records only the first failure of a run; later failures keep that index so
		// startNextInterstitial can tell when it has come back to it.
		if(noAdStartIndex == -1){
			noAdStartIndex = currentInterstitialMediationIndex;
		}

		String networkName = igawDisplayAdTools.getMediationNetworkName(currentInterstitialSpotKey, currentInterstitialMediationIndex);
		if(!igawDisplayAdTools.checkS2SNetwork(networkName, currentInterstitialSpotKey)){
			clientMediationTracking(networkName, false, CLIENT_TRACKING.IMPRESSION_FAIL.ordinal());
		}
		
      if(interstitialCallback != null){
    	  interstitialCallback.OnInterstitialReceiveFailed(errorCode);
      }
		
	}
	
	 /**
     * The callback of closed event for the interstitial ad 
     */
	@Override
	public void OnInterstitialClosed() {
	  if(interstitialCallback != null){
    	  interstitialCallback.OnInterstitialClosed();
      }
	}
	
	/**
	 * Until the SDK is initialized, the call is re-posted every 200 ms on a Handler bound to the
	 * calling thread's Looper; once ready, it stores the callback and loads through a new
	 * IgaworksAdapter.
	 */
	public void loadIgawInterstitialAd(final Context context,final String spotKey, final IgawInterstitialCallbackListener callback){
		
		try{
		
		if(!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized()){
			 Handler adHandler = new Handler();
		    adHandler.postDelayed(new Runnable(){
		        @Override
		        public void run(){
		        	loadIgawInterstitialAd(context, spotKey, callback);
		        }
		    }, 200);
		    
			DisplayAdLog.logging(TAG, "loadIgawInterstitialAd >> sdk initializing...", 2, true);
		    
		}else{
			// Overwrites any earlier callback, so events from an earlier load are reported to the
			// newest caller.
			this.callback = callback;
			igawAdapter = new IgaworksAdapter(IGAW, spotKey, this);
			igawAdapter.loadIgawInterstitialAd(context, spotKey);
		}
		
		}catch(Exception e){
			e.printStackTrace();
			// Any exception during loading is reported to the callback as 200.
			if(callback != null)
				callback.OnAdFailedToLoad(new DAErrorCode(200));
		}
	}
	
	public void showIgawInterstitialAd(Context context,String spotKey){
		// Showing before a load has created the adapter reports 200 to the callback, or only logs
		// when there is no callback.
		if(igawAdapter!=null){
			igawAdapter.showIgawInterstitialAd(context, spotKey);
		}else{
			if(callback != null)
				callback.OnAdFailedToShow(new DAErrorCode(200));
			else
			{
				DisplayAdLog.logging(TAG, "showIgawInterstitialAd >> Ad is not ready", 2, true);
			}
		}
	
	}
	
	/**
	 * Callback for the load-then-show path, separate from interstitialCallback.
	 */
	private IgawInterstitialCallbackListener callback;
	private IgaworksAdapter igawAdapter;
	
	/**
	 * This method and the ones after it pass the adapter's load, show and close events on to the
	 * callback when one is set.
	 */
	public void OnIgawInterstitialAdLoaded(){
		if(callback!=null)
			callback.OnAdLoaded();
	}
	
	public void OnIgawInterstitialAdFailedToLoad(DAErrorCode errorCode){
		if(callback!=null)
			callback.OnAdFailedToLoad(errorCode);
	}
	
	public void OnIgawInterstitialAdShowed(){
		if(callback!=null)
			callback.OnAdShowed();
	}
	
	public void OnIgawInterstitialAdFailedToShow(DAErrorCode errorCode){
		if(callback!=null)
			callback.OnAdFailedToShow(errorCode);
	}
	
	public void OnIgawInterstitialAdClosed(){
		if(callback!=null)
			callback.OnAdClosed();
	}
    
}
