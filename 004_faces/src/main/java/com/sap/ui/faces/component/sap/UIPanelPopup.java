/*
 * Defines a panel component whose width, height, position, mode and resizable settings are stored
 * through StateHelperUtil, keyed by the constants of its ATTRIBUTE enum. Its family, component
 * type and renderer type are all the fully qualified class name. During the update and validate
 * phases the superclass step runs first, then StateHelperUtil handles this component. State
 * travels as a two-slot array that saveState fills and restoreState unpacks in the same order.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.context.FacesContext;

public final class UIPanelPopup extends javax.faces.component.UIPanel {
   
   public static final String RENDERER_TYPE = UIPanelPopup.class.getName();
	
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

   
	// ------------------------------------------------------------------------------

   /**
    * attribute keys and their value types
    */
	public enum ATTRIBUTE implements AttributeDescriptor {
      /**
       * Width, height, position and mode use the no-argument constructor, so each key is the
       * constant's name and each type is String; resizable alone is typed Boolean.
       */
      width,
      height,
		position,
		mode,
		resizable(Boolean.class);


		
		private final String key;
		private final Class<?> type;
		
		private ATTRIBUTE() {
			this.key = this.name();
			this.type = String.class;
		}

		private ATTRIBUTE(Class<?> type) {
			this.key = this.name();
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

	};
	 
	

	// -------------------------------------------------------------
	// Overridden Component methods
	// -------------------------------------------------------------
	
	@Override
	public final String getFamily() {
		return COMPONENT_FAMILY;
	}
	
	@Override
	public final String getRendererType() {
		return RENDERER_TYPE;
	}

   
   // -------------------------------------------------------------
   // Accessors
   // -------------------------------------------------------------
   
   public final String getHeight() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.height);
   }
   
   /**
    * @param value height
    */
   public final void setHeight(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.height, value);
   }
   
   public final String getWidth() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.width);
   }
   
   /**
	 * Set the mode for the PanelPopup.
    * @param value mode
    */
   public final void setMode(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.mode, value);
   }
   
   public final String getMode() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.mode);
   }
   
	/**
	* Set the width of the PanelPopup.
    * @param value width
    */
   public final void setWidth(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.width, value);
   }
   
   public final String getPosition() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.position);
   }
   
   /**
    * Set the position of the PanelPopup.
    * @param value position
    */
   public final void setPosition(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.position, value);
   }
   
   /**
    * The primitive is boxed with Boolean.valueOf because the resizable attribute is declared with
    * type Boolean.
    */
   public void setResizable(boolean value) {
      StateHelperUtil.put(this, ATTRIBUTE.resizable, Boolean.valueOf(value));
   }
   
   /**
    * Boolean.TRUE is passed to eval along with the key, and the result is cast and unboxed, so
    * eval must return a Boolean here. The is-prefix follows the bean convention for a primitive
    * boolean property.
    */
   public boolean isResizable() {
      return ((Boolean)StateHelperUtil.eval(this, ATTRIBUTE.resizable, Boolean.TRUE)).booleanValue();
   }
   
	// -------------------------------------------------------------
   
   @Override
   public final void restoreState(final FacesContext context, final Object state) {
      // Slot 0 goes to the superclass and slot 1 to StateHelperUtil, mirroring the order in
      // saveState.
      final Object values[] = (Object[]) state;
      super.restoreState(context, values[0]);
      StateHelperUtil.restoreState(context, this, values[1]);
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

   /**
    * Inherited validation of facets and children runs first, then StateHelperUtil.validate runs
    * for this component.
    */
   @Override
   public void processValidators(final FacesContext context) {
      super.processValidators(context);
      StateHelperUtil.validate(context, this);
   }

	@Override
	public final Object saveState(final FacesContext context) {
		final Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}
		
}
