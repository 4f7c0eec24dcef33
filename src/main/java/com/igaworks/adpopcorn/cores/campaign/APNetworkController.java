/*
 * Runs each request on a new thread, reads the body as UTF-8 and posts an APNetworkResultModel to
 * the main thread. The timeout flag is set only on a socket timeout, so listeners can tell a
 * timeout from other failures; those failures leave the response empty.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.model.APNetworkResultModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Like APAsyncTaskController: GETs firstUrlParam + secondUrlParam off the main thread and hands the
 * answer to the listener on the main thread. Request types: 24 video impression, 28 join reward
 * video, 29 customer-service inquiry.
 */
public class APNetworkController {

	private final String TAG = "APNetworkController";
	private Context context;
	/**
	 * Bound to the main looper, so listener callbacks land on the UI thread whatever thread called
	 * sendRequest.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public APNetworkController(Context context) {
		this.context = context;
	}

	public void sendRequest(final int requestType, final String firstUrlParam, final String secondUrlParam,
			final IAPNetEventListener iAPNetEventListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final APNetworkResultModel resultModel = new APNetworkResultModel();
				// Starts as an empty string, so a failed request still hands the listener a
				// response string.
				resultModel.setResponseString("");
				HttpURLConnection urlConnection = null;
				try {
					APLogger.Logging(context, TAG, "requestType = " + requestType + ", url = " + firstUrlParam + secondUrlParam, 3);
					// The two parts are joined with no separator, so the first must end exactly
					// where the second begins.
					urlConnection = (HttpURLConnection) new URL(firstUrlParam + secondUrlParam).openConnection();
					urlConnection.setConnectTimeout(APConfiguration.Http.TimeOut);
					urlConnection.setReadTimeout(APConfiguration.Http.TimeOut);
					StringBuilder sb = new StringBuilder();
					// getInputStream throws for HTTP statuses of 400 and above; that lands in the
					// generic catch and leaves the response empty.
					BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
					String line;
					// Lines are appended without their line breaks, so a multi-line body arrives
					// as one line.
					while ((line = rd.readLine()) != null)
						sb.append(line);
					rd.close();
					resultModel.setResponseString(sb.toString());
				} catch (SocketTimeoutException e) {
					resultModel.setTimeout(true);
				} catch (Exception e) {
					APLogger.Logging(context, TAG, e.toString(), 0);
				} finally {
					if (urlConnection != null)
						urlConnection.disconnect();
				}

				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// With a null listener the request still runs, but its result is dropped.
						if (iAPNetEventListener != null)
							iAPNetEventListener.onNetResponseListener(requestType, resultModel);
					}
				});
			}
		}).start();
	}
}
