package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.RgbHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class ColorButton extends StyledButton {

	protected RGB color = new RGB(0, 0, 0);
	protected String text = null;
	
	protected final static int HORIZONTAL_OFFSET = 4;
	protected final static int VERTICAL_OFFSET = 4;

	public ColorButton(Composite parent, int style) {
		super(parent, style);
	}

	protected Point getPreferredSize() {
		Point size = new Point(0, 0);

		// Without text the button is a square around the swatch, e.g. a font height of 13 gives 21
		// x 21.
		if(text == null || text.length() == 0) {
			Point rectangle = GraphicsHelper.measureString("AAA", getFont());
			size.x = rectangle.y + HORIZONTAL_OFFSET * 2;
			size.y = rectangle.y + VERTICAL_OFFSET * 2;
		}
		else {
			// Add margin to text gap
			Point rectangle = GraphicsHelper.measureString(text, getFont());
			// Adds 3 pixels of gap after the text. The width is swatch + 2 offsets + text +
			// trailing offset, e.g. height 13 and text 40 gives 13+8+43+4 = 68.
			rectangle.x += 3;
			
			// Calculate preferred size (depends on text gap)
			size.x = rectangle.y + HORIZONTAL_OFFSET * 2 + rectangle.x + HORIZONTAL_OFFSET;
			size.y = rectangle.y + VERTICAL_OFFSET * 2;
		}
		
		
		return size;
	}

	protected void paintContent(GC gc, Rectangle rc, ButtonState state, boolean selected) {
		 // Draw color rectangle
		if(state.equals(ButtonState.DISABLED)) {
			gc.setAlpha(0x30);
		}
		else {
			gc.setAlpha(0xFF);
		}
		// Colors are created on each paint and disposed before the method returns, so no native
		// color handles are kept between paints.
		if(color != null) {
			Color colorRectFill = new Color(getDisplay(), color); 
			Color colorRectLine = new Color(getDisplay(), RgbHelper.darkenColor(color, 0.2));
			gc.setBackground(colorRectFill);
			gc.setForeground(colorRectLine);
		
			Rectangle rectangle = getColorRectangle();
		
			gc.fillRectangle(rectangle);
			GraphicsHelper.drawInnerRect(gc, rectangle, 1);
		
			colorRectFill.dispose();
			colorRectLine.dispose();
		}
		
		// Draw text only when not null or empty
		if(text != null && text.length() != 0) {
			gc.setForeground(getForeground());
			GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
		
		if (selected) {
			gc.setBackground(getBackground());
			// note: subfocusrect behaves like inset between focus and caption rectangle
			Rectangle focusRect = GraphicsHelper.expandRectangle(rc, -3);
			gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
		}
		
		// Restore alpha value
		gc.setAlpha(0xFF);
	}

	/**
	 * Calculate color rectangle out of button area.
	 */
	protected Rectangle getColorRectangle() {
		// Get button client area
		Rectangle rectangle = getClientArea();
		
		// Calculate "magic" height
		int height = GraphicsHelper.measureString("AAA", getFont()).y - 2;

		// Shape depeding on text availability
		if(text == null || text.length() == 0) {
			// Without text the swatch is centered in both directions; with text it is left aligned
			// at HORIZONTAL_OFFSET and only centered vertically.
			rectangle = new Rectangle(rectangle.x + (rectangle.width - height) / 2,
									  rectangle.y + (rectangle.height - height) / 2, 
									  height, 
									  height);			
		}
		else {
			// Calculate color rectangle
			rectangle = new Rectangle(rectangle.x + HORIZONTAL_OFFSET, 
					  				  rectangle.y + (rectangle.height - height) / 2, 
					  				  height,
					  				  height);
			
		}

		return rectangle;
	}
	
	protected Rectangle getTextRectangle() {
		// Get button client area
		Rectangle rectangle = getClientArea();

		// Get height to calculate correct width of text rectangle
		int height = GraphicsHelper.measureString(text, getFont()).y;

		// Calculate text rectangle
		rectangle = new Rectangle(rectangle.x + HORIZONTAL_OFFSET + height + HORIZONTAL_OFFSET,
								  rectangle.y,
								  rectangle.width - HORIZONTAL_OFFSET * 2 - height,
								  rectangle.height);

		return rectangle;
	}
	
	/**
	 * Gets the current color.
	 * @return
	 */
	public RGB getColor() {
		return color;
	}

	/**
	 * Get the current text.
	 * @return
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * Sets the current color.
	 * @param color
	 */
	public void setColor(RGB color) {
		this.color = color;
		redraw();
	}

	/**
	 * Sets the text.
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
		redraw();
	}
}
