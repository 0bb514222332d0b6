package com.telvelix.muspyforandroid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application holding the signed-in account, kept in preferences so it survives a restart.
 */
public class MuspyApplication extends Application {

	private SharedPreferences getAccount() {
		return getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	/**
	 * Not getUserId, which the platform's Context has, hidden, as int.
	 */
	public String getMuspyUserId() {
		return getAccount().getString("userId", null);
	}

	public String getEmail() {
		return getAccount().getString("email", null);
	}

	public String getPassword() {
		return getAccount().getString("password", null);
	}

	/**
	 * Null values forget the stored account.
	 */
	public void setCredentials(String userId, String email, String password) {
		getAccount().edit().putString("userId", userId).putString("email", email).putString("password", password).commit();
	}

}
