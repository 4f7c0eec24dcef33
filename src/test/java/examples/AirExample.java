/*
 * Drives the AIR extension's two FREFunctions through one scripted session. Each step prints a
 * header with Host.step and then issues calls through call(). call() wraps plain Java values as
 * FREObjects and passes them, with the single FREContext, to the function. The SDK reports back
 * through that context's statusEvents, which event() scans and Host.await polls. Activities the
 * SDK starts are built with Host.startNext and finished with Host.close. The step order matters:
 * the reward listener is set before openOfferwall, and showVideoAd waits for the load's status
 * event.
 */
package examples;

import static examples.Host.await;
import static examples.Host.step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.IgawCommon;
import com.igaworks.extension.adobeair.IgawAdbrixFunction;
import com.igaworks.extension.adobeair.IgawAdpopcornFunction;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/**
 * AIR's start: the extension's FREContext (the AIR app's activity, here in landscape) and each method
 * name the two FREFunctions know, called with FREObject arguments as ActionScript passes them. What
 * comes back is the status events (FREContext prints each one as it comes) and the requests the
 * stand-in got, tracking events included.
 */
@RunWith(StandInTestRunner.class)
@Config(qualifiers = "land")
public class AirExample {
	/**
	 * Assigned in run() before any call; call() and event() both read it, so neither may run
	 * before that.
	 */
	private FREContext fre;

	@Test
	public void run() throws Exception {
		AdServerStandIn standIn = Host.startStandIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		fre = new FREContext(activity);
		IgawAdpopcornFunction adpopcorn = new IgawAdpopcornFunction();
		IgawAdbrixFunction adbrix = new IgawAdbrixFunction();

		step("IgawAdpopcornFunction: setEventListener, setSensorLandscapeEnable(true), setOfferwall*Theme");
		// The first argument picks the method by name; the rest become that method's arguments.
		// Here there are none.
		call(adpopcorn, "setEventListener");
		call(adpopcorn, "setSensorLandscapeEnable", true);
		// Colours go in as int literals, so FREObject.newObject receives an Integer.
		call(adpopcorn, "setOfferwallTheme", 0x3366CC);
		call(adpopcorn, "setOfferwallRewardTheme", 0xCC3300);
		call(adpopcorn, "setOfferwallRewardCheckTheme", 0x0099FF);
		call(adpopcorn, "setOfferwallTextTheme", 0x202020);

		step("openOfferwall, then the user closes it");
		// The example app's manifest asks for client rewards, and the offerwall refuses to open
		// without a reward listener; the functions have no call for one, so the app's Java side sets it.
		IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
			@Override
			public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items) {
				Host.say("onGetRewardInfo(" + isSuccess + ", " + message + ", " + items.length + " items)");
			}

			@Override
			public void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String completedRewardKey) {
			}
		});
		call(adpopcorn, "openOfferwall");
		// Null when the SDK started no activity, so the offerwall printout is skipped rather than
		// failing.
		ActivityController<Activity> offerwall = Host.startNext(activity);
		if (offerwall != null) {
			System.out.println("  requested orientation: " + offerwall.get().getRequestedOrientation() + " (6: sensor landscape)");
			Host.printOfferwall(offerwall.get());
			Host.close(offerwall);
		}

		step("loadVideoAd, showVideoAd, then the user closes the video");
		call(adpopcorn, "loadVideoAd");
		// The prefix matches any status code beginning OnLoadVideoAd. The result of await is
		// ignored, so the run goes on after 5 s even if nothing came.
		await(5000, () -> event("OnLoadVideoAd"));
		call(adpopcorn, "showVideoAd");
		await(5000, () -> event("OnShowVideoAd"));
		// The video is expected as a started activity. Null means none was started and there is
		// nothing to close.
		ActivityController<Activity> video = Host.startNext(activity);
		if (video != null)
			Host.close(video);

		step("IgawAdbrixFunction: firstTimeExperience, retention, buy (with and without a sub-name), setCustomCohort");
		call(adbrix, "firstTimeExperience", "tutorial");
		// The two-argument form is the variant with a sub-name, here "level" then "3".
		call(adbrix, "firstTimeExperience", "level", "3");
		call(adbrix, "setCustomCohort", "COHORT_1", "gold");
		call(adbrix, "retention", "daily_login");
		call(adbrix, "retention", "stage", "clear");
		call(adbrix, "buy", "starter_pack");
		call(adbrix, "buy", "item", "sword");

		step("purchaseSingleProduct, purchaseMultipleProducts, purchaseListAsJson");
		// The arguments are order ID, product ID, name, price, quantity, currency and category.
		// 1.99 is boxed as a Double and 1 as an Integer.
		call(adbrix, "purchaseSingleProduct", "order1", "p1", "Sword", 1.99, 1, "USD", "weapon");
		List<Object> items = new ArrayList<Object>();
		items.add(item("order2", "p2", "Shield", 1200, 2, "KRW", "armor"));
		items.add(item("order2", "p3", "Gem pack", 3000, 1, "KRW", "gems"));
		// Passed as one List of Maps, each map shaped like an ActionScript object with the item()
		// properties.
		call(adbrix, "purchaseMultipleProducts", items);
		call(adbrix, "purchaseListAsJson", "[{\"orderID\":\"order3\",\"productID\":\"p4\",\"productName\":\"Potion\",\"price\":0.99,"
				+ "\"quantity\":3,\"currency\":\"EUR\",\"category\":\"items\"}]");
		// Tracking reaches AdServerStandIn later than the call returns. Waiting for the last
		// purchase's order ID ("order3") lets the printout below include all three purchases.
		await(3000, () -> standIn.requests().stream().anyMatch(r -> r.body.contains("order3")));

		step("the status events");
		for (String[] event : fre.statusEvents)
			System.out.println("  " + event[0] + " (" + event[1] + ")");
		Host.printRequests(standIn);
	}

	private void call(FREFunction function, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = FREObject.newObject(args[i]);
		// The FREObject returned by the function is ignored; only status events and requests are
		// inspected.
		function.call(fre, objects);
	}

	private boolean event(String prefix) {
		// statusEvents is a CopyOnWriteArrayList, so this loop is not disturbed by the SDK adding
		// events from another thread.
		for (String[] event : fre.statusEvents)
			if (event[0].startsWith(prefix))
				return true;
		return false;
	}

	/** One purchased item as ActionScript sends it: an object with these properties. */
	private static Map<String, Object> item(String orderId, String productId, String name, double price, int quantity, String currency, String category) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("orderID", orderId);
		item.put("productID", productId);
		item.put("productName", name);
		item.put("price", price);
		item.put("quantity", quantity);
		item.put("currency", currency);
		item.put("category", category);
		return item;
	}
}
