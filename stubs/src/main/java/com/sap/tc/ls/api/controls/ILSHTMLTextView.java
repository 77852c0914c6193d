/*
 * Stand-in for the rendering engine's control interface ILSHTMLTextView (no registry serves the engine):
 * a text view showing HTML.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSHTMLTextView extends ILSIntrospectionControl<ILSHTMLTextView.Parameter, ILSHTMLTextView.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, HTML, InheritFontColor, RenderOnlyContent, EscapeHTML, IsCustomHTML, TextDirection, Tooltip, Width
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
