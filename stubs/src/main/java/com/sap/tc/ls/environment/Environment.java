/*
 * Stand-in for the rendering engine's environment (no registry serves the engine): facts of the
 * current request.
 */
package com.sap.tc.ls.environment;

import javax.faces.context.FacesContext;

public final class Environment {

	private static final Environment INSTANCE = new Environment();

	private Environment() {
	}

	public static Environment getInstance() {
		return INSTANCE;
	}

	/** The context path of the current request; "" outside a request. */
	public String getContextPath() {
		final FacesContext context = FacesContext.getCurrentInstance();
		return context == null ? "" : context.getExternalContext().getRequestContextPath();
	}
}
