/*
 * Immutable holder for one dragged parameter's path string.
 */
package com.sap.ui.treemap.api.impl.internal.dnd;

public class ZParamDNDType {
	private final String path;

	public ZParamDNDType(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

}
