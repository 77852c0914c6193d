/*
 * Row of a CustomTable that holds its own ID and row-level data but keeps no cell values itself.
 * Each per-column getter and setter looks up the column by index and reads or writes the CellInfo
 * stored there under this item's ID. The constructor registers the item with the table, and
 * dispose removes its cells from every column and then the item from the table.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Implementation of table item for CustomTable widget.
 * 
 */
public class CustomTableItem {

  private CustomTable table = null;
  private long itemID = 0L;
  private Object data = null;

  /**
   * Constructor for CustomTableItem.
   */
  public CustomTableItem(CustomTable parent, int style) {
    table = parent;
    // The ID comes from the table's counter before the item is added, and it keys this item's cell
    // in each column.
    itemID = table.getNextId();
    table.addItem(this, style);
  }

  /**
   * Convenience constructor for CustomTableItem.
   */
  public CustomTableItem(CustomTable parent) {
    this(parent, -1);
  }

  /**
   * Removes the item from the parent table.
   */
  public void dispose() {
    // Cells are dropped per column first; then the table removes the item, deselects it and
    // repaints.
    for (CustomTableColumn column : table.getColumns()) {
      column.removeItem(itemID);
    }
    table.removeItem(this);
  }

  /**
   * Returns the table's parent.
   * 
   * @return the parent
   */
  public CustomTable getTable() {
    return table;
  }

  public long getItemID() {
    return itemID;
  }

  public Object getData() {
    return data;
  }

  public String getText(int column) {
    // A column index outside the list throws from List.get; reading an unset cell creates an empty
    // one through getCellInfo.
    return table.getColumn(column).getCellInfo(itemID).getText();
  }

  public Image getImage(int column) {
    return table.getColumn(column).getCellInfo(itemID).getImage();
  }

  public Font getFont(int column) {
    return table.getColumn(column).getCellInfo(itemID).getFont();
  }

  public RGB getForeground(int column) {
    return table.getColumn(column).getCellInfo(itemID).getForegroundColor();
  }

  public RGB getBackground(int column) {
    return table.getColumn(column).getCellInfo(itemID).getBackgroundColor();
  }

  public CellInfo getItemInfo(int column) {
    return table.getColumns().get(column).getCellInfo(itemID);
  }

  public void setData(Object data) {
    // Object for the whole row, separate from the per-cell data set by setData(int, Object).
    this.data = data;
  }

  public void setData(int column, Object data) {
    table.getColumn(column).getCellInfo(itemID).setData(data);
  }

  public void setText(int column, String text) {
    table.getColumn(column).getCellInfo(itemID).setText(text);
  }

  public void setImage(int column, Image image) {
    table.getColumn(column).getCellInfo(itemID).setImage(image);
  }

  public void setFont(int column, Font font) {
    table.getColumn(column).getCellInfo(itemID).setFont(font);
  }

  public void setForeground(int column, RGB color) {
    table.getColumn(column).getCellInfo(itemID).setForegroundColor(color);
  }

  public void setBackground(int column, RGB color) {
    table.getColumn(column).getCellInfo(itemID).setBackgroundColor(color);
  }

}
