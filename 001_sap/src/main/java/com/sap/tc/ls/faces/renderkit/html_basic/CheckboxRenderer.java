/*
 * Renders a boolean selection component as an LS checkbox and turns client checkbox changes back
 * into a submitted value. encode builds the control from the client id, input state, checked state
 * and HTML attributes. processUCFCheckBoxChangeEvent stores the event's checked flag as the string
 * "true" or "false" and, for components that are also ActionSources, queues an ActionEvent.
 * decodeUnchangedValue resubmits the current selection in that same string form, so the submitted
 * value has one format whether or not the client changed it.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.controls.ILSCheckBox;
import com.sap.tc.ls.api.controls.LSCheckBox;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.ucf.event.controls.UCFCheckBox;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlSelectBooleanCheckbox;

import javax.faces.component.ActionSource;
import javax.faces.component.UISelectBoolean;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

public final class CheckboxRenderer
		extends HtmlBasicRenderer<UISelectBoolean>
		implements UCFCheckBox.IUCFCheckBoxChangeListener<UISelectBoolean> {
	private static final long serialVersionUID = 1623135622869774378L;

	@Override
	protected void decodeUnchangedValue(FacesContext context, UISelectBoolean component) {
		// With no change from the client, the current selection is resubmitted as "true" or
		// "false", the same form the change listener writes, so later conversion sees one format
		// either way.
		boolean selectedValue = getSelectedValue(component);
		String value = Boolean.toString(selectedValue);
		component.setSubmittedValue(value);
	}

	@Override
	protected ILSControl<?, ?> encode(FacesContext context, UISelectBoolean component) {
		final LSCheckBox o = new LSCheckBox();
		final String id = component.getClientId(context);
		o.setId(id);
		
		// The input state is derived from the client id, the component and the control's default
		// state, so it is computed after setId.
		final LSInputState inputState = getInputState(context, id, component, o.getInputState());
		o.setInputState(inputState);
		
		final boolean value = getSelectedValue(component);
		o.setChecked(value);
		
		// The change event is configured whatever the disabled and readonly attributes say.
		final ILSEventInfo info = createEventConfiguration(component, ILSCheckBox.Event.Change);
		o.setChangeInfo(info);
		
		// handle the access key to be set.
		final String accessKey = (String) getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.accesskey);
		if (accessKey != null) {
			o.setAccessKey(accessKey);
		}
		
		// handle the text direction
		final String dir = (String) getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.dir);
		if (dir != null) {
			final LSForcedTextDirection direction = convertDirection(dir);
			o.setTextDirection(direction);
		}
		
		// check if the checkbox is disabled. 
		final Boolean disabled = (Boolean) getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.disabled);
		// Disabled and readonly are mapped separately, not folded into one enabled flag; a null
		// attribute leaves the control's default untouched.
		if (disabled != null) {
			o.setEnabled(!disabled);
		}
		
		getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.lang);

		final Boolean ro = (Boolean) getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.readonly);
		if (ro != null) {
			o.setReadonly(ro);
		}
		
		getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.tabindex);
		
		// title handling
		final String title = (String) getAttribute(component, HtmlSelectBooleanCheckbox.ATTRIBUTE.title);
		if (title != null) {
			o.setTooltip(title);
		}
		
		return o;
	}

	@Override
	protected AttributeDescriptor[] getAttributeDescriptors(UISelectBoolean component) {
		return HtmlSelectBooleanCheckbox.ATTRIBUTE.values();
	}

	@Override
	public void processUCFCheckBoxChangeEvent(UCFCheckBox.UCFCheckBoxChangeEvent event, UISelectBoolean compnent) {
		final boolean isChecked = event.getChecked();
		final String submittedValue = Boolean.toString(isChecked);
		compnent.setSubmittedValue(submittedValue);
		// Only components that also implement ActionSource get an ActionEvent queued; a plain
		// UISelectBoolean only receives its submitted value.
		if (compnent instanceof ActionSource) {
			final ActionEvent evt = new ActionEvent(compnent);
			compnent.queueEvent(evt);
		}
	}

	@Deprecated
	public static final String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Checkbox");

}
