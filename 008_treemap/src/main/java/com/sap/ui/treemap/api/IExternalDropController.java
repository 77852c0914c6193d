package com.sap.ui.treemap.api;

/**
 * The interface for external drops
 */

public interface IExternalDropController {
	/**
	 * 
	 * @param aDroppedObject
	 *            , the array of object that has been dropped
	 * @param aTarget
	 *            , the target object under the mouse when it leaves the drag
	 * @return true if the drop is authorized
	 */
	public boolean canDrop(Object aDroppedObject[], Object aTarget);

	/**
	 * Drops the dragged object. Should be implemented by the application.
	 * @param aDroppedObject
	 *            , the array of object that has been dropped
	 * @param aTarget
	 *            , the target object under the mouse when it leaves the drag
	 */
	public void drop(Object aDroppedObject[], Object aTarget);
}
