package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSCheckBox;
import com.sap.tc.ls.api.controls.LSCheckBox;
import com.sap.tc.ls.api.controls.LSCheckBoxGroup;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;
import com.sap.tc.ls.ucf.event.controls.UCFCheckBox;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.html.HtmlGraphicImage;
import com.sap.ui.faces.component.html.HtmlSelectManyCheckbox;
import com.sap.ui.faces.render.ICompositeComponentDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.ActionSource;
import javax.faces.component.UIInput;
import javax.faces.component.UISelectMany;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

/**
 * Renderer class of HtmlSelectManyCheckbox component
 *
 */
public final class SelectManyCheckboxListRenderer extends HtmlBasicRenderer<UISelectMany> implements ICompositeComponentDecoder<UISelectMany> {

	/**
	 * Name of the framework parameter that carries a checkbox's formatted item value to the client
	 * and back in change events.
	 */
	private static final String PARAMETER_FRAMEWORK_KEY = "key";

	private static final long serialVersionUID = 8909315943248685139L;

	public final static String RENDERER_TYPE = CheckboxRenderer.RENDERER_TYPE;
	
	/**
	 * Builds one checkbox for a single select item; the group-level attributes are read once by
	 * the caller and passed in.
	 */
	private final ILSCheckBox encodeWithLSCheckBox(final UIInput ch, String clientId, final SelectItem si, boolean selected, 
			final String dir, Boolean disabled, 
			final String label, Boolean readonly, String title, final String value, LSInputState inputState){
		
		LSCheckBox checkbox = new LSCheckBox();
		
		// Set the client id of the checkbox
		checkbox.setId(clientId);

		checkbox.setInputState(inputState);
		
		// LSCheckBox.Event.Change
		LSEventInfo changeInfo = createEventConfiguration(ch, ILSCheckBox.Event.Change);
		
		// The "key" framework parameter stores the value of the select item and is returned from client-side in case of change event. 
		Map<String, String> fwParameters = changeInfo.getParameters();
		// An existing parameter map is extended in place; otherwise a one-entry map is created and
		// attached.
		if (fwParameters != null){
			fwParameters.put(PARAMETER_FRAMEWORK_KEY, value);
		}else{
			// The singleton map cannot be changed, so nothing may add further parameters to it
			// after this point.
			fwParameters = Collections.singletonMap(PARAMETER_FRAMEWORK_KEY, value);
			changeInfo.setParameters(fwParameters);
		}
		checkbox.setChangeInfo(changeInfo);

		// Set the value of the checkbox
		checkbox.setValue(value);

		// Set the ACCESSKEY
		String accesskey = (String) getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.accesskey);
		if (accesskey != null) {
			checkbox.setAccessKey(accesskey);
		}

		// Set the checkbox state (checked or not)
        if (selected) {
        	checkbox.setChecked(true);
        }
		
		// Set the DIRECTION
		if (dir != null) {
			LSForcedTextDirection lsTextDirection = convertDirection(dir);
			checkbox.setTextDirection(lsTextDirection);
		}
		
		// Set the ENABLED state
		if (si.isDisabled() || (disabled != null && disabled)) {
			checkbox.setEnabled(false);
		}
		
		// look whether a label exists
		String siLabel = si.getLabel();
		// The item label wins over the passed-in label; the caller already passes the item label
		// or, if it is null, the formatted value.
		if (siLabel != null) {
			checkbox.setIsTextTitle(true);
			checkbox.setText(siLabel);
		} else if (label != null) {
			checkbox.setIsTextTitle(true);
			checkbox.setText(label);
		}

		// Set the READONLY state
		if (readonly != null) {
			checkbox.setReadonly(readonly);
		}

		if (title != null) {
			// Set the tooltip
			checkbox.setTooltip(title);
		}
		
