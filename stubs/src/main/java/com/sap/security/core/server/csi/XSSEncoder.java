/*
 * Stand-in for the server's cross-site-scripting encoder (no registry serves it): the JavaScript
 * encoding is handed on to the OWASP Java Encoder.
 */
package com.sap.security.core.server.csi;

import java.io.UnsupportedEncodingException;

import org.owasp.encoder.Encode;

public final class XSSEncoder {

	private XSSEncoder() {
	}

	/** The text encoded for a JavaScript string literal. */
	public static String encodeJavaScript(final String s) throws UnsupportedEncodingException {
		return Encode.forJavaScript(s);
	}
}
