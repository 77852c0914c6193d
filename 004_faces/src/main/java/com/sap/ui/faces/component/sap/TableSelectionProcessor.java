/*
 * Applies table row selection by reading and writing the boolean value of a UIRowSelector for the
 * current row. A row counts as selectable when its selector is not disabled. When hierarchy info
 * with a hierarchical model is attached to the data component, the row must also be visible.
 * Whether a selection consistency check runs depends on a flag set from outside.
 */
package com.sap.ui.faces.component.sap;

import javax.faces.component.UIComponent;

final class TableSelectionProcessor extends AbstractSelectionProcessor {

	/**
	 * Adds a paging-request flag to the selection state; the other four values are passed to the
	 * superclass constructor.
	 */
	static final class TableSelectionProcessingState extends
			SelectionProcessingState {

		final boolean isPagingRequest;

		TableSelectionProcessingState(boolean isMulitSelect,
				boolean isServerSelectionEnabled, boolean isPagingRequest,
				boolean isSelectionSubmitted, int rangeStartIndex) {
			super(isMulitSelect, isServerSelectionEnabled, isSelectionSubmitted,
					rangeStartIndex);
			this.isPagingRequest = isPagingRequest;
		}

	}

	private final UIRowSelector rowSelector;
	/**
	 * Stays false until setSelectionConsistancyCheckNeeded is called.
	 */
	private boolean isSelectionConsitancyCheckNeeded;

	public TableSelectionProcessor(UIRowSelector rowSelector) {
		this.rowSelector = rowSelector;
	}

	@Override
	protected UIComponent getSelectionComponent() {
		return rowSelector;
	}

	@Override
	protected boolean getSelectionOnCurrentRow() {
		return rowSelector.getValue();
	}

	@Override
	protected void setSelectionOnCurrentRow(boolean isSelected) {
		rowSelector.setValue(isSelected);
	}

	@Override
	protected boolean isCurrentRowSelectable() {
		// A null disabled value counts as enabled.
		Boolean disabled = rowSelector.getDisabled();
		if (disabled != null && disabled) {
			return false;
		}

		// With a hierarchical model the row must be visible. When no hierarchy info is present, or
		// its model is not hierarchical, the row stays selectable.
		if (hasHierarchicalModel(getUIData())
				&& (!hasHierarchicalModel(getUIData()) || !getHierarchyInfo(
						getUIData()).isRowVisible())) {
			return false;
		}

		return true;
	}

	void setSelectionConsistancyCheckNeeded(boolean value) {
		isSelectionConsitancyCheckNeeded = value;
	}

	@Override
	protected boolean isSelectionConsistancyCheckNeeded() {
		return isSelectionConsitancyCheckNeeded;
	}

	private static boolean hasHierarchicalModel(javax.faces.component.UIData uiData) {
		UITreeData.HierarchyInfo hierarchyInfo = getHierarchyInfo(uiData);
		return hierarchyInfo != null && hierarchyInfo.hasHierarchicalModel();
	}

	/**
	 * Hierarchy info is kept in the data component's attributes under the HierarchyInfo class
	 * name, so this returns null when none was stored.
	 */
	private static UITreeData.HierarchyInfo getHierarchyInfo(javax.faces.component.UIData uiData) {
		return (UITreeData.HierarchyInfo) uiData.getAttributes().get(
				UITreeData.HierarchyInfo.class.getName());
	}

	/**
	 * Casts the inherited data accessor to the package's UIData, so that accessor must be of that
	 * type.
	 */
	private UIData getUIData() {
		return (UIData) dataAccessor;
	}

}
