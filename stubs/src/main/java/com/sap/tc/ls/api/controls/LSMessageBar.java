/*
 * Stand-in for the rendering engine's control LSMessageBar (no registry serves the engine):
 * a message bar.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSMessageBarDesign;
import com.sap.tc.ls.api.enumerations.LSMessageBarRulerDisplay;
import com.sap.tc.ls.api.enumerations.LSMessageType;

public class LSMessageBar extends LSControl<LSMessageBar.Parameter, LSMessageBar.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, ConnectedControlId, TextDirection, Tooltip, Text, RulerDisplay, Design, Type
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSMessageBar() {
		super(LSMessageBar.Parameter.class, LSMessageBar.Event.class);
	}

	public void setConnectedControlId(final String connectedControlId) {
		setParameter(Parameter.ConnectedControlId, connectedControlId);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setText(final String text) {
		setParameter(Parameter.Text, text);
	}

	public void setRulerDisplay(final LSMessageBarRulerDisplay rulerDisplay) {
		setParameter(Parameter.RulerDisplay, rulerDisplay);
	}

	public void setDesign(final LSMessageBarDesign design) {
		setParameter(Parameter.Design, design);
	}

	public void setType(final LSMessageType type) {
		setParameter(Parameter.Type, type);
	}
}
