/*
 * Stand-in for the rendering engine's control interface ILSSingleColumnLayoutCell (no registry serves the engine):
 * a cell of a single column layout.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSSingleColumnLayoutCell extends ILSIntrospectionControl<ILSSingleColumnLayoutCell.Parameter, ILSSingleColumnLayoutCell.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Content
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
