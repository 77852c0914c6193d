/*
 * Contract for painting a header cell with given top, left and right border widths and for
 * reporting its width; DefaultHeaderRenderer implements it.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public interface IHeaderRenderer {
	public void paintHeader(GC gc, Rectangle rect, CellInfo cellInfo, int topBorder, int leftBorder, int rightBorder);
	
	public int computeHeaderWidth(GC gc, CellInfo cellInfo);
	
	public void dispose();
}
