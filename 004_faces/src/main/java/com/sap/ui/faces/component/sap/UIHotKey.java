package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.MethodExpression;
import javax.faces.component.ActionSource2;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * <code>UIComponent</code> for hot keys.
 */
public final class UIHotKey extends UIComponentBase implements ActionSource2 {

	public static final String RENDERER_TYPE = UIHotKey.class.getName();
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	/**
	 * Enumeration of all properties that can be set on a UIHotKey in a JSF JSP file.
	 */
	// [AttributeScope: EXPOSED]
	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * Specifies the key code of the hot key, e.g. ENTER, ESC, F9 and so on.
		 */
		key;

		private final String _key;
		private final Class<?> type;

		ATTRIBUTE() {
			this._key = name();
			this.type = String.class;
		}

		ATTRIBUTE(Class<?> type) {
			this._key = name();
			this.type = type;
		}

		ATTRIBUTE(String key, Class<?> type) {
			this._key = key;
			this.type = type;
		}

		public final String getName() {
			return _key;
		}

		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) type;
		}
	}

	// Getter/Setter
	public final String getFamily() {
		return COMPONENT_FAMILY;
	} // [EXPOSED]

	public final String getRendererType() {
		// No renderer, so the component renders itself.
		return null;
	} // [EXPOSED]

	/**
	 * ActionSource2 interface elements.
	 */

	public MethodBinding getActionListener() {
		return ActionSource.ActionSourceHelper.getActionListener(this);
	}

	public ActionListener[] getActionListeners() {
		// The cast relies on getFacesListeners returning an array of the class it was given.
		return (ActionListener[]) super.getFacesListeners(ActionListener.class);
	}

	public void setActionListener(final MethodBinding actionListener) {
		ActionSource.ActionSourceHelper.setActionListener(this, actionListener);
	}

	@Override
	public Object saveState(final FacesContext context) {
		final Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}

	@Override
	public void restoreState(final FacesContext context, final Object state) {
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource2#getActionExpression()
	 */
	public MethodExpression getActionExpression() {
		// NOT used here, so method is unused
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource2#setActionExpression(javax.el.MethodExpression)
	 */
	public void setActionExpression(final MethodExpression action) {
		ActionSource.ActionSourceHelper.setActionExpression(this, action);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource#addActionListener(javax.faces.event.ActionListener)
	 */
	public void addActionListener(final ActionListener listener) {
		super.addFacesListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource#getAction()
	 */
	public MethodBinding getAction() {
		return ActionSource.ActionSourceHelper.getAction(this);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource#isImmediate()
	 */
	public boolean isImmediate() {
		// UIHotKey is never immediate
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource#removeActionListener(javax.faces.event.ActionListener)
	 */
	public void removeActionListener(final ActionListener listener) {
		super.removeFacesListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource#setAction(javax.faces.el.MethodBinding)
	 */
	public void setAction(final MethodBinding action) {
		// Always throws; the action is set with setActionExpression.
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.ActionSource#setImmediate(boolean)
	 */
	public void setImmediate(final boolean immediate) {
		// NOT used here, so method is unused
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#queueEvent(javax.faces.event.FacesEvent)
	 */
	@Override
	public void queueEvent(final FacesEvent e) {
		// The phase follows the immediate flag of the event's source. For this component it is
		// always INVOKE_APPLICATION, since isImmediate returns false.
		final UIComponent c = e.getComponent();
		
		if (e instanceof ActionEvent && c instanceof javax.faces.component.ActionSource) {
			if (((javax.faces.component.ActionSource) c).isImmediate()) {
				e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			} else {
				e.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}
		super.queueEvent(e);
	}

}
