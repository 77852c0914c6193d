package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.event.sap.SelectionChangeEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.faces.component.UIComponent;

/**
 * Handles the server side selection. Selection changes submitted by the client
 * are recorded within a queue by
 * {@linkplain AbstractSelectionProcessor#queueSubmittedSelection(String, Integer)}.
 * {@linkplain AbstractSelectionProcessor#processSelection()} preprocesses the
 * queue, applies it to a local selection state and queues the resulting
 * selection change events. The result is submitted to the model in
 * {@linkplain AbstractSelectionProcessor#updateModel()}. Only the selection
 * that has been changed on server side is submitted to the model.
 */
abstract class AbstractSelectionProcessor {
	private final String STANDARD = "STANDARD";
	private final String RANGE = "RANGE";
	private final String TOGGLE = "TOGGLE";
	private final String SELECT_ALL = "SELECT_ALL";
	private final String DESELECT_ALL = "DESELECT_ALL";

	/**
	 * State shared by the steps of the server side selection processing.
	 */
	static class SelectionProcessingState {
		private boolean clearOperationFound = false;
		private boolean selectAllFound = false;
		private boolean rangeFound = false;
		private int rangeStartIndex = 0;

		protected final boolean isServerSelectionEnabled;
		protected final boolean isServerSelectionRequest;
		private final boolean isMulti;

		/**
		 * Sets the anchor row of range selections.
		 */
		protected void setRangeStartIndex(final int rangeStartIndex) {
			this.rangeStartIndex = rangeStartIndex;
		}

		/**
		 * 
		 * @param isMulitSelect
		 *            - is multiselect enabled
		 * @param isServerSelectionEnabled
		 * @param isSelectionSubmitted
		 *            - requires that a selection is available in the request
		 * @param rangeStartIndex
		 *            - the rangeStartIndex
		 */
		SelectionProcessingState(boolean isMulitSelect,
				boolean isServerSelectionEnabled, boolean isSelectionSubmitted,
				int rangeStartIndex) {
			this.isMulti = isMulitSelect;
			this.isServerSelectionEnabled = isServerSelectionEnabled;
			this.isServerSelectionRequest = this.isServerSelectionEnabled
					&& isSelectionSubmitted;
			this.rangeStartIndex = rangeStartIndex;
		}
	}

	// only selection changes are stored:
	private final LinkedList<SubmittedSelection> submittedSelections = new LinkedList<AbstractSelectionProcessor.SubmittedSelection>();

	// initialized by init
	protected DataAccessor dataAccessor;

	// selection state of all rows while processing
	LocalSelectionElement[] localSelection;

	// initialized by init
	protected SelectionProcessingState selectionProcessingState;

	// set once processSelection has built a local selection to apply
	boolean selectionChangeProcessed;

	// auto increment step for the change of Server Selection Value
	private int changeCounter = 0;

	/**
	 * Assigns the data accessor and the processing state.
	 * 
	 * @param dataAccessor
	 * @param selectionProcessingState
	 */
	void init(final DataAccessor dataAccessor,
			final SelectionProcessingState selectionProcessingState) {
		this.dataAccessor = dataAccessor;
		this.selectionProcessingState = selectionProcessingState;
	}

	/**
	 * Queues a submitted selection change for later processing.
	 * 
	 * @param accessType
	 * @param index
	 */
	final void queueSubmittedSelection(final String accessType,
			final Integer index) {
		final SubmittedSelection selection = new SubmittedSelection(
				accessType,
				index);
		submittedSelections.add(selection);
	}

	/**
	 * Processes the queued server side selection.
	 */
	final void processSelection() {
		// Nothing is done when no change was queued and no consistency check is requested, so
		// localSelection and selectionChangeProcessed keep their earlier values.
		if (submittedSelections.size() == 0 && !isSelectionConsistancyCheckNeeded()) {
			return;
		}

		// With zero rows there is nothing to index, and selectionChangeProcessed stays false, so
		// updateModel writes nothing.
		if (dataAccessor.getRowCount() == 0) {
			/*
			 * No rows to process.
			 */
			return;
		}

		selectionChangeProcessed = true;

		// The consistency check alone may run with an empty queue; doConsistencyCheck then builds
		// localSelection itself.
		if (submittedSelections.size() != 0) {

			doSelectionPreprocessing(selectionProcessingState);

			doSelectionProcessing(selectionProcessingState);
		}

		if (isSelectionConsistancyCheckNeeded()) {
			doConsistencyCheck();
		}

		// Events are queued after the consistency check so that rows reset by the check appear in
		// the same event.
		queueSelectionChangeEvents();

		// Resetting the counter makes change orders start at 0 again for the next request.
		changeCounter = 0;
		submittedSelections.clear();
	}

