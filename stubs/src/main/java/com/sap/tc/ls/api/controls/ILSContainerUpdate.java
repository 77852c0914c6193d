/*
 * Stand-in for the rendering engine's control interface ILSContainerUpdate (no registry serves the engine):
 * a delta update section replacing the content of a container.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSContainerUpdate extends ILSIntrospectionControl<ILSContainerUpdate.Parameter, ILSContainerUpdate.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Content
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
