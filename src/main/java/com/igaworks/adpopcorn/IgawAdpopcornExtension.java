/*
 * Static calls for the Unity side, each forwarded to the shared AdPOPcornSDKVer2 instance, plus a
 * setter for the process-wide Unity flag.
 */
package com.igaworks.adpopcorn;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APConstant;

/**
 * Extra entry points used by the Unity plug-in (open one campaign, the promotion event, the Unity
 * flag, confirming a client reward with the cv Unity received).
 */
public class IgawAdpopcornExtension {

	public static void openBanner(Context context, String campaignKey) {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).openBannerNativeV2(context, campaignKey);
	}

	public static void openPromotionEvent(Context context) {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).openPromotionEvent(context);
	}

	// (sic) Unity 플러그인이 이 이름으로 호출
	public static void isUnityPlatfrom(boolean isUnity) {
		// This is a static write with no SDK instance or context involved, so it holds for the
		// whole process.
		APConstant.isUnity = isUnity;
	}

	public static void didGiveRewardItemForUnityPlugin(Context context, String cv, String rewardKey) {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);
		// The caller's context is stored before the reward confirmation, so the SDK acts on that
		// context.
		sdk.setContext(context);
		sdk.didGiveRewardItemForUnity(cv, rewardKey);
	}
}
