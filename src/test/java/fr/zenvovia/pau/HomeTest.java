package fr.zenvovia.pau;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home page, the side menu, preferences and the footer links. */
public class HomeTest extends AppTest {

	@Test
	public void homeShowsTheAlaUneEventsAsPages() {
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		MainActivity home = start.get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		View page = ((PagerAdapter) pager.getAdapter()).getItem(1).getView();
		assertEquals("Concert de Noël", ((TextView) page.findViewById(R.id.home_une_titre)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.home_une_date)).getText().toString().startsWith("Le "));
		assertTrue(((ImageView) page.findViewById(R.id.home_une_image)).getDrawable() instanceof BitmapDrawable);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// recreated by the system (a rotation), the pages keep their event
		start.recreate();
		settle();
		assertEquals("Festival des arts de la rue", text(start.get(), R.id.home_une_titre));
	}

	@Test
	public void homeWithTheBackendDownShowsTheConnectionError() throws Exception {
		backendDown();
		assertConnectionError(open(MainActivity.class));
	}

	static ListView menu(MenuActivity screen) {
		return ((SampleListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
	}

	@Test
	public void sideMenuRowsOpenTheirScreens() {
		Class<?>[] screens = { null, Actualites.class, Agenda.class, PlanInteractif.class, Annuaires.class, PageStandard.class };
		MainActivity home = open(MainActivity.class);
		for (int row = 1; row < screens.length; row++) {
			tap(menu(home), row);
			assertEquals(screens[row].getName(), next(home).getComponent().getClassName());
		}
		assertFalse(home.isFinishing());
		Agenda agenda = open(Agenda.class);
		tap(menu(agenda), 5);
		assertTrue(agenda.isFinishing());
		Intent mentions = next(agenda);
		assertEquals(PageStandard.class.getName(), mentions.getComponent().getClassName());
		assertEquals(119, mentions.getIntExtra("NodeID", 0));
	}

	@Test
	public void upButtonTogglesTheMenuAndAccueilClosesItAtHome() {
		MainActivity home = open(MainActivity.class);
		shadowOf(home).clickMenuItem(android.R.id.home);
		assertTrue(home.getSlidingMenu().isMenuShowing());
		tap(menu(home), 0);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertFalse(home.isFinishing());
		assertNull(next(home));
	}

	@Test
	public void theCurrentScreensRowIsHighlighted() {
		Agenda agenda = open(Agenda.class);
		ListView list = menu(agenda);
		TextView agendaRow = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.row_title);
		TextView uneRow = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.row_title);
		assertEquals("L'AGENDA", agendaRow.getText().toString());
		assertEquals(Color.WHITE, agendaRow.getCurrentTextColor());
		assertNotEquals(Color.WHITE, uneRow.getCurrentTextColor());
	}

	@Test
	public void footerLinksOpenTheLegalNoticeAndTheVendorSite() {
		MainActivity home = open(MainActivity.class);
		home.findViewById(R.id.footer_mentions).performClick();
		assertEquals(119, next(home).getIntExtra("NodeID", 0));
		home.findViewById(R.id.footer_credits).performClick();
		Intent site = next(home);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://vendor.example", site.getDataString());
	}

	@Test
	public void preferencesKeepTheSwitchAndEmptyTheCaches() throws Exception {
		MainActivity home = open(MainActivity.class);
		assertTrue(BitmapAjaxCallback.isMemoryCached("http://www.pau.fr/images/festival.png"));
		home.findViewById(R.id.home_preferences).performClick();
		assertEquals(Preferences.class.getName(), next(home).getComponent().getClassName());

		Preferences preferences = open(Preferences.class);
		Switch notifs = (Switch) preferences.findViewById(R.id.switch1);
		assertTrue(notifs.isChecked());
		notifs.performClick();
		assertFalse(preferences.getSharedPreferences().getBoolean("notifs", true));
		assertFalse(((Switch) open(Preferences.class).findViewById(R.id.switch1)).isChecked());

		// as when the app comes back straight onto this screen, AQuery has no cache folder yet
		AQUtility.setCacheDir(null);
		File cached = new File(new File(preferences.getCacheDir(), "aquery"), "old");
		cached.getParentFile().mkdirs();
		try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
			file.setLength(4000000);
		}
		preferences.findViewById(R.id.button1).performClick();
		assertEquals("Vider les caches", shadowOf(dialog()).getTitle());
		assertFalse(BitmapAjaxCallback.isMemoryCached("http://www.pau.fr/images/festival.png"));
		for (int i = 0; i < 100 && cached.exists(); i++) Thread.sleep(20);
		assertFalse(cached.exists());

		preferences.findViewById(R.id.footer_mentions).performClick();
		Intent mentions = next(preferences);
		assertEquals(PageStandard.class.getName(), mentions.getComponent().getClassName());
		assertEquals(119, mentions.getIntExtra("NodeID", 0));
	}
}
