package com.sap.ui.controls.swt.composites.panecontainers;

/**
 * ExpandablePanelListener.
 */
public interface ExpandablePanelListener {

	/**
	 * Expand pressed
	 * 
	 * @param source Source
	 */
	public void panelExpanded(Object source);

	/**
	 * Maximize pressed
	 * 
	 * @param source Source
	 */
	public void panelMaximized(Object source);

	/**
	 * Minimize pressed
	 * 
	 * @param source Source
	 */
	public void panelMinimized(Object source);

	/**
	 * Panel activated
	 * 
	 * @param source Source
	 */
	public void panelActivated(Object source);

	/**
	 * Header selected
	 * 
	 * @param source Source
	 */
	public void panelHeaderSelected(Object source);

	/**
	 * Panel dropped
	 * 
	 * @param source Source
	 * @param id ID
	 */
	public void panelDropped(Object source, String id);

	/**
	 * Panel header double clicked
	 * 
	 * @param source Source
	 */
	public void panelHeaderDoubleClicked(Object source);

	/**
	 * ExpandablePanelAdapter.
	 */
	public class ExpandablePanelAdapter implements ExpandablePanelListener {
		
		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelMaximized(java.lang.Object)
		 */
		public void panelMaximized(Object source) {
		}
		
		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelExpanded(java.lang.Object)
		 */
		public void panelExpanded(Object source) {
		}
		
		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelMinimized(java.lang.Object)
		 */
		public void panelMinimized(Object source) {
		}

		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelActivated(java.lang.Object)
		 */
		public void panelActivated(Object source) {
		}
		
		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelHeaderSelected(java.lang.Object)
		 */
		public void panelHeaderSelected(Object source) {
		}
		
		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelDropped(java.lang.Object, java.lang.String)
		 */
		public void panelDropped(Object source, String id) {
		}

		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.composites.panecontainers.ExpandablePanelListener#panelHeaderDoubleClicked(java.lang.Object)
		 */
		public void panelHeaderDoubleClicked(Object source) {
		}
	}
}
