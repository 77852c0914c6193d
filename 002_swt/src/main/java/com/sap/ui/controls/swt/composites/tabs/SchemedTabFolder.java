/*
 * Tab folder on a MainTabFolderBand whose unselected background, selected gradient and text colors
 * all come from the color scheme, set at construction and reapplied on each scheme change. Font
 * accessors forward to the band.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

public class SchemedTabFolder extends AbstractTabFolder {

	private MainTabFolderBand tabFolderBand = null;

	public SchemedTabFolder(Composite parent, int style) {
		super(parent, style, MainTabFolderBand.class);
		// The cast holds because the superclass is asked to create a MainTabFolderBand.
		tabFolderBand = (MainTabFolderBand)getAbstractTabFolderBand();

		// These five settings match onColorSchemeChanged, so construction and scheme changes give
		// the same band colors.
		tabFolderBand.setTabsUnselectedBackgroundColor(scheme.primaryArea3);
		tabFolderBand.setTabsSelectedBackgroundColor1(scheme.primaryArea2);
		tabFolderBand.setTabsSelectedBackgroundColor2(scheme.primaryArea1);
		tabFolderBand.setTabsTextColor(scheme.text);
		tabFolderBand.setTabsSelectedTextColor(scheme.text);
	}

	@Override
	protected void onColorSchemeChanged(ColorScheme scheme) {
		// Unlike MainTabFolder, the superclass handler runs first and the band colors are set
		// afterwards, including the unselected background.
		super.onColorSchemeChanged(scheme);
		tabFolderBand.setTabsUnselectedBackgroundColor(scheme.primaryArea3);
		tabFolderBand.setTabsSelectedBackgroundColor1(scheme.primaryArea2);
		tabFolderBand.setTabsSelectedBackgroundColor2(scheme.primaryArea1);
		tabFolderBand.setTabsTextColor(scheme.text);
		tabFolderBand.setTabsSelectedTextColor(scheme.text);
	}

	public Font getTabsFont() {
		return tabFolderBand.getTabsFont();
	}

	public MainTabFolderBand getTabFolderBand() {
		return tabFolderBand;
	}

	public Font getTabsSelectionFont() {
		return tabFolderBand.getTabsSelectionFont();
	}

	public void setTabsFont(Font tabsFont) {
		tabFolderBand.setTabsFont(tabsFont);
	}

	public void setTabsSelectionFont(Font tabsSelectionFont) {
		tabFolderBand.setTabsSelectionFont(tabsSelectionFont);
	}
}
