/*
 * Shows one agenda event, fetched as JSON from the city site by its NodeID, and offers actions on
 * it. onCreate starts the request, and its callback fills the views and stores the event's title,
 * place, start, end, coordinates, phone, mail, web address and link in fields. ajoutCalendrier,
 * itineraire, ajoutRepertoire and the share menu read only those fields, so before the callback
 * has run they see empty strings. Sharing to Twitter may first start a login activity, and
 * onActivityResult replays the saved dialog choice when that login returns OK.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.telrilia.t4jtwitterlogin.T4JTwitterFunctions;
import com.telrilia.t4jtwitterlogin.T4JTwitterLoginActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//Activité de detail évènement
public class Evenement extends CustomActivity {

	/**
	 * Tags the Twitter login started with startActivityForResult, so onActivityResult can tell its
	 * result apart from others.
	 */
	private static final int TWITTER_LOGIN_REQUEST_CODE = 1;
	/**
	 * Kept so the anonymous listeners and the network callback can reach this activity as a
	 * context.
	 */
	Activity activity;
	/**
	 * Set in onCreateOptionsMenu; null until the action bar has been built.
	 */
	android.view.Menu menu;
	/**
	 * The share dialog's choices; its Twitter choice runs again once the login succeeds.
	 */
	DialogInterface.OnClickListener shareChoice;
	
	//Variable pour stocker les donnée utilisé par le widget calendrier
	String calendarTitre = "";
	/**
	 * Stays empty when the event has no EVT_PRATIQUE_LIEU, and then the calendar intent gets no
	 * location.
	 */
	String calendarLieu = "";
	String calendarDebut = "";
	String calendarFin = "";
	/**
	 * Both coordinates go straight into the geo URI in itineraire; if either is empty, the route
	 * icon is hidden.
	 */
	String LieuLatitude = "";
	String LieuLongitude = "";

	//variable utilisées par les widget de contact
	String telephone = "";
	String web = "";
	String mail = "";

	/**
	 * Page of the event on the site, used by the site link and by both share choices.
	 */
	String fullLink="";
	String fullTitle="";

	/**
	 * Rebuilt on each ajoutRepertoire call from the image on screen, so a photo from an earlier
	 * call is never reused.
	 */
	byte[] photoBytes = null; //Photo pour le contact
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evenement);
		// Default title; an ExtraTitre extra replaces it right away, and a Type of "une" or "plan"
		// replaces it again once the data arrives.
		getActionBar().setTitle("L'AGENDA");
	
		activity=this;
		
		mainLayout = (LinearLayout) findViewById(R.id.mainview);
		
		//Récupération des données soumises par l'activité appelante
		final Intent myIntent = getIntent();
		// Without the extra the ID is 0, and that value still goes into the request URL.
		final int NodeID = myIntent.getIntExtra("NodeID", 0);
		mainNodeID = NodeID; //Memorisation du NODE_ID
		
		Type = myIntent.getStringExtra("Type");
		
		if(myIntent.hasExtra("ExtraTitre"))
			if(!myIntent.getStringExtra("ExtraTitre").equalsIgnoreCase(""))
				getActionBar().setTitle(myIntent.getStringExtra("ExtraTitre").toUpperCase());
				

		String url="https://www.pau.fr/cms_exportEvenement.php?ID_EVENEMENT="+NodeID;
		aq = new AQuery(this);
		// The 3600000 argument is AQuery's cache expiry in milliseconds, one hour, so reopening
		// the same event within that hour can be served from the cache.
		aq.ajax(url, JSONObject.class,3600000, new AjaxCallback<JSONObject>() {
			public void callback(String url, JSONObject json,AjaxStatus status) {
				// On a null body or a status other than 200 nothing is filled, every field stays
				// empty, and ajoutCalendrier returns at once.
				if (json == null || status.getCode() != 200)
					displayConnectionError(activity,"","");
				else{
					{
						JSONObject obj;
						try {
							// Only the first event of the aEvenements array is shown.
							obj = json.getJSONArray("aEvenements").getJSONObject(0);
		
							fullLink=obj.getString("URL_FICHE");
							fullTitle= obj.getString("EVT_LIBELLE");
					
							TextView texte = (TextView)findViewById(R.id.evenement_contenu);
							texte.setMovementMethod(LinkMovementMethod.getInstance());
							// Text source order: EVT_RESUMEAPP with its CRLF breaks turned into
							// <br />, else EVT_RESUME, else EVT_DESCRIPTION.
							if(!obj.getString("EVT_RESUMEAPP").equalsIgnoreCase(""))
								texte.setText(Html.fromHtml(obj.getString("EVT_RESUMEAPP").replace("\r\n","<br />")));
							else if(!obj.getString("EVT_RESUME").equalsIgnoreCase(""))
									texte.setText(Html.fromHtml(obj.getString("EVT_RESUME")));
								else
									texte.setText(Html.fromHtml(obj.getString("EVT_DESCRIPTION")));
							
							// An empty price hides the whole price block rather than showing an
							// empty line.
							if(!obj.getString("EVT_PRATIQUE_PRIX").equalsIgnoreCase("")){
								texte = (TextView)findViewById(R.id.evenement_prix_detail);
								texte.setText(Html.fromHtml(obj.getString("EVT_PRATIQUE_PRIX")));
							}
							else{
								LinearLayout ll = (LinearLayout)findViewById(R.id.evenement_prix);
								ll.setVisibility(View.GONE);
							}
							
							texte = (TextView)findViewById(R.id.evenement_date);
							// The date string and the start hour are shown on two lines.
							texte.setText(obj.getString("EVP_DATE_STR")+'\n'+obj.getString("EVT_HEUREDEBUT"));
							
							// The practical contact name is preferred as the calendar title and as
							// the contact's display name, falling back to the event label when it
							// is empty.
							calendarTitre = obj.getString("EVT_PRATIQUE_CONTACT");
							if(calendarTitre.equalsIgnoreCase(""))	calendarTitre = obj.getString("EVT_LIBELLE");
							if(!obj.getString("EVT_PRATIQUE_LIEU").equalsIgnoreCase("")){
								texte = (TextView)findViewById(R.id.evenement_lieu);
								texte.setText(obj.getString("EVT_PRATIQUE_LIEU"));
								texte.setVisibility(View.VISIBLE);
								calendarLieu = obj.getString("EVT_PRATIQUE_LIEU");
							}
							if(!obj.getString("EVT_PRATIQUE_TELEPHONE").equalsIgnoreCase("")){
								texte = (TextView)findViewById(R.id.evenement_numero);
								texte.setText(Html.fromHtml("Tél : <b>"+obj.getString("EVT_PRATIQUE_TELEPHONE")+"</b>"));
								texte.setVisibility(View.VISIBLE);
								telephone = obj.getString("EVT_PRATIQUE_TELEPHONE");
								ImageView iv = (ImageView)findViewById(R.id.evenement_contact);
								iv.setVisibility(View.VISIBLE);
								texte.setOnClickListener(new View.OnClickListener() {
									@Override
								    public void onClick(View v) {
										// ACTION_CALL places the call directly instead of opening
										// the dialer with the number filled in.
										Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
										startActivity(intent);
									}
								});
							}
							if(!obj.getString("EVT_PRATIQUE_EMAIL").equalsIgnoreCase("")){
								texte = (TextView)findViewById(R.id.evenement_mail);
								texte.setText(Html.fromHtml("<u>"+obj.getString("EVT_PRATIQUE_EMAIL")+"</u>"));
								texte.setVisibility(View.VISIBLE);
								mail = obj.getString("EVT_PRATIQUE_EMAIL");
								texte.setOnClickListener(new View.OnClickListener() {
									@Override
								    public void onClick(View v) {
										// A mailto URI limits the chooser to mail apps, with the
										// event's address as recipient.
										Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
												"mailto", mail, null));
										emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"EXTRA_SUBJECT");
										startActivity(Intent.createChooser(emailIntent, "Envoyer un courriel"));
									}
								});
							}
							if(!obj.getString("EVT_PRATIQUE_WEB").equalsIgnoreCase("")){
								texte = (TextView)findViewById(R.id.evenement_adresse);
								texte.setText(Html.fromHtml("<u>"+obj.getString("EVT_PRATIQUE_WEB")+"</u>"));
								texte.setVisibility(View.VISIBLE);
								web = obj.getString("EVT_PRATIQUE_WEB");
								if(web.toLowerCase().contains("http") == false)
									web = "http://"+web;									
								texte.setOnClickListener(new View.OnClickListener() {
									@Override
								    public void onClick(View v) {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
										startActivity(browserIntent);
									}
								});
							}
							if(!obj.getString("URL_FICHE").equalsIgnoreCase("")){
								texte = (TextView)findViewById(R.id.evenement_urlsite);
								texte.setText(Html.fromHtml("<u>Voir l'évènement sur le site Pau.fr</u>"));
								texte.setVisibility(View.VISIBLE);
								texte.setOnClickListener(new View.OnClickListener() {
									@Override
								    public void onClick(View v) {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullLink));
										startActivity(browserIntent);
									}
								});
							}

							// Start and end are epoch seconds held as strings, and ajoutCalendrier
							// multiplies them by 1000. An empty start or end is handled there.
							calendarDebut = obj.getString("EVP_DATEDEBUT");
							// An empty end is allowed; ajoutCalendrier then uses the start as the
							// end as well.
							calendarFin = obj.getString("EVP_DATEFIN");
							LieuLatitude = obj.getString("ANN_LATITUDE");
							LieuLongitude = obj.getString("ANN_LONGITUDE");
							// The route icon is hidden when either coordinate is missing, since
							// itineraire would then build a geo URI with an empty value.
							if(LieuLatitude.equalsIgnoreCase("") || LieuLongitude.equalsIgnoreCase("")){
								ImageView iv = (ImageView)findViewById(R.id.evenement_itineraire);
								iv.setVisibility(View.GONE);
							}
							changeTopTitle(activity, "L'AGENDA", obj.getString("EVT_LIBELLE"), R.drawable.picto_agenda, Type);
							// For these two Type values the action-bar title is set from the event
							// source rather than from ExtraTitre.
							if(Type.equalsIgnoreCase("une")) getActionBar().setTitle("À LA UNE");
							if(Type.equalsIgnoreCase("plan")) getActionBar().setTitle("AUTOUR DE MOI");

							if(obj.getString("EVT_IMAGE_FICHE_URL").equalsIgnoreCase("")){
								LinearLayout ll = (LinearLayout)findViewById(R.id.evenement_visuel_group);
								ll.setVisibility(View.GONE);
							}else{
								// The progress view with id evenement_visuel_pb is shown while the
								// image loads; both AQuery caches are enabled.
								AQuery imageQ = aq.id(R.id.evenement_visuel).progress(R.id.evenement_visuel_pb);
								imageQ.image(obj.getString("EVT_IMAGE_FICHE_URL"),true,true,0,0,null,-1, Float.MAX_VALUE);
							}

						} catch (JSONException e) {
							// Any missing key stops the filling here: views and fields set before
							// the failing getString keep their values, and the rest stay at their
							// defaults.
							e.printStackTrace();
						}		
	
					}			
				}
			}//end ajax		
		});
	}
	//Creation de la barre d'action
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actions, menu);
		// The menu is kept in a field so other code can reach its items after inflation.
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}
	
	//Ajout d'un évènement au calendrier
	public void ajoutCalendrier(View view) 
	{	
		// Opens the calendar app's edit screen with the event prefilled for the user to confirm.
		// Before the event has loaded, or when its load failed, there is no start and nothing opens.
		if(calendarDebut.equalsIgnoreCase("")) return;
		// ACTION_EDIT with the event item type opens the calendar app's editor rather than
		// inserting the event silently.
		Intent calIntent = new Intent(Intent.ACTION_EDIT);
		calIntent.setType("vnd.android.cursor.item/event");
		calIntent.putExtra("title",calendarTitre);
		if(!calendarLieu.equalsIgnoreCase(""))
			calIntent.putExtra("eventLocation",calendarLieu);
		
		// Seconds to milliseconds, e.g. "1400000000" gives 1400000000000.
		Date time = new Date(Long.parseLong(calendarDebut)*1000);
		GregorianCalendar calDate;
		calDate = new GregorianCalendar();
		calDate.setTime(time);
		// beginTime and endTime are epoch milliseconds, the unit the calendar app expects.
		calIntent.putExtra("beginTime", calDate.getTimeInMillis());
		// With no end, calDate still holds the start, so for start "1400000000" both beginTime and
		// endTime are 1400000000000.
		if(!calendarFin.equalsIgnoreCase("")){
			calDate = new GregorianCalendar();
			Date time2 = new Date(Long.parseLong(calendarFin)*1000);
			calDate.setTime(time2);
		}
		calIntent.putExtra("endTime", calDate.getTimeInMillis());

		startActivity(calIntent);
	}
	
	//Ouverture dans l'application de cartographie
	public void itineraire(View view){
		String label = calendarLieu;
		// With latitude "43.3", longitude "-0.37" and place "Salle" this gives
		// "geo:0,0?q=43.3,-0.37(Salle)"; the 0,0 centre is ignored in favour of the query, and the
		// bracket text labels the pin.
		String uriString = "geo:0,0?q=" + LieuLatitude + "," + LieuLongitude + "(" + label + ")";
		Uri uri = Uri.parse(uriString);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	//Menu des actions : partage
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
		{
			// The dialog is rebuilt on every tap of the share action, and the listener built with
			// it replaces the one kept in shareChoice.
			AlertDialog.Builder builderSingle = new AlertDialog.Builder(
					this);
			builderSingle.setTitle("Partager");

			final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					this, android.R.layout.select_dialog_singlechoice);
			// The item order matters: onActivityResult replays index 1 as the Twitter choice.
			arrayAdapter.add("Facebook");
			arrayAdapter.add("Twitter");

			
			builderSingle.setNegativeButton("Annuler",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builderSingle.setAdapter(arrayAdapter,
					shareChoice = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The choice is found by label, not by index, so reordering the items
							// keeps these branches right.
							String strName = arrayAdapter.getItem(which);
							if(strName.equalsIgnoreCase("Facebook")){

								String urlToShare = fullLink;

								Intent intent = new Intent(android.content.Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT, urlToShare);

								// See if official Facebook app is found
								boolean facebookAppFound = false;
								// Only apps that accept plain-text ACTION_SEND are listed; the
								// first whose package starts with the Facebook app's name is
								// chosen.
								List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
								for (ResolveInfo info : matches) {
									if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
										intent.setPackage(info.activityInfo.packageName);
										facebookAppFound = true;
										break;
									}
								}

								// As fallback, launch sharer.php in a browser
								if (!facebookAppFound) {
									// Without that app, the link is opened in Facebook's web
									// sharer instead, through a browser.
									String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
									intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
								}
								startActivity(intent);
							}
							if(strName.equalsIgnoreCase("Twitter")){

								Intent intent = new Intent(activity, T4JTwitterLoginActivity.class);
								// When not yet connected, only the login starts: the post waits for
								// its result in onActivityResult.
								if(!T4JTwitterLoginActivity.isConnected(activity)){
									// The login activity receives the app's consumer key and
									// secret from resources.
									intent.putExtra("twitter_consumer_key", getResources().getString(R.string.twitter_key));
									intent.putExtra("twitter_consumer_secret", getResources().getString(R.string.twitter_secret_key));
									startActivityForResult(intent, TWITTER_LOGIN_REQUEST_CODE);
								}
								else T4JTwitterFunctions.postToTwitter(activity.getApplicationContext(), 
										activity, 
										getResources().getString(R.string.twitter_key),
										getResources().getString(R.string.twitter_secret_key),
										fullTitle + " - " + fullLink ,
										new T4JTwitterFunctions.TwitterPostResponse() {
									@Override
									public void OnResult(Boolean success) {
										if (success) {
											Toast.makeText(activity.getApplicationContext(), "Votre message à bien été Tweeté", Toast.LENGTH_SHORT).show(); 				
										} else {
											Toast.makeText(activity.getApplicationContext(), "L'envoi du Tweet à échoué", Toast.LENGTH_SHORT).show(); 				
										}					 				
									}					
								});
							}
						}
					});
			builderSingle.show();
		}
		break;
		
		default :
			return super.onOptionsItemSelected(item);
	
		}//end switch
		// The share item is handled here; every other item goes to the parent class.
		return true;
	}//end onOptionsItemSelected
		
	/**
	 * Adds a local contact built from the event's fields in one batch, then shows a dialog telling
	 * whether the batch succeeded.
	 */
	public void ajoutRepertoire(View view){

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Index of the raw-contact insert in the batch, which is 0 since the list is still empty;
		// each later row points back to it, so that insert must stay first.
		int rawContactID = ops.size();

		// Insertion RawContact
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());

		// Insertion Display Name 
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,calendarTitre)
				.build());

		// Insertion Number : Phone 
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, telephone)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
				.build());

		// Insertion Email mail 
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Email.DATA, mail)
				.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
				.build());
		
		// Insertion adress 
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, calendarLieu)
				.build());
		
		// Insertion web 
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Website.URL, web)
				.withValue(ContactsContract.CommonDataKinds.Website.TYPE,	ContactsContract.CommonDataKinds.Website.TYPE_HOME)
				.build());
		
		// Insertion photo (seulement si un visuel a été chargé)
		ImageView iv = (ImageView)findViewById(R.id.evenement_visuel);
		photoBytes = null;
		// Only a loaded bitmap gives a photo; with no visual, or before it has loaded, the contact
		// has none.
		if (iv.getDrawable() instanceof BitmapDrawable) {
			Bitmap bmImage = ((BitmapDrawable)iv.getDrawable()).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 80 keeps the blob small enough for the contact photo row.
			bmImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			photoBytes = baos.toByteArray();
		}

		if (photoBytes != null) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)	
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
					.withValue(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBytes)
							.build());
		}

		// The title starts as "Erreur" and is changed to "Contact" only after the batch has been
		// applied.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		 
		// set title
		alertDialogBuilder.setTitle("Erreur");
 
		// set dialog message
		alertDialogBuilder.setCancelable(false);
		
		try {
			// applyBatch runs all operations together; if one fails, the failure lands in one of
			// the two catches below.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			alertDialogBuilder.setTitle("Contact");
			alertDialogBuilder.setMessage("Le contact a bien été ajouté")
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
		} catch (RemoteException e) {
			alertDialogBuilder.setMessage("L'ajout à vos contacts à échoué")
			.setPositiveButton("Retour",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
		} catch (OperationApplicationException e) {
			alertDialogBuilder.setMessage("L'ajout à vos contacts à échoué")
			.setPositiveButton("Retour",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
		}
		
		// Not cancelable, so the dialog closes only through its button.
		AlertDialog alertDialog = alertDialogBuilder.create();
 		alertDialog.show();
	
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed login does nothing more, and the tweet is not posted.
        super.onActivityResult(requestCode, resultCode, data);
        // Once logged in, the Twitter choice (the share dialog's second) runs again and posts.
        if (requestCode == TWITTER_LOGIN_REQUEST_CODE && resultCode == RESULT_OK && shareChoice != null)
            shareChoice.onClick(null, 1);
    }

}
