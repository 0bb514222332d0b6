/*
 * IOException that MuspyService.send throws on an HTTP 401 response.
 */
package com.telvelix.muspyforandroid.exceptions;

import java.io.IOException;

public class BadCredentialsException extends IOException {

	private static final long serialVersionUID = 1L;

}
