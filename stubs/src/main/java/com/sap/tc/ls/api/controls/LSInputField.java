/*
 * Stand-in for the rendering engine's control LSInputField (no registry serves the engine):
 * an input field.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;

public class LSInputField extends LSControl<ILSInputField.Parameter, ILSInputField.Event> implements ILSInputField, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSInputField() {
		super(ILSInputField.Parameter.class, ILSInputField.Event.class);
	}

	public void setUsedInSapTable(final boolean usedInSapTable) {
		setParameter(Parameter.UsedInSapTable, usedInSapTable);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}

	public void setContainerWidthSet(final boolean containerWidthSet) {
		setParameter(Parameter.ContainerWidthSet, containerWidthSet);
	}

	public void setAutoComplete(final Boolean autoComplete) {
		setParameter(Parameter.AutoComplete, autoComplete);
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

	public void setValue(final String value) {
		setParameter(Parameter.Value, value);
	}

	public void setLabelText(final String labelText) {
		setParameter(Parameter.LabelText, labelText);
	}

	public void setMaxLength(final int maxLength) {
		setParameter(Parameter.MaxLength, maxLength);
	}

	public void setReadonly(final Boolean readonly) {
		setParameter(Parameter.Readonly, readonly);
	}

	public void setShowHelpButtonAlways(final boolean showHelpButtonAlways) {
		setParameter(Parameter.ShowHelpButtonAlways, showHelpButtonAlways);
	}

	public void setLength(final Integer length) {
		setParameter(Parameter.Length, length);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setInputState(final LSInputState inputState) {
		setParameter(Parameter.InputState, inputState);
	}

	public void setName(final String name) {
		setParameter(Parameter.Name, name);
	}

	public void setPasswordField(final boolean passwordField) {
		setParameter(Parameter.PasswordField, passwordField);
	}

	public LSInputState getInputState() {
		return (LSInputState) getParameter(Parameter.InputState);
	}

	public void setChangeInfo(final ILSEventInfo info) {
		setEventInfo(Event.Change, info);
	}

	public void setEnterInfo(final ILSEventInfo info) {
		setEventInfo(Event.Enter, info);
	}
}
