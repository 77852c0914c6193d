/*
 * Stand-in for the rendering engine's control interface ILSPage (no registry serves the engine):
 * a page.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSPage extends ILSIntrospectionControl<ILSPage.Parameter, ILSPage.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, VerticalSizing
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
