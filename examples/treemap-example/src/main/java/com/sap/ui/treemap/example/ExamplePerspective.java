/*
 * Builds a perspective that shows the mapping view on its own, with the editor area hidden.
 */
package com.sap.ui.treemap.example;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The mapping editor view alone.
 */
public class ExamplePerspective implements IPerspectiveFactory {

	public static final String ID = "com.sap.ui.treemap.example.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		// A ratio of 1.0 gives the view all of the space, and false leaves out its title.
		layout.addStandaloneView(MappingView.ID, false, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
	}
}
