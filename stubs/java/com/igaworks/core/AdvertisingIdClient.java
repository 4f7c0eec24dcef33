// Stand-in for the common library's AdvertisingIdClient: the advertising id and the callback it comes
// through. There are no Google Play services here; DeviceIDManger supplies the id.
package com.igaworks.core;

public class AdvertisingIdClient {

	public static final class AdInfo {
		private final String advertisingId;
		private final boolean limitAdTrackingEnabled;

		AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
			this.advertisingId = advertisingId;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return advertisingId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}

		@Override
		public String toString() {
			return "AdInfo{id=" + advertisingId + ", limitAdTracking=" + limitAdTrackingEnabled + "}";
		}
	}

	public interface ADIDCallbackListener {
		void onResult(AdInfo adInfo);
	}
}
