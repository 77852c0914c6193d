package com.sap.ui.treemap.api.impl.internal;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * An interface for selection notifiers.
 * 
 */
public interface ISelectionNotifier extends ISelectionProvider {
    /**
     * Fires a {@link SelectionChangedEvent}.
     * 
     * @param event the {@link SelectionChangedEvent} to fire
     */
    void fireSelectionChanged(final SelectionChangedEvent event);
}
