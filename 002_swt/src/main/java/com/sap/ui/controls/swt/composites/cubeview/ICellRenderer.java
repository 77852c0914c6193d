/*
 * Contract for drawing a cell from its CellInfo into a rectangle and measuring its preferred size;
 * DefaultCellRenderer implements it.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public interface ICellRenderer {	
	public void paintCell(GC gc, Rectangle rect, CellInfo info, boolean selected);
	
	public Point computeCellSize(GC gc, CellInfo info);
	
	public void dispose();
}
