/*
 * Stand-in for the rendering engine's system control (no registry serves the engine):
 * the settings of the client framework for a page.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.LSControl;

public class LSSystem extends LSControl<ILSSystem.Parameter, ILSSystem.Event> implements ILSSystem {

	private static final long serialVersionUID = 1L;

	public LSSystem() {
		super(ILSSystem.Parameter.class, ILSSystem.Event.class);
	}

	public void setDevice(final String device) {
		setParameter(Parameter.Device, device);
	}

	public void setServerDebug(final boolean serverDebug) {
		setParameter(Parameter.ServerDebug, serverDebug);
	}

	public void setClientDebug(final boolean clientDebug) {
		setParameter(Parameter.ClientDebug, clientDebug);
	}
}