	/**
	 * Applies the changed selection on the model.
	 */
	final void updateModel() {
		if (!selectionChangeProcessed) {
			return;
		}

		// This loop relies on queueSelectionChangeEvents having sorted localSelection by change
		// order, so the first unchanged element ends the run of changed ones.
		for (LocalSelectionElement localSelectionElement : localSelection) {
			if (!localSelectionElement.hasChanged()) {
				break;
			}

			dataAccessor.setRowIndex(localSelectionElement.rowIndex);

			setSelectionOnCurrentRow(localSelectionElement.localSelectionValue);
		}

		// Resets the accessor to no current row after rows were visited for writing.
		dataAccessor.setRowIndex(-1);

		// Dropping the local state makes a later updateModel without new processing a no-op.
		localSelection = null;
		selectionChangeProcessed = false;
	}

	/**
	 * Indicates whether a selection has been queued.
	 * 
	 * @return true if a selection has been queued.
	 */
	boolean hasQueuedSelections() {
		return !this.submittedSelections.isEmpty();
	}

	/**
	 * Returns the current rangeStartIndex derived from the selection State
	 */
	int getRangeStartIndex() {
		// Before init the state is null and 0 is reported as the anchor.
		if (selectionProcessingState != null) {
			return selectionProcessingState.rangeStartIndex;
		} else {
			return 0;
		}
	}

	/**
	 * Is overridden for advanced algorithm. Executed after selection
	 * preprocessing and selection processing.
	 * 
	 * @return return true if consistency check is needed.
	 */
	protected boolean isSelectionConsistancyCheckNeeded() {
		return false;
	}

	/**
	 * Returns the source of the selection change
	 */
	protected abstract UIComponent getSelectionComponent();

	/**
	 * Returns the selection state of the current row.
	 */
	protected abstract boolean getSelectionOnCurrentRow();

	/**
	 * Sets the selection state of the current row.
	 * 
	 * @param selected
	 */
	protected abstract void setSelectionOnCurrentRow(boolean selected);

	/**
	 * Can be overridden to mark the current row as not selectable.
	 */
	protected boolean isCurrentRowSelectable() {
		return true;
	}

	private void doConsistencyCheck() {
		/* fill the structure with localSelection */
		if (localSelection == null) {
			localSelection = initLocalSelection();
		}

		for (LocalSelectionElement localSelectionElement : localSelection) {
			// Selected rows that are not selectable are reset; changeSelection(false) is always
			// applied, even for rows that are not selectable.
			if (localSelectionElement.localSelectionValue == true
					&& !localSelectionElement.isSelectable) {
				localSelectionElement.changeSelection(false);
			}
		}
	}

	private void doSelectionPreprocessing(
			final SelectionProcessingState selectionProcessingState) {
		boolean indicateRangeReferenceChange = true;
		// The iterator starts after the last element so that previous() walks from the newest
		// operation to the oldest.
		final ListIterator<SubmittedSelection> submittedSelections = this.submittedSelections
				.listIterator(this.submittedSelections.size());

		/*
		 * Walk backwards from the latest submitted selection and remove the
		 * operations which have no effect on the final selection.
		 */
		while (submittedSelections.hasPrevious()) {
			final SubmittedSelection current = submittedSelections.previous();

			/*
			 * The latest STANDARD, TOGGLE, SELECT_ALL or DESELECT_ALL operation
			 * determines the range start index.
			 */
			if (indicateRangeReferenceChange) {
				// Only the newest anchoring operation sets the anchor; a RANGE seen first leaves
				// the search open so an older STANDARD or TOGGLE still sets it.
				if (current.accessType.equals(STANDARD)
						|| current.accessType.equals(TOGGLE)
						|| current.accessType.equals(SELECT_ALL)
						|| current.accessType.equals(DESELECT_ALL)) {
					indicateRangeReferenceChange = false;

					if (current.accessType.equals(SELECT_ALL)) {
						selectionProcessingState.setRangeStartIndex(0);

					} else if (current.accessType.equals(DESELECT_ALL)) {
						selectionProcessingState.setRangeStartIndex(0);
					} else if (current.accessType.equals(STANDARD)) {
						selectionProcessingState.setRangeStartIndex(current.rowIndex);
					} else if (current.accessType.equals(TOGGLE)) {
						selectionProcessingState.setRangeStartIndex(current.rowIndex);
					}
				}
			}

			/*
			 * The latest STANDARD, DESELECT_ALL, SELECT_ALL or RANGE operation
			 * replaces the selection made before it.
			 */
			if (!selectionProcessingState.clearOperationFound
					&& !selectionProcessingState.selectAllFound) {

				// The newest replacing operation is kept and marks the state; every operation
				// older than it is removed below. Example: TOGGLE 2, STANDARD 5, TOGGLE 7 leaves
				// STANDARD 5, TOGGLE 7.
				if (current.accessType.equals(STANDARD)
						|| (current.accessType.equals(DESELECT_ALL) || current.accessType
								.equals(SELECT_ALL))
						|| current.accessType.equals(RANGE)) {
					selectionProcessingState.rangeFound = current.accessType
							.equals(RANGE);
					indicateRangeReferenceChange = selectionProcessingState.rangeFound;

					selectionProcessingState.selectAllFound = current.accessType
							.equals(SELECT_ALL);
					// RANGE and DESELECT_ALL count as clear operations too, so processing starts
					// from an empty selection.
					selectionProcessingState.clearOperationFound = !selectionProcessingState.selectAllFound;

					// continue, so we never flag the operation to removed
					continue;
				}
			}

			/*
			 * Operations before the replacing operation are removed.
			 */
			if (selectionProcessingState.clearOperationFound
					|| selectionProcessingState.selectAllFound) {
				submittedSelections.remove();
			}
		}

		// In single selection mode only operations on the row of the newest entry are kept; with a
		// clear operation the replacing head at index 0 is kept as well.
		if (!selectionProcessingState.isMulti) {
			final int start = selectionProcessingState.clearOperationFound ? 1
					: 0;

			/*
			 * Remove all prior selections on other rows than the last selection
			 */
			for (int i = this.submittedSelections.size() - 2; i >= start; i--) {
				if (this.submittedSelections.get(i).rowIndex != this.submittedSelections
						.getLast().rowIndex) {
					this.submittedSelections.remove(i);
				}
			}

			/*
			 * Remove a pair of toggle operations before the last selection
			 */
			for (int i = this.submittedSelections.size() - 3; i >= start; i = -2) {
				this.submittedSelections.remove(i + 1);
				this.submittedSelections.remove(i);
			}
		}
	}

