/*
 * Stand-in for the rendering engine's control LSSapTableColumn (no registry serves the engine):
 * a column of a table.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSSapTableColumnType;

public class LSSapTableColumn extends LSControl<ILSSapTableColumn.Parameter, ILSSapTableColumn.Event> implements ILSSapTableColumn {

	private static final long serialVersionUID = 1L;

	public LSSapTableColumn() {
		super(ILSSapTableColumn.Parameter.class, ILSSapTableColumn.Event.class);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}

	public void setColumnType(final LSSapTableColumnType columnType) {
		setParameter(Parameter.ColumnType, columnType);
	}
}
