package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import java.io.Serializable;

import javax.faces.context.FacesContext;

/**
 * Rendered by the renderer of {@link UIPanelGrid}.
 */
public final class UIPanelGroup extends javax.faces.component.UIPanel implements Serializable {
   /**
    * Its family and renderer type come from UIPanelGrid, so the grid renderer draws this cell.
    */
   private static final long serialVersionUID = 7822618567911329010L;

   /**
    * Only the component type is its own, so it can be created separately while still being
    * rendered as part of the grid.
    */
   public static final String COMPONENT_TYPE = UIPanelGroup.class.getName();

	public static final String COMPONENT_FAMILY = UIPanelGrid.COMPONENT_FAMILY;

   public static final String RENDERER_TYPE = UIPanelGrid.RENDERER_TYPE;
	

	// ------------------------------------------------------------------------------

	/**
	 * attribute keys and their value types
	 */
   public enum ATTRIBUTE implements AttributeDescriptor {
      /**
       * Untyped entries are Strings; the span entries are Integers.
       */
      width,
      height,
      /**
       * The span values have no default, so colSpan and rowSpan stay null until they are set.
       */
      colSpan(Integer.class),
      rowSpan(Integer.class),
      valign,
      halign,
      padding,
      backgroundDesign;

		private final String key;
		private final Class<?> type;

		/**
		 * Key is the constant name, so renaming a constant changes the attribute name.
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

   // -------------------------------------------------------------
   // Accessors
   // -------------------------------------------------------------

   /**
    * @return width of the cell
    */
   public final String getWidth() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.width);
   }

   /**
    * @param value width of the cell
    */
   public final void setWidth(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.width, value);
   }

   /**
    * @return height of the cell
    */
   public final String getHeight() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.height);
   }

   /**
    * @param value height of the cell
    */
   public final void setHeight(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.height, value);
   }

   /**
    * @return horizontal alignment of the cell
    */
   public final String getHalign() {
   	return (String)StateHelperUtil.eval(this, ATTRIBUTE.halign);
   }


   /**
    * Set the horizontal alignment of the cell.
    *
    * @param align horizontal alignment
    */
   public final void setHalign(final String align) {
   	StateHelperUtil.put(this, ATTRIBUTE.halign, align);
   }

   /**
    * @return vertical alignment of the cell
    */
   public final String getValign() {
   	return (String)StateHelperUtil.eval(this, ATTRIBUTE.valign);
   }


   /**
    * Set the vertical alignment of the cell.
    *
    * @param align vertical alignment
    */
   public final void setValign(final String align) {
   	StateHelperUtil.put(this, ATTRIBUTE.valign, align);
   }


   /**
    * @return padding css value
    */
   public final String getPadding() {
   	return (String)StateHelperUtil.eval(this, ATTRIBUTE.padding);
   }


   /**
    * @param padding css value
    */
   public final void setPadding(final String padding) {
   	StateHelperUtil.put(this, ATTRIBUTE.padding, padding);
   }



   /**
    * @return background design
    */
   public final String getBackgroundDesign() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.backgroundDesign);
   }



   /**
    * Set the background design for the cell.
    *
    * @param backgroundDesign background design
    */
   public final void setBackgroundDesign(final String backgroundDesign) {
      StateHelperUtil.put(this, ATTRIBUTE.backgroundDesign, backgroundDesign);
   }


   /**
    * @return the number of rows that this cell should span.
    */
   public final Integer getRowSpan() {
      // Returns null when unset, leaving the choice of default to the renderer.
      return (Integer)StateHelperUtil.eval(this, ATTRIBUTE.rowSpan);
   }


   /**
    * @param rowSpan The number of rows that this cell should span.
    */
   public final void setRowSpan(final Integer rowSpan) {
      StateHelperUtil.put(this, ATTRIBUTE.rowSpan, rowSpan);
   }


   /**
    * @return the number of columns that this cell should span.
    */
   public final Integer getColSpan() {
      // Returns null when unset, like rowSpan.
      return (Integer)StateHelperUtil.eval(this, ATTRIBUTE.colSpan);
   }


   /**
    * @param colSpan the number of columns that this cell should span.
    */
   public final void setColSpan(final Integer colSpan) {
      StateHelperUtil.put(this, ATTRIBUTE.colSpan, colSpan);
   }



	// ------------------------------------------------------------------------------

	@Override
	public void restoreState(final FacesContext context, final Object state) {
		// Reads the layout written by saveState, with slot 0 for the superclass and slot 1 for the
		// attributes.
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}

	@Override
	public Object saveState(final FacesContext context) {
		// Keep the slot order in step with restoreState.
		final Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}

}
