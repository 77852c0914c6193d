package com.sap.ui.treemap.api.impl.internal;

/**
 * Selection state of a drawable connection.
 */
public interface IZCnxSelectable {

    /**
     * @return if selected
     */
    boolean isSelected();

    /**
     * @param isSelected
     *            true if the connection is selected
     */
    void setSelected(boolean isSelected);
}
