/*
 * Stores and reads small SDK state in Android private SharedPreferences files through one shared
 * instance. Fixed files hold the latest participated campaign key, per-campaign completion flags,
 * a one-time guide flag and saved install-check entries, while loadData, saveData, loadBooleanData
 * and saveBooleanData work on any file name the caller passes. Every method catches all
 * exceptions, so reads fall back to their default and writes are silently dropped. Writes use
 * commit, so they are written synchronously before the method returns.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.common.APLogger;

import org.json.JSONObject;

public class APSharedPreferenceManager {
	
	/**
	 * Tag passed to APLogger by saveCPIAppInfo.
	 */
	private final String TAG = "SharedPreferenceHelper";
	
	public static final String ADPOPCORN_SETTING_SP = "adpopcorn_sdk_flag";
	public static final String ADPOPCORN_SETTING_SP_KEY_ALL_SCREEN_ORIENTATION = "allScreenOrientation";
	public static final String ADPOPCORN_SETTING_SP_KEY_SENSOR_LANDSCAPE = "landscape_sensor";
	public static final String ADPOPCORN_SETTING_SP_KEY_SENSOR_PORTRAIT = "portrait_sensor";
	public static final String PLUSLOCK_UI_VISIBILITY = "pluslock_ui_visibility";
	public static final String NO_AD_LANDING_URL = "no_ad_landingurl";
	public static final String IS_ADPOPCORN_USER = "isAdPopcornUser";
	public static final String PARTICIPATE_FLAG_KEY = "participateFlag";
	
	public static final String ADPOPCORN_SP_KEY_ASKED_GET_ACCOUNT_PERMISSION = "asked_get_account_permission";
	public static final String ADPOPCORN_SP_KEY_ASKED_WRITE_EXTERNAL_STORAGE_PERMISSION = "asked_write_external_storage_permission";
	
	
	public static final String ADPOPCORN_SP_KEY_OPTOUT_ENABLED = "optout_enabled";
	public static final String ADPOPCORN_SP_KEY_ADID = "google_ad_id";
	
	
	/**
	 * Names a preference file, not an entry; the latest participated key is stored in it under
	 * LATEST_PARTICIPATE_KEY.
	 */
	private final String LATEST_CAMPAIGN_KEY_SP = "latestCKey";
	private final String LATEST_PARTICIPATE_KEY = "latestParticipateCKey";
	/**
	 * File holding one boolean entry per campaign key, written by addDimCKey and removed by
	 * removeDimCKey.
	 */
	private final String COMPLETE_FLAG_KEY = "completeFlag";
	/**
	 * Used both as the file name and as the single entry key read by needToShowGuide.
	 */
	private final String PLUSLOCK_GUIDE_SP = "guideKey";	
	/**
	 * File whose entries are keyed by package name and hold the JSON text written by
	 * saveCPIAppInfo.
	 */
	private final String CHECK_CPI_LIST_SP = "checkCPIList";
	public static final String ADPOPCORN_PARAMETER_SP = "adpopcorn_parameter";
	
	public static final String ADPOPCORN_SP_KEY_MARKET_INFO = "adpopcorn_sdk_market";
	
	private static APSharedPreferenceManager helper;
	
	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call; the class keeps no per-instance data besides constant strings.
	 */
	public static APSharedPreferenceManager getInstance(){
		if(helper == null){
			helper = new APSharedPreferenceManager();
		}
		
		return helper;
	}

	public String getLatestParticipateKey(Context context){
		// Stays empty when nothing has been saved or when reading throws.
		String pKey = "";
		try{
			SharedPreferences localPref = context.getSharedPreferences(LATEST_CAMPAIGN_KEY_SP, Context.MODE_PRIVATE);
			pKey = localPref.getString(LATEST_PARTICIPATE_KEY, "");			
		}catch(Exception ee){			
		}		
		return pKey;			
	}
	
	public void setLatestParticipateKey(Context context,  String key){
		try{
			SharedPreferences localPref = context.getSharedPreferences(LATEST_CAMPAIGN_KEY_SP, Context.MODE_PRIVATE);
			SharedPreferences.Editor completeEditor = localPref.edit();			
			completeEditor.putString(LATEST_PARTICIPATE_KEY, key);
			completeEditor.commit();	
		}catch(Exception ee){			
		}
		
	}
	
	public void addDimCKey(Context context, String key){
		try{
			// A null or empty key is ignored, so no entry with an empty name is ever written.
			if(key!=null && key.length() > 0){
				SharedPreferences localPref = context.getSharedPreferences(COMPLETE_FLAG_KEY, Context.MODE_PRIVATE);
				SharedPreferences.Editor completeEditor = localPref.edit();			
				// Only true is stored; a campaign that was never added simply has no entry, and
				// removeDimCKey deletes it rather than writing false.
				completeEditor.putBoolean(key, true);
				completeEditor.commit();							
			}
		}catch(Exception e){			
		}
	}
	
	public void removeDimCKey(Context context, String key){
		try{
			if(key!=null && key.length() > 0){
				SharedPreferences localPref = context.getSharedPreferences(COMPLETE_FLAG_KEY, Context.MODE_PRIVATE);
				SharedPreferences.Editor completeEditor = localPref.edit();			
				completeEditor.remove(key);
				completeEditor.commit();	
			}
		}catch(Exception e){			
		}
	}
	
	public boolean needToShowGuide(Context context){
		// Defaults to true, so the guide shows until setShowGuide has stored false once.
		boolean result = true;
		try{
			SharedPreferences localPref = context.getSharedPreferences(PLUSLOCK_GUIDE_SP, Context.MODE_PRIVATE);
			result = localPref.getBoolean(PLUSLOCK_GUIDE_SP, true);
		}catch(Exception ee){			
		}
		
		return result;			
	}
	
	public void setShowGuide(Context context){
		try{
			SharedPreferences localPref = context.getSharedPreferences(PLUSLOCK_GUIDE_SP, Context.MODE_PRIVATE);
			SharedPreferences.Editor completeEditor = localPref.edit();			
			completeEditor.putBoolean(PLUSLOCK_GUIDE_SP, false);
			completeEditor.commit();		
		}catch(Exception ee){			
		}
	}
	
	public String loadData(Context pContext, String pPreferenceName, String key, String defaultValue){
		// Returns defaultValue when the file or key is missing or when reading throws.
		String value = defaultValue; 
		try {
			SharedPreferences pref = pContext.getSharedPreferences(pPreferenceName, Context.MODE_PRIVATE);
			value = pref.getString(key, defaultValue);
		} catch (Exception e) {
		}
		return value;
	}
	
	public void saveData(Context pContext, String pPreferenceName, String key, String value) {
		try {
			SharedPreferences pref = pContext.getSharedPreferences(pPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(key, value);		
			editor.commit();			
		} catch (Exception e) {
		}	
	}
	
	public boolean loadBooleanData(Context pContext, String pPreferenceName, String key, boolean defaultValue){
		boolean value = defaultValue; 
		try {
			SharedPreferences pref = pContext.getSharedPreferences(pPreferenceName, Context.MODE_PRIVATE);
			value = pref.getBoolean(key, defaultValue);
		} catch (Exception e) {
		}
		return value;
	}
	
	public void saveBooleanData(Context pContext, String pPreferenceName, String key, boolean value) {
		try {
			SharedPreferences pref = pContext.getSharedPreferences(pPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, value);		
			editor.commit();			
		} catch (Exception e) {
		}	
	}
	
	public void saveCPIAppInfo(Context pContext, String packageName, String auth, String sign, String campaignkey){
		try {
			APLogger.Logging(pContext, TAG, "savedCPICheckAppName = " + packageName, 3);
			SharedPreferences pref = pContext.getSharedPreferences(CHECK_CPI_LIST_SP, Context.MODE_PRIVATE);

			// Packs the four values into one JSON object so a single string entry keyed by the
			// package name holds them all; saving the same package again overwrites the earlier
			// entry.
			JSONObject packageNameObj = new JSONObject();
			packageNameObj.put("packageName", packageName);
			packageNameObj.put("authkey", auth);
			packageNameObj.put("sign", sign);
			packageNameObj.put("campaignkey", campaignkey);
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(packageName, packageNameObj.toString());		
			editor.commit();			
		} catch (Exception e) {
		}	
	}
	
	
	public String getCPIAppInfo(Context pContext, String packageName){
		// Stays empty if the package was never saved or the stored text cannot be read.
		String packageInfo = "";
		try {
			SharedPreferences pref = pContext.getSharedPreferences(CHECK_CPI_LIST_SP, Context.MODE_PRIVATE);			
			packageInfo = pref.getString(packageName, "");
			if(packageInfo != null && packageInfo.length() > 0 ){				
				JSONObject packageNameObj = new JSONObject(packageInfo);   
				if(packageNameObj != null ){
					// The entry is removed only when the parsed object has a field whose name
					// equals packageName itself; otherwise the entry is kept and returned
					// unchanged.
					if(packageNameObj.has(packageName)){
						SharedPreferences.Editor editor = pref.edit();
						editor.remove(packageName);		
						editor.commit();			
					}
				}				
			}
		} catch (Exception e) {
		}	
		// Returns the raw JSON text, not the parsed object, so callers must parse it themselves.
		return packageInfo;
	}
}
