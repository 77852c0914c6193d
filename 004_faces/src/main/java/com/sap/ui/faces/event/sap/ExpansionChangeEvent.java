package com.sap.ui.faces.event.sap;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Notifies {@link ExpansionChangeListener}s of newly expanded or collapsed elements
 * of a tree component.  
 */
public final class ExpansionChangeEvent extends FacesEvent {

	/** Serial version UID*/
	private static final long serialVersionUID = 1L;
	
	/** Changes of expansion states of a tree component */
	private List<ExpansionChange> expansionChanges;

	/**
	 * Creates an {@code ExpansionChangeEvent}.
	 * @param component Source component that generated the event
	 * @param expansionChanges Expansion changes needing to be processed
	 */
	public ExpansionChangeEvent(UIComponent component, List<ExpansionChange> expansionChanges) {
		// The list is stored as passed, not copied, so later changes by the caller show through
		// the getter.
		super(component);
		
		this.expansionChanges = expansionChanges;
	}

	/**
	 * Gets the changes of node expansion states
	 * @return Changes in the expansion states
	 */
	public final List<ExpansionChange> getExpansionChanges() {
		// Wraps on every call, so listeners can read but not modify the changes. A null list makes
		// this throw a NullPointerException.
		return Collections.unmodifiableList(expansionChanges);
	}

	/**
	 * Only ExpansionChangeListener instances are offered this event, which makes the cast in
	 * processListener always succeed.
	 */
	@Override
	public final boolean isAppropriateListener(FacesListener listener) {
		return listener instanceof ExpansionChangeListener;
	}

	@Override
	public final void processListener(FacesListener listener) {
		((ExpansionChangeListener) listener).processExpansionChange(this);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ExpansionChangeEvent [");
		// This check is never false, because the getter either returns a wrapper or throws first.
		// A null list fails here rather than printing an empty body.
		if(getExpansionChanges() != null) {
			builder.append("expansionChanges=").append(getExpansionChanges());
		}
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Describes changes to an element's expansion state
	 * on the corresponding row index.  
	 */
	public static final class ExpansionChange implements Serializable {
		
		/** Serial version UID*/
		private static final long serialVersionUID = -1792921154108514719L;

		/** Row path of the tree **/
		private String rowPath = null;
	
		/** Row index of the tree model */
		private int rowIndex = -1;
		
		/** Flag indicating whether the row last was expanded */
		private boolean oldExpansion;

		/** Flag indicating whether the row now is expanded */
		private boolean newExpansion;

		/**
		 * Creates an {@code ExpansionChange}.
		 * @param oldExpansion Last expansion state for the row
		 * @param newExpansion Current expansion state for the row
		 * @param rowPath Row path for the affected element 
		 * @param rowIndex row index of affected element
		 */
		public ExpansionChange(boolean oldExpansion, boolean newExpansion, String rowPath, int rowIndex) {
			// Both states are kept as given; nothing enforces that old and new differ.
			this.oldExpansion = oldExpansion;
			this.newExpansion = newExpansion;
			this.rowPath = rowPath;
			// The field default of -1 is always overwritten, so any value, including negative
			// ones, comes from the caller.
			this.rowIndex = rowIndex;
		}

		/**
		 * Gets the last expansion state for the row.
		 * @return Last expansion state for the row
		 */
		public final boolean getOldExpansion() {
			return oldExpansion;
		}

		/**
		 * Gets the current expansion state for the row.
		 * @return Current expansion state for the row
		 */
		public final boolean getNewExpansion() {
			return newExpansion;
		}
		
		/**
		 * Gets the path of the affected row.
		 * @return The path of the affected row
		 */
		public final String getRowPath() {
			return rowPath;
		}
		
		/**
		 * Gets the index of the affected row.
		 * @return The index of the affected row
		 */
		public int getRowIndex() {
			return rowIndex;
		}

		@Deprecated
		@Override
		public final String toString() {
			StringBuilder builder = new StringBuilder();
			// Prints rowPath and the two states but not rowIndex.
			builder.append("ExpansionChange [")
				   .append("rowPath=")
				   .append(rowPath)
				   .append(", oldExpansion=")
				   .append(oldExpansion)
				   .append(", newExpansion=")
				   .append(newExpansion)
				   .append("]");
			return builder.toString();
		}
		
	}

}
