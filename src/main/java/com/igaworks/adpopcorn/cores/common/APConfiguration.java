/*
 * Holds the network constants: one timeout value and the endpoint strings that request code
 * concatenates its parameters onto. Most endpoints come in pairs, one for a staging host and one
 * for a live host, and the caller picks which member of the pair to read, since nothing here
 * switches between them. Every field is static final and set from a literal, so Java inlines the
 * values into the classes that use them. Editing one therefore means recompiling those classes as
 * well.
 */
package com.igaworks.adpopcorn.cores.common;

/**
 * Serves only as a namespace with no instance state. Its nested classes are non-static inner
 * classes, which may still hold static final fields because each one is a compile-time constant,
 * so code reads them as APConfiguration.Route.NAME without creating any instance.
 */
public class APConfiguration {

	
	public class Http{
		/**
		 * The only value under Http. As a bare int it carries no unit of its own, so its meaning
		 * is set by whatever connection setting a caller passes it to.
		 */
		public static final int TimeOut = 3000;
	}
	
	/**
	 * Endpoint strings, where a name ending in _DEV targets a staging host and one ending in _LIVE
	 * targets the live host, and most pairs share the same path.
	 */
	public class Route {
	
		/**
		 * Pairs like this end at the operation name with no query string, so any parameters must
		 * travel some other way than appended text, unlike the entries that end in '?' or '='.
		 */
		public static final String GET_PREMIUM_CAMPAIGN_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/MediaService.svc/PremiumOffersBEQ";
		public static final String GET_PREMIUM_CAMPAIGN_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/MediaService.svc/PremiumOffersBEQ";
		
		/**
		 * Entries ending in '?q=' or '?authKey=' expect the caller to append one ready-made value
		 * directly. No separator or encoding is added here, so any encoding the value needs is the
		 * caller's job.
		 */
		public static final String GET_CAMPAIGN_HISTORY_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/OffersHistoryBEQ?q=";
		public static final String GET_CAMPAIGN_HISTORY_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/OffersHistoryBEQ?q=";
		
		/**
		 * Only a live form exists for this operation, so code running against staging has no
		 * matching constant to read.
		 */
		public static final String POST_CAMPAIGN_LIST_URL_LIVE_V2 = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/OffersBEQ";
		
		
		
		
		public static final String GET_PARTICIPATE_URL_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/Join?authKey=";
		public static final String GET_PARTICIPATE_URL_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/Join?authKey=";
		
		/**
		 * Entries ending in a bare '?' leave the whole query to the caller, who must build
		 * name=value pairs joined by '&'.
		 */
		public static final String GET_COMPLETE_APP_INTSTALL_URL_DEV = "http://staging.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteAppInstall?";
		public static final String GET_COMPLETE_APP_INTSTALL_URL_LIVE = "http://api.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteAppInstall?";
		
		public static final String GET_PARTICIPATIONINFO_URL_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/CheckParticipate?authKey=";
		public static final String GET_PARTICIPATIONINFO_URL_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/CheckParticipate?authKey=";
		
		/**
		 * These two reward endpoints break the naming style of the rest and exist only in live
		 * form. Both take a single value appended after 'q='.
		 */
		public static final String GetPendingRewardItemsURL = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/GetPendingClientReward?q=";
		public static final String CompletedRewardItemURL = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/CompletePendingClientReward?q=";
		
		
		public static final String GET_SOCIAL_CAMPAIGN_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/PromotingOffersBEQ";
		public static final String GET_SOCIAL_CAMPAIGN_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/PromotingOffersBEQ";
		
		public static final String GET_SOCIAL_CAMPAIGN_DETAIL_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/PromotingHostDetail?authkey=";
		public static final String GET_SOCIAL_CAMPAIGN_DETAIL_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/PromotingHostDetail?authkey=";

		/**
		 * In this group the staging and live forms share one host and differ only in a path
		 * segment, a staging-marked segment versus the plain one.
		 */
		public static final String CHECK_FAVORITE_AND_REWARD_DEV = "http://contents.tracker.example/offerwall/2/web/contents/view/StageSocial/FavoriteCheckAndReward?";
		public static final String CHECK_FAVORITE_AND_REWARD_LIVE = "http://contents.tracker.example/offerwall/2/web/contents/view/Social/FavoriteCheckAndReward?";

		public static final String GET_IS_SNS_FAVORITE_DEV = "http://contents.tracker.example/offerwall/2/web/contents/view/StageSocial/IsFavorite?";
		public static final String GET_IS_SNS_FAVORITE_LIVE = "http://contents.tracker.example/offerwall/2/web/contents/view/Social/IsFavorite?";

		public static final String GET_SNS_SERVICES_DEV = "http://contents.tracker.example/offerwall/2/web/contents/view/StageSocial/GetSNSServices?";
		public static final String GET_SNS_SERVICES_LIVE = "http://contents.tracker.example/offerwall/2/web/contents/view/Social/GetSNSServices?";
		
