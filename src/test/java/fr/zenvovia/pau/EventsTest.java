/*
 * Tests the event screens: the à la une list, the agenda's ranges and their lists, the event page
 * and the apps it hands its data to, and the map. The agenda tests rely on Utils's bounds for
 * today, this week, the week-end and this month. An event is listed when its dates overlap the
 * chosen range. Most checks read the intent a tap starts: "NodeID", "Type" (une, agenda or plan)
 * and "ExtraTitre" decide the event page's titles. They also cover which of its blocks are shown.
 */
package fr.zenvovia.pau;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.telrilia.t4jtwitterlogin.T4JTwitterLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** À la une, the agenda, the event page, its actions, the map, and the rules they rest on. */
public class EventsTest extends AppTest {

	@Test
	public void alaUneListsTheEventsAndOpensOne() {
		Actualites une = open(Actualites.class);
		ListView list = (ListView) une.findViewById(R.id.actualites_liste);
		assertEquals(3, list.getAdapter().getCount());
		// populateItems builds the row views, and settle waits for AQuery's image loads, so the
		// first row's ImageView must already hold a bitmap.
		shadowOf(list).populateItems();
		settle();
		assertEquals("Festival des arts de la rue", text(une, R.id.item_agenda_titre));
		assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.item_agenda_image)).getDrawable() instanceof BitmapDrawable);
		tap(list, 1);
		Intent event = next(une);
		assertEquals(102, event.getIntExtra("NodeID", 0));
		assertEquals("une", event.getStringExtra("Type"));
	}

	@Test
	public void agendaRangeListsItsEventsAndOpensOne() {
		Agenda agenda = open(Agenda.class);
		tap((ListView) agenda.findViewById(R.id.agenda_liste), 1);
		Intent range = next(agenda);
		// Row 1 of the agenda is the week-end range, which is passed on as the code "we" with its
		// heading.
		assertEquals("we", range.getStringExtra("Extra"));
		assertEquals("Ce week-end", range.getStringExtra("ExtraTitre"));

		AgendaN2 today = open(AgendaN2.class, "Extra", "soir", "ExtraTitre", "Aujourd'hui");
		ListView list = (ListView) today.findViewById(R.id.agenda_liste);
		assertEquals("Aujourd'hui", text(today, R.id.top_agenda_liste_title));
		tap(list, 0);
		// Row 0 of a range's list is its heading and starts nothing. Row 2 opens node 102 as
		// "agenda" and passes the range's heading on as "ExtraTitre".
		assertNull(next(today));
		tap(list, 2);
		Intent event = next(today);
		assertEquals(102, event.getIntExtra("NodeID", 0));
		assertEquals("agenda", event.getStringExtra("Type"));
		assertEquals("Aujourd'hui", event.getStringExtra("ExtraTitre"));
	}

	static List<String> titles(String range) {
		// The range code is passed as both "Extra" and "ExtraTitre", and only the list's titles
		// are kept for the checks.
		AgendaN2 screen = open(AgendaN2.class, "Extra", range, "ExtraTitre", range);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < screen.listItem.size(); i++) titles.add(screen.listItem.get(i).get("Titre"));
		return titles;
	}

	@Test
	public void agendaRangesKeepTheEventsThatOverlapThem() {
		// today: inside (Concert), across (Festival, Marché), starting in it (Exposition) and ending
		// in it (Fête) are kept; after it (Conférence, Salon) and ended before it (Brocante) are not
		List<String> today = titles("soir");
		assertTrue(today.containsAll(List.of("Concert de Noël", "Festival des arts de la rue", "Marché de Noël", "Exposition de photographies", "Fête de quartier")));
		assertFalse(today.contains("Conférence"));
		assertFalse(today.contains("Salon du livre"));
		assertFalse(today.contains("Brocante d'automne"));
		// For the week, the week-end and the month, the event running across today must stay,
		// while the one that ended before and the later one must fall out of each range.
		for (String range : new String[] { "semaine", "we", "mois" }) {
			List<String> titles = titles(range);
			assertTrue(range, titles.contains("Marché de Noël"));
			assertFalse(range, titles.contains("Brocante d'automne"));
			assertFalse(range, titles.contains("Salon du livre"));
		}
	}

	@Test
	public void eventPageShowsEveryGivenField() {
		Evenement event = open(Evenement.class, "NodeID", 101, "Type", "une");
		// Multi-line fields keep their line breaks, and the date ends with a line holding the
		// start time.
		assertEquals("Six jours de spectacles gratuits.\nCompagnies de cirque, de théâtre et de danse.", text(event, R.id.evenement_contenu));
		assertEquals("Gratuit\nAteliers : 5 €", text(event, R.id.evenement_prix_detail));
		assertTrue(text(event, R.id.evenement_date).endsWith("\n14h00"));
		assertEquals("Place Clemenceau, Pau", text(event, R.id.evenement_lieu));
		assertEquals("Tél : 05 59 00 00 01", text(event, R.id.evenement_numero));
		assertEquals("festival@arts.example", text(event, R.id.evenement_mail));
		assertEquals("www.arts.example", text(event, R.id.evenement_adresse));
		for (int id : new int[] { R.id.evenement_prix, R.id.evenement_contact, R.id.evenement_urlsite, R.id.evenement_itineraire, R.id.evenement_visuel_group }) {
			assertTrue(shown(event, id));
		}
		assertTrue(((ImageView) event.findViewById(R.id.evenement_visuel)).getDrawable() instanceof BitmapDrawable);
		// Type "une" sets both the top title and the action bar title to "À LA UNE". The event's
		// own title goes in the second line.
		assertEquals("À LA UNE", text(event, R.id.top_title_texte1));
		assertEquals("Festival des arts de la rue", text(event, R.id.top_title_texte2));
		assertEquals("À LA UNE", event.getActionBar().getTitle());
	}

	@Test
	public void eventPageFallsBackAndHidesWhatIsMissing() {
		assertEquals("Chants de Noël par la chorale de la ville.", text(open(Evenement.class, "NodeID", 102, "Type", "une"), R.id.evenement_contenu));
		// For an agenda event, the action bar shows "ExtraTitre" in capitals and the top title is
		// "L'AGENDA". The price and route blocks are hidden when the event has no data for them,
		// while the phone number stays.
		Evenement expo = open(Evenement.class, "NodeID", 104, "Type", "agenda", "ExtraTitre", "Ce mois-ci");
		assertEquals("Cent ans de photographies de la ville.", text(expo, R.id.evenement_contenu).trim());
		assertFalse(shown(expo, R.id.evenement_prix));
		assertFalse(shown(expo, R.id.evenement_itineraire));
		assertTrue(shown(expo, R.id.evenement_numero));
		assertEquals("CE MOIS-CI", expo.getActionBar().getTitle());
		assertEquals("L'AGENDA", text(expo, R.id.top_title_texte1));

		// A "plan" event with no contact, site, route or image data hides each of those blocks,
		// and both titles read "AUTOUR DE MOI".
		Evenement bare = open(Evenement.class, "NodeID", 105, "Type", "plan");
		for (int id : new int[] { R.id.evenement_lieu, R.id.evenement_numero, R.id.evenement_contact, R.id.evenement_mail, R.id.evenement_adresse,
				R.id.evenement_urlsite, R.id.evenement_itineraire, R.id.evenement_visuel_group }) {
			assertFalse(shown(bare, id));
		}
		assertEquals("AUTOUR DE MOI", bare.getActionBar().getTitle());
		assertEquals("AUTOUR DE MOI", text(bare, R.id.top_title_texte1));
	}

	@Test
	public void eventActionsHandTheEventToOtherApps() {
		Evenement event = open(Evenement.class, "NodeID", 101, "Type", "une");
		event.findViewById(R.id.evenement_calendrier).performClick();
		Intent calendar = next(event);
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("Office de tourisme", calendar.getStringExtra("title"));
		assertEquals("Place Clemenceau, Pau", calendar.getStringExtra("eventLocation"));
		// calendarDebut and calendarFin hold seconds, and the calendar wants milliseconds: "1000"
		// becomes 1000000.
		assertEquals(Long.parseLong(event.calendarDebut) * 1000, calendar.getLongExtra("beginTime", 0));
		assertEquals(Long.parseLong(event.calendarFin) * 1000, calendar.getLongExtra("endTime", 0));

		event.findViewById(R.id.evenement_itineraire).performClick();
		// The route opens a geo URI that carries the coordinates followed by the place in
		// parentheses.
		assertEquals("geo:0,0?q=43.2955,-0.3702(Place Clemenceau, Pau)", next(event).getDataString());
		event.findViewById(R.id.evenement_numero).performClick();
		Intent call = next(event);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("05 59 00 00 01", call.getData().getSchemeSpecificPart());
		event.findViewById(R.id.evenement_mail).performClick();
		Intent mail = next(event).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("festival@arts.example", mail.getData().getSchemeSpecificPart());
		event.findViewById(R.id.evenement_adresse).performClick();
		assertEquals("http://www.arts.example", next(event).getDataString());
		event.findViewById(R.id.evenement_urlsite).performClick();
		assertEquals("http://www.pau.fr/evenements/101", next(event).getDataString());

		event.findViewById(R.id.evenement_contact).performClick();
		List<ContentProviderOperation> contact = shadowOf(event.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
		assertEquals(7, contact.size());
		assertTrue(contact.get(5).toString().contains("data1=http://www.arts.example"));
		assertEquals("Le contact a bien été ajouté", shadowOf(dialog()).getMessage());
	}

	@Test
	public void calendarEndsAtTheBeginningWithoutAnEndAndOpensNothingWithoutAStart() {
		Evenement event = open(Evenement.class, "NodeID", 102, "Type", "une");
		// With an empty end, the calendar entry ends when it begins. With an empty start, no
		// intent is started at all.
		event.calendarFin = "";
		event.ajoutCalendrier(null);
		Intent calendar = next(event);
		assertEquals(calendar.getLongExtra("beginTime", 0), calendar.getLongExtra("endTime", 1));
		// as before the event has loaded
		event.calendarDebut = "";
		event.ajoutCalendrier(null);
		assertNull(next(event));
	}

	@Test
	public void eventSharesOnFacebookAndTwitter() {
		Evenement event = open(Evenement.class, "NodeID", 101, "Type", "une");
		shadowOf(event).clickMenuItem(R.id.action_share);
		// The share dialog's first item opens a web sharer link that carries the event's page. The
		// second item starts a login screen for its result, and nothing is posted before that
		// result arrives, so no toast has appeared.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=http://www.pau.fr/evenements/101", next(event).getDataString());
		shadowOf(event).clickMenuItem(R.id.action_share);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(T4JTwitterLoginActivity.class.getName(), shadowOf(event).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// the tweet waits for the login
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapShowsTheEventsAroundTheTownHallAndOpensOne() {
		PlanInteractif plan = open(PlanInteractif.class);
		GoogleMap map = ((SupportMapFragment) plan.getSupportFragmentManager().findFragmentById(R.id.location_map)).getMap();
		// The tolerance of 1e-9 means the camera must be centred exactly on the given coordinates.
		assertEquals(43.2951, map.camera.target.latitude, 1e-9);
		assertEquals(-0.3708, map.camera.target.longitude, 1e-9);
		assertEquals(4, map.markers.size());
		Marker concert = map.markers.get(1);
		assertEquals("Concert de Noël", concert.getTitle());
		assertEquals(43.2946, concert.getPosition().latitude, 1e-9);
		// Tapping a marker's info window opens that marker's event as type "plan": the second
		// marker leads to node 102.
		map.onInfoWindowClickListener.onInfoWindowClick(concert);
		Intent event = next(plan);
		assertEquals(102, event.getIntExtra("NodeID", 0));
		assertEquals("plan", event.getStringExtra("Type"));
		assertEquals("AUTOUR DE MOI", text(plan, R.id.top_title_texte1));
	}
}
