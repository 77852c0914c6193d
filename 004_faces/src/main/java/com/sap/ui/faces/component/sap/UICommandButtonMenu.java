/*
 * Defines a JSF command component whose attributes are kept through StateHelperUtil under the keys
 * of its nested ATTRIBUTE enum. These include access key, image, title, width and action value.
 * Its class name doubles as component type, family and renderer type. It adds StateHelperUtil
 * steps after the inherited model-update and validation phases. It has no image position, height
 * or font size attributes, and its width attribute describes a minimum width.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;

public class UICommandButtonMenu extends UICommand {

	/**
	 * Component type and family reuse this class name, so one string identifies the component, its
	 * family and its renderer.
	 */
	public static final String RENDERER_TYPE = UICommandButtonMenu.class.getName();
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	/**
	 * A constant built without arguments takes its own name as key and String as type; disabled
	 * and immediate are Boolean and value is Object.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {
		accesskey // Defines the keyboard shortcut to jump to a UI area in SPACE
		,
		alt // Alternative description
		,
		dir // Direction indication for text that does not inherit directionality
		,
		disabled (Boolean.class)
		,
		image // The button image
		,
		immediate (Boolean.class)
		,
		title // The button title text
		,
		value (Object.class) // The button value 
		,
		width // The min-width of the element in CSS units
		,
		actionValue // The option value that is activated when the button is hit
		;

		ATTRIBUTE() {
			this.key = this.name();
			this.type = String.class;
		}

		ATTRIBUTE(final Class<?> type) {
			this.key = this.name();
			this.type = type;
		}

		/**
		 * Used when the key must differ from the constant name.
		 */
		ATTRIBUTE(final String key, final Class<?> type) {
			this.key = key;
			this.type = type;
		}

		private final String key;
		private final Class<?> type;

		public final String getName() {
			return this.key;
		}

		/**
		 * Unchecked cast: T is whatever the caller asks for and is not checked against the stored
		 * class.
		 */
		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	public UICommandButtonMenu() {
		super();
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	/**
	 * Each String getter casts the eval result, so a non-String value for that key throws
	 * ClassCastException.
	 */
	public final String getAccesskey() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.accesskey);
	}

	public final void setAccesskey(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.accesskey, value);
	}

	public final String getActionValue() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.actionValue);
	}

	public final void setActionValue(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.actionValue, value);
	}

	public final String getAlt() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.alt);
	}

	public final void setAlt(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.alt, value);
	}

	public final String getDir() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.dir);
	}

	public final void setDir(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.dir, value);
	}

	/**
	 * getIsDisabled and setIsDisabled, like getIsImmediate and setIsImmediate, map to the keys
	 * disabled and immediate.
	 */
	public final Boolean getIsDisabled() {
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.disabled);
	}

	public final void setIsDisabled(Boolean value) {
		StateHelperUtil.put(this, ATTRIBUTE.disabled, value);
	}

	public final String getImage() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.image);
	}

	public final void setImage(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.image, value);
	}

	public final Boolean getIsImmediate() {
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.immediate);
	}

	public final void setIsImmediate(Boolean value) {
		StateHelperUtil.put(this, ATTRIBUTE.immediate, value);
	}

	public final String getTitle() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.title);
	}

	public final void setTitle(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.title, value);
	}

	/**
	 * Returned without a cast because value is declared as Object.
	 */
	public final Object getValue() {
		return StateHelperUtil.eval(this, ATTRIBUTE.value);
	}

	public final void setValue(Object value) {
		StateHelperUtil.put(this, ATTRIBUTE.value, value);
	}

	public final String getWidth() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
	}

	public final void setWidth(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.width, value);
	}

	/**
	 * The superclass update pass runs before StateHelperUtil.updateModel.
	 */
	@Override
	public void processUpdates(FacesContext context) {
		super.processUpdates(context);

		StateHelperUtil.updateModel(context, this);
	}

	/**
	 * The inherited validation runs before StateHelperUtil.validate.
	 */
	@Override
	public void processValidators(FacesContext context) {
		super.processValidators(context);

		StateHelperUtil.validate(context, this);
	}
}
