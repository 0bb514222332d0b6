/*
 * Shared test helpers: loading the class points muspy.url and musicbrainz.url at one local server
 * unless muspy.url is already set. Accounts are created through the real MuspyService client, and
 * the other helpers poll or read Robolectric state once background work has run.
 */
package com.telvelix.muspyforandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvelix.muspyforandroid.services.MuspyService;
import com.telvelix.muspyforandroid.services.ServiceManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server stand-in, started here unless muspy.url names one. */
public final class Stand {
	public static final String PASSWORD = "secret";
	public static final String[] MBIDS = {"artist01", "artist02", "artist04", "artist05"};

	static {
		// Port 0 takes a free port, and one URL serves both properties.
		if (System.getProperty("muspy.url") == null) {
			try {
				String url = "http://127.0.0.1:" + stubs.Server.start(0).getAddress().getPort();
				System.setProperty("muspy.url", url);
				System.setProperty("musicbrainz.url", url);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static MuspyApplication app() {
		return (MuspyApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * An address built from nanoTime keeps each test's account apart. Signing in also resets
	 * ServiceManager, so its cached service uses these credentials.
	 */
	public static String account(boolean signIn, String... mbids) throws Exception {
		String email = "user" + System.nanoTime() + "@example.com";
		MuspyService service = new MuspyService(email, PASSWORD);
		service.createUser();
		String userId = service.getUser(null).getUserId();
		for (String mbid : mbids) {
			service.addArtist(userId, mbid);
		}
		if (signIn) {
			app().setCredentials(userId, email, PASSWORD);
			ServiceManager.getInstance().reset();
		}
		return email;
	}

	/**
	 * Each of up to 200 rounds sleeps 20 ms of real time for background threads and advances the
	 * main looper 50 ms so that posted callbacks run. That gives about 4 s before the assertion
	 * fails.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	public static String started(Activity activity) {
		// Consumes the next started intent; the greedy pattern strips everything up to the last
		// dot, e.g. com.telvelix.muspyforandroid.activities.ReleasesActivity gives
		// ReleasesActivity.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Null when no alert dialog has been shown.
	 */
	public static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
