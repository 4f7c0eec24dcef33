/*
 * Builds an encrypted device identifier by passing the telephony device id to AESGetPuid.encrypt.
 * When no device id is available, it falls back to the encrypted Wi-Fi MAC address. Failures
 * inside the lookups are logged and turned into an empty string.
 */
package com.igaworks.displayad.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.igaworks.core.AESGetPuid;

public class DisplayAdConfigHelper {
	private static DisplayAdLog dalog = new DisplayAdLog();
	/**
	* 암호화된 Puid 를 반환한다.
	* 단말의 IMEI 값을 암호화한다.
	* @param context
	* @return
	 */
	public static String getAESPuid(Context context){
		

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String puid = "";

		try {

				// A null telephony service or device id routes to the Wi-Fi MAC fallback.
				if (tm != null
						&& tm.getDeviceId() != null) {
					try {
						puid = AESGetPuid.encrypt(tm.getDeviceId());
					} catch (Exception e) {
						dalog.logging("[DA]", "Get AES Puid Error",
								android.util.Log.DEBUG, false);
						e.printStackTrace();
						// An encryption failure ends with an empty string rather than trying the
						// MAC fallback.
						puid = "";
					}

				} else {
					// 기타 유니크한 값 =.= 없으면 빈값 보낸다..ㅜㅜ
					puid = getAnotherPUID(context);
					// A null result from the fallback becomes an empty string.
					if (puid == null)
						puid = "";
				}
			
		} catch (Exception e) {

		}

		return puid;
	}
	
	
	/**
	 * IMEI를 추출할 수 없는 경우, MAC Address를 가져오도록 함
	 * @return String
	 */
	public static String getAnotherPUID(Context context) {
		String puid = "";
		WifiManager wm;
		WifiInfo wifiInfo;
		try {
			wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiInfo = wm.getConnectionInfo();

			// Missing connection info or MAC address gives an empty string. A null WifiManager
			// throws inside the try and also ends as empty.
			if (wifiInfo == null) {

				puid = "";

			} else if (wifiInfo.getMacAddress() == null) {

				puid = "";

			} else {

				String macAddStr = wifiInfo.getMacAddress();
				puid = AESGetPuid.encrypt(macAddStr);
			}
		} catch (Exception e) {
			dalog.logging("[DA]", "Get AES Puid Error",
					android.util.Log.DEBUG, false);
			e.printStackTrace();
			// The failure is logged, and the caller sees an empty string rather than the
			// exception.
			puid = "";
			return puid;
		}
		return puid;
	}
}