		return checkbox;
	}
	
	private final String getFormattedString(FacesContext ctx, UISelectMany uiComponent, final SelectItem curItem){
		final Object valueObj = curItem.getValue();
		final Object value = coerceToType(valueObj);
		final String result = getFormattedValue(ctx, uiComponent, value);
		return result;
	}
	
	/**
	 * Generate a group of one or many checkboxes
	 * 
	 * @param ctx FacesContext
	 * @param ch UIComponent to produce a control for
	 * @return Group of the produced lsf checkboxes
	 */
	@Override
	protected LSCheckBoxGroup encode(final FacesContext ctx, final UISelectMany ch) {
		
		LSCheckBoxGroup serverElement = new LSCheckBoxGroup();
		// get the client id
		final String clientId = ch.getClientId(ctx);
		serverElement.setId(clientId);

		// One input state is computed for the whole group and shared by every checkbox.
		LSInputState inputState = getInputState(ctx, clientId, ch, null);
		
		// Read the GENERAL attributes (border, dir, disabled, enabledClass, disabledClass)
		getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.border);
		String dir = (String) getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.dir);
		Boolean disabled = (Boolean) getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.disabled);
		getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.disabledClass);
		getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.enabledClass);
		
		// Obtain items from the select item array
		List<SelectItem> selectValues = getSelectItems(ch);
		Set<String> curSelected = getSelectedValues(ch);		
		// Put all checkboxes in one row unless pageDirection layout is requested
		HtmlSelectManyCheckbox.LAYOUT layout = (HtmlSelectManyCheckbox.LAYOUT) getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.layout);
		// Any layout except pageDirection puts all items in one row: with 4 items the column count
		// is 4.
		if (layout == null || layout != HtmlSelectManyCheckbox.LAYOUT.pageDirection) {
			serverElement.setColumnCount(selectValues.size());			
		}

		// Set the LANG (LanguageCode, not available for LSF)
		getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.lang);

		// Is the control READONLY ?		
		Boolean readonly = (Boolean) getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.readonly);
		
		// Tabindex is not available
		getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.tabindex);

		// Read TITLE to set the tooltip
		String title = (String) getAttribute(ch, HtmlSelectManyCheckbox.ATTRIBUTE.title);

		// Width
		String width = (String) getAttribute(ch, HtmlGraphicImage.ATTRIBUTE.width);
		if (width != null) {
		  serverElement.setWidth(width);
		}

		// Finally encode the checkbox array

		// loop over the items to determine the state and the label (text) of the checkboxes
		int count = 0;
		List<ILSCheckBox> itemsList = serverElement.getItemsList();
		// Checkbox ids are the group id plus an index, for example "form:boxes_0", "form:boxes_1";
		// they follow the item order, so reordering items changes the ids.
		String idPrefix = clientId + "_";
				
		for (SelectItem curItem : selectValues) {

			String curId = idPrefix + Integer.toString(count);
			// Check whether the checkbox should be checked
			// use the formatted Value for the comparison, because lui is working on Strings and the values internally are also cast to string
			// so we can else not compare numbers or so
			String formattedValue = getFormattedString(ctx, ch, curItem);
			
			// A null formatted value or an empty or null selection always yields an unchecked box.
			boolean selected = ((curSelected != null) && (formattedValue != null) && !curSelected.isEmpty() && curSelected.contains(formattedValue));
			
			// label of the select item, falls back to the value
			String siLabel = ((curItem.getLabel() == null) ? formattedValue : curItem.getLabel());
				
			ILSCheckBox currentCheckbox = encodeWithLSCheckBox(ch, curId, curItem, selected, dir, disabled, siLabel, 
					readonly, title, formattedValue, inputState);
			
			itemsList.add(currentCheckbox);
			
			// Increment the counter
			++count;
		}
		
		return serverElement;
	}

	/**
	 * Return the attribute descriptors of the supported attributes
	 * 
	 * @param ch Client component
	 * @return list of attributes
	 */
	@Override
	protected AttributeDescriptor[] getAttributeDescriptors(final UISelectMany ch) {
		return HtmlSelectManyCheckbox.ATTRIBUTE.values();
	}
	
	/**
	 * Process a change event
	 */
	@Deprecated	
	public void decode(UISelectMany ch, Collection<UCFEvent.Events> evts) {
	
		// Starts from the current selection and applies only the changes reported by the client.
		Set<String> curSelected = getSelectedValues(ch);
		List<String> newSelected = new ArrayList<String>(curSelected); 

		Iterator<UCFEvent.Events> evtIt = evts.iterator();		
		while (evtIt.hasNext()) {
			// Every event in the collection is cast to the checkbox event type, so a different
			// event type here causes a ClassCastException.
			UCFCheckBox.Events curEvt = (UCFCheckBox.Events) evtIt.next();
			UCFEventQueue.EventList<UCFCheckBox.UCFCheckBoxChangeEvent> changeEvts = curEvt.getChangeEvents();
			if (changeEvts != null && !changeEvts.isEmpty()) {
				// Only the last change per checkbox counts, so toggling on and then off within one
				// round trip ends unchecked.
				UCFCheckBox.UCFCheckBoxChangeEvent changeEvent = changeEvts.last();
				// The value (has been set in encodeWithLSCheckBox)
				Map<String, String> fwParameters = changeEvent.getFrameworkParameters();
				// The key parameter holds the formatted value written in encodeWithLSCheckBox, so
				// added values are strings, not the items' original objects.
				String selValue = fwParameters.get(PARAMETER_FRAMEWORK_KEY);
				if (changeEvent.getChecked()){
					// The list does not reject duplicates: checking a value that is already
					// selected adds it a second time.
					newSelected.add(selValue);
				} else {
					// remove drops only the first occurrence of the value.
					newSelected.remove(selValue);
				}				
			}
			
		}
		
		String[] newValues = newSelected.toArray(new String[]{});
		ch.setSubmittedValue(newValues);
		
		// Queue the "real" action event
		if (ch instanceof ActionSource) {
			ActionEvent actionEvent = new ActionEvent(ch);
			ch.queueEvent(actionEvent);
		}
	}
}
