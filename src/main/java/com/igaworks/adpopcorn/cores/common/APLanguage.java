package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

/**
 * Holds the user-facing text strings as public fields on one shared instance, so every screen
 * reads the same set of values.
 */
public class APLanguage {
	/**
	 * Stays null until the first call to getAPListJsonParser. After that it is never reset here,
	 * so the strings live as long as the class stays loaded.
	 */
	private static APLanguage singletonObject;

	/**
	 * These fields are public and not final, so any caller can overwrite a string. Because the
	 * instance is shared, the change is seen everywhere until the fields are set again. Any field
	 * that setMessageByLocale does not assign stays null, so readers should not assume a value is
	 * present.
	 */
	public String refresh_string;

	public String offerwall_loading;

	public String error;

	public String receiveBonus;

	public String showRanking;

	public String showDetailBtn;

	public String executeBtn;

	public String download;

	public String doCopy;

	public String socialParticipateInfoLine1;

	public String socialParticipateInfoLine2_link;

	public String socialParticipateInfoLine2_coupon;

	public String goToPage;

	public String share_error;

	public String cs_notice1;

	public String cs_notice2;

	public String shareWith;

	public String couponNumber;

	public String send_email;

	public String email_address;

	public String copyBtn;

	public String doCopySuccess;

	public String go_to_tstore;

	public String today;

	public String tomorrow;

	public String participateTomorrow;

	public String day1;

	public String day2;

	public String day3;

	public String day4;

	public String day5;

	public String day6;

	public String rewardInfo1;

	public String lockHistoryTitle;

	public String new_premium_install;

	public String new_premium_execute;

	public String dailyPlay;

	public String dailyPlayDesc;

	public String playingDesc;

	public String retentionPlayDesc;

	public String please_excute_the_app;

	public String installRewardType;

	public String registrationRewardType;

	public String loginRewardType;

	public String commonRewardType;

	public String installRewardSubType;

	public String registrationRewardSubType;

	public String loginRewardSubType;

	public String commonRewardSubType;

	public String customer_service;

	public String cancel;

	public String hint_cs_contents;

	public String send_reward_complete;

	public String invalid_redirect_url;

	public String yes;

	public String no;

	public String contactUs;

	public String noUsing;

	public String retentionApp;

	public String retentionDesc;

	public String couponType;

	public String remainQuantity;

	public String using;

	public String premium_tab;

	public String history_tab;

	public String coupon_info;

	public String no_coupon;

	public String couponBox;

	public String copyBtn1;

	public String successToEarnReward;

	public String notice;

	public String featuredApp;

	public String faq;

	public String loading;

	public String loading_campaign_history;

	public String send_success;

	public String error_campaign_complete_msg;

	public String error_already_install;

	public String resultMsg_999_1000;

	public String socialCaution;

	public String campaign_server_response_error;

	public String error_default;

	public String earned;

	public String reward_condition;

	public String retentionConditionDesc;

	public String goToFAQ;

	public String error_cannotJoinInfo;

	public String no_history_about_participation;

	public String fail_to_get_participation_history;

	public String invalid_user;

	public String email_form_error;

	public String please_waiting;

	public String go_to_campaign;

	public String premiumDesc;

	public String select_campaign;

	public String lastDeal;

	public String plusLockInfoMessage;

	public String plusLockSubInfoMessage;

	public String premium_total;

	public String plusLockStartFailed;

	public String plusLockStopFailed;

	public String openApp;

	public String executeDesc;

	public String installDesc;

	public String premiumCampaignDesc;

	public String premiumCampaignCondition;

	public String errorJoinRewardVideoAd;

	public String videoAppDownalod;

	public String videoDialogAlert2;

	public String already_facebook_fan;

	public String already_twitter_follow;

	public String not_yet_facebook_fan;

	public String not_yet_twitter_follow;

	public String already_facebook_post;

	public String not_yet_facebook_post;

	public String check_advanced_install_type;

	public String error_exceed_participation_count_per_day;

	public String participation_info_message;

	public String error_alert_close_btn;

	public String qa_request;

	public String agree;

	public String disagree;

	public String ok_button;

	public String checkVideoCampaign;

	public String completeInfo;

	public String move;

	public String cancelVideoAd;

	public String email_tab;

	public String no_complete_history;

	public String offerwallGoogleADIDPolicy;

	public String offerwallPersonalInfoPolicy;

	public String videoInfoLoadFailed;

	public String videoPlaybackIOError;

	public String videoPlaybackTimeoutError;

	public String videoPlaybackGenericError;

	public String videoPlaybackUnsupportedError;

	public String videoAppLanding;

	public String videoDialogAlert1;

	public String videoDialogRewardNoti;

	public String promotingCautionMessage;

	public String contactEmailMessage;

	public String contactNotiMessage;

	public String moreMenu;

	public String moreMenu_0;

	public String moreMenu_1;

	public String moreMenu_2;

	public String app_description;

	public String install_check;

	public String participate_check;

	public String install_complete;

	public String participate_complete;

	public String openCampaignDetail;

	public String item_obtain;

	public String lockHistoryNoti;

	public String rankingRewardTab;

	public String inviteRewardTab;

	public String myRewardInfo;

	public String offer;

	public String replay;

	public String earnedPerInvite;

	public String totalSuccessInvite;

	public String overseaOfferNoti;

	public String plusLockActivateMessage;

	public String plusLockStartDialogMessage;

	public String plusLockEndDialogMessage;

	public String plusLockStartMessage;

	public String plusLockLoadingMessage;

	public String permissionNotiTitle;

	public String permissionNotiMessage;

	public String permissionNotiForDeveloper;

	public String acceptPermission;

	public String abusingMessage;

	public String cntUnit;

	public String total;

	public String check_again;

	public String copy_coupon;

	public String error_network_connection;

	public String etc;

	public String go_to_campaign_page;

	public String hint_email;

	public String hint_etc_cs_contents;

	public String installBtn;

	public String linkType;

	public String more_event;

	public String no_install;

	public String no_message;

	public String no_select_campaign;

	public String notiTitle;

	public String offerWallTitle;

	public String offerwallHistoryTitle;

	public String participate_info_title;

	public String privacyPolicy;

	public String redirectCondition;

	public String server_error_has_occurred;

	public String social_offer;

	private APLanguage(Context cx) {
		// This is the only place setMessageByLocale runs. The fields are therefore filled once,
		// when the instance is built. Later calls to getAPListJsonParser do not refill them, so
		// text chosen at that moment is kept even if the device settings change afterward.
		setMessageByLocale();
	}

	// Lazily creates the shared instance on first access.
	public static APLanguage getAPListJsonParser(Context context) {
		// The context passed in is used only on the call that creates the instance. Every later
		// call returns the same object and ignores its argument, so a different context cannot
		// produce a different string set.
		if (singletonObject == null) {
			singletonObject = new APLanguage(context);
		}
		return singletonObject;
	}
}
