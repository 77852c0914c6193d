/*
 * Stand-in for the rendering engine's control LSDeltaUpdate (no registry serves the engine):
 * the delta update of one window: its update sections.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.ArrayList;
import java.util.List;

public class LSDeltaUpdate extends LSControl<ILSDeltaUpdate.Parameter, ILSDeltaUpdate.Event> implements ILSDeltaUpdate {

	private static final long serialVersionUID = 1L;

	public LSDeltaUpdate() {
		super(ILSDeltaUpdate.Parameter.class, ILSDeltaUpdate.Event.class);
		setParameter(Parameter.UpdateSections, new ArrayList<ILSControl<?, ?>>());
	}

	public void setWindowId(final String windowId) {
		setParameter(Parameter.WindowId, windowId);
	}
}
