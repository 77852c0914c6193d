package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.html.HtmlSelectOneListbox;

import javax.el.MethodExpression;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * The Listbox component is used to provide a listbox on a page, which
 * can be used to choose one item. Additionally, after an item is
 * selected, an action event of the ActionEvent class is triggered. For example,
 * you can use the Listbox component to provide a list of functions, where the
 * selection of an item immediately results in the corresponding function being
 * executed.
 * 
 */
public final class HtmlCommandOneListbox extends HtmlSelectOneListbox
		implements ActionSource {

	private static final long serialVersionUID = 1886662648701024336L;

	/**
	 * Family shared by the single-select components, so this listbox is grouped with other
	 * SelectOne components, not with command components.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectOne";

	/**
	 * The fully qualified class name serves as the component type, so renaming or moving the class
	 * changes the registered type.
	 */
	public static final String COMPONENT_TYPE = HtmlCommandOneListbox.class
			.getName();

	/**
	 * Registers an ActionListener for the source component. Therefore, the
	 * specified ActionListener is informed about events triggered by the
	 * component.
	 */
	public void addActionListener(ActionListener listener) {
		// Action listeners go into the ordinary faces listener list; getActionListeners reads them
		// back from that same list by type.
		super.addFacesListener(listener);
	}

	/**
	 * Returns the Binding for an Action.
	 */
	public MethodBinding getAction() {
		return ActionSourceHelper.getAction(this);
	}

	/**
	 * Returns the MethodExpression for an Action.
	 */
	public MethodExpression getActionExpression() {
		return ActionSourceHelper.getActionExpression(this);
	}

	/**
	 * Returns the MethodBinding for an Action Listener.
	 */
	public MethodBinding getActionListener() {
		return ActionSourceHelper.getActionListener(this);
	}

	/**
	 * Returns an array of all ActionListeners registered to this component.
	 */
	public ActionListener[] getActionListeners() {
		// Only listeners that are ActionListener instances are returned; other faces listeners are
		// left out.
		return (ActionListener[]) super
				.getFacesListeners(ActionListener.class);
	}

	/**
	 * Sets whether the ActionEvent event is executed in the Apply Request
	 * Values phase.
	 */
	public final void queueEvent(FacesEvent event) {
		// Only ActionEvents get a phase assigned here; every other event keeps the phase it
		// already carries.
		if (event instanceof ActionEvent) {
			// Immediate components fire the action during Apply Request Values, before validation;
			// all others wait for Invoke Application.
			if (isImmediate())
				event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			else
				event.setPhaseId(PhaseId.INVOKE_APPLICATION);
		}
		// The phase must be set before queuing, because the event is dispatched by the phase it
		// carries at that point.
		super.queueEvent(event);
	}

	/**
	 * Removes an ActionListener for the source component.
	 */
	public final void removeActionListener(ActionListener listener) {
		removeFacesListener(listener);
	}

	/**
	 * Sets the MethodBinding for an Action. This setter is deprecated. Use
	 * {@link #setActionExpression(MethodExpression)} instead.
	 */
	@Deprecated
	public final void setAction(MethodBinding action) {
		// Always throws; an action can only be set through setActionExpression.
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the MethodExpression for an Action.
	 */
	public void setActionExpression(MethodExpression action) {
		ActionSourceHelper.setActionExpression(this, action);
	}

	/**
	 * Sets the MethodBinding for an Action Listener.
	 */
	public void setActionListener(MethodBinding actionListener) {
		ActionSourceHelper.setActionListener(this, actionListener);
	}

}
