/*
 * Stand-in for the rendering engine's control LSCheckBox (no registry serves the engine):
 * a check box.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;

public class LSCheckBox extends LSControl<ILSCheckBox.Parameter, ILSCheckBox.Event> implements ILSCheckBox, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSCheckBox() {
		super(ILSCheckBox.Parameter.class, ILSCheckBox.Event.class);
	}

	public void setInputState(final LSInputState inputState) {
		setParameter(Parameter.InputState, inputState);
	}

	public void setChecked(final boolean checked) {
		setParameter(Parameter.Checked, checked);
	}

	public void setAccessKey(final String accessKey) {
		setParameter(Parameter.AccessKey, accessKey);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}

	public void setEnabled(final boolean enabled) {
		setParameter(Parameter.Enabled, enabled);
	}

	public void setReadonly(final Boolean readonly) {
		setParameter(Parameter.Readonly, readonly);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setValue(final String value) {
		setParameter(Parameter.Value, value);
	}

	public void setIsTextTitle(final boolean isTextTitle) {
		setParameter(Parameter.IsTextTitle, isTextTitle);
	}

	public void setText(final String text) {
		setParameter(Parameter.Text, text);
	}

	public LSInputState getInputState() {
		return (LSInputState) getParameter(Parameter.InputState);
	}

	public void setChangeInfo(final ILSEventInfo info) {
		setEventInfo(Event.Change, info);
	}
}
