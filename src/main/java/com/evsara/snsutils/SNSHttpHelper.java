/*
 * Sends one asynchronous form POST with a new loopj client per call, converting the timeout from
 * seconds into the milliseconds that setTimeout expects.
 */
package com.evsara.snsutils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SNSHttpHelper {
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler, int timeoutSeconds)
	{
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(timeoutSeconds * 1000);
		client.post(url, params, handler);
	}
}
