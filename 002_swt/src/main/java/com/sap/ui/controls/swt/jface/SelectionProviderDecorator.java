package com.sap.ui.controls.swt.jface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * A decorator for a selection provider that forwards its selection changes with itself as event source.
 *
 */
public class SelectionProviderDecorator implements ISelectionProvider {

	private List<ISelectionChangedListener> selectionChangedListeners = new ArrayList<ISelectionChangedListener>();
	private ISelectionChangedListener selectionChangedListener = null;
	private ISelectionProvider selectionProvider = null;
	
	/**
	 * Creates new selection provider decorator.
	 * @param decoratedSelectionProvider the selection provider to decorate
	 */
	public SelectionProviderDecorator(ISelectionProvider decoratedSelectionProvider) {
		// A null provider is rejected up front, because every other method delegates to it.
		if(decoratedSelectionProvider == null) {
			throw new java.lang.IllegalArgumentException();
		}
		selectionProvider = decoratedSelectionProvider;
		
		// Re-fires the decorated provider's changes with this decorator as the source. The same
		// event object is shared by all listeners.
		selectionChangedListener = new ISelectionChangedListener() {

			@SuppressWarnings("rawtypes")
			public void selectionChanged(SelectionChangedEvent event) {
				if(canFireSelectionChanged(event.getSelection())) {
					SelectionChangedEvent newEvent = new SelectionChangedEvent(SelectionProviderDecorator.this, event.getSelection());
					for(Iterator iter = selectionChangedListeners.iterator(); iter.hasNext();) {
						ISelectionChangedListener listener = (ISelectionChangedListener) iter.next();
						listener.selectionChanged(newEvent);
					}
				}
			}};
		// Registered for the decorator's whole lifetime. The class has no method that removes it
		// from the decorated provider.
		selectionProvider.addSelectionChangedListener(selectionChangedListener);
	}

	/**
	 * Allows you to check if given selection state can be fired.
	 * @param selection the selection that is passed to selection listeners
	 * @return true always if not overloaded
	 */
	protected boolean canFireSelectionChanged(ISelection selection) {
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		selectionChangedListeners.add(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionChangedListeners.remove(listener);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ISelection getSelection() {
		return selectionProvider.getSelection();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSelection(ISelection selection) {
		selectionProvider.setSelection(selection);
	}

	/**
	 * @return the decorated {@link ISelectionProvider}
	 */
	public ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}
}
