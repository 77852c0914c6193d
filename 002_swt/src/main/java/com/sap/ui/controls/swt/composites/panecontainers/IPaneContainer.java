package com.sap.ui.controls.swt.composites.panecontainers;

/**
 * Marks a control that holds panes, such as {@link VerticalPaneContainer}.
 */
public interface IPaneContainer {
}
