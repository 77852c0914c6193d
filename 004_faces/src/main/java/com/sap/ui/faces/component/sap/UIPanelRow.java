package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import java.io.Serializable;

import javax.faces.context.FacesContext;

/**
 * Rendered by the renderer of {@link UIPanelGrid}.
 */
public final class UIPanelRow extends javax.faces.component.UIPanel implements Serializable {
   /**
    * Row of the grid; it shares the family and renderer type of UIPanelGrid, so the grid renderer
    * draws it.
    */
   private static final long serialVersionUID = 464201809864775539L;

	/**
	 * Only the component type is its own, which lets rows be created separately while the grid
	 * renderer draws them.
	 */
	public static final String COMPONENT_TYPE = UIPanelRow.class.getName();

	public static final String COMPONENT_FAMILY = UIPanelGrid.COMPONENT_FAMILY;

   public static final String RENDERER_TYPE = UIPanelGrid.RENDERER_TYPE;
	

	// ------------------------------------------------------------------------------

	/**
	 * attribute keys and their value types
	 */
   public enum ATTRIBUTE implements AttributeDescriptor {
      /**
       * The row carries cell-level settings that match the cell attributes of UIPanelGrid.
       */
      cellValign,
      cellHalign,
      cellpadding,
      cellBackgroundDesign;

		/**
		 * Every entry here uses the untyped constructor, so all these attributes are Strings.
		 */
		private final String key;
		private final Class<?> type;

		/**
		 * Key is the constant name, so keep it in step with the markup attribute names.
		 */
		private ATTRIBUTE() {
			key = name();
			type = String.class;
		}

		private ATTRIBUTE(final Class<?> type) {
			key = name();
			this.type = type;
		}


      /**
       * Explicit-key constructor; no entry here uses it.
       */
      private ATTRIBUTE(final String key, final Class<?> type) {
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
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

   
   /**
    * Returns the horizontal alignment of the cells.
    *
    * @return horizontal alignment
    */
   public final String getCellHalign() {
      // Returns null when unset; this getter applies no fallback to the grid's value.
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellHalign);
   }
 

   /**
    * Set the horizontal alignment of the cells.
    *
    * @param align horizontal alignment
    */
   public final void setCellHalign(String align) {
      StateHelperUtil.put(this, ATTRIBUTE.cellHalign, align);
   }
 
   
   /**
    * Returns the vertical alignment of the cells.
    *
    * @return vertical alignment
    */
   public final String getCellValign() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellValign);
   }
 

   /**
    * Set the vertical alignment of the cells.
    *
    * @param align vertical alignment
    */
   public final void setCellValign(String align) {
      StateHelperUtil.put(this, ATTRIBUTE.cellValign, align);
   }
 
   
   /**
    * Returns the cell padding for the cells in the row.
    *
    * @return padding
    */
   public final String getCellpadding() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellpadding);
   }
 

   /**
    * Set the cell padding for the cells in the row.
    *
    * @param cellpadding padding
    */
   public final void setCellpadding(String cellpadding) {
      StateHelperUtil.put(this, ATTRIBUTE.cellpadding, cellpadding);
   }
 
   
   /**
    * @return accessor for the cellBackgroundDesign property
    */
   public final String getCellBackgroundDesign() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellBackgroundDesign);
   }
 

   /**
    * @param cellBackgroundDesign accessor for the cellBackgroundDesign property
    */
   public final void setCellBackgroundDesign(String cellBackgroundDesign) {
      StateHelperUtil.put(this, ATTRIBUTE.cellBackgroundDesign, cellBackgroundDesign);
   }
 

	// -------------------------------------------------------------

	@Override
	public void restoreState(final FacesContext context, final Object state) {
		// Slot 0 holds the superclass state and slot 1 holds the attributes, matching saveState.
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}

	@Override
	public Object saveState(final FacesContext context) {
		// Two-slot layout that restoreState reads back by index.
		final Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}

}
