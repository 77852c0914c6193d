/*
 * Stand-in for the rendering engine's control interface ILSPageUpdate (no registry serves the engine):
 * the update of a page: its delta updates.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSPageUpdate extends ILSIntrospectionControl<ILSPageUpdate.Parameter, ILSPageUpdate.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, UpdatesList
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
