/*
 * Paints an EditorPanel header in a flatter style: a vertical gradient from the end color at the
 * top to the start color at the bottom, a border-colored line on the last row, border bands and
 * the midTop band drawn over it, then images and text. Unlike the parent, it draws no white
 * highlight lines. The constructor replaces the inherited gradient start and border colors with
 * other scheme colors through the redrawing setters. Header height is the tallest of the text and
 * images plus 5 pixels, with no minimumHeaderHeight applied.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class NestedEditorPanel extends EditorPanel {

	public NestedEditorPanel(Composite parent, int style) {
		// Runs EditorPanel's constructor first, so the shared images are already loaded and
		// counted before the colors change.
		super(parent, style);
		
		// Override the default gradient start and border colors
		this.setGradientStartColor(scheme.primaryArea2);
		this.setBorderColor(scheme.primaryArea4);
	}

	/**
	 * The gradient fills the full header height first, so the bands drawn afterwards overlay its
	 * edges. The foreground is the end color and the background is the start color, so the colors
	 * run the opposite way from EditorPanel.
	 */
	@Override
	protected void paintHeader(GC gc, Rectangle headerArea) {
		Color borderCol        = new Color(getDisplay(), borderColor);
		Color textCol          = null;
		Color gradientStartCol = null;
		Color gradientEndCol   = null;
		
		/* Update colors if panel is disabled */
		if(this.getEnabled()) {
			gradientStartCol = new Color(getDisplay(), this.gradientStartColor);
			gradientEndCol   = new Color(getDisplay(), this.gradientEndColor);
		}
		else {
			gradientStartCol = new Color(getDisplay(), this.gradientStartColor);
			// A disabled panel uses the start color for both ends, so the gradient becomes a flat
			// fill.
			gradientEndCol   = new Color(getDisplay(), this.gradientStartColor);
		}
		
		gc.setForeground(gradientEndCol);
		gc.setBackground(gradientStartCol);
		gc.fillGradientRectangle(headerArea.x + leftBorderWidth, headerArea.y, headerArea.width - leftBorderWidth - rightBorderWidth, headerArea.height, true);
		
		// The border color set here as foreground is used by the separator line on the header's
		// last row.
		gc.setForeground(borderCol);
		
		// Draw separation line to the client area
		gc.drawLine(headerArea.x + leftBorderWidth, headerArea.y + headerArea.height - 1, headerArea.x + headerArea.width - rightBorderWidth, headerArea.y + headerArea.height - 1);
				
		/* Fill borders */
		if(topBorderWidth != 0) {
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x, headerArea.y, headerArea.width, topBorderWidth));
		}
		
		if(leftBorderWidth != 0) {		
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x, headerArea.y, leftBorderWidth, headerArea.height));		
		}
		
		if(rightBorderWidth != 0) {
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x + headerArea.width - rightBorderWidth, headerArea.y, rightBorderWidth, headerArea.height));
		}
		
		// With midTopBorderWidth of at least 1, this band covers the separator line drawn above.
		if(midTopBorderWidth != 0) {
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x, headerArea.y + headerArea.height - midTopBorderWidth, headerArea.width, midTopBorderWidth));
		}
		
		if(leftImage != null) {
			GraphicsHelper.drawImage(gc, this.getEnabled() ? leftImage : leftImageDisabled, getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
		
		if(rightImage != null) {
			GraphicsHelper.drawImage(gc, this.getEnabled() ? rightImage : rightImageDisabled, getRightImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
		
		textCol = null;
		
		if(this.getEnabled())
			textCol = new Color(getDisplay(), this.textColor);
		else {
			textCol = new Color(getDisplay(), this.getScheme().primaryArea4);
		}
		gc.setForeground(textCol);
		gc.setFont(getFont());
		GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		textCol.dispose();
		
		/* Dispose of resources */
		borderCol.dispose();
		gradientStartCol.dispose();
		gradientEndCol.dispose();
	}
	
	@Override
	protected int getHeaderHeight() {
		// For example, text 13 high with a 16-pixel image gives 21. The result can be smaller than
		// EditorPanel's 16-pixel minimum.
		int headerHeight = GraphicsHelper.measureString(text, getFont()).y;
		
		if(leftImage != null)
			headerHeight = Math.max(headerHeight, leftImage.getBounds().height);
		
		if(rightImage != null)
			headerHeight = Math.max(headerHeight, rightImage.getBounds().height);
		
		return headerHeight + 5;
	}

}
