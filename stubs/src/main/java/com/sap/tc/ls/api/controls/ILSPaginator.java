/*
 * Stand-in for the rendering engine's control interface ILSPaginator (no registry serves the engine):
 * a paginator of a table.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSPaginator extends ILSIntrospectionControl<ILSPaginator.Parameter, ILSPaginator.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, ConnectedControlId, HasItemJumper, MaximumIndex, VisibleIndex, BeginButtonEnabled, HasBeginButton, HasPreviousPageButton, PreviousPageButtonEnabled, HasPreviousItemButton, PreviousItemButtonEnabled, HasNextItemButton, NextItemButtonEnabled, HasNextPageButton, NextPageButtonEnabled, HasEndButton, EndButtonEnabled
	}

	enum Event implements ILSControl.ILSEvent {
		unknown, FieldChange, PageTop, PagePrevious, ItemPrevious, ItemNext, PageNext, PageEnd
	}
}
