/*
 * Stand-in for the rendering engine's control interface ILSScript (no registry serves the engine):
 * a script: a framework script by its type, or its own content.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSScript extends ILSIntrospectionControl<ILSScript.Parameter, ILSScript.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Type, Content
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
