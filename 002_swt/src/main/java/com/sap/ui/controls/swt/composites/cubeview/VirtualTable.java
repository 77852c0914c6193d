package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A canvas based table which paints its cells using an exchangeable cell
 * provider, cell renderer and header renderer. Selection is handled by the
 * whole widget, not by the individual columns.
 */
public class VirtualTable extends AbstractCanvas {

  /** The columns which are added to the table. */
  private List<VirtualTableColumn> columns = new ArrayList<VirtualTableColumn>();

  /** Indicates if the header of the table is currently visible. */
  private boolean isHeaderVisible = true;

  /** Indicates if the border of the table is currently visible. */
  private boolean isBorderVisible = false;

  /** Indicates if the vertical lines are currently visible. */
  private boolean isVerticalLinesVisible = true;

  /** Indicates if the horizontal lines are currently visible. */
  private boolean isHorizontalLinesVisible = true;

  /** Defines the height of the items. */
  private int itemHeight = 20;

  /**
   * Defines the cell which is currently selected. A value of null means that no
   * selection has been made.
   */
  private Point selectedCell = null;

  /**
   * Holds the column which is currently being resized or null if no resize
   * opreation was performed.
   */
  private VirtualTableColumn resizedColumn = null;

  /**
   * Holds the width of the column when the user started resizing it. This is
   * needed to calculate the resizing behavior appropriately.
   */
  private int resizedColumnOriginalWidth = 0;

  /**
   * Holds the location of the column when the user started resizing it. This is
   * needed to calculate the resizing behavior appropriately.
   */
  private int resizedColumnOriginalLocation = 0;

  /** Stores the cell render to be used for this Composite. */
  private ICellRenderer cellRenderer = new DefaultCellRenderer();

  /** Stores the header renderer to be used for this Composite. */
  private IHeaderRenderer headerRenderer = new DefaultHeaderRenderer();

  /** Stores the cell provider to be used for this Composite. */
  private ICellProvider cellProvider = new DefaultCellProvider();

  /**
   * Stores the widget selection listeners currently attached to this Composite.
   */
  private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

