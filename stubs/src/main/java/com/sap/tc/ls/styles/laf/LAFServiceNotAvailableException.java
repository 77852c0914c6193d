/*
 * Stand-in for the rendering engine's exception for a missing look-and-feel service (no registry
 * serves the engine).
 */
package com.sap.tc.ls.styles.laf;

public class LAFServiceNotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public LAFServiceNotAvailableException(final String message) {
		super(message);
	}
}
