/*
 * Adapts the standard JSF formatted-output component in the same way as its sibling wrappers: the
 * constructor converts the default renderer type through LSFCompontentTypeHelper, and getFamily
 * returns a fixed constant. lang, style and styleClass are routed to UIComponentUtil.setAttribute
 * with an ATTRIBUTE descriptor. Every other accessor, including setConverter and setValue,
 * delegates to the superclass. setParent re-applies the id once the new parent is attached.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.convert.Converter;

public class HtmlOutputFormat extends javax.faces.component.html.HtmlOutputFormat implements Serializable {

    /**
     * Pins the serialized form of saved component state to this class.
     */
    private static final long serialVersionUID = 1103575827489410613L;

	public static final String COMPONENT_FAMILY = "javax.faces.Output";

	/**
	 * converter is described as a ValueExpression even though setConverter takes a Converter and
	 * delegates to the base class. Entries given null report null from getType.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		converter(ValueExpression.class), dir, escape(boolean.class),
		lang(null), style(null), styleClass(null), title, value;
		
		
		private final String key;
    	private final Class<?> type;
    	
    	private ATTRIBUTE(){
    		this.key = this.name();
    		this.type = String.class;
    	}    	
    	
    	/**
    	 * Not used by any constant here; each key equals its constant's name.
    	 */
    	private ATTRIBUTE(String key, Class<?> type){
    		this.key = key;
    		this.type = type;
    	}    	
    			
    	@Override
		public String getName() {
    		return this.key;
    	}    	
    	
    	@SuppressWarnings("unchecked")
		@Override
    	public <T> Class<T> getType(){
    		return (Class<T>) this.type;
    	}
    	
    	private ATTRIBUTE(Class<?> type){
    		this.key = this.name();
    		this.type = type;
    	}    	

	}

	/**
	 * Shadows the base class constant, giving the converted form of the standard type string.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlOutputFormat");

	public HtmlOutputFormat() {
		super();
		// Converts the renderer type the base constructor just set, so it depends on super()
		// running first.
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	@Override
	public Map<String, Object> getAttributes() {
		return super.getAttributes();
	}

	@Override
	public int getChildCount() {
		return super.getChildCount();
	}

	@Override
	public List<UIComponent> getChildren() {
		return super.getChildren();
	}

	@Override
	public Map<String, UIComponent> getFacets() {
		return super.getFacets();
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getId() {
		return super.getId();
	}

	@Override
	public UIComponent getParent() {
		return super.getParent();
	}

	@Override
	public String getRendererType() {
		return super.getRendererType();
	}

	@Override
	public boolean getRendersChildren() {
		return super.getRendersChildren();
	}

	@Override
	public boolean isRendered() {
		return super.isRendered();
	}

	@Override
	public void setConverter(final Converter converter) {
		super.setConverter(converter);
	}

	@Override
	public void setDir(final String dir) {
		super.setDir(dir);
	}

	@Override
	public void setEscape(final boolean escape) {
		super.setEscape(escape);
	}

	@Override
	public void setId(String id) {
		super.setId(id);
	}

	@Deprecated
	public void setLang(final String lang) {
		// Bypasses the base setLang and stores the value through UIComponentUtil keyed by
		// ATTRIBUTE.lang.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Override
	public void setParent(final UIComponent parent) {
		// Parent is attached before the id is re-applied so the id handling sees the new ancestry.
		super.setParent(parent);

		// re-apply the id once the parent is known
		final String id = this.getId();

		// Uses the base setter directly, skipping this class's setId override.
		super.setId(id);
	}

	@Override
	public void setRendered(final boolean rendered) {
		super.setRendered(rendered);
	}

	@Deprecated
	public void setStyle(final String style) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(final String styleClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
	}

	@Override
	public void setTitle(final String title) {
		super.setTitle(title);
	}

	@Override
	public void setValue(final Object value) {
		super.setValue(value);
	}

	@Deprecated
	@Override
	public String toString() {
		// Relies on the bindings map inherited from the JSF component base.
		return UIComponentUtil.toString(this, bindings);
	}
}
