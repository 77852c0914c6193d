/*
 * Stand-in for the rendering engine's control interface ILSStyle (no registry serves the engine):
 * a style sheet link.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSStyle extends ILSIntrospectionControl<ILSStyle.Parameter, ILSStyle.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Src
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
