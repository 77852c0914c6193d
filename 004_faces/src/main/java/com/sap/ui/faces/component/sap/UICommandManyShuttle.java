package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * A multiple selection component with nested source and target listboxes that also acts as an action source.
 */
public class UICommandManyShuttle extends UISelectManyListbox implements ActionSource {

	/**
	 * Fixed serial id for the serialized form of the component.
	 */
	private static final long serialVersionUID = -8335198075907919023L;

	/**
	 * The class-name prefix keeps these keys from clashing with user-defined attributes in the
	 * same attribute map.
	 */
	private static final String KEY_PREFIX = UICommandManyShuttle.class.getName() + "$$";

	private static final String KEY_LISTBOX_SOURCE = KEY_PREFIX + "LISTBOX_SOURCE";
	private static final String KEY_LISTBOX_TARGET = KEY_PREFIX + "LISTBOX_TARGET";

	/**
	 * Unlike the sibling components, typed attributes here use primitive classes such as
	 * boolean.class and int.class.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {
		accesskey,
		converter (ValueExpression.class),
		converterMessage,
		dir,
		disabled (boolean.class),
		immediate (boolean.class),
		label,
		readonly (boolean.class),
		required (boolean.class),
		requiredMessage,
		size (int.class),
		title,
		validatorMessage,
		value,
		width,
		height;

		/**
		 * private constructor for an attribute. The attribute name is implicitly derived from it's enum name. The attribute type is {@link String}
		 */
		ATTRIBUTE() {
			this.key = this.name();
			// default type is String
			this.type = String.class;
		}

		/**
		 * private constructor for an attribute. The attribute name is implicitly derived from it's enum name.
		 *
		 * @param type
		 */
		ATTRIBUTE(final Class<?> type) {
			this.key = this.name();
			this.type = type;
		}

		/**
		 * private constructor for an attribute. The attribute name is explicitly defined.
		 *
		 * @param key the attribute name
		 * @param type the attribute type
		 */
		ATTRIBUTE(final String key, final Class<?> type) {
			this.key = key;
			this.type = type;
		}

		private final String key;
		private final Class<?> type;

		@Override
		public String getName() {
			return this.key;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	public static final String RENDERER_TYPE = UICommandManyShuttle.class.getName();
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	/**
	 * The value is cast to String because height is declared without a type.
	 */
	public String getHeight() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.height);
	}

	public void setHeight(final String height) {
		StateHelperUtil.put(this, ATTRIBUTE.height, height);
	}

	/**
	 * Model update for the state-helper attributes runs after the inherited listbox update.
	 */
	@Override
	public void processUpdates(FacesContext context) {
		super.processUpdates(context);

		StateHelperUtil.updateModel(context, this);
	}

	// the source and target listboxes are not part of the component tree,
	// so validation is invoked on them manually.
	@Override
	public void processValidators(FacesContext context) {
		// The standard pass does not reach the nested listboxes, because they are kept in the
		// attribute map rather than among the children.
		super.processValidators(context);

		// validate the listbox_source
		UIComponent listbox = (UIComponent) getAttributes().get(KEY_LISTBOX_SOURCE);
		// A missing listbox (a null attribute) is skipped quietly inside validateNestedListbox.
		this.validateNestedListbox(context, listbox);

		// validate the listbox_target
		listbox = (UIComponent) getAttributes().get(KEY_LISTBOX_TARGET);
		this.validateNestedListbox(context, listbox);
		// validate self
		StateHelperUtil.validate(context, this);
	}

	/**
	 * validating nested list boxes. they are temporarily added to the children in order to trigger their validation.
	 *
	 * @param context
	 * @param listbox
	 */
	private void validateNestedListbox(final FacesContext context, final UIComponent listbox) {
		if (listbox == null) {
			return;
		}

		// temporarily add listbox as child
		getChildren().add(listbox);
		// validate & remove
		listbox.processValidators(context);
		// Removal is not in a finally block, so if processValidators throws, the listbox stays
		// among the children.
		getChildren().remove(listbox);
	}

	@Override
	public void addActionListener(final ActionListener listener) {
		super.addFacesListener(listener);
	}

	public MethodBinding getAction() {
		return ActionSource.ActionSourceHelper.getAction(this);
	}

	@Override
	public MethodExpression getActionExpression() {
		return ActionSource.ActionSourceHelper.getActionExpression(this);
	}

	public MethodBinding getActionListener() {
		return ActionSource.ActionSourceHelper.getActionListener(this);
	}

	public ActionListener[] getActionListeners() {
		return (ActionListener[]) super.getFacesListeners(ActionListener.class);
	}

	/**
	 * action events are broadcast in the apply request values phase when immediate, otherwise in the invoke application phase
	 */
	@Override
	public final void queueEvent(FacesEvent event) {
		// Unlike UICommandInputText, the phase depends on this component's own immediate flag,
		// whatever the event source.
		if (event instanceof ActionEvent) {
			if (isImmediate()) {
				event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			} else {
				event.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}
		super.queueEvent(event);
	}

	public final void removeActionListener(final ActionListener listener) {
		removeFacesListener(listener);
	}

	@Deprecated
	public final void setAction(final MethodBinding action) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setActionExpression(final MethodExpression action) {
		ActionSource.ActionSourceHelper.setActionExpression(this, action);
	}

	public void setActionListener(final MethodBinding actionListener) {
		ActionSource.ActionSourceHelper.setActionListener(this, actionListener);
	}

}
