package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (start.sh): launches the manifest's launcher activity under Robolectric, the app's
 * host here, against the stub backend, and prints what the home page shows. Not a test.
 */
public class Launcher extends AppTest {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(screen, start).setup().get();
		settle();
		System.out.println("Launched " + screen.getSimpleName() + ": " + home.getActionBar().getTitle());
		View content = home.findViewById(android.R.id.content);
		ViewPager pager = find(content, ViewPager.class);
		for (int i = 0; pager != null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			settle();
			Fragment page = ((PagerAdapter) pager.getAdapter()).getItem(i);
			System.out.println("  page " + (i + 1) + ": " + texts(page.getView()));
		}
		System.out.println("  links: " + texts(content));
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/** The texts shown in a view, outside pagers and the hidden side menu. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE || view instanceof ViewPager) return "";
		if (view instanceof TextView) return ((TextView) view).getText() + " | ";
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
