/*
 * Stand-in for the rendering engine's control LSHTMLTextView (no registry serves the engine):
 * a text view showing HTML.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;

public class LSHTMLTextView extends LSControl<ILSHTMLTextView.Parameter, ILSHTMLTextView.Event> implements ILSHTMLTextView, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSHTMLTextView() {
		super(ILSHTMLTextView.Parameter.class, ILSHTMLTextView.Event.class);
	}

	public void setHTML(final String html) {
		setParameter(Parameter.HTML, html);
	}

	public void setInheritFontColor(final boolean inheritFontColor) {
		setParameter(Parameter.InheritFontColor, inheritFontColor);
	}

	public void setRenderOnlyContent(final boolean renderOnlyContent) {
		setParameter(Parameter.RenderOnlyContent, renderOnlyContent);
	}

	public void setEscapeHTML(final boolean escapeHTML) {
		setParameter(Parameter.EscapeHTML, escapeHTML);
	}

	public void setIsCustomHTML(final boolean isCustomHTML) {
		setParameter(Parameter.IsCustomHTML, isCustomHTML);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}
}
