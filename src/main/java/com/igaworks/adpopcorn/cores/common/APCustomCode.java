/*
 * Defines the string event names for user actions and for tab, campaign, offerwall and video
 * events, gathered in one class so every caller passes the same literal text; the values are plain
 * constants with no behavior attached.
 */
package com.igaworks.adpopcorn.cores.common;

public class APCustomCode {
	/**
	 * Each value is a case-sensitive literal, so a comparison against it must match exactly; most
	 * are lowercase words joined by underscores.
	 */
	public final static String CLICK_PROMOTION_TAB = "click_promotion_tab";
	/**
	 * Earn history 탭 클릭
	 */
	public final static String CLICK_HISTORY_TAB = "click_history_tab";
	/**
	 * Offerwall 탭 클릭
	 */
	public final static String CLICK_OFFERWALL_TAB = "click_offerwall_tab";
	public final static String CLICK_MESSAGE_EDITOR = "click_message_editor";
	/**
	 * Campaign events are split by the action taken: a plain click, a click to participate, a
	 * click on a special campaign, and confirming or cancelling an oversea campaign.
	 */
	public final static String CLICK_CAMPAIGN ="click_campaign";
	public final static String CLICK_PARTICIPATE_CAMPAIGN = "click_participate_campaign";
	public final static String CLICK_SPECIAL_CAMPAIGN = "click_special_campaign";
	public final static String CANCEL_OVERSEA_CAMPAIGN = "cancel_oversea_campaign";
	public final static String CONFIRM_OVERSEA_CAMPAIGN = "confirm_oversea_campaign";
	public final static String LOAD_MEDIATION_CAMPAIGN = "load_mediation_campaign";
	public final static String OPEN_OFFERWALL = "open_offerwall";
	public final static String START_VIDEO = "start_video";
	public final static String COMPLETE_VIDEO = "complete_video";
	public final static String CANCEL_VIDEO = "cancel_video";
	public final static String ERROR_VIDEO = "error_video";
	public final static String CLICK_SHARE_BTN = "click_share_btn";
	public final static String CLICK_SHOW_MY_RANKING = "click_show_my_ranking";
	public final static String CLICK_CLOSE_BTN="click_close_btn";
	public final static String CLICK_COPY_BTN="click_copy_btn";
	public final static String CLICK_REPLAY_BTN="click_replay_btn";
	/**
	 * These three values mix in upper-case letters, unlike the others, so code that lowercases an
	 * event name before comparing will not match them.
	 */
	public final static String CLICK_COUPONBOX_BTN="click_couponBox_Btn";
	public final static String CLICK_PROMOTIONEVENT_BTN="click_promotionEvent_Btn";
	public final static String CLICK_OPENBANNER_BTN="click_openBanner_Btn";
	public final static String CLICK_COUPONTYPE_PROMOTION="click_coupontype_promotion";
	public final static String CLICK_LANDING_BTN="click_landing_btn";
	public final static String CLICK_INSTALL_BTN="click_install_btn";
	public final static String CLICK_SEND_CS="click_send_cs";
	public final static String CLICK_LINKTYPE_PROMOTION="click_linktype_promotion";
	public final static String CLICK_CS_BTN="click_cs_btn";
}
