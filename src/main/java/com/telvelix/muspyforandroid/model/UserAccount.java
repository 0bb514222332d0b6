package com.telvelix.muspyforandroid.model;

import org.json.JSONObject;

/**
 * Wraps the user JSON and reads fields when asked: a missing userid or email gives an empty
 * string.
 */
public class UserAccount {

	private final JSONObject json;

	public UserAccount(JSONObject json) {
		this.json = json;
	}

	public String getUserId() {
		return json.optString("userid");
	}

	public String getEmail() {
		return json.optString("email");
	}

	public boolean isEnabled(String flag) {
		// A missing flag reads as false; the strings "true" and "false" are also accepted.
		return json.optBoolean(flag);
	}

}
