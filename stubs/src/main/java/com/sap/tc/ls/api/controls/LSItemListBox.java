/*
 * Stand-in for the rendering engine's control LSItemListBox (no registry serves the engine):
 * a list box of items.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;

import java.util.List;

public class LSItemListBox extends LSControl<ILSItemListBox.Parameter, ILSItemListBox.Event> implements ILSItemListBox, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSItemListBox() {
		super(ILSItemListBox.Parameter.class, ILSItemListBox.Event.class);
	}

	public void setFiltered(final boolean filtered) {
		setParameter(Parameter.Filtered, filtered);
	}

	public void setEnabled(final boolean enabled) {
		setParameter(Parameter.Enabled, enabled);
	}

	public void setHistoryItemsList(final List<?> historyItemsList) {
		setParameter(Parameter.HistoryItemsList, historyItemsList);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}

	public void setVisibleItems(final int visibleItems) {
		setParameter(Parameter.VisibleItems, visibleItems);
	}

	public void setHeight(final String height) {
		setParameter(Parameter.Height, height);
	}

	public void setIsPopup(final boolean isPopup) {
		setParameter(Parameter.IsPopup, isPopup);
	}

	public void setDisplayInline(final boolean displayInline) {
		setParameter(Parameter.DisplayInline, displayInline);
	}

	public void setMultipleSelection(final boolean multipleSelection) {
		setParameter(Parameter.MultipleSelection, multipleSelection);
	}

	public void setInvalid(final boolean invalid) {
		setParameter(Parameter.Invalid, invalid);
	}

	public void setAccessKey(final String accessKey) {
		setParameter(Parameter.AccessKey, accessKey);
	}

	public void setFirstValueTextDirection(final LSForcedTextDirection firstValueTextDirection) {
		setParameter(Parameter.FirstValueTextDirection, firstValueTextDirection);
	}

	public void setLabelText(final String labelText) {
		setParameter(Parameter.LabelText, labelText);
	}

	public void setReadonly(final boolean readonly) {
		setParameter(Parameter.Readonly, readonly);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setInputState(final LSInputState inputState) {
		setParameter(Parameter.InputState, inputState);
	}

	public boolean getEnabled() {
		return (Boolean) getParameter(Parameter.Enabled);
	}

	public void setSelectInfo(final ILSEventInfo info) {
		setEventInfo(Event.Select, info);
	}

	public List<ILSItemListBoxItem> getItemsList() {
		return getList(Parameter.Items);
	}
}
