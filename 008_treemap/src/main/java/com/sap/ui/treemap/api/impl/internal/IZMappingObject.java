package com.sap.ui.treemap.api.impl.internal;

import java.util.List;

/**
 * A mapping from one or more source entries to a single target entry.
 */
public interface IZMappingObject extends IZCnxSelectable {

    /**
     * @return the mapped source entries
     */
    List<IZMappingEntry> getSourceEntries();

    /**
     * @return the mapped target entry
     */
    IZMappingEntry getTargetEntry();

}
