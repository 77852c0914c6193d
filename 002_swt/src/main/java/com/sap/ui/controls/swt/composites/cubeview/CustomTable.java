/*
 * Draws a table on a canvas and handles its mouse and key input itself. A fixed 20-pixel header
 * row of columns comes first, then rows of items starting at a first visible index, painted cell
 * by cell through a replaceable cell renderer. Items and columns register themselves through
 * addItem and addColumn, while cell contents live in each column keyed by item ID, so painting
 * asks each item for its CellInfo per column index. Selection is an array of items that the
 * setSelection overloads replace or rebuild, and it is reported to SelectionListeners after user
 * input. Ctrl and Shift state from key events steers how a later click changes the selection, and
 * a drag on a header separator resizes a column until the mouse is released.
 */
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
 * Table implementation, that could be used instead of SWT Table to improve some
 * aspects.
 * 
 */
public class CustomTable extends AbstractCanvas {

  /** List of all table items. */
  private List<CustomTableItem> items = new ArrayList<CustomTableItem>();

  /** List of all table columns. */
  private List<CustomTableColumn> columns = new ArrayList<CustomTableColumn>();

  /** Selected items in the table. */
  private CustomTableItem[] selectedItems = new CustomTableItem[0];

  /**
   * When true, the top 20 pixels hold the header and rows start below it; hit tests and painting
   * both read this flag.
   */
  private boolean isHeaderVisible = true;

  private boolean isMultiSelect = false;

  private boolean isBorderVisible = false;

  private boolean isVerticalLinesVisible = true;

  private boolean isHorizontalLinesVisible = true;

  /**
   * Row height in pixels; the constructor replaces this default with a measured text height.
   */
  private int itemHeight = 20;

  /**
   * Index of the item drawn in the first row; rows above it are not painted and get rectangles
   * above the items area.
   */
  private int firstItemIndex = 0;

  /**
   * Anchor for Shift-click range selection; cleared when that item is removed.
   */
  private CustomTableItem lastSelectedItem = null;

  /**
   * Set by key down and cleared by key up, then read on mouse down, so modifier state is known
   * only if the canvas receives those key events.
   */
  private boolean isCtrlPressed = false;

  private boolean isShiftPressed = false;

  /** Column that is being resized. */
  private CustomTableColumn resizedColumn = null;

  /** Original width of the column before resize. */
  private int resizedColumnOriginalWidth = 0;

  /** Original mouse X location in the column resize procedure. */
  private int resizedColumnOriginalLocation = 0;

  /** Renderer for cell display. */
  private ICellRenderer cellRenderer = new DefaultCellRenderer();

  /** Renderer for header display. */
  private IHeaderRenderer headerRenderer = new DefaultHeaderRenderer();

  /**
   * Kept free of duplicates by addSelectionListener.
   */
  private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

  /**
   * Counter behind getNextId; each call returns the current value and then advances it.
   */
  private long nextID = 0;

  public CustomTable(Composite parent, int style) {
    // Double buffering is always added to the caller's style, so repaints are drawn off screen
    // first.
    super(parent, style | SWT.DOUBLE_BUFFERED);
    // Multi-selection is on only when the SWT.MULTI bit is set in the style.
    isMultiSelect = ((style & SWT.MULTI) == SWT.MULTI);
    setBackground(Colors.White);
    setForeground(Colors.Black);

    // Row height is the height of a sample string measured with a GC on the parent, plus 2 pixels;
    // a 15-pixel text extent gives 17. The GC is disposed right after measuring.
    GC gc = new GC(parent);
    itemHeight = gc.textExtent("AAA").y + 2;
    gc.dispose();
  }

  public Point computeSize(int hint1, int hint2, boolean changed) {
    // Hints are ignored; the preferred size is always 300 by 400.
    return new Point(300, 400);
  }

