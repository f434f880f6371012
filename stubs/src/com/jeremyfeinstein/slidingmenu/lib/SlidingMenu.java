/*
 * Stand-in for the SlidingMenu library's SlidingMenu, which is not served by any registry: a
 * frame over the screen's content that holds the menu view; toggle shows or hides it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context) {
		super(context);
		// opaque, so that the menu hides the content under it
		setBackgroundColor(Color.DKGRAY);
		setVisibility(GONE);
	}

	public void setMenu(View menu) {
		removeAllViews();
		addView(menu);
	}

	public void toggle() {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	// No swipe gesture opens this stand-in, so the touch mode changes nothing.
	public void setTouchModeAbove(int mode) {
	}
}
