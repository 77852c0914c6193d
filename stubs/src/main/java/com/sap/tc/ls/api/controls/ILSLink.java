/*
 * Stand-in for the rendering engine's control interface ILSLink (no registry serves the engine):
 * a link.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSLink extends ILSIntrospectionControl<ILSLink.Parameter, ILSLink.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, HasReference, HasLinkCaption, IsTextLink, LinkCaption, IsNested, AccessKey, TextDirection, Enabled, Tooltip, Target, MimeType, Content, HasContentStyle, Text
	}

	enum Event implements ILSControl.ILSEvent {
		unknown, Activate
	}
}
