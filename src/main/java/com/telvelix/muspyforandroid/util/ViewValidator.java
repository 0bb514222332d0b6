package com.telvelix.muspyforandroid.util;

import android.widget.EditText;

/**
 * Checks on form fields.
 */
public final class ViewValidator {

	private ViewValidator() {
	}

	/**
	 * False for a field holding only white space.
	 */
	public static boolean isNotEmpty(final EditText field) {
		return field.getText().toString().trim().length() > 0;
	}

}
