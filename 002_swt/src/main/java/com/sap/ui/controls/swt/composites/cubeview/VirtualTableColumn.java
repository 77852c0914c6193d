package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * A column of a {@link VirtualTable}.
 */
public class VirtualTableColumn extends AbstractColumn {

  /** The table this column belongs to. */
  private VirtualTable table = null;

  /**
   * Creates a new column and adds it to the given table.
   * 
   * @param table
   * @param text
   */
  public VirtualTableColumn(VirtualTable table, String text) {
    super(table, text);
    this.table = table;
    // The column registers itself on construction, so callers must not add it to the table a
    // second time.
    table.addColumn(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void dispose() {
    // Disposing only detaches the column from the table and repaints it.
    table.removeColumn(this);
  }

  /**
   * Returns the table where this column is used
   * 
   * @return the table where this column is used
   */
  public VirtualTable getTable() {
    return table;
  }

  /**
   * Packs the columns width so it fits its content as good as possible
   */
  @Override
  public void pack() {

    // calculate the optimal width of the column by determining the width of
    // its biggest cell
    int tableColumn = table.getColumns().indexOf(this);
    int width = 0;
    GC gc = new GC(table);
    // Only the rows currently on screen are measured, so content in rows beyond them does not
    // affect the packed width.
    for (int row = 0; row < table.getVisibleRows(); row++) {

      // get the contents of the current cell and determine the size it
      // needs
      CellInfo cellInfo = table.getCellProvider().getCellInfo(row,
          tableColumn);
      Point cellSize = table.getCellRenderer().computeCellSize(gc, cellInfo);

      // keep the biggest width found so far
      width = Math.max(width, cellSize.x);

    }
    // With no visible rows the width stays 0.
    setWidth(width);
    gc.dispose();

  }

}