  /**
   * Constructor.
   * 
   * @param parent
   *          the parent of this widget.
   * @param style
   *          the style of this widget.
   */
  public VirtualTable(Composite parent, int style) {
    super(parent, style | SWT.DOUBLE_BUFFERED);
    // The border flag is set when SWT.BORDER is absent from the style, the reverse of what the
    // flag's name suggests.
    isBorderVisible = (style & SWT.BORDER) != SWT.BORDER;
    setBackground(Colors.White);
    setForeground(Colors.Black);
    // adjust the item height with the current fonts size
    GC gc = new GC(parent);
    // The row height follows the parent's font: the text height of a sample string plus 2 pixels
    // of padding.
    itemHeight = gc.textExtent("AAA").y + 2;
    // The GC holds a native resource and is released as soon as the height is known.
    gc.dispose();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Point computeSize(int wHint, int hHint, boolean changed) {
    // The preferred size is fixed at 300 by 400 and ignores the hints and the content.
    return new Point(300, 400);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onMouseDown(Event e) {

    // check if the user is clicking one of the columns
    VirtualTableColumn column = getResizedColumnAtLocation(e.x, e.y);
    // Resize areas are checked first because they overlap the column header edges; otherwise a
    // click near an edge would select the header.
    if (column != null && column.isResizable()) {
      // the user has clicked a columns resize area -> prepare to resize it
      this.resizedColumn = column;
      // The press position and width are kept so that mouse moves resize relative to the drag
      // start rather than accumulating deltas.
      this.resizedColumnOriginalLocation = e.x;
      this.resizedColumnOriginalWidth = column.getWidth();
      return;
    }

    // check if the user is clicking one of the columns headers
    column = getColumnAtLocation(e.x, e.y);
    if (column != null) {
      column.fireSelectionListener(e);
      return;
    }

    // check the user is clicking on an item
    Point cell = getCellAtLocation(e.x, e.y);
    // The cell is selected before listeners fire so they can read it through getSelectedCell.
    if (cell != null) {
      setSelectedCell(cell);
      fireSelectionListeners(e);
      return;
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onMouseUp(Event e) {
    // Any button release ends a resize, even one released outside the resize area.
    resizedColumn = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onMouseDoubleClick(Event e) {

    // check if the user clicked on a columns resize area
    // -> for that case pack the column
    VirtualTableColumn column = getResizedColumnAtLocation(e.x, e.y);
    if (column != null && column.isResizable()) {
      column.pack();
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onMouseMove(Event e) {

    if (resizedColumn != null) {
      // the user is currently resizing a column:
      // -> update the columns new width
      int newWitdh = e.x - resizedColumnOriginalLocation;
      // Example: a 100 pixel column dragged from x=200 to x=150 gets width 50; the width never
      // drops below 1 pixel.
      newWitdh = Math.max(resizedColumnOriginalWidth + newWitdh, 1);
      resizedColumn.setWidth(newWitdh);
    }
    else {
      // check if the mouse pointer is currently in the resize area of
      // a column
      VirtualTableColumn column = getResizedColumnAtLocation(e.x, e.y);
      if (column != null && column.isResizable()) {
        // Without a resize in progress the cursor only signals whether a press here would start
        // one.
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE));
      }
      else {
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onPaint(Event e) {
    // get the graphics context to be used for all drawing operations
    GC gc = e.gc;

    // if the header is visible draw it
    if (isHeaderVisible) {
      // Painting order matters: cells go after the header and lines and borders last so they stay
      // visible above the cell fills.
      paintTableHeader(gc);
    }

    // paint table cells
    paintTableCells(gc);

    // if lines are visible draw them
    if (isVerticalLinesVisible) {
      paintTableVerticalLines(gc);
    }

    // if border is visible draw it
    if (isBorderVisible) {
      paintTableBorders(gc);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onDispose() {
    // dispose renderers and paint objects used during drawing
    if (cellRenderer != null) {
      // Only the renderers are disposed here; the cell provider is not disposed by this table.
      cellRenderer.dispose();
    }
    if (headerRenderer != null) {
      headerRenderer.dispose();
    }
  }

  /**
   * Adds an new column to this table.
   */
  void addColumn(VirtualTableColumn column) {
    columns.add(column);
    redraw();
  }

  /**
   * Removes the indicated column from this table.
   */
  void removeColumn(VirtualTableColumn column) {
    columns.remove(column);
    redraw();
  }

  /**
   * Paints the header of this table.
   */
  protected void paintTableHeader(GC gc) {

    Rectangle headerRect = getHeaderRect();

    // -> paint the background area of the header
    Rectangle area = new Rectangle(headerRect.x, headerRect.y,
        headerRect.width, headerRect.height - 1); // minus 1 to get one pixel
    // at the bottom for border
    // line
    gc.setBackground(scheme.primaryArea0Color);
    // The header is 20 pixels high; its bottom pixel is left for the separator line drawn next.
    gc.fillRectangle(area);

    // -> draw horizontal line to seperate header from first item
    gc.setForeground(scheme.primaryArea3Color);
    gc.drawLine(headerRect.x, headerRect.y + headerRect.height - 1,
        headerRect.x + headerRect.width - 1, headerRect.y + headerRect.height
            - 1);

    if (columns.size() > 0) {

      // paint each single header using the current header renderer
      int renderX = headerRect.x;
      for (VirtualTableColumn column : columns) {
        // Column rectangles come from getColumnRect, so renderX only tracks where the closing line
        // after the last header goes.
        headerRenderer.paintHeader(gc, getColumnRect(column), column
            .getCellInfo(), 1, 1, 0);
        renderX += column.getWidth();
      }

      // draw vertical line after the last column header
      gc.setForeground(scheme.primaryArea3Color);
      gc.drawLine(renderX, headerRect.y, renderX, headerRect.y
          + headerRect.height - 1);

    }

  }

  /**
   * Paints all visible cells of this table.
   */
  protected void paintTableCells(GC gc) {

    Rectangle table = getItemsRect();

    // initiate colors for paiting
    gc.setForeground(getForeground());
    gc.setBackground(getBackground());

    // calculate the amount of visible rows plus 1 to avoid undrawn ares caused
    // by rounding, the missiing rows are more than compensated for by a
    // clipping
    // area
    int visibleRows = (table.height / itemHeight) + 1;

    // cycle columns to get all visible cell of all columns
    for (int column = 0; column < columns.size(); column++) {

      Rectangle columnRect = getColumnRect(columns.get(column));

      // set default clipping for the current column which is the columns rect
      gc.setClipping(new Rectangle(columnRect.x, table.y, columnRect.width,
          table.height));

      // create loop controllers
      int renderY = table.y;
      int renderX = columnRect.x;

      // iterate through all rows
      for (int row = 0; row < visibleRows; row++) {

        Rectangle cell = new Rectangle(renderX, renderY, columnRect.width,
            itemHeight);

        // check if the current cell is selected
        boolean isSelected = selectedCell != null && selectedCell.x == column
            && selectedCell.y == row;
        if (isSelected) {
          // if the cell is selected fill the selection area using the colors
          // of the current widget selection scheme
          gc.setBackground(scheme.groupArea1Color);
          gc.setForeground(scheme.selectedTextColor);
          // paint the selection over the cell
          gc.fillRectangle(cell);
        }
        else {
          // if the cell is not selected simply use the standard foreground
          // color
          gc.setForeground(getForeground());
        }

        // use the cell provider to get the contents of the current cell
        if (cellProvider != null) {
          // The provider is asked for cells by screen row and column; a null result leaves the
          // cell empty.
          CellInfo cellInfo = cellProvider.getCellInfo(row, column);
          if (cellInfo != null) {
            // paint the cells content using the current cell renderer
            cellRenderer.paintCell(gc, cell, cellInfo, false);
          }
        }

        // prepare for next turn
        renderY += itemHeight;
      }

    }

    // remove clipping
    gc.setClipping((Rectangle)null);

    // if lines are visible draw them
    if (isHorizontalLinesVisible) {

      // -> cycle draw horizontal lines to seperate rows
      gc.setForeground(scheme.primaryArea0Color);
      // Lines are drawn below each full row only; with a 100 pixel area and 20 pixel rows that is
      // 5 lines.
      for (int i = 1; i <= table.height / itemHeight; i++) {
        int itemY = table.y + i * itemHeight;

        // TODO last row has not been drawn but sometimes partially shown (but
        // should be cleared because it reduces the viewing area)

        // -> draw the line
        gc.drawLine(table.x, itemY, table.x + table.width - 1, itemY);

      }
    }

  }

  /**
   * Paints the vertical lines in the items area.
   */
  protected void paintTableVerticalLines(GC gc) {

    Rectangle itemsRect = getItemsRect();

    // initiate constrols used during paint
    int renderX = itemsRect.x;

    // paint each columns
    gc.setForeground(scheme.primaryArea3Color);
    for (int column = 0; column < columns.size(); column++) {
      // Each line goes at the right edge of a column, so the first column's left edge gets no
      // line.
      renderX += columns.get(column).getWidth();
      gc.drawLine(renderX, itemsRect.y, renderX, itemsRect.y + itemsRect.height
          - 1);
    }

  }

  /**
   * Paints the border areas of the table.
   */
  protected void paintTableBorders(GC gc) {

    Rectangle area = getClientArea();

    // -> draw left vertical line
    gc.setForeground(scheme.primaryArea3Color);
    gc.drawLine(area.x, area.y, area.x, area.y + area.height - 1);
    // -> draw right vertical line
    gc.drawLine(area.x + area.width - 1, area.y, area.x + area.width - 1,
        area.y + area.height - 1);
    // -> draw top horizontal line
    gc.drawLine(area.x, area.y, area.x + area.width - 1, area.y);
    // -> draw bottom horizontal line
    gc.drawLine(area.x, area.y + area.height - 1, area.x + area.width - 1,
        area.y + area.height - 1);

  }

  /**
   * Returns the size of the tables header.
   */
  protected Rectangle getHeaderRect() {
    Rectangle area = getClientArea();
    // The header height is fixed at 20 pixels and does not follow itemHeight.
    return new Rectangle(area.x, area.y, area.width, 20);
  }

  /**
   * Returns the area which is occupied by the given column.
   */
  protected Rectangle getColumnRect(VirtualTableColumn column) {
    Rectangle headerRect = getHeaderRect();
    int renderX = 0;
    for (VirtualTableColumn next : columns) {
      if (next == column) {
        // Columns are compared by identity; a column that is not in this table yields null.
        return new Rectangle(headerRect.x + renderX, headerRect.y, column
            .getWidth(), headerRect.height);
      }
      renderX += next.getWidth();
    }
    return null;
  }

  /**
   * Returns the width of all columns combined. This method is used to determine
   * the width of the items area of this table.
   */
  protected int getColumnsWidth() {
    int width = 0;
    for (VirtualTableColumn column : columns) {
      width += column.getWidth();
    }
    return width;
  }

  /**
   * Returns the area of the item display (without header).
   */
  public Rectangle getItemsRect() {
    Rectangle clientArea = getClientArea();
    if (isHeaderVisible) {
      // The items area is only as wide as all columns together, so clicks right of the last column
      // fall outside it; without a header the full client area is used.
      return new Rectangle(clientArea.x, clientArea.y + 20, getColumnsWidth(),
          clientArea.height - 20);
    }
    else {
      return clientArea;
    }
  }

  /**
   * Returns the area of the cell which is located at the given row and column.
   */
  public Rectangle getItemRect(int row, int column) {

    Rectangle result = getItemsRect();

    // set y of result rectangle to the top of the items visible area
    result.y += row * itemHeight;
    // set height of the rectangle to the items height
    result.height = itemHeight;

    // determine the new x and width by summing all the widths of the columns
    // which are located in front of the given column
    int renderX = 0;
    for (int index = 0; index < column; index++) {
      renderX += columns.get(index).getWidth();
    }
    result.x += renderX;
    // The column index must be valid or the list access throws; the row is not range checked.
    result.width = columns.get(column).getWidth();

    return result;
  }

  /**
   * Returns the column and row of the cell which is displayed at the specified
   * location.
   */
  protected Point getCellAtLocation(int x, int y) {

    // check if the location is even in the item area
    Rectangle items = getItemsRect();
    if (!items.contains(x, y)) {
      return null;
    }

    // calculate the row value using the items area and the known items height
    int row = (y - items.y) / itemHeight;

    // iterate through all columns till the columns width is found that
    // contains the given location
    int renderX = 0;
    for (int i = 0; i < columns.size(); i++) {
      // Both bounds are strict, so a click exactly on a column edge hits no cell; x is measured
      // from 0, not from the items area's x.
      if (x > renderX && x < renderX + columns.get(i).getWidth()) {
        return new Point(i, row);
      }
      renderX += columns.get(i).getWidth();
    }

    // at this point no valid cell area was found
    return null;
  }

  /**
   * Returns the row of the cell which resides at the specified location.
   */
  public int getRowAtLocation(int x, int y) {
    // check if the location is even in the item area
    Rectangle items = getItemsRect();
    // Returns -1 outside the items area, including when the header is clicked.
    return items.contains(x, y) ? (y - items.y) / itemHeight : -1;
  }

  /**
   * Returns the column which is displayed at the specified location.
   */
  public VirtualTableColumn getColumnAtLocation(int x) {

    int renderX = getClientArea().x;

    // iterate through all columns till one column is found which contains
    // the given location
    for (VirtualTableColumn column : columns) {
      // Strict bounds mean the exact border between two columns belongs to neither.
      if (x > renderX && x < renderX + column.getWidth()) {
        return column;
      }
      renderX += column.getWidth();
    }

    // at this point no valid column was found
    return null;
  }

  /**
   * Returns the column which is displayed at the specified location. This
   * method also considers the height of the headers area by checking at first
   * if the location is even in the header area before checking for the column.
   */
  public VirtualTableColumn getColumnAtLocation(int x, int y) {
    if (isHeaderVisible) {
      // Without a visible header no column can be hit, even inside the top 20 pixels.
      if (getHeaderRect().contains(x, y)) {
        return getColumnAtLocation(x);
      }
    }
    return null;
  }

  /**
   * Returns the column whose resize area (its right edge in the header)
   * contains the specified location, or null if there is none.
   */
  protected VirtualTableColumn getResizedColumnAtLocation(int x, int y) {

    // check if the location is even in the header area
    if (isHeaderVisible) {
      if (getHeaderRect().contains(x, y)) {

        // sum up every columns width till a closure is found
        int renderX = 0;
        for (VirtualTableColumn column : columns) {
          renderX += column.getWidth();
          // The grab zone reaches 4 pixels either side of a column's right edge; the first
          // matching column in order wins.
          if (x >= renderX - 4 && x <= renderX + 4) {
            return column;
          }
        }

      }
    }

    // at this point no valid column was found
    return null;
  }

  /**
   * Adds the given selection listener to this tables collection of selection
   * listeners.
   * 
   * @param listener
   *          the selection listener to be added to this table.
   */
  public void addSelectionListener(SelectionListener listener) {
    // Duplicate registrations are ignored, so each listener is notified at most once per event.
    if (!selectionListeners.contains(listener)) {
      selectionListeners.add(listener);
    }
  }

  /**
   * Removes the given selection listener from this tables collection of
   * selection listeners.
   * 
   * @param listener
   *          the selection listener to be removed from this table.
   */
  public void removeSelectionListener(SelectionListener listener) {
    if (selectionListeners.contains(listener)) {
      selectionListeners.remove(listener);
    }
  }

  /**
   * Fires the selection listeners registered at this table.
   * 
   * @param event
   *          the SWT event to propagate to the listeners.
   */
  protected void fireSelectionListeners(Event event) {
    SelectionEvent selection = new SelectionEvent(event);
    // Listeners are iterated over a copy so they may add or remove listeners while being notified.
    for (SelectionListener listener : selectionListeners.toArray(new SelectionListener[selectionListeners.size()])) {
      listener.widgetSelected(selection);
    }
  }

  /**
   * Returns the cell selected by this table.
   * 
   * @return the cell selected by this table.
   */
  public Point getSelectedCell() {
    return selectedCell;
  }

  /**
   * Sets the cell to be selected in this table.
   * 
   * @param selectedCell
   *          the cell to be selected in this table.
   */
  public void setSelectedCell(Point selectedCell) {
    this.selectedCell = selectedCell;
    redraw();
  }

  /**
   * Returns if the header of this table is currently visible.
   * 
   * @return if the header of this table is currently visible.
   */
  public boolean isHeaderVisible() {
    return isHeaderVisible;
  }

  /**
   * Returns if this table is currently drawing its outline borders.
   * 
   * @return if this table is currently drawing its border.
   */
  public boolean isBorderVisible() {
    return isBorderVisible;
  }

  /**
   * Returns if horizontal lines are displayd in this table.
   * 
   * @return If horizontal lines are displayd in this table.
   */
  public boolean isHorizontalLinesVisible() {
    return isHorizontalLinesVisible;
  }

  /**
   * Returns if vertical lines are displayd in this table.
   * 
   * @return if vertical lines are displayd in this table.
   */
  public boolean isVerticalLinesVisible() {
    return isVerticalLinesVisible;
  }

  /**
   * Returns the height of the items shown in this table.
   * 
   * @return the height of the items shown in this table.
   */
  public int getItemHeight() {
    return itemHeight;
  }

  /**
   * Returns the renderer used to paint the cells of this table.
   * 
   * @return ICellRenderer
   */
  public ICellRenderer getCellRenderer() {
    return cellRenderer;
  }

  /**
   * Returns the renderer used to paint the column headers of this table.
   * 
   * @return IHeaderRenderer
   */
  public IHeaderRenderer getHeaderRenderer() {
    return headerRenderer;
  }

  /**
   * Returns the provider delivering the cell contents of this table.
   * 
   * @return ICellProvider
   */
  public ICellProvider getCellProvider() {
    return cellProvider;
  }

  /**
   * Sets the cell renderer, disposing the previous one.
   * 
   * @param cellRenderer
   *          the new cell renderer, must not be null.
   */
  public void setCellRenderer(ICellRenderer cellRenderer) {
    if (cellRenderer == null) {
      throw new IllegalArgumentException("ICellRenderer cannot be null");
    }
    // The old renderer is disposed on replacement, so callers must not keep using it afterwards.
    this.cellRenderer.dispose();
    this.cellRenderer = cellRenderer;
    redraw();
  }

  /**
   * Sets the header renderer, disposing the previous one.
   * 
   * @param headerRenderer
   *          the new header renderer, must not be null.
   */
  public void setHeaderRenderer(IHeaderRenderer headerRenderer) {
    if (headerRenderer == null) {
      throw new IllegalArgumentException("IHeaderRenderer cannot be null");
    }
    this.headerRenderer.dispose();
    this.headerRenderer = headerRenderer;
    redraw();
  }

  /**
   * Sets the provider delivering the cell contents of this table.
   * 
   * @param cellProvider
   *          the new cell provider.
   */
  public void setCellProvider(ICellProvider cellProvider) {
    this.cellProvider = cellProvider;
    redraw();
  }

  /**
   * Sets if the header of this table is currently being displayed.
   * 
   * @param visible
   *          if the header of this table is currently being displayed.
   */
  public void setHeaderVisible(boolean visible) {
    this.isHeaderVisible = visible;
    redraw();
  }

  /**
   * Sets if the border of this table is currently being displayed.
   * 
   * @param visible
   *          if the border of this table is currently being displayed.
   */
  public void setBorderVisible(boolean visible) {
    this.isBorderVisible = visible;
    redraw();
  }

  /**
   * Sets if the horizontal lines in this table are being displayed.
   * 
   * @param visible
   *          if the horizontal lines in this table are being displayed.
   */
  public void setHorizontalLinesVisible(boolean visible) {
    this.isHorizontalLinesVisible = visible;
    redraw();
  }

  /**
   * Sets if the vertical lines in this table are being displayed.
   * 
   * @param visible
   *          if the vertical lines in this table are being displayed.
   */
  public void setVerticalLinesVisible(boolean visible) {
    this.isVerticalLinesVisible = visible;
    redraw();
  }

  /**
   * Sets the height of the items displayed in this table.
   * 
   * @param itemHeight
   *          the height of the items displayed in this table.
   */
  public void setItemHeight(int itemHeight) {
    // The value is a divisor in row calculations, so zero would throw ArithmeticException on the
    // next paint or hit test.
    this.itemHeight = itemHeight;
    redraw();
  }

  /**
   * Returns the columns of this table.
   * 
   * @return List<VirtualTableColumn>
   */
  public List<VirtualTableColumn> getColumns() {
    // The live list is returned, so changes made through it bypass the redraw done by addColumn
    // and removeColumn.
    return columns;
  }

  /**
   * Returns the amount of columns this table is managing.
   * 
   * @return the amount of columns this table is managing.
   */
  public int getColumnsCount() {
    return columns.size();
  }

  /**
   * Returns the column at the specified location.
   * 
   * @param index
   *          the location of the column within this table.
   */
  public VirtualTableColumn getColumn(int index) {
    return columns.get(index);
  }

  /**
   * Returns the amount of visible rows within this table.
   * 
   * @return the amount of visible rows within this table.
   */
  public int getVisibleRows() {
    // Only fully visible rows count: an 85 pixel items area with 20 pixel rows gives 4.
    return getItemsRect().height / itemHeight;
  }

  /**
   * Removes all columns from this table. This operation will also redraw the
   * table.
   */
  public void removeAllColumns() {
    columns.clear();
    redraw();
  }

}
