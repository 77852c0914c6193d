/*
 * Stand-in for the rendering engine's control LSCheckBoxGroup (no registry serves the engine):
 * a group of check boxes in columns.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.List;

public class LSCheckBoxGroup extends LSControl<LSCheckBoxGroup.Parameter, LSCheckBoxGroup.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, ColumnCount, Width, Items
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSCheckBoxGroup() {
		super(LSCheckBoxGroup.Parameter.class, LSCheckBoxGroup.Event.class);
	}

	public void setColumnCount(final int columnCount) {
		setParameter(Parameter.ColumnCount, columnCount);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}

	public List<ILSCheckBox> getItemsList() {
		return getList(Parameter.Items);
	}
}
