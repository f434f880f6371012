/*
 * Stand-in for the T4J Twitter login library, a sign-in service that is not served by any
 * registry: never connected, and its login screen closes at once, cancelled.
 */
package com.telrilia.t4jtwitterlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class T4JTwitterLoginActivity extends Activity {

	public static boolean isConnected(Context context) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
