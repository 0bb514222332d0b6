/*
 * Talks HTTP to the muspy API under /api/1/ and to the MusicBrainz artist search, turning JSON
 * bodies into Artist, Release and UserAccount objects. Each public method builds a request, and
 * send adds Basic authentication when the service has an email, runs the request and turns failure
 * statuses into exceptions. An instance holds one credential pair and its own HTTP client; calls
 * that write send their fields as a UTF-8 form body built by form.
 */
package com.telvelix.muspyforandroid.services;

import android.net.Uri;
import android.util.Base64;

import com.telvelix.muspyforandroid.exceptions.BadCredentialsException;
import com.telvelix.muspyforandroid.exceptions.GatewayTimeoutException;
import com.telvelix.muspyforandroid.model.Artist;
import com.telvelix.muspyforandroid.model.Release;
import com.telvelix.muspyforandroid.model.UserAccount;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the muspy web service and the MusicBrainz artist search, at the hosts that the system
 * properties muspy.url and musicbrainz.url name.
 */
public class MuspyService {

	private final DefaultHttpClient client = new DefaultHttpClient();
	private final String email;
	private final String password;

	public MuspyService(String email, String password) {
		this.email = email;
		this.password = password;
		// 20000 ms is the limit for opening a connection only; the read timeout is left at the
		// client's default.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
	}

	public static String muspyUrl() {
		// Read on each call, so a system property set later changes the URLs built afterwards.
		return System.getProperty("muspy.url", "https://muspy.com");
	}

	public static String musicBrainzUrl() {
		return System.getProperty("musicbrainz.url", "https://musicbrainz.org");
	}

	public UserAccount getUser(String userId) throws IOException, JSONException {
		// A null id requests "user", the account of the credentials sent; otherwise the path is
		// "user/<userId>".
		return new UserAccount(new JSONObject(send(new HttpGet(api(userId == null ? "user" : "user/" + userId)))));
	}

	public UserAccount updateUser(String userId, String... values) throws IOException, JSONException {
		// values are passed to form as alternating names and values, as SaveSettingsTask builds
		// them.
		return new UserAccount(new JSONObject(send(form(new HttpPut(api("user/" + userId)), values))));
	}

	public String deleteUser(String userId) throws IOException {
		return send(new HttpDelete(api("user/" + userId)));
	}

	public String createUser() throws IOException {
		// Uses the email and password this service was built with.
		return send(form(new HttpPost(api("user")), "email", email, "password", password, "activate", "1"));
	}

	public String resetPassword(String address) throws IOException {
		// The path is built without api(), so it lies outside /api/1/.
		return send(form(new HttpPost(muspyUrl() + "/reset-password"), "email", address));
	}

	public List<Artist> getArtists(String userId) throws IOException, JSONException {
		return toArtists(new JSONArray(send(new HttpGet(api("artists/" + userId)))));
	}

	public Artist addArtist(String userId, String mbid) throws IOException, JSONException {
		// A PUT with no body; the response is parsed as the added artist.
		return new Artist(new JSONObject(send(new HttpPut(api("artists/" + userId + "/" + mbid)))));
	}

	/**
	 * The user's releases, or with a null user those of the artist mbid, newest first.
	 */
	public List<Release> getReleases(String userId, String mbid, int limit, int offset) throws IOException, JSONException {
		// For limit 25, offset 0 and mbid X this gives "?limit=25&offset=0&mbid=X", with the mbid
		// escaped by Uri.encode.
		String query = "?limit=" + limit + "&offset=" + offset + (mbid == null ? "" : "&mbid=" + Uri.encode(mbid));
		// A null user gives "releases?..."; otherwise "releases/<userId>?...".
		JSONArray array = new JSONArray(send(new HttpGet(api(userId == null ? "releases" + query : "releases/" + userId + query))));
		List<Release> releases = new ArrayList<Release>();
		for (int i = 0; i < array.length(); i++) {
			releases.add(new Release(array.getJSONObject(i)));
		}
		return releases;
	}

	public List<Artist> searchArtists(String query, int limit, int offset) throws IOException, JSONException {
		// The query is escaped; the response is an object whose "artists" array holds the results.
		String url = musicBrainzUrl() + "/ws/2/artist?fmt=json&limit=" + limit + "&offset=" + offset + "&query=" + Uri.encode(query);
		return toArtists(new JSONObject(send(new HttpGet(url))).getJSONArray("artists"));
	}

	private static List<Artist> toArtists(JSONArray array) throws JSONException {
		List<Artist> artists = new ArrayList<Artist>();
		for (int i = 0; i < array.length(); i++) {
			artists.add(new Artist(array.getJSONObject(i)));
		}
		return artists;
	}

	private static String api(String path) {
		return muspyUrl() + "/api/1/" + path;
	}

	private static HttpRequestBase form(HttpEntityEnclosingRequestBase request, String... values) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// values must alternate names and values and have even length; an odd length throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < values.length; i += 2) {
			pairs.add(new BasicNameValuePair(values[i], values[i + 1]));
		}
		request.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return request;
	}

	/**
	 * Sends the request, with the credentials if any, and returns the body. 401 and 504 raise their
	 * own exceptions, any other failure status an IOException.
	 */
	private String send(HttpRequestBase request) throws IOException {
		if (email != null) {
			// The header value is "Basic " plus the Base64 of "email:password"; NO_WRAP keeps it
			// on one line.
			byte[] pair = (email + ":" + password).getBytes("UTF-8");
			request.setHeader("Authorization", "Basic " + Base64.encodeToString(pair, Base64.NO_WRAP));
		}
		HttpResponse response = client.execute(request);
		int status = response.getStatusLine().getStatusCode();
		// The body is read before the status checks, so the generic IOException can include it in
		// its message.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		if (status == 401) {
			throw new BadCredentialsException();
		} else if (status == 504) {
			throw new GatewayTimeoutException();
		} else if (status >= 300) {
			throw new IOException("HTTP " + status + ": " + body);
		}
		return body;
	}

}
