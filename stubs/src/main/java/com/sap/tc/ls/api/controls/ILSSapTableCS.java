/*
 * Stand-in for the rendering engine's control interface ILSSapTableCS (no registry serves the engine):
 * a table with column selection.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSSapTableCS extends ILSIntrospectionControl<ILSSapTableCS.Parameter, ILSSapTableCS.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, VerticalSizing
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
