/*
 * A naming container for an included page, so the client ids of its children are prefixed with its
 * own id. The page reference is resolved in two steps. A locally stored value wins; otherwise the
 * bound page value expression is evaluated. The setter writes through that expression when it is
 * writable and stores locally otherwise. Only the base state and the local page value are saved,
 * in that slot order.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * <code>UIComponent</code> for including pages .
 */

// [ComponentScope: EXPOSED]
public final class UIInclude extends UIComponentBase implements NamingContainer {

	/**
	 * Enumeration of all properties that can be set on a UIInclude in a JSF JSP file.
	 */
	// [AttributeScope: EXPOSED]
	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * URI reference to the JSP page to include. May be static or dynamically computed
		 */
		page;

		private final String key;
		private final Class<?> type;

		/**
		 * The no-argument form uses the constant's own name as key and String as type, which is
		 * what page gets.
		 */
		ATTRIBUTE() {
			this.key = name();
			this.type = String.class;
		}

		ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}

		ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		public final String getName() {
			return this.key;
		}

		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	/**
	 * Ui component type.
	 */
	public static final String COMPONENT_TYPE = UIInclude.class.getName();

	public final String getFamily() {
		return null;
	}

	/**
	 * Stays null while the page is held by a writable expression, so that getPage keeps reading
	 * through the expression.
	 */
	private String page;

	/**
	 * For example, a locally set page returns that value even if an expression is bound. With no
	 * local value and no expression, the result is null.
	 */
	public final String getPage() {
		if (null != this.page) {
			return page;
		} else {
			final ValueExpression valueExpression = getValueExpression(ATTRIBUTE.page.getName());
			if (null != valueExpression) {
				final String value = (String) valueExpression.getValue(getFacesContext().getELContext());
				return value;
			}
		}
		return null;
	}

	/**
	 * values[1] is the local page string written by saveState. An expression-held page is not in
	 * this array.
	 */
	@Override
	public final void restoreState(final FacesContext context, final Object state) {
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		this.page = (String) values[1];
	}

	@Override
	public final Object saveState(final FacesContext context) {
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = this.page;
		return values;
	}

	/**
	 * With a writable binding, the model gets the value and the local field stays untouched.
	 * Without one, the value is stored locally and from then on hides any read-only expression.
	 * Setting null locally makes getPage fall back to the expression again.
	 */
	public final void setPage(final String page) {
		ValueExpression valueExpression = getValueExpression(ATTRIBUTE.page.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext, page);
		} else {
			this.page = page;
		}
	}
}
