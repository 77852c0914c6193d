/*
 * Tab folder built on a MainTabFolderBand that takes its selected-tab gradient and text colors
 * from the color scheme, while its unselected background and separator colors are fixed RGB values
 * set once. Font getters and setters forward to the band.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

public class MainTabFolder extends AbstractTabFolder {

	private MainTabFolderBand tabFolderBand = null;

	public MainTabFolder(Composite parent, int style) {
		super(parent, style, MainTabFolderBand.class);
		// The superclass creates the band from the class passed above, so the cast holds.
		tabFolderBand = (MainTabFolderBand)getAbstractTabFolderBand();

		tabFolderBand.setTabsSelectedBackgroundColor1(scheme.primaryArea2);
		tabFolderBand.setTabsSelectedBackgroundColor2(scheme.primaryArea1);
		tabFolderBand.setTabsUnselectedBackgroundColor(new RGB( 0xAB, 0xBE, 0xD5));
		tabFolderBand.setTabsSeparatorColor(new RGB( 0xFF, 0xFF, 0xFF));
		tabFolderBand.setTabsTextColor(scheme.text);
		tabFolderBand.setTabsSelectedTextColor(scheme.text);
	}

	@Override
	protected void onColorSchemeChanged(ColorScheme scheme) {
		// Only the scheme-based colors are refreshed; the fixed unselected and separator colors
		// stay, and the band is updated before the superclass handler runs.
		tabFolderBand.setTabsSelectedBackgroundColor1(scheme.primaryArea2);
		tabFolderBand.setTabsSelectedBackgroundColor2(scheme.primaryArea1);
		tabFolderBand.setTabsTextColor(scheme.text);
		tabFolderBand.setTabsSelectedTextColor(scheme.text);
		
		super.onColorSchemeChanged(scheme);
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
