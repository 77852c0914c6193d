/*
 * Stand-in for the rendering engine's system helpers (no registry serves the engine).
 */
package com.sap.tc.ls.renderer.base;

public final class LSSystemUtils {

	private LSSystemUtils() {
	}

	/**
	 * The key that versions the client resources: derived from the security token, so it is stable
	 * for one installation; in debug mode it changes with every call, so the client never caches.
	 */
	public static String getClientVersionKey(final String securityToken, final boolean debug) {
		final String key = Integer.toHexString(String.valueOf(securityToken).hashCode());
		return debug ? key + "-" + Long.toHexString(System.nanoTime()) : key;
	}
}
