/*
 * Paints a column header as a beveled strip. It draws optional border strips in the scheme's
 * border color, then a vertical gradient from the scheme's primary color to white, a double bottom
 * edge and white highlight lines. An optional image and left-aligned text follow, both centered
 * vertically.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class DefaultHeaderRenderer implements IHeaderRenderer {

	@Override
	public void paintHeader(GC gc, Rectangle rect, CellInfo info, int topBorder, int leftBorder, int rightBorder) {
		ColorScheme theme = ColorScheme.getCurrent();
		Color primaryBorder = theme.primaryArea3Color;
		Color primaryStart = theme.primaryArea1Color;
		Color primaryEnd = Colors.White;

		// Border strips are drawn only for nonzero widths, and the same widths inset everything
		// drawn after them.
		gc.setBackground(primaryBorder);
		if(topBorder != 0) gc.fillRectangle(new Rectangle(rect.x, rect.y, rect.width, topBorder));
		if(leftBorder != 0) gc.fillRectangle(new Rectangle(rect.x, rect.y, leftBorder, rect.height));
		if(rightBorder != 0) gc.fillRectangle(new Rectangle(rect.x + rect.width - rightBorder, rect.y, rightBorder, rect.height));

		gc.setForeground(primaryStart);
		gc.setBackground(primaryEnd);
		// The gradient leaves a one-pixel top row for the white highlight and two bottom rows for
		// the edge lines. The first of those lines uses the start color that is still set as
		// foreground.
		gc.fillGradientRectangle(rect.x + leftBorder, rect.y + topBorder + 1, rect.width - leftBorder - rightBorder, rect.height - topBorder - 3, true);
		gc.drawLine(rect.x + leftBorder, rect.y + rect.height - 2, rect.x + rect.width - rightBorder - 1, rect.y + rect.height - 2);

		gc.setForeground(primaryBorder);
		gc.drawLine(rect.x + leftBorder, rect.y + rect.height - 1, rect.x + rect.width - rightBorder - 1, rect.y + rect.height - 1);

		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + leftBorder, rect.y + topBorder, rect.x + rect.width - rightBorder - 1, rect.y + topBorder);
		gc.drawLine(rect.x + leftBorder, rect.y + topBorder, rect.x + leftBorder, rect.y + rect.height - 2);
		gc.drawLine(rect.x + rect.width - rightBorder - 1, rect.y + topBorder, rect.x + rect.width - rightBorder - 1, rect.y + rect.height - 2);
		
		// Adjusts the passed rect in place, so after the call the caller's Rectangle has a larger
		// x and a smaller width.
		if(info.getImage() != null) {
			rect.x += 4;
			rect.width -= 4;
			GraphicsHelper.drawImage(gc, info.getImage(), rect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
			int w = info.getImage().getBounds().width;
			rect.x += w;
			rect.width -= w;
		}
		rect.x += 4;
		rect.width -= 4;
		
		gc.setForeground(Colors.Black);
		GraphicsHelper.drawText(gc, info.getText(), rect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
	}

	@Override
	public int computeHeaderWidth(GC gc, CellInfo info) {
		return 0;
	}

	@Override
	public void dispose() {}
}
