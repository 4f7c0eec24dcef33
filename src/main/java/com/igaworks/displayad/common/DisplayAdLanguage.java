/*
 * Keeps one shared instance whose three public strings stay null until setMessageByLocale fills
 * them from the default locale. getLanguageInstance only creates the instance, so
 * setMessageByLocale has to run before the strings are read.
 */
package com.igaworks.displayad.common;

import android.content.Context;

import java.util.Locale;

/**
 * Texts of the ending ad dialog, in the languages APLanguage has (Korean, Japanese, Chinese,
 * English for the rest).
 */
public class DisplayAdLanguage {
	private static DisplayAdLanguage languageInstance;

	public String finish_message;

	public String cancelBtn;

	public String okBtn;

	public static DisplayAdLanguage getLanguageInstance(Context context) {
		if (languageInstance == null) {
			languageInstance = new DisplayAdLanguage();
		}
		return languageInstance;
	}

	public void setMessageByLocale() {
		Locale loc = Locale.getDefault();
		String language = loc.getLanguage();
		if (language.contains("ko")) {
			finish_message = "앱을 종료하시겠습니까?";
			cancelBtn = "취소";
			okBtn = "종료";
		} else if (language.contains("ja")) {
			finish_message = "アプリを終了しますか？";
			cancelBtn = "キャンセル";
			okBtn = "終了";
		} else if (language.contains("zh") && loc.getCountry().equalsIgnoreCase("tw")) {
			finish_message = "確定要結束應用程式嗎？";
			cancelBtn = "取消";
			okBtn = "結束";
		} else if (language.contains("zh")) {
			finish_message = "确定要退出应用吗？";
			cancelBtn = "取消";
			okBtn = "退出";
		} else {
			finish_message = "Do you want to quit the app?";
			cancelBtn = "Cancel";
			okBtn = "Quit";
		}
	}
}
