package com.sap.ui.controls.swt.basic.texts;

/**
 * Selection object listener.
 * 
 */
public interface SelectionObjectListener {
	/**
	 * Clicked left image.
	 * @param selectionObject selection object for this listener
	 * @param x x position of the mouse cursor
	 * @param y y position of the mouse cursor
	 */
	void leftImageClicked(SelectionObject selectionObject, int x, int y);	
	
	/**
	 * Clicked right image.
	 * @param selectionObject selection object for this listener
	 * @param x x position of the mouse cursor
	 * @param y y position of the mouse cursor
	 */
	void rightImageClicked(SelectionObject selectionObject, int x, int y);
	
	/**
	 * Clicked text.
	 * @param selectionObject selection object for this listener
	 * @param x x position of the mouse cursor
	 * @param y y position of the mouse cursor
	 */
	void textClicked(SelectionObject selectionObject, int x, int y);
	
	/**
	 * Adapter for selection object listener
	 */
	public static class SelectionObjectAdapter implements SelectionObjectListener {		
		/**
		 * Empty implementations, so callers only override the clicks they handle.
		 */
		public void leftImageClicked(SelectionObject selectionObject, int x, int y) {
			
		}
		
		public void rightImageClicked(SelectionObject selectionObject, int x, int y) {
			
		}
		
		public void textClicked(SelectionObject selectionObject, int x, int y) {
			
		}				
	}
}
