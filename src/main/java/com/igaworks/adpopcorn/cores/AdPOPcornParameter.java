/*
 * Builds the "key=value&..." parameter string sent with each request, and base64-encodes it for
 * the getPost... and getBase64 methods. The string is made from the app key, user id, market, SDK
 * version, saved age and gender, user filters, screen, locale, network, model, OS, carrier, hashed
 * account names, advertising id, opt-out flag, a check string and the UTC offset. The constructor
 * starts ADIDThread, which fills google_ad_id and optOutEnabled from a lookup callback, or from
 * values saved in shared preferences when the lookup gives null or takes over 3 seconds, and then
 * sets initComplete. getHttpParam re-reads gender, age, network, carrier and the signature on
 * every call, so several fields hold whatever the last call computed.
 */
package com.igaworks.adpopcorn.cores;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.igaworks.adpopcorn.cores.checker.APRootingChecker;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.common.APSignatureManager;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.util.IgawBase64;

import java.io.File;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AdPOPcorn Session에서 HTTP 통신시 필요한 정보를 저장하기위한 클레스 <br>
 */
public class AdPOPcornParameter {
	
	/**
	 * Hours from UTC taken from the raw zone offset, so daylight saving is not included; rewritten
	 * by every getUtcOffset call.
	 */
	private float utcOffset;
	
	private String sdkVersion=APUpdateLog.SDK_VERSION;
	private String media_key=null;						//사용자 :: APP KEY
	/**
	 * Sent URL-encoded with spaces as %20; if it is still empty after restoreUsn, the thread and
	 * setSignature pass the advertising id to the SDK's setUsn.
	 */
	private String usn=null;							//사용자 :: 사용자 고유키 
	/**
	 * Extra key/value pairs appended (values URL-encoded) to every request; iteration order follows the
	 * HashMap, so their position in the string is not fixed.
	 */
	private Map<String, String> userFilter = new HashMap<String, String>(); //유저필터 map 
	private String networkInfo = null;
	/**
	 * Set by setHashKey or by the filter key "igaworks_hash_key"; it is not written into the
	 * parameter string.
	 */
	private String secretKey = null;	
	private String vendor = "";							//사용자 :: 사용자 마켓
	private String model = "";							//모델정보 가공 
	private String carrier = "";						//통신사 정보 가공 
	private String os = "";								//os 가공 
	private String market = "";	
	private String age ="";
	private String gender = "";
	/**
	 * Empty until ADIDThread stores a looked-up or saved id; getHttpParam falls back to shared
	 * preferences while it is empty.
	 */
	private String google_ad_id="";						//google_ad_id (구글ID입니다) 
	/**
	 * Holds the limit-ad-tracking flag; true until ADIDThread replaces it, while saved-value
	 * fallbacks default to false.
	 */
	private boolean optOutEnabled = true;
	/**
	 * Rebuilt by setSignature as three flags joined by "|", then "-" and the time in seconds.
	 */
	private String signature="";						//서명 체크... 
	/**
	 * Only the filter key "igaworks_test_country" sets it; when non-empty it replaces the locale's
	 * country in requests.
	 */
	private String country = "";						//국가 코드 - 테스트용
	/**
	 * Cached "|"-joined SHA-1 values of account names; once non-empty it is returned without a new
	 * lookup.
	 */
	private String accountList = "";
	/**
	 * Sent as use_acnt; set to false only when GET_ACCOUNTS is denied and bit 1 of the exception
	 * list is set.
	 */
	private boolean useAccountList = true;
	
	private String oneStoreAccountList = "";			// 원스토어 계정리스트
	
