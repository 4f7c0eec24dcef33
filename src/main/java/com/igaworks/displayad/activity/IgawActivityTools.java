/*
 * Shared helper, reached through a lazily created single instance, used by the ending-ad dialog.
 * It locks the screen orientation, appends an image-resizing script to HTML, opens browser and
 * email intents, sends impression requests, and creates, shows and hides a loading spinner. Intent
 * launches and spinner changes swallow their exceptions, so those failures are silent.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.net.DisplayAdNetController;

public class IgawActivityTools {
	
	private static String TAG = "IgawActivityTools";
	
	private static IgawActivityTools igawActivityTools;
	
	//instance class
	public static IgawActivityTools getActivityTools(){
		
		if(igawActivityTools == null)
			igawActivityTools = new IgawActivityTools();
		
		return igawActivityTools;
	}
	
	//화면 방향 설정 메소드
	public boolean setScreenConfiguration(Activity activity){
		//방향 판단 - portrait or landscape
		Configuration config = activity.getResources().getConfiguration();
		
		boolean isLandScape = false;
		
		IgawDisplayAdSpotController adSpotController = IgawDisplayAdSpotController.getSDKInstance();
		
		switch(config.orientation){
		case Configuration.ORIENTATION_LANDSCAPE:
			//api level 9 이상 - sensor landscape
			if(Build.VERSION.SDK_INT >= 9){
				if(adSpotController.isSensorLandscapeEnable())
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			
			isLandScape = true;
			break;
			
		case Configuration.ORIENTATION_PORTRAIT:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		
		return isLandScape;
	}
	
	//html scailing webview
	public String resizeImage(String html){
		//webData scaling
		StringBuffer scriptStr = new StringBuffer(html);
		scriptStr.append("<script>");
		scriptStr.append("(function(){var b=document.body.clientWidth,c=document.body.clientHeight,a=document.querySelector('a img');a.style.width=b;a.style.height=c})();");
		scriptStr.append("</script>");
				
		return scriptStr.toString();
	}
	
	//인터스티셜 캠페인 이미지 클릭시 실행
	public void clickCampaign(String landingUrl, Context context){
		try{
			if(landingUrl != null && landingUrl.length() > 0 ){
				Intent openBrowser = new Intent(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(landingUrl);
				openBrowser.setData(uri);
				context.startActivity(openBrowser);
			}
		} catch(Exception e){}
	}
	
	//CS 메일 클릭
	public void sendCSEmailIntent(Context context){

		try {
			String message = APLanguage.getLanguageInstance(context).contactEmailMessage;
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_TEXT, message);
			i.setData(Uri.parse("mailto:help@support.example"));
			context.startActivity(i);
		} catch (Exception e) {
		}
	}
	
	//Impression url 호출
	public void clickImpression(String impressionUrl, DisplayAdNetController controller){
		
		if(impressionUrl != null && impressionUrl.length() > 4 &&  controller != null){
			controller.sendRequest(6, impressionUrl, null);
		}
	}
	
	
	/**
	 * Returns null when the context is null or the scale is zero; otherwise a large spinner 100
	 * design units square.
	 */
	public ProgressBar makeProgressBar(Double widthScale, Context context){
		ProgressBar returnBar = null;
		
		if(context != null && widthScale != 0.0){
			returnBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
			
			LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int)(100 * widthScale), (int)(100 * widthScale));
			returnBar.setLayoutParams(barParams);
		}

		return returnBar;
	}
	
	public void showProgressDialog(ProgressBar progressBar){
		try{
			progressBar.setVisibility(View.VISIBLE);
		} catch(Exception e){}
	}
	
	/**
	 * Uses INVISIBLE, so the spinner keeps its space in the layout after it is hidden.
	 */
	public void dismissProgressDialog(ProgressBar progressBar){
		try{
			progressBar.setVisibility(View.INVISIBLE);
		} catch(Exception e){}
	}
}
