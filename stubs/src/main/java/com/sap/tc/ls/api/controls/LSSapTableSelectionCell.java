/*
 * Stand-in for the rendering engine's control LSSapTableSelectionCell (no registry serves the engine):
 * the selection cell of a table row.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSSapTableSelectionCell extends LSControl<LSSapTableSelectionCell.Parameter, LSSapTableSelectionCell.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, ColIdx, SapTableId, CanDragData, IsSelected
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSSapTableSelectionCell() {
		super(LSSapTableSelectionCell.Parameter.class, LSSapTableSelectionCell.Event.class);
	}

	public void setColIdx(final int colIdx) {
		setParameter(Parameter.ColIdx, colIdx);
	}

	public void setSapTableId(final String sapTableId) {
		setParameter(Parameter.SapTableId, sapTableId);
	}

	public void setCanDragData(final boolean canDragData) {
		setParameter(Parameter.CanDragData, canDragData);
	}

	public void setIsSelected(final boolean isSelected) {
		setParameter(Parameter.IsSelected, isSelected);
	}
}
