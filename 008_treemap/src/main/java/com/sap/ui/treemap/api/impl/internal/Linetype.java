package com.sap.ui.treemap.api.impl.internal;

/**
 * Line styles for drawing mappings, by which ends are expanded, computed, or out of view.
 */
public enum Linetype {
    
    /**
     * expand = target , collapse = source
     */
    IN_IN_LINE,

    /**
     * expand = source, collapse = -
     */
    IN_OUT_LINE,
    
    /**
     * a computed Node on both sides
     */
    IN_IN_CALCULATED_NODE_LINE,
    
    /**
     * a computed Node on the right
     */
    IN_IN_SOURCE_EXPANDED_TARGET_CALCULATED_LINE,
    
    /**
     * a computed Node on the left
     */
    IN_IN_TARGET_EXPANDED_SOURCE_CALCULATED_LINE,
    
    /**
     * a computed Node outside the vis area
     */
    IN_OUT_CALCULATED_NODE_LINE,
    
    /**
     * a selected line
     */
    SELECTED_LINE,
}