	/**
	 * <p>
	 * Applies the preprocessed queue of submitted selections to the local
	 * selection: an optional clear, the first queued operation and the
	 * remaining toggle operations.
	 * </p>
	 */
	private void doSelectionProcessing(
			final SelectionProcessingState selectionProcessingState) {
		// Rebuilt from the model each time, so earlier local changes are discarded.
		localSelection = initLocalSelection();

		/*
		 * This step is only required if a clear operation is contained within
		 * the queue.
		 */
		if (selectionProcessingState.clearOperationFound) {
			clearSelection();
		}

		// After preprocessing the head is the replacing operation, if any, and only TOGGLE entries
		// may follow it; otherwise the loop below throws. The queue must not be empty here.
		final SubmittedSelection lastSelection = submittedSelections.poll();

		if (lastSelection.accessType.equals(STANDARD)) {
			addSelection(lastSelection.rowIndex);
		} else if (lastSelection.accessType.equals(RANGE)) {
			if (!selectionProcessingState.isMulti) {
				addSelection(lastSelection.rowIndex);
			} else {
				// Range runs from the anchor to the submitted row in either direction, e.g. anchor
				// 5 and row 2 selects rows 5, 4, 3, 2.
				addSelection(selectionProcessingState.rangeStartIndex,
						lastSelection.rowIndex);
			}
		} else if (lastSelection.accessType.equals(SELECT_ALL)) {
			// The bounds are 0 and rowCount - 1 inclusive.
			addSelection(0, dataAccessor.getRowCount() - 1);
		} else if (lastSelection.accessType.equals(TOGGLE)) {
			toggleSelection(lastSelection.rowIndex,
					selectionProcessingState.isMulti);
		}

		while (submittedSelections.size() > 0) {
			final SubmittedSelection nextSelection = submittedSelections
					.poll();

			if (!nextSelection.accessType.equals(TOGGLE)) {
				throw new IllegalStateException(
						"Toggle Selection expected but is: "
								+ nextSelection.accessType);
			}

			toggleSelection(nextSelection.rowIndex,
					selectionProcessingState.isMulti);
		}
	}

	private final void clearSelection() {
		for (LocalSelectionElement localSelectionElement : localSelection) {
			localSelectionElement.changeSelection(false);
		}
	}

	/**
	 * Initializes the {@linkplain LocalSelectionElement}
	 */
	protected LocalSelectionElement[] initLocalSelection() {
		// One element per row, indexed by row index, so rowIndex values from the client must lie
		// in 0 to rowCount - 1.
		LocalSelectionElement[] localSelectionElements = new LocalSelectionElement[dataAccessor
				.getRowCount()];

		// load current selection state
		for (int index = 0; index < dataAccessor.getRowCount(); index++) {
			dataAccessor.setRowIndex(index);

			localSelectionElements[index] = new LocalSelectionElement(
					getSelectionOnCurrentRow() /* local selection value */,
					index,
					isCurrentRowSelectable());
		}

		// Leaves the accessor without a current row once the current selection has been read.
		dataAccessor.setRowIndex(-1);
		return localSelectionElements;
	}

