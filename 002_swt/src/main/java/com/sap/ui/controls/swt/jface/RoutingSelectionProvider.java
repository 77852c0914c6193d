package com.sap.ui.controls.swt.jface;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A selection provider that can switched with {@link #setCurrentSelectionProvider(ISelectionProvider, boolean)}-method.
 * Selection change listeners are kept by this provider and notified of the selection changes of the current selection provider.
 *
 */
public class RoutingSelectionProvider implements ISelectionProvider {

	/**
	 * Stores all inserted selection listeners.
	 */
	private List<ISelectionChangedListener> selectionChangedListeners = new ArrayList<ISelectionChangedListener>();
	
	/**
	 * Listener registered at the current selection provider, forwards its changes.
	 */
	private ISelectionChangedListener selectionChangedListener = null;
	
	/**
	 * The selection provider currently routed to, may be null.
	 */
	private ISelectionProvider currentSelectionProvider = null;

	/**
	 * Creates new provider which can be switched.
	 */
	public RoutingSelectionProvider() {
		// A single listener instance is attached to whichever provider is current, so it can be
		// removed again by identity when the provider is switched.
		selectionChangedListener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if(canFireSelectionChanged(event.getSelection())) {
					fireSelectionChangedListeners(event.getSelection());				
				}
			}};
	}

	/**
	 * To be able to easily override the firing of the current selection provider.
	 * @param selection the selection used for event object
	 */
	protected void fireSelectionChangedListeners(ISelection selection) {
		for(ISelectionChangedListener listener : selectionChangedListeners) {
			// A new event is created per listener, with this router as the source instead of the
			// underlying provider.
			listener.selectionChanged(new SelectionChangedEvent(this, selection));
		}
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
	 *
	 * This list will not be changed if you switch the current selection provider.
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
		// An empty selection is reported while no provider is routed to.
		if(currentSelectionProvider != null) {
			return currentSelectionProvider.getSelection();
		} else {		
			return StructuredSelection.EMPTY;
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSelection(ISelection selection) {
		// Without a current provider, the selection is silently dropped.
		if(currentSelectionProvider != null) {
			currentSelectionProvider.setSelection(selection);
		}
	}

	/**
	 * Switches to new selection provider.
	 * By default it fires always to all listeners. 
	 * @param currentSelectionProvider the new provider
	 */
	public void setCurrentSelectionProvider(ISelectionProvider currentSelectionProvider) {
		setCurrentSelectionProvider(currentSelectionProvider, true);
	}
	
	/**
	 * Switches to new selection provider.
	 * @param currentSelectionProvider the new provider
	 * @param fireSelectionChanged if true the selection changed event is fired
	 */
	public void setCurrentSelectionProvider(ISelectionProvider currentSelectionProvider, boolean fireSelectionChanged) {
		// Switching to the same provider does nothing and fires no event.
		if(this.currentSelectionProvider != currentSelectionProvider) {
			if(this.currentSelectionProvider != null) {
				this.currentSelectionProvider.removeSelectionChangedListener(selectionChangedListener);
			}
			this.currentSelectionProvider = currentSelectionProvider;
			if(this.currentSelectionProvider != null) {
				this.currentSelectionProvider.addSelectionChangedListener(selectionChangedListener);
			}

			if(fireSelectionChanged) {
				// When switching to null, listeners receive an empty selection.
				ISelection selection = this.currentSelectionProvider != null ? this.currentSelectionProvider.getSelection() : StructuredSelection.EMPTY;
				if(canFireSelectionChanged(selection)) {
					fireSelectionChangedListeners(selection);
				}
			}
		}
	}
	
	/**
	 * Cleans the internal state.
	 */
	public void dispose(){
		// Listeners are cleared first, so the switch to null below fires to nobody.
		selectionChangedListeners.clear();
		setCurrentSelectionProvider(null);
	}
}
