/*
 * Defines an output component that keeps its title, width and value through StateHelperUtil, keyed
 * by its ATTRIBUTE enum, rather than in fields. Its family, component type and renderer type are
 * all the fully qualified class name. Action events queued through it get a phase chosen from the
 * source's immediate flag before being passed on. State is saved as a two-slot array that
 * restoreState reads back in the same order.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.ValueExpression;
import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public class UIOutputTextFormatted extends UIOutput {

	public static final String RENDERER_TYPE = UIOutputTextFormatted.class
			.getName();

	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	public static final String COMPONENT_FAMILY = RENDERER_TYPE;


	// ------------------------------------------------------------------------------

	/**
	 * attribute keys and their value types
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * Each constant's key is its own name. Constants without an argument are typed String, so
		 * converter maps to ValueExpression, value to Object, and title or width to String.
		 */
		converter(ValueExpression.class),
		converterMessage,
		title,
		validatorMessage,
		value(Object.class),
		width;

		private final String key;
		private final Class<?> type;

		private ATTRIBUTE() {
			this.key = name();
			this.type = String.class;
		}

		private ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}

		private ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		public final String getName() {
			return key;
		}

		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) type;
		}

	}


	/**
	 * The else belongs to the isImmediate test: an immediate ActionSource delivers in
	 * APPLY_REQUEST_VALUES and any other in INVOKE_APPLICATION, while events that are not
	 * ActionEvents keep their phase. The phase is set before super.queueEvent, so it is in place
	 * when the event is queued.
	 */
	@Override
	public void queueEvent(final FacesEvent e) {
		UIComponent c = e.getComponent();
		// ensure, that UIViewRoot unwrap correct PhaseID
		if (e instanceof ActionEvent && c instanceof ActionSource)
			if (((ActionSource) c).isImmediate())
				e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			else
				e.setPhaseId(PhaseId.INVOKE_APPLICATION);
		super.queueEvent(e);
	}



	/**
	 * @param value
	 * defines the title of this component
	 */
	public void setTitle(final String value) {
	   StateHelperUtil.put(this, ATTRIBUTE.title, value);
	}
	

	/**
	 * @return the title of this component
	 */
	public String getTitle() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.title);
	}


	/**
	 * @param value
	 * defines the width
	 */
	public void setWidth(final String value) {
	   StateHelperUtil.put(this, ATTRIBUTE.width, value);
	}


	/**
	 * @return the width
	 */
	public String getWidth() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.width);
	}

	
	/**
	 * Overrides UIOutput's value accessors so the value is held under ATTRIBUTE.value through
	 * StateHelperUtil, like the other attributes.
	 */
	public void setValue(Object value) {
	   StateHelperUtil.put(this, ATTRIBUTE.value, value);
	}

	public Object getValue() {
	   return StateHelperUtil.eval(this, ATTRIBUTE.value);
	}
	
	
	// -------------------------------------------------------------
	// Overridden Component methods
	// -------------------------------------------------------------

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
	
	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}


	/**
	 * The inherited step handles facets and children before StateHelperUtil.updateModel runs for
	 * this component.
	 */
	@Override
	public void processUpdates(final FacesContext context) {
		super.processUpdates(context);
		StateHelperUtil.updateModel(context, this);
	}

	@Override
	public void processValidators(final FacesContext context) {
		super.processValidators(context);
		StateHelperUtil.validate(context, this);
	}

	// ------------------------------------------------------------------------------

	@Override
   public final void restoreState(final FacesContext context, final Object state) {
      // Expects the array built by saveState: slot 0 goes to the superclass and slot 1 to
      // StateHelperUtil, so both methods must change together.
      final Object[] values = (Object[]) state;
      super.restoreState(context, values[0]);
      StateHelperUtil.restoreState(context, this, values[1]);

   }

	@Override
   public final Object saveState(final FacesContext context) {
      final Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
   }


}
