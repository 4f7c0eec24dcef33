// Stand-in for the common library's tracking facade: first-time-experience, retention, buy and
// purchase events and custom cohorts, handed to CommonFrameworkImpl, which sends them to the tracking
// stand-in. A purchase event carries orderID, productID, productName, price, quantity, currency and
// category, the same keys the JSON form reads.
package com.igaworks.adbrix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.util.Log;

import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;

public class IgawAdbrix {
	private static final String TAG = "IGAW_COMMON";

	/** A currency by its code as the app gives it (ISO 4217, e.g. "KRW", "USD"). */
	public static class Currency {
		private final String code;

		private Currency(String code) {
			this.code = code;
		}

		public static Currency getCurrencyByCurrencyCode(String code) {
			return code == null ? null : new Currency(code);
		}

		@Override
		public String toString() {
			return code;
		}
	}

	public static void firstTimeExperience(String name) {
		track("fte", name, null);
	}

	public static void firstTimeExperience(String name, String subName) {
		track("fte", name, subName);
	}

	public static void retention(String name) {
		track("retention", name, null);
	}

	public static void retention(String name, String subName) {
		track("retention", name, subName);
	}

	public static void buy(String name) {
		track("buy", name, null);
	}

	public static void buy(String name, String subName) {
		track("buy", name, subName);
	}

	public static void setCustomCohort(ADBrixInterface.CohortVariable cohort, String value) {
		CommonFrameworkFactory.getCommonFramework().setCustomCohort(cohort.name(), value);
	}

	public static void purchase(Context context, String orderId, String productId, String productName, double price, int quantity, Currency currency, String category) {
		List<PurchaseItemModel> items = new ArrayList<PurchaseItemModel>();
		items.add(new PurchaseItemModel(orderId, productId, productName, price, quantity, currency, category));
		purchase(context, items);
	}

	/** One purchase event per item; an empty list sends nothing. */
	public static void purchase(Context context, List<PurchaseItemModel> items) {
		CommonFrameworkImpl framework = CommonFrameworkFactory.getCommonFramework();
		for (PurchaseItemModel item : items) {
			JSONObject event = CommonFrameworkImpl.event("purchase", null, null);
			try {
				event.put("orderID", item.orderId);
				event.put("productID", item.productId);
				event.put("productName", item.productName);
				event.put("price", item.price);
				event.put("quantity", item.quantity);
				event.put("currency", item.currency == null ? null : item.currency.code);
				event.put("category", item.category);
			} catch (JSONException e) {
				Log.w(TAG, "purchase : " + e);
			}
			framework.track(event);
		}
	}

	/** purchaseDataJson: an array of objects with orderID, productID, productName, price, quantity, currency, category. */
	public static void purchase(Context context, String purchaseDataJson) {
		List<PurchaseItemModel> items = new ArrayList<PurchaseItemModel>();
		try {
			JSONArray array = new JSONArray(purchaseDataJson);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				items.add(new PurchaseItemModel(o.getString("orderID"), o.getString("productID"), o.getString("productName"),
						o.getDouble("price"), o.getInt("quantity"), Currency.getCurrencyByCurrencyCode(o.getString("currency")), o.getString("category")));
			}
		} catch (JSONException e) {
			Log.w(TAG, "purchase json not read : " + e);
			return;
		}
		purchase(context, items);
	}

	private static void track(String kind, String name, String subName) {
		CommonFrameworkFactory.getCommonFramework().track(CommonFrameworkImpl.event(kind, name, subName));
	}
}
