/*
 * Stand-in for the rendering engine's control LSCaption (no registry serves the engine):
 * the caption of a link: text and image.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;

public class LSCaption extends LSControl<LSCaption.Parameter, LSCaption.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, ImageSrc, IsNested, ImageAlt, TextDirection
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSCaption() {
		super(LSCaption.Parameter.class, LSCaption.Event.class);
	}

	public void setImageSrc(final String imageSrc) {
		setParameter(Parameter.ImageSrc, imageSrc);
	}

	public void setIsNested(final boolean isNested) {
		setParameter(Parameter.IsNested, isNested);
	}

	public void setImageAlt(final String imageAlt) {
		setParameter(Parameter.ImageAlt, imageAlt);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}
}
