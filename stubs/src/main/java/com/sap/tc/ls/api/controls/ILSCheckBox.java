/*
 * Stand-in for the rendering engine's control interface ILSCheckBox (no registry serves the engine):
 * a check box.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSCheckBox extends ILSIntrospectionControl<ILSCheckBox.Parameter, ILSCheckBox.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, InputState, Checked, AccessKey, TextDirection, Enabled, Readonly, Tooltip, Value, IsTextTitle, Text
	}

	enum Event implements ILSControl.ILSEvent {
		unknown, Change
	}
}
