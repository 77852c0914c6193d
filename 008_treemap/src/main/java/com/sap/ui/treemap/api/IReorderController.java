package com.sap.ui.treemap.api;

/**
 * The interface for reorder operations
 */

public interface IReorderController {
	/**
	 * Check if the reordering can be performed
	 * @param aDroppedObject
	 *            , the array of object that has been dropped <br/>
	 * @param aTarget
	 *            , the target object under the mouse when it leaves the drag <br/>
	 * @return true if the drop is authorized
	 */
	public boolean canReorder(Object aDroppedObject[], Object aTarget);

	/**
	 * Perform the reordering of the selected elements
	 * @param aDroppedObject
	 *            , the array of object that has been dropped <br/>
	 * @param aTarget
	 *            , the target object under the mouse when it leaves the drag
	 */
	public void reorder(Object aDroppedObject[], Object aTarget);
}
