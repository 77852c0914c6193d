/*
 * Adapts the standard JSF data (row-iterating) component to the LS scheme. Construction rewrites
 * the inherited renderer type from javax.faces to com.sap.ui.faces, COMPONENT_TYPE carries the
 * same rewritten name, and getFamily keeps javax.faces.Data. Row state (first, rows, rowIndex,
 * value, var) and both value-expression setters go straight to the superclass, so its row
 * iteration and data-model handling apply unchanged.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.el.ValueBinding;

/**
 * SAP implementation for JSF Data.
 *
 */
@Deprecated
public class UIData extends javax.faces.component.UIData implements Serializable {
	private static final long serialVersionUID = 8064669827189510073L;
	public static final String COMPONENT_FAMILY = "javax.faces.Data";
	/**
	 * first and rows are typed int.class and value is typed Object.class. var is declared without
	 * arguments, so it gets String.class.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		first(int.class),
		rows(int.class),
		value(Object.class),
		var;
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
			// The cast is unchecked. For example, getType() for first yields int.class whatever T
			// the caller asks for.
			return (Class<T>) type;
		}
	}

	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Data");

	public UIData() {
		super();
		// Reads the default set by super() and swaps its prefix. A type without javax.faces is
		// returned unchanged by replace, and null stays null.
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
	public int getFirst() {
		return super.getFirst();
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
	public int getRowCount() {
		return super.getRowCount();
	}

	@Override
	public Object getRowData() {
		return super.getRowData();
	}

	@Override
	public int getRowIndex() {
		return super.getRowIndex();
	}

	@Override
	public int getRows() {
		return super.getRows();
	}

	@Override
	public Object getValue() {
		return super.getValue();
	}

	@Override
	public String getVar() {
		return super.getVar();
	}

	@Override
	public boolean isRendered() {
		return super.isRendered();
	}

	@Override
	public boolean isRowAvailable() {
		return super.isRowAvailable();
	}

	@Override
	public void setFirst(int first) {
		super.setFirst(first);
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
		// After reparenting, the current id goes through setId again so the base class resets its
		// cached client id. The new parent chain then determines the prefix of that id.
		String id = this.getId();
		super.setId(id);
	}

	@Override
	public void setRowIndex(int rowIndex) {
		// Delegates without checks. In the base class, -1 means there is no current row, and any
		// other index selects the row whose data getRowData returns.
		super.setRowIndex(rowIndex);
	}

	@Override
	public void setRows(int rows) {
		super.setRows(rows);
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}

	@Deprecated
	@Override
	public void setValueBinding(String name, ValueBinding binding) {
		super.setValueBinding(name, binding);
	}

	@Override
	public void setValueExpression(String name, ValueExpression binding) {
		super.setValueExpression(name, binding);
	}

	@Override
	public void setVar(String var) {
		super.setVar(var);
	}

	@Deprecated
	@Override
	public String toString() {
		// Hands the inherited bindings map to UIComponentUtil along with the component.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
