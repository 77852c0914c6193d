package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.ActionSource2;
import javax.faces.component.UIComponent;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * Text input that is also an action source; it can fire action events on change, tab-out or field
 * help.
 */
public final class UICommandInputText extends UIInputText implements ActionSource2 {

	/**
	 * The three triggers that a submit from this field can represent, matching the three submitOn
	 * flags.
	 */
	public static enum EventType {
		CHANGE,
		FIELD_HELP,
		TABOUT
	}

	public static final String RENDERER_TYPE = UICommandInputText.class.getName();
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	/**
	 * Constant names are the state keys; the Integer and Boolean types decide what the getters
	 * cast to.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {
		accesskey // The access key (e.g. ALT-1)
		,
		autocomplete // The HTML5 attribute to enable predictive input
		,
		converter (ValueExpression.class)
		,
		converterMessage
		,
		dir // The HTML attribute included to mark text direction
		,
		disabled (Boolean.class)
		,
		immediate (Boolean.class)
		,
		label //  A label for the control that is also used in messages
		,
		maxlength (Integer.class) // The maximum possible size for the component input field
		,
		readonly (Boolean.class)
		,
		required (Boolean.class)
		,
		requiredMessage
		,
		size (Integer.class) // The visible size for the input field
		,
		submitOnFieldHelp (Boolean.class) // Submit when F4 or field help symbol is hit
		,
		submitOnChange (Boolean.class) // Submit data when changed (default 'true')
		,
		submitOnTabout (Boolean.class) // Submit data when tab out (default 'false')
		,
		title // Text that appears when hovering input
		,
		validatorMessage // Text to show for a custom validation method signaling invalid input
		,
		value (Object.class)
		,
		width // The initial width of the input field
		;

		ATTRIBUTE() {
			this.key = this.name();
			this.type = String.class;
		}

		ATTRIBUTE(final Class<?> type) {
			this.key = this.name();
			this.type = type;
		}

		ATTRIBUTE(final String key, final Class<?> type) {
			this.key = key;
			this.type = type;
		}

		private final String key;
		private final Class<?> type;

		public final String getName() {
			return this.key;
		}

		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	public UICommandInputText() {
		super();
	}

	@Override
	public MethodExpression getActionExpression() {
		return ActionSource.ActionSourceHelper.getActionExpression(this);
	}

	@Override
	public void setActionExpression(MethodExpression action) {
		ActionSource.ActionSourceHelper.setActionExpression(this, action);
	}

	@Override
	public void addActionListener(ActionListener listener) {
		// Action listeners share the generic faces listener list; getActionListeners filters that
		// list by type.
		super.addFacesListener(listener);
	}

	@Override
	public MethodBinding getAction() {
		return ActionSource.ActionSourceHelper.getAction(this);
	}

	@Override
	public MethodBinding getActionListener() {
		return ActionSource.ActionSourceHelper.getActionListener(this);
	}

	@Override
	public ActionListener[] getActionListeners() {
		return (ActionListener[]) super.getFacesListeners(ActionListener.class);
	}

	/**
	 * The phase is taken from the event's source component, not from this input, so an event
	 * queued here for another action source follows that source's immediate flag.
	 */
	@Override
	public void queueEvent(FacesEvent e) {
		UIComponent c = e.getComponent();
		// Events that are not action events, or whose source is not an ActionSource, keep the
		// phase they already had.
		if (e instanceof ActionEvent && c instanceof javax.faces.component.ActionSource) {
			if (((javax.faces.component.ActionSource) c).isImmediate()) {
				e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			} else {
				e.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}
		super.queueEvent(e);
	}

	@Override
	public void removeActionListener(ActionListener listener) {
		super.removeFacesListener(listener);
	}

	/**
	 * The deprecated MethodBinding action cannot be set; use setActionExpression instead.
	 */
	@Override
	public void setAction(MethodBinding action) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setActionListener(MethodBinding actionListener) {
		ActionSource.ActionSourceHelper.setActionListener(this, actionListener);
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	/**
	 * A boolean defining if the input data should be submitted when a 'change' event is triggered.
	 */
	public boolean getSubmitOnChange() {
		// Defaults to true when unset, so a change submits unless this attribute is explicitly
		// false.
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.submitOnChange, true);
	}

	/**
	 * Sets whether the input data should be submitted when a 'change' event is triggered.
	 *
	 * @param submitOnChange
	 */
	public void setSubmitOnChange(boolean submitOnChange) {
		StateHelperUtil.put(this, ATTRIBUTE.submitOnChange, submitOnChange);
	}

	/**
	 * A boolean defining if the input data should be submitted when tabbing out of the field.
	 */
	public boolean getSubmitOnTabout() {
		// Defaults to false, so tab-out submits only when this attribute is set to true.
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.submitOnTabout, false);
	}

	public void setSubmitOnTabout(boolean submitOnTabout) {
		StateHelperUtil.put(this, ATTRIBUTE.submitOnTabout, submitOnTabout);
	}

	/**
	 * A boolean defining if the input should submit the field help event when F4 is pressed or the field help symbol is clicked.
	 */
	public boolean getSubmitOnFieldHelp() {
		// Defaults to false; field help (F4 or the help symbol) is not sent unless enabled.
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.submitOnFieldHelp, false);
	}

	/**
	 * A boolean defining if the input connects the field help event (F4) or the field help symbol is clicked to a back-end event handler.
	 *
	 * @param submitOnFieldHelp
	 */
	public void setSubmitOnFieldHelp(boolean submitOnFieldHelp) {
		StateHelperUtil.put(this, ATTRIBUTE.submitOnFieldHelp, submitOnFieldHelp);
	}
}
