/*
 * Tests the canteen screens against the backend's test data: the school list, and the Menu screen
 * for one school. A Menu shows one page per weekday and opens on today's page. Arrows on each page
 * move between pages and stop at both ends, and each day has a goûter block that swaps between two
 * texts when tapped. The page helper selects a page and lets the main looper run before the test
 * reads that page's views.
 */
package fr.zenvovia.pau;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;

/** Canteen menus: schools, a school's days, the arrows and the goûter. */
public class CanteenTest extends AppTest {

	@Test
	public void schoolsOpenTheirMenus() {
		Ecoles ecoles = open(Ecoles.class);
		ListView list = (ListView) ecoles.findViewById(R.id.ecoles_liste);
		// The test data has two schools. Tapping the second must pass node 63 as "NodeID" to the
		// screen it starts.
		assertEquals(2, list.getAdapter().getCount());
		tap(list, 1);
		assertEquals(63, next(ecoles).getIntExtra("NodeID", 0));
	}

	/**
	 * getItem returns the fragment object the adapter already holds, so its getView is the page
	 * being shown. settle runs the pending looper work so that view exists before it is read.
	 */
	static View page(ViewPager pager, int position) {
		pager.setCurrentItem(position);
		settle();
		return ((PagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	@Test
	public void menuOpensOnTodayAndItsArrowsStayWithinTheWeek() {
		Menu menu = open(Menu.class, "NodeID", 62);
		assertEquals("École du Centre", text(menu, R.id.top_title_texte1));
		ViewPager pager = (ViewPager) menu.findViewById(R.id.cantine_viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		// the days run from Monday to Friday; at the week-end no day is today and the last opens
		int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		assertEquals(Math.min(weekday, 4), pager.getCurrentItem());
		String date = ((TextView) page(pager, pager.getCurrentItem()).findViewById(R.id.menu_detail_date1)).getText().toString();
		// On a weekday, the page that opens must end with today's day of the month. On a week-end
		// the opened Friday page must not, since its day is a different one.
		assertEquals(weekday < 5, date.endsWith(" " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

		View first = page(pager, 0);
		assertEquals(View.GONE, first.findViewById(R.id.cantine_fleche_gauche).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.cantine_fleche_droite).getVisibility());
		// On the first page, stepping back must leave the pager at 0, and the same holds going
		// forward on the last page below. The view argument is not used, so null is enough.
		menu.MovePrevious(null);
		assertEquals(0, pager.getCurrentItem());
		first.findViewById(R.id.cantine_fleche_droite).performClick();
		assertEquals(1, pager.getCurrentItem());

		View last = page(pager, 4);
		assertEquals(View.GONE, last.findViewById(R.id.cantine_fleche_droite).getVisibility());
		menu.MoveNext(null);
		assertEquals(4, pager.getCurrentItem());
		last.findViewById(R.id.cantine_fleche_gauche).performClick();
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void gouterBlockSwapsItsTwoTexts() {
		Menu menu = open(Menu.class, "NodeID", 62);
		View day = page((ViewPager) menu.findViewById(R.id.cantine_viewpager), 0);
		View label = day.findViewById(R.id.menu_detail_gouter_texte1), gouter = day.findViewById(R.id.menu_detail_gouter_texte2);
		assertEquals(View.GONE, gouter.getVisibility());
		// Each tap swaps which of the two texts is visible: the first tap shows the goûter text
		// and hides the label, and the second tap restores the label.
		day.findViewById(R.id.menu_detail_gouter).performClick();
		assertEquals(View.VISIBLE, gouter.getVisibility());
		assertEquals(View.GONE, label.getVisibility());
		assertEquals("Pain et chocolat", ((TextView) gouter).getText().toString());
		day.findViewById(R.id.menu_detail_gouter).performClick();
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals(View.GONE, gouter.getVisibility());
	}
}
