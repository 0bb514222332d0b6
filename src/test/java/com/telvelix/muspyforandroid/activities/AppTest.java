package com.telvelix.muspyforandroid.activities;

import static com.telvelix.muspyforandroid.Stand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.services.MuspyService;
import com.telvelix.muspyforandroid.services.ServiceManager;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {


	@Test
	public void startShowsSignInOrOpensReleasesOfStoredAccount() {
		assertNotNull(Robolectric.setupActivity(SignInActivity.class).findViewById(R.id.editTextEmail));
		app().setCredentials("id", "a@b.c", PASSWORD);
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		assertNull(signIn.findViewById(R.id.editTextEmail));
		android.content.Intent intent = shadowOf(signIn).getNextStartedActivity();
		assertEquals(ReleasesActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("entrypoint", false));
	}

	@Test
	public void signoutForgetsAccountAndServiceThenOpensSignIn() throws Exception {
		signedIn();
		ReleasesActivity releases = Robolectric.setupActivity(ReleasesActivity.class);
		MuspyService service = ServiceManager.getInstance().getService(releases);
		releases.findViewById(R.id.signout).performClick();
		assertNull(app().getEmail());
		assertNull(app().getMuspyUserId());
		assertNotSame(service, ServiceManager.getInstance().getService(releases));
		assertEquals(SignInActivity.class.getName(), shadowOf(releases).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void barButtonsAndMenuOpenTheirScreens() throws Exception {
		signedIn();
		ReleasesActivity releases = Robolectric.setupActivity(ReleasesActivity.class);
		assertFalse(releases.findViewById(R.id.releases).isClickable());
		int[] controls = {R.id.artists, R.id.settings, R.id.search, R.id.appsettings, R.id.about};
		Class<?>[] screens = {MyArtistsActivity.class, SettingsActivity.class, SearchArtistsActivity.class, AppSettingsActivity.class,
				AboutActivity.class};
		for (int i = 0; i < controls.length; i++) {
			if (i < 2) {
				releases.findViewById(controls[i]).performClick();
			} else {
				assertTrue(shadowOf(releases).clickMenuItem(controls[i]));
			}
			assertEquals(screens[i].getName(), shadowOf(releases).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void withoutConnectionTheDialogShowsAndNothingIsSent() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.emailField.setText("a@b.c");
		signIn.passwordField.setText(PASSWORD);
		signIn.signin(null);
		assertTrue(signIn.isNoConnectionDialogShowing());
		assertNull(signIn.getProgressDialog());
	}

	@Test
	public void gatewayTimeoutAndUnknownHostHaveTheirOwnText() throws Exception {
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", exchange -> {
			exchange.sendResponseHeaders(504, -1);
			exchange.close();
		});
		gateway.start();
		String stand = System.getProperty("muspy.url");
		String[] urls = {"http://127.0.0.1:" + gateway.getAddress().getPort(), "http://muspy.invalid"};
		int[] texts = {R.string.gatewaytimeout, R.string.checkconn};
		try {
			for (int i = 0; i < urls.length; i++) {
				System.setProperty("muspy.url", urls[i]);
				SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
				signIn.emailField.setText("a@b.c");
				signIn.passwordField.setText(PASSWORD);
				signIn.signin(null);
				waitFor(signIn::isErrorDialogShowing);
				assertEquals(signIn.getString(R.string.exception) + signIn.getString(texts[i]),
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			}
		} finally {
			System.setProperty("muspy.url", stand);
			gateway.stop(0);
		}
	}
}
