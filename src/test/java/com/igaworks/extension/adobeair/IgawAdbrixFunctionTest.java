/*
 * Drives IgawAdbrixFunction as the AIR runtime would: call wraps each argument as an FREObject,
 * and the first argument names the action. Tracking events, cohorts and purchases must arrive at
 * the tracking path of AdServerStandIn as JSON bodies, in the order they were sent. events(count)
 * gathers them from all recorded requests and waits up to 5 s.
 */
package com.igaworks.extension.adobeair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J14-J16: the AIR tracking calls reach the tracking stand-in as JSON events, in order. */
@RunWith(StandInTestRunner.class)
public class IgawAdbrixFunctionTest {
	private AdServerStandIn standIn;
	private FREContext fre;

	@Before
	public void setUp() {
		standIn = AdServerStandIn.start();
		standIn.clear();
		// FREContext is built over a live activity, so the function has a context to work with.
		fre = new FREContext(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void eventsReachTrackingWithAndWithoutSubName() throws Exception {
		call("firstTimeExperience", "tutorial");
		call("firstTimeExperience", "level", "3");
		call("retention", "daily", "login");
		call("buy");	// no activity argument: an event with an empty name
		List<JSONObject> events = events(4);
		// A missing subName is passed as null, and optString's null fallback makes that mean the
		// event has no "sub" key.
		assertEvent(events.get(0), "fte", "tutorial", null);
		assertEvent(events.get(1), "fte", "level", "3");
		assertEvent(events.get(2), "retention", "daily", "login");
		assertEvent(events.get(3), "buy", "", null);
	}

	@Test
	public void cohortTravelsWithNextEventAndUnknownNameIsCaught() throws Exception {
		call("setCustomCohort", "COHORT_2", "gold");
		call("setCustomCohort", "PLATINUM", "x");	// no such CohortVariable: the AIR code's catch logs it
		// The cohort set above is not sent alone; it comes with this retention event as a "cohort"
		// object.
		call("retention", "daily");
		JSONObject cohort = events(1).get(0).getJSONObject("cohort");
		assertEquals("gold", cohort.getString("COHORT_2"));
		assertFalse(cohort.has("PLATINUM"));
	}

	@Test
	public void purchasesReachTrackingWithTheirFields() throws Exception {
		call("purchaseMultipleProducts", Collections.emptyList());	// sends nothing, so the single one comes first
		call("purchaseSingleProduct", "o1", "p1", "Sword", 1.5, 2, "USD", "weapon");
		List<Object> items = new ArrayList<Object>();
		items.add(item("o2", "p2", "Shield", 3.0, 1, "KRW", "armor"));
		items.add(item("o2", "p3", "Helmet", 2.0, 4, "KRW", "armor"));
		// Two items give two events, in list order.
		call("purchaseMultipleProducts", items);
		// The JSON string form gives the same fields as the map form.
		call("purchaseListAsJson", "[{\"orderID\":\"o4\",\"productID\":\"p4\",\"productName\":\"Gem\",\"price\":0.99,"
				+ "\"quantity\":5,\"currency\":\"EUR\",\"category\":\"gems\"}]");
		List<JSONObject> events = events(4);
		assertPurchase(events.get(0), "o1", "p1", "Sword", 1.5, 2, "USD", "weapon");
		assertPurchase(events.get(1), "o2", "p2", "Shield", 3.0, 1, "KRW", "armor");
		assertPurchase(events.get(2), "o2", "p3", "Helmet", 2.0, 4, "KRW", "armor");
		assertPurchase(events.get(3), "o4", "p4", "Gem", 0.99, 5, "EUR", "gems");
	}

	private void call(Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = FREObject.newObject(args[i]);
		new IgawAdbrixFunction().call(fre, objects);
	}

	/**
	 * A map with the keys that each purchase event must show.
	 */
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

	/** Waits up to 5 s for count events at the tracking stand-in; returns those it got, in order. */
	private List<JSONObject> events(int count) throws Exception {
		// The list is rebuilt from every recorded request on each pass, so it follows the recorded
		// order, and it can hold more than count.
		long end = System.currentTimeMillis() + 5000;
		List<JSONObject> events = new ArrayList<JSONObject>();
		while (events.size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			events.clear();
			for (AdServerStandIn.Request request : standIn.requests()) {
				if (request.path.equals("/tracking/events") && request.host.startsWith("tracking.example"))
					events.add(new JSONObject(request.body));
			}
		}
		assertTrue("tracking events: " + events, events.size() >= count);
		return events;
	}

	private static void assertEvent(JSONObject event, String kind, String name, String subName) throws Exception {
		assertEquals(kind, event.getString("kind"));
		assertEquals(name, event.getString("name"));
		// With a null fallback, an absent "sub" reads as null, which matches the null expected for
		// events without a sub name.
		assertEquals(subName, event.optString("sub", null));
	}

	private static void assertPurchase(JSONObject event, String orderId, String productId, String name, double price, int quantity, String currency, String category) throws Exception {
		assertEquals("purchase", event.getString("kind"));
		assertEquals(orderId, event.getString("orderID"));
		assertEquals(productId, event.getString("productID"));
		assertEquals(name, event.getString("productName"));
		// Delta 0 demands an exact match of the price.
		assertEquals(price, event.getDouble("price"), 0);
		assertEquals(quantity, event.getInt("quantity"));
		assertEquals(currency, event.getString("currency"));
		assertEquals(category, event.getString("category"));
	}
}
