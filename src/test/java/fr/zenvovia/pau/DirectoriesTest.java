/*
 * Tests the directory screens: the two top lists, the nested sub-lists, the directory page, the
 * standard page and the news page. It also checks the text size steps on phones and on extra-large
 * screens, and the connection error on failed requests. Most checks follow a tap to the intent it
 * starts. That intent must name the screen class, "NodeID" and "SuperTitre", and the helpers read
 * an absent node as 0 and an absent title as null.
 */
package fr.zenvovia.pau;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Infos pratiques, commerçants, the standard page, news, text size and connection errors. */
public class DirectoriesTest extends AppTest {

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.annuaires_liste);
	}

	/**
	 * Returns null when the tap started no screen, as a header row does.
	 */
	static Intent tapped(Activity screen, int position) {
		tap(list(screen), position);
		return next(screen);
	}

	static void assertOpens(Intent intent, Class<?> screen, int node, String superTitre) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(node, intent.getIntExtra("NodeID", 0));
		assertEquals(superTitre, intent.getStringExtra("SuperTitre"));
	}

	@Test
	public void infosPratiquesRouteRowsByType() {
		Annuaires annuaires = open(Annuaires.class);
		assertEquals(3, list(annuaires).getAdapter().getCount());
		// Rows go by their type: the first two open a sub-list carrying the row's own title as
		// "SuperTitre", and the third opens a page directly, with no "SuperTitre".
		assertOpens(tapped(annuaires, 0), AnnuairesN2.class, 300, "Services municipaux");
		assertOpens(tapped(annuaires, 1), AnnuairesN2.class, 310, "Associations");
		assertOpens(tapped(annuaires, 2), Annuaire.class, 320, null);

		AnnuaireCommercants commercants = open(AnnuaireCommercants.class);
		assertOpens(tapped(commercants, 0), AnnuairesN2.class, 211, "Alimentation");
		assertOpens(tapped(commercants, 1), Annuaire.class, 212, null);
	}

	@Test
	public void subListsNestBelowTheirHeader() {
		AnnuairesN2 services = open(AnnuairesN2.class, "NodeID", 300, "SuperTitre", "Services municipaux");
		assertEquals("Services municipaux", text(services, R.id.top_agenda_liste_title));
		assertEquals("Écoles et crèches", services.listItem.get(0).get("Titre"));
		// Row 0 is the header, which shows the "SuperTitre" and starts nothing when tapped. A
		// nested sub-list is titled by its own row, while a page below it keeps the parent's
		// "SuperTitre".
		assertNull(tapped(services, 0));
		assertOpens(tapped(services, 1), AnnuairesN2.class, 301, "Écoles et crèches");
		assertOpens(tapped(services, 2), Annuaire.class, 302, "Services municipaux");
		assertOpens(tapped(services, 3), Annuaire.class, 303, "Services municipaux");
		// a row without a title is listed as it is
		AnnuairesN2 associations = open(AnnuairesN2.class, "NodeID", 310, "SuperTitre", "Associations");
		assertEquals("Club de randonnée", associations.listItem.get(0).get("Titre"));
		assertEquals("", associations.listItem.get(1).get("Titre"));
	}

	@Test
	public void directoryPageShowsItsTitleAndContent() {
		Annuaire page = open(Annuaire.class, "NodeID", 302, "SuperTitre", "Services municipaux");
		assertEquals("Services municipaux", text(page, R.id.top_title_texte1));
		assertEquals("Médiathèque", text(page, R.id.actualite_titre));
		// The page's HTML goes to the WebView wrapped by Utils.getHTML, so the whole string must
		// equal the wrapped fragment.
		String html = shadowOf((WebView) page.findViewById(R.id.actualite_webview)).getLastLoadDataWithBaseURL().data;
		assertEquals(Utils.getHTML("<p>Ouverte du mardi au samedi, de 10h à 18h.</p>"), html);
		// opened from Annuaires or AnnuaireCommercants, without SuperTitre
		assertEquals("INFOS PRATIQUES", text(open(Annuaire.class, "NodeID", 320), R.id.top_title_texte1));
	}

	@Test
	public void standardPageShowsTheLegalNotice() {
		PageStandard page = open(PageStandard.class, "NodeID", 119);
		assertEquals("MENTIONS LÉGALES", page.getActionBar().getTitle());
		assertEquals("Mentions légales", text(page, R.id.top_title_texte1));
		// The standard page puts its content into a TextView, not a WebView, so the text is read
		// directly.
		assertTrue(text(page, R.id.evenement_contenu).startsWith("Éditeur : Ville de Pau"));
	}

	@Test
	public void newsPageShowsItsContentAndSharesItsLink() {
		Actualite news = open(Actualite.class, "NodeID", 400);
		assertEquals("Travaux sur le boulevard", text(news, R.id.actualite_titre));
		// The news page hides the title block above its content.
		assertFalse(shown(news, R.id.top_title_titles));
		assertTrue(shadowOf((WebView) news.findViewById(R.id.actualite_webview)).getLastLoadDataWithBaseURL().data.contains("fermé à la circulation"));
		shadowOf(news).clickMenuItem(R.id.action_share);
		// Sharing goes through a chooser, so the link and the title are on the inner intent held
		// in EXTRA_INTENT.
		Intent share = next(news).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.pau.fr/actualites/400", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Travaux sur le boulevard", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * Clicks each menu item in turn and records "title text size/WebView default font size" after
	 * each click, separated by spaces.
	 */
	static String sizes(CustomActivity page, int... steps) {
		StringBuilder sizes = new StringBuilder();
		TextView title = (TextView) page.findViewById(R.id.actualite_titre);
		WebView web = (WebView) page.findViewById(R.id.actualite_webview);
		for (int step : steps) {
			shadowOf(page).clickMenuItem(step);
			sizes.append((int) title.getTextSize()).append('/').append(web.getSettings().getDefaultFontSize()).append(' ');
		}
		return sizes.toString().trim();
	}

	@Test
	public void textSizeStepsStateByState() {
		int more = R.id.action_fontmore, less = R.id.action_fontless;
		Annuaire page = open(Annuaire.class, "NodeID", 302);
		// The title moves by 10 at each step, up to 40 and down to 10. The WebView size follows it
		// but stays at 30 when the title reaches 40, so the sequence from a phone starts at 30/30
		// after the first increase.
		assertEquals("30/30 40/30 20/20 10/10 20/20 30/30", sizes(page, more, more, less, less, more, more));
		Evenement event = open(Evenement.class, "NodeID", 101, "Type", "une");
		shadowOf(event).clickMenuItem(less);
		// On the event page the same action resizes the content text, which is 10 after one
		// decrease.
		assertEquals(10, (int) ((TextView) event.findViewById(R.id.evenement_contenu)).getTextSize());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void textSizeDoublesOnTablets() {
		// The "xlarge" qualifier makes Utils.isTablet true. One increase then gives a title of 60,
		// twice the phone's 30, while the WebView stays at 30.
		assertEquals("60/30", sizes(open(Actualite.class, "NodeID", 400), R.id.action_fontmore));
	}

	@Test
	public void failingRequestsShowTheConnectionErrorAndClose() throws Exception {
		// Node 9999 is unknown to the backend, so each of these screens must show the connection
		// error and close. The event page is checked with every request failing instead.
		assertConnectionError(open(PageStandard.class, "NodeID", 9999));
		assertConnectionError(open(Annuaire.class, "NodeID", 9999));
		assertConnectionError(open(Menu.class, "NodeID", 9999));
		backendDown();
		assertConnectionError(open(Evenement.class, "NodeID", 101, "Type", "une"));
	}
}
