package com.sap.ui.controls.swt.composites.panecontainers;

/**
 * What an expandable panel carries when it is dragged: the ID of its pane.
 */
public class ExpandablePanelTransferData {

	private final String id;

	public ExpandablePanelTransferData(String paneId) {
		// Only this ID crosses a drag, sent as UTF-8 bytes.
		this.id = paneId;
	}

	public String getId() {
		return id;
	}
}
