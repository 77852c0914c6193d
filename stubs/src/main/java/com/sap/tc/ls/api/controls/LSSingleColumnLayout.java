/*
 * Stand-in for the rendering engine's control LSSingleColumnLayout (no registry serves the engine):
 * a layout of cells in one column.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.List;

public class LSSingleColumnLayout extends LSControl<LSSingleColumnLayout.Parameter, LSSingleColumnLayout.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Cells
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSSingleColumnLayout() {
		super(LSSingleColumnLayout.Parameter.class, LSSingleColumnLayout.Event.class);
	}

	public List<ILSSingleColumnLayoutCell> getCellsList() {
		return getList(Parameter.Cells);
	}
}
