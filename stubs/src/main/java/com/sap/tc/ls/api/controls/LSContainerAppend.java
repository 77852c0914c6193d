/*
 * Stand-in for the rendering engine's control LSContainerAppend (no registry serves the engine):
 * a delta update section appending a control to a container.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSContainerAppend extends LSControl<ILSContainerAppend.Parameter, ILSContainerAppend.Event> implements ILSContainerAppend {

	private static final long serialVersionUID = 1L;

	public LSContainerAppend() {
		super(ILSContainerAppend.Parameter.class, ILSContainerAppend.Event.class);
	}

	public void setControlId(final String controlId) {
		setParameter(Parameter.ControlId, controlId);
	}

	public void setContent(final ILSControl<?, ?> content) {
		setParameter(Parameter.Content, content);
	}

	public void setContainerId(final String containerId) {
		setParameter(Parameter.ContainerId, containerId);
	}
}
