package com.sap.ui.faces.model;

import javax.faces.model.DataModel;
import javax.faces.model.DataModelEvent;

/**
 * Extension of the {@link DataModelEvent} to also contain the rowPath of the
 * intended row.
 *
 */
public final class TreeDataModelEvent extends DataModelEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Dotted path of the selected row, e.g. "0.2.1"; it is kept alongside the inherited flat row
     * index so listeners can tell which tree node was selected.
     */
    private String rowPath;
    
    /**
     * Construct a new TreeDataModelEvent object.
     * 
     * @param dataModel
     * @param rowPath
     * @param rowIndex
     * @param rowData
     */
    public TreeDataModelEvent(DataModel dataModel, String rowPath, int rowIndex, Object rowData) {
        super(dataModel, rowIndex, rowData);
        this.rowPath = rowPath;
    }
    
    /**
     * @return the row path for which this event occurred.
     */
    public String getRowPath() {
        return this.rowPath;
    }
}
