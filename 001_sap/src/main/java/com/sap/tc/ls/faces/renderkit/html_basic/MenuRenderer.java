/*
 * Renders JSF selection components as LS controls: select-many components become an item list box
 * showing as many rows as the size attribute gives (1 if unset), and everything else becomes a
 * drop-down combo box. Both paths build their entries through createLSItemListBoxItemList, which
 * turns select items into list entries and marks the ones matching the component's selected
 * values. On the way back, the client's selection events write the chosen keys into the submitted
 * value and queue an ActionEvent for action sources. A single-select menu whose value was not
 * changed resubmits its current value, or the first item's value if nothing is selected.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.controls.ILSComboBox;
import com.sap.tc.ls.api.controls.ILSItemListBox;
import com.sap.tc.ls.api.controls.ILSItemListBoxItem;
import com.sap.tc.ls.api.controls.LSComboBox;
import com.sap.tc.ls.api.controls.LSItemListBox;
import com.sap.tc.ls.api.controls.LSItemListBoxItem;
import com.sap.tc.ls.api.enumerations.LSComboBoxBehavior;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSInputState;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.faces.render.ILSNestingContainer;
import com.sap.tc.ls.ucf.event.controls.UCFComboBox;
import com.sap.tc.ls.ucf.event.controls.UCFItemListBox;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlSelectManyListbox;
import com.sap.ui.faces.component.html.HtmlSelectManyMenu;
import com.sap.ui.faces.render.InvisibleItemsList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.ActionSource;
import javax.faces.component.UIInput;
import javax.faces.component.UISelectMany;
import javax.faces.component.UISelectOne;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.model.SelectItemGroup;

/**
 * Renders a menu component as an LS combo box or an LS item list box.
 */
