package com.sap.ui.controls.swt.common;

import org.eclipse.swt.widgets.Composite;

/**
 * Callbacks for the mouse-down activation state of a composite, sent by MouseDownHelper.
 */
public interface MouseHelperListener {
	
	/**
	 * inform the listener that the given area has been activated
	 * @param composite the activated composite
	 * @param x X coordinate in relation to the composite (not display)
	 * @param y Y coordinate in relation to the composite (not display)
	 */
	public void areaActivated(Composite composite, int x, int y);
	
	/**
	 * inform the listener that the given area has been deactivated
	 * @param composite the deactivated composite
	 */
	public void areaDeactivated(Composite composite);
	
}
