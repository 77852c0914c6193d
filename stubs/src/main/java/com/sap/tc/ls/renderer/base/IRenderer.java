/*
 * Stand-in for the rendering engine's renderer interface (no registry serves the engine): a
 * control that implements it renders itself when the render manager meets it.
 */
package com.sap.tc.ls.renderer.base;

import com.sap.tc.ls.api.base.ILSControl;

import java.io.IOException;

@SuppressWarnings("rawtypes")
public interface IRenderer<T extends ILSControl> {

	void render(T control, IRenderManager manager) throws IOException;
}
