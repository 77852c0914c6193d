/*
 * Tab folder built on AnotherTabFolderBand, whose normal and selected tab text colors both follow
 * the inherited color scheme's text color; tab fonts are passed straight to that band.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

public class AnotherTabFolder extends AbstractTabFolder {

	private AnotherTabFolderBand tabFolderBand = null;

	public AnotherTabFolder(Composite parent, int style) {
		super(parent, style, AnotherTabFolderBand.class);
		// The cast holds because the band was created from AnotherTabFolderBand.class.
		tabFolderBand = (AnotherTabFolderBand) getAbstractTabFolderBand();

		tabFolderBand.setTabsTextColor(scheme.text);
		tabFolderBand.setTabsSelectedTextColor(scheme.text);
	}

	/**
	 * Reapplies the new scheme's text color after the inherited handling has run.
	 */
	@Override
	protected void onColorSchemeChanged(ColorScheme scheme) {
		super.onColorSchemeChanged(scheme);

		tabFolderBand.setTabsTextColor(scheme.text);
		tabFolderBand.setTabsSelectedTextColor(scheme.text);
	}

	public Font getTabsFont() {
		return tabFolderBand.getTabsFont();
	}

	public Font getTabsSelectionFont() {
		return tabFolderBand.getTabsSelectionFont();
	}

	public void setTabsFont(Font font) {
		tabFolderBand.setTabsFont(font);
	}

	public void setTabsSelectionFont(Font font) {
		tabFolderBand.setTabsSelectionFont(font);
	}
}
