package com.telvelix.muspyforandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvelix.muspyforandroid.services.MuspyService;
import com.telvelix.muspyforandroid.services.ServiceManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Points the app at the server stand-in (started here unless muspy.url names one) and waits for the
 * app's threads.
 */
public final class Stand {
	public static final String PASSWORD = "secret";
	/** Catalogue artists: The Paper Lanterns, The Quiet Harbour, Northern Static, Marble Arches. */
	public static final String[] MBIDS = {"5eed0000-0000-4000-8000-000000000001", "5eed0001-0000-4000-8000-000000000002",
			"5eed0003-0000-4000-8000-000000000004", "5eed0004-0000-4000-8000-000000000005"};

	static {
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

	private Stand() {
	}

	public static MuspyApplication app() {
		return (MuspyApplication) RuntimeEnvironment.getApplication();
	}

	/** A new account on the stand-in, following the given artists; returns its email. */
	public static String newAccount(String... mbids) throws Exception {
		String email = "user" + System.nanoTime() + "@example.com";
		MuspyService service = new MuspyService(email, PASSWORD);
		service.createUser();
		String userId = service.getUser(null).getUserId();
		for (String mbid : mbids) {
			service.addArtist(userId, mbid);
		}
		return email;
	}

	/** As newAccount, stored as the signed-in account. */
	public static String signedIn(String... mbids) throws Exception {
		String email = newAccount(mbids);
		app().setCredentials(new MuspyService(email, PASSWORD).getUser(null).getUserId(), email, PASSWORD);
		ServiceManager.getInstance().reset();
		return email;
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}
}
