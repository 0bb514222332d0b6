package com.telvelix.muspyforandroid.exceptions;

import java.io.IOException;

/**
 * The web service timed out behind its gateway (HTTP 504).
 */
public class GatewayTimeoutException extends IOException {

	private static final long serialVersionUID = 1L;

}
