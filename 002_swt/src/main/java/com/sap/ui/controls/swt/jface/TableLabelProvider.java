package com.sap.ui.controls.swt.jface;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for viewers with columns: by default every column shows the element's text and
 * no image, so a subclass overrides only the columns it needs.
 */
public abstract class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// All columns fall back to getText, so a subclass can override that once for every column.
		return getText(element);
	}
}
