/*
 * Checks whether an EditText holds more than whitespace; "  " gives false.
 */
package com.telvelix.muspyforandroid.util;

import android.widget.EditText;

public final class ViewValidator {

	private ViewValidator() {
	}

	public static boolean isNotEmpty(EditText field) {
		return field.getText().toString().trim().length() > 0;
	}

}
