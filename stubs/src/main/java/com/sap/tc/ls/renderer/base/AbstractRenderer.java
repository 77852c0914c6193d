/*
 * Stand-in for the rendering engine's renderer base class (no registry serves the engine).
 */
package com.sap.tc.ls.renderer.base;

import java.io.IOException;
import java.io.Writer;

@SuppressWarnings("rawtypes")
public abstract class AbstractRenderer implements IRenderer {

	/**
	 * Writes the ids of the page's controls that carry event infos as a JSON array in a script
	 * element with the id "ls-initialize-ids"; nothing when there are none.
	 */
	public static void renderInitializeIDs(final IPageRenderManager manager) throws IOException {
		final Object ids = manager.getInitializeIDs();
		if (ids == null) {
			return;
		}
		final Writer w = manager.getWriter();
		w.write("<script type=\"application/json\" id=\"ls-initialize-ids\">");
		w.write(BaseRenderManager.toJson(ids));
		w.write("</script>");
	}
}