	/**
	 * Parameter names. MARKET is "vendor", so the market value goes out under that name, and a
	 * user filter also keyed "vendor" adds a second pair with the same name.
	 */
	private final String MEDIA_KEY="media_key";
	private final String USN="usn";
	private final String PLATFORM_TYPE="ptype";
	private final String HEIGHT="height";
	private final String WIDTH="width";
	private final String LANGUAGE="language";
	private final String COUNTRY="country";
	private final String NETWORK="network";
	private final String VERSION="version";
	private final String MODEL="model";
	private final String CARRIER="carrier";
	private final String ACCOUNT="acnt";
	private final String USE_ACCOUNT="use_acnt";
	private final String UTC_OFFSET="utc_offset";
	private final String MARKET="vendor";
	private final String OS="os";
	private final String GOOGLE_AD_ID="google_ad_id";
	private final String OPT_OUT_ENABLE="android_opt_out_enabled";
	private final String SIGNATURE="signature";
	private final String AGE="age";
	private final String GENDER="gender";
	private final String HAS_ONE_STORE="has_one_store";
	private final String ONE_STORE_ACCOUNT="one_store_acnt";
	
	
	/*
	 * 체크 함수 관련 변수 
	 */
	private boolean CampaignListDownloading = false;
	/**
	 * Sent as "true" or "false"; changed only by setHasOneStore.
	 */
	private boolean has_one_store = false;
	/**
	 * volatile so a value set on ADIDThread or its timer thread is seen by threads calling
	 * isInitComplete.
	 */
	private volatile boolean initComplete = false; 

	public static final String ERROR="ERROR";
	
	/*
	 * 루팅 체크 관련 =============================
	 */	
	private boolean sigResult=false;
	/**
	 * Result of the rooting check, refreshed on every setSignature call.
	 */
	private boolean root=false;

	/*
	 * 에뮬레이터 판정식
	 */
	private final String GM_CONFIGURATION = "com.androVM.vmconfig";
	/**
	 * Package names checked in checkEmulator; if any one is installed, the device counts as an
	 * emulator.
	 */
	private final String GM_FILEMANAGER = "com.cyanogenmod.filemanager";
	private final String GM_HOMESCREEN = "com.google.android.launcher.layouts.genymotion";
	private final String BS_MOBILE_MARKET = "me.onemobile.android";
	private final String BS_STORE = "com.pop.store";
	private final String BS_SETUP = "com.bluestacks.setup";
	private final String BS_FOLDERS = "com.bluestacks.bstfolder";
	private final String BS_PROCESSOR = "com.bluestacks.BstCommandProcessor";
	private final String GREATFRUIT_1 = "org.greatfruit.andy";
	private final String GREATFRUIT_2 = "org.greatfruit.andy.ime";
	private final String GREATFRUIT_3 = "org.greatfruit.andy.appmonitor";
	private final String NOX_SERVICE = "com.bignox.app.noxservice";
	
	/**
	 * File paths checked after the packages; any one that exists as a regular file also counts as
	 * an emulator.
	 */
	private final String BS_FOLDER_FILE = "/system/app/BstFolder.apk";
	private final String BS_FOLDER_FILE2 = "/system/priv-app/BstFolder.apk";
	private final String BS_PROCESSOR_FILE = "/system/app/BstCommandProcessor.apk";
	private final String BS_PROCESSOR_FILE2 = "/system/priv-app/BstCommandProcessor.apk";
	private final String IME_FILE = "/system/app/ime.apk";
	private final String APP_MONITOR = "/system/app/appmonitor.apk";
	private final String CLICK_SYNC_FILE = "/system/app/1clicksync.apk";
	
	private final String NOX_SERVICE_FILE = "/system/app/NoxService.apk";

	/**
	 * Resolves the advertising id in the background by one of three paths: an id already held, the
	 * lookup callback, or the 3-second timeout that loads saved values. The callback and timeout
	 * paths end by setting initComplete to true.
	 */
	private class ADIDThread extends Thread{

		private final String TAG = "ADIDThread";
		
		private Context context;
		/**
		 * Stays true until the callback runs; the timer task reads it after 3000 ms and skips its
		 * fallback if the callback came first.
		 */
		private volatile boolean adInfoListenerTimeout = true;
		
		public ADIDThread(Context context){
			super();
			this.context = context;
		}
		