		/**
		 * These are page addresses rather than service calls. The staging form adds one extra path
		 * segment before the page name.
		 */
		public static final String CS_PAGE_DEV = "http://contents.vendor.example/CS/test/index.html?q=";
		public static final String CS_PAGE_LIVE = "http://contents.vendor.example/CS/index.html?q=";

		public static final String POST_CS_URL_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";
		public static final String POST_CS_URL_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";
		
		/**
		 * Only a live form is defined for opening the coupon window. The coupon, ranking and
		 * purchase pairs below pair a live host with a staging host on a different domain, so
		 * staging reaches a separate server altogether.
		 */
		public static final String OPEN_COUPON_WINDOW_LIVE = "http://live.tracker.example/offerwall/2/Web/contents/view/Coupon?queryString=";
		
		public static final String GET_COUPON_LIST_LIVE = "http://live.tracker.example/offerwall/2/api/media/MediaService.svc/GetCouponListByEncodedQuery?querystring=";
		public static final String GET_COUPON_LIST_DEV = "http://staging.vendor.example/offerwall/2/api/media/MediaService.svc/GetCouponListByEncodedQuery?querystring=";
		
		public static final String SHOW_MY_SOCIAL_RANKING_LIVE = "http://live.tracker.example/offerwall/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		public static final String SHOW_MY_SOCIAL_RANKING_DEV = "http://staging.vendor.example/offerwall/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		
		public static final String CHECK_PURCHASE_APP_LIVE = "http://live.tracker.example/offerwall/2/service/store/StoreService.svc/CheckPurchase?";
		public static final String CHECK_PURCHASE_APP_DEV = "http://staging.vendor.example/offerwall/2/service/store/StoreService.svc/CheckPurchase?";

		/**
		 * Both help-page entries end in 'lang=', so a language value is appended. The _NEW pair
		 * further down takes no parameter at all.
		 */
		public static final String FAQ = "https://s3-ap-northeast-1.amazonaws.com/static.tracker.example/Link/Offerwall_FAQ.html?lang=";
		public static final String PRIVATE_POLICY = "https://s3-ap-northeast-1.amazonaws.com/static.tracker.example/Link/PrivacyPolicy_EndUsersen.html?lang=";

		public static final String POST_DAILY_RETENTION_STOP_DEV = "http://staging.offerwall.example/ap/v3/sdk/media/MediaService.svc/PostDailyRetentionBEQ";
		public static final String POST_DAILY_RETENTION_STOP_LIVE = "http://api.offerwall.example/ap/v3/sdk/media/MediaService.svc/PostDailyRetentionBEQ";
		
		public static final String COMPLETE_PREMIUM_RETENTION_REWARD_DEV = "http://staging.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteDailyRetention?";
		public static final String COMPLETE_PREMIUM_RETENTION_REWARD_LIVE = "http://api.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteDailyRetention?";

		public static final String FAQ_NEW = "http://contents.vendor.example/Offerwall/FAQ.html";
		public static final String PRIVATE_POLICY_NEW = "http://contents.vendor.example/Offerwall/PrivacyPolicy_EndUsers.html";
		
		/**
		 * The video entries keep the DEV/LIVE pairing for loading, joining, completion and detail
		 * lookups. Parameter names differ in letter case between entries (authKey versus authkey),
		 * so keep each one exactly as written.
		 */
		public static final String LOAD_COMBINE_VIDEO_AD_DEV = "http://staging.offerwall.example/ap/v3/sdk/video/videoservice.svc/combinevideosbeq";
		public static final String LOAD_COMBINE_VIDEO_AD_LIVE = "http://api.offerwall.example/ap/v3/sdk/video/videoservice.svc/combinevideosbeq";
		
		public static final String JOIN_REWARD_VIDEO_AD_DEV = "http://staging.offerwall.example/ap/v3/sdk/video/videoservice.svc/joinrewardvideo?authKey=";
		public static final String JOIN_REWARD_VIDEO_AD_LIVE = "http://api.offerwall.example/ap/v3/sdk/video/videoservice.svc/joinrewardvideo?authKey=";
		
		public static final String GET_NATIVE_VIDEO_COMPLETE_REWARD_DEV = "http://staging.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo?";
		public static final String GET_NATIVE_VIDEO_COMPLETE_REWARD_LIVE = "http://api.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo?";
		
		public static final String GET_NATIVE_VIDEO_DETAIL_INFO_DEV = "http://staging.offerwall.example/ap/v3/sdk/video/videoservice.svc/GetRewardVideoInfo?authkey=";
		public static final String GET_NATIVE_VIDEO_DETAIL_INFO_LIVE = "http://api.offerwall.example/ap/v3/sdk/video/videoservice.svc/GetRewardVideoInfo?authkey=";
		
		
		public static final String AUTO_COMPLETE_CPI_DEV = "http://staging.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/completeappinstalllistener?";
		public static final String AUTO_COMPLETE_CPI_LIVE = "http://api.offerwall.example/ap/v3/cmm/conversion/conversionservice.svc/completeappinstalllistener?";
	
		}
	
	
	
}
