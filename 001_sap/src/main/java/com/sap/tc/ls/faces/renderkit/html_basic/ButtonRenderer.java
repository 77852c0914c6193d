package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSButton;
import com.sap.tc.ls.api.controls.ILSLink;
import com.sap.tc.ls.api.controls.ILSScriptCall;
import com.sap.tc.ls.api.controls.LSButton;
import com.sap.tc.ls.api.controls.LSCaption;
import com.sap.tc.ls.api.controls.LSForm;
import com.sap.tc.ls.api.controls.LSLink;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.faces.render.ILSNestingContainer;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlCommandButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.ValueHolder;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

/**
 * Renders a UICommand either as an LS button or, when an image attribute is present, as an LS
 * image link, and turns any UCF event on the rendered control into a queued ActionEvent.
 */
public final class ButtonRenderer
		extends HtmlBasicRenderer<UICommand>
		implements  UCFEvent.IUCFEventListener<UICommand>
{

	private static final long serialVersionUID = 5171978521647997146L;
	/**
	 * Attribute descriptors for HtmlCommandButton minus "type", built once in the static block and
	 * shared by every call to getAttributeDescriptors.
	 */
	private static final AttributeDescriptor[] values;
	static {
		List<HtmlCommandButton.ATTRIBUTE> _l = Arrays.asList(HtmlCommandButton.ATTRIBUTE.values());
		// Arrays.asList returns a fixed-size list whose remove throws, so the values are copied
		// into an ArrayList before "type" is taken out.
		List<HtmlCommandButton.ATTRIBUTE> l = new ArrayList<HtmlCommandButton.ATTRIBUTE>(_l);
		l.remove(HtmlCommandButton.ATTRIBUTE.type); // this one we handle specially
		values = l.toArray(new AttributeDescriptor[0]);
	}
	
	/**
	 * Converts the given path to a path where a possible framework extension for a specific view handler gets added if it is necessary.
	 * 
	 * @param context the current context for the request, used to retrieve the external context to resolve the web resource
	 * @param path the path to convert
	 * @return the converted path, or an empty string if the path is null
	 */
	private static final String convertImageButtonSource(final FacesContext context, final String path) {
		// A null path yields an empty image source rather than an exception, so callers can pass
		// the attribute through unchecked.
		if (path == null) {
			return "";
		}
		final Application application = context.getApplication();
		final ViewHandler viewHandler = application.getViewHandler();
		// first we have to call the JavaServer Faces method to get the correct URL
		final String url = viewHandler.getResourceURL(context, path);
		final ExternalContext externalContext = context.getExternalContext();
		// then we have to call the encodeResourceURL method to convert the URL
		final String result = externalContext.encodeResourceURL(url);
		return result;
	}

	/**
	 * Retrieves the label of the given command.
	 */
	protected static final String getLabel(final UIComponent command) {
		// Components that are not UICommand are cast to ValueHolder; passing anything that is
		// neither throws ClassCastException.
		final Object v;
		if (command instanceof UICommand) {
			final UICommand cmd = (UICommand) command;
			v = cmd.getValue();
		} else {
			final ValueHolder h = (ValueHolder) command;
			v = h.getValue();
		}
		// convert to string
		final String label = v==null ? "" : v.toString();
		return label;
	}
	
	/**
	 * Creates hidden form field scripts for the parameters of the given command and prepends them to the prepare script of the given event configuration.
	 * 
	 * @param context the current context, used to get the client id of the form
	 * @param command the current command 
	 * @param eventInfo the event configuration to add the parameter scripts to
	 */
	static final void addParametersToFormFieldScriptCall(final FacesContext context, 
			final UIComponent command,
			final LSEventInfo eventInfo)
	{
		// Does nothing when getParamList returns null; with parameters present the command must
		// sit inside a form, since getForm's result is dereferenced.
		try {
			List<? extends Map.Entry<String, String>> paramList = getParamList(command);
			if(paramList != null) {
				StringBuffer sb = new StringBuffer();
				UIForm form = getForm(command);
				String formId = form.getClientId(context);
				final Iterator<? extends Map.Entry<String, String>> it = paramList.iterator();
				while (it.hasNext()) {
					final Map.Entry<String, String> param = it.next();
					final String origKey = param.getKey();
					// Keys and values are URL-encoded as UTF-8 before they go into the
					// hidden-field script; a null value is written as an empty one.
					final String key = URLEncoder.encode(origKey,"UTF-8");
					final String origValue = param.getValue();
					final String value = origValue == null ? EMPTY_STRING : URLEncoder.encode(origValue,"UTF-8");
					
					// in order to not drop the inputs, we add them to the forms 
					final ILSScriptCall sc = LSForm.appendHiddenField(formId, key, value);
					final String script = (String) sc.getParameter(ILSScriptCall.Parameter.Script);
					// Hidden-field scripts are placed before the existing prepare script, so the
					// fields exist in the form before the original script runs, for example two
					// parameters give script(p1) + script(p2) + original.
					sb.append(script);
				}
				// now add the original script to the buffer
				final String s = eventInfo.getPrepareScript();
				if (s != null) {
					sb.append(s);
				}
				// concatenate the string and set result
				final String nString = sb.toString();
				eventInfo.setPrepareScript(nString);
			}
		} catch (final UnsupportedEncodingException e) {
			// UTF-8 is always supported by the JVM, so this wrap only satisfies the checked
			// exception.
			throw new FacesException(e);
		}
	}

	/**
	 * Encodes the button if there is no image specified by using a LSButton LS Control.
	 * 
	 * @param context  the current FacesContext for the request
	 * @param command  the current UICommand
	 * @return the created button control
	 */
	private final ILSButton encodeWithLSButton(final FacesContext context,
			final UICommand command)
	{
		// now encode the button
		final LSButton o = new LSButton();
		final String id = command.getClientId(context);
		o.setId(id);
		
	    // initial value
		final String value = getLabel(command);
		o.setText(value);
		
		// handle the access key to be set.
		final String accessKey = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.accesskey);
		if (accessKey != null) {
			o.setAccessKey(accessKey);
		}
		
		// handle the image alt to be set
		final String alt = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.alt);
		if (alt != null) {
			o.setImageAlt(alt);
		}
		
		// handle the text direction
		final String dir = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.dir);
		if (dir != null) {
			final LSForcedTextDirection direction = convertDirection(dir);
			o.setTextDirection(direction);
		}

		// finally check if the command/button is disabled. 
		final Boolean disabled = (Boolean) getAttribute(command, HtmlCommandButton.ATTRIBUTE.disabled);
		final Boolean readonly = (Boolean) getAttribute(command, HtmlCommandButton.ATTRIBUTE.readonly);
		// The button is enabled only when neither disabled nor readonly is true; null counts as
		// false, so with both unset the button is enabled.
		final boolean enabled = (disabled == null || !disabled) && (readonly == null || !readonly);
		o.setEnabled(enabled);
		// Press handling and parameter scripts are attached only to enabled buttons, so a disabled
		// button sends no event.
		if (enabled) {
			final LSEventInfo eventInfo = createEventConfiguration(command, ILSButton.Event.Press);
			addParametersToFormFieldScriptCall(context, command, eventInfo);
			o.setPressInfo(eventInfo);
		}
		
		// These values are read but not applied to the control.
		getAttribute(command, HtmlCommandButton.ATTRIBUTE.lang);
		getAttribute(command, HtmlCommandButton.ATTRIBUTE.tabindex);

		// title handling
		final String title = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.title);
		if (title != null) {
			o.setTooltip(title);
		}
		
		return o;
	}
	
	/**
	 * Encodes the button if there is an image specified by using a LSLink LS Control.
	 * 
	 * @param context  the current FacesContext for the request
	 * @param command  the current UICommand
	 * @param image the path to the image
	 * @return the created link control
	 */
	private final ILSLink encodeWithLSLink(final FacesContext context,
			final UICommand command,
			String image) {
		// if image is set we have a image button
		final LSLink o = new LSLink();
		final String id = command.getClientId(context);
		o.setId(id);

		// Configured as a non-reference, non-text link with a caption, so the link shows only the
		// caption image.
		o.setHasReference(false);
		o.setHasLinkCaption(true);
		o.setIsTextLink(false);
		
		final LSCaption caption = new LSCaption();
		// The caption id is derived from the link id, for example "form:btn" gives "form:btn_C".
		caption.setId(id + "_" + "C");
		o.setLinkCaption(caption);

		// make to be converted to a URL which considers the current context path (might have a different name than on the server side)
		final String nImage = convertImageButtonSource(context, image);
		caption.setImageSrc(nImage);
		caption.setIsNested(false);
		
		// and check for a parent which could be a link component
		final UIComponent parent = command.getParent();
		// Marked nested only when the parent is an ILSNestingContainer, such as a surrounding
		// command link.
		if (isNested(context, parent, new Class[] {ILSNestingContainer.class} )) {
			o.setIsNested(true);
		}
		
		// handle the image alt to be set
		final String alt = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.alt);
		if (alt != null) {
			caption.setImageAlt(alt);
		}
		
		// handle the access key to be set.
		final String accessKey = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.accesskey);
		if (accessKey != null) {
			o.setAccessKey(accessKey);
		}
		
		// handle the text direction
		final String dir = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.dir);
		if (dir != null) {
			final LSForcedTextDirection direction = convertDirection(dir);
			o.setTextDirection(direction);
			// The direction is set on both the link and its caption, so the image caption follows
			// the same direction.
			caption.setTextDirection(direction);
		}

		// finally check if the command/button is disabled. 
		final Boolean disabled = (Boolean) getAttribute(command, HtmlCommandButton.ATTRIBUTE.disabled);
		final Boolean readonly = (Boolean) getAttribute(command, HtmlCommandButton.ATTRIBUTE.readonly);
		final boolean enabled = (disabled == null || !disabled) && (readonly == null || !readonly);
		o.setEnabled(enabled);
		if (enabled) {
			final LSEventInfo eventInfo = createEventConfiguration(command, ILSLink.Event.Activate);
			addParametersToFormFieldScriptCall(context, command, eventInfo);
			o.setActivateInfo(eventInfo);
		}
		
		getAttribute(command, HtmlCommandButton.ATTRIBUTE.lang);
		getAttribute(command, HtmlCommandButton.ATTRIBUTE.tabindex);
	
		// title handling
		final String title = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.title);
		if (title != null) {
			o.setTooltip(title);
		}
	
		return o;
	}

	/**
	 * Encodes the command or button into an LS Control.
	 * 
	 * @param context  the current FacesContext for the request
	 * @param command  the current UICommand
	 * @return the created control
	 */
	@Override
	protected final ILSControl<?,?> encode(final FacesContext context, final UICommand command) {
		// first check if an image is given
		final String image = (String) getAttribute(command, HtmlCommandButton.ATTRIBUTE.image);
		// Any non-null image value, even an empty string, selects the image-link rendering.
		if (image != null) {
			// if image is set we have a image button
			return encodeWithLSLink(context, command, image);
		} else {
			// if there is no image we have a button
			return encodeWithLSButton(context, command);
		}
	}

	@Override
	protected final AttributeDescriptor[] getAttributeDescriptors(UICommand component) {
		return values;
	}
	
	/**
	 * Every UCF event on the button queues an ActionEvent, regardless of the event's content.
	 */
	public void processUCFEvent(UCFEvent event, UICommand compnent) {
		ActionEvent evt = new ActionEvent(compnent);
		compnent.queueEvent(evt);
	}

	@Deprecated
	public static final String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Button");
}
