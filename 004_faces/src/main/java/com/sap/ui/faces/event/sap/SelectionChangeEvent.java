package com.sap.ui.faces.event.sap;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Notifies {@link SelectionChangeListener}s of changed selection states of 
 * rows or tree nodes.  
 */
public final class SelectionChangeEvent extends FacesEvent {

	/** Serial version UID*/
	private static final long serialVersionUID = 1L;

	// Changes to a components selection state
	private List<SelectionChange> selectionChanges;

	/**
	 * Creates a {@code SelectionChangeEvent}.
	 * @param component Source component that generated the event
	 * @param selectionChanges Selection changes needing to be processed
	 */
	public SelectionChangeEvent(UIComponent component, List<SelectionChange> selectionChanges) {
		// The list is stored as passed, not copied, so later changes by the caller show through
		// the getter.
		super(component);
		this.selectionChanges = selectionChanges;
	}

	/**
	 * Gets list of rows for changes in selection states.
	 * @return List of changes in selection states, rows are identified via row indexes
	 */
	public final List<SelectionChange> getSelectionChanges() {
		// Wraps on every call, so listeners cannot change the list. A null list makes this throw a
		// NullPointerException.
		return Collections.unmodifiableList(selectionChanges);
	}

	/**
	 * Only SelectionChangeListener instances are offered this event, which keeps the cast in
	 * processListener safe from ClassCastException.
	 */
	@Override
	public final boolean isAppropriateListener(FacesListener listener) {
		return listener instanceof SelectionChangeListener;
	}

	@Override
	public final void processListener(FacesListener listener) {
		((SelectionChangeListener) listener).processSelectionChange(this);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SelectionChangeEvent [");
		// This check is never false, because the getter either returns a wrapper or throws first.
		if(getSelectionChanges() != null) {
			builder.append("selectionChanges=").append(getSelectionChanges());
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Describes changes to an element's selection state
	 * on the corresponding row index.  
	 */
	public static class SelectionChange implements Serializable {

		/** Serial version UID*/
		private static final long serialVersionUID = -1792921154108514719L;

		/** Row index of the component's model */
		private int rowIndex = -1;
		
		/**
		 * Creates an {@code SelectionChange}.
		 * @param oldSelection Last selection state for the row
		 * @param newSelection Current selection state for the row
		 * @param rowIndex row index of affected element
		 */
		public SelectionChange(boolean oldSelection, boolean newSelection, int rowIndex) {
			// The fields are declared at the bottom of the class; declaration order does not
			// affect these assignments.
			this.oldSelection = oldSelection;
			this.newSelection = newSelection;
			this.rowIndex = rowIndex;
		}

		/**
		 * Gets the last selection state for the row.
		 * @return Last selection state for the row
		 */
		public final boolean getOldSelection() {
			return oldSelection;
		}

		/**
		 * Gets the current selection state for the row.
		 * @return Current selection state for the row
		 */
		public final boolean getNewSelection() {
			return newSelection;
		}

		/**
		 * Gets the index of the affected row.
		 * @return The index of the affected row
		 */
		public final int getRowIndex() {
			return rowIndex;
		}

		@Deprecated
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("SelectionChange [")
				   .append("rowIndex=")
				   .append(rowIndex)
				   .append(", oldSelection=")
				   .append(oldSelection)
				   .append(", newSelection=")
				   .append(newSelection)
				   .append("]");
			return builder.toString();
		}
		
		/** Flag indicating whether the row last was selected */
		private boolean oldSelection;
		/** Flag indicating whether the row now is selected */
		private boolean newSelection;
	}

	/**
	 * Extends {@link SelectionChange} with nodes of a tree.  
	 */
	public static final class NodeSelectionChange extends SelectionChange {

		/** Serial version UID*/
		private static final long serialVersionUID = -5598795269219557422L;

		/**
		 * Creates a {@code NodeSelectionChange}.
		 * @param oldSelection Last selection state for the row
		 * @param newSelection Current selection state for the row
		 * @param rowPath Row path for the affected element
		 */
		public NodeSelectionChange(boolean oldSelection, boolean newSelection, String rowPath) {
			// Tree nodes have no row index, so it is always -1 here; consumers must tell the
			// subclass apart and use rowPath instead.
			super(oldSelection, newSelection, -1);
			this.rowPath = rowPath;
		}
		
		/**
		 * Gets the path of the affected row.
		 * @return The path of the affected row
		 */
		public final String getRowPath() {
			return rowPath;
		}
		
		@Deprecated
		@Override
		public final String toString() {
			StringBuilder builder = new StringBuilder();
			// Uses the inherited getters because the selection flags are private to
			// SelectionChange.
			builder.append("NodeSelectionChange [")
				   .append("rowPath=")
				   .append(rowPath)
				   .append(", oldSelection=")
				   .append(getOldSelection())
				   .append(", newSelection=")
				   .append(getNewSelection())
				   .append("]");
			return builder.toString();
		}
		
		/** Row path of the tree **/
		private String rowPath = null;

	}
}
