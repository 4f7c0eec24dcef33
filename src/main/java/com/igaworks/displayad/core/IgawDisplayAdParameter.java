/*
 * Holds the two values that arrive after startup, the app key and the advertising id, and joins
 * them with per-call values into a query string. Both start as empty strings, so the string still
 * forms before they arrive.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.os.Build;

import com.igaworks.displayad.common.DisplayAdConfigHelper;
import com.igaworks.displayad.common.DisplayAdUpdateLog;

import java.util.Locale;

/**
 * The display and native ads' request parameters, built like AdPOPcornParameter.getHttpParam.
 */
public class IgawDisplayAdParameter {
	private String mediaKey = "";
	private String googleAdId = "";

	public void setMediaKey(String mediaKey) {
		this.mediaKey = mediaKey;
	}

	public void setGoogleAdId(String googleAdId) {
		this.googleAdId = googleAdId;
	}

	/**
	 * The k=v&... string: app key, spot key, the network (when one is named), ids and SDK version;
	 * an ad request (isAdRequest) adds the device's fields.
	 */
	public String getHttpParams(Context context, String networkName, String spotKey, boolean isAdRequest) {
		String httpParams = "media_key=" + mediaKey + "&spot_key=" + spotKey;
		// A null network name leaves the field out entirely. DisplayAdNetController passes null
		// for the settings request.
		if (networkName != null) {
			httpParams += "&network_name=" + networkName;
		}
		httpParams += "&google_ad_id=" + googleAdId + "&puid=" + DisplayAdConfigHelper.getAESPuid(context) + "&version=" + DisplayAdUpdateLog.SDK_VERSION;
		// For example, with isAdRequest true the string also gains ptype, model, os (a_ plus the
		// release), language and country.
		if (isAdRequest) {
			Locale locale = Locale.getDefault();
			httpParams += "&ptype=android&model=" + Build.MODEL + "&os=a_" + Build.VERSION.RELEASE
					+ "&language=" + locale.getLanguage() + "&country=" + locale.getCountry();
		}
		return httpParams;
	}
}
