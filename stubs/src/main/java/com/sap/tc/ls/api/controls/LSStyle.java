/*
 * Stand-in for the rendering engine's control LSStyle (no registry serves the engine):
 * a style sheet link.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.LSControl;

public class LSStyle extends LSControl<ILSStyle.Parameter, ILSStyle.Event> implements ILSStyle {

	private static final long serialVersionUID = 1L;

	public LSStyle() {
		super(ILSStyle.Parameter.class, ILSStyle.Event.class);
	}

	public void setSrc(final String src) {
		setParameter(Parameter.Src, src);
	}
}
