/*
 * Adapts the standard JSF label component so its renderer type and component type are passed
 * through LSFCompontentTypeHelper.toLSComponentType, while getFamily returns a fixed constant. The
 * ATTRIBUTE enum gives each label attribute a key and type, and it maps the Java-safe constant
 * _for to the key "for". The deprecated setters (lang, the mouse and key event handlers, style,
 * styleClass, tabindex) store values through UIComponentUtil.setAttribute with those descriptors.
 * The rest delegate to the base class. setParent re-applies the id after re-parenting.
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

public class HtmlOutputLabel extends javax.faces.component.html.HtmlOutputLabel implements Serializable {

	public static final String COMPONENT_FAMILY = "javax.faces.Output";

	/**
	 * Fixes the serialized form of saved component state for this class.
	 */
	private static final long serialVersionUID = -599148997645428489L;

	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * _for uses the two-argument constructor because for is a Java keyword: _for.name() is
		 * "_for", but getName() returns "for". The event-handler constants passed null report null
		 * as their type.
		 */
		_for("for",String.class), accesskey, converter(ValueExpression.class), dir, escape(boolean.class), lang(null), onblur(null), onclick(
				null), ondblclick(null), onfocus(null), onkeydown(null), onkeypress(null), onkeyup(null), onmousedown(
				null), onmousemove(null), onmouseout(null), onmouseover(null), onmouseup(null), style(null), styleClass(
				null), tabindex(null), title, value;

		
		private final String key;
    	private final Class<?> type;
    	
    	/**
    	 * Used by bare constants such as accesskey, dir, title and value, which get String as
    	 * type.
    	 */
    	private ATTRIBUTE(){
    		this.key = this.name();
    		this.type = String.class;
    	}    	
    	
    	/**
    	 * Only _for uses this constructor, to decouple its key from its Java name.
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
	 * Hides the base class constant with the converted form of the standard type string.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlOutputLabel");

	public HtmlOutputLabel() {
		super();
		// Needs super() first so there is a default renderer type to convert and replace.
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
	public void setAccesskey(final String accesskey) {
		super.setAccesskey(accesskey);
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
	public void setFor(final String _for) {
		// Delegates to the base class; only the ATTRIBUTE descriptor maps the _for name to "for".
		super.setFor(_for);
	}

	@Override
	public void setId(String id) {
		super.setId(id);
	}

	@Deprecated
	public void setLang(final String lang) {
		// Deprecated setters from here on skip the base class property and store the value through
		// UIComponentUtil under the matching ATTRIBUTE constant.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Deprecated
	public void setOnblur(final String onblur) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
	}

	@Deprecated
	public void setOnclick(final String onclick) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
	}

	@Deprecated
	public void setOndblclick(final String ondblclick) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated
	public void setOnfocus(final String onfocus) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
	}

	@Deprecated
	public void setOnkeydown(final String onkeydown) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated
	public void setOnkeypress(final String onkeypress) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated
	public void setOnkeyup(final String onkeyup) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated
	public void setOnmousedown(final String onmousedown) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated
	public void setOnmousemove(final String onmousemove) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated
	public void setOnmouseout(final String onmouseout) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated
	public void setOnmouseover(final String onmouseover) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated
	public void setOnmouseup(final String onmouseup) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
	}

	@Override
	public void setParent(final UIComponent parent) {
		// Attaching the parent first lets the id handling below see the new ancestry.
		super.setParent(parent);

		// re-apply the id once the parent is known
		final String id = this.getId();

		// Calls the base setter directly, so this class's own setId override is not involved.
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

	@Deprecated
	public void setTabindex(final String tabindex) {
		// tabindex is described with a null type, so a reader of its descriptor cannot rely on a
		// declared class.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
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
		// Passes the bindings map inherited from the JSF component base.
		return UIComponentUtil.toString(this, bindings);
	}
}
