/*
 * Stand-in for the rendering engine's control LSControlUpdate (no registry serves the engine):
 * a delta update section replacing a control.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSControlUpdate extends LSControl<ILSControlUpdate.Parameter, ILSControlUpdate.Event> implements ILSControlUpdate {

	private static final long serialVersionUID = 1L;

	public LSControlUpdate() {
		super(ILSControlUpdate.Parameter.class, ILSControlUpdate.Event.class);
	}

	public void setControlId(final String controlId) {
		setParameter(Parameter.ControlId, controlId);
	}

	public void setContent(final ILSControl<?, ?> content) {
		setParameter(Parameter.Content, content);
	}
}
