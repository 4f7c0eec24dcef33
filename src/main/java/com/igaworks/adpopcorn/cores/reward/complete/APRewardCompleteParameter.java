package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.util.IgawBase64;

public class APRewardCompleteParameter {

	
	private String sdkVersion = APUpdateLog.SDK_VERSION;
	private String completedRewardItemRequestUrl = null;
	
	private String media_key = null;
	private String secretKey = null;

	public APRewardCompleteParameter()  {
	}
	
	/**
	 * 	media_key와 secret key를 설정
	 * @param media_key 미디어키
	 * @param secretkey secret key
	 */
	public void setParameter(String media_key, String secretkey, Context context)  {
		// The context is not used. Both keys must be set before building a URL, or the text "null"
		// enters the signature and the query.
		this.media_key = media_key;
		this.secretKey = secretkey;
	}
	
	/**
	 * 리워드 지급 확정 요청 URL을 생성하는 메서드
	 * @param usn 유저고유값
	 * @param gusn 사용되지 않음
	 * @param cv CV값
	 * @param rewardKey 리워드키
	 * @param adid 구글 광고 ID
	 * @return RequestUrl값
	 * @throws Exception
	 */
	public String getCompletedRewardRequestURL(String usn, String gusn, String cv, String rewardKey, String adid) throws Exception 
	{
		String parameters = "media_key=%s&usn=%s&cv=%s&sign=%s&rkey=%s&version=%s&google_ad_id=%s";
		
		// The signed text is media_key, usn, cv and rewardKey joined in this order with no
		// separator. For example, "m1", "u2", "c3" and "r4" give "m1u2c3r4". gusn, version and
		// adid are not signed.
		String tempQueryString = media_key + usn + cv + rewardKey;
		String sign = APConfigHelper.getHmacParam(secretKey, tempQueryString);
		
		String q = String.format(parameters, media_key, usn, cv, sign, rewardKey, sdkVersion, adid);
		
		// The formatted query is Base64-encoded into the single q parameter. Values are not
		// URL-encoded before formatting.
		completedRewardItemRequestUrl = "https://api.reward-service.example/ap/v3/sdk/media/mediaservice.svc/CompletePendingClientReward?q=" + IgawBase64.encodeString(q); 
		
		return completedRewardItemRequestUrl;
	}	
}
