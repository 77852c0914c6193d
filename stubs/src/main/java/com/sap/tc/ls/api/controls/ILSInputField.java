/*
 * Stand-in for the rendering engine's control interface ILSInputField (no registry serves the engine):
 * an input field.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSInputField extends ILSIntrospectionControl<ILSInputField.Parameter, ILSInputField.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, UsedInSapTable, Width, ContainerWidthSet, AutoComplete, AccessKey, TextDirection, Enabled, Value, LabelText, MaxLength, Readonly, ShowHelpButtonAlways, Length, Tooltip, InputState, Name, PasswordField
	}

	enum Event implements ILSControl.ILSEvent {
		unknown, Change, Enter
	}
}
