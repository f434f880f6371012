package fr.zenvovia.pau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.util.AQUtility;

import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app's screens against the stub backend (stubs/backend), which .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshCache() {
		// AQuery keeps its cache folder in a static: each test takes its own, so no answer is cached
		AQUtility.setCacheDir(null);
	}

	@After
	public void backendUp() {
		AbstractAjaxCallback.setReuseHttpClient(false);
	}

	/** Every request that AQuery sends from now on fails, as when the backend is down. */
	static void backendDown() throws Exception {
		DefaultHttpClient down = new DefaultHttpClient();
		down.addRequestInterceptor((request, context) -> {
			throw new IOException("backend down");
		});
		AbstractAjaxCallback.setReuseHttpClient(true);
		Field client = AbstractAjaxCallback.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, down);
	}

	/** Starts a screen with the given extras (name, value, ...) and waits for its requests. */
	static <T extends Activity> T open(Class<T> screen, Object... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			else intent.putExtra((String) extras[i], (String) extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Waits until AQuery has no request running and the main looper has run its callbacks. */
	static void settle() {
		int quiet = 0;
		for (int i = 0; i < 1000 && quiet < 3; i++) {
			ShadowLooper.idleMainLooper();
			boolean idle = AbstractAjaxCallback.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (quiet < 3) fail("the backend did not answer");
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void tap(ListView list, int position) {
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		settle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The screen shows the connection error, and its OK closes the screen. */
	static void assertConnectionError(Activity screen) {
		assertEquals("Problème de connexion", shadowOf(dialog()).getTitle());
		assertEquals(screen.getString(R.string.erreur_connexion), shadowOf(dialog()).getMessage());
		ok(dialog());
		assertTrue(screen.isFinishing());
	}
}
