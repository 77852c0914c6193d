package com.sap.ui.treemap.api;

/**
 * The interface for mapping operations
 */

public interface IMappingController {
	/**
	 * Give the permission to create a link according to business logic implemented by the application.
	 * @param aSelectedSourcesTab
	 * : the array of source <br/>
	 * @param aSelectedTarget
	 * : the target <br/>
	 * @return true if the link is possible
	 */
	public boolean canAddMapping(Object[] aSelectedSourcesTab, Object aSelectedTarget);

	/**
	 * Creates a mapping between source and target (application must implement).
	 * @param aSelectedSourcesTab
	 *            : the array of source <br/>
	 * @param aSelectedTarget
	 *            : the target
	 */
	public void addMapping(Object[] aSelectedSourcesTab, Object aSelectedTarget);

	/**
	 * Requests for the creation of a target for the source that has been dropped outside of the tree.
	 * @param aSelectedSource
	 *            : the selected source <br/>
	 */
	public void createTarget(Object[] aSelectedSource);

}