  /**
   * A press near a header separator of a resizable column starts a resize and does nothing else.
   * Otherwise a header click notifies that column's listeners, and a click on an item row changes
   * the selection.
   */
  protected void onMouseDown(Event event) {
    CustomTableColumn resizedColumn = getResizedColumnAtLocation(event.x, event.y);
    if ((resizedColumn != null) && (resizedColumn.isResizable())) {
      this.resizedColumn = resizedColumn;
      // The start x and width are stored so onMouseMove can compute the new width from the total
      // drag distance.
      this.resizedColumnOriginalLocation = event.x;
      this.resizedColumnOriginalWidth = resizedColumn.getWidth();
    } else {
      // check if one of the column headers is clicked
      CustomTableColumn column = getColumnAtLocation(event.x, event.y);
      if ((column != null) && isHeaderVisible
          && getHeaderRect().contains(event.x, event.y)) {
        column.fireSelectionListener(event);
      }

      // check if one of the drawn items is clicked
      CustomTableItem item = getItemAtLocation(event.x, event.y);
      if (item != null) {
        if (isMultiSelect) {
          // Ctrl toggles the clicked item without touching the rest of the selection.
          if (isCtrlPressed) {
            setSelection(item, !isSelected(item));
            fireSelectionListeners(event);
          } else if (isShiftPressed) {
            // Selects the contiguous range from the last clicked item to this one; if no item was
            // clicked before, the range holds only this item.
            int anchor = items.indexOf(lastSelectedItem);
            // Anchor at index 2 and a click on index 6 selects items 2 to 6; a click on index 0
            // instead selects 0 to 2, since setSelection(int, int) orders the ends.
            setSelection(anchor == -1 ? items.indexOf(item) : anchor, items.indexOf(item));
            fireSelectionListeners(event);
          } else {
            setSelection(item);
            fireSelectionListeners(event);
          }
        } else {
          setSelection(item);
          fireSelectionListeners(event);
        }
        // Updated after every click that hits an item, including Ctrl and Shift clicks, so the
        // next Shift click ranges from here.
        lastSelectedItem = item; // cache for shift-key multi-selection
      }
    }
  }

  protected void onMouseUp(Event event) {
    // Ends any column resize; later moves only update the cursor.
    resizedColumn = null;
  }

  /**
   * Double-clicking a separator of a resizable column fits its width to its content through pack.
   */
  protected void onMouseDoubleClick(Event event) {
    CustomTableColumn resizedColumn = getResizedColumnAtLocation(event.x, event.y);
    if ((resizedColumn != null) && (resizedColumn.isResizable())) {
      resizedColumn.pack();
    }
  }

