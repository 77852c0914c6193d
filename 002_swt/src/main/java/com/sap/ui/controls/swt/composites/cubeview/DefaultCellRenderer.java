/*
 * Draws a cell from its CellInfo and measures the size it needs, using the same 3-pixel padding in
 * both so measured sizes fit what is painted. Painting layers the background, image, text and then
 * each border side. Measuring adds the text extent, the image and the indents.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public class DefaultCellRenderer implements ICellRenderer {
	
	private static final int OFFSET = 3;
		
	/**
	 * Default color for any border side whose CellInfo gives none, taken from the color scheme
	 * current at construction.
	 */
	private RGB borderColor = null;
	
	public DefaultCellRenderer() {
		this.borderColor = ColorScheme.getCurrent().primaryArea3;
	}

	@Override
	public void paintCell(GC gc, Rectangle rect, CellInfo info, boolean selected) {
		if(info == null) return;
		
		// Works on a copy so the content area can shrink while the borders below still use the
		// full rect.
		Rectangle r = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		// The selection color replaces any CellInfo background; when unselected and no background
		// is set, the existing pixels are left as they are.
		if(selected) {
			gc.setBackground(Colors.ListSelection);
			gc.fillRectangle(r);
		} else {
			if(info.getBackgroundColor() != null) {
				// Each Color is built from the RGB and disposed within the same call.
				Color c = new Color(gc.getDevice(), info.getBackgroundColor());
				gc.setBackground(c);
				gc.fillRectangle(r);
				c.dispose();
			}
		}

		String text = info.getText();
		Image image = info.getImage();

		r.x += OFFSET;
		r.width -= OFFSET * 2;
		if(image != null) {
			Rectangle imgRect = image.getBounds();
			// The image is centered vertically, and the text area then starts after it plus
			// another OFFSET.
			gc.drawImage(image, r.x, r.y + (r.height - imgRect.height) / 2);
			r.x += imgRect.width + OFFSET;
			r.width -= imgRect.width + OFFSET;
		}

		if(text != null && text.length() != 0) {
			if(info.getFont() != null) {
				gc.setFont(info.getFont());
			}
			r.x += info.getHIndent();
			r.y += info.getVIndent();
			// Clamped so a large indent never gives a negative width.
			r.width = Math.max(0, r.width - info.getHIndent());
			if(selected) {
				gc.setForeground(Colors.White);
				GraphicsHelper.drawText(gc, text, r, info.getHAlignment(), info.getVAlignment());
			} else {
				if(info.getForegroundColor() != null) {
					Color c = new Color(gc.getDevice(), info.getForegroundColor());
					gc.setForeground(c);
					GraphicsHelper.drawText(gc, text, r, info.getHAlignment(), info.getVAlignment());
					c.dispose();
				} else {
					GraphicsHelper.drawText(gc, text, r, info.getHAlignment(), info.getVAlignment());
				}
			}
		}
		// Borders are painted last, over the content, against the original rect.
		if(info.getLeftBorderWidth() > 0) {
			RGB color = info.getLeftBorderColor() != null ? info.getLeftBorderColor() : borderColor;
			Color c = new Color(gc.getDevice(), color);
			gc.setBackground(c);
			gc.fillRectangle(rect.x, rect.y, info.getLeftBorderWidth(), rect.height);
			c.dispose();
		}
		if(info.getRightBorderWidth() > 0) {
			RGB color = info.getRightBorderColor() != null ? info.getRightBorderColor() : borderColor;
			Color c = new Color(gc.getDevice(), color);
			gc.setBackground(c);
			gc.fillRectangle(rect.x + rect.width - info.getRightBorderWidth(), rect.y, info.getRightBorderWidth(), rect.height);
			c.dispose();
		}
		if(info.getTopBorderWidth() > 0) {
			RGB color = info.getTopBorderColor() != null ? info.getTopBorderColor() : borderColor;
			Color c = new Color(gc.getDevice(), color);
			gc.setBackground(c);
			gc.fillRectangle(rect.x, rect.y, rect.width, info.getTopBorderWidth());
			c.dispose();
		}
		if(info.getBottomBorderWidth() > 0) {
			RGB color = info.getBottomBorderColor() != null ? info.getBottomBorderColor() : borderColor;
			Color c = new Color(gc.getDevice(), color);
			gc.setBackground(c);
			gc.fillRectangle(rect.x, rect.y + rect.height - info.getBottomBorderWidth(), rect.width, info.getBottomBorderWidth());
			c.dispose();
		}
	}

	@Override
	public Point computeCellSize(GC gc, CellInfo info) {
		if(info == null) return new Point(5, 5);
		
		Font gcFont = gc.getFont();

		String text = info.getText();
		Image image = info.getImage();

		// Empty text is measured as a space so the cell still gets one line's height.
		if(text == null || text.length() == 0) text = " ";

		if(info.getFont() != null) {
			gc.setFont(info.getFont());
		}
		Point p = gc.textExtent(text);
		int w = OFFSET + p.x + OFFSET;
		int h = p.y;
		// Restores the GC's font after measuring.
		gc.setFont(gcFont);

		if(image != null) {
			w += OFFSET;
			w += image.getBounds().width;
			h = Math.max(h, image.getBounds().height);
		}
		// E.g. a text extent of 40x15 with a 16x16 image and no indents gives width 3+40+3+3+16 =
		// 65 and height max(15,16)+6 = 22.
		h += OFFSET * 2;

		w += info.getHIndent();
		h += info.getVIndent();
		
		return new Point(w, h);
	}
	
	public void dispose() {}
}
