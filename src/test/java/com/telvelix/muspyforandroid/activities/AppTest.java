/*
 * Robolectric tests that drive the activities end to end against the local HTTP server Stand
 * starts. Most tests create a fresh account, act on views or call click handlers directly, then
 * poll with waitFor until background requests change a view, a started intent, a dialog or a
 * toast. Some tests switch the process-wide muspy.url property or the connectivity state to reach
 * the error paths.
 */
package com.telvelix.muspyforandroid.activities;

import static com.telvelix.muspyforandroid.Stand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.homescreenwidget.WidgetIntentService;
import com.telvelix.muspyforandroid.homescreenwidget.WidgetProvider;
import com.telvelix.muspyforandroid.services.MuspyService;
import com.telvelix.muspyforandroid.services.ServiceManager;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Runs the activity through create, start and resume with the given intent, for screens that
	 * read extras.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Sets both fields and calls the click handler with a null view, so the request starts without
	 * the button.
	 */
	private static SignInActivity signIn(String email, String password) {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.emailField.setText(email);
		signIn.passwordField.setText(password);
		signIn.signin(null);
		return signIn;
	}

	@Test
	public void signInStoresTheAccountWhichStartAndSignoutFollow() throws Exception {
		// The leading space only passes if the app trims the address before sending it, because
		// the server compares email:password exactly.
		String email = account(false);
		SignInActivity signIn = signIn(" " + email, PASSWORD);
		waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
		assertEquals("ReleasesActivity", started(signIn));
		assertEquals(new MuspyService(email, PASSWORD).getUser(null).getUserId(), app().getMuspyUserId());
		// With credentials stored, a new SignInActivity at once starts another activity whose
		// intent carries entrypoint=true; that intent then opens ReleasesActivity.
		Intent intent = shadowOf(Robolectric.setupActivity(SignInActivity.class)).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("entrypoint", false));
		ReleasesActivity releases = open(ReleasesActivity.class, intent);
		MuspyService service = ServiceManager.getInstance().getService(releases);
		releases.findViewById(R.id.signout).performClick();
		assertNull(app().getMuspyUserId());
		// Signing out must drop the cached service, so ServiceManager builds a different one.
		assertNotSame(service, ServiceManager.getInstance().getService(releases));
		assertEquals("SignInActivity", started(releases));
		// After sign-out the sign-in form shows instead of forwarding.
		assertNotNull(Robolectric.setupActivity(SignInActivity.class).findViewById(R.id.editTextEmail));
	}

	@Test
	public void barButtonsAndMenuOpenTheirScreens() throws Exception {
		account(true);
		ReleasesActivity releases = Robolectric.setupActivity(ReleasesActivity.class);
		// Index i pairs a control with its expected screen; the first two are bar buttons clicked
		// directly, and the rest are menu items.
		int[] controls = {R.id.artists, R.id.settings, R.id.search, R.id.appsettings, R.id.about};
		String[] screens = {"MyArtistsActivity", "SettingsActivity", "SearchArtistsActivity", "AppSettingsActivity", "AboutActivity"};
		for (int i = 0; i < controls.length; i++) {
			if (i < 2) {
				releases.findViewById(controls[i]).performClick();
			} else {
				shadowOf(releases).clickMenuItem(controls[i]);
			}
			assertEquals(screens[i], started(releases));
		}
	}

	@Test
	public void errorsHaveTheirOwnTextAndNoConnectionSendsNothing() throws Exception {
		// A second server answers every request with 504 and no body, to reach the gateway timeout
		// text.
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", exchange -> exchange.sendResponseHeaders(504, -1));
		gateway.start();
		String stand = System.getProperty("muspy.url");
		// The three targets are the shared server with a wrong password, which answers 401; the
		// 504 server; and a host in the reserved .invalid domain, which never resolves and so
		// gives the connection error.
		String[] urls = {stand, "http://127.0.0.1:" + gateway.getAddress().getPort(), "http://muspy.invalid"};
		int[] texts = {R.string.badcredentials, R.string.gatewaytimeout, R.string.checkconn};
		String email = account(false);
		for (int i = 0; i < urls.length; i++) {
			System.setProperty("muspy.url", urls[i]);
			SignInActivity signIn = signIn(email, "wrong");
			waitFor(signIn::isErrorDialogShowing);
			// The expected text is the generic exception prefix followed by the case's own string.
			assertEquals(signIn.getString(R.string.exception) + signIn.getString(texts[i]), message());
		}
		// The property is process-wide, so the shared server URL must be restored for the next
		// sign-in and later tests.
		System.setProperty("muspy.url", stand);
		// With no active network the app must show its dialog and never create a progress dialog,
		// so no request goes out.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SignInActivity offline = signIn(email, PASSWORD);
		assertTrue(offline.isNoConnectionDialogShowing());
		assertNull(offline.getProgressDialog());
	}

	@Test
	public void signUpMailsAndTheAccountSignsIn() throws Exception {
		String email = "new" + System.nanoTime() + "@example.com";
		SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
		signUp.emailField.setText(email);
		signUp.passwordField.setText(PASSWORD);
		EditText repeat = signUp.findViewById(R.id.editTextRepeatPassword);
		repeat.setText(PASSWORD);
		// An editor action on the repeat-password field must submit the form on its own, without
		// the button.
		repeat.onEditorAction(0);
		waitFor(() -> signUp.getString(R.string.emailsentsignup).equals(message()));
		// Signing in as the new address shows that the server really stored the account.
		assertEquals(email, new MuspyService(email, PASSWORD).getUser(null).getEmail());
	}

	@Test
	public void resetRequestReachesTheStandIn() throws Exception {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.emailField.setText("a@b.c");
		signIn.resetPass(null);
		// resetPass starts the reset screen; opening it with that intent and calling reset must
		// complete a request, which the emailsentreset message confirms.
		ResetPasswordActivity reset = open(ResetPasswordActivity.class, shadowOf(signIn).getNextStartedActivity());
		reset.reset(null);
		waitFor(() -> reset.getString(R.string.emailsentreset).equals(message()));
	}

	@Test
	public void searchAddFollowsARowTapOpensTheArtistsReleasesAndTheEndLoadsMore() throws Exception {
		// A page size of 2 makes paging visible with only five matching catalogue names.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("listViewSize", "2").commit();
		account(true);
		SearchArtistsActivity search = Robolectric.setupActivity(SearchArtistsActivity.class);
		search.searchText.setText("the");
		search.search(null);
		// 5 names hold "the": page 2 loads as page 1 fits, page 3 on scrolling
		waitFor(() -> search.getItemCount() == 4 && !search.searching);
		ListView list = search.getListView();
		// Row 1 must be The Quiet Harbour, the artist with MBIDS[1], as the toast and the followed
		// list then confirm.
		list.getChildAt(1).findViewById(R.id.add).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The Quiet Harbour followed", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)));
		// The account started with no artists, so the first followed artist is the one just added.
		assertEquals(MBIDS[1], ServiceManager.getInstance().getService(search).getArtists(app().getMuspyUserId()).get(0).getMbid());
		// Tapping the row itself, not its add button, opens that artist's releases.
		list.performItemClick(list.getChildAt(1), 1, 0);
		ReleasesActivityFromSearch releases = open(ReleasesActivityFromSearch.class, shadowOf(search).getNextStartedActivity());
		waitFor(() -> releases.getItemCount() == 2);
		assertEquals("2 releases of The Quiet Harbour", text(releases.findViewById(R.id.displaying)));
		// Selecting row 3, the last one loaded, counts as reaching the end; this fetches page 3 at
		// offset 4, which holds the fifth match.
		list.setSelection(3);
		waitFor(() -> search.getItemCount() == 5 && !search.searching);
		assertEquals("5 artists found for the", text(search.findViewById(R.id.displaying)));
	}

	@Test
	public void settingsShowTheStandInsValuesSaveChangesAndSurviveRotation() throws Exception {
		String email = account(true);
		// Kept as a controller so that recreate can rebuild the activity at the end, as a rotation
		// would.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		// The field fills only after a background fetch of the user from the server.
		waitFor(() -> email.equals(settings.emailField.getText().toString()));
		settings.albumCheckBox.setChecked(true);
		settings.save(null);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// Reading the flag back from the server proves that save sent notify_album.
		assertTrue(new MuspyService(email, PASSWORD).getUser(null).isEnabled("notify_album"));
		settings.emailField.setText("new" + email);
		settings.save(null);
		waitFor(() -> settings.getString(R.string.emailsentsignup).equals(message()));
		// Signing in with the email the app now stores works only if both the app and the server
		// switched to the new address.
		assertEquals("new" + email, new MuspyService(app().getEmail(), PASSWORD).getUser(null).getEmail());
		settings.emailField.setText("bad");
		settings.save(null);
		assertEquals(settings.getString(R.string.invalidemail), settings.emailField.getError());
		// The rejected text was never saved, so only the activity's saved state can bring it back
		// after recreate.
		assertEquals("bad", controller.recreate().get().emailField.getText().toString());
	}

	@Test
	public void deleteRefusedKeepsTheAccountAndConfirmedRemovesIt() throws Exception {
		String email = account(true);
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// deleteAccount shows its confirmation in settings.dialog. Declining must leave the same
		// progress dialog object in place, so a refusal starts no new load.
		settings.deleteAccount(null);
		Dialog refreshing = settings.getProgressDialog();
		settings.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !settings.dialog.isShowing());
		assertSame(refreshing, settings.getProgressDialog());
		settings.deleteAccount(null);
		settings.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming must delete the account on the server and clear the stored credentials, then
		// return to sign-in.
		waitFor(() -> app().getEmail() == null);
		assertEquals("SignInActivity", started(settings));
		// The server removed the account, so its credentials now fail.
		assertThrows(Exception.class, () -> new MuspyService(email, PASSWORD).getUser(null));
	}

	@Test
	public void releasesInTheSetListSizeAndFollowedArtistsShowAndInfoOpensTheArtistsPage() throws Exception {
		account(true, MBIDS[0], MBIDS[2]);
		((ListPreference) Robolectric.setupActivity(AppSettingsActivity.class).findPreference("listViewSize")).setValue("5");
		// entrypoint=true, as sign-in sends it; with it, back moves the task behind instead of
		// finishing.
		ReleasesActivity releases = open(ReleasesActivity.class, new Intent(app(), ReleasesActivity.class).putExtra("entrypoint", true));
		waitFor(() -> releases.getItemCount() == 5);
		// The server sorts by date, newest first, so row 1 is the second-newest release across
		// both followed artists.
		assertEquals("River Tide", text(releases.getListView().getChildAt(1).findViewById(R.id.name)));
		releases.onBackPressed();
		assertTrue(shadowOf(releases).isTaskMovedToBack());
		MyArtistsActivity artists = Robolectric.setupActivity(MyArtistsActivity.class);
		waitFor(() -> artists.getListView().getChildCount() == 2);
		assertEquals("2 artists followed", text(artists.findViewById(R.id.displaying)));
		artists.getListView().getChildAt(1).findViewById(R.id.info).performClick();
		ArtistBioActivity bio = open(ArtistBioActivity.class, shadowOf(artists).getNextStartedActivity());
		// The server keeps follow order, so row 1 is MBIDS[2], the second artist followed; the
		// page URL joins musicbrainz.url and that mbid.
		assertEquals(System.getProperty("musicbrainz.url") + "/artist/" + MBIDS[2], shadowOf(bio.webView).getLastLoadedUrl());
	}

	@Test
	public void browserLoadsItsUrlGoesBackAndForwardAndHandsThePageOn() {
		// ShadowWebView only records URLs, so nothing is fetched from this address.
		String url = "http://localhost/";
		WebBrowserActivity browser = open(WebBrowserActivity.class, new Intent(app(), WebBrowserActivity.class).putExtra("url", url));
		ShadowWebView web = shadowOf(browser.webView);
		assertEquals(url, web.getLastLoadedUrl());
		// Two history entries allow exactly one step back and one forward.
		web.pushEntryToHistory(url);
		web.pushEntryToHistory(url + "next");
		browser.back(null);
		browser.forward(null);
		// The product is 1 only if goBack and goForward each ran exactly once.
		assertEquals(1, web.getGoBackInvocations() * web.getGoForwardInvocations());
		browser.browser(null);
		// After going forward, the current page is url + "next", and browser hands it on in the
		// started intent's data.
		assertEquals(url + "next", shadowOf(browser).getNextStartedActivity().getDataString());
		// The first back returns to url; the second finds no history left and finishes the
		// activity.
		browser.back(null);
		browser.back(null);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void widgetShowsTheReleasesAndItsRefreshUpdatesIt() throws Exception {
		account(true, MBIDS[1]);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
		// Creating the widget starts WidgetIntentService through the provider, and the test runs
		// that intent by hand because Robolectric only records started services.
		int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
		Robolectric.buildIntentService(WidgetIntentService.class, shadowOf(app()).getNextStartedService()).handleIntent();
		View widget = widgets.getViewFor(id);
		// The first line must be the newest release of the one followed artist, in the form
		// artist: release (date).
		assertTrue(text(widget.findViewById(R.id.widgetreleases)).startsWith("The Quiet Harbour: Echo Static (2024-06-18)\n"));
		widget.findViewById(R.id.widgetrefresh).performClick();
		// The refresh click must start the service again, carrying this widget's id.
		waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
		assertEquals(id, shadowOf(app()).getNextStartedService().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}
}
