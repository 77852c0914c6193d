/*
 * Stand-in for the rendering engine's control LSScriptCall (no registry serves the engine):
 * a script call of a delta update.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.LSControl;

public class LSScriptCall extends LSControl<ILSScriptCall.Parameter, ILSScriptCall.Event> implements ILSScriptCall {

	private static final long serialVersionUID = 1L;

	public LSScriptCall() {
		super(ILSScriptCall.Parameter.class, ILSScriptCall.Event.class);
	}

	public void setScript(final String script) {
		setParameter(Parameter.Script, script);
	}
}
