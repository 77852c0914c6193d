/*
 * Stand-in for the rendering engine's control LSSapTableCell (no registry serves the engine):
 * a cell of a table row.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSSapTableCellType;

public class LSSapTableCell extends LSControl<LSSapTableCell.Parameter, LSSapTableCell.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, HasContent, IsReadOnly, ColIdx, HeaderCellIds, IsSelected, Content, CellType
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSSapTableCell() {
		super(LSSapTableCell.Parameter.class, LSSapTableCell.Event.class);
	}

	public void setHasContent(final boolean hasContent) {
		setParameter(Parameter.HasContent, hasContent);
	}

	public void setIsReadOnly(final boolean isReadOnly) {
		setParameter(Parameter.IsReadOnly, isReadOnly);
	}

	public void setColIdx(final int colIdx) {
		setParameter(Parameter.ColIdx, colIdx);
	}

	public void setHeaderCellIds(final String headerCellIds) {
		setParameter(Parameter.HeaderCellIds, headerCellIds);
	}

	public void setIsSelected(final boolean isSelected) {
		setParameter(Parameter.IsSelected, isSelected);
	}

	public void setContent(final ILSControl<?, ?> content) {
		setParameter(Parameter.Content, content);
	}

	public void setCellType(final LSSapTableCellType cellType) {
		setParameter(Parameter.CellType, cellType);
	}
}
