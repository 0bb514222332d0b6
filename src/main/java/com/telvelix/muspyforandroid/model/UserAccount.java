package com.telvelix.muspyforandroid.model;

import org.json.JSONObject;

/**
 * The web service's account: id, email and the notification flags ("notify", "notify_album", ...).
 */
public class UserAccount {

	private final JSONObject json;

	public UserAccount(final JSONObject json) {
		this.json = json;
	}

	public String getUserId() {
		return json.optString("userid");
	}

	public String getEmail() {
		return json.optString("email");
	}

	public boolean isEnabled(final String flag) {
		return json.optBoolean(flag);
	}

}