		public void run(){
			super.run();
			
			try {
				if(google_ad_id != null && google_ad_id.length() >= 1){
					setInitComplete(true);
				} else {
					
					DeviceIDManger didManager = DeviceIDManger.getInstance(context);
					
					// The callback stores the result and signs with it, and a null return value
					// arms the timeout below; the two are handled separately.
					AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
						
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
					
							APLogger.Logging(context, TAG, "AdInfo onResult, adInfo : " + adInfo, 3);
							
							// Clearing this tells the pending timer task that the callback has
							// already run.
							adInfoListenerTimeout = false;
							
							APSharedPreferenceManager spHelper = APSharedPreferenceManager.getInstance();
							
							if(adInfo != null){
								
								google_ad_id = adInfo.getId();
								// Both values are saved under "adpopcorn_parameter" so the
								// null-result and timeout fallbacks can reuse them later.
								optOutEnabled = adInfo.isLimitAdTrackingEnabled();
							
								spHelper.saveData(context, "adpopcorn_parameter", "google_ad_id", google_ad_id);
								spHelper.saveBooleanData(context, "adpopcorn_parameter", "optout_enabled", optOutEnabled);
								
								AdPOPcornSDK.getAdPOPcornSDKInstance(context).restoreUsn(context);
								if (getUsn() == null || getUsn().equals("")) {
									AdPOPcornSDK.getAdPOPcornSDKInstance(context).setUsn(google_ad_id);
								}
								
							} else {
								
								try {

									// A null result falls back to the last saved id and flag, with
									// defaults "" and false.
									google_ad_id = spHelper.loadData(context, "adpopcorn_parameter", "google_ad_id", "");
									optOutEnabled = spHelper.loadBooleanData(context, "adpopcorn_parameter", "optout_enabled", false);
									
									AdPOPcornSDK.getAdPOPcornSDKInstance(context).restoreUsn(context);
									if (getUsn() == null || getUsn().equals("")) {
										AdPOPcornSDK.getAdPOPcornSDKInstance(context).setUsn(google_ad_id);
									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
							
							// Signs with whatever id is now held; an empty id makes the first flag
							// a failed check.
							setSignature(context, google_ad_id);
							
							setInitComplete(true);
							
						}
					});

					// The timeout is armed only when the call returned null; it fires once after
					// 3000 ms.
					if (adInfo == null) {
						final Timer mTimer = new Timer();

						mTimer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								mTimer.cancel();	// its only task: let the timer's thread end
								
								// This fallback loads saved values but, unlike the callback, does
								// not call setSignature; getHttpParam signs on each request
								// anyway.
								if (adInfoListenerTimeout) {
									
									// adInfo is null
									try {
										
										APLogger.Logging(context, TAG, "AdInfo timeout", 3);
										
										APSharedPreferenceManager spHelper = APSharedPreferenceManager.getInstance();

										google_ad_id = spHelper.loadData(context, "adpopcorn_parameter", "google_ad_id", "");	
										optOutEnabled = spHelper.loadBooleanData(context, "adpopcorn_parameter", "optout_enabled", false);
										
										AdPOPcornSDK.getAdPOPcornSDKInstance(context).restoreUsn(context);
										
										if (getUsn() == null || getUsn().equals("")) {
											AdPOPcornSDK.getAdPOPcornSDKInstance(context).setUsn(google_ad_id);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									setInitComplete(true);
								}
							}
						}, 3000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/*
	 * ===============================================
	 * 생성자 :: 광고 ID를 별도 스레드에서 조회
	 */
	public AdPOPcornParameter(Context context){

		// Starts false; one of ADIDThread's paths flips it to true.
		setInitComplete(false);
		new ADIDThread(context).start();
		
	}
	
	/*
	 * ==============================================	 
	 *  서명 및 루팅, 에뮬레이터 등 체크 
	 */
	public String setSignature(Context context, String _ad_id){
		
		// If a call in the try throws before the assignment, sigResult keeps this true value.
		sigResult = true;
		signature = "";
		
		try{
			if(_ad_id!=null && _ad_id.length()>0){
				
				AdPOPcornSDK.getAdPOPcornSDKInstance(context).restoreUsn(context);

				if (getUsn() == null || getUsn().equals("")) {
					AdPOPcornSDK.getAdPOPcornSDKInstance(context).setUsn(google_ad_id);
				}
				
				sigResult = APSignatureManager.checkSignature(context, _ad_id);
			} else {
				// A null or empty id counts as a failed check.
				sigResult = false;
			}
		}catch (Exception e) {
		}

		signature = APSignatureManager.getSignature(sigResult);
		// checkEmulator returns true for an emulator, so it is negated here to mean a real device.
		signature = signature + "|" + APSignatureManager.getSignature(!checkEmulator(context));
		
		root = APRootingChecker.isRootingDevice(context);
		
		// Negated like the emulator flag, so this flag is true on a non-rooted device.
		signature = signature + "|" + APSignatureManager.getSignature(!root);
		signature = signature + "-" + (System.currentTimeMillis()/1000L);
	
	
		return signature;
	}
	
	/*
	 * ==============================================
	 *  구글 계정 입력값 반환
	 */
	private String getGoogleAccountList(Context context){
		// A non-empty cached list is reused. An empty result, from no accounts or a denied
		// permission, is not cached, so the next call looks again.
		try{
			if(accountList!=null && accountList.length()>0){
				useAccountList = true;
				return accountList;
			}
			
			accountList = "";
			useAccountList = true;
			
			int hasPerm;
			// From API 23 the runtime permission is checked; older versions check the manifest
			// grant through PackageManager.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				hasPerm = context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
			}else{
				PackageManager pm = context.getPackageManager();
				hasPerm = pm.checkPermission(Manifest.permission.GET_ACCOUNTS, context.getPackageName());
			}
			
			if(hasPerm == PackageManager.PERMISSION_GRANTED){
				APLogger.Logging(context, "IGAW_QA", "GET_ACCOUNTS PERMISSION_GRANTED", 3);
				
				Account[] acc = AccountManager.get(context).getAccountsByType("com.google");
				for(int i=0, accCount=acc.length; i<accCount; i++){
					// Two accounts give "h1|h2", where each h is the SHA-1 value of an account
					// name.
					if(i > 0) accountList += "|";
					accountList += APConfigHelper.getSHA1Value(acc[i].name);
				}
			}else{
				APLogger.Logging(context, "IGAW_QA", "GET_ACCOUNTS PERMISSION_DENIED", 3);
				int exceptionPermissionList = AdPOPcornSDK.getAdPOPcornSDKInstance(context).getExceptionPermissionList();
				// When bit 1 of the exception list is set and the permission is denied, use_acnt
				// is sent as false.
				if((exceptionPermissionList & 1) >= 1) {
					APLogger.Logging(context, "IGAW_QA", "exceptionPermissionList has GET_ACCOUNT", 3);
					useAccountList = false;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return accountList;
	}
	
	// 원스토어 계정 입력값을 반환
	private String getOneStoreAccountList(Context context){
		// Same caching and permission steps as the Google list, but for the second account type
		// and with no use flag.
		try{
			if(oneStoreAccountList!=null && oneStoreAccountList.length()>0){
				return oneStoreAccountList;
			}
			
			oneStoreAccountList = "";
			
			int hasPerm;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				hasPerm = context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
			}else{
				PackageManager pm = context.getPackageManager();
				hasPerm = pm.checkPermission(Manifest.permission.GET_ACCOUNTS, context.getPackageName());
			}
			
			if(hasPerm == PackageManager.PERMISSION_GRANTED){
				Account[] acc = AccountManager.get(context).getAccountsByType("com.one.onestore.android");
				for(int i=0, accCount=acc.length; i<accCount; i++){
					if(i > 0) oneStoreAccountList += "|";
					oneStoreAccountList += APConfigHelper.getSHA1Value(acc[i].name);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return oneStoreAccountList;
	}
	
	/*
	 * ============================================
	 *  UTC 타임 Offset 값을 반환
	 *  return :: Utc Offset * (float)
	 */
	private float getUtcOffset(){
		
		utcOffset = 0;
		
		try {
			Calendar cal = Calendar.getInstance();
			// The offset is cast to float before dividing, so fractions survive: 19,800,000 ms /
			// 3,600,000 gives 5.5.
			utcOffset = (float)(cal.getTimeZone().getRawOffset()) / (1000 * 60 * 60);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return utcOffset;
	}
	
	
	/*
	 * ============================================
	 * 에뮬레이터에서 체크 (Genymotion / BlueStacks / Andy / Nox)
	 */
	private boolean checkEmulator(Context context) {

	    // Checks the packages first, stopping at the first hit because of the short-circuit ||,
	    // then the files. Any exception makes it return false.
	    PackageManager pm = context.getPackageManager();
	    try {
	        if (checkInstalledApp(pm, GM_CONFIGURATION) ||  checkInstalledApp(pm, GM_FILEMANAGER)
	        		|| checkInstalledApp(pm, GM_HOMESCREEN) ||  checkInstalledApp(pm, BS_MOBILE_MARKET)
	        		|| checkInstalledApp(pm, BS_STORE) ||  checkInstalledApp(pm, BS_SETUP)
	        		|| checkInstalledApp(pm, BS_FOLDERS) ||  checkInstalledApp(pm, BS_PROCESSOR)
	        		|| checkInstalledApp(pm, GREATFRUIT_1) ||  checkInstalledApp(pm, GREATFRUIT_2)
	        		|| checkInstalledApp(pm, GREATFRUIT_3) ||  checkInstalledApp(pm, NOX_SERVICE) ) {	           
	            return true;
	        }
	            
	        File bfo = new File(BS_FOLDER_FILE); 
	        File bfo2 = new File(BS_FOLDER_FILE2);
	        File bpo = new File(BS_PROCESSOR_FILE);
	        File bpo2 = new File(BS_PROCESSOR_FILE2);
	        File ga = new File(IME_FILE);
	        File gb = new File(APP_MONITOR);
	        File gc = new File(CLICK_SYNC_FILE);
	        File nox = new File(NOX_SERVICE_FILE);
	        
	        File[] file = {bfo, bfo2, bpo, bpo2, ga, gb, gc, nox};
	        
	        for(File f : file){
	        	if(f != null){
	        		if(f.exists() && f.isFile()){
			            return true;
	        		}
	        	}
	        }
	        
	    } catch (SecurityException e) {
    	} catch (Exception e) {
    	}

	    return false;
	}
	
	private boolean checkInstalledApp(PackageManager pm, String app) {
		
		boolean result = false;
		
		try {
			// getApplicationInfo throws when the package is not installed, and that is caught as
			// false.
			pm.getApplicationInfo(app, 0);
			result = true;
		} catch (Exception e) {
			
		}

		return result;
	}

	
	
	/*======================================================================
	 * [START] Campaign Setter / Getter 
	 *======================================================================*/
	public boolean isCampaignListDownloading() {
		return CampaignListDownloading;
	}

	public void setCampaignListDownloading(boolean campaignListDownloading) {
		CampaignListDownloading = campaignListDownloading;
	}

	
	public void setMarketPlace(String market) {
		// null becomes "unknown". The value is sent unencoded under "vendor".
		this.market = market == null? "unknown": market;
	}

	public String getMarketPlace() {
		return this.market;
	}
	
	


	/**
	 * user가 정의한 특정 필터를 전송한다.*
	 * @param key
	 * @param value
	 */
	public void setUserFilter(String key, String value) {
		
		// Three reserved keys set fields and never reach the map. Other keys are stored, replacing
		// an earlier value for the same key, and "vendor" in any letter case also sets the vendor
		// field. A null key throws NullPointerException here.
		if(key.equals("igaworks_app_key")){
			this.media_key = value;
		}else if(key.equals("igaworks_hash_key")){
			this.secretKey = value;
		}else if(key.equals("igaworks_test_country")){
			this.country = value;
		}else{
			userFilter.put(key, value);
			if(key.equalsIgnoreCase("vendor")){
				this.setVendor(value);
			}
		}
	}


	/**
	 * user가 정의한 특정 필터를 반환한다.
	 * 
	 * @return
	 */
	public Map<String, String> getUserFilter() {
		// Returns the map itself, so changes made by the caller show up in later requests.
		return userFilter;
	}
	
	public String getAge(Context context) {
		// Reads "adpopcorn_sdk_age" on each call and overwrites the field; "" when the key is
		// absent.
		SharedPreferences prefs= context.getSharedPreferences
				("adpopcorn_parameter", Context.MODE_PRIVATE);
		age = prefs.getString("adpopcorn_sdk_age","");
		return this.age;
	}


	public String getGender(Context context) {
		
		// Same as getAge but for "adpopcorn_sdk_gender".
		SharedPreferences prefs= context.getSharedPreferences
				("adpopcorn_parameter", Context.MODE_PRIVATE);
		gender = prefs.getString("adpopcorn_sdk_gender","");
		return this.gender;
	}
	
	
	/*
	 * =================================
	 * SETTER / GETTER 함수 정의 
	 */
	public void setNetworkInfo(String networkInfo){
		this.networkInfo = networkInfo;
	}
	
	public void setMediaKey(String media_key) {
		this.media_key= media_key;
	}
	
	public String getMediaKey() {
		return this.media_key;
		
	}
	
	public void setUsn(String usn) {
		this.usn = usn;
	}
	
	public String getUsn() {
		return this.usn;
	}
	
	public void setHashKey(String secretkey){
		this.secretKey = secretkey;
	}

	public String getSecretKey(){
		return this.secretKey;
	}
	
	public void setVendor(String vendor){
		
		this.vendor = vendor;
		
	}
	
	public String getVendor(){
		
		return this.vendor;
	}
	
	/*============================================================================ 
	 * [END] Campaign Setter / Getter 
	 *============================================================================*/
	public String getHttpParam(Context context, boolean isFormat){
		// Appends pairs in a fixed order. isFormat true writes {mc} and {usn} placeholders for
		// those two and real values for the rest. isFormat false returns "ERROR" at once when
		// there is no media key. Only usn, filter values and carrier are URL-encoded; all other
		// values go in raw.
		String httpUrl = "";
		
		// media key
		if (isFormat) {
			// 포맷용 url 생성
			httpUrl = httpUrl + MEDIA_KEY + "={mc}";
		} else {
			// 실제 값으로 url 생성
			if (this.media_key == null || this.media_key.length() == 0) {
				// media_key를 유저가 지정하지 않으면 에러 처리
				return ERROR;
			}
			
			httpUrl = httpUrl + MEDIA_KEY + "=" + this.media_key;
		}
		
		// usn 값
		if (isFormat) {
			httpUrl += ("&" + USN + "={usn}");
		} else if (this.usn != null && this.usn.length() != 0) {
			// setUsn();을 통해 세팅된 usn값이 있을경우
			httpUrl += ("&" + USN + "=" + URLEncoder.encode(this.getUsn()).replace("+", "%20"));
		} else {
			// setUsn(); 값이 없을경우
			httpUrl += ("&" + USN + "=");
		}
		
		//marketCode
		httpUrl += "&" + MARKET + "=" + this.market;	

		// SDK 버전
		httpUrl = httpUrl + "&" + VERSION + "="+ this.sdkVersion;		
		
	    //성별
		getGender(context);
		// getGender just refreshed the field. Unlike usn, an empty gender leaves the pair out.
		if(this.gender!=null && gender.length()>0){
			httpUrl = httpUrl + "&" + GENDER + "=" + this.gender;		
		}
		
		//나이
		getAge(context);
		if(this.age!=null && age.length()>0){
			httpUrl = httpUrl + "&" + AGE + "=" + this.age;		
		}

		// 유저 정의 필터
		Set<String> keys = this.userFilter.keySet();
		Iterator<String> i = keys.iterator();
		while (i.hasNext()) {
			String _key = i.next();
			String _value = userFilter.get(_key);
			
			//마켓 코드에만 적용
			if(_key.equalsIgnoreCase("vendor")){
				// Only the vendor field changes here. The parameter sent below is the filter pair,
				// its value URL-encoded.
				this.vendor = _value;
			}
			
			// String.valueOf turns a null filter value into "null" before encoding.
			httpUrl += ("&" + _key + "=" + URLEncoder.encode(String.valueOf(_value)).replace("+", "%20"));
		}
		
		//language, country
		Locale defaultLocale = Locale.getDefault();
		//display
		Display defaultDisplay = APConfigHelper.GetDisplay(context);

		//ptype 
		httpUrl = httpUrl + "&" + PLATFORM_TYPE + "=" + "android";

		//height
		httpUrl = httpUrl + "&" + HEIGHT + "=" + defaultDisplay.getHeight();

		//width
		httpUrl = httpUrl + "&" + WIDTH + "=" + defaultDisplay.getWidth();

		//language
		httpUrl = httpUrl + "&" + LANGUAGE + "=" + defaultLocale.getLanguage();
		
		//country 
		if (country != null && country.length() > 0){
			// The test country from setUserFilter wins over the locale.
			httpUrl = httpUrl + "&" + COUNTRY + "=" + this.country;
		} else {
			httpUrl = httpUrl + "&" + COUNTRY + "=" + defaultLocale.getCountry();
		}
		
		//network
		try{
			// If this throws, networkInfo keeps its previous value. Before the first success that
			// is null, which is appended as "null".
			setNetworkInfo(APConfigHelper.getCustomNetworkInfo(context));
		}catch(Exception e){
			
		}
		
		httpUrl = httpUrl + "&" + NETWORK + "=" + this.networkInfo;	
		
		//model
		if(Build.MODEL!=null && !Build.MODEL.equalsIgnoreCase("")){
			// An empty Build.MODEL keeps the previous model, or "" on the first call.
			this.model = Build.MODEL;
		}
		httpUrl = httpUrl + "&" + MODEL + "=" + this.model;	
		
		//os 	
		if(Build.VERSION.RELEASE!=null && !Build.VERSION.RELEASE.equalsIgnoreCase("")){
			
			this.os = Build.VERSION.RELEASE;
			
		}
		// The OS is prefixed with "a_", so release 13 is sent as "a_13".
		httpUrl = httpUrl + "&" + OS + "=" + "a_" + this.os;	
		
		//carrier
		
		try{

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm!=null){
				carrier = tm.getNetworkOperatorName();
			}
			
			// An empty or null operator name becomes "unknown".
			if(carrier==null || carrier.equalsIgnoreCase("")){
				carrier = "unknown";
			}
		}catch(Exception e){
			
		}
		
		// This encoding leaves spaces as "+", unlike the %20 used for usn and filters.
		carrier = URLEncoder.encode(carrier);
		
		httpUrl = httpUrl + "&" + CARRIER + "=" + carrier;
		
		//원스토어 설치유무
		httpUrl = httpUrl + "&" + HAS_ONE_STORE + "=" + has_one_store;
		
		//원스토어 계정 리스트
		httpUrl = httpUrl + "&" + ONE_STORE_ACCOUNT + "=" + getOneStoreAccountList(context);

		// While the field is empty, the id saved by ADIDThread under "google_ad_id" is used; if
		// that is missing too, an empty value is sent.
		if(this.google_ad_id!=null && google_ad_id.length()>0){
			httpUrl = httpUrl + "&" + GOOGLE_AD_ID + "=" + google_ad_id;	
		}else{
			try{

				SharedPreferences prefs= context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
				String google_ad_id = prefs.getString(GOOGLE_AD_ID ,"");
				if(google_ad_id!=null && google_ad_id.length()>0){
					httpUrl = httpUrl + "&" + GOOGLE_AD_ID + "=" + google_ad_id;	
				}else{
					httpUrl = httpUrl + "&" + GOOGLE_AD_ID + "=";
				}
				
			}catch(Exception e){
				e.printStackTrace();
				httpUrl = httpUrl + "&" + GOOGLE_AD_ID + "=";	
			}
		}
		
		//우선사용자거부
		
		httpUrl = httpUrl + "&" + OPT_OUT_ENABLE + "=" + optOutEnabled;
		
		//서명
		httpUrl = httpUrl + "&" + SIGNATURE + "=" + setSignature(context, this.google_ad_id);
		
		//구글계정리스트
		httpUrl = httpUrl + "&" + ACCOUNT + "=" + getGoogleAccountList(context);
		//구글 계졍리스트 사용
		httpUrl = httpUrl + "&" + USE_ACCOUNT + "=" + useAccountList;
		
		//UTC 타임 오프셋
		httpUrl = httpUrl + "&" +  UTC_OFFSET + "=" + getUtcOffset();

		// In the tail above, getGoogleAccountList runs before use_acnt is appended, so that flag
		// reflects this call's lookup. The signature pair also reruns the emulator and root
		// checks.
		return httpUrl;
	}
	

	/**
	 * base64 encoding 된 param 값을 전달한다.
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("restriction")
	public String getBase64HttpParam(Context context) {

		// Base64 of the plain parameters; a missing media key gives the encoding of "ERROR".
		return IgawBase64.encodeString(getHttpParam(context, false));
		
    }
	
	/**
	 * base64 encoding 된 POST param 값을 전달한다.
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("restriction")
	public String getPostBase64HttpParam(Context context) {

		// Produces the same string as getBase64HttpParam.
		return IgawBase64.encodeString(getHttpParam(context, false));
		
    }


	/* ***************************************************************************************************************************************
	 * page_idx, participated_ckey 추가 
	 */
	@SuppressWarnings("restriction")
	public String getPostBase64HttpParam(Context context, int page_idx, String participated_ckey) {
	
		String ParamString = getHttpParam(context, false);
		// The extra pairs go in unencoded before base64, so page_idx 2 and key k add
		// "&page_idx=2&participated_ckey=k", and a null key adds "null".
		return IgawBase64.encodeString(ParamString + "&page_idx=" + page_idx + "&participated_ckey=" + participated_ckey );
    }

	/* ***************************************************************************************************************************************
	 * campaign_key 추가 
	 */
	@SuppressWarnings("restriction")
	public String getPostBase64HttpParam(Context context, String campaignKey){

		String ParamString = getHttpParam(context, false);
		// The campaign key is appended raw before encoding, even after an "ERROR" result.
		return IgawBase64.encodeString(ParamString + "&campaign_key=" + campaignKey );
		
	}
	
	/* ***************************************************************************************************************************************
	 * video ad 
	 * reward_type 추가
	 */
	@SuppressWarnings("restriction")
	public String getPostBase64HttpParamForVideoAd(Context context, int videoType){
		
		String ParamString = getHttpParam(context, false);
		// The video type is appended as a decimal integer before encoding.
		return IgawBase64.encodeString(ParamString + "&reward_type=" + videoType );
		
	}


	public boolean getHasOneStore() {
		return has_one_store;
	}


	public void setHasOneStore(boolean hasOneStore) {
		has_one_store = hasOneStore;
	}
	
	// 캠페인 리스트(OffersBEQ) POST URL
	public String getGetCampaignJsonListUrlForPost(){
		// Returns a fixed route constant and does not depend on any state.
		return APConfiguration.Route.POST_CAMPAIGN_LIST_URL_LIVE_V2;
	}
	
	public String getGoogleId(){
		return google_ad_id;
	}
	
	public String getSignature(){
		return signature;
	}
	
	public boolean getSigResult(){
		return sigResult;
	}

	/**
	 * Becomes true once ADIDThread has stored an id or fallback values.
	 */
	public boolean isInitComplete() {
		return initComplete;
	}

	public void setInitComplete(boolean initComplete) {
		this.initComplete = initComplete;
	}

}
