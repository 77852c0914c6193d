package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.GC;

/**
 * Custom implementation of tree column in CustomTree widget.
 * 
 */
public class CustomTreeColumn extends AbstractColumn {

  private CustomTree tree = null;

  /**
   * C'tor.
   * 
   * @param parent
   *          tree of the column
   * @param header
   *          column header
   */
  public CustomTreeColumn(CustomTree parent, String header) {
    super(parent, header);
    tree = parent;
    tree.addColumn(this);
  }

  /**
   * Removes column from the parent tree.
   */
  public void dispose() {
    tree.removeColumn(this);
  }

  public CustomTree getTree() {
    return tree;
  }

  public void pack() {

    GC gc = new GC(tree);

    int width = 0;

    int offset = tree.getTreeColumns().indexOf(this);

    CustomTreeItem[][] rows = tree.getRows();
    int imageOffset = tree.getImagePlus().getBounds().width;
    for (int row = 0; row < rows.length; row++) {
      // Assumes every row array is at least as long as this column's position; an item absent from
      // this column is skipped.
      CustomTreeItem item = rows[row][offset];
      if (item != null) {
        // indentation per tree level plus left offset of the expand image
        int columnWidth = 12 * item.getDepth()
            + 6
            + tree.getCellRenderer().computeCellSize(gc, item.getCellInfo()).x;
        if (item.getState() != CustomTreeItem.ItemState.LEAF) {
          // Non-leaf items reserve room for the expand image plus 3 pixels of gap.
          columnWidth += imageOffset + 3;
        }
        width = Math.max(width, columnWidth);

      }
    }

    gc.dispose();
    setWidth(width);
  }
}
