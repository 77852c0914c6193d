/*
 * Stand-in for the rendering engine's control LSSapTableHeaderCell (no registry serves the engine):
 * a header or footer cell of a table.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSSapTableHeaderCell extends LSControl<LSSapTableHeaderCell.Parameter, LSSapTableHeaderCell.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Colspan, HeaderCellContent, HasContent, HasCaption
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSSapTableHeaderCell() {
		super(LSSapTableHeaderCell.Parameter.class, LSSapTableHeaderCell.Event.class);
	}

	public void setColspan(final int colspan) {
		setParameter(Parameter.Colspan, colspan);
	}

	public void setHeaderCellContent(final ILSControl<?, ?> headerCellContent) {
		setParameter(Parameter.HeaderCellContent, headerCellContent);
	}

	public void setHasContent(final boolean hasContent) {
		setParameter(Parameter.HasContent, hasContent);
	}

	public void setHasCaption(final boolean hasCaption) {
		setParameter(Parameter.HasCaption, hasCaption);
	}
}
