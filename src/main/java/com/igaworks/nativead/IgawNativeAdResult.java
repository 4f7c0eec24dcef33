/*
 * A plain holder whose setters are filled from one parsed campaign. Key and name have setters but
 * no getters here, so only the redirect URL, impression URL and data can be read back. Data is
 * kept as the raw string.
 */
package com.igaworks.nativead;

/**
 * One native campaign ("CampaignList" entry: Key, Name, RedirectURL, ImpressionURL, Data). Data is
 * the ad's contents as handed to the app.
 */
public class IgawNativeAdResult {
	private String key;
	private String name;
	private String redirectURL;
	private String impressionURL;
	private String data;

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getImpressionURL() {
		return impressionURL;
	}

	public void setImpressionURL(String impressionURL) {
		this.impressionURL = impressionURL;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
