/*
 * Stand-in for the rendering engine's control interface ILSSapTableColumn (no registry serves the engine):
 * a column of a table.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSSapTableColumn extends ILSIntrospectionControl<ILSSapTableColumn.Parameter, ILSSapTableColumn.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Width, ColumnType
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
