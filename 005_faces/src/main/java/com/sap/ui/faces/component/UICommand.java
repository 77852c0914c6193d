/*
 * Adapts the standard JSF command component to the LS scheme. The constructor rewrites the
 * inherited renderer type from the javax.faces prefix to com.sap.ui.faces, and COMPONENT_TYPE gets
 * the same rewrite. getFamily still reports javax.faces.Command, so renderer lookup combines the
 * original family with the rewritten renderer type. The action, listener, value and immediate
 * accessors delegate unchanged, and the ATTRIBUTE enum describes the attributes by name and type.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionListener;

/**
 * SAP implementation for JSF Command.
 *
 */
@Deprecated
public class UICommand extends javax.faces.component.UICommand implements Serializable {
	private static final long serialVersionUID = -800107962081269840L;
	public static final String COMPONENT_FAMILY = "javax.faces.Command";
	/**
	 * action and actionListener are typed MethodBinding, immediate uses the primitive
	 * boolean.class and value uses Object.class. Every key here is the constant's own name.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		@Deprecated
		action(MethodBinding.class),
		actionListener(MethodBinding.class),
		immediate(boolean.class),
		value(Object.class);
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
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Command");

	@Override
	public void addActionListener(ActionListener listener) {
		super.addActionListener(listener);
	}

	@Deprecated
	@Override
	public MethodBinding getAction() {
		return super.getAction();
	}
	@Override
	public MethodExpression getActionExpression() {
		return super.getActionExpression();
	}
	@Deprecated
	@Override
	public MethodBinding getActionListener() {
		return super.getActionListener();
	}

	@Override
	public ActionListener[] getActionListeners() {
		return super.getActionListeners();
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
	public Object getValue() {
		return super.getValue();
	}
	@Override
	public boolean isImmediate() {
		return super.isImmediate();
	}
	@Override
	public boolean isRendered() {
		return super.isRendered();
	}
	@Override
	public void removeActionListener(ActionListener listener) {
		super.removeActionListener(listener);
	}
	@Deprecated
	@Override
	public void setAction(MethodBinding action) {
		super.setAction(action);
	}
	@Override
	public void setActionExpression(MethodExpression actionExpression) {
		super.setActionExpression(actionExpression);
	}
	@Deprecated
	@Override
	public void setActionListener(MethodBinding actionListener) {
		super.setActionListener(actionListener);
	}
	@Override
	public void setImmediate(boolean immediate) {
		super.setImmediate(immediate);
	}
	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		// Re-applying the current id after reparenting makes the base class run setId again. That
		// resets its cached client id, so the next lookup uses the new naming-container chain.
		String id = this.getId();
		super.setId(id);
	}
	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}
	@Deprecated
	@Override
	public String toString() {
		// Passes the inherited bindings map to UIComponentUtil together with the component.
		return UIComponentUtil.toString(this, this.bindings);
	} 
	public UICommand(){
		super();
		// super() must finish first, because it sets the default renderer type that is read back
		// here. Only the javax.faces prefix is swapped, so for example javax.faces.Button would
		// become com.sap.ui.faces.Button.
		this.setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

}
