/*
 * Column that holds the cell contents of every item, one CellInfo per item ID, and adds itself to
 * its table when created. Items reach their cells through getCellInfo, and pack fits the width to
 * the stored cells.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.GC;

/**
 * Custom implementation of table column in CustomTable widget.
 * 
 */
public class CustomTableColumn extends AbstractColumn {

  private CustomTable table = null;

  private Map<Long, CellInfo> tableItemInfos = new HashMap<Long, CellInfo>();

  public CustomTableColumn(CustomTable parent, String header) {
    super(parent, header);
    table = parent;
    table.addColumn(this);
  }

  void removeItem(Long itemID) {
    tableItemInfos.remove(itemID);
  }

  void removeAllItems() {
    tableItemInfos.clear();
  }

  /**
   * Removes column from the parent table.
   */
  public void dispose() {
    table.removeColumn(this);
  }

  public CustomTable getTable() {
    return table;
  }

  public CellInfo getCellInfo(Long type) {
    // Creates and keeps an empty cell on first lookup, so even a read adds an entry.
    CellInfo info = tableItemInfos.get(type);
    if (info == null) {
      info = new CellInfo();
      tableItemInfos.put(type, info);
    }
    return info;
  }

  public void pack() {
    int width = 0;

    GC gc = new GC(table);
    for (CellInfo info : tableItemInfos.values()) {
      // Width becomes the widest cell as measured by the table's current cell renderer, or 0 when
      // no cells exist.
      width = Math.max(width, table.getCellRenderer().computeCellSize(gc, info).x);
    }

    setWidth(width);
    gc.dispose();
  }

}
