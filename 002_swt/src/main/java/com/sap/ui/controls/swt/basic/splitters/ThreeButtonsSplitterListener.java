package com.sap.ui.controls.swt.basic.splitters;

import com.sap.ui.controls.swt.enums.Alignment;

/**
 * The listener to the events of the three buttons splitter.
 */
public interface ThreeButtonsSplitterListener {
	/**
	 * Called when the splitter started to move.
	 * 
	 * @param splitter the splitter.
	 * @param x1 splitter's x position.
	 * @param y1 splitter's y position.
	 */
    public void splitterBeginMove(Object splitter, int x1, int y1);
    /**
     * Called when the splitter is moving.
     * 
     * @param splitter the splitter.
	 * @param x1 splitter's x position.
	 * @param y1 splitter's y position.
	 */
    public void splitterMoving(Object splitter, int x1, int y1);
    /**
     * Called when the splitter was moved.
     * 
     * @param splitter the splitter.
	 * @param x1 splitter's x position.
	 * @param y1 splitter's y position.
	 */
    public void splitterEndMove(Object splitter, int x1, int y1);
    /**
     * Called when a (near, center or far) button was clicked.
     * 
     * @param splitter the splitter.
     * @param alignment alignment of the pressed button.
     */
    public void splitterButtonPressed(Object splitter, Alignment alignment);
}
