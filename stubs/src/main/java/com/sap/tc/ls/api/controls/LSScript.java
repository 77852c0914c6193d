/*
 * Stand-in for the rendering engine's control LSScript (no registry serves the engine):
 * a script: a framework script by its type, or its own content.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSScriptType;

public class LSScript extends LSControl<ILSScript.Parameter, ILSScript.Event> implements ILSScript {

	private static final long serialVersionUID = 1L;

	public LSScript() {
		super(ILSScript.Parameter.class, ILSScript.Event.class);
	}

	public void setType(final LSScriptType type) {
		setParameter(Parameter.Type, type);
	}

	public void setContent(final String content) {
		setParameter(Parameter.Content, content);
	}

	public LSScriptType getType() {
		return (LSScriptType) getParameter(Parameter.Type);
	}
}
