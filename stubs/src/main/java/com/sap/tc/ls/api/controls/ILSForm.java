/*
 * Stand-in for the rendering engine's control interface ILSForm (no registry serves the engine):
 * a form.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSForm extends ILSIntrospectionControl<ILSForm.Parameter, ILSForm.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, VerticalSizing
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
