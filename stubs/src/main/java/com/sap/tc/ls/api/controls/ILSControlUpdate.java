/*
 * Stand-in for the rendering engine's control interface ILSControlUpdate (no registry serves the engine):
 * a delta update section replacing a control.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSControlUpdate extends ILSIntrospectionControl<ILSControlUpdate.Parameter, ILSControlUpdate.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, ControlId, Content
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
