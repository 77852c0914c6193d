/*
 * Stand-in for the rendering engine's page render manager interface (no registry serves the
 * engine): a render manager that also knows the ids of the controls to initialize on the page.
 */
package com.sap.tc.ls.renderer.base;

public interface IPageRenderManager extends IRenderManager {

	/** The ids of the rendered controls that carry event infos, or null when there are none. */
	Object getInitializeIDs();
}
