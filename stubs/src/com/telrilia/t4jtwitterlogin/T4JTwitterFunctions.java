/*
 * Stand-in for the T4J Twitter library's posting functions, a sign-in service that is not served
 * by any registry: with no connection, every post fails.
 */
package com.telrilia.t4jtwitterlogin;

import android.app.Activity;
import android.content.Context;

public class T4JTwitterFunctions {

	public interface TwitterPostResponse {
		void OnResult(Boolean success);
	}

	public static void postToTwitter(Context context, Activity activity, String consumerKey, String consumerSecret, String message, TwitterPostResponse response) {
		response.OnResult(false);
	}
}
