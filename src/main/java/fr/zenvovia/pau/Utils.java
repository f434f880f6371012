package fr.zenvovia.pau;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Calendar;

/**
 * Screen size tests, the HTML page around a content fragment, and the bounds of the agenda's
 * ranges. Each bound is a new Calendar; the one passed in is left as it is.
 */
public class Utils {

	// Extra-large screens (10 inch tablets)
	public static boolean isTablet(Context context) {
		return screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	// Large screens (7 inch tablets)
	public static boolean isSmallTablet(Context context) {
		return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private static int screenSize(Context context) {
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	// Wraps an HTML fragment into a UTF-8 page for a WebView
	public static String getHTML(String contenu) {
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /></head><body>" + contenu + "</body></html>";
	}

	// The day of c, from 00:00:00 to 23:59:59
	public static Calendar firstOfDate(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		return d;
	}

	public static Calendar lastOfDate(Calendar c) {
		Calendar d = firstOfDate(c);
		d.add(Calendar.DAY_OF_MONTH, 1);
		d.add(Calendar.SECOND, -1);
		return d;
	}

	// The week of c, from Monday 00:00:00 to Sunday 23:59:59
	public static Calendar firstDayOfWeek(Calendar c) {
		Calendar d = firstOfDate(c);
		d.add(Calendar.DAY_OF_MONTH, -((d.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		return d;
	}

	public static Calendar lastDayOfWeek(Calendar c) {
		Calendar d = firstDayOfWeek(c);
		d.add(Calendar.DAY_OF_MONTH, 6);
		return lastOfDate(d);
	}

	// The week-end of that week, from Saturday 00:00:00 to Sunday 23:59:59
	public static Calendar firstDayOfWeekEnd(Calendar c) {
		Calendar d = firstDayOfWeek(c);
		d.add(Calendar.DAY_OF_MONTH, 5);
		return d;
	}

	public static Calendar lastDayOfWeekEnd(Calendar c) {
		return lastDayOfWeek(c);
	}

	// The month of c, from the 1st 00:00:00 to its last day 23:59:59
	public static Calendar firstDayOfMonth(Calendar c) {
		Calendar d = firstOfDate(c);
		d.set(Calendar.DAY_OF_MONTH, 1);
		return d;
	}

	public static Calendar lastDayOfMonth(Calendar c) {
		Calendar d = firstOfDate(c);
		d.set(Calendar.DAY_OF_MONTH, d.getActualMaximum(Calendar.DAY_OF_MONTH));
		return lastOfDate(d);
	}
}
