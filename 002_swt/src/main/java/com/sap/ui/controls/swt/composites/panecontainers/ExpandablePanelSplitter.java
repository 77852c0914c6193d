package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.basic.splitters.Splitter;
import com.sap.ui.controls.swt.basic.splitters.SplitterListener;

import org.eclipse.swt.widgets.Composite;

/**
 * The bar between two expanded panels of an ExpandablePanelContainer; dragging it resizes them.
 */
public class ExpandablePanelSplitter extends Splitter {

	public ExpandablePanelSplitter(Composite parent, boolean isVertical) {
		super(parent, isVertical);
	}

	/**
	 * Another name for addSplitterListener; both register the listener in the same way.
	 */
	public void addSplitterMovedListener(SplitterListener listener) {
		addSplitterListener(listener);
	}
}
