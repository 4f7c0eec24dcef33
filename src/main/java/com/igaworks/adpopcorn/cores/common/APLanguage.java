/*
 * Supplies the offerwall's display text from one lazily created holder object whose public String
 * fields are assigned in bulk for one language at a time. getLanguageInstance builds that holder
 * on its first call, and the constructor fills it at once through setMessageByLocale; later calls
 * hand back the same object. setMessageByLocale reads the JVM default Locale and tests its
 * language code for Korean, then Japanese, then Chinese with a mainland or Taiwan country, and
 * otherwise falls back to English. It writes the chosen strings straight into the fields. All
 * readers share that one mutable object, so a refill or a direct field write is seen through every
 * reference to it.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

import java.util.Locale;

/**
 * Holds every user-facing text string of the offerwall as a public field of one shared instance,
 * so every screen reads the same set of values, filled for one language at a time by
 * setMessageByLocale(). Until that method runs, every field holds Java's default of null.
 */
public class APLanguage {
	/**
	 * Stays null until the first call to getLanguageInstance. After that it is never reset here,
	 * so the strings live as long as the class stays loaded.
	 */
	private static APLanguage singletonObject;

	/**
	 * These fields are public and not final, so any caller can overwrite a string. Because the
	 * instance is shared, the change is seen everywhere until the fields are set again. Any field
	 * that setMessageByLocale does not assign stays null, so readers should not assume a value is
	 * present.
	 *
	 * Field names follow no single convention: some are snake_case, some camelCase, and some carry
	 * digits. Keep them exactly as they are, because code reads them by these names.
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

	/**
	 * A format template with a single %s. Each of the five language sets assigns it and places the
	 * placeholder where its own sentence order needs it, so one argument formatted in lands
	 * correctly in every set. If the text goes through String.format, leaving out the argument
	 * throws MissingFormatArgumentException, while extra arguments are ignored.
	 */
	public String socialParticipateInfoLine1;

	/**
	 * Holds two %s slots, one inside a bold, colored HTML span and one in plain text, and their
	 * order is not the same across branches. In the Korean and Japanese templates the first
	 * argument fills the plain slot and the second the bold one; in both Chinese templates and the
	 * English one the first argument fills the bold span. Example: formatting with arguments A
	 * then B puts B in bold for Korean and A in bold for English.
	 */
	public String socialParticipateInfoLine2_link;

	/**
	 * Follows the same slot order as socialParticipateInfoLine2_link in every branch: plain then
	 * bold for Korean and Japanese, bold then plain for the two Chinese sets and for English. Each
	 * version carries the same HTML bold and font-color tags, so the styling only shows where the
	 * text is parsed as HTML.
	 */
	public String socialParticipateInfoLine2_coupon;

	public String goToPage;

	public String share_error;

	public String cs_notice1;

	public String cs_notice2;

	public String shareWith;

	/**
	 * Each branch ends the value with a space, a colon and another space, so it reads as a label
	 * that can be followed directly by the code without adding a separator of its own.
	 */
	public String couponNumber;

	public String send_email;

	public String email_address;

	public String copyBtn;

	public String doCopySuccess;

	public String go_to_tstore;

	public String today;

	public String tomorrow;

	public String participateTomorrow;

	/**
	 * No branch of setMessageByLocale assigns day1 to day6 again, so these six labels hold the
	 * same English text under the Korean, Japanese and Chinese settings too. An assignment placed
	 * inside a branch would replace the shared value, because the branches run after those six
	 * lines.
	 */
	public String day1;

	public String day2;

	public String day3;

	public String day4;

	public String day5;

	public String day6;

	/**
	 * Every value ends in whitespace: one space for Korean, Traditional Chinese and English, two
	 * for Japanese and Simplified Chinese. Text joined straight after it is therefore already
	 * separated, and trimming the value would run the two pieces together.
	 */
	public String rewardInfo1;

	public String lockHistoryTitle;

	public String new_premium_install;

	public String new_premium_execute;

	public String dailyPlay;

	/**
	 * Holds one %s for a number of minutes. The Korean, Japanese and both Chinese values open with
	 * a short label and a colon before the sentence, while the English value is the bare sentence
	 * with no label.
	 */
	public String dailyPlayDesc;

	/**
	 * One %s for a minute count, like dailyPlayDesc but with no leading label in any set. The
	 * English value reads minute(s), so the same text serves a count of 1 or more without any
	 * plural choice in code.
	 */
	public String playingDesc;

	public String retentionPlayDesc;

	public String please_excute_the_app;

	/**
	 * The install, registration, login and common kinds each have a Type and a SubType field, and
	 * every branch assigns all eight. After setMessageByLocale has run, a reader can pick a pair
	 * by kind without finding one of them left unassigned by the chosen branch.
	 */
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

	/**
	 * The spaces around the words are part of every value, one or two on each side depending on
	 * the branch, so any code that measures, compares or concatenates this string sees them.
	 * participate_complete is padded in some branches but not in the Korean one.
	 */
	public String send_reward_complete;

	public String invalid_redirect_url;

	public String yes;

	public String no;

	public String contactUs;

	public String noUsing;

	public String retentionApp;

	public String retentionDesc;

	public String couponType;

	/**
	 * Every value is wrapped in square brackets with a %s for the remaining count inside. The
	 * Korean and both Chinese values add a counter word right after the placeholder; the Japanese
	 * and English values put the closing bracket straight after it.
	 */
	public String remainQuantity;

	public String using;

	public String premium_tab;

	public String history_tab;

	public String coupon_info;

	public String no_coupon;

	public String couponBox;

	public String copyBtn1;

	/**
	 * One %s for what was given. The placeholder opens the sentence in the Korean, Japanese and
	 * English values and closes it in both Chinese values, so one call with a single argument
	 * serves all of them.
	 */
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

	/**
	 * Every branch ends this label with two HTML line-break tags. They only turn into line breaks
	 * where the text is parsed as HTML; shown as plain text, the tags appear literally after the
	 * label.
	 */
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

	/**
	 * One %s for what the user collects. The English value appends (s) straight after the
	 * placeholder, so it reads naturally only when the argument is a singular noun.
	 */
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

	/**
	 * The Korean, Japanese and Chinese values split the text over three lines with \n, while the
	 * English value is a single sentence, so the number of lines this text occupies differs by
	 * locale.
	 */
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

	/**
	 * A prefilled message body rather than one sentence: an opening line, then labelled lines for
	 * company, person, contact, email and contents, each ending with a colon, a space and a
	 * newline, with nothing after the label. Changing the set of labels means editing all five
	 * language versions, since each branch writes its own copy.
	 */
	public String contactEmailMessage;

	public String contactNotiMessage;

	public String moreMenu;

	/**
	 * moreMenu_0 to moreMenu_2 are three separate fields rather than an array, so a reader indexes
	 * them by name; a further entry would need a new field plus an assignment in each branch of
	 * setMessageByLocale.
	 */
	public String moreMenu_0;

	public String moreMenu_1;

	public String moreMenu_2;

	public String app_description;

	public String install_check;

	public String participate_check;

	public String install_complete;

	public String participate_complete;

	public String openCampaignDetail;

	/**
	 * Mixes a %s placeholder with an HTML font tag that colors the inserted value. Formatting has
	 * to happen before the HTML is parsed, and characters such as < or & in the argument then
	 * become part of the markup. In Korean, Japanese and Chinese the colored value opens the
	 * sentence, while the English value begins with You got.
	 */
	public String item_obtain;

