package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.IUCFEventInfo;
import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSInputField;
import com.sap.tc.ls.api.controls.LSHTMLTextView;
import com.sap.tc.ls.api.controls.LSInputField;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.faces.render.ILSLinkContainer;
import com.sap.tc.ls.ucf.event.controls.UCFInputField;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlGraphicImage;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.component.html.HtmlOutputText;
import com.sap.ui.faces.webapp.UIComponentELTag;

import java.util.Map;

import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

/**
 * Text renderer. Input components are rendered as input field,
 * all other components as HTML text view.
 * 
 */
public final class TextRenderer extends HtmlBasicRenderer<UIComponent> implements UCFInputField.IUCFInputFieldChangeListener<UIInput>{

	/**
	 * The attribute key is the tag class name; its presence marks content that came from verbatim
	 * markup.
	 */
	private static final String ATTRIBUT_ISVERBATIM = UIComponentELTag.class.getName();

	private static final long serialVersionUID = -2765881473683867263L;

	@Deprecated
	public final static String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Text");

	/**
	 * Encode a HTML text
	 * 
	 * @param ctx
	 * @param ch
	 * @return LSHTMLTextView 
	 */
	private static LSHTMLTextView encodeWithLSHTMLTextView(final FacesContext ctx, final UIComponent ch) {

		LSHTMLTextView serverElement = new LSHTMLTextView();

		// get the client id
		final String clientId = ch.getClientId(ctx);
		serverElement.setId(clientId);

		// Set the "text"
		String text = getFormattedValue(ctx, ch);
		serverElement.setHTML(text);

		// Inherit the font color when nested in a link container
		UIComponent parent = ch.getParent();
		// Inside a link container the text keeps the link's font color instead of its own.
		if (isNested(ctx, parent, true, new Class[]{ILSLinkContainer.class})) {
			serverElement.setInheritFontColor(true);
		}
		
		// The result is discarded; the call only reads the attribute.
		getAttribute(ch, HtmlInputText.ATTRIBUTE.lang);
		String title = (String) getAttribute(ch, HtmlInputText.ATTRIBUTE.title);

		// if the verbatim attribute is present, only the html content is rendered
		final Map<String, Object> attr = ch.getAttributes();
		// Verbatim content is rendered unescaped as custom HTML, and dir, escape, tooltip and
		// width are all ignored.
		if (attr.containsKey(ATTRIBUT_ISVERBATIM)) {
		    serverElement.setRenderOnlyContent(true);
            serverElement.setEscapeHTML(false);
            serverElement.setIsCustomHTML(true);
		} else {
            // Direction
    		String dir = (String) getAttribute(ch, HtmlInputText.ATTRIBUTE.dir);
    		if (dir != null) {
    			LSForcedTextDirection lsTextDirection = convertDirection(dir);
    			serverElement.setTextDirection(lsTextDirection);
    		}
    
    		Boolean escape = (Boolean) getAttribute(ch, HtmlOutputText.ATTRIBUTE.escape);
    		// Escaping is on unless the escape attribute is explicitly false.
    		if ((escape == null) || escape) {
    			serverElement.setEscapeHTML(true);
    		}
    		else {
    			// we disable escaping, so the text is rendered as it is available.
    			serverElement.setEscapeHTML(false);
    			serverElement.setIsCustomHTML(true);
    		}			
		
		    // Tooltip
            if (title != null) {
    			serverElement.setTooltip(title);
    		}	
    						
            // Width
    		String width = (String) getAttribute(ch, HtmlGraphicImage.ATTRIBUTE.width);
    		if (width != null) {
    		  serverElement.setWidth(width);
    		}
		}

	  return serverElement;
	}
	
