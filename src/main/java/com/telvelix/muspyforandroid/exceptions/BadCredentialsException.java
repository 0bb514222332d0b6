package com.telvelix.muspyforandroid.exceptions;

import java.io.IOException;

/**
 * The web service refused the email and password (HTTP 401).
 */
public class BadCredentialsException extends IOException {

	private static final long serialVersionUID = 1L;

}
