/*
 * A select-one menu with suggest and width attributes, kept through StateHelperUtil, that also
 * acts as an action source. The action expression and listener binding go to ActionSourceHelper,
 * while listener objects live in the base faces-listener list. Action events it queues are tagged
 * for apply-request-values when the component is immediate and for invoke-application otherwise.
 * State is saved as base state plus helper state in two slots.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.component.html.HtmlSelectOneMenu;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * Represents a specialized single select input Element within the ui JSF API, with optional suggest functionality.
 */
public final class UIInputSuggest extends HtmlSelectOneMenu implements ActionSource {

	private static final long serialVersionUID = 1886662648701024336L;

	public static final String RENDERER_TYPE = UIInputSuggest.class.getName();
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;
	public static final String COMPONENT_TYPE = UIInputSuggest.class.getName();

	/**
	 * Enum for all attributes which might be set to this Component within a JSP view.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * Defines whether a suggest functionality should be assigned to this control.
		 */
		suggest,
		/**
		 * Width of this control, either in absolute pixel or relative percentage values.
		 */
		width;

		private final String key;
		private final Class<?> type;

		/**
		 * Both constants use this form, so suggest and width are String attributes keyed by their
		 * constant names.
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

	@Override
	public void addActionListener(ActionListener listener) {
		super.addFacesListener(listener);
	}

	@Override
	public MethodBinding getAction() {
		return ActionSourceHelper.getAction(this);
	}

	@Override
	public MethodExpression getActionExpression() {
		return ActionSourceHelper.getActionExpression(this);
	}

	@Override
	public MethodBinding getActionListener() {
		return ActionSourceHelper.getActionListener(this);
	}

	@Override
	public ActionListener[] getActionListeners() {
		return (ActionListener[]) super.getFacesListeners(ActionListener.class);
	}

	@Override
	public final void queueEvent(final FacesEvent event) {
		if (event instanceof ActionEvent) {
			if (this.isImmediate()) {
				event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			} else {
				event.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}
		super.queueEvent(event);
	}

	@Override
	public final void removeActionListener(ActionListener listener) {
		removeFacesListener(listener);
	}

	/**
	 * @deprecated Use the new {@link #setActionExpression(MethodExpression)} method
	 */
	@Deprecated
	@Override
	public final void setAction(MethodBinding action) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setActionExpression(MethodExpression action) {
		ActionSourceHelper.setActionExpression(this, action);
	}

	@Override
	public void setActionListener(MethodBinding actionListener) {
		ActionSourceHelper.setActionListener(this, actionListener);
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	public final String getSuggest() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.suggest);
	}

	public final void setSuggest(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.suggest, value);
	}

	/**
	 * This is distinct from any width of the base menu. It is read from and written to the helper
	 * state under the key width.
	 */
	public final String getWidth() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
	}

	public final void setWidth(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.width, value);
	}

	@Override
	public final void restoreState(final FacesContext context, final Object state) {
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}

	@Override
	public final Object saveState(final FacesContext context) {
		// Slot 1 carries the StateHelperUtil values for suggest and width, and restoreState reads
		// them back at the same index.
		final Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}
}
