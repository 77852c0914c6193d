/*
 * Adapts the standard JSF messages component so that its renderer type and component type pass
 * through LSFCompontentTypeHelper.toLSComponentType, while the family is pinned to a constant. The
 * nested ATTRIBUTE enum describes each attribute by key and Java type as an AttributeDescriptor.
 * The deprecated setters hand one of its constants and the value to UIComponentUtil.setAttribute
 * instead of calling the base setter, and the other accessors delegate to the superclass.
 * setParent re-applies the id after the parent changes, and toString passes the component and its
 * inherited bindings map to UIComponentUtil.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

public class HtmlMessages extends javax.faces.component.html.HtmlMessages implements Serializable {

	public static final String COMPONENT_FAMILY = "javax.faces.Messages";

	/**
	 * Kept fixed so that saved component state produced by this class can still be read back.
	 */
	private static final long serialVersionUID = 3531846872916713926L;

	/**
	 * Bare constants use their own name as key and String as type. Constants given a class keep
	 * that class. Constants given null report null from getType, so callers of getType must handle
	 * null.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		dir, errorClass(null), errorStyle(null), fatalClass(null), fatalStyle(
				null), globalOnly, infoClass(null), infoStyle(null), lang(null), layout(
				LAYOUT.class), showDetail(boolean.class), showSummary(
				boolean.class), style(null), styleClass(null), title, tooltip(
				boolean.class), warnClass(null), warnStyle(null);

    	private final String key;
    	private final Class<?> type;
    	
    	/**
    	 * Used by the bare constants dir, globalOnly and title.
    	 */
    	private ATTRIBUTE(){
    		this.key = this.name();
    		this.type = String.class;
    	}    	
    	
    	/**
    	 * Lets a key differ from the constant's Java name; no constant in this enum uses it.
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
	 * Within this class it appears only as the declared type of the layout descriptor; setLayout
	 * itself takes a plain String and goes to the base class.
	 */
	public enum LAYOUT {
		list;
	}

	/**
	 * Hides the superclass constant of the same name, so code reading it through this class gets
	 * the converted type string.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlMessages");

	public HtmlMessages() {
		super();
		// Must follow super() so the base class default renderer type exists to be converted; the
		// converted value then replaces it.
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

// -----------------------------------------------
// Overwritten methods from base class below
// -----------------------------------------------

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
		// Answers from this class's constant instead of asking the superclass.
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
	public void setDir(final String dir) {
		super.setDir(dir);
	}

	@Deprecated
	public void setErrorClass(final String errorClass) {
		// Like every deprecated setter here, this skips the base class setter and stores the value
		// through UIComponentUtil under the matching ATTRIBUTE constant.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.errorClass, errorClass);
	}

	@Deprecated
	public void setErrorStyle(final String errorStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.errorStyle, errorStyle);
	}

	@Deprecated
	public void setFatalClass(final String fatalClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.fatalClass, fatalClass);
	}

	@Deprecated
	public void setFatalStyle(final String fatalStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.fatalStyle, fatalStyle);
	}

	@Override
	public void setGlobalOnly(final boolean globalOnly) {
		super.setGlobalOnly(globalOnly);
	}

	@Override
	public void setId(String id) {
		super.setId(id);
	}

	@Deprecated
	public void setInfoClass(final String infoClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.infoClass, infoClass);
	}

	@Deprecated
	public void setInfoStyle(final String infoStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.infoStyle, infoStyle);
	}

	@Deprecated
	public void setLang(final String lang) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Override
	public void setLayout(final String layout) {
		super.setLayout(layout);
	}

	@Override
	public void setParent(final UIComponent parent) {
		// Runs first so the id handling below already sees the new parent chain.
		super.setParent(parent);

		// re-apply the id once the parent is known
		final String id = this.getId();

		// Goes to super.setId directly, so any change made later to this class's setId override
		// would not run here; a null id is passed on as it is.
		super.setId(id);
	}

	@Override
	public void setRendered(final boolean rendered) {
		super.setRendered(rendered);
	}

	@Override
	public void setShowDetail(final boolean showDetail) {
		super.setShowDetail(showDetail);
	}

	@Override
	public void setShowSummary(final boolean showSummary) {
		super.setShowSummary(showSummary);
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
	public void setTooltip(final boolean tooltip) {
		super.setTooltip(tooltip);
	}

	@Deprecated
	public void setWarnClass(final String warnClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.warnClass, warnClass);
	}

	@Deprecated
	public void setWarnStyle(final String warnStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.warnStyle, warnStyle);
	}

	@Deprecated
	@Override
	public String toString() {
		// bindings is the value-expression map inherited from the JSF component base.
		return UIComponentUtil.toString(this, bindings);
	}
}
