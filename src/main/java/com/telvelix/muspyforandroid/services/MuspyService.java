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
 * Client of the muspy web service (API v1, JSON, Basic auth) and of the MusicBrainz artist search.
 * The system properties muspy.url and musicbrainz.url point them at other hosts.
 */
public class MuspyService {

	private static final int TIMEOUT = 20000;

	private final DefaultHttpClient client = new DefaultHttpClient();
	private final String email;
	private final String password;

	/**
	 * Null credentials for the calls that need none.
	 */
	public MuspyService(final String email, final String password) {
		this.email = email;
		this.password = password;
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
	}

	public static String muspyUrl() {
		return System.getProperty("muspy.url", "https://muspy.com");
	}

	public static String musicBrainzUrl() {
		return System.getProperty("musicbrainz.url", "https://musicbrainz.org");
	}

	/**
	 * With a null id, the account of these credentials.
	 */
	public UserAccount getUser(final String userId) throws IOException, JSONException {
		return new UserAccount(new JSONObject(send(new HttpGet(api(userId == null ? "user" : "user/" + userId)))));
	}

	/**
	 * @param values
	 *            names and values in turn
	 */
	public UserAccount updateUser(final String userId, final String... values) throws IOException, JSONException {
		return new UserAccount(new JSONObject(send(form(new HttpPut(api("user/" + userId)), values))));
	}

	public String deleteUser(final String userId) throws IOException {
		return send(new HttpDelete(api("user/" + userId)));
	}

	public String createUser() throws IOException {
		return send(form(new HttpPost(api("user")), "email", email, "password", password, "activate", "1"));
	}

	public String resetPassword(final String address) throws IOException {
		return send(form(new HttpPost(muspyUrl() + "/reset-password"), "email", address));
	}

	public List<Artist> getArtists(final String userId) throws IOException, JSONException {
		return toArtists(new JSONArray(send(new HttpGet(api("artists/" + userId)))));
	}

	public Artist addArtist(final String userId, final String mbid) throws IOException, JSONException {
		return new Artist(new JSONObject(send(new HttpPut(api("artists/" + userId + "/" + mbid)))));
	}

	/**
	 * The user's releases, or with a null user those of the artist mbid, newest first.
	 */
	public List<Release> getReleases(final String userId, final String mbid, final int limit, final int offset)
			throws IOException, JSONException {
		final Uri.Builder uri = Uri.parse(api(userId == null ? "releases" : "releases/" + userId)).buildUpon();
		uri.appendQueryParameter("limit", String.valueOf(limit)).appendQueryParameter("offset", String.valueOf(offset));
		if (mbid != null) {
			uri.appendQueryParameter("mbid", mbid);
		}
		final JSONArray array = new JSONArray(send(new HttpGet(uri.toString())));
		final List<Release> releases = new ArrayList<Release>();
		for (int i = 0; i < array.length(); i++) {
			releases.add(new Release(array.getJSONObject(i)));
		}
		return releases;
	}

	public List<Artist> searchArtists(final String query, final int limit, final int offset) throws IOException, JSONException {
		final Uri.Builder uri = Uri.parse(musicBrainzUrl() + "/ws/2/artist?fmt=json").buildUpon().appendQueryParameter("query", query);
		uri.appendQueryParameter("limit", String.valueOf(limit)).appendQueryParameter("offset", String.valueOf(offset));
		return toArtists(new JSONObject(send(new HttpGet(uri.toString()))).getJSONArray("artists"));
	}

	private static List<Artist> toArtists(final JSONArray array) throws JSONException {
		final List<Artist> artists = new ArrayList<Artist>();
		for (int i = 0; i < array.length(); i++) {
			artists.add(new Artist(array.getJSONObject(i)));
		}
		return artists;
	}

	private static String api(final String path) {
		return muspyUrl() + "/api/1/" + path;
	}

	private static HttpRequestBase form(final HttpEntityEnclosingRequestBase request, final String... values) throws IOException {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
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
	private String send(final HttpRequestBase request) throws IOException {
		if (email != null) {
			final byte[] pair = (email + ":" + password).getBytes("UTF-8");
			request.setHeader("Authorization", "Basic " + Base64.encodeToString(pair, Base64.NO_WRAP));
		}
		final HttpResponse response = client.execute(request);
		final int status = response.getStatusLine().getStatusCode();
		final String body = EntityUtils.toString(response.getEntity(), "UTF-8");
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
