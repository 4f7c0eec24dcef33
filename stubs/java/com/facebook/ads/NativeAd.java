// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads), with Image and Rating: only
// the getters the SDK reads. It answers no fill (error 1001), unless a test's own call to fill()
// gave its placement an ad; the answer comes on the main looper, as the network's does.
package com.facebook.ads;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
	private static final Map<String, JSONObject> fills = new HashMap<String, JSONObject>();

	private final String placementId;
	private AdListener listener;
	private JSONObject assets = new JSONObject();

	/**
	 * The test's own call: the next load of placementId delivers these assets, a JSON object with
	 * any of id, title, subtitle, socialContext, choicesLinkUrl, callToAction, body (strings),
	 * icon, cover, choicesIcon ({url, width, height}) and rating ({value, scale}).
	 */
	public static synchronized void fill(String placementId, String assetsJson) {
		try {
			fills.put(placementId, new JSONObject(assetsJson));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final JSONObject filled;
		// Nothing is fetched: the answer is only what fill() left for this placement, while the
		// network's loadAd requests the ad from its servers.
		synchronized (NativeAd.class) {
			filled = fills.remove(placementId);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (filled == null) {
					listener.onError(NativeAd.this, new AdError(1001, "No fill"));
				} else {
					assets = filled;
					listener.onAdLoaded(NativeAd.this);
				}
			}
		});
	}

	public String getId() {
		return assets.optString("id", null);
	}

	public String getAdTitle() {
		return assets.optString("title", null);
	}

	public String getAdSubtitle() {
		return assets.optString("subtitle", null);
	}

	public String getAdSocialContext() {
		return assets.optString("socialContext", null);
	}

	public String getAdChoicesLinkUrl() {
		return assets.optString("choicesLinkUrl", null);
	}

	public String getAdCallToAction() {
		return assets.optString("callToAction", null);
	}

	public String getAdBody() {
		return assets.optString("body", null);
	}

	public Image getAdIcon() {
		return Image.from(assets.optJSONObject("icon"));
	}

	public Image getAdCoverImage() {
		return Image.from(assets.optJSONObject("cover"));
	}

	public Image getAdChoicesIcon() {
		return Image.from(assets.optJSONObject("choicesIcon"));
	}

	public Rating getAdStarRating() {
		JSONObject rating = assets.optJSONObject("rating");
		return rating == null ? null : new Rating(rating.optDouble("value"), rating.optDouble("scale"));
	}

	public static class Image {
		private final String url;
		private final int width;
		private final int height;

		private Image(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		private static Image from(JSONObject image) {
			return image == null ? null : new Image(image.optString("url"), image.optInt("width"), image.optInt("height"));
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	public static class Rating {
		private final double value;
		private final double scale;

		private Rating(double value, double scale) {
			this.value = value;
			this.scale = scale;
		}

		public double getValue() {
			return value;
		}

		public double getScale() {
			return scale;
		}
	}
}
