/*
 * Supplies the treemap's colors, using workbench or system colors when high contrast is detected
 * and fixed RGB values otherwise. The static methods build a new Color on each call, outside the
 * instance cache, while getColor keeps one Color per RGB until dispose releases them. Several RGB
 * constants are computed during class initialization from Display.getCurrent() and the active
 * workbench window, so the class must first load on the UI thread with a workbench window open.
 */
package com.sap.ui.treemap.api.impl.internal.helper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class ZColorManager implements ISharedTextColors {

	/**
	 * Captured once at class load, so later theme changes do not update it.
	 */
	public final static RGB RGB_BACKGROUND_COLOR = getBackgroundColor();
	private static final RGB RGB_SELECTED_MAPPING_LINE = new RGB( 241, 125, 0 );
	/**
	 * Must stay declared above the calculated constants below, because static initializers run in
	 * source order and the calculate methods read this field.
	 */
	private static final RGB RGB_MAPPING_LINE = new RGB(98, 131, 167);
	public final static RGB RGB_MAPPING_LINE_IN_IN = calculateInInMappingLineColor();
	public final static RGB RGB_IN_OUT_MAPPING_LINE = calculateInOutMappingLineColor();
	public final static RGB RGB_IN_IN_CALC_MAPPING_LINE = calculateInInCalcMappingLineColor();
	public final static RGB RGB_TOOLBAR_LABEL = new RGB( 15, 76, 127 );
	public final static RGB RGB_TOOLBAR_LABEL_HIGH_CONTRAST = new RGB( 205, 198, 115 );

	private Map<RGB, Color> colors = new HashMap<RGB, Color>();

	/**
	 * @return the actual background color
	 */
	private static RGB getBackgroundColor(){
		return Display.getCurrent().getSystemColor( SWT.COLOR_LIST_BACKGROUND ).getRGB();	
	}
	
	
	/**
	 * Method that checks if the blue color component is equals to 0 or 255 in order
	 * to determine if the high contrast mode of the OS is enabled.
	 * 
	 * @return true if high constrat is active on the OS.
	 */
	private static boolean isHighContrastMode(){
		RGB infoBackground = Display.getCurrent().getSystemColor( SWT.COLOR_INFO_BACKGROUND ).getRGB();
		int blue = infoBackground.blue;
		// Detection rests only on the info background's blue channel being at an extreme; a blue
		// of 225 reports normal mode, while 0 or 255 report high contrast.
		if(blue == 0 || blue == 255){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	/**
	 * Returns the background color
	 */
	public static Color getBackGroundColor() {
		return new Color( Display.getCurrent(), getBackgroundColor() );
	}
	
	/**
	 * Returns the border color of the tree viewer.
	 */
	public static Color getTreeViewerBorderColor() {
		final RGB workbench_foreground = PlatformUI.getWorkbench()
				   .getActiveWorkbenchWindow()
				   .getShell()
				   .getForeground()
				   .getRGB();
		
		// In normal mode the border reuses the toolbar foreground, the fixed light blue-grey (224,
		// 232, 241).
		if(isHighContrastMode()){
			return new Color( Display.getCurrent(), workbench_foreground );
		}
		else{
			return getToolbarForeground();
		}
	}
	
	/**
	 * Returns the color of a selected mapping line.
	 * 
	 * @return color
	 */
	public static RGB getSelectionColor() {
		if(isHighContrastMode()){
			return Display.getCurrent().getSystemColor( SWT.COLOR_LIST_SELECTION ).getRGB();
		}
		else{	
			return RGB_SELECTED_MAPPING_LINE;
		}
	}
	
	/**
	 * Returns the label color.
	 */
	public static Color getToolbarLabelColor() {
		RGB workbench_foreground = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getForeground().getRGB();

		if(isHighContrastMode()){
			return new Color( Display.getCurrent(), workbench_foreground );
		}
		else{			
			return new Color( Display.getCurrent(), RGB_TOOLBAR_LABEL );
		}
	}

	/**
	 * Returns the background color of the toolbar (e.g Layout, Perspective).
	 * @return The background color of the toolbar (e.g Layout, Perspective).
	 */
	public static Color getToolbarBackground() {
		RGB workbench_background = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getBackground().getRGB();
		
		Color background = null;
		if(isHighContrastMode()){
			background = new Color( Display.getCurrent(), workbench_background );
		}
		else{			
			background = new Color( Display.getCurrent(), 255, 255, 255  );
		}
		return background;
	}
	/**
	 * Returns the foreground  color of the toolbar (e.g Layout, Perspective).
	 * @return The foreground  color of the toolbar (e.g Layout, Perspective).
	 */
	public static Color getToolbarForeground() {
		RGB workbench_background = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getBackground().getRGB();
		Color foreground = null;
		if(isHighContrastMode()){
			// In high contrast this returns the shell's background RGB, not its foreground.
			foreground = new Color( Display.getCurrent(), workbench_background );
		}
		else{			
			foreground =  new Color( Display.getCurrent(), 224, 232, 241 );
		}
		return foreground;
	}

	public Color getColor( RGB rgb ) {
		// RGB compares by value, so equal triples share one cached Color, and Colors from this
		// method belong to the manager and are disposed with it.
		Color color = this.colors.get( rgb );

		if ( color == null ) {
			color = new Color( Display.getCurrent(), rgb );
			this.colors.put( rgb, color );
		}

		return color;
	}
	
	public static RGB  calculateInOutMappingLineColor(){
		 int blue = 0 ;
		 int green = 0 ;
		 int red = 0; 
		// The foreground is read before the mode check, so the active workbench window is needed
		// even in normal mode.
		RGB workbench_foreground = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getForeground().getRGB();
		
		if(isHighContrastMode()){
			return workbench_foreground;
		}
		
		else{
			 // Lightens the base line color by 88 per channel: (98,131,167) becomes (186,219,255),
			 // which keeps blue exactly at the 255 limit that RGB accepts.
			 blue = RGB_MAPPING_LINE.blue + 88;
			 green = RGB_MAPPING_LINE.green + 88;
			 red = RGB_MAPPING_LINE.red + 88; 
			 RGB color = new RGB(red,green, blue);
			 return color;
		}
	}
	
	
	public static RGB  calculateInInCalcMappingLineColor(){
		 int blue = 0 ;
		 int green = 0 ;
		 int red = 0; 
		RGB workbench_foreground = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getForeground().getRGB();
		
		if(isHighContrastMode()){
			return workbench_foreground;
		}
		
		else{
			 // Lightens by 70 per channel: (98,131,167) becomes (168,201,237), a shade between the
			 // base line and the in-out line.
			 blue = RGB_MAPPING_LINE.blue + 70;
			 green = RGB_MAPPING_LINE.green + 70;
			 red = RGB_MAPPING_LINE.red + 70; 
			 RGB color = new RGB(red,green, blue);
			 return color;
		}
	}
	
	
	public static RGB  calculateInInMappingLineColor(){
		 int blue = 0 ;
		 int green = 0 ;
		 int red = 0; 
		RGB workbench_foreground = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getForeground().getRGB();
		
		if(isHighContrastMode()){
			return workbench_foreground;
		}
		
		else{
			 // Normal mode returns a new RGB with the base line color's values, (98,131,167).
			 blue = RGB_MAPPING_LINE.blue;
			 green = RGB_MAPPING_LINE.green;
			 red = RGB_MAPPING_LINE.red; 
			 RGB color = new RGB(red,green, blue);
			 return color;
		}
	}
	
	
	@Override
	public void dispose() {
		// Only cached Colors are released; Colors returned by the static methods are not tracked
		// here.
		for ( Color color : this.colors.values() ) {
			color.dispose();
		}
	}
}
