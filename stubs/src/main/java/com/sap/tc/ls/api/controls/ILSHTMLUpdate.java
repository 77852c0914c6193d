/*
 * Stand-in for the rendering engine's control interface ILSHTMLUpdate (no registry serves the engine):
 * a delta update section replacing HTML.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSHTMLUpdate extends ILSIntrospectionControl<ILSHTMLUpdate.Parameter, ILSHTMLUpdate.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, ControlId, HTML, IsInnerHtml
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
