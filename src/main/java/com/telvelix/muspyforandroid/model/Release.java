/*
 * Release read from a JSON object, with its artist built from the nested "artist" object.
 */
package com.telvelix.muspyforandroid.model;

import org.json.JSONObject;

public class Release {

	private final String name;
	private final String type;
	private final String date;
	private final Artist artist;

	public Release(JSONObject json) {
		// optString gives an empty string for a missing key.
		name = json.optString("name");
		type = json.optString("type");
		date = json.optString("date");
		artist = new Artist(json.optJSONObject("artist"));
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

	public Artist getArtist() {
		return artist;
	}

}
