/*
 * Stand-in for the rendering engine's exception for a control that no renderer writes (no
 * registry serves the engine).
 */
package com.sap.tc.ls.renderer.base;

public class RendererNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RendererNotFoundException(final String controlClass) {
		super("No renderer for " + controlClass);
	}
}