	private final LSInputField encodeWithLSInputField(final FacesContext ctx, final UIInput ch) {

		LSInputField serverElement = new LSInputField();
		// get the client id
		final String clientId = ch.getClientId(ctx);
		serverElement.setId(clientId);
		
		// Inside a table the width is first forced to 100%, but a width attribute read further
		// down replaces it.
		if (isNestedInSapTable(ctx, ch.getParent())){
			serverElement.setUsedInSapTable(true);
			// input fields inside (any) sap table are rendered with width 100%
			serverElement.setWidth("100%");
			serverElement.setContainerWidthSet(true);
		}
		
		LSEventInfo changeInfo = createEventConfiguration(ch, ILSInputField.Event.Change );
		changeInfo.setDelay(IUCFEventInfo.UCFDelay.full);
		serverElement.setChangeInfo(changeInfo);
		
		// Autocomplete
		Boolean autocomplete = (Boolean) getAttribute(ch, HtmlInputText.ATTRIBUTE.autocomplete);
		if (autocomplete != null) {
			serverElement.setAutoComplete(autocomplete);
		}
		
		// Accesskey
		String accesskey = (String) getAttribute(ch, HtmlInputText.ATTRIBUTE.accesskey);
		if (accesskey != null) {
		    serverElement.setAccessKey(accesskey);
		}

		// Set the direction
		String dir = (String) getAttribute(ch, HtmlInputText.ATTRIBUTE.dir);
		if (dir != null) {
			LSForcedTextDirection lsTextDirection = convertDirection(dir);
			serverElement.setTextDirection(lsTextDirection);
		}

		// is the field disabled
		Boolean disabled = (Boolean) getAttribute(ch, HtmlInputText.ATTRIBUTE.disabled);
		if (disabled != null) {
			serverElement.setEnabled(!disabled);
		}

		// Set the text.
        String text = getFormattedValue(ctx, ch);
        if (text != null) {
            serverElement.setValue(text);
        }

    	// set the label text
		String label = (String) getAttribute(ch, HtmlInputText.ATTRIBUTE.label);
		if (label != null) {
			serverElement.setLabelText(label);
		}
		
		getAttribute(ch, HtmlInputText.ATTRIBUTE.lang);

		// set the maximum length
		Integer maxlength = (Integer) getAttribute(ch, HtmlInputText.ATTRIBUTE.maxlength);
		if (maxlength != null) {
			serverElement.setMaxLength(maxlength > 0 ? maxlength : -3);
		}
		
        // readonly
        Boolean readonly = (Boolean) getAttribute(ch, HtmlInputText.ATTRIBUTE.readonly);
        if (readonly != null) {
            serverElement.setReadonly(readonly);
        }
        
        // The help button is shown always unless the field is explicitly read-only.
        if (readonly == null || readonly == false) {
            serverElement.setShowHelpButtonAlways(true);
        }

		// transform to length (integer)
		Integer size = (Integer) getAttribute(ch, HtmlInputText.ATTRIBUTE.size);
		// A negative size is ignored here, so the control keeps its default length.
		if (size != null && (size >= 0)) {
			serverElement.setLength(size);
		}

		getAttribute(ch, HtmlInputText.ATTRIBUTE.tabindex);

        // Tooltip
        String title = (String) getAttribute(ch, HtmlInputText.ATTRIBUTE.title);
        if (title != null) {
			serverElement.setTooltip(title);
		}

		// Width
		String width = (String) getAttribute(ch, HtmlGraphicImage.ATTRIBUTE.width);
		if (width != null) {
		  serverElement.setWidth(width);
		}
		
		LSInputState inputState = getInputState(ctx, clientId, ch, serverElement.getInputState());
		serverElement.setInputState(inputState);
 
		return serverElement;
	}

	/**
	 * Encode a text or an input text
	 * 
	 * @param ctx
	 * @param ch
	 * @return LSControl (LSHTMLTextView or LSInputField)
	 */
	@Override
	protected ILSControl<?,?> encode(final FacesContext ctx, final UIComponent ch) {

		// Input components become input fields; every other component becomes a text view.
		if (ch instanceof UIInput) {
			return encodeWithLSInputField(ctx, (UIInput)ch);
		}
		else {
			return encodeWithLSHTMLTextView(ctx, ch);
		}
	}

	/**
	 * Return the attributes for the HtmlInputText.
	 * 
	 * @param ch Client component
	 * @return list of attributes
	 */
	@Override
	protected AttributeDescriptor[] getAttributeDescriptors(final UIComponent ch) {
		// Both branches return the input-text descriptors, so output components are also scanned
		// against them.
		if (ch instanceof UIInput) {
			return HtmlInputText.ATTRIBUTE.values();
		}
		else {
			return HtmlInputText.ATTRIBUTE.values();
		}
	}

	/**
	 * Process a Change-Event (on the server side)
	 */
	public void processUCFInputFieldChangeEvent(UCFInputField.UCFInputFieldChangeEvent evt, UIInput ch) {

		// Set the new value from the event
		String newValue = evt.getValue();
		// The raw client string is stored as the submitted value; conversion and validation happen
		// later in the normal request lifecycle.
		ch.setSubmittedValue(newValue);
		
		// Queue the "real" action event
		if (ch instanceof ActionSource) {
			ActionEvent actionEvent = new ActionEvent(ch);
			ch.queueEvent(actionEvent);
		}		
	} 
}
