/*
 * Defines string codes that name user and playback events: video playback stages, button taps, tab
 * switches, offerwall open and close, lock-screen changes and share actions. They are compile-time
 * string constants, so callers get the literal inlined and must compare it exactly. The inline
 * notes mark most codes as tied to a view object, meaning a UI element, and mark the mediation
 * code as an API call.
 */
package com.igaworks.adpopcorn.cores.common;

public class APCustomActivityCode {
	/**
	 * START_VIDEO has no note of its own. The five video codes after it follow their notes in
	 * lifecycle order: info set, playback start, completion, cancel and error.
	 */
	public static final String START_VIDEO = "start_video";
	public static final String LOAD_VIDEO_AD = "load_video_ad";//영상정보가 셋팅될때
	public static final String SHOW_VIDEO_AD = "show_video_ad";//영상재생 시작을 하였을때
	public static final String COMPLETE_VIDEO = "complete_video";//영상재생 완료
	public static final String CANCEL_VIDEO = "cancel_video";//영상재생 취소
	public static final String ERROR_VIDEO = "error_video";//영상재생 에러
	
	/**
	 * The three button codes cover the landing, install and replay buttons, each marked as a view
	 * object.
	 */
	public static final String CLICK_LANDING_BTN = "click_landing_btn";//'혜택 보러가기' 버튼 클릭 - view object
	public static final String CLICK_INSTALL_BTN = "click_install_btn";//'다운로드 하기' 버튼 클릭 - view object
	public static final String CLICK_REPLAY_BTN = "click_replay_btn"; //'다시보기' 버튼 클릭 - view object
	
	/**
	 * The general '+' click is kept separate from the two event-list clicks below it, so one tap
	 * can be told apart from the other by its code.
	 */
	public static final String CLICK_CAMPAIGN = "click_campaign"; //보상형 광고 '+'버튼 클릭(공통) - view object
	public static final String CLICK_PARTICIPATE_CAMPAIGN = "click_participate_campaign"; // 이벤트 > 리스트 > 자세히 > '참여하기'버튼 클릭
	public static final String CLICK_SPECIAL_CAMPAIGN = "click_special_campaign"; //이벤트 > 리스트 > '+' 버튼 클릭
	
	/**
	 * This is the one code whose note marks it as an API call rather than a view object. The two
	 * codes after it record whether a user in another region refused or accepted banner ads.
	 */
	public static final String LOAD_MEDIATION_CAMPAIGN = "load_mediation_campaign"; //미디에이션 광고데이터 API 호출(공통) - API 호출
	public static final String CANCEL_OVERSEA_CAMPAIGN = "cancel_oversea_campaign"; //타지역 유저의 배너광고 수신거부 - view object
	public static final String CONFIRM_OVERSEA_CAMPAIGN = "confirm_oversea_campaign"; //타지역 유저의 배너광고 수신동의 - view object
 
	public static final String OPEN_OFFERWALL = "open_offerwall"; //좌측 하단 아이콘 클릭 - view object
	public static final String CLICK_CLOSE_BTN = "click_close_btn"; //웹뷰 화면 'X닫기' 버튼 클릭시 - view object

	/**
	 * Tab codes are split into two groups, premium and social here and offerwall and history
	 * below. Each tab has its own code, so a new tab needs a new constant.
	 */
	public static final String CLICK_PREMIUM_TAB = "click_premium_tab"; //최상단 '프리미엄' 탭 클릭 - view object
	public static final String CLICK_PROMOTION_TAB = "click_promotion_tab"; //최상단 '소셜' 탭 클릭 - view object
	public static final String CLICK_SHOW_MY_RANKING = "click_show_my_ranking";//하단 좌측 '현재 내 순위보기' 버튼 클릭 - view object
	
	public static final String CLICK_OFFERWALL_TAB = "click_offerwall_tab"; //최상단 '오퍼월' 탭 클릭 - view object
	public static final String CLICK_HISTORY_TAB = "click_history_tab"; //최상단 '참여내역' 탭 클릭 - view object
	public static final String CLICK_CS_BTN = "click_cs_btn"; //최상단 'CS' 버튼 클릭 - view object
	
	/**
	 * Unlike the other codes, these three use mixed case, so the literal is not simply the
	 * lowercased constant name. Matching code must use the exact case-sensitive string.
	 */
	public static final String CLICK_COUPONBOX_BTN = "click_couponBox_Btn"; //메인화면 '쿠폰놀이' 버튼 클릭 - view object
	public static final String CLICK_OPENBANNER_BTN = "click_openBanner_Btn"; //메인화면 '+' 버튼 클릭 - view object
	public static final String CLICK_PROMOTIONEVENT_BTN = "click_promotionEvent_Btn"; //메인화면 '이벤트' 버튼 클릭 - view object
	
	public static final String CLICK_SEND_CS = "click_send_cs"; //CS페이지 보내기 버튼 클릭(좌측하단) - view object
	public static final String CLICK_MESSAGE_EDITOR = "click_message_editor"; //CS 메시지 편집창 터치 - view object
	
	/**
	 * An on/off pair sent when the lock screen opens and when it closes.
	 */
	public static final String PLUSLOCK_ON = "pluslock_on"; //플러스락 이용시 - view object 잠금화면 열렸을때
	public static final String PLUSLOCK_OFF = "pluslock_off"; //플러스락 - view object 잠금화면 닫힐때

	/**
	 * Two codes for the event screen's switch on a click, one to a coupon view and one to a URL.
	 */
	public static final String CLICK_COUPONTYPE_PROMOTION = "click_coupontype_promotion"; //이벤트 > 클릭에 따른 화면전환 - view object 쿠폰
	public static final String CLICK_LINKTYPE_PROMOTION = "click_linktype_promotion"; //이벤트 > 클릭에 따른 화면전환 - view object url로 연결
	
	public static final String CLICK_SHARE_BTN = "click_share_btn";//쉐어 클릭시 
	public static final String CLICK_COPY_BTN = "click_copy_btn";//카피버튼 클릭시 
}
