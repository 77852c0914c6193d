package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import java.io.Serializable;

import javax.faces.context.FacesContext;

/**
 * Grid container. UIPanelGroup and UIPanelRow reuse its family and renderer type, so changing
 * these constants also moves those children.
 */
public final class UIPanelGrid extends javax.faces.component.UIPanel implements Serializable {
   private static final long serialVersionUID = 8230220119160363873L;

	/**
	 * A single renderer for the grid, which also renders its group and row children.
	 */
	public static final String RENDERER_TYPE = UIPanelGrid.class.getName();

	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	public static final String COMPONENT_FAMILY = RENDERER_TYPE;


	// ------------------------------------------------------------------------------

	/**
	 * attribute keys and their value types
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
      /**
       * Untyped entries default to String; only columns is an Integer.
       */
      width,
      height,
      /**
       * Stored as an Integer, and getColumns returns null while it is unset.
       */
      columns(Integer.class),
      cellspacing,
      title,
      cellValign,
      cellHalign,
      cellpadding,
      cellBackgroundDesign;


		private final String key;
		private final Class<?> type;

		/**
		 * Key is the constant name, so markup attribute names must match these constants exactly.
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
    * @return width of the grid
    */
   public final String getWidth() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.width);
   }

   /**
    * @param value width of the grid
    */
   public final void setWidth(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.width, value);
   }

   /**
    * @return height of the grid
    */
   public final String getHeight() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.height);
   }

   /**
    * @param value height of the grid
    */
   public final void setHeight(final String value) {
      StateHelperUtil.put(this, ATTRIBUTE.height, value);
   }

   /**
    * @return cellspacing of the grid
    */
   public final String getCellspacing() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellspacing);
   }

   /**
    * @param value cellspacing of the grid
    */
   public final void setCellspacing(String value) {
      StateHelperUtil.put(this, ATTRIBUTE.cellspacing, value);
   }

   /**
    * The title is stored as a plain string attribute, with no default value.
    */
   public final String getTitle() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.title);
   }


   public final void setTitle(String value) {
      StateHelperUtil.put(this, ATTRIBUTE.title, value);
   }


   /**
    * Returns the number of columns that will be rendered for a row
    * of children, or null if not specified.
    *
    * @return number of columns
    */
   public final Integer getColumns() {
   	// Has no default value, so callers must handle null.
   	return (Integer)StateHelperUtil.eval(this, ATTRIBUTE.columns);
   }


   /**
    * @param columns number of columns
    */
   public final void setColumns(final Integer columns) {
   	StateHelperUtil.put(this, ATTRIBUTE.columns, columns);
   }


   /**
    * Returns the horizontal alignment of the cells.
    *
    * @return horizontal alignment
    */
   public final String getCellHalign() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellHalign);
   }


   /**
    * Set the horizontal alignment of the cells.
    *
    * @param align horizontal alignment
    */
   public final void setCellHalign(final String align) {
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
   public final void setCellValign(final String align) {
      StateHelperUtil.put(this, ATTRIBUTE.cellValign, align);
   }


   /**
    * Returns the cell padding for the cells in the table.
    *
    * @return padding
    */
   public final String getCellpadding() {
      return (String)StateHelperUtil.eval(this, ATTRIBUTE.cellpadding);
   }


   /**
    * Set the cell padding for the cells in the table.
    *
    * @param cellpadding padding
    */
   public final void setCellpadding(final String cellpadding) {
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
   public final void setCellBackgroundDesign(final String cellBackgroundDesign) {
      StateHelperUtil.put(this, ATTRIBUTE.cellBackgroundDesign, cellBackgroundDesign);
   }


	// -------------------------------------------------------------

	@Override
	public void restoreState(final FacesContext context, final Object state) {
		// Slot 0 holds the superclass state and slot 1 holds the attributes, the same layout that
		// saveState writes.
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
