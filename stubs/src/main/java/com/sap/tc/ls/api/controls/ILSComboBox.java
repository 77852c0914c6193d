/*
 * Stand-in for the rendering engine's control interface ILSComboBox (no registry serves the engine):
 * a combo box showing the selected item of an item list box.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSComboBox extends ILSIntrospectionControl<ILSComboBox.Parameter, ILSComboBox.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Name, UsedInSapTable, Width, ContainerWidthSet, Tooltip, InputState, AccessKey, TextDirection, Enabled, Readonly, ShowHelpButtonAlways, Required, ShowRequiredIndicator, ItemCount, ItemListBoxId, Key, Value, Behavior
	}

	enum Event implements ILSControl.ILSEvent {
		unknown, Select
	}
}
