/*
 * Stand-in for the rendering engine's control LSDataTip (no registry serves the engine):
 * a data tip shown at a connected control.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSDataTipType;

public class LSDataTip extends LSControl<LSDataTip.Parameter, LSDataTip.Event> {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, ConnectedControlId, Text, Type, ExplanationText
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSDataTip() {
		super(LSDataTip.Parameter.class, LSDataTip.Event.class);
	}

	public void setConnectedControlId(final String connectedControlId) {
		setParameter(Parameter.ConnectedControlId, connectedControlId);
	}

	public void setText(final String text) {
		setParameter(Parameter.Text, text);
	}

	public void setType(final LSDataTipType type) {
		setParameter(Parameter.Type, type);
	}

	public void setExplanationText(final String explanationText) {
		setParameter(Parameter.ExplanationText, explanationText);
	}
}
