package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.IUCFEventInfo;
import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSInputField;
import com.sap.tc.ls.api.controls.LSInputField;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.ucf.event.controls.UCFInputField;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlGraphicImage;
import com.sap.ui.faces.component.html.HtmlInputSecret;

import javax.faces.component.ActionSource;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

/**
 * Password rendering class. The following attributes are processed:
 * accesskey, autocomplete, size, maxlength, disabled, label, readonly,
 * title, width, dir, redisplay
 */
public final class SecretRenderer extends HtmlBasicRenderer<UIInput> implements UCFInputField.IUCFInputFieldChangeListener<UIInput>  {

	private static final long serialVersionUID = 8909315943248685139L;

	@Deprecated
	public final static String   RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Secret");

	/**
	 * Create a single password input field
	 * 
	 * @param ctx FacesContext
	 * @param ch UIComponent to produce a control for
	 * @return Control to be used
	 */
	@Override
	protected LSInputField encode(final FacesContext ctx, final UIInput ch) {

		// Builds a fresh control on every call; nothing from an earlier render is reused, so every
		// property below starts at the control's own default.
		LSInputField serverElement = new LSInputField();

		// get the client id
		final String clientId = ch.getClientId(ctx);
		serverElement.setId(clientId);
		serverElement.setName(clientId);
		
		// password field
		serverElement.setPasswordField(true);
		// Only the direct parent is handed over; the nesting check itself decides how far up it
		// looks.
		if (isNestedInSapTable(ctx, ch.getParent())){
			serverElement.setUsedInSapTable(true);
		}
		LSEventInfo changeInfo = createEventConfiguration(ch, ILSInputField.Event.Change );
		// A full delay keeps the change event on the client until a later round trip instead of
		// sending it at once.
		changeInfo.setDelay(IUCFEventInfo.UCFDelay.full);
		serverElement.setChangeInfo(changeInfo);
		
		// An empty enter configuration is attached so the field carries enter info with no
		// framework parameters.
		ILSEventInfo enterInfo = new LSEventInfo();
		serverElement.setEnterInfo(enterInfo);

		Boolean redisplay = (Boolean) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.redisplay);
		// A null redisplay attribute counts as false, so by default the stored password is never
		// sent back to the client.
		if (redisplay != null && redisplay) {

			// replace every character by an asterisk
			String oldValue = getFormattedValue(ctx, ch);
			if (oldValue != null) {
				String displayedValue = "";
				for (int i = 0 ; i < oldValue.length() ; ++i) {
					displayedValue += "*";
				}

				serverElement.setValue(displayedValue);
			}

        } else {
        	// Without redisplay the value is forced to empty rather than left at the control
        	// default, so no earlier input reappears.
        	serverElement.setValue("");
        }

		String accesskey = (String) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.accesskey);
		if (accesskey != null) {
			serverElement.setAccessKey(accesskey);
		}

		// The result is discarded; the call only reads the attribute, which has no counterpart on
		// the input field.
		getAttribute(ch, HtmlInputSecret.ATTRIBUTE.alt);

		Boolean autocomplete = (Boolean) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.autocomplete);
		if (autocomplete != null) {
			serverElement.setAutoComplete(autocomplete);
		}
		
		// Set the direction
		String dir = (String) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.dir);
		if (dir != null) {
			LSForcedTextDirection lsTextDirection = convertDirection(dir);
			serverElement.setTextDirection(lsTextDirection);
		}

		// is the field disabled
		Boolean disabled = (Boolean) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.disabled);
		if (disabled != null) {
        	serverElement.setEnabled(!disabled);
		}

		// set the label text
		String label = (String) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.label);
		if (label != null) {
			serverElement.setLabelText(label);
		}

		getAttribute(ch, HtmlInputSecret.ATTRIBUTE.lang);

		// set the maximum length
		Integer maxlength = (Integer) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.maxlength);
		if (maxlength != null) {
			// Zero or negative lengths are passed on as -3 instead of as given; for example, 0
			// becomes -3 and 20 stays 20.
			serverElement.setMaxLength(maxlength > 0 ? maxlength : -3);
		}

		// readonly
		Boolean readonly = (Boolean) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.readonly);
		if (readonly != null) {
        	serverElement.setReadonly(readonly);
		}

		// transform to length (integer)
        Integer size = (Integer) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.size);
        if (size != null) {
            serverElement.setLength(size);
        }

		// Tabindex is not available
		getAttribute(ch, HtmlInputSecret.ATTRIBUTE.tabindex);

        // Tooltip
        String title = (String) getAttribute(ch, HtmlInputSecret.ATTRIBUTE.title);
        if (title != null) {
        	serverElement.setTooltip(title);
        }

		// Width
		String width = (String) getAttribute(ch, HtmlGraphicImage.ATTRIBUTE.width);
		if (width != null) {
		  serverElement.setWidth(width);
		}

		// Runs after all other properties are set, so the control's current input state is passed
		// in as the starting value.
		LSInputState inputState = getInputState(ctx, clientId, ch, serverElement.getInputState());
		serverElement.setInputState(inputState);
		
		return serverElement;
	}

	/**
	 * Return the attributes which have to be scanned
	 * 
	 * @param ch Client component
	 * @return list of attributes
	 */
	@Override
	protected AttributeDescriptor[] getAttributeDescriptors(final UIInput ch) {
		return HtmlInputSecret.ATTRIBUTE.values();
	}

	/**
	 * Process a Change-Event (on server side)
	 */
	public void processUCFInputFieldChangeEvent(UCFInputField.UCFInputFieldChangeEvent evt, UIInput ch) {

		// Set the new value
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
