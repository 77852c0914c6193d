/*
 * Stand-in for the rendering engine's control LSPaginator (no registry serves the engine):
 * a paginator of a table.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSPaginator extends LSControl<ILSPaginator.Parameter, ILSPaginator.Event> implements ILSPaginator, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSPaginator() {
		super(ILSPaginator.Parameter.class, ILSPaginator.Event.class);
	}

	public void setConnectedControlId(final String connectedControlId) {
		setParameter(Parameter.ConnectedControlId, connectedControlId);
	}

	public void setHasItemJumper(final boolean hasItemJumper) {
		setParameter(Parameter.HasItemJumper, hasItemJumper);
	}

	public void setMaximumIndex(final int maximumIndex) {
		setParameter(Parameter.MaximumIndex, maximumIndex);
	}

	public void setVisibleIndex(final int visibleIndex) {
		setParameter(Parameter.VisibleIndex, visibleIndex);
	}

	public void setBeginButtonEnabled(final boolean beginButtonEnabled) {
		setParameter(Parameter.BeginButtonEnabled, beginButtonEnabled);
	}

	public void setHasBeginButton(final boolean hasBeginButton) {
		setParameter(Parameter.HasBeginButton, hasBeginButton);
	}

	public void setHasPreviousPageButton(final boolean hasPreviousPageButton) {
		setParameter(Parameter.HasPreviousPageButton, hasPreviousPageButton);
	}

	public void setPreviousPageButtonEnabled(final boolean previousPageButtonEnabled) {
		setParameter(Parameter.PreviousPageButtonEnabled, previousPageButtonEnabled);
	}

	public void setHasPreviousItemButton(final boolean hasPreviousItemButton) {
		setParameter(Parameter.HasPreviousItemButton, hasPreviousItemButton);
	}

	public void setPreviousItemButtonEnabled(final boolean previousItemButtonEnabled) {
		setParameter(Parameter.PreviousItemButtonEnabled, previousItemButtonEnabled);
	}

	public void setHasNextItemButton(final boolean hasNextItemButton) {
		setParameter(Parameter.HasNextItemButton, hasNextItemButton);
	}

	public void setNextItemButtonEnabled(final boolean nextItemButtonEnabled) {
		setParameter(Parameter.NextItemButtonEnabled, nextItemButtonEnabled);
	}

	public void setHasNextPageButton(final boolean hasNextPageButton) {
		setParameter(Parameter.HasNextPageButton, hasNextPageButton);
	}

	public void setNextPageButtonEnabled(final boolean nextPageButtonEnabled) {
		setParameter(Parameter.NextPageButtonEnabled, nextPageButtonEnabled);
	}

	public void setHasEndButton(final boolean hasEndButton) {
		setParameter(Parameter.HasEndButton, hasEndButton);
	}

	public void setEndButtonEnabled(final boolean endButtonEnabled) {
		setParameter(Parameter.EndButtonEnabled, endButtonEnabled);
	}

	public void setFieldChangeInfo(final ILSEventInfo info) {
		setEventInfo(Event.FieldChange, info);
	}

	public void setPageTopInfo(final ILSEventInfo info) {
		setEventInfo(Event.PageTop, info);
	}

	public void setPagePreviousInfo(final ILSEventInfo info) {
		setEventInfo(Event.PagePrevious, info);
	}

	public void setItemPreviousInfo(final ILSEventInfo info) {
		setEventInfo(Event.ItemPrevious, info);
	}

	public void setItemNextInfo(final ILSEventInfo info) {
		setEventInfo(Event.ItemNext, info);
	}

	public void setPageNextInfo(final ILSEventInfo info) {
		setEventInfo(Event.PageNext, info);
	}

	public void setPageEndInfo(final ILSEventInfo info) {
		setEventInfo(Event.PageEnd, info);
	}
}
