/*
 * Stand-in for the rendering engine's control LSLink (no registry serves the engine):
 * a link.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;

public class LSLink extends LSControl<ILSLink.Parameter, ILSLink.Event> implements ILSLink, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSLink() {
		super(ILSLink.Parameter.class, ILSLink.Event.class);
	}

	public void setHasReference(final boolean hasReference) {
		setParameter(Parameter.HasReference, hasReference);
	}

	public void setHasLinkCaption(final boolean hasLinkCaption) {
		setParameter(Parameter.HasLinkCaption, hasLinkCaption);
	}

	public void setIsTextLink(final boolean isTextLink) {
		setParameter(Parameter.IsTextLink, isTextLink);
	}

	public void setLinkCaption(final ILSControl<?, ?> linkCaption) {
		setParameter(Parameter.LinkCaption, linkCaption);
	}

	public void setIsNested(final boolean isNested) {
		setParameter(Parameter.IsNested, isNested);
	}

	public void setAccessKey(final String accessKey) {
		setParameter(Parameter.AccessKey, accessKey);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}

	public void setEnabled(final boolean enabled) {
		setParameter(Parameter.Enabled, enabled);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setTarget(final String target) {
		setParameter(Parameter.Target, target);
	}

	public void setMimeType(final String mimeType) {
		setParameter(Parameter.MimeType, mimeType);
	}

	public void setContent(final ILSControl<?, ?> content) {
		setParameter(Parameter.Content, content);
	}

	public void setHasContentStyle(final boolean hasContentStyle) {
		setParameter(Parameter.HasContentStyle, hasContentStyle);
	}

	public void setText(final String text) {
		setParameter(Parameter.Text, text);
	}

	public void setActivateInfo(final ILSEventInfo info) {
		setEventInfo(Event.Activate, info);
	}
}
