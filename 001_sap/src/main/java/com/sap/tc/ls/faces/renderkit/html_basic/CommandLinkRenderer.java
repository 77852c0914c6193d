/*
 * Renders a command component as an LS link control and queues an ActionEvent when the client
 * activates it. encode sets the id, nesting and HTML attributes. When the link is enabled, it
 * attaches an activate event whose prepare script
 * ButtonRenderer.addParametersToFormFieldScriptCall extends with hidden-field scripts for the
 * command's parameters. If child encoding yields a control, that control becomes the link content;
 * otherwise the command's value becomes the link text. The renderer itself implements
 * ILSNestingContainer, the same interface encode checks on a link's parent.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSHTMLTextView;
import com.sap.tc.ls.api.controls.ILSLink;
import com.sap.tc.ls.api.controls.LSLink;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.faces.render.ILSLinkContainer;
import com.sap.tc.ls.faces.render.ILSNestingContainer;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlCommandLink;
import com.sap.ui.faces.component.html.HtmlSelectManyListbox;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

public final class CommandLinkRenderer
		extends HtmlBasicRenderer<UICommand>
		implements UCFEvent.IUCFEventListener<UICommand>, ILSNestingContainer, ILSLinkContainer
{
	private static final long serialVersionUID = -3963974750157973538L;

	@Override
	protected final LSLink encode(final FacesContext context, final UICommand command) {
		final LSLink o = new LSLink();
		final String id = command.getClientId(context);
		o.setId(id);
	
		// check for a parent which nests this link
		final UIComponent parent = command.getParent();
		// The parent is tested against ILSNestingContainer, which this renderer also implements,
		// so a command link placed inside another command link is marked nested.
		if (isNested(context, parent, new Class[] {ILSNestingContainer.class} )) {
			o.setIsNested(true);
		}
		
		// handle the access key to be set.
		final String accessKey = (String) getAttribute(command, HtmlCommandLink.ATTRIBUTE.accesskey);
		if (accessKey != null) {
			o.setAccessKey(accessKey);
		}
		
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.charset);
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.coords);
	
		// handle the text direction
		final String dir = (String) getAttribute(command, HtmlCommandLink.ATTRIBUTE.dir);
		if (dir != null) {
			final LSForcedTextDirection direction = convertDirection(dir);
			o.setTextDirection(direction);
		}
	
		// check if the link is disabled. 
		final Boolean disabled = (Boolean) getAttribute(command, HtmlCommandLink.ATTRIBUTE.disabled);
		// A null disabled attribute counts as enabled. An enabled link keeps the control's default
		// enabled setting. A disabled link gets no activate event at all.
		final boolean enabled = disabled == null || !disabled;
		if (enabled) {
			// The event info exists before the parameter scripts are prepended to its prepare
			// script, and it is attached only after that.
			final LSEventInfo eventInfo = createEventConfiguration(command, ILSLink.Event.Activate);
			ButtonRenderer.addParametersToFormFieldScriptCall(context, command, eventInfo);
			o.setActivateInfo(eventInfo);
		} else {
			o.setEnabled(false);
		}
		
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.hreflang);
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.lang);
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.rel);
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.rev);
		
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.shape);
		getAttribute(command, HtmlCommandLink.ATTRIBUTE.tabindex);
		
		final String target = (String) getAttribute(command, HtmlCommandLink.ATTRIBUTE.target);
		if (target != null) {
			o.setTarget(target);
		}
		// title handling
		final String title = (String) getAttribute(command, HtmlCommandLink.ATTRIBUTE.title);
		if (title != null) {
			o.setTooltip(title);
		}
		
		final String type = (String) getAttribute(command, HtmlCommandLink.ATTRIBUTE.type);
		if (type != null) {
			o.setMimeType(type);
		}
		
		final String width = (String) getAttribute(command, HtmlSelectManyListbox.ATTRIBUTE.width);
		
		// UIParameter is passed as the type filter for child encoding; parameter values reach the
		// client through the hidden-field scripts added above.
		final Class[] ftypes = new Class[] {UIParameter.class};
		final ILSControl cc = encodeChildComponents(context, command, ftypes);
		if (cc != null) {
			o.setContent(cc);
			// we can set link content, if the content is of view type
			final boolean hasContentStyle;
			// Example: a text view whose RenderOnlyContent is Boolean.TRUE gives no content style;
			// FALSE, null or a non-Boolean value gives content style, and so does any other kind
			// of control.
			if (cc instanceof ILSHTMLTextView) {
				final ILSHTMLTextView tv = (ILSHTMLTextView) cc;
				final Object v = tv.getParameter(ILSHTMLTextView.Parameter.RenderOnlyContent);
				hasContentStyle = v instanceof Boolean ? !(Boolean)v : true;
			} else {
				// no text view - we assume some content -> we can use styles
				hasContentStyle = true;
			}
			// we have nested controls, so we have a content
			o.setHasContentStyle(hasContentStyle);
			// content without reference is neither link with caption nor a text link
			o.setHasLinkCaption(false);
			o.setIsTextLink(false);
			// A link with content is marked nested whatever its parent is.
			o.setIsNested(true);
		} else {
			// initial value
			final String value = ButtonRenderer.getLabel(command);
			// With no child content, the command's value becomes the link text, or an empty string
			// if the value is null.
			o.setText(value);
			// text link
			o.setIsTextLink(true);
		}
		
		return o;
	}


	@Override
	protected final AttributeDescriptor[] getAttributeDescriptors(UICommand component) {
		return HtmlCommandLink.ATTRIBUTE.values();
	}

	@Override
	public void processUCFEvent(UCFEvent event, UICommand component) {
		// Every UCF event on the link queues an ActionEvent; nothing in the event itself is read.
		final ActionEvent evt = new ActionEvent(component);
		component.queueEvent(evt);
	}

	@Deprecated
	public static final String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Link");

}
