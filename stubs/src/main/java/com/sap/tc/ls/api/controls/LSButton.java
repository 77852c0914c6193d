/*
 * Stand-in for the rendering engine's control LSButton (no registry serves the engine):
 * a push button.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;

public class LSButton extends LSControl<ILSButton.Parameter, ILSButton.Event> implements ILSButton, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSButton() {
		super(ILSButton.Parameter.class, ILSButton.Event.class);
	}

	public void setText(final String text) {
		setParameter(Parameter.Text, text);
	}

	public void setAccessKey(final String accessKey) {
		setParameter(Parameter.AccessKey, accessKey);
	}

	public void setImageAlt(final String imageAlt) {
		setParameter(Parameter.ImageAlt, imageAlt);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}

	public void setEnabled(final boolean enabled) {
		setParameter(Parameter.Enabled, enabled);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setPressInfo(final ILSEventInfo info) {
		setEventInfo(Event.Press, info);
	}
}
