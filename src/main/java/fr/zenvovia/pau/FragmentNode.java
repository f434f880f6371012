package fr.zenvovia.pau;

import android.support.v4.app.Fragment;

/**
 * Holds one item's titre, date, visuel, alt, node and auteur. Callers must set them before the
 * view is built, because subclasses read them in onCreateView.
 */
public class FragmentNode extends Fragment {
	private String titre;
    private String date;
    private String visuel;
    private String alt;
    private String node;
    private String auteur;
        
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
