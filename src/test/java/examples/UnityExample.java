/*
 * Calls IgawAdpopcornUnity's static methods in sequence, with a plain activity set as
 * UnityPlayer.currentActivity before any of them. Messages pile up in UnityPlayer.sentMessages as
 * {object, method, message}, and sent() counts them by method. The reward step turns each
 * OnGetRewardInfoForUnity message into a didGiveRewardItem call. It then waits for at least as
 * many OnDidGiveRewardItemRequestResultForUnity messages as calls made. Dialogs for the banner and
 * the promotion are closed in turn, each excluding the one before.
 */
package examples;

import static examples.Host.await;
import static examples.Host.step;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.igaworks.adpopcorn.IgawAdpopcornUnity;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.unity3d.player.UnityPlayer;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/**
 * Unity's start: the game's activity as UnityPlayer.currentActivity, and each static method of
 * IgawAdpopcornUnity as the C# side calls it. What comes back is the Unity messages
 * (UnityPlayer.UnitySendMessage prints each one as it comes) and the requests the stand-in got.
 */
@RunWith(StandInTestRunner.class)
public class UnityExample {

	@Test
	public void run() throws Exception {
		AdServerStandIn standIn = Host.startStandIn();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;

		step("setUnityPlatform");
		IgawAdpopcornUnity.setUnityPlatform();
		System.out.println("  APConstant.isUnity = " + APConstant.isUnity);

		step("setOfferwallThemeColor, ...RewardThemeColor, ...RewardCheckThemeColor, ...TextThemeColor");
		IgawAdpopcornUnity.setOfferwallThemeColor("#3366CC");
		IgawAdpopcornUnity.setOfferwallRewardThemeColor("#CC3300");
		IgawAdpopcornUnity.setOfferwallRewardCheckThemeColor("#0099FF");
		IgawAdpopcornUnity.setOfferwallTextThemeColor("#202020");
		// Reads the shared theme back to print the ints that the four colour strings were parsed
		// into.
		AdPOPcornStyler.ThemeStyle theme = AdPOPcornStyler.themeStyle;
		System.out.println("  themeStyle: " + Integer.toHexString(theme.themeColor) + " " + Integer.toHexString(theme.rewardThemeColor)
				+ " " + Integer.toHexString(theme.rewardCheckThemeColor) + " " + Integer.toHexString(theme.textThemeColor));

		step("setIgawRewardServerReceiver, setAdpopcornOfferwallEventListener, setSensorLandscapeEnable(false)");
		IgawAdpopcornUnity.setIgawRewardServerReceiver();
		IgawAdpopcornUnity.setAdpopcornOfferwallEventListener();
		IgawAdpopcornUnity.setSensorLandscapeEnable(false);

		step("openOfferwall, then the player closes it (its start asks for pending rewards)");
		IgawAdpopcornUnity.openOfferwall();
		ActivityController<Activity> offerwall = Host.startNext(game);
		if (offerwall != null) {
			Host.printOfferwall(offerwall.get());
			// Waits while the offerwall is still open, because its start triggers the reward info
			// request.
			await(5000, () -> sent("OnGetRewardInfoForUnity") > 0);
			Host.close(offerwall);
		}

		step("didGiveRewardItem(cv, rewardkey) for each OnGetRewardInfoForUnity message");
		int confirmations = 0;
		for (String[] message : UnityPlayer.sentMessages) {
			if (message[1].equals("OnGetRewardInfoForUnity")) {
				// Prefixing "?" makes the message parse as a query string. For example,
				// "cv=c1&rewardkey=k1" gives cv "c1" and rewardkey "k1".
				Uri reward = Uri.parse("?" + message[2]);
				IgawAdpopcornUnity.didGiveRewardItem(reward.getQueryParameter("cv"), reward.getQueryParameter("rewardkey"));
				confirmations++;
			}
		}
		// Copied to a final local so the lambda can read it. With zero confirmations the wait
		// below returns at once.
		final int asked = confirmations;
		await(5000, () -> sent("OnDidGiveRewardItemRequestResultForUnity") >= asked);

		step("openBanner(\"ck_install_01\"), then the player closes the campaign");
		IgawAdpopcornUnity.openBanner("ck_install_01");
		// Kept so the promotion step waits for a dialog other than the banner's.
		Dialog shown = Host.closeDialog(null);

		step("openPromotion, then the player closes it");
		IgawAdpopcornUnity.openPromotion();
		Host.closeDialog(shown);

		step("the Unity messages");
		for (String[] message : UnityPlayer.sentMessages)
			System.out.println("  " + message[0] + "." + message[1] + "(\"" + message[2] + "\")");
		Host.printRequests(standIn);
	}

	private static int sent(String method) {
		int count = 0;
		for (String[] message : UnityPlayer.sentMessages)
			if (message[1].equals(method))
				count++;
		return count;
	}
}
