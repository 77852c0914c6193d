/*
 * Defines a JSF command component whose attributes are read and written through StateHelperUtil.
 * These include access key, image and its position, title, width, height, font size and action
 * value. Each attribute is keyed by a constant of the nested ATTRIBUTE enum, which carries the
 * attribute's name and expected Java type. A single string, the class name, serves as component
 * type, family and renderer type. During the update-model and validation phases the component
 * first runs the inherited UICommand processing and then passes itself to StateHelperUtil.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;

public class UICommandButtonLargeMenu extends UICommand {

	/**
	 * The fully qualified class name; COMPONENT_TYPE and COMPONENT_FAMILY reuse it, so all three
	 * identifiers are the same string.
	 */
	public static final String RENDERER_TYPE = UICommandButtonLargeMenu.class.getName();
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	/**
	 * Each constant describes one attribute: getName gives its key and getType its expected value
	 * class. Built without arguments, the key is the constant's own name and the type is String,
	 * so imagePosition is keyed as imagePosition with type String.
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
		imagePosition
		,
		immediate (Boolean.class)
		,
		title // The button title text
		,
		value (Object.class) // The button value 
		,
		width // The width of the element in CSS units
		,
		height // The height of the element in CSS units
		,
		fontSize // The font-size of the element in CSS units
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
		 * Lets the key differ from the constant name.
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
		 * The cast is unchecked, so the caller's T is not verified here; a mismatch shows up only
		 * where the returned class is used.
		 */
		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	public UICommandButtonLargeMenu() {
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
	 * Each String getter casts whatever StateHelperUtil.eval returns for its attribute, so a value
	 * of another type fails with ClassCastException at that cast.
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
	 * The accessor name differs from the attribute: getIsDisabled and setIsDisabled use the key
	 * disabled, as getIsImmediate and setIsImmediate use immediate.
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

	public final String getImagePosition() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.imagePosition);
	}

	public final void setImagePosition(String position) {
		StateHelperUtil.put(this, ATTRIBUTE.imagePosition, position);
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
	 * No cast here, since the value attribute is declared with type Object.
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

	public final String getHeight() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.height);
	}

	public final void setHeight(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.height, value);
	}

	public final String getFontSize() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.fontSize);
	}

	public final void setFontSize(String value) {
		StateHelperUtil.put(this, ATTRIBUTE.fontSize, value);
	}

	/**
	 * The inherited update pass runs first, then StateHelperUtil.updateModel receives this
	 * component.
	 */
	@Override
	public void processUpdates(FacesContext context) {
		super.processUpdates(context);

		StateHelperUtil.updateModel(context, this);
	}

	/**
	 * The inherited validation runs before StateHelperUtil.validate is called on this component.
	 */
	@Override
	public void processValidators(FacesContext context) {
		super.processValidators(context);

		StateHelperUtil.validate(context, this);
	}
}
