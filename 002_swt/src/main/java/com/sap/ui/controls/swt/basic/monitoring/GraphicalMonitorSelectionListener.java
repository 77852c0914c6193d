package com.sap.ui.controls.swt.basic.monitoring;

/**
 * Listener interface for a selection in the measue details section or the graph
 */
public interface GraphicalMonitorSelectionListener {
	/**
	 * A measure was selected whether in details or in graph
	 * 
	 * @param measureId
	 *            MeasureId of selected measure
	 */
	void measureSelected(int measureId);
}
