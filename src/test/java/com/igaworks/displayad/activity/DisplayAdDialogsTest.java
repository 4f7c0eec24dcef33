/*
 * Builds PopupAdDialog and EndingAdDialog directly, from parsed or hand-made campaigns, and looks
 * at their views through adFrame and awaitMain from IgawInterstitialSpotTest. The popup must load
 * its image and close button, open the RedirectURL on a click and close on the close button. The
 * ending dialog must count exactly one impression and send each button to the right listener. Web
 * content containing '#' and '%' must reach both dialogs' WebViews with nothing lost.
 */
package com.igaworks.displayad.activity;

import static com.igaworks.displayad.core.IgawInterstitialSpotTest.adFrame;
import static com.igaworks.displayad.core.IgawInterstitialSpotTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.TextView;

import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.model.NetworkInfoModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

@RunWith(StandInTestRunner.class)
public class DisplayAdDialogsTest {
	/**
	 * One image campaign with impression and redirect URLs; both the PopUp and the Ending spot
	 * types are parsed from it.
	 */
	private static final String CAMPAIGNS = "{\"Result\":true,\"CampaignList\":[{\"AdNetworkName\":\"IGAW\",\"Key\":\"d1\",\"IsWebContent\":false,"
			+ "\"ImageList\":[{\"ImageURL\":\"https://assets.example/images/da_ad.png\",\"Width\":600,\"Height\":900}],"
			+ "\"ImpressionURL\":\"http://ads.example/DA/Tracking/DAImpression?ckey=d1\",\"RedirectURL\":\"http://ads.example/DA/Tracking/DAClick?ckey=d1\"}]}";
	private static final int THEME = android.R.style.Theme_Translucent_NoTitleBar;
	/**
	 * Started when each test instance is built, and cleared in setUp so that counts and lookups
	 * see only this test's requests.
	 */
	private final AdServerStandIn standIn = AdServerStandIn.start();
	private Activity activity;

	@Before
	public void setUp() {
		standIn.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void popupAdDialogShowsTheImageAndCloseButtonAndOpensTheRedirectURL() throws Exception {
		// The same JSON fills the popup list for "PopUp" and the ending list for "Ending".
		NetworkInfoModel spot = DisplayAdJSON2Converter.convertNetworkInfo(CAMPAIGNS, "PopUp", false);
		PopupAdDialog dialog = new PopupAdDialog(activity, THEME, spot.getPopupCampaignModelList().get(0), "https://assets.example/images/da_close.png");
		dialog.show();
		final ImageView image = (ImageView) adFrame(dialog).getChildAt(0);
		final ImageView close = (ImageView) adFrame(dialog).getChildAt(1);
		// Both images load asynchronously, so the clicks below are made only once both drawables
		// are set.
		awaitMain(() -> image.getDrawable() != null && close.getDrawable() != null);

		image.performClick();
		// The image click starts an activity whose data string is the campaign's RedirectURL.
		assertEquals("http://ads.example/DA/Tracking/DAClick?ckey=d1", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
		close.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void endingAdDialogCountsOneImpressionAndWiresItsButtons() throws Exception {
		NetworkInfoModel spot = DisplayAdJSON2Converter.convertNetworkInfo(CAMPAIGNS, "Ending", false);
		final List<String> clicks = new ArrayList<String>();
		EndingAdDialog dialog = new EndingAdDialog(activity, THEME, spot.getEndingPopupCampaignModelList(),
				v -> clicks.add("finish"), v -> clicks.add("cancel"));
		dialog.show();
		// After the first impression arrives, 300 ms more gives a duplicate impression time to
		// arrive before the count.
		standIn.await("DAImpression", 3000);
		Thread.sleep(300);
		assertEquals(1, standIn.requests().stream().filter(r -> r.endpoint().equals("DAImpression")).count());

		// content, then the dialog's root, then its third child is the bottom bar, which holds the
		// prompt text and then the button row.
		ViewGroup bottom = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		assertEquals("Do you want to quit the app?", ((TextView) bottom.getChildAt(0)).getText().toString());
		ViewGroup buttons = (ViewGroup) bottom.getChildAt(1);
		buttons.getChildAt(0).performClick();
		buttons.getChildAt(1).performClick();
		// The first button fires the cancel listener and the second the finish listener, which is
		// the reverse of the order they are passed to the constructor.
		assertEquals(Arrays.asList("cancel", "finish"), clicks);
	}

	@Test
	public void webContentWithHashAndPercentReachesBothDialogsWhole() throws Exception {
		// The '#' in the colour and the '%' in the width would cut short or corrupt a data URL
		// holding the text unescaped.
		String html = "<a href='http://ads.example/DA/Tracking/DAClick?ckey=d1'><img style='border:1px solid #ff0000;width:100%'></a>";
		InterstitialCampaignListModel campaign = new InterstitialCampaignListModel();
		campaign.setWebContent(true);
		campaign.setWebData(html);
		campaign.setImpressionURL("http://ads.example/DA/Tracking/DAImpression?ckey=d1");
		PopupAdDialog popup = new PopupAdDialog(activity, THEME, campaign, "https://assets.example/images/da_close.png");
		popup.show();
		EndingAdDialog ending = new EndingAdDialog(activity, THEME, new ArrayList<InterstitialCampaignListModel>(Arrays.asList(campaign)), null, null);
		ending.show();
		// 600 ms of looper time runs the page loads posted by both dialogs.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// The expected page is resizeImage of the same html, so the check is that nothing is lost
		// after that step.
		String page = IgawActivityTools.getActivityTools().resizeImage(html);
		assertEquals(page, loadedPage((WebView) adFrame(popup).getChildAt(0)));
		assertEquals(page, loadedPage((WebView) adFrame(ending).getChildAt(0)));
	}

	/** The page a WebView reads from its data URL: Base64 when so marked, else percent-encoded text ending at '#'. */
	private static String loadedPage(WebView web) throws Exception {
		ShadowWebView.LoadData data = Shadows.shadowOf(web).getLastLoadData();
		// For percent-encoded text, Uri.decode undoes the escapes, and a bare '#' would end the
		// page at the split, so equality holds only if the dialog escaped it.
		return "base64".equals(data.encoding) ? new String(Base64.decode(data.data, Base64.DEFAULT), "UTF-8") : Uri.decode(data.data.split("#")[0]);
	}
}