  protected void onMouseMove(Event event) {
    if (resizedColumn != null) {
      // Width follows the total drag from the press point and never drops below 1 pixel: original
      // width 80 pressed at x 200 and moved to 150 gives 30, while moving to 100 gives -20,
      // clamped to 1.
      int offset = event.x - resizedColumnOriginalLocation;
      int newWidth = Math.max(resizedColumnOriginalWidth + offset, 1);
      resizedColumn.setWidth(newWidth);
    } else {
      CustomTableColumn resizedColumn = getResizedColumnAtLocation(event.x, event.y);
      // With no drag in progress, the cursor shows a resize shape over a resizable separator and
      // an arrow elsewhere.
      if ((resizedColumn != null) && (resizedColumn.isResizable())) {
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE));
      } else {
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
      }
    }
  }

  protected void onKeyDown(Event event) {
    if (event.keyCode == SWT.CONTROL) {
      isCtrlPressed = true;
    } else if (event.keyCode == SWT.SHIFT) {
      isShiftPressed = true;
    }

    if (event.keyCode == SWT.ARROW_UP) {
      // Arrow keys move a single selection from the last item in the selection array; with nothing
      // selected, the first item is selected. At the top or bottom the index stays, so the same
      // item is selected again and listeners still fire.
      int index = 0;
      if (selectedItems.length > 0) {
        index = items.indexOf(selectedItems[selectedItems.length - 1]);
      }
      if (index > 0) {
        index--;
      }
      setSelection(index);
      fireSelectionListeners(event);
    } else if (event.keyCode == SWT.ARROW_DOWN) {
      int index = 0;
      if (selectedItems.length > 0) {
        index = items.indexOf(selectedItems[selectedItems.length - 1]);
      }
      if (index < (items.size() - 1)) {
        index++;
      }
      setSelection(index);
      fireSelectionListeners(event);
    }
  }

  /**
   * Each modifier flag is cleared only by a key up for that same key.
   */
  protected void onKeyUp(Event event) {
    if (event.keyCode == SWT.CONTROL) {
      isCtrlPressed = false;
    }
    if (event.keyCode == SWT.SHIFT) {
      isShiftPressed = false;
    }
  }

  /**
   * Header and cells are painted first, so the vertical lines and border land on top of them.
   */
  protected void onPaint(Event event) {
    GC gc = event.gc;

    if (isHeaderVisible) {
      paintTableHeader(gc);
    }
    paintTableItems(gc);
    if (isVerticalLinesVisible) {
      paintTableVerticalLines(gc);
    }
    if (isBorderVisible) {
      paintTableBorders(gc);
    }
  }

  /**
   * Both renderers belong to the table and are disposed with it.
   */
  protected void onDispose() {
    if (cellRenderer != null) {
      cellRenderer.dispose();
    }
    if (headerRenderer != null) {
      headerRenderer.dispose();
    }
  }

  /**
   * Gets next unique ID to assign to TableItem.
   * 
   * @return next ID
   */
  long getNextId() {
    // Post-increment: the first call returns 0, the next returns 1, and so on.
    return nextID++;
  }

  long addItem(CustomTableItem item, int index) {
    // Appends the item at the end of the list, then repaints.
    items.add(item);
    redraw();
    return getNextId();
  }

  void removeItem(CustomTableItem item) {
    items.remove(item);
    // Deselecting the item and clearing the Shift anchor keep the selection and range state from
    // pointing at an item that is no longer in the list.
    setSelection(item, false);
    if (lastSelectedItem == item) {
      lastSelectedItem = null;
    }
    redraw();
  }

  void addColumn(CustomTableColumn column) {
    // Columns paint in list order, so a new column appears at the right end.
    columns.add(column);
    redraw();
  }

  void removeColumn(CustomTableColumn column) {
    columns.remove(column);
    redraw();
  }

  protected void paintTableHeader(GC gc) {
    // background
    Rectangle headerRect = getHeaderRect();
    // The background stops one pixel short of the bottom, which holds the border line drawn next.
    Rectangle headerLeaveRect = new Rectangle(headerRect.x, headerRect.y, headerRect.width,
        headerRect.height - 1);
    gc.setBackground(scheme.primaryArea0Color);
    gc.fillRectangle(headerLeaveRect);

    // header border line
    gc.setForeground(scheme.primaryArea3Color);
    gc.drawLine(headerRect.x, headerRect.y + headerRect.height - 1, headerRect.x
        + headerRect.width - 1, headerRect.y + headerRect.height - 1);

    // custom draw header items and header separators
    if (columns.size() > 0) {

      // offset sums column widths from the header's left edge and ends at the right edge of the
      // last column, where the closing separator goes; widths 50 and 80 from x 0 end at 130.
      int offset = headerRect.x;
      for (CustomTableColumn column : columns) {
        headerRenderer.paintHeader(gc, getColumnRect(column), column.getCellInfo(), 1, 1, 0);
        offset += column.getWidth();
      }

      // last separator line after last column item
      gc.setForeground(scheme.primaryArea3Color);
      gc.drawLine(offset, headerRect.y, offset, headerRect.y + headerRect.height - 1);
    }
  }

  protected void paintTableItems(GC gc) {
    Rectangle itemsRect = getItemsRect();
    gc.setForeground(getForeground());
    gc.setBackground(getBackground());

    // Painting stops at the last item or one row past those that fully fit. With 100 items, first
    // index 10, items height 170 and row height 17, this gives 10 + 10 + 1 = 21, so rows 10 to 20
    // are drawn and the last one is clipped.
    int maxRow = Math.min(items.size(), firstItemIndex + (itemsRect.height / itemHeight) + 1);

    for (int col = 0; col < columns.size(); col += 1) {
      Rectangle columnRect = getColumnRect(columns.get(col));
      // Clipping to the column's x range within the items area keeps cell content from spilling
      // into neighbouring columns or the header.
      gc.setClipping(new Rectangle(columnRect.x, itemsRect.y, columnRect.width, itemsRect.height));
      // Each column restarts at the top of the items area, so rows line up across columns.
      int offset = itemsRect.y;
      for (int row = firstItemIndex; row < maxRow; row++) {
        CellInfo info = items.get(row).getItemInfo(col);
        cellRenderer.paintCell(gc, new Rectangle(columnRect.x, offset, columnRect.width, itemHeight),
            info, false);
        offset += itemHeight;
      }
    }

    // Clipping is reset so the lines and borders painted afterwards are not limited to the last
    // column.
    gc.setClipping((Rectangle) null);

    // draw horizontal lines
    if (isHorizontalLinesVisible) {
      gc.setForeground(scheme.primaryArea0Color);
      // One line goes under each full row slot of the items area, whether or not an item fills it;
      // height 170 with row height 17 draws 10 lines.
      for (int i = 1; i <= itemsRect.height / itemHeight; i++) {
        int y = itemsRect.y + i * itemHeight;
        gc.drawLine(itemsRect.x, y, itemsRect.x + itemsRect.width - 1, y);
      }
    }
  }

  protected void paintTableVerticalLines(GC gc) {
    Rectangle itemsRect = getItemsRect();
    // A line is drawn at the right edge of each column, found as the running sum of widths from
    // the items area's left edge.
    int x = itemsRect.x;

    gc.setForeground(scheme.primaryArea3Color);
    for (int i = 0; i < columns.size(); i++) {
      x += columns.get(i).getWidth();
      gc.drawLine(x, itemsRect.y, x, itemsRect.y + itemsRect.height - 1);
    }
  }

  protected void paintTableBorders(GC gc) {
    Rectangle clientArea = getClientArea();

    // Each edge uses the last pixel inside the client area, hence the minus 1 on the right and
    // bottom.
    gc.setForeground(scheme.primaryArea3Color);

    // left border
    gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
    // right border
    gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width
        - 1, clientArea.y + clientArea.height - 1);
    // top border
    gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
    // bottom border
    gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width
        - 1, clientArea.y + clientArea.height - 1);
  }

  protected Rectangle getHeaderRect() {
    Rectangle clientArea = getClientArea();
    // The header height is fixed at 20 pixels, and getItemsRect uses the same 20, so changing one
    // means changing the other.
    return new Rectangle(clientArea.x, clientArea.y, clientArea.width, 20);
  }

  /**
   * Columns sit side by side from the header's left edge in list order; with widths 50 and 80, the
   * second column's rect starts 50 pixels right of the header's x. A column not in the list yields
   * null.
   */
  protected Rectangle getColumnRect(CustomTableColumn column) {
    Rectangle heard = getHeaderRect();
    int offset = 0;
    for (CustomTableColumn c : columns) {
      if (c == column) {
        return new Rectangle(heard.x + offset, heard.y, c.getWidth(), heard.height);
      }
      offset += c.getWidth();
    }
    return null;
  }

  /**
   * Also the width of the items area while the header is shown.
   */
  protected int getColumnsWidth() {
    int width = 0;
    for (CustomTableColumn c : columns) {
      width += c.getWidth();
    }
    return width;
  }

  /**
   * With the header shown, the items area starts 20 pixels down and is only as wide as the
   * columns, so clicks right of the last column hit no row. Without the header, the whole client
   * area is used.
   */
  protected Rectangle getItemsRect() {
    Rectangle clientArea = getClientArea();
    if (isHeaderVisible) {
      return new Rectangle(clientArea.x, clientArea.y + 20, getColumnsWidth(), clientArea.height
          - 20);
    }
    return clientArea;
  }

  /**
   * Rows are placed relative to the first visible item: with items area y 20, row height 17, first
   * index 3 and item index 5, the rect starts at 20 + 2 * 17 = 54. Items above the first index get
   * y values above the items area. Returns null for an item not in the list or while no cell
   * renderer is set.
   */
  protected Rectangle getItemRect(CustomTableItem item) {
    int index = items.indexOf(item);

    if ((index != -1) && (cellRenderer != null)) {
      index = index - firstItemIndex;
      Rectangle rect = getItemsRect();
      rect.y += itemHeight * index;
      rect.height = itemHeight;
      return rect;
    }
    return null;
  }

  /**
   * Both tests are needed: the row rectangle alone would match rows lying above the items area or
   * past its bottom, and the items area also limits x to the sum of column widths.
   */
  protected CustomTableItem getItemAtLocation(int x, int y) {
    for (CustomTableItem item : items) {
      if (getItemRect(item).contains(x, y) && getItemsRect().contains(x, y)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Boundaries are exclusive on both sides: widths 50 and 80 from x 0 match the first column for x
   * 1 to 49 and the second for 51 to 129, while x 0, 50 and 130 match none. y is not tested here.
   */
  protected CustomTableColumn getColumnAtLocation(int x, int y) {
    int clientx = getClientArea().x;
    for (CustomTableColumn column : columns) {
      if ((x > clientx) && (x < (clientx + column.getWidth()))) {
        return column;
      }
      clientx += column.getWidth();
    }
    return null;
  }

  /**
   * A column matches when x is within 4 pixels either side of its right edge, with edges summed
   * from 0 rather than from the header's x; widths 50 and 80 give hit zones 46 to 54 and 126 to
   * 134. Only points inside the visible header count, and the first match in list order wins.
   */
  protected CustomTableColumn getResizedColumnAtLocation(int x, int y) {
    if (isHeaderVisible) {
      Rectangle hr = getHeaderRect();
      if (hr.contains(x, y)) {
        int offset = 0;
        for (CustomTableColumn c : columns) {
          offset += c.getWidth();
          if (((x >= (offset - 4)) && (x <= (offset + 4)))) {
            return c;
          }
        }
      }
    }
    return null;
  }

  /**
   * Adds the listener to the collection of listeners who will be notified when
   * the user changes the receivers selection, by sending it one of the message
   * selected or defaultSelected
   * 
   * @param listener
   *          the listener which should be notified
   */
  public void addSelectionListener(SelectionListener listener) {
    if (!selectionListeners.contains(listener)) {
      selectionListeners.add(listener);
    }
  }

  /**
   * Removes the listener from the collection of listeners who will be notified
   * when the user changes the receivers selection.
   * 
   * @param listener
   *          the listener which should no longer be notified
   */
  public void removeSelectionListener(SelectionListener listener) {
    if (selectionListeners.contains(listener)) {
      selectionListeners.remove(listener);
    }
  }

  protected void fireSelectionListeners(Event event) {
    // One SelectionEvent wraps the triggering mouse or key event. Listeners are called over a copy
    // of the list, so a listener may add or remove listeners while being notified.
    SelectionEvent newEvent = new SelectionEvent(event);
    for (SelectionListener l : selectionListeners.toArray(new SelectionListener[selectionListeners
        .size()])) {
      l.widgetSelected(newEvent);
    }
  }

  /**
   * Returns the table's own selection array rather than a copy, in the order the last setSelection
   * call built it.
   */
  public CustomTableItem[] getSelection_2() {
    return selectedItems;
  }

  public int getSelectionCount() {
    if (selectedItems != null) {
      return selectedItems.length;
    }
    return 0;
  }

  /**
   * Index of the first entry in the selection array; after Ctrl clicks this is the earliest
   * still-selected item, not the topmost row.
   */
  public int getSelectionIndex() {
    if ((selectedItems != null) && (selectedItems.length > 0)) {
      return items.indexOf(selectedItems[0]);
    }
    return -1;
  }

  /**
   * Indexes follow the selection array's order, not table order.
   */
  public int[] getSelectionIndexes() {
    if ((selectedItems != null) && (selectedItems.length > 0)) {
      int[] indexes = new int[selectedItems.length];

      for (int i = 0; i < selectedItems.length; i++) {
        indexes[i] = items.indexOf(selectedItems[i]);
      }

      return indexes;
    }
    return new int[0];
  }

  /**
   * Matches by identity, not equals.
   */
  public boolean isSelected(CustomTableItem item) {
    if (selectedItems != null) {
      for (CustomTableItem i : selectedItems) {
        if (i == item) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  public void setSelection(CustomTableItem item) {
    if (item != null) {
      selectedItems = new CustomTableItem[] { item };
    } else {
      selectedItems = new CustomTableItem[0];
    }
    redraw();
  }

  /**
   * Selecting appends the item at the end of a grown copy; deselecting rebuilds the array without
   * it. Both skip the work and the repaint when the item is already in the requested state.
   */
  public void setSelection(CustomTableItem item, boolean selected) {
    if (selected) {
      if (!isSelected(item)) {
        CustomTableItem[] newIems = new CustomTableItem[selectedItems.length + 1];
        System.arraycopy(selectedItems, 0, newIems, 0, selectedItems.length);
        newIems[selectedItems.length] = item;
        selectedItems = newIems;

        redraw();
      }
    } else {
      if (isSelected(item)) {
        CustomTableItem[] newIems = new CustomTableItem[selectedItems.length - 1];
        int offset = 0;
        for (int i = 0; i < selectedItems.length; i++) {
          if (selectedItems[i] != item) {
            newIems[offset] = selectedItems[i];
            offset++;
          }
        }
        selectedItems = newIems;
        redraw();
      }
    }
  }

  /**
   * sets single of multiple selections to custom table items
   * 
   * @param item
   *          items to be selected
   */
  public void setSelection(CustomTableItem[] item) {
    // The caller's array becomes the selection without copying, so later changes to that array
    // change the selection; null clears it.
    if (item != null) {
      selectedItems = item;
    } else {
      selectedItems = new CustomTableItem[0];
    }
    redraw();
  }

  public void setSelection(int index) {
    // -1 clears the selection; any other index must be valid for the item list, since List.get
    // throws otherwise.
    if (index != -1) {
      selectedItems = new CustomTableItem[] { items.get(index) };
    } else {
      selectedItems = new CustomTableItem[0];
    }
    redraw();
  }

  public void setSelection(int start, int end) {
    // Ends are inclusive and may come in either order: (5, 2) is swapped to (2, 5) and selects
    // four items in table order.
    if (end < start) {
      int temp = end;
      end = start;
      start = temp;
    }
    CustomTableItem[] newSelection = new CustomTableItem[(end - start) + 1];
    for (int i = start; i <= end; i++) {
      newSelection[i - start] = items.get(i);
    }
    selectedItems = newSelection;
    redraw();
  }

  public boolean isHeaderVisible() {
    return isHeaderVisible;
  }

  public boolean isBorderVisible() {
    return isBorderVisible;
  }

  public boolean isHorizontalLinesVisible() {
    return isHorizontalLinesVisible;
  }

  public boolean isVerticalLinesVisible() {
    return isVerticalLinesVisible;
  }

  public int getItemHeight() {
    return itemHeight;
  }

  public int getFirstItemIndex() {
    return firstItemIndex;
  }

  /**
   * Gets renderer that paints cells in the table.
   * 
   * @return current cell renderer
   */
  public ICellRenderer getCellRenderer() {
    return cellRenderer;
  }

  /**
   * Gets renderer that paints header in the table.
   * 
   * @return current header renderer
   */
  public IHeaderRenderer getHeaderRenderer() {
    return headerRenderer;
  }

  /**
   * Sets renderer to be used for cell display by the table.
   * 
   * @param cellRenderer
   *          cell renderer
   */
  public void setCellRenderer(ICellRenderer cellRenderer) {
    if (cellRenderer == null) {
      throw new IllegalArgumentException("ICellRenderer cannot be null"); //$NON-NLS-1$
    }

    // The old renderer is disposed before the new one replaces it, so the table takes ownership of
    // the one passed in.
    this.cellRenderer.dispose();
    this.cellRenderer = cellRenderer;
    redraw();
  }

  /**
   * Sets renderer to be used for header display by the table.
   * 
   * @param headerRenderer
   *          header renderer
   */
  public void setHeaderRenderer(IHeaderRenderer headerRenderer) {
    if (headerRenderer == null) {
      throw new IllegalArgumentException("IHeaderRenderer cannot be null"); //$NON-NLS-1$
    }

    // The old header renderer is disposed before the swap, as with the cell renderer.
    this.headerRenderer.dispose();
    this.headerRenderer = headerRenderer;
    redraw();
  }

  public void setHeaderVisible(boolean visible) {
    isHeaderVisible = visible;
    redraw();
  }

  public void setBorderVisible(boolean visible) {
    isBorderVisible = visible;
    redraw();
  }

  public void setHorizontalLinesVisible(boolean visible) {
    isHorizontalLinesVisible = visible;
    redraw();
  }

  public void setVerticalLinesVisible(boolean visible) {
    isVerticalLinesVisible = visible;
    redraw();
  }

  public void setItemHeight(int height) {
    // Read by painting, row rectangles and hit tests alike.
    itemHeight = height;
    redraw();
  }

  public void setFirstItemIndex(int index) {
    // Takes effect on the next paint, since this setter does not call redraw.
    firstItemIndex = index;
  }

  public List<CustomTableColumn> getColumns() {
    return columns;
  }

  public int getColumnsCount() {
    return columns.size();
  }

  public CustomTableColumn getColumn(int index) {
    return columns.get(index);
  }

  public List<CustomTableItem> getItems() {
    return items;
  }

  public int getItemsCount() {
    return items.size();
  }

  public boolean isMultiSelect() {
    return isMultiSelect;
  }

  /**
   * Modifies the multi-selection flag
   * 
   * @param multi
   *          true to enable multi-selection, false otherwise
   */
  public void setMultiSelect(boolean multi) {
    // Leaves the current selection as it is and only affects later clicks.
    isMultiSelect = multi;
  }
}
