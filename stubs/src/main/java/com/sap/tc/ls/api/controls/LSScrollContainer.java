/*
 * Stand-in for the rendering engine's control LSScrollContainer (no registry serves the engine):
 * a container that sizes and scrolls its content.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSScrollingMode;

public class LSScrollContainer extends LSControl<LSScrollContainer.Parameter, LSScrollContainer.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, ScrollingMode, IsLayout, Height, Width, Content
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSScrollContainer() {
		super(LSScrollContainer.Parameter.class, LSScrollContainer.Event.class);
	}

	public void setScrollingMode(final LSScrollingMode scrollingMode) {
		setParameter(Parameter.ScrollingMode, scrollingMode);
	}

	public void setIsLayout(final boolean isLayout) {
		setParameter(Parameter.IsLayout, isLayout);
	}

	public void setHeight(final String height) {
		setParameter(Parameter.Height, height);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}

	public void setContent(final ILSControl<?, ?> content) {
		setParameter(Parameter.Content, content);
	}
}
