/*
 * Stand-in for the rendering engine's control LSSapTableRow (no registry serves the engine):
 * a row of a table.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.List;

public class LSSapTableRow extends LSControl<LSSapTableRow.Parameter, LSSapTableRow.Event> {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, RowIndex, Cells
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSSapTableRow() {
		super(LSSapTableRow.Parameter.class, LSSapTableRow.Event.class);
	}

	public void setRowIndex(final int rowIndex) {
		setParameter(Parameter.RowIndex, rowIndex);
	}

	public List<ILSControl<?, ?>> getCellsList() {
		return getList(Parameter.Cells);
	}
}