	private final void addSelection(final int start, final int end) {
		final boolean ascending = start <= end;
		for (int index = start; ascending ? index <= end : index >= end; index = ascending ? index + 1
				: index - 1) {
			addSelection(index);
		}
	}

	private final void addSelection(final int index) {
		final LocalSelectionElement selectionElement = localSelection[index];
		selectionElement.changeSelection(true);
	}

	private final void toggleSelection(final int index, final boolean isMulti) {
		final LocalSelectionElement selection = localSelection[index];
		// The value is read before a single-mode clear, so toggling a selected row deselects it
		// rather than reselecting it.
		final boolean currentSelection = selection.localSelectionValue;

		if (!isMulti) {
			clearSelection();
		}

		selection.changeSelection(!currentSelection);

		// set the selection range reference anchor
		selectionProcessingState.setRangeStartIndex(index);
	}

	private void queueSelectionChangeEvents() {
		/*
		 * Sort the selection elements by their change order, so that the
		 * changed elements come first, in the order in which they changed.
		 */
		Arrays.sort(localSelection);
		final List<SelectionChangeEvent.SelectionChange> changedSelection = new ArrayList<SelectionChangeEvent.SelectionChange>(
				this.localSelection.length);
		for (LocalSelectionElement localSelectionElement : localSelection) {
			if (!localSelectionElement.hasChanged()) {
				// the array is sorted by change order, so no further changes
				// follow
				break;
			}
			changedSelection
					.add(new SelectionChangeEvent.SelectionChange(
							localSelectionElement.initialSelectionValue,
							localSelectionElement.localSelectionValue,
							localSelectionElement.rowIndex));
		}

		// Queue selection change events (at the end):
		if (changedSelection.size() > 0) {
			new SelectionChangeEvent(getSelectionComponent(), changedSelection)
					.queue();
		}
	}

	/**
	 * A selection operation submitted by the client: its access type and the
	 * row index it refers to.
	 */
	private static final class SubmittedSelection {
		private final String accessType;
		private final int rowIndex;

		SubmittedSelection(final String accessType, final Integer rowIndex) {
			this.accessType = accessType;
			this.rowIndex = rowIndex;
		}

		@Override
		public final String toString() {
			return this.accessType + " " + this.rowIndex;
		}
	}

	final class LocalSelectionElement implements Comparable<LocalSelectionElement>,
			Serializable {
		private static final long serialVersionUID = 1;

		/**
		 * Integer.MAX_VALUE marks an element equal to its initial value; smaller values give the
		 * order of changes within one processing run.
		 */
		private int changeOrder = Integer.MAX_VALUE; // position in change order

		protected boolean localSelectionValue; // current value (new)
		private final boolean initialSelectionValue; // original value (old)
		private final int rowIndex; // associated row index
		protected boolean isSelectable;

		LocalSelectionElement(boolean initialSelection, int rowIndex,
				boolean isSelectable) {
			this.initialSelectionValue = initialSelection;
			this.localSelectionValue = this.initialSelectionValue;
			this.rowIndex = rowIndex;
			this.isSelectable = isSelectable;
		}

		@Override
		public final int compareTo(final LocalSelectionElement o) {
			return (this.changeOrder < o.changeOrder) ? -1
					: (this.changeOrder == o.changeOrder) ? 0 : 1;
		}

		/**
		 * Applies a server side selection change. This change is only applied,
		 * if the corresponding row is selectable.
		 * 
		 * @param newSelection
		 */
		final void changeSelection(boolean newSelection) {
			// Deselecting is always allowed, so unselectable rows can still be cleared.
			if (newSelection && !isSelectable) {
				// if not selectable, don't allow a change to "selected"
				return;
			}

			this.localSelectionValue = newSelection;
			// Returning to the initial value removes the element from the change order, so it
			// produces no event.
			if (newSelection == initialSelectionValue) {
				changeOrder = Integer.MAX_VALUE;
			} else {
				// The counter belongs to the enclosing processor, shared by all elements.
				changeOrder = changeCounter++;
			}
		}

		final boolean hasChanged() {
			// checking if the initial constructor state equals the current state
			// simulates the same behaviour as via changeOrder = Integer.MAX
			// because they run in sync!
			return initialSelectionValue != localSelectionValue;
		}

		@Override
		public final String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("LocalSelectionElement [changeOrder=");
			builder.append(changeOrder);
			builder.append(", initialSelection=");
			builder.append(initialSelectionValue);
			builder.append(", newSelection=");
			builder.append(localSelectionValue);
			builder.append(", rowIndex=");
			builder.append(rowIndex);
			builder.append("]");
			return builder.toString();
		}
	}
}