public class MenuRenderer extends HtmlBasicRenderer<UIInput> implements UCFComboBox.IUCFComboBoxSelectListener<UIInput>,
    UCFItemListBox.IUCFItemListBoxSelectListener<UIInput> {

  private static final long serialVersionUID = -8043262942621505190L;

  /**
   * Builds one list entry, enabled unless the disabled flag is set. A null curItem yields a bare
   * entry with only that flag. A null item value disables the entry and leaves it without a key.
   * Otherwise the key is the value after coerceToType and getFormattedValue. The shown text is the
   * label, or the key when there is no label: a value 3 with no label gets key and text "3" if the
   * formatter yields "3".
   */
  private static final LSItemListBoxItem createLSItemListBoxItem(final FacesContext context,
      final UIInput component, final SelectItem curItem, final Set<String> selected,
      final boolean disabled) {
    final LSItemListBoxItem control = new LSItemListBoxItem();
    control.setEnabled(disabled == false);
    if (curItem != null) {
      Object value = curItem.getValue();
      String key;
      if (value == null) {
        key = null;
        control.setEnabled(false);
      } else {
        Object item = coerceToType(value);
        key = getFormattedValue(context, component, item);
        control.setKey(key);
      }
      // Selection is matched on the formatted key string, so the selected set must hold values
      // formatted the same way; a null or empty set selects nothing.
      boolean isSelected = selected != null && key != null && !selected.isEmpty()
          && selected.contains(key);
      if (isSelected) {
        control.setSelected(true);
      }
      if (curItem.isEscape()) {
        control.setEscape(true);
      }
      String label = curItem.getLabel();
      if (label == null) {
        control.setValue1(key);
      } else {
        control.setValue1(label);
      }
    }
    return control;
  }

  /**
   * Special decode handling for the case that nothing is selected. Sends the first entry as new
   * value in this case.
   * 
   * @param context
   * @param component
   */
  protected static final void decodeUnchangedValue(final FacesContext context,
      final UISelectOne component) {
    // A non-null selected value is formatted and resubmitted. Otherwise the loop submits the first
    // selectable value and stops. It uses the first ungrouped item, or the first entry of the
    // first group that has entries; groups that are null or empty are passed over. With no items
    // at all, nothing is submitted.
    final String value = getSelectedValue(component);
    if (value != null) {
      String formattedValue = getFormattedValue(context, component, value);
      component.setSubmittedValue(formattedValue);
    } else {
      final List<SelectItem> items = getSelectItems(component);
      for (SelectItem item : items) {
        if (item instanceof SelectItemGroup) {
          final SelectItemGroup group = (SelectItemGroup) item;
          final SelectItem[] itemsArray = group.getSelectItems();
          if (itemsArray != null && itemsArray.length > 0) {
            Object rawValue = itemsArray[0].getValue();
            Object itemValue = coerceToType(rawValue);
            String formattedValue = getFormattedValue(context, component, itemValue);
            component.setSubmittedValue(formattedValue);
            break;
          }
        } else {
          Object rawValue = item.getValue();
          Object itemValue = coerceToType(rawValue);
          String formattedValue = getFormattedValue(context, component, itemValue);
          component.setSubmittedValue(formattedValue);
          break;
        }
      }
    }
  }

  /**
   * Creates the drop down list box item representation for an input list used within a combo box or
   * an item list box.
   * 
   * @param context
   * @param component
   * @param disabledOfListbox
   * @return the resulting list box
   */
  public static final LSItemListBox createLSItemListBoxItemList(final FacesContext context,
      final UIInput component, final boolean disabledOfListbox) {
    // Entries are appended in document order, and every entry, including group title rows, takes
    // the next running number after the client id plus "_I". For client id "f:m" and items [A,
    // group G{B, C}, D], the ids are f:m_I0 for A, f:m_I1 for the G title, f:m_I2 for B, f:m_I3
    // for C and f:m_I4 for D. Numbering starts from the list's current size.
    final LSItemListBox control = new LSItemListBox();
    final List<ILSItemListBoxItem> list = control.getItemsList();

    control.setFiltered(false);

    final List<SelectItem> items = getSelectItems(component);
    final Set<String> selected = getSelectedValues(component);
    final String id = component.getClientId(context) + "_" + "I";
    int index = list.size();
    for (SelectItem item : items) {
      if (item instanceof SelectItemGroup) {
        final SelectItemGroup group = (SelectItemGroup) item;
        // create an artificial entry for the group title.
        final LSItemListBoxItem groupItem = new LSItemListBoxItem();
        groupItem.setEnabled(false);
        groupItem.setId(id + index++);
        final String label = group.getLabel();
        groupItem.setGroupTitle(label);
        list.add(groupItem);

        final SelectItem[] itemsArray = group.getSelectItems();
        for (SelectItem subItem : itemsArray) {
          // An entry is disabled if the whole list is disabled or the item itself is disabled.
          final LSItemListBoxItem renderOption = createLSItemListBoxItem(context, component,
              subItem, selected, disabledOfListbox || subItem.isDisabled());
          renderOption.setId(id + (index++));
          list.add(renderOption);
        }
        continue;
      }

      final LSItemListBoxItem renderOption = createLSItemListBoxItem(context, component, item,
          selected, disabledOfListbox || item.isDisabled());
      // Ungrouped items take the next running number, like group titles and group entries.
      renderOption.setId(id + (index++));
      list.add(renderOption);

    }

    // With no items, a single disabled blank entry from createLSItemListBoxItem with a null item
    // is added and the whole list is disabled; the combo box path copies that disabled state onto
    // the combo box.
    if (list.size() == 0) {
      // add a disabled placeholder item and disable the list
      final LSItemListBoxItem renderOption = createLSItemListBoxItem(context, component, null,
          null, true);
      renderOption.setId(id + (index++));
      list.add(renderOption);
      control.setEnabled(false);
    }

    return control;
  }

  public MenuRenderer() {
    super();
  }

  @Override
  protected void decodeUnchangedValue(final FacesContext context, final UIInput component) {
    // Only the single-select drop-down menu uses the first-entry fallback; every other component
    // gets the base class handling.
    if ((component instanceof UISelectOne) && component instanceof HtmlSelectOneMenu) {
      decodeUnchangedValue(context, (UISelectOne) component);
    } else
      super.decodeUnchangedValue(context, component);
  }

  @Override
  protected ILSControl<?, ?> encode(final FacesContext context, UIInput component) {
    if (component instanceof UISelectMany) {
      // A null size falls back to one visible row.
      Integer size = (Integer) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.size);
      if (size != null) {
        return encodeWithLSItemListBox(context, component, size);
      } else
        return encodeWithLSItemListBox(context, component, 1);
    } else
      return encodeWithComboBox(context, component);
  }

  /**
   * Builds a drop-down-select combo box whose id and name are both the client id. Its entries come
   * from an item list box with id clientId_h, and the result may be wrapped together with that
   * list in an InvisibleItemsList.
   */
  protected final ILSControl<?, ?> encodeWithComboBox(final FacesContext context,
      final UIInput component) {
    final LSComboBox control = new LSComboBox();
    final String clientId = component.getClientId(context);

    control.setId(clientId);
    control.setName(clientId);
    control.setBehavior(LSComboBoxBehavior.DROPDOWNSELECT);

    // Inside an ILSNestingContainer the combo box is marked as used in a table and fills its
    // container at 100% width. Elsewhere the width attribute applies, or an empty width when it is
    // unset.
    if (isNested(context, component.getParent(), new Class[] {ILSNestingContainer.class})) {
      control.setUsedInSapTable(true);
      control.setWidth("100%");
      control.setContainerWidthSet(true);
    } else {
      control.setContainerWidthSet(false);

      final String width = (String) getAttribute(component,
          HtmlSelectManyListbox.ATTRIBUTE.width);
      if (width != null) {
        control.setWidth(width);
      } else {
        control.setWidth("");
      }
    }

    final String title = (String) getAttribute(component,
        HtmlSelectManyListbox.ATTRIBUTE.title);
    if (title != null) {
      control.setTooltip(title);
    }

    // The control's current input state is passed as the default, which getInputState may replace.
    final LSInputState inputState = getInputState(context, clientId, component,
        control.getInputState());
    control.setInputState(inputState);

    final String accesskey = (String) getAttribute(
        component, HtmlSelectManyListbox.ATTRIBUTE.accesskey);
    if (accesskey != null) {
      control.setAccessKey(accesskey);
    }

    final String dir = (String) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.dir);
    if (dir != null) {
      final LSForcedTextDirection textDirection = convertDirection(dir);
      control.setTextDirection(textDirection);
    }

    final Boolean disabled = (Boolean) getAttribute(
        component, HtmlSelectManyListbox.ATTRIBUTE.disabled);
    if (disabled != null) {
      boolean enabled = disabled.booleanValue() == false;
      control.setEnabled(enabled);
    }

    getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.label);
    getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.lang);

    final Boolean readOnly = (Boolean) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.readonly);
    if (readOnly != null && readOnly.booleanValue()) {
      control.setReadonly(true);
    }
    
    // set ShowHelpButtonAlways for readonly or disabled == true
    if ((disabled != null && disabled.booleanValue()) || (readOnly != null && readOnly.booleanValue())) {
      Boolean showHelpAlways = (Boolean) getAttribute(component, new AttributeDescriptor() {			
			private static final long serialVersionUID = -8091221160446108717L;
			@Override
            public String getName() {
				return "ShowHelpButtonAlways";
			}
			
			@Override
			public <T> Class<?> getType() {
				return Boolean.class;
			}
		});
      control.setShowHelpButtonAlways((showHelpAlways != null) && showHelpAlways.booleanValue());
    }

    final Boolean required = (Boolean) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.required);
    // The required indicator is turned on whenever the attribute is set, even when it is false;
    // only setRequired follows the actual value.
    if (required != null) {
      final boolean booleanValue = required.booleanValue();
      control.setRequired(booleanValue);
      control.setShowRequiredIndicator(true);
    }
    
    final ILSEventInfo eventInfo = createEventConfiguration(component,
        ILSComboBox.Event.Select);
    control.setSelectInfo(eventInfo);

    control.setBehavior(LSComboBoxBehavior.DROPDOWNSELECT);

    // check for a disabled state for any reason..
    boolean disabledOfListbox = disabled != null && disabled.booleanValue() == true;

    // A disabled list or an empty list disables the combo box as well.
    final LSItemListBox list = createLSItemListBoxItemList(context, component, disabledOfListbox);
    if (list.getEnabled() == false) {
      control.setEnabled(false);
    }

    final List<ILSItemListBoxItem> items = list.getItemsList();
    final int size = items.size();
    control.setItemCount(size);
    if (size == 0) {
      control.setItemListBoxId("");
      return control;
    }

    // The list id clientId_h links the combo box to its drop-down list through setItemListBoxId.
    final String id = clientId + "_" + "h";
    list.setId(id);
    control.setItemListBoxId(id);

    // make sure the minimal width and height...get 0...
    list.setHistoryItemsList(null);
    list.setWidth("");
    list.setVisibleItems(0);
    list.setHeight("");

    list.setIsPopup(true);

    // display the list inline
    list.setDisplayInline(true);

    // The first selected entry's key and text become the combo box's key and displayed value. If
    // none is selected, the first entry is used and marked selected, so the drop-down and the
    // field agree. Example: items A, B with nothing selected show A.
    boolean selectedFound = false;
    for (final ILSItemListBoxItem item : items) {
      Boolean isSelected = (Boolean) item.getParameter(ILSItemListBoxItem.Parameter.Selected);
      if (!isSelected) {
        continue;
      }
      final String key = (String) item.getParameter(ILSItemListBoxItem.Parameter.Key);
      control.setKey(key);
      final String value1 = (String) item.getParameter(ILSItemListBoxItem.Parameter.Value1);
      control.setValue(value1);
      selectedFound = true;
      break;
    }
    if ((!selectedFound) && !items.isEmpty()) {
      /*
       * No selected item was found, so select the first item to show something reasonable.
       */
      final ILSItemListBoxItem item = items.get(0);
      final String key = (String) item.getParameter(ILSItemListBoxItem.Parameter.Key);
      control.setKey(key);
      final String value1 = (String) item.getParameter(ILSItemListBoxItem.Parameter.Value1);
      control.setValue(value1);
      // Entries built here are LSItemListBoxItem instances. Any other entry type cannot be marked
      // selected and raises the renderer's UnsupportedOperationException.
      if (item instanceof LSItemListBoxItem) {
        ((LSItemListBoxItem) item).setSelected(true);
      } else {
        throw new com.sap.tc.ls.faces.render.UnsupportedOperationException(LOC);
      }
    }

    // If the InvisibleItemsList with id clientId_fl was not created, only the list goes into it
    // and the combo box is returned alone. Otherwise both are added, combo box first, and the
    // result of clean() is returned.
    final String layeredControlId = clientId + "_" + "fl";
    InvisibleItemsList layout = new InvisibleItemsList(component, layeredControlId);

    if (!layout.isCreated()) {
      layout.add(list);
      return control;
    }
    layout.add(control);
    layout.add(list);
    return layout.clean();
  }

  /**
   * Here the item list box is itself the rendered control and carries the client id. Visible rows
   * are the given size, or the entry count when size is null. Multiple selection is on exactly for
   * UISelectMany.
   */
  protected final LSItemListBox encodeWithLSItemListBox(final FacesContext context, final UIInput component,
      Integer size) {

    final Boolean disabled = (Boolean) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.disabled);
    final boolean disabledFlag = disabled != null && disabled.booleanValue() == true;

    final LSItemListBox control = createLSItemListBoxItemList(context, component, disabledFlag);

    final String clientId = component.getClientId(context);
    control.setId(clientId);
    control.setHistoryItemsList(null);
    control.setVisibleItems(size == null ? control.getItemsList().size() : size);
    control.setMultipleSelection(component instanceof UISelectMany);

    final String width = (String) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.width);
    if (width != null) {
      control.setWidth(width);
    } else {
      control.setWidth("");
    }

    // Any queued message for this client id puts the list into the error state and marks it
    // invalid.
    final Iterator<FacesMessage> messages = context.getMessages(clientId);
    if (messages != null && messages.hasNext()) {
      control.setInputState(LSInputState.ERROR);
      control.setInvalid(true);
    }

    final String accesskey = (String) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.accesskey);
    if (accesskey != null) {
      control.setAccessKey(accesskey);
    }

    final String dir = (String) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.dir);
    if (dir != null) {
      final LSForcedTextDirection textDirection = convertDirection(dir);
      control.setFirstValueTextDirection(textDirection);
    }

    if (disabled != null) {
      boolean enabled = disabled.booleanValue() == false;
      control.setEnabled(enabled);
    }

    getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.disabledClass);
    getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.enabledClass);

    final String label = (String) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.label);
    if (label != null) {
      control.setLabelText(label);
    }
    getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.lang);

    final Boolean readOnly = (Boolean) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.readonly);
    if (readOnly != null && readOnly.booleanValue()) {
      control.setReadonly(true);
    }

    getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.tabindex);

    final String title = (String) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.title);
    if (title != null) {
      control.setTooltip(title);
    }

    // The select event is configured so that client selections reach
    // processUCFItemListBoxSelectEvent.
    final ILSEventInfo selectInfo = createEventConfiguration(component,
        ILSItemListBox.Event.Select);
    control.setSelectInfo(selectInfo);

    return control;
  }

  @Override
  protected AttributeDescriptor[] getAttributeDescriptors(final UIInput component) {
    // Select-one components use the select-one menu attribute set and all others use the
    // select-many set.
    if (component instanceof UISelectOne) {
      return com.sap.ui.faces.component.html.HtmlSelectOneMenu.ATTRIBUTE.values();
    }
    return HtmlSelectManyMenu.ATTRIBUTE.values();
  }

  /**
   * @see UCFComboBox.IUCFComboBoxSelectListener#processUCFComboBoxSelectEvent(UCFComboBox.UCFComboBoxSelectEvent,
   *      UIInput)
   */
  @Override
  public void processUCFComboBoxSelectEvent(UCFComboBox.UCFComboBoxSelectEvent event, UIInput component) {
    // The key sent by the client becomes the submitted value unchanged, and conversion and
    // validation happen later in the normal decode cycle.
    String selectedValue = event.getKey();
    component.setSubmittedValue(selectedValue);
    if (component instanceof ActionSource) // queue ActionEvent for action sources
    {
      ActionEvent actionEvent = new ActionEvent(component);
      component.queueEvent(actionEvent);
    }
  }

  /**
   * @see UCFItemListBox.IUCFItemListBoxSelectListener#processUCFItemListBoxSelectEvent(UCFItemListBox.UCFItemListBoxSelectEvent,
   *      UIInput)
   */
  @Override
  public void processUCFItemListBoxSelectEvent(UCFItemListBox.UCFItemListBoxSelectEvent event, UIInput component) {
    // A single-select component takes only the first key, and an empty key collection makes next()
    // throw NoSuchElementException. A multi-select component submits all keys as a String array in
    // the collection's iteration order.
    Collection<String> keys = event.getKeys();
    if (component instanceof UISelectOne) {
      Iterator<String> iterator = keys.iterator();
      String selectedValue = iterator.next();
      component.setSubmittedValue(selectedValue);
    } else {
      String[] selectedValues = keys.toArray(new String[0]);
      component.setSubmittedValue(selectedValues);
    }
    
    // Queuing an ActionEvent lets components that are also action sources fire their actions on
    // selection.
    if (component instanceof ActionSource) // queue ActionEvent for action sources
    {
      ActionEvent actionEvent = new ActionEvent(component);
      component.queueEvent(actionEvent);
    }
  }

  /**
   * The renderer type is the standard menu renderer type mapped through toLSComponentType.
   */
  public static final String RENDERER_TYPE = LSFCompontentTypeHelper
      .toLSComponentType("javax.faces.Menu");
}
