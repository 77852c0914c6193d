/*
 * A boolean checkbox component that can also fire action events. Its action expression and
 * listener binding live in component state through ActionSourceHelper, and its action listeners
 * are kept in the component's Faces listener list. queueEvent gives each ActionEvent the lifecycle
 * phase in which it is broadcast.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.html.HtmlSelectBooleanCheckbox;

import javax.el.MethodExpression;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * {@link HtmlCommandBooleanCheckbox} is a {@link HtmlSelectBooleanCheckbox}
 * that also acts as an {@link ActionSource}, invoking a
 * {@linkplain MethodExpression} on action events.
 */
public final class HtmlCommandBooleanCheckbox extends HtmlSelectBooleanCheckbox implements ActionSource {

	private static final long serialVersionUID = 2533059605365568233L;

	/**
	 * Reports the standard select-boolean family, so renderers registered for that family are
	 * looked up for it.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectBoolean";
	public static final String COMPONENT_TYPE = HtmlCommandBooleanCheckbox.class.getName();

	/**
	 * @see javax.faces.component.ActionSource#addActionListener(ActionListener)
	 */
	@Override
	public void addActionListener(final ActionListener listener) {
		super.addFacesListener(listener);
	}

	/** @see javax.faces.component.ActionSource#getAction() */
	public MethodBinding getAction() {
		// Always null: MethodBinding actions are not supported, and setAction throws.
		return ActionSourceHelper.getAction(this);
	}

	/**
	 * @see javax.faces.component.ActionSource2#getActionExpression()
	 */
	public MethodExpression getActionExpression() {
		return ActionSourceHelper.getActionExpression(this);
	}

	/** @see javax.faces.component.ActionSource#getActionListener() */
	public MethodBinding getActionListener() {
		return ActionSourceHelper.getActionListener(this);
	}

	/**
	 * @see javax.faces.component.ActionSource#getActionListeners()
	 */
	public ActionListener[] getActionListeners() {
		// Returns only the ActionListener instances among the listeners added through
		// addActionListener or addFacesListener.
		final ActionListener[] listener = (ActionListener[]) super.getFacesListeners(ActionListener.class);
		return listener;
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void queueEvent(final FacesEvent event) {

		// The phase must be set before super.queueEvent so the event is broadcast in Apply Request
		// Values when immediate and in Invoke Application otherwise. Other event types keep their
		// own phase.
		if (event instanceof ActionEvent) {
			// use the immediate flag of this component
			if (isImmediate()) {
				event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			} else {
				event.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}
		super.queueEvent(event);
	}

	/**
	 * @see javax.faces.component.ActionSource#removeActionListener(javax.faces.event.ActionListener)
	 */
	public final void removeActionListener(final ActionListener listener) {
		super.removeFacesListener(listener);
	}

	/** @see javax.faces.component.ActionSource#setAction(MethodBinding) */
	@Deprecated
	public final void setAction(final MethodBinding action) {
		// Actions can only be given as a MethodExpression through setActionExpression.
		throw new UnsupportedOperationException();
	}

	/**
	 * @see javax.faces.component.ActionSource2#setActionExpression(javax.el.MethodExpression)
	 */
	@Override
	public void setActionExpression(final MethodExpression action) {
		// Writes the actionExpression state key that getActionExpression, and through it the
		// helper's broadcast, reads.
		ActionSourceHelper.setActionExpression(this, action);
	}

	/**
	 * @see javax.faces.component.ActionSource#setActionListener(MethodBinding
	 *      actionListener)
	 */
	public void setActionListener(final MethodBinding actionListener) {
		ActionSourceHelper.setActionListener(this, actionListener);
	}
}
