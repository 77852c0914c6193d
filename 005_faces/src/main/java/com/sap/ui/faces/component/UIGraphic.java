/*
 * Adapts the standard JSF graphic (image) component to the LS scheme. The constructor rewrites the
 * inherited renderer type from javax.faces to com.sap.ui.faces, COMPONENT_TYPE carries the
 * rewritten name, and getFamily keeps javax.faces.Graphic. The url and value accessors, along with
 * both the deprecated ValueBinding and the ValueExpression accessors, delegate to the superclass.
 * There, url and value read the same stored value.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.el.ValueBinding;

/**
 * SAP implementation for JSF Graphic.
 *
 */
@Deprecated
public class UIGraphic extends javax.faces.component.UIGraphic implements Serializable {
	private static final long serialVersionUID = -3070953708472568160L;
	public static final String COMPONENT_FAMILY = "javax.faces.Graphic";
	/**
	 * url and value are declared without arguments, so both are keyed by name and typed
	 * String.class.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		url,
		value;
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
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Graphic");

	public UIGraphic() {
		super();
		// The superclass constructor sets the default first. Only its javax.faces prefix is then
		// swapped, and any other text in the type stays unchanged.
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
	public String getUrl() {
		// In the base class url is an alias of value, so this returns the same stored value that
		// getValue reads, as a String.
		return super.getUrl();
	}
	@Override
	public Object getValue() {
		return super.getValue();
	}
	@Override
	public ValueBinding getValueBinding(String name) {
		return super.getValueBinding(name);
	}
	@Override
	public ValueExpression getValueExpression(String name) {
		return super.getValueExpression(name);
	}
	@Override
	public boolean isRendered() {
		return super.isRendered();
	}
	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		String id = this.getId();
		// Re-applying the id after reparenting lets the base class reset its cached client id for
		// the new parent chain.
		super.setId(id);
	}
	@Override
	public void setUrl(String url) {
		super.setUrl(url);
	}
	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}
	@Override
	public void setValueBinding(String name, ValueBinding binding) {
		// The base class maps the name url onto value for bindings as well, so either name targets
		// the same property.
		super.setValueBinding(name, binding);
	}
	@Override
	public void setValueExpression(String name, ValueExpression binding) {
		super.setValueExpression(name, binding);
	}
	@Deprecated
	@Override
	public String toString() {
		return UIComponentUtil.toString(this, this.bindings);
	}
	
}
