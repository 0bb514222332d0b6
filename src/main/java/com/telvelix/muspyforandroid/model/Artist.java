package com.telvelix.muspyforandroid.model;

import org.json.JSONObject;

/**
 * An artist, as the web service and the artist search describe it.
 */
public class Artist {

	private final String mbid;
	private final String name;

	/**
	 * The web service names the id "mbid", the artist search "id".
	 */
	public Artist(final JSONObject json) {
		mbid = json.has("mbid") ? json.optString("mbid") : json.optString("id");
		name = json.optString("name");
	}

	public String getMbid() {
		return mbid;
	}

	public String getName() {
		return name;
	}

}
