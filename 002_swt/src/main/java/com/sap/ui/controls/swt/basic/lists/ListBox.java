package com.sap.ui.controls.swt.basic.lists;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * SAP style list box control.
 * It supports hot tracking highlighting and selection state for all items of the list.
 * An item value is optional and if specified, it's displayed at the right hand
 * side of the control. Entries could be in one of the states normal, hot, clicked,
 * selected or disabled. If a normal font has been set, it is used for drawing text
 * on normal, clicked and disabled items, otherwise it's using the control's font.
 * For the selected and the hot item state, if the specific font isn't set it's
 * using the control's font.
 *
 */
public class ListBox extends AbstractListBox {	
	private Font normalFont = null;
	private Font selectionFont = null;
	private Font hotFont = null;
	private static final int LEFT_OFFSET = 5;
	private static final int RIGHT_OFFSET = 5;
	private static final int IMAGE_TEXT_OFFSET = 10;
	
	/**
	 * Creates an instance of ListBox.
	 */
	public ListBox(Composite parent, int style) {
		super(parent, style);
	}
	
	protected void drawItemBackground(GC gc, Rectangle destRect, ListItem drawItem, ItemState state) {
		switch (state) {			
			// Disabled items get a flat fill only, with no separator line or gradients.
			case DISABLED:
				// most simple case - draw only background in primary color one
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(destRect);
				break;
			case NORMAL:				
				// draw background from white over primary area 1 to primary area 2
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(destRect.x, destRect.y, destRect.x + destRect.width - 1, destRect.y); 
				gc.setForeground(Colors.White);
				gc.setBackground(scheme.primaryArea1Color);
				// Every painted state uses the same bands: a 1 pixel top line, a 3 pixel top
				// gradient, a middle fill, and a 4 pixel bottom gradient. Items shorter than 8
				// pixels give the middle fill a negative height.
				gc.fillGradientRectangle(destRect.x, destRect.y + 1, destRect.width, 3, true);				
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(destRect.x, destRect.y + 4, destRect.width, destRect.height - 8);
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea2Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + destRect.height - 4, destRect.width, 4, true);
				break;
			case HOT:								
				// draw background from primary area 0 over primary area 1 to primary area 2
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(destRect.x, destRect.y, destRect.x + destRect.width - 1, destRect.y); 
				gc.setForeground(scheme.primaryArea0Color);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + 1, destRect.width, 3, true);				
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(destRect.x, destRect.y + 4, destRect.width, destRect.height - 8);
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea2Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + destRect.height - 4, destRect.width, 4, true);
				break;
			case CLICKED:				
				// draw background in primary area 1 with a gradient to primary area 2 
				// at the bottom to indicate mouse down on item			
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(destRect.x, destRect.y, destRect.x + destRect.width - 1, destRect.y); 
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + 1, destRect.width, 3, true);				
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(destRect.x, destRect.y + 4, destRect.width, destRect.height - 8);
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea2Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + destRect.height - 4, destRect.width, 4, true);
				break;
			case SELECTED:				
				// draw background in primary area 0/primary area 1 plus 3d-like line 
				// at top 1 pixel 				
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(destRect.x, destRect.y, destRect.x + destRect.width - 1, destRect.y); 
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea0Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + 1, destRect.width, 3, true);				
				gc.setBackground(scheme.primaryArea0Color);
				gc.fillRectangle(destRect.x, destRect.y + 4, destRect.width, destRect.height - 8);
				gc.setForeground(scheme.primaryArea0Color);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillGradientRectangle(destRect.x, destRect.y + destRect.height - 4, destRect.width, 4, true);
				break;			
		}
	}
	
	protected void drawItemContent(GC gc, Rectangle destRect, ListItem drawItem, ItemState state) {	
		Rectangle imgRect = new Rectangle (0, 0, 0, 0);
		
		// Without an image the bounds stay at zero, so the text offset below falls back to
		// LEFT_OFFSET alone.
		if (drawItem.getImage() != null) {
			imgRect = drawItem.getImage().getBounds();			
			gc.drawImage(drawItem.getImage(), 
					     destRect.x + LEFT_OFFSET, 
					     destRect.y + ((destRect.height - imgRect.height) / 2) + 2);
		}
		
		// setup the font for the item
		switch (state) {
			case NORMAL:
			case CLICKED:
			case DISABLED:
				if (normalFont != null) {
					gc.setFont(normalFont);
				} else {
					gc.setFont(this.getFont());
				}
				break;
			case HOT:
				if (hotFont != null) {
					gc.setFont(hotFont);
				} else {
					gc.setFont(this.getFont());
				}
				break;
			case SELECTED:
				if (selectionFont != null) {
					gc.setFont(selectionFont);
				} else {
					gc.setFont(this.getFont());
				}
				break;		
		}
		
		// calculate text and data rectangle for item
		int textLeft;
		if (drawItem.getImage() != null) {
			textLeft = LEFT_OFFSET + imgRect.width + IMAGE_TEXT_OFFSET;
		} else {
			textLeft = LEFT_OFFSET;
		}
		
		// The value is concatenated with an empty string so a null value draws and measures as the
		// text "null" instead of throwing. The extra 2 pixels keep the value clear of the text
		// column.
		int valueWidth = gc.textExtent(drawItem.getValue() + "", SWT.NONE).x + 2;
		// Text width is what remains after the left offset, image, value column and right margin.
		// Example: 200 wide, 16 pixel image, value 30 wide gives 200 - 31 - 30 - 1 - 5 = 133. It
		// can go negative on narrow items.
		Rectangle textRect = new Rectangle(destRect.x + textLeft,
				                           destRect.y + 2,
				                           destRect.width - textLeft - valueWidth - 1 - RIGHT_OFFSET,
				                           destRect.height - 1);
		// The value column is right-aligned against the right margin, so its x depends only on the
		// item width and the value's measured extent.
		Rectangle valueRect = new Rectangle(destRect.x + destRect.width - valueWidth - RIGHT_OFFSET,
				                            destRect.y + 2,
				                            valueWidth - 1,
				                            destRect.height - 1);
		
		gc.setForeground(scheme.textColor);
		GraphicsHelper.drawText(gc, 
							    drawItem.getText(),
								textRect,
								HorizontalAlignment.LEFT,
								VerticalAlignment.CENTER);
		
		GraphicsHelper.drawText(gc, 
			    drawItem.getValue() + "",
				valueRect,
				HorizontalAlignment.RIGHT,
				VerticalAlignment.CENTER);		
	}
	
	protected void drawListBoxBottom(GC gc, Rectangle destRect) {
		gc.setForeground(scheme.primaryArea4Color);
		gc.drawLine(destRect.x, destRect.y, destRect.x + destRect.width - 1, destRect.y); 
		// The separator line is always drawn; the fill and bottom gradient follow only when there
		// is room for them.
		if (destRect.height > 0) {
			gc.setBackground(scheme.primaryArea1Color);		
			gc.fillRectangle(destRect.x, destRect.y + 1, destRect.width, destRect.height);
		}
		
		// The 6 pixel gradient is drawn only when the area is taller than it, so it never spills
		// above the separator line.
		if (destRect.height > 6) {
			gc.setBackground(scheme.primaryArea3Color);
			gc.setForeground(scheme.primaryArea1Color);
			gc.fillGradientRectangle(destRect.x, 
								     destRect.y + destRect.height - 6, 
					                 destRect.width, 
					                 6, 
					                 true);
		}
	}
	
	protected Point getItemsPreferredSize() {
		Point prefSize = new Point(0, 0);
		GC gc = new GC(this);
		
		// width is 10 average characters plus left and right offset
		if (selectionFont != null) {
			gc.setFont(selectionFont);
		} else {
			gc.setFont(this.getFont());
		}
		
		// Example: an average character width of 7 gives 7 * 10 + 5 + 5 = 80 pixels.
		prefSize.x = (gc.getFontMetrics().getAverageCharWidth() * 10) 
		           + LEFT_OFFSET + RIGHT_OFFSET;
		
		// for preferred height we take the height of the current font
		// plus a margin of 8 pixels
		prefSize.y = gc.getFontMetrics().getHeight() + 8;
		
		// The temporary GC holds a native resource and must be disposed here.
		gc.dispose();
		return prefSize;
	}
	
	public Font getNormalFont() {
		return normalFont;
	}
	
	public Font getHotFont() {
		return hotFont;
	}
	
	public Font getSelectionFont() {
		return selectionFont;
	}
	
	/**
	 * Each font setter only stores the reference and repaints. A null value makes that state fall
	 * back to the control's font.
	 */
	public void setNormalFont(Font normalFont) {
		this.normalFont = normalFont;
		this.redraw();
	}
	
	public void setHotFont(Font hotFont) {
		this.hotFont = hotFont;
		this.redraw();
	}
	
	public void setSelectionFont(Font selectionFont) {
		this.selectionFont = selectionFont;
		this.redraw();
	}
	
	/**
	 * Sets all three fonts with one repaint instead of three.
	 */
	public void setFonts(Font normalFont, Font hotFont, Font selectionFont) {
		this.normalFont = normalFont;
		this.hotFont = hotFont;
		this.selectionFont = selectionFont;
		this.redraw();
	}
}
