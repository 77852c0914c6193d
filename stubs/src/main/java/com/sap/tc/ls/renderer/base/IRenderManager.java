/*
 * Stand-in for the rendering engine's render manager interface (no registry serves the engine).
 */
package com.sap.tc.ls.renderer.base;

import com.sap.tc.ls.api.base.ILSControl;

import java.io.IOException;
import java.io.Writer;

public interface IRenderManager {

	Writer getWriter();

	void render(ILSControl<?, ?> control) throws IOException;
}
