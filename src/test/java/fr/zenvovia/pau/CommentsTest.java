/*
 * Tests the comment screens: the action that opens them from an event, the list of an article's
 * comments, and the add form. The form helper opens node 101, switches to the form page, fills the
 * three fields and submits. The callers then check the dialog that follows: an acceptance, a local
 * refusal, a refusal from the server, or a connection error. The accepted comment is read back
 * from the backend to check that it was stored unchanged.
 */
package fr.zenvovia.pau;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Comments: the list, the add form and the server's answers. */
public class CommentsTest extends AppTest {

	@Test
	public void commentActionOpensTheCommentsOfTheNode() {
		Evenement event = open(Evenement.class, "NodeID", 101, "Type", "une");
		// The comment action starts Commentaires for the same node, passed as "NodeID".
		shadowOf(event).clickMenuItem(R.id.action_comment);
		Intent comments = next(event);
		assertEquals(Commentaires.class.getName(), comments.getComponent().getClassName());
		assertEquals(101, comments.getIntExtra("NodeID", 0));
	}

	@Test
	public void commentsListShowsTheArticleAndItsComments() {
		Commentaires comments = open(Commentaires.class, "NodeID", 302);
		assertEquals("Médiathèque", text(comments, R.id.commentaires_titre));
		// The action bar title depends on the node: 302 gives "LES ANNUAIRES" and 101 gives
		// "L'AGENDA". The counter reads "1 commentaires" even for a single comment.
		assertEquals("LES ANNUAIRES", comments.getActionBar().getTitle());
		assertEquals("1 commentaires", text(comments, R.id.commentaires_nombre));
		assertEquals("de LÉA", text(comments, R.id.item_commentaire_auteur));
		assertEquals(1, ((ListView) comments.findViewById(R.id.commentaires_liste)).getAdapter().getCount());
		assertEquals(R.drawable.red_button, shadowOf(comments.findViewById(R.id.ajout_commentaire).getBackground()).getCreatedFromResId());
		assertEquals("L'AGENDA", open(Commentaires.class, "NodeID", 101).getActionBar().getTitle());
	}

	static Commentaires form(String nom, String sujet, String commentaire) {
		Commentaires comments = open(Commentaires.class, "NodeID", 101);
		comments.findViewById(R.id.ajout_commentaire).performClick();
		// Tapping the add button must move the screen's pager to page 1, the form, before the
		// fields are filled.
		assertEquals(1, ((ViewPager) comments.findViewById(R.id.commentaires_viewpager)).getCurrentItem());
		((EditText) comments.findViewById(R.id.commentaires_ajout_nom)).setText(nom);
		((EditText) comments.findViewById(R.id.commentaires_ajout_sujet)).setText(sujet);
		((EditText) comments.findViewById(R.id.commentaires_ajout_commentaire)).setText(commentaire);
		comments.findViewById(R.id.commentaire_ajout_button).performClick();
		settle();
		return comments;
	}

	@Test
	public void addFormSendsTheCommentAndReopensTheScreen() throws Exception {
		// nanoTime makes the text differ on every run, so the later read finds this submission
		// rather than one stored by an earlier run.
		String commentaire = "Très réussi, à refaire ! " + System.nanoTime();
		Commentaires comments = form("Jean Dupont", "Bravo & merci", commentaire);
		assertEquals("Commentaire validé", shadowOf(dialog()).getTitle());
		ok(dialog());
		assertTrue(comments.isFinishing());
		assertEquals(101, next(comments).getIntExtra("NodeID", 0));
		// The stored comments are read straight from the backend, not through AQuery. The check is
		// that the text arrived unchanged, with its '&', its accents and its exclamation mark.
		try (InputStream stored = new URL("http://backend.example/app/convert/json/101/comments").openStream()) {
			String json = new String(stored.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(json.contains("{\"Sujet\":\"Bravo & merci\",\"Auteur\":\"Jean Dupont\",\"Commentaire\":\"" + commentaire + "\"}"));
		}
	}

	@Test
	public void addFormRequiresEveryFieldAndShowsRefusalsAndConnectionErrors() throws Exception {
		// An empty subject is refused by the screen itself, and the screen stays open.
		Commentaires comments = form("Jean", "", "Bien");
		assertEquals("Tous les champs sont obligatoires", shadowOf(dialog()).getMessage());
		assertFalse(comments.isFinishing());
		// A subject of one space is not empty, so it gets past that check and leads to a different
		// dialog, titled "Erreur", with the message naming the three required fields.
		comments = form("Jean", " ", "Bien");
		assertEquals("Erreur", shadowOf(dialog()).getTitle());
		assertEquals("Le sujet, le nom et le commentaire doivent être remplis.", shadowOf(dialog()).getMessage());
		// From here on every request fails, so submitting again on the same screen must show the
		// connection error, and its OK closes the screen.
		backendDown();
		comments.findViewById(R.id.commentaire_ajout_button).performClick();
		settle();
		assertConnectionError(comments);
	}
}
