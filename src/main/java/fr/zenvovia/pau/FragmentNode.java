package fr.zenvovia.pau;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Holds one item's titre, date, visuel, alt, node and auteur. Callers must set them before the
 * view is built, because subclasses read them in onCreateView. They are kept in the saved state,
 * so a fragment that the system recreates gets them back.
 */
public class FragmentNode extends Fragment {
	private String titre;
    private String date;
    private String visuel;
    private String alt;
    private String node;
    private String auteur;
        
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			titre = savedInstanceState.getString("titre");
			date = savedInstanceState.getString("date");
			visuel = savedInstanceState.getString("visuel");
			alt = savedInstanceState.getString("alt");
			node = savedInstanceState.getString("node");
			auteur = savedInstanceState.getString("auteur");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("titre", titre);
		outState.putString("date", date);
		outState.putString("visuel", visuel);
		outState.putString("alt", alt);
		outState.putString("node", node);
		outState.putString("auteur", auteur);
	}

	public String getTitre() {
		return titre;
	}

	public String getDate() {
		return date;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getVisuel() {
		return visuel;
	}

	public void setVisuel(String visuel) {
		this.visuel = visuel;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getAuteur() {
		return auteur;
	}

	public void setAuteur(String auteur) {
		this.auteur = auteur;
	}
}
