package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.canvas.ZLine;

/**
 * One side of a mapping: wraps a model object shown in a tree and carries its selection state and
 * line.
 */
public interface IZMappingEntry {

    /**
     * @return the represented model object in the Panel
     */
    Object getModelObject();

    /**
     * @return selected
     */
    boolean isSelected();

    /**
     * @param isSelected
     *            selection state
     */
    void setSelected(boolean isSelected);

    /**
     * @return the mapping line
     */
    ZLine getLine();
}
