/*
 * Artist read from a JSON object; missing keys give empty strings.
 */
package com.telvelix.muspyforandroid.model;

import org.json.JSONObject;

public class Artist {

	private final String mbid;
	private final String name;

	public Artist(JSONObject json) {
		// An "mbid" key wins; otherwise "id" is used, as in MusicBrainz search results.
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
