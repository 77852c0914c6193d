/*
 * Adapts the standard JSF column to the LS component scheme. The constructor rewrites the
 * inherited renderer type from the javax.faces prefix to com.sap.ui.faces, and COMPONENT_TYPE gets
 * the same rewrite, while getFamily keeps the javax.faces family. The ATTRIBUTE enum pairs each
 * attribute name with its value type, and most other overrides just delegate to the superclass.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

public class UIColumn extends javax.faces.component.UIColumn implements Serializable {
	private static final long serialVersionUID = 5986610900616798517L;
	public static final String COMPONENT_FAMILY = "javax.faces.Column";
	/**
	 * Each key equals the constant's name, and constants declared without arguments get
	 * String.class, so both constants here are typed String.class.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		footer,
		header;
		private final String key;
		private final Class<?> type;
		ATTRIBUTE(){
			this.key = name();
			this.type = String.class;
		}
		ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}
		ATTRIBUTE(String key,Class<?> type){
			this.key = key;
			this.type = type;
		}
		@Override
		public String getName() {
			
			return key;
		}
		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType() {
			// Unchecked cast: the caller chooses T, so a mismatched T fails only where the value
			// is used.
			return (Class<T>) type;
		}
	}
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Column");

	public UIColumn() {
		super();
		// Runs after super() has set the default renderer type. A null type stays null, because
		// the helper returns null for null.
		this.setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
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
	public UIComponent getFooter() {
		return super.getFooter();
	}

	@Override
	public UIComponent getHeader() {
		return super.getHeader();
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
	public void setFooter(UIComponent footer) {
		super.setFooter(footer);
	}

	@Override
	public void setHeader(UIComponent header) {
		super.setHeader(header);
	}


	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		// Re-applying the current id after the parent changes makes setId run again, which in the
		// base class also drops a cached client id so it is rebuilt under the new parent.
		String id = this.getId();
		super.setId(id);
	}
	@Deprecated
	@Override
	public String toString() {
		return UIComponentUtil.toString(this, this.bindings);
	}
	
}
