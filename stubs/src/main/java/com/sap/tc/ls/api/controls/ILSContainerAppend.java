/*
 * Stand-in for the rendering engine's control interface ILSContainerAppend (no registry serves the engine):
 * a delta update section appending a control to a container.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSContainerAppend extends ILSIntrospectionControl<ILSContainerAppend.Parameter, ILSContainerAppend.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, ControlId, Content, ContainerId
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
