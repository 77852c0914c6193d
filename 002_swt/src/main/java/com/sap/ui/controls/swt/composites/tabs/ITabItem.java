/*
 * Describes one tab: text, tooltip, image, normal and selected fonts and colors, close and drag
 * flags, a width, attached data and a selection provider, each with a getter, a setter and a named
 * property constant, plus registration of JFace property change listeners.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.IPart;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public interface ITabItem extends IPart {

	public static final String PROPERTY_ID = "PROPERTY_ID";

	public static final String PROPERTY_TEXT = "PROPERTY_TEXT";

	public static final String PROPERTY_TOOLTIP_TEXT = "PROPERTY_TOOLTIP_TEXT";

	public static final String PROPERTY_IMAGE = "PROPERTY_IMAGE";

	public static final String PROPERTY_FONT = "PROPERTY_FONT";

	public static final String PROPERTY_COLOR = "PROPERTY_COLOR";

	public static final String PROPERTY_SELECTION_FONT = "PROPERTY_SELECTION_FONT";

	public static final String PROPERTY_SELECTION_COLOR = "PROPERTY_SELECTION_COLOR";

	public static final String PROPERTY_CLOSEABLE = "PROPERTY_CLOSEABLE";

	public static final String PROPERTY_DRAGGABLE = "PROPERTY_DRAGGABLE";

	public static final String PROPERTY_WIDTH = "PROPERTY_WIDTH";

	public static final String PROPERTY_DATA = "PROPERTY_DATA";

	public static final String PROPERTY_SELECTION_PROVIDER = "PROPERTY_SELECTION_PROVIDER";

	public String getID();

	public void setID(String ID);

	public String getText();

	public void setText(String text);

	public String getTooltipText();

	public void setTooltipText(String tooltipText);

	public Image getImage();

	public void setImage(Image image);

	public Font getFont();

	public void setFont(Font font);

	/**
	 * A null color or font lets the band fall back to its own tab defaults, as
	 * AnotherTabFolderBand does for both normal and selected state.
	 */
	public RGB getColor();

	public void setColor(RGB color);

	public Font getSelectionFont();

	public void setSelectionFont(Font selectionFont);

	public RGB getSelectionColor();

	public void setSelectionColor(RGB selectionColor);

	public boolean isDraggable();

	public void setDraggable(boolean draggable);

	/**
	 * When false, the band reports an empty close area.
	 */
	public boolean isCloseable();

	public void setCloseable(boolean closeable);

	/**
	 * -1 lets the band compute the width; any other value replaces the computed, clamped width.
	 */
	public int getWidth();

	public void setWidth(int width);

	public Object getData();

	public void setData(Object data);

	public ISelectionProvider getSelectionProvider();

	public void setSelectionProvider(ISelectionProvider selectionProvider);

	public void addPropertyChangeListener(IPropertyChangeListener listener);

	public void removePropertyChangeListener(IPropertyChangeListener listener);
}
