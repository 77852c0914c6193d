/*
 * Stand-in for the rendering engine's control interface ILSButton (no registry serves the engine):
 * a push button.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSButton extends ILSIntrospectionControl<ILSButton.Parameter, ILSButton.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Text, AccessKey, ImageAlt, TextDirection, Enabled, Tooltip
	}

	enum Event implements ILSControl.ILSEvent {
		unknown, Press
	}
}
