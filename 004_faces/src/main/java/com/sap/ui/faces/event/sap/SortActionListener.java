package com.sap.ui.faces.event.sap;

import javax.faces.event.ActionListener;

/**
 * Listener for {@link SortActionEvent}s.
 */
public interface SortActionListener extends ActionListener { /* No further declarations here */ }
