package com.sap.ui.controls.swt.basic.splitters;

/**
 * Told when a splitter is dragged.
 */
public interface SplitterListener {

	/**
	 * @param source
	 *            The splitter that moved
	 * @param x
	 *            New position in the splitter's parent; 0 for a horizontal splitter
	 * @param y
	 *            New position in the splitter's parent; 0 for a vertical splitter
	 */
	public void splitterMoved(Object source, int x, int y);
}
