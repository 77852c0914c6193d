package com.sap.ui.controls.swt.composites.navigator;

/**
 * Navigator items change listener
 */
public interface INavigatorListener {

	/**
	 * This method is called when a new item is added to the navigator
	 * 
	 * @param navigator The navigator which added the item
	 * @param item The navigator's item
	 */
	public abstract void itemAdded(AbstractNavigator navigator, INavigatorItem item);
	
	/**
	 * This method is called when an item is removed from the navigator 
	 * 
	 * @param navigator The navigator which changed the item
	 * @param item The navigator's item
	 */
	public abstract void itemRemoved(AbstractNavigator navigator, INavigatorItem item);
	
	/**
	 * This method is called when item's data has changed
	 * 
	 * @param navigator The navigator which changed the item
	 * @param item The navigator's item
	 * @param property Property name 
	 */
	public abstract void itemChanged(AbstractNavigator navigator, INavigatorItem item, String property);
	
	/**
	 * Empty implementation of every callback, so a subclass overrides only the events it needs;
	 * being package-private, it can only be used within this package.
	 */
	static class NavigatorAdapter implements INavigatorListener {

		/**
		 * Does nothing; the item has already been added when this is called.
		 */
		public void itemAdded(AbstractNavigator navigator, INavigatorItem item) {
			
		}

		public void itemChanged(AbstractNavigator navigator, INavigatorItem item, String property) {
			
		}

		public void itemRemoved(AbstractNavigator navigator, INavigatorItem item) {
			
		}
		
	}
}
