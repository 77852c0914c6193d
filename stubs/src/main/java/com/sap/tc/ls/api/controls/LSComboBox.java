/*
 * Stand-in for the rendering engine's control LSComboBox (no registry serves the engine):
 * a combo box showing the selected item of an item list box.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSComboBoxBehavior;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;

public class LSComboBox extends LSControl<ILSComboBox.Parameter, ILSComboBox.Event> implements ILSComboBox, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSComboBox() {
		super(ILSComboBox.Parameter.class, ILSComboBox.Event.class);
	}

	public void setName(final String name) {
		setParameter(Parameter.Name, name);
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

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setInputState(final LSInputState inputState) {
		setParameter(Parameter.InputState, inputState);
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

	public void setReadonly(final boolean readonly) {
		setParameter(Parameter.Readonly, readonly);
	}

	public void setShowHelpButtonAlways(final boolean showHelpButtonAlways) {
		setParameter(Parameter.ShowHelpButtonAlways, showHelpButtonAlways);
	}

	public void setRequired(final boolean required) {
		setParameter(Parameter.Required, required);
	}

	public void setShowRequiredIndicator(final boolean showRequiredIndicator) {
		setParameter(Parameter.ShowRequiredIndicator, showRequiredIndicator);
	}

	public void setItemCount(final int itemCount) {
		setParameter(Parameter.ItemCount, itemCount);
	}

	public void setItemListBoxId(final String itemListBoxId) {
		setParameter(Parameter.ItemListBoxId, itemListBoxId);
	}

	public void setKey(final String key) {
		setParameter(Parameter.Key, key);
	}

	public void setValue(final String value) {
		setParameter(Parameter.Value, value);
	}

	public void setBehavior(final LSComboBoxBehavior behavior) {
		setParameter(Parameter.Behavior, behavior);
	}

	public LSInputState getInputState() {
		return (LSInputState) getParameter(Parameter.InputState);
	}

	public void setSelectInfo(final ILSEventInfo info) {
		setEventInfo(Event.Select, info);
	}
}
