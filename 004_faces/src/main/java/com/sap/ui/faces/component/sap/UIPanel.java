package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.context.FacesContext;

/**
 * Panel with its own attributes; it shares its simple name with the base class it extends, which
 * is why that base is written fully qualified.
 */
public final class UIPanel extends javax.faces.component.UIPanel {

	public static final String RENDERER_TYPE = UIPanel.class.getName();

	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	public static final String COMPONENT_FAMILY = RENDERER_TYPE;


	// ------------------------------------------------------------------------------

	/**
	 * attribute keys and their value types
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
	   /**
	    * Untyped entries are Strings; only the two flags are Boolean.
	    */
	   title,
      isCollapsible(Boolean.class),
      isCollapsed(Boolean.class),
		width,
		height,
		borderDesign,
		contentAreaDesign,
		headerDesign,
		defaultButton;


		private final String key;
		private final Class<?> type;

		/**
		 * Key is the constant's name, so renaming a constant breaks existing markup and saved
		 * state.
		 */
		private ATTRIBUTE() {
			this.key = name();
			this.type = String.class;
		}

		private ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}

		/**
		 * Allows a key that differs from the constant name; no entry here uses it.
		 */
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

	/**
	 * @return indicator if panel is collapsible or not, defaults to true
	 */
	public final Boolean getIsCollapsible() {
	   // When unset, the default is TRUE, so a panel is collapsible unless told otherwise.
	   return (Boolean)StateHelperUtil.eval(this, ATTRIBUTE.isCollapsible, Boolean.TRUE);
	}

	/**
	 * @param value indicator if panel is collapsible or not
	 */
	public final void setIsCollapsible(final Boolean value) {
	   StateHelperUtil.put(this, ATTRIBUTE.isCollapsible, value);
	}


	/**
	 * @return indicator if panel is collapsed or not, defaults to false
	 */
	public final Boolean getIsCollapsed() {
	   // When unset, the default is FALSE, so a panel starts expanded.
	   return (Boolean)StateHelperUtil.eval(this, ATTRIBUTE.isCollapsed, Boolean.FALSE);
	}

	/**
	 * 
	 * @param value indicator if panel is collapsed or not
	 */
	public final void setIsCollapsed(final Boolean value) {
      StateHelperUtil.put(this, ATTRIBUTE.isCollapsed, value);
	}


	/**
	 * 
	 * @return height of panel
	 */
	public final String getHeight() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.height);
	}
	
	/**
	 * set the height of panel
	 * 
	 * @param value height
	 */
	public final void setHeight(final String value) {
	   StateHelperUtil.put(this, ATTRIBUTE.height, value);
	}
	

	/**
	 * @return width of panel
	 */
	public final String getWidth() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.width);
	}
	
	/**
	 * set width of panel
	 * 
	 * @param value width
	 */
	public final void setWidth(final String value) {
	   StateHelperUtil.put(this, ATTRIBUTE.width, value);
	}
	

	/**
	 * Returns title of panel
	 * 
	 * @return title of panel
	 */
	public final String getTitle() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.title);
	}
	
	/**
	 * Sets title of panel
	 * 
	 * @param value title of panel
	 */
	public final void setTitle(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.title, value);
	}
	

	/**
	 * Returns design of border of panel
	 * 
	 * @return design of border of panel
	 */
	public final String getBorderDesign() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.borderDesign);
	}
	
	/**
	 * Sets design of border of panel
	 * 
	 * @param value design of border of panel
	 */
	public final void setBorderDesign(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.borderDesign, value);
	}
	

	/**
	 * Returns design of content area of panel
	 * 
	 * @return design of content area of panel
	 */
	public final String getContentAreaDesign() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.contentAreaDesign);
	}
	
	/**
	 * Sets design of content area of panel
	 * 
	 * @param value design of content area of panel
	 */
	public final void setContentAreaDesign(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.contentAreaDesign, value);
	}
	

	/**
	 * Returns design of header of panel
	 * 
	 * @return design of header of panel
	 */
	public final String getHeaderDesign() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.headerDesign);
	}
	
	/**
	 * Sets design of header of panel
	 * 
	 * @param value header design of panel
	 */
	public final void setHeaderDesign(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.headerDesign, value);
	}


	/**
	 * @return default button of panel
	 */
	public final String getDefaultButton() {
	   return (String)StateHelperUtil.eval(this, ATTRIBUTE.defaultButton);
	}


	/**
	 * @param defaultButton default button of panel
	 */
	public final void setDefaultButton(final String defaultButton) {
	   StateHelperUtil.put(this, ATTRIBUTE.defaultButton, defaultButton);
	}


	// ------------------------------------------------------------------------------

	@Override
	public void processUpdates(final FacesContext context) {
		super.processUpdates(context);
		// Only isCollapsed is pushed back to the model, since it is the one attribute the client
		// can change.
		StateHelperUtil.updateModel(context, this, ATTRIBUTE.isCollapsed);
	}

	@Override
	public void processValidators(final FacesContext context) {
		super.processValidators(context);
		// Validation is likewise limited to isCollapsed, and it runs after standard validation.
		StateHelperUtil.validate(context, this, ATTRIBUTE.isCollapsed);
	}

	// -------------------------------------------------------------

	@Override
	public final void restoreState(final FacesContext context,
			final Object state) {
		// Slot 0 holds the superclass state and slot 1 holds the attributes, matching saveState.
		final Object[] values = (Object[]) state;
	   super.restoreState(context, values[0]);
	   StateHelperUtil.restoreState(context, this, values[1]);

	}

	@Override
	public final Object saveState(final FacesContext context) {
	   // Keep this two-slot order in step with restoreState.
	   final Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}

}
