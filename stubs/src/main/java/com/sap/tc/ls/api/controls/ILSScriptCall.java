/*
 * Stand-in for the rendering engine's control interface ILSScriptCall (no registry serves the engine):
 * a script call of a delta update.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSScriptCall extends ILSIntrospectionControl<ILSScriptCall.Parameter, ILSScriptCall.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Phase, Script
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
