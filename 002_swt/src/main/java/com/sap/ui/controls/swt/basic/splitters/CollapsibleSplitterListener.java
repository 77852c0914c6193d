/*
 * Receives a CollapsibleSplitter's drag start, drag updates, drag end (as parent-relative
 * coordinates) and collapse-button clicks.
 */
package com.sap.ui.controls.swt.basic.splitters;

public interface CollapsibleSplitterListener {
    public void splitterBeginMove(Object source, int currentX, int currentY);
    public void splitterMoving(Object source, int currentX, int currentY);
    public void splitterEndMove(Object source, int currentX, int currentY);
    public void splitterCollapsed(Object source);
    
}
