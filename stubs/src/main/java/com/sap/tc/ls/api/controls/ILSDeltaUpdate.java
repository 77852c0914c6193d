/*
 * Stand-in for the rendering engine's control interface ILSDeltaUpdate (no registry serves the engine):
 * the delta update of one window: its update sections.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSDeltaUpdate extends ILSIntrospectionControl<ILSDeltaUpdate.Parameter, ILSDeltaUpdate.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, UpdateSections, WindowId
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