	/**
	 * Every value contains a literal 100% followed by more text, so this is display text and not a
	 * format template: used as a String.format pattern, the percent sign would be read as the
	 * start of a conversion and the call would throw. Elsewhere in this class a percent sign only
	 * appears as %s.
	 */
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
		// The fields are filled first here, when the instance is built. Later calls to
		// getLanguageInstance do not refill them; callers that want the current locale's text
		// call setMessageByLocale again.
		setMessageByLocale();
	}

	// Lazily creates the shared instance on first access.
	public static APLanguage getLanguageInstance(Context context) {
		// Only the first caller sees null here and triggers construction; later calls skip the
		// block, so the Context they pass has no effect and the existing object, with whatever its
		// fields now hold, comes back unchanged.
		if (singletonObject == null) {
			// Construction runs setMessageByLocale before the reference is stored, so the first
			// caller receives an object whose fields are already assigned for the default locale
			// at that moment.
			singletonObject = new APLanguage(context);
		}
		return singletonObject;
	}

	/**
	 * Fills the fields from the process-wide default Locale at the time of the call, not from any
	 * Context configuration, so calling it again after that default changes rewrites the fields
	 * the chosen branch assigns. It only assigns and never clears, so a field the chosen branch
	 * leaves out keeps whatever an earlier call or an outside write put there, or null if nothing
	 * did.
	 */
	public void setMessageByLocale() {
		// The Locale is read once and reused for the country check further down, so the language
		// and the country tested come from the same Locale even if the default changes while this
		// method runs.
		Locale loc = Locale.getDefault();
		// Java's Locale stores language codes in lowercase, so the lowercase literals tested below
		// match a Korean, Japanese or Chinese locale whichever way it was built.
		String language = loc.getLanguage();
		// These six are set before any branch, so every path ends with them set.
		this.day1 = "Day 1";
		this.day2 = "Day 2";
		this.day3 = "Day 3";
		this.day4 = "Day 4";
		this.day5 = "Day 5";
		this.day6 = "Day 6";
		// contains is a substring test rather than equality, so a language code that merely
		// includes these two letters also takes this branch. The tests run Korean, then Japanese,
		// then Chinese, and the first match wins; worked example: ko_KR gives language ko and
		// lands here, while ja_JP fails this test and is caught by the next one.
		if (language.contains("ko")) {
			this.refresh_string = "새로고침";
			this.offerWallTitle = "이벤트";
			this.offerwall_loading = "이벤트를 불러 오는 중입니다.";
			this.please_waiting = "잠시만 기다려 주세요.";
			this.rewardInfo1 = "최대 ";
			this.openCampaignDetail = "상세보기";
			this.completeInfo = "참여완료";
			this.error_default = "문제가 발생 했습니다. 다시 시도해 주세요.";
			this.error_cannotJoinInfo = "참여가능한 광고가 없습니다.";
			this.error_network_connection = "네트워크 연결 중에 문제가 발생 했습니다. 모바일 네트워크 상태를 확인 해 주세요.";
			this.error_alert_close_btn = "닫기";
			this.error_campaign_complete_msg = "이미 참여 하셨습니다.";
			this.email_address = "회신 받을 이메일";
			this.qa_request = "문의 내용";
			this.send_email = "보내기";
			this.email_form_error = "메일 형식이 잘 못 되었습니다. 다시 입력해 주세요";
			this.no_message = "문의 내용을 입력해 주세요";
			this.send_success = "문의가 정상적으로 접수 되었습니다.";
			this.error = "오류 발생";
			this.participate_check = "참여확인";
			this.no_history_about_participation = "아직 캠페인에 참여하지 않았습니다";
			this.loading = "로딩 중...";
			this.error_already_install = "어플리케이션이 이미 설치되어 있습니다.";
			this.check_again = "다시 확인하기";
			this.go_to_campaign_page = "다시 참여하기";
			this.invalid_redirect_url = "잘못된 참여주소가 입력되었습니다.";
			this.server_error_has_occurred = "서버 에러가 발생하였습니다.";
			this.item_obtain = "<font color='#ff8d6c'>%s</font> 획득!";
			this.reward_condition = "적립 조건<br/><br/>";
			this.go_to_campaign = "참여하기";
			// The space inside this label, and the two spaces inside ok_button further down, are
			// part of the stored text. Only the Korean set pads these two labels; the other sets
			// use unspaced words.
			this.cancel = "닫 기";
			this.no_install = "아직 앱이 설치되지 않았습니다. 설치 화면으로 이동 하시겠습니까?";
			this.install_complete = "정상적으로 아이템 지급 요청이 되었습니다. 네트워크 사정에 따라 아이템 지급은 최대 5분 까지 걸릴 수 있습니다.";
			this.invalid_user = "참여 대상자가 아닙니다.";
			this.please_excute_the_app = "아직 앱이 실행되지 않았습니다. 앱을 실행해 주세요.";
			this.participate_info_title = "참여 방법";
			this.app_description = "설명";
			this.install_check = "설치확인";
			this.already_facebook_fan = "이미 팬이시군요! 아쉽게도 이미 팬이신 분은 이벤트 참여가 불가능합니다.";
			this.not_yet_facebook_fan = "아직 '좋아요'를 누르지 않으셨습니다. 다시 확인해 주세요.";
			this.already_facebook_post = "이미 게시하기를 누르셨습니다. 아쉽게도 이미 게시하기를 누르신 분은 이벤트 참여가 불가능합니다.";
			this.not_yet_facebook_post = "아직 '게시하기'를 누르지 않으셨습니다. 다시 확인해 주세요.";
			this.already_twitter_follow = "이미 팔로잉 중이시네요! 아쉽게도 이미 팔로잉이신 분은 이벤트 참여가 불가능합니다.";
			this.not_yet_twitter_follow = "아직 팔로우 하지 않으셨습니다. 다시 확인해 주세요.";
			this.go_to_tstore = "T store 어플리케이션이 설치되어 있지 않습니다. T store 앱을 먼저 설치해 주세요.";
			this.move = "이동";
			this.couponBox = "쿠폰함";
			this.couponNumber = "쿠폰번호 : ";
			this.no_coupon = "사용가능한 쿠폰이 없습니다.";
			this.copy_coupon = "쿠폰 번호가 복사되었습니다.";
			this.coupon_info = "쿠폰 번호를 길게 누르시면 복사가 됩니다.";
			this.ok_button = "확  인";
			this.notice = "확인";
			this.customer_service = "고객센터";
			this.history_tab = "참여 이력";
			this.email_tab = "문의하기";
			this.select_campaign = "문의할 이벤트를 선택해 주세요.";
			this.no_select_campaign = "문의할 이벤트가 선택되지 않았습니다.";
			this.participation_info_message = "아이템 지급은 네트워크 사정에 따라 최대 2시간 까지 소요 될 수 있습니다.";
			this.participate_complete = "지급 대기";
			this.send_reward_complete = "  지급 완료  ";
			this.fail_to_get_participation_history = "참여 이력 정보 불러오기에 실패하였습니다. 다시 확인하시겠습니까?";
			this.hint_email = "이메일을 입력해 주세요.";
			this.hint_cs_contents = "정확한 답변을 위해 상세내용을 입력해주세요.";
			this.hint_etc_cs_contents = "미지급 관련 문의시에는 참여한 광고명을 기재하셔야 합니다.";
			this.no_complete_history = "참여 이력이 없습니다.";
			this.loading_campaign_history = "참여 이력 조회중입니다. 잠시만 기다려 주세요...";
			this.campaign_server_response_error = "서버로 부터 응답이 늦어지고 있습니다. 잠시후 다시 확인해 주세요";
			this.offer = "광고참여";
			this.social_offer = "친구초대";
			this.more_event = "더보기";
			// The \n splits this notice into two lines here and in the English value, while the
			// Japanese and Chinese values are a single line.
			this.cs_notice1 = "문의사항이 있으시면 이곳에 남겨주세요.\n빠른 시간 안에 답변을 드리도록 하겠습니다.";
			this.cs_notice2 = "수집된 개인정보(이메일주소)는 CS처리 및 문제 해결을 위해 사용되며, 일정기간 보관 후 삭제됩니다.";
			this.linkType = "링크형";
			this.couponType = "쿠폰형";
			this.inviteRewardTab = "초대보상";
			this.rankingRewardTab = "순위보상";
			this.showRanking = "순위보기";
			this.doCopy = "복사하기";
			this.copyBtn = "복사";
			this.copyBtn1 = "링크복사";
			this.installBtn = "설치";
			this.shareWith = "공유";
			this.socialCaution = "주의!친구초대는 앱을 소개하기 위한 서비스이므로 본인이 설치한 앱은 리워드 획득에서 제외됩니다.";
			this.socialParticipateInfoLine1 = "1. 페이스북, 카카오톡등 다양한 방법으로 친구들에게 %s를(을) 소개해보세요. (소개글은 본인이 직접 편집할 수 있습니다.)";
			// In this template the first %s sits in plain text before the particle, and the second
			// fills the bold, colored span.
			this.socialParticipateInfoLine2_link = "2. 소개글의 설치링크를 클릭하여 친구가 %s를(을) <b><font color='#eb4f23'>%s</font></b>하면, 친구 수 만큼 보상이 즉시 지급됩니다.";
			this.socialParticipateInfoLine2_coupon = "2. 소개글의 설치링크를 클릭하여 친구가 %s를(을), <b><font color='#eb4f23'>%s</font></b> 후 쿠폰번호를 입력하면, 친구 수 만큼 보상이 즉시 지급됩니다.";
			this.doCopySuccess = "복사 되었습니다.";
			this.totalSuccessInvite = "초대성공 : ";
			this.total = "총";
			this.cntUnit = "명";
			this.earned = "획득";
			this.earnedPerInvite = "친구 접속 시 마다";
			this.lastDeal = "종료임박";
			this.overseaOfferNoti = "선택하신 광고는 해외 광고입니다. 과거 앱을 다운로드 받은 이력이 있다면 리워드가 지급되지 않습니다. 리워드 지급은 네트워크 사정에 따라 최대 2시간까지 소요될 수 있습니다. 계속 진행하겠습니까?";
			this.share_error = "앱 실행에 실패하였습니다. 다른 앱으로 공유해 주세요.";
			this.contactUs = "광고/제휴";
			this.privacyPolicy = "개인정보취급방침";
			this.remainQuantity = "[남은수량 : %s건]";
			this.notiTitle = "알림";
			this.promotingCautionMessage = "친구초대 시 허위사실을 유포하여 이득을 취할 경우 부당이득 전량 회수 및 계정 제재 처리를 받게 됩니다.";
			this.agree = "동의";
			this.disagree = "동의안함";
			this.commonRewardType = "친구 접속 시 마다";
			this.installRewardType = "친구가 실행하면";
			this.loginRewardType = "친구가 로그인하면";
			this.registrationRewardType = "친구가 회원가입하면";
			this.commonRewardSubType = "설치&접속";
			this.installRewardSubType = "설치&실행";
			this.loginRewardSubType = "설치&로그인";
			this.registrationRewardSubType = "설치&회원가입";
			this.contactNotiMessage = "본 메뉴는 제휴문의 전용입니다. 광고참여 관련 문의는 고객센터 또는 [여기]를 통해 접수하여 주시기 바랍니다.";
			this.faq = "FAQ";
			this.cancelVideoAd = "지금 비디오를 종료하시면 리워드가 지급되지 않습니다. 종료하시겠습니까?";
			this.yes = "예";
			this.no = "아니오";
			this.contactEmailMessage = "adPOPcorn과 함께할 역량 있는 기업의 참여를 기다립니다.\n\n<제휴문의>\n*회사명 : \n*담당자 : \n*연락처 : \n*이메일 : \n*내용 : \n";
			this.goToFAQ = "자세한 안내를 보시려면 아래 이동 버튼을 눌러주세요.";
			this.checkVideoCampaign = "리워드 지급 처리에 실패하였습니다. 다시 확인 해주세요.";
			this.offerwallGoogleADIDPolicy = "광고참여를 위해 기기ID 확인정보 제공에 대한 동의가 필요합니다.(광고제공 이외에는 다른 용도로 사용되지 않습니다.)";
			this.offerwallPersonalInfoPolicy = "개인정보 제3자 제공에 대한 동의가 필요합니다.(광고제공 이외에는 다른 용도로 사용되지 않습니다.)";
			this.videoInfoLoadFailed = "비디오 광고 정보 로드에 실패하였습니다. 다시 시도해 주세요.";
			this.videoPlaybackGenericError = "알수 없는 오류가 발생하였습니다. 잠시 후 다시 시도해 주세요.";
			this.videoPlaybackTimeoutError = "서버로부터 응답이 늦어지고 있습니다. 잠시 후 다시 시도해 주세요.";
			this.videoPlaybackIOError = "네트워크 연결에 실패하였습니다. 네트워크 상태 확인 후, 다시 시도해 주세요.";
			this.videoPlaybackUnsupportedError = "해당 디바이스에서 지원하지 않는 비디오 타입입니다.";
			this.videoAppDownalod = "무료 다운로드";
			this.videoAppLanding = "더 알아보기";
			this.error_exceed_participation_count_per_day = "일일 광고 참여 가능 횟수를 초과 하였습니다. 다음에 다시 참여해 주세요.";
			this.resultMsg_999_1000 = "금일 물량이 달성되었거나 종료된 캠페인 입니다.";
			this.moreMenu = "더보기";
			this.moreMenu_0 = "플러스락 사용 상태";
			this.moreMenu_1 = "광고참여 문의";
			this.moreMenu_2 = "회사소개 및 제휴문의";
			this.using = "사용중";
			this.noUsing = "미사용";
			this.lockHistoryNoti = "게이지를 100%채우시면 1개의 리워드를 받을 수 있습니다.";
			this.lockHistoryTitle = "애드팝콘 누적 리워드";
			this.offerwallHistoryTitle = "광고참여 리워드";
			this.plusLockInfoMessage = "리워드가 모자라신다구요?\n플러스락을 ON 해주세요!";
			this.plusLockSubInfoMessage = "(리워드 받고 싶은 앱에서 ON 하셔야 해당 리워드로 받으실 수 있어요!!)";
			this.plusLockStartMessage = "플러스락 시작하기";
			this.plusLockStartDialogMessage = "나만의 첫화면 충전소 '플러스락' 사용이 시작되었습니다.잠금화면을 좌우로 밀면 리워드가 적립됩니다.";
			this.plusLockEndDialogMessage = "플러스락을 OFF 상태로 변경하면 추가 리워드를 적립하실 수 없습니다.정말 OFF 하시겠습니까?";
			this.plusLockStartFailed = "플러스락 시작에 실패하였습니다. 잠시 후 다시 시도해 주세요";
			this.plusLockStopFailed = "플러스락 사용 해제에 실패하였습니다. 잠시 후 다시 시도해 주세요";
			this.etc = "기타 문의 사항";
			this.abusingMessage = "사용 중이신 기기에서 Google 광고 ID를 변경한 이력이 감지되어, 애드팝콘 오퍼월 서비스 이용에 제한되었습니다.";
			this.premium_tab = "매일적립";
			this.new_premium_install = "신규설치";
			this.new_premium_execute = "신규실행";
			this.dailyPlay = "데일리 플레이";
			this.retentionApp = "앱유지 보너스";
			this.openApp = "열기";
			this.receiveBonus = "받기";
			this.executeBtn = "실행";
			this.tomorrow = "내일:";
			// One %s for the item collected, placed at the start of the sentence; the Chinese
			// values put it after a leading verb and the English value follows it with (s).
			this.premiumDesc = "%s 받고 매일 추가 적립 받으세요.";
			this.installDesc = "앱을 설치한 후 [설치확인]하세요.";
			this.executeDesc = "앱을 설치 후 실행까지 해주세요.(신규 유저만 참여 가능)";
			this.playingDesc = "매일 %s분 이상 플레이 하세요.";
			this.retentionDesc = "앱을 유지만해도 보너스를 드려요.";
			this.retentionConditionDesc = "(단, 앱 삭제시 보상에서 제외됩니다.)";
			this.participateTomorrow = "내일 다시 참여해 주세요.";
			this.permissionNotiTitle = "필수 권한 설정 안내";
			this.permissionNotiMessage = "애드팝콘 오퍼월을 사용하기 위해 필요한 권한이 설정되어 있지 않습니다.\n '권한설정하기'를 통해 권한을 승인 해주세요.";
			this.acceptPermission = "권한설정하기";
			this.showDetailBtn = "자세히보기";
			this.permissionNotiForDeveloper = "애드팝콘 오퍼월 연동에 필요한 권한을 확인해 주세요.";
			this.featuredApp = "추천앱";
			this.myRewardInfo = "나의적립현황";
			this.today = "Today";
			this.premium_total = "Total";
			this.dailyPlayDesc = "플레이:매일 앱을 %s분이상 플레이하고 보상받으세요.";
			this.retentionPlayDesc = "앱유지:앱을 삭제하지 않고 유지만해도 매일 보상이 지급돼요.";
			this.premiumCampaignCondition = "[주의!!!]앱을 삭제하면 더 이상 캠페인에 참여할 수 없어요.";
			this.premiumCampaignDesc = "실행하고\n내일부터 하루에 한번\n출석 이벤트에 참여하세요";
			// The \n starts a second line for the note about delivery time, and the same split
			// appears in the Japanese, Chinese and English values.
			this.check_advanced_install_type = "정상적인 설치 확인을 위해 앱을 실행합니다.\n실행 후에는 네트워크 사정에 따라 아이템 지급은 최대 5분 까지 걸릴 수 있습니다.";
			this.plusLockActivateMessage = "플러스락을 사용하기 위해 필요한 권한이 설정되어 있지 않습니다.\n '권한설정하기'를 통해 권한을 승인 해주세요.";
			this.plusLockLoadingMessage = "플러스락 잠금화면 활성화중입니다.\n잠시만 기다려주세요";
			this.videoDialogRewardNoti = "본 동영상 시청 완료시 리워드를 바로 지급해 드립니다.";
			this.videoDialogAlert1 = "*여러번 동영상을 시청하더라도 리워드는 한번만 적립됩니다.";
			this.videoDialogAlert2 = "*3G/4G 환경에서는 데이터 통화료가 발생 할 수 있습니다.";
			this.redirectCondition = "동영상 시청 완료 후 이동 가능합니다.";
			this.replay = "다시보기";
			this.download = "다운로드";
			this.goToPage = "바로가기";
			this.successToEarnReward = "%s가(이) 지급되었습니다.";
			this.errorJoinRewardVideoAd = "비디오 재생에 실패하였습니다.\n잠시후 다시 시도해 주세요.";
		}
		else if (language.contains("ja")) {
			this.refresh_string = "更新";
			this.offerWallTitle = "[イベント]";
			this.offerwall_loading = "イベントページをローディング中です.";
			this.please_waiting = "しばらくお待ちください。";
			this.rewardInfo1 = "最大  ";
			this.openCampaignDetail = "詳細を見る";
			this.completeInfo = "参加完了!";
			this.error_default = "エラーが発生しました。お手数ですが、もう一度お試しください。";
			this.error_cannotJoinInfo = "現在、参加できる[イベント]がありません。";
			this.error_network_connection = "ネットワーク接続に問題が発生しました。接続状況をご確認下さい。";
			this.error_alert_close_btn = "閉じる";
			this.error_campaign_complete_msg = "既に参加した[イベント]です。";
			this.email_address = "返信先メールアドレス";
			this.qa_request = "お問合せ内容";
			this.send_email = "送信する";
			this.email_form_error = "メールアドレスが正しくありません。";
			this.no_message = "お問合せ内容を入力してください。";
			this.send_success = "お問合せを受け付けました。";
			this.error = "エラーが発生しました。";
			this.participate_check = "参加確認";
			this.no_history_about_participation = "まだこの[イベント]に参加していません。";
			this.loading = "ロード中";
			this.error_already_install = "このアプリは既にインストールされています。";
			this.check_again = "もう一度確認する";
			this.go_to_campaign_page = "再度参加する";
			this.invalid_redirect_url = "インストールリンクが正しくありません。";
			this.server_error_has_occurred = "サーバエラーが発生しました。";
			this.item_obtain = "<font color='#ff8d6c'>%s</font> 獲得!";
			this.reward_condition = "成果条件<br/><br/>";
			this.go_to_campaign = "参加する";
			this.cancel = "閉じる";
			this.no_install = "まだアプリがインストールされていません。インストールページに移動しますか？";
			this.install_complete = "報酬付与リクエストが完了されました。 通信状況によっては、報酬付与に最大2時間かかる場合があります。";
			this.invalid_user = "参加対象ではありません。";
			this.please_excute_the_app = "まだアプリが起動されていません。アプリを起動してください。";
			this.participate_info_title = "参加方法";
			this.app_description = "説明";
			this.install_check = "インストール確認";
			this.already_facebook_fan = "既にファンになっている方は、この[イベント]への参加ができません。";
			this.not_yet_facebook_fan = "まだ「いいね！」をしていません。";
			this.already_facebook_post = "既に投稿された方は、この[イベント]への参加ができません。";
			this.not_yet_facebook_post = "まだ「投稿」されていません。";
			this.already_twitter_follow = "既に「フォロー」された方は、この[イベント]への参加ができません。";
			this.not_yet_twitter_follow = "まだフォローしてません。確認してください。";
			this.go_to_tstore = "T storeアプリがインストールされていません。T storeアプリを先にインストールして下さい。";
			this.move = "移動";
			this.couponBox = "クーポンボックス";
			this.couponNumber = "クーポンコード : ";
			this.no_coupon = "使用可能なクーポンがありません。";
			this.copy_coupon = "クーポンコードがコピーされました。";
			this.coupon_info = "クーポンコードを長めにタップ続けるとコピーすることができます。";
			this.ok_button = "確認";
			this.notice = "確認";
			this.customer_service = "カスタマーセンター";
			this.history_tab = "参加履歴";
			this.email_tab = "お問合せ";
			this.select_campaign = "対象の[イベント]を選択してください。";
			this.no_select_campaign = "対象の[イベント]が選択されていません。";
			this.participation_info_message = "[イベント]参加完了から報酬付与まで、通信状況によっては最大2時間かかる場合があります。";
			this.participate_complete = "配布待機中です。";
			this.send_reward_complete = "  配布完了  ";
			this.fail_to_get_participation_history = "参加履歴の読み込みに失敗しました。リトライしますか？";
			this.hint_email = "返信先メールアドレス";
			this.hint_cs_contents = "お問合せ内容を入力してください。";
			this.hint_etc_cs_contents = "報酬付与に関するお問い合わせの際には、参加されたキャンペーン名を記入してください。";
			this.no_complete_history = "参加履歴がありません。";
			this.loading_campaign_history = "参加履歴を読み込んでいます。しばらくお待ちください。";
			this.campaign_server_response_error = "サーバへのアクセスが集中しています。しばらくしてから、もう一度お試しください。";
			this.offer = "[イベント]";
			this.social_offer = "友達招待";
			this.more_event = "もっと見る";
			this.cs_notice1 = "ご不明な点がございましたら、こちらまでお問合せください。";
			this.cs_notice2 = "取得した個人情報（メールアドレス）は、お客様とのご連絡及び問題解決の目的で使用し、一定期間保管した後に削除されます。";
			this.linkType = "リンク型";
			this.couponType = "クーポン型";
			this.inviteRewardTab = "お友達招待報酬";
			this.rankingRewardTab = "ランキング達成報酬位報酬";
			this.showRanking = "ランキングを見る";
			this.doCopy = "コピー";
			this.copyBtn = "コピー";
			this.copyBtn1 = "コピー";
			this.installBtn = "インストール";
			this.shareWith = "シェア";
			this.socialCaution = "「お友達招待」はアプリをお友達に紹介するサービスであり、ご自身のインストールは報酬の対象外となります。";
			this.socialParticipateInfoLine1 = "１．Facebook、LINEなど、SNSを使って友達に%sを紹介してください。招待メッセージはご自身で編集することができます。";
			// As in the Korean set, the first %s is plain text and the second fills the bold,
			// colored span.
			this.socialParticipateInfoLine2_link = "２．招待されたお友達が、招待メッセージにあるリンクをタップ、%sを<b><font color='#eb4f23'>%s</font></b>すると、参加した人数分の報酬が付与されます。";
			this.socialParticipateInfoLine2_coupon = "2. 招待されたお友達が招待メッセージのリンクをタップし、 %sを <b><font color='#eb4f23'>%s</font></b>すると、招待されたお友達の人数に応じて報酬が付与されます。";
			this.doCopySuccess = "コピーしました。";
			this.totalSuccessInvite = "招待成功 : ";
			this.total = "合計";
			this.cntUnit = "名";
			this.earned = "獲得";
			this.earnedPerInvite = "招待";
			this.lastDeal = "まもなく終了";
			this.overseaOfferNoti = "過去にアプリをダウンロードされたことのある方は、この[イベント]に参加されても報酬は付与されません。また、ネットワーク状況によっては、報酬付与まで最大2時間かかる場合があります。続けますか？";
			this.share_error = "アプリの起動に失敗しました。他のSNSアプリにて再度お試しください。";
			this.contactUs = "広告提携";
			this.privacyPolicy = "個人情報保護ポリシー";
			this.faq = "FAQ";
			this.remainQuantity = "[残り数量 : %s]";
			this.notiTitle = "お知らせ";
			this.promotingCautionMessage = "「お友達招待」にて、虚偽の事実を記載するなどにより、不正に報酬を獲得された場合、報酬の剥奪及びアカウントの登録解除をさせていただく場合があります。";
			this.agree = "同意";
			this.disagree = "同意しない";
			this.commonRewardType = "お友達がアクセスする度";
			this.installRewardType = "お友達が起動する度";
			this.loginRewardType = "お友達がログインする度";
			this.registrationRewardType = "お友達が会員登録する度";
			this.commonRewardSubType = "インストール後アクセス";
			this.installRewardSubType = "インストール後起動";
			this.loginRewardSubType = "インストール後ログイン";
			this.registrationRewardSubType = "インストール後会員登録";
			this.contactNotiMessage = "このメニューは、イベント提供システムの連携に関する問合せの専用窓口になります。イベント参加に関するお問合せは、[カスタマセンター]までお願いします。";
			this.faq = "FAQ";
			this.cancelVideoAd = "視聴中の動画を終了すると報酬が付与されません。終了しますか？";
			this.yes = "はい";
			this.no = "いいえ";
			// The Japanese body keeps the same five labelled lines as the other sets, each ending
			// with a colon, a space and a newline.
			this.contactEmailMessage = "adPOPcornを導入される企業様を募集しています。\n\n<連携に関してのお問合せ>\n*御社名 : \n*ご担当者様 : \n*ご連絡先 : \n*メールアドレス : \n*内容: \n";
			this.goToFAQ = "詳しい内容を確認するには、以下のボタンをタップしてください。";
			this.checkVideoCampaign = "報酬の付与に失敗しました。「もう一度確認する」をタップしてください。";
			this.offerwallGoogleADIDPolicy = "この[イベント]に参加するには、お客様の端末情報のご提供に関する同意が必要となります。（お客様の端末情報は、[イベント]のご案内以外の目的には使用いたしません。）";
			this.offerwallPersonalInfoPolicy = "この[イベント]に参加するには、個人情報の第3者提供に関する同意が必要です。（お客様の個人情報は、[イベント]のご案内以外の目的には使用いたしません。）";
			this.videoInfoLoadFailed = "広告情報の読み込みに失敗しました。もう一度やり直してください。";
			this.videoPlaybackGenericError = "不明なエラーが発生しました。もう一度やり直してください。";
			this.videoPlaybackTimeoutError = "サーバへのアクセスが集中しています。しばらくしてから、もう一度お試しください。";
			this.videoPlaybackIOError = "ネットワーク接続に問題が発生しました。接続状況をご確認下さい。";
			this.videoPlaybackUnsupportedError = "この端末では再生できないファイル形式の動画です。";
			this.videoAppDownalod = "無料ダウンロード";
			this.videoAppLanding = "アプリの詳細";
			this.error_exceed_participation_count_per_day = "1日で参加できる上限回数を超えています。明日以降ご参加ください。";
			this.resultMsg_999_1000 = "本日のイベント参加者数が既にオーバーしているか、イベント自体が既に終了しています。";
			this.moreMenu = "詳細を見る";
			this.moreMenu_0 = "プラスロックステータス";
			this.moreMenu_1 = "お問い合わせ";
			this.moreMenu_2 = "会社紹介及び連携の申し込み";
			this.using = "利用中";
			this.noUsing = "使わない";
			this.lockHistoryNoti = "ロック画面のゲージを100%にすると1つのリワードがもらえます。";
			this.lockHistoryTitle = "adPOPCorn累計リワード";
			this.offerwallHistoryTitle = "広告参加リワード";
			this.plusLockInfoMessage = "リワードが足りないですか？\nプラスロックをONしてください。";
			this.plusLockSubInfoMessage = "(リワードをもらいたいアプリからONするとアプリのアイテムをもらうことが出来ます。)";
			this.plusLockStartMessage = "プラスロックを始める";
			this.plusLockStartDialogMessage = "プラスロックの利用を開始します。プラスロックの画面が表示されましたら、ロックを解除してリワードを貯めてください。";
			this.plusLockEndDialogMessage = "プラスロックを「OFF」にすると追加のリワードを貯めることができません。本当に「OFF」にしますか？";
			this.plusLockStartFailed = "プラスロックの起動に失敗しました。しばらくしてからもう一度お試しください。";
			this.plusLockStopFailed = "プラスロックの利用解除に失敗しました。しばらくしてからもう一度お試しください。";
			this.etc = "Etc";
			this.abusingMessage = "こちらの端末からGoogle広告IDを変更した履歴が確認され、広告の参加が制限されています。詳細についてはFAQからご確認ください。";
			this.premium_tab = "毎日貯める";
			this.new_premium_install = "新規インストール";
			this.new_premium_execute = "新規起動";
			this.dailyPlay = "デイリープレイ";
			this.retentionApp = "アプリ維持ボーナス";
			this.openApp = "開く";
			this.receiveBonus = "もらう";
			this.executeBtn = "起動";
			this.tomorrow = "明日:";
			this.premiumDesc = "%s\u00a0をもらって毎日追加ポイントを貯めてください。";
			this.installDesc = "アプリをインストールした後、「インストール確認」してください。";
			this.executeDesc = "アプリをインストールして起動してください。（新規ユーザーのみ）";
			this.playingDesc = "毎日%s\u00a0分以上プレイしてください。";
			this.retentionDesc = "アプリを維持するだけでポイントがもらえます。";
			this.retentionConditionDesc = "（アプリを削除した時は、ポイントが付与されません。）";
			this.participateTomorrow = "明日再度参加してください。";
			this.permissionNotiTitle = "権限設定のご案内";
			this.permissionNotiMessage = "adPOPcornオファーウォールを利用するために必要な権限が許可がされていません。\n「権限を設定する」から、権限を許可してください。";
			this.acceptPermission = "権限を設定する";
			this.showDetailBtn = "詳細を見る";
			this.permissionNotiForDeveloper = "adPOPcornオファーウォール連携に必要な権限を確認してください。";
			this.featuredApp = "話題のアプリ";
			this.myRewardInfo = "貯めたポイント";
			this.today = "本日";
			this.premium_total = "合計";
			this.dailyPlayDesc = "プレイ：毎日アプリを%s分以上プレイしてポイントを貯めてください。";
			this.retentionPlayDesc = "アプリ維持：アプリを削除せずに維持してポイントを貯めてください。";
			this.premiumCampaignCondition = "【ご注意】 アプリを削除するとポイントが付与されません。";
			this.premiumCampaignDesc = "アプリを起動して\n明日から1日1回の\nログインイベントに参加してください。";
			this.check_advanced_install_type = "アプリのインストールを確認するためにアプリを起動します。\n起動した後、ネットワークの状態によりリワードの付与まで約５分ほどの時間がかかる場合がございます。";
			this.plusLockActivateMessage = "プラスロックを利用するために必要な権限が許可されていません。\n「権限を設定する」から、権限を許可してください。";
			this.plusLockLoadingMessage = "プラスロックのロック画面を開いています。\n今しばらくお待ちください。";
			this.videoDialogRewardNoti = "この動画を視聴完了すると報酬を付与します。";
			this.videoDialogAlert1 = "＊２回以上同じ動画を視聴した場合でも、報酬は最初１回のみ付与されます。";
			this.videoDialogAlert2 = "＊3G/4G環境の場合、通信料金が発生する場合があります。";
			this.redirectCondition = "動画視聴を完了してください。";
			this.replay = "もう一度見る";
			this.download = "ダウンロード";
			this.goToPage = "アプリの詳細";
			this.successToEarnReward = "%sが支給されました。";
			this.errorJoinRewardVideoAd = "広告情報の読み込みに失敗しました。もう一度やり直してください。";

		}
		else if (language.contains("zh") && loc.getCountry().toLowerCase().matches("cn|tw")) {
			// The country code is lower-cased before comparing, so "CN" and "cn" both match. Only
			// "cn" and "tw" take this branch; Chinese with any other country, or none, takes the
			// English branch.
			String country = loc.getCountry().toLowerCase();
			// The outer test already limited the lowercased country to cn or tw, so exactly one of
			// these two inner branches runs and no fallback is needed. Worked example: zh_CN
			// lowercases to cn and takes this Simplified set, while zh_TW lowercases to tw and
			// takes the next one.
			if (country.equals("cn")) {
				this.refresh_string = "更新";
				this.rewardInfo1 = "最大  ";
				this.offerWallTitle = "活动";
				this.offerwall_loading = "活动页面加载中";
				this.please_waiting = " 请稍候";
				this.openCampaignDetail = "详细说明!";
				this.completeInfo = "完成参与!";
				this.error_default = "发生问题。请再次尝试。";
				this.error_cannotJoinInfo = "没有可参与的活动。";
				this.error_network_connection = "网络连接过程中发生错误。请再次确认网络状态。";
				this.error_alert_close_btn = "关闭";
				this.error_campaign_complete_msg = "已参与过此活动";
				this.email_address = "接收回复的邮箱";
				this.qa_request = "咨询内容";
				this.send_email = "咨询";
				this.email_form_error = "邮箱格式不正确,请重新输入。";
				this.no_message = "请输入咨询内容。";
				this.send_success = "成功提交咨询内容。";
				this.error = "发生错误";
				this.participate_check = "确认参加";
				this.no_history_about_participation = "您尚未参与广告策划";
				this.loading = "加载中";
				this.error_already_install = "已安装该应用。";
				this.check_again = "请再次确认!";
				this.go_to_campaign_page = "再次参与";
				this.invalid_redirect_url = "您输入的地址有误";
				this.server_error_has_occurred = "服务器发生错误";
				this.item_obtain = "<font color='#ff8d6c'>%s</font> 获得!";
				this.reward_condition = "累积条件<br/><br/>";
				this.go_to_campaign = "参与";
				this.cancel = "关闭";
				this.no_install = "尚未安装应用，需要跳转至安装界面吗？";
				this.install_complete = "已成功提交支付道具申请。道具发放根据网络状况，最长可能需花费5分钟的时间。";
				this.invalid_user = "无参与资格。";
				this.please_excute_the_app = "尚未启动应用，请启动。";
				this.participate_info_title = "参与办法";
				this.app_description = "说明";
				this.install_check = "确认安装";
				this.already_facebook_fan = "原来已成为粉丝！很可惜粉丝无法参与此活动。";
				this.not_yet_facebook_fan = "尚未点赞，请再次确认。";
				this.already_facebook_post = "已点击发布按钮，很可惜无法参与此活动。";
				this.not_yet_facebook_post = "尚未点击'发布'，请再次确认";
				this.already_twitter_follow = "原来已经关注！已关注的用户无法参与此活动。";
				this.not_yet_twitter_follow = "尚未成为粉丝，请再次确认。";
				this.go_to_tstore = "您尚未安装T store应用程式。请先安装T store App。";
				this.move = "移动";
				this.couponBox = "优惠券箱";
				this.couponNumber = "优惠券代码 : ";
				this.no_coupon = "无可使用的优惠券。";
				this.copy_coupon = "优惠券号码已复制。";
				this.coupon_info = "长按优惠券代码即可复制。";
				this.ok_button = "确认";
				this.notice = "确认";
				this.customer_service = "客服中心";
				this.history_tab = "参与历史";
				this.email_tab = "咨询";
				this.select_campaign = "请选择要咨询的活动。";
				this.no_select_campaign = "尚未选择要咨询的活动。";
				this.participation_info_message = "根据网络状况，道具支付最长需花费2个小时。";
				this.participate_complete = " 支付中 ";
				this.send_reward_complete = " 支付成功  ";
				this.fail_to_get_participation_history = "参与历史信息加载失败，需要重新尝试吗？";
				this.hint_email = "电子邮件";
				this.hint_cs_contents = "请填写发问内容";
				this.hint_etc_cs_contents = "发生未收到奖励的情况，咨询时请填写广告名称。";
				this.no_complete_history = "无参与历史";
				this.loading_campaign_history = "参与历史查询中，请稍候。";
				this.campaign_server_response_error = "服务器运行缓慢，请稍候再次尝试。";
				this.offer = "广告参与";
				this.social_offer = "朋友邀请";
				this.more_event = "查看更多…";
				this.cs_notice1 = "有任何疑问，请再次留言。我们将尽快为您答复。";
				this.cs_notice2 = "收集的个人信息(邮箱)是被用于CS处理和问题解决，储存一段时间后将被删除。";
				this.linkType = "链接类型";
				this.couponType = "优惠券类型";
				this.inviteRewardTab = "添加补偿";
				this.rankingRewardTab = "邀请奖励";
				this.showRanking = "排行奖励";
				this.doCopy = "复制";
				this.copyBtn = "复制";
				this.copyBtn1 = "复制";
				this.installBtn = "安装";
				this.shareWith = "共享";
				this.socialCaution = "注意！朋友邀请作为介绍应用的途径，对于本人安装应用不进行奖励。";
				this.socialParticipateInfoLine1 = "1. 通过FACEBOOK，KAKAO TALK等多种方法向朋友推荐%s。(可自定义推荐内容)";
				// Unlike the Korean and Japanese templates, the bold span comes first here, so the
				// first argument becomes the emphasized one.
				this.socialParticipateInfoLine2_link = "2. 当朋友点击推荐链接，<b><font color='#eb4f23'>%s</font></b>%s 后，将按照朋友数量立即发送奖励。";
				this.socialParticipateInfoLine2_coupon = "2. 当朋友点击推荐链接，<b><font color='#eb4f23'>%s</font></b>%s ， 并输入优惠券号码后，将按照朋友数量立即发送奖励。";
				this.doCopySuccess = "已复制。";
				this.totalSuccessInvite = "邀请成功 : ";
				this.total = "共";
				this.cntUnit = "名";
				this.earned = "获得";
				this.earnedPerInvite = "每次邀请";
				this.lastDeal = "即将结束";
				this.overseaOfferNoti = "此广告为“海外广告”，只最初参与时进行奖励。根据网络状态，奖励支付最长需花费2个小时。要继续吗？";
				this.share_error = "执行app失败了。请用别的app分享。";
				this.contactUs = "广告/合作";
				this.privacyPolicy = "个人信息处理政策";
				this.remainQuantity = "[剩余数量 : %s个]";
				this.notiTitle = "通知";
				this.promotingCautionMessage = "通过发送虚假信息邀请好友来获利的情况，将没收全部非法收益及删除账号。";
				this.agree = "同意";
				this.disagree = "不同意";
				this.commonRewardType = "朋友访问时";
				this.installRewardType = "朋友运行时";
				this.loginRewardType = "朋友登录时";
				this.registrationRewardType = "朋友注册时";
				this.commonRewardSubType = "安装&访问";
				this.installRewardSubType = "安装&运行";
				this.loginRewardSubType = "安装&登录";
				this.registrationRewardSubType = "安装&会员注册";
				this.contactNotiMessage = "此菜单为合作专用通道。广告参与详情请通过客服中心或点击[这里]进行咨询。";
				this.faq = "常见问题";
				this.cancelVideoAd = "现在关闭视频将无法获得奖励，确定要关闭吗？";
				this.yes = "是";
				this.no = "否";
				this.contactEmailMessage = "adPOPcorn期待所有实力公司的合作。\n\n<合作咨询>\n*公司名 : \n*负责人 : \n*联系方式 : \n*邮箱 : \n*内容: \n";
				this.goToFAQ = "点击以下按钮查看详细信息。";
				this.checkVideoCampaign = "奖励支付处理失败，请再次确认。";
				this.offerwallGoogleADIDPolicy = "广告参与时，需先同意提供设备ID信息条款。(绝不将信息提供给广告之外的用途)";
				this.offerwallPersonalInfoPolicy = "需同意向第三方提供个人信息条款。(绝不将信息提供给广告之外的用途)";
				this.videoInfoLoadFailed = "视频广告信息加载失败，请再次尝试。";
				this.videoPlaybackGenericError = "发生未知错误。请稍后再次尝试。";
				this.videoPlaybackTimeoutError = "伺服器反应缓慢。请稍候再次确认。";
				this.videoPlaybackIOError = "网络连接的过程发生问题。请再次确认网路状态。";
				this.videoPlaybackUnsupportedError = "此设备不支持当前视频格式。";
				this.videoAppDownalod = "免费下载";
				this.videoAppLanding = "了解更多";
				this.error_exceed_participation_count_per_day = "已超过每日可参与的次数。请下次再尝试。";
				this.resultMsg_999_1000 = "此活动已达到今日参加量或已结束。";
				this.moreMenu = "查看更多";
				this.moreMenu_0 = "PlusLock 使用状态";
				this.moreMenu_1 = "广告参与咨询";
				this.moreMenu_2 = "公司介绍和合作咨询";
				this.using = "使用中";
				this.noUsing = "未使用";
				this.lockHistoryNoti = "当锁屏画面积累到100%时，可以获取一个奖励。";
				this.lockHistoryTitle = "adPOPcorn累计奖励";
				this.offerwallHistoryTitle = "广告参与奖励";
				this.plusLockInfoMessage = "还在为奖励不足而当有吗？\n现在立即开启锁屏吧！";
				this.plusLockSubInfoMessage = "(在应用中开启锁屏功能，即可获取该应用奖励！！)";
				this.plusLockStartMessage = "启动锁屏";
				this.plusLockStartDialogMessage = "开始使用锁屏充值站'PlusLock'。左右滑动锁屏画面积累奖励。";
				this.plusLockEndDialogMessage = "PlusLock的状态调为OFF时，不可积累奖励。确定要关闭吗？";
				this.plusLockStartFailed = "锁屏启动失败，请稍后再试。";
				this.plusLockStopFailed = "锁屏取消失败，请稍后再试。";
				this.etc = "其他问题";
				this.abusingMessage = "此设备的谷歌广告ID有更改记录，因此无法使用adPOPcorn服务。";
				this.premium_tab = "每日累计";
				this.new_premium_install = "新增安装";
				this.new_premium_execute = "新增启动";
				this.dailyPlay = "每日任务";
				this.retentionApp = "应用在线额外奖励";
				this.openApp = "打开";
				this.receiveBonus = "获取";
				this.executeBtn = "启动";
				this.tomorrow = "明日:";
				this.premiumDesc = "获取%s, 每日获取追加的积分。";
				this.installDesc = "请安装应用后点击[确认安装]";
				this.executeDesc = "请安装并启动应用。(参与条件: 新用户)";
				this.playingDesc = "每日在线%s分钟以上。";
				this.retentionDesc = "在线即可获取额外奖励。";
				this.retentionConditionDesc = "(但删除应用的话, 将排除奖励)";
				this.participateTomorrow = "请明日再参与。";
				this.permissionNotiTitle = "权限设置向导";
				this.permissionNotiMessage = "还未设置积分墙的必要权限。\n请通过‘权限设置’给予权限。";
				this.acceptPermission = "权限设置";
				this.showDetailBtn = "查看详情";
				this.permissionNotiForDeveloper = "请确认积分墙接入上所需要的权限。";
				this.featuredApp = "推荐应用";
				this.myRewardInfo = "我的累计情况";
				this.today = "今日";
				this.premium_total = "合计";
				this.dailyPlayDesc = "在线奖励：每日在线%s分钟以上，即可获取奖励。";
				this.retentionPlayDesc = "维持奖励：不删除应用，维持即可获取奖励。";
				this.premiumCampaignCondition = "[注意!!!] 删除应用后将不可再参与活动。";
				this.premiumCampaignDesc = "启动应用\n明天开始每日1次\n参与签到活动";
				this.check_advanced_install_type = "为了确认是否正常安装，请启动应用。\n启动后根据网络环境，奖励支付的时间最多需要5分钟。";
				this.plusLockActivateMessage = "还未设置PlusLock的必要权限。\n请通过‘权限设置’给予权限。";
				this.plusLockLoadingMessage = "正在启动 PlusLock 锁屏画面。\n请稍等。";
				this.videoDialogRewardNoti = "收看完视频时，立即支付奖励。";
				this.videoDialogAlert1 = "*多次收看视频也只能支付一次奖励。";
				this.videoDialogAlert2 = "*在3G/4G网络环境上会发生移动数据费用。";
				this.redirectCondition = "视频播放完后，可以跳转。";
				this.replay = "重播";
				this.download = "下载";
				this.goToPage = "了解更多";
				this.successToEarnReward = "已支付%s";
				this.errorJoinRewardVideoAd = "视频广告信息加载失败，请再次尝试。";
			}
			else if (country.equals("tw")) {
				this.refresh_string = "更新";
				this.rewardInfo1 = "最多 ";
				this.offerWallTitle = "活動";
				this.offerwall_loading = "活動頁面載入中";
				this.please_waiting = "請稍候";
				this.openCampaignDetail = "詳細說明";
				this.completeInfo = "完成參與!";
				this.error_default = "發生問題。請再次嘗試。";
				this.error_cannotJoinInfo = "沒有可參與的活動。";
				this.error_network_connection = "網絡連接過程中發生錯誤。請再次確認網絡狀態。";
				this.error_alert_close_btn = "關閉";
				this.error_campaign_complete_msg = "已參與過此活動";
				this.email_address = "接收回复的郵箱";
				this.qa_request = "諮詢內容";
				this.send_email = "諮詢";
				this.email_form_error = "郵箱格式不正確,請重新輸入。";
				this.no_message = "請輸入諮詢內容。";
				this.send_success = "成功提交諮詢內容。";
				this.error = "發生錯誤";
				this.participate_check = "確認參加";
				this.no_history_about_participation = "您尚未參與廣告行銷活動";
				this.loading = "載入中";
				this.error_already_install = "已安裝該應用。";
				this.check_again = "請再次確認";
				this.go_to_campaign_page = "再次參與";
				this.invalid_redirect_url = "您輸入的地址有誤";
				this.server_error_has_occurred = "伺服器發生錯誤";
				this.item_obtain = "<font color='#ff8d6c'>%s</font> 獲得!";
				this.reward_condition = "累積條件<br/><br/>";
				this.go_to_campaign = "參與";
				this.cancel = "關閉";
				this.no_install = "尚未安裝應用，需要跳轉至安裝界面嗎？";
				this.install_complete = "已成功提交支付道具申請。 道具發放根據網絡狀況，最長可能需花費5分鐘的時間。";
				this.invalid_user = "無參與資格。";
				this.please_excute_the_app = "尚未啟動應用，請啟動。";
				this.participate_info_title = "參與辦法";
				this.app_description = "說明";
				this.install_check = "確認安裝";
				this.already_facebook_fan = "原來已成為粉絲！很可惜粉絲無法參與此活動。";
				this.not_yet_facebook_fan = "尚未點贊，請再次確認。";
				this.already_facebook_post = "已點擊發布按鈕，很可惜無法參與此活動。";
				this.not_yet_facebook_post = "尚未點擊'發布'，請再次確認。";
				this.already_twitter_follow = "原來已在關注！已關注的用戶無法參與此活動。";
				this.not_yet_twitter_follow = "尚未成為粉絲，請再次確認。";
				this.go_to_tstore = "您尚未安裝T store應用程式。請先安裝T store App。";
				this.move = "移動";
				this.couponBox = "優惠券箱";
				this.couponNumber = "優惠券代碼 : ";
				this.no_coupon = "無可使用的優惠券。";
				this.copy_coupon = "優惠券號碼已復制。";
				this.coupon_info = "長按優惠券代碼即可複製。";
				this.ok_button = "確認";
				this.notice = "確認";
				this.customer_service = "客服中心";
				this.history_tab = "參與歷史";
				this.email_tab = "諮詢";
				this.select_campaign = "請選擇要諮詢的活動。";
				this.no_select_campaign = "尚未選擇要諮詢的活動。";
				this.participation_info_message = "根據網絡狀況，道具支付最長需花費2個小時。";
				this.participate_complete = " 支付中  ";
				this.send_reward_complete = " 支付成功  ";
				this.fail_to_get_participation_history = "參與歷史信息加載失敗，需要重新嘗試嗎？";
				this.hint_email = "電子郵件";
				this.hint_cs_contents = "請填寫提問內容";
				this.hint_etc_cs_contents = "發生未收到獎勵的情況，咨詢時請填寫廣告名稱。";
				this.no_complete_history = "無參與歷史";
				this.loading_campaign_history = "參與歷史查詢中，請稍候。";
				this.campaign_server_response_error = "服務器運行緩慢，請稍候再次嘗試。";
				this.offer = "廣告參與";
				this.social_offer = "朋友邀請";
				this.more_event = "査看\uf901多…";
				this.cs_notice1 = "有任何疑問，請再次留言。我們將盡快為您答復。";
				this.cs_notice2 = "收集的個人信息(郵箱)是被用於CS處理和問題解決，儲存一段時間後將被刪除。";
				this.linkType = "鏈接類型";
				this.couponType = "優惠券類型";
				this.inviteRewardTab = "添加補償";
				this.rankingRewardTab = "邀請獎勵";
				this.showRanking = "排行獎勵";
				this.doCopy = "複製";
				this.copyBtn = "複製";
				this.copyBtn1 = "複製";
				this.installBtn = "安裝";
				this.shareWith = "共享";
				this.socialCaution = "注意！朋友邀請作為介紹應用的途徑，對於本人安裝應用不進行獎勵。";
				this.socialParticipateInfoLine1 = "1. 通過FACEBOOK，KAKAO TALK等多種方法向朋友推薦%s。 (可自定義推薦內容)";
				// Same slot order as the mainland Chinese template: the bold span takes the first
				// argument and the plain slot the second.
				this.socialParticipateInfoLine2_link = "2. 當朋友點擊推薦鏈接，<b><font color='#eb4f23'>%s</font></b>%s 後，將按照朋友數量立即發送獎勵。";
				this.socialParticipateInfoLine2_coupon = "2. 當朋友點擊推薦鏈接，<b><font color='#eb4f23'>%s</font></b>%s，並輸入優惠券號碼后，將按照朋友數量立即發送獎勵。";
				this.doCopySuccess = "已複製。";
				this.totalSuccessInvite = "邀請成功 : ";
				this.total = "共";
				this.cntUnit = "名";
				this.earned = "獲得";
				this.earnedPerInvite = "每次邀請";
				this.lastDeal = "即將結束";
				this.overseaOfferNoti = "此廣告為“海外廣告”，只最初参與時進行獎勵。根據網絡狀態，獎勵支付最長需花費2個小時。要繼續嗎？";
				this.share_error = "應用運行失敗，請使用其他應用進行分享。 ";
				this.contactUs = "廣告/合作";
				this.privacyPolicy = "個人信息處理政策";
				this.remainQuantity = "[剩餘數量 : %s個]";
				this.notiTitle = "通知";
				this.promotingCautionMessage = "通過發送虛假信息邀請好友來獲利的情況，將沒收全部非法收益及刪除賬號。";
				this.agree = "同意";
				this.disagree = "不同意";
				this.commonRewardType = "朋友訪問時";
				this.installRewardType = "朋友運行時";
				this.loginRewardType = "朋友登錄時";
				this.registrationRewardType = "朋友註冊時";
				this.commonRewardSubType = "安裝&訪問";
				this.installRewardSubType = "安裝&運行";
				this.loginRewardSubType = "安裝&登錄";
				this.registrationRewardSubType = "安裝&會員註冊";
				this.contactNotiMessage = "此菜單為合作專用通道。廣告參與詳情請通過客服中心或點擊[這裡]進行諮詢。";
				this.faq = "常見問題";
				this.cancelVideoAd = "現在關閉視頻將無法獲得獎勵，確定要關閉嗎？";
				this.yes = "是";
				this.no = "否";
				this.contactEmailMessage = "adPOPcorn期待所有實力公司的合作。\n\n<合作諮詢>\n*公司名 : \n*負責人 : \n*聯繫方式 : \n*郵箱 : \n*內容: \n";
				this.goToFAQ = "點擊以下按鈕查看詳細信息。";
				this.checkVideoCampaign = "獎勵支付處理失敗，請再次確認。";
				this.offerwallGoogleADIDPolicy = "廣告參與時，需先同意提供設備ID信息條款。 (絕不將信息提供給廣告之外的用途)";
				this.offerwallPersonalInfoPolicy = "需同意向第三方提供個人信息條款。(絕不將信息提供給廣告之外的用途)";
				this.videoInfoLoadFailed = "視頻廣告信息加載失敗，請再次嘗試。";
				this.videoPlaybackGenericError = "發生未知錯誤。請稍後再次嘗試。";
				this.videoPlaybackTimeoutError = "伺服器反應緩慢。請稍候再次確認。";
				this.videoPlaybackIOError = "網絡連接的過程發生問題。請再次確認網路狀態。";
				this.videoPlaybackUnsupportedError = "此設備不支持當前視頻格式。";
				this.videoAppDownalod = "免費下載";
				this.videoAppLanding = "了解更多";
				this.error_exceed_participation_count_per_day = "已超過每日可參與的次數。請下次再嘗試。";
				this.resultMsg_999_1000 = "此活动已达到今日参加量或已结束。";
				this.moreMenu = "查看更多";
				this.moreMenu_0 = "PlusLock 使用狀態";
				this.moreMenu_1 = "廣告參與咨詢";
				this.moreMenu_2 = "公司介紹和合作咨詢";
				this.using = "使用中";
				this.noUsing = "未使用";
				this.lockHistoryNoti = "當鎖屏畫面積累到100%時，可以獲取壹個獎勵。";
				this.lockHistoryTitle = "adPOPcorn累计奖励";
				this.offerwallHistoryTitle = "廣告參與獎勵";
				this.plusLockInfoMessage = "還在為獎勵不足而當有嗎？\n現在立即開啟鎖屏吧！";
				this.plusLockSubInfoMessage = "(在應用中開啟鎖屏功能，即可獲取該應用獎勵！！)";
				this.plusLockStartMessage = "啟動鎖屏";
				this.plusLockStartDialogMessage = "開始使用鎖屏充值站'PlusLock'。左右滑動鎖屏畫面積累獎勵。";
				this.plusLockEndDialogMessage = "PlusLock的狀態調為OFF時，不可積累獎勵。確定要關閉嗎？";
				this.plusLockStartFailed = "鎖屏啟動失敗，請稍後再試";
				this.plusLockStopFailed = "鎖屏取消失敗，請稍後再試。";
				this.etc = "其他問題";
				this.abusingMessage = "此設備的谷歌廣告ID有更改記錄，因此無法使用adPOPcorn服務。";
				this.premium_tab = "每日累計";
				this.new_premium_install = "新增安裝";
				this.new_premium_execute = "新增啟動";
				this.dailyPlay = "每日任務";
				this.retentionApp = "應用在線額外獎勵";
				this.openApp = "打開";
				this.receiveBonus = "獲取";
				this.executeBtn = "啟動";
				this.tomorrow = "明日:";
				this.premiumDesc = "獲取%s, 每日獲取追加的積分。";
				this.installDesc = "請安裝應用後點擊[確認安裝]";
				this.executeDesc = "請安裝並啟動應用。 (參與條件: 新用戶)";
				this.playingDesc = "每日在線%s分鐘以上";
				this.retentionDesc = "在線即可獲取額外獎勵。";
				this.retentionConditionDesc = "(但刪除應用的話, 將排除獎勵)";
				this.participateTomorrow = "請明日再參與。";
				this.permissionNotiTitle = "權限設置向導";
				this.permissionNotiMessage = "還未設置積分墻的必要權限。\n請通過‘權限設置’給予權限。";
				this.acceptPermission = "權限設置";
				this.showDetailBtn = "查看詳情";
				this.permissionNotiForDeveloper = "請確認積分墻接入上所需要的權限。";
				this.featuredApp = "推薦應用";
				this.myRewardInfo = "我的累計情況";
				this.today = "今日";
				this.premium_total = "合計";
				this.dailyPlayDesc = "在線獎勵：每日在線%s分鐘以上，即可獲取獎勵。";
				this.retentionPlayDesc = "維持獎勵：不刪除應用，維持即可獲取獎勵。";
				this.premiumCampaignCondition = "[註意!!!] 刪除應用後將不可再參與活動。";
				this.premiumCampaignDesc = "啟動應用\n明天開始每日1次\n參與簽到活動";
				this.check_advanced_install_type = "為了確認是否正常安裝，請啟動應用。\n啟動後根據網絡環境，獎勵支付的時間最多需要5分鐘。";
				this.plusLockActivateMessage = "還未設置PlusLock的必要權限。\n請通過‘權限設置’給予權限。";
				this.plusLockLoadingMessage = "正在啟動 PlusLock 鎖屏畫面。\n請稍等。";
				this.videoDialogRewardNoti = "收看完视频时，立即支付奖励。";
				this.videoDialogAlert1 = "*多次收看视频也只能支付一次奖励。";
				this.videoDialogAlert2 = "*在3G/4G网络环境上会发生移动数据费用。";
				this.redirectCondition = "視頻播放完後，可以跳轉。";
				this.replay = "重播";
				this.download = "下載";
				this.goToPage = "了解更多";
				this.successToEarnReward = "已支付%s";
				this.errorJoinRewardVideoAd = "視頻廣告信息加載失敗，請再次嘗試。";
			}
		}
		else {
			// Default branch for every language whose code contains none of the tested pairs, and
			// for Chinese outside "cn" and "tw". It also runs when the language code is empty.
			this.refresh_string = "Refresh";
			this.rewardInfo1 = "Max ";
			this.offerWallTitle = "Offerwall";
			this.offerwall_loading = "Loading events.";
			this.please_waiting = "Please Wait.";
			this.openCampaignDetail = "See details";
			this.completeInfo = "Participation complete!";
			this.error_default = "Problem has occurred. \nPlease try again.";
			this.error_cannotJoinInfo = "There are no available campaigns.";
			this.error_network_connection = "Network error occurred. Please check your network connection.";
			this.error_alert_close_btn = "Close";
			this.error_campaign_complete_msg = "You have already participated in this campaign.";
			this.email_address = "Your email";
			this.qa_request = "Your question";
			this.send_email = "Submit";
			this.email_form_error = "Invalid email. Please enter again.";
			this.no_message = "Please enter your message.";
			this.send_success = "Your inqury is received";
			this.error = "Error";
			this.participate_check = "Check";
			this.no_history_about_participation = "You haven't participated in the campaign yet.";
			this.loading = "Loading...";
			this.error_already_install = "You have already installed the application.";
			this.check_again = "Try again!";
			this.go_to_campaign_page = "Participate again";
			this.invalid_redirect_url = "Wrong participation address";
			this.server_error_has_occurred = "Server error has occurred.";
			// The English wording puts You got before the colored value, yet the template still
			// takes a single argument, so the same call serves every language set.
			this.item_obtain = "You got <font color='#ff8d6c'>%s</font>";
			this.reward_condition = "Reward Condition<br/><br/>";
			this.go_to_campaign = "Participate";
			this.cancel = "Close";
			this.no_install = "The application is not installed. Do you want to go to the installation page?";
			this.install_complete = "Your reward was delivered successfully. It may take up to 5 minutes to receive your reward depending on the network conditions.";
			this.invalid_user = "You are not eligible to participate in this campaign.";
			this.please_excute_the_app = "The application is not executed. Execute the application.";
			this.participate_info_title = "Reward Instruction";
			this.app_description = "Description";
			this.install_check = "Confirm";
			this.already_facebook_fan = "You are already a fan! If you are already a fan, you cannot participate in this campaign.";
			this.not_yet_facebook_fan = "You did not click 'LIKE' yet. Please confirm again.";
			this.already_facebook_post = "You already posted previously. You cannot participate in this campaign.";
			this.not_yet_facebook_post = "You haven't clicked 'post' yet. Please check again.";
			this.already_twitter_follow = "You are already a follower! If you are already a follower, you cannot participate in this campaign.";
			this.not_yet_twitter_follow = "You are not a follower. Please confirm again.";
			this.go_to_tstore = "Application for Tstore is not installed. Install the application first.";
			this.move = "Confirm";
			this.couponBox = "Coupon Box";
			this.couponNumber = "Coupon codes : ";
			this.no_coupon = "No coupons available.";
			this.copy_coupon = "Coupon codes copied to the clipboard.";
			this.coupon_info = "Hold down the coupon codes to copy to the clipboard.";
			this.ok_button = "OK";
			this.notice = "Notice";
			this.customer_service = "Customer Center";
			this.history_tab = "History";
			this.email_tab = "Inquiry";
			this.select_campaign = "Select the campaign regarding your inquiry";
			this.no_select_campaign = "The campaign is not selected.";
			this.participation_info_message = "After completing the campaign participation, it may take up to 2 hours for the reward to be delivered depending on your network situation.";
			this.participate_complete = " Pending ";
			this.send_reward_complete = " Complete ";
			this.fail_to_get_participation_history = "Failed to fetch the participant history. Do you want to try again?";
			this.hint_email = "email address";
			this.hint_cs_contents = "Please enter your message.";
			this.hint_etc_cs_contents = "Please specify the campaign name you participated in campaign related inquiry.";
			this.no_complete_history = "You have not participated in any campaign yet";
			this.loading_campaign_history = "Your participation history is being inquired. Please wait";
			this.campaign_server_response_error = "Server is busy. Please try again.";
			this.offer = "Offer";
			this.social_offer = "Invite offer";
			this.more_event = "More offers";
			this.cs_notice1 = "Leave your inquiry here.\nWe will get you as quickly as possible.";
			this.cs_notice2 = "Your e-mail address is stored and used for CS and troubleshooting purposes. The information will be deleted according to our privacy policy";
			this.linkType = "Link";
			this.couponType = "Coupon";
			this.inviteRewardTab = "Reward for Invitation";
			this.rankingRewardTab = "Reward for Rank";
			this.showRanking = "View rank";
			this.doCopy = "Copy";
			this.copyBtn = "Copy";
			this.copyBtn1 = "Copy Link";
			this.installBtn = "Install";
			this.socialCaution = "Note: This service is to introduce the app to your friends, so you will NOT receive the reward.";
			this.socialParticipateInfoLine1 = "1. Introduce %s to your friends through Facebook, KakaoTalk, and so forth. (You can introduce the app to your friends with your own message)";
			// Bold span first, then for %s: the first argument is the emphasized one, matching the
			// Chinese templates and opposite to the Korean and Japanese ones.
			this.socialParticipateInfoLine2_link = "2.Once your friends click the link and completes the <b><font color='#eb4f23'>%s</font></b> for %s you will be rewarded per complete.";
			this.socialParticipateInfoLine2_coupon = "2.Once your friends click the link and completes the <b><font color='#eb4f23'>%s</font></b> for %s, and enters the coupon numbers, you will be rewarded per complete.";
			this.doCopySuccess = "Contents copied.";
			this.totalSuccessInvite = "Total Invitations : ";
			this.total = "Total";
			this.cntUnit = "";
			this.earned = "received";
			this.earnedPerInvite = "per invitation";
			this.lastDeal = "Last chance";
			this.overseaOfferNoti = "You are about to participate in a non-IGAWorks powered ad. If you had downloaded the app before you will not recieve the reward. After completing the participation, it may take up to 2 hours to receive the reward depending on your network situation.Do you want to proceed?";
			this.share_error = "Falied to launch the app. Try with another app to share!";
			this.contactUs = "Advertisers/Affiliates";
			this.privacyPolicy = "Privacy Policy";
			this.remainQuantity = "[Remaining qty : %s]";
			this.notiTitle = "Notice";
			this.promotingCautionMessage = "If you get the reward illigally such as spreading false information, your reward will be reclaimed and the account will be suspended.";
			this.agree = "Agree";
			this.disagree = "Disagree";
			this.commonRewardType = "per launch";
			this.installRewardType = "per launch";
			this.loginRewardType = "per login";
			this.registrationRewardType = "per register";
			this.commonRewardSubType = "Install&Launch";
			this.installRewardSubType = "Install&Launch";
			this.loginRewardSubType = "Install&Login";
			this.registrationRewardSubType = "Install&Register";
			this.contactNotiMessage = "This menu is for affiliates only. If you have any inquiry click [here] to contact us.";
			this.faq = "FAQ";
			this.cancelVideoAd = "If you quit the video now, you will not recieve the reward. Are you sure you want to quit?";
			this.yes = "yes";
			this.no = "no";
			// The English body has no bracketed heading line, unlike the other sets, but keeps the
			// same five labelled lines, each ending with a colon, a space and a newline.
			this.contactEmailMessage = "adPOPcorn wants to be with you!\n\n*Company Name : \n*Contacting Person : \n*Contact No : \n*Email : \n*Contents : \n";
			this.goToFAQ = "Click the button below for more detail";
			this.checkVideoCampaign = "Falied to deliver the reward. Please try again.";
			this.offerwallGoogleADIDPolicy = "You agree that the Company collects your device identifier. (The info will not be used other than advertising purposes)";
			this.offerwallPersonalInfoPolicy = "You agree to our Privacy Policy, which your personal information will be provided to third party partner(s). (The info will not be used other than advertising purposes)";
			this.videoInfoLoadFailed = "Failed to load video ad properly. Please try again.";
			this.videoPlaybackGenericError = "An unknown error occurred. Please try again in a few minutes";
			this.videoPlaybackTimeoutError = "Server is busy. Please try again.";
			this.videoPlaybackIOError = "Network error occurred. Please check your network connection.";
			this.videoPlaybackUnsupportedError = "This video format is not supported on this device.";
			this.videoAppDownalod = "Free Download";
			this.videoAppLanding = "Learn More";
			this.error_exceed_participation_count_per_day = "You have exceeded the number of daily ad participation. Please try later.";
			this.resultMsg_999_1000 = "Daily Cap has been reached or the offer is no longer valid.";
			this.moreMenu = "See more";
			this.moreMenu_0 = "PlusLock Status";
			this.moreMenu_1 = "Run Campaign";
			this.moreMenu_2 = "About us";
			this.using = "In Use";
			this.noUsing = "Not In Use";
			this.lockHistoryNoti = "1 Reward when you reach to 100% Lockscreen gauge";
			this.lockHistoryTitle = "Adpopcorn cumulative Reward";
			this.offerwallHistoryTitle = "Campaign participation reward";
			this.plusLockInfoMessage = "Need more reward?\nTurn ON Plus Lock!";
			this.plusLockSubInfoMessage = "(Make sure 'ON' in your desired app to get reward!!)";
			this.plusLockStartMessage = "Get Started Now";
			this.plusLockStartDialogMessage = "You just start using \u2018Plus Lock\u2019, Lockscreen offerwall. Slide a Lockscreen to right or left to receive a reward.";
			this.plusLockEndDialogMessage = "If you turn OFF \u2018Plus Lock\u2019, you cannot receive additional reward any longer. Do you really want to turn OFF?";
			this.plusLockStartFailed = "We failed to turn on Plus Lock. Please try again later.";
			this.plusLockStopFailed = "We failed to turn off Plus Lock. Please try again later.";
			this.etc = "Etc";
			this.abusingMessage = "We\u2019ve detected the changing history of Google Advertising ID on your device. You are restricted to participate adPOPcorn offerwall from now on.";
			this.premium_tab = "Daily Reward";
			this.new_premium_install = "New Install";
			this.new_premium_execute = "New Activation";
			this.dailyPlay = "Daily playing";
			this.retentionApp = "Keep the App";
			this.openApp = "Open";
			this.receiveBonus = "Receive";
			this.executeBtn = "Activation";
			this.tomorrow = "Tomorrow:";
			// The (s) right after the placeholder lets one English sentence cover a singular or
			// plural reading without separate templates.
			this.premiumDesc = "Save %s(s) and get additional rewards everyday.";
			this.installDesc = "Please tap [Check] button after install.";
			this.executeDesc = "Activate the app after installation. (Only for new user)";
			// Same single %s as the other sets; minute(s) avoids choosing between singular and
			// plural in code.
			this.playingDesc = "Play the game more than %s minute(s) everyday.";
			this.retentionDesc = "Keep the application for extra rewards.";
			this.retentionConditionDesc = "(If you delete the app, reward will be eliminated)";
			this.participateTomorrow = "Please participate the campaign again, tomorrow.";
			this.permissionNotiTitle = "Notice";
			this.permissionNotiMessage = "adPOPcorn requires authorization to run Offerwall service.\nPlease go to 'Application Setting' and give an authorization.";
			this.acceptPermission = "Application Setting";
			this.showDetailBtn = "Details";
			this.permissionNotiForDeveloper = "Please check required authorizations to integrate adPOPcorn Offerwall.";
			this.featuredApp = "Featured Apps";
			this.myRewardInfo = "My Rewards";
			this.today = "Today";
			this.premium_total = "Total";
			this.dailyPlayDesc = "Play the game more than %s minutes everyday and get your reward.";
			this.retentionPlayDesc = "Keep the app on your smartphone and get your reward.";
			this.premiumCampaignCondition = "[Note] If you delete the app on your smartphone, you cannot participate further campaign.";
			// Unlike the other sets, this English value has no \n, so it comes out as one line of
			// text.
			this.premiumCampaignDesc = "Activate the app and participate the attendance event everyday from tomorrow.";
			this.check_advanced_install_type = "We will launch the App automatically to verify the proper installation.\nIt might take up to 5 minutes to give a reward depending on network connection. ";
			this.plusLockActivateMessage = "PlusLock requires authorization to run PlusLock service.\nPlease go to 'Application Setting' and give an authorization.";
			this.plusLockLoadingMessage = "Activating PlusLock Now.\nPlease wait for a minute.";
			this.videoDialogRewardNoti = "Reward will be given right after watching this video.";
			this.videoDialogAlert1 = "*Reward will be given only for initial play. Multiple play will not be counted. ";
			this.videoDialogAlert2 = "*In 3G/4G network connection, additional data fee will be charged according to your data plan. ";
			this.redirectCondition = "You can move to next page after watching the video.";
			this.replay = "Replay";
			this.download = "Download";
			this.goToPage = "Learn More";
			this.successToEarnReward = "%s is given.";
			// In the English set this field and videoInfoLoadFailed hold the same text, but they
			// remain separate fields, so changing one leaves the other as it is.
			this.errorJoinRewardVideoAd = "Failed to load video ad properly. Please try again.";
		}


	}
}
