/*
 * Adapts the standard JSF form to the LS scheme. The constructor rewrites the inherited renderer
 * type from javax.faces to com.sap.ui.faces, COMPONENT_TYPE gets the same rewrite, and getFamily
 * keeps javax.faces.Form. The submitted and prependId accessors delegate to the superclass
 * unchanged.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * SAP implementation for JSF Form.
 *
 */
@Deprecated
public class UIForm extends javax.faces.component.UIForm implements Serializable {
	private static final long serialVersionUID = 8337785878588881180L;
	public static final String COMPONENT_FAMILY = "javax.faces.Form";
	/**
	 * Both constants are declared without arguments, so each is keyed by its name and typed
	 * String.class.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		prependId,
		submitted;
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
			return (Class<T>) type;
		}
	}

	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Form");

	public UIForm() {
		super();
		// Must follow super(), which sets the default renderer type that is read here.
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
	public boolean isPrependId() {
		return super.isPrependId();
	}

	@Override
	public boolean isRendered() {
		return super.isRendered();
	}

	@Override
	public boolean isSubmitted() {
		return super.isSubmitted();
	}

	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		// Running setId again with the unchanged id after reparenting resets the base class's
		// cached client id.
		String id = this.getId();
		super.setId(id);
	}

	@Override
	public void setPrependId(boolean prependId) {
		// prependId decides whether the form's id prefixes its children's client ids, and the
		// superclass simply stores the flag.
		super.setPrependId(prependId);
	}

	@Override
	public void setSubmitted(boolean submitted) {
		super.setSubmitted(submitted);
	}

	@Deprecated
	@Override
	public String toString() {
		// Formats through UIComponentUtil using the inherited bindings map.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
