/*
 * Lazily created single holder of one color manager and one cursor manager, passing disposal on to
 * both.
 */
package com.sap.ui.treemap.api.impl.internal.helper;

import com.sap.ui.treemap.api.impl.internal.IShareManager;

import org.eclipse.swt.widgets.Display;

public class ZShareManager implements IShareManager {

	private ZColorManager colorManager = new ZColorManager();
	private ZCursorManager cursorManager = new ZCursorManager();
	
	private static ZShareManager instance = null;

	private ZShareManager(){
		
	}
	/**
	 * Every caller after the first gets the same managers, so disposing through one caller affects
	 * all.
	 */
	public static ZShareManager instance(){
		if(instance == null){
			instance = new ZShareManager(); 
		}
		
		return instance;
	}
	
	@Override
	public void dispose(){
		this.colorManager.dispose();
		this.cursorManager.dispose();
	}
	
	@Override
	public ZColorManager getColorManager(){
		return colorManager;
	}

	@Override
	public ZCursorManager getCursorManager() {
		return cursorManager;
	}

	@Override
	public void initialize(Display display) {
		// Only the cursor manager receives the display; the color manager calls
		// Display.getCurrent() itself.
		this.cursorManager.initialize(display);
	}
}
