/*
 * Lays out a two-dimensional array of cell descriptors as rows and columns on a canvas, paints the
 * visible part through a replaceable cell renderer, and lets the user select cells with the mouse
 * or arrow keys and resize rows and columns by dragging near their edges. Row heights and column
 * widths are the stored sizes; every size change recomputes the cumulative offsets, then the
 * scroll bars, then redraws. Painting and hit testing move between widget and content coordinates
 * by subtracting or adding the selections of the visible scroll bars. setCellInfos must run before
 * any sizing call, and it resets sizes, selection and scroll position. Clicks, double clicks and
 * selection changes are reported to grid listeners, and selection changes also go to SWT selection
 * listeners.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A scrollable grid of cells with resizable rows and columns.
 */
public class Grid extends AbstractCanvas {
    
    private boolean isBorderVisible = false;
    /**
     * Paints every non-null cell and measures cells when packing; whichever renderer is set when
     * the widget is disposed gets disposed.
     */
    private ICellRenderer cellRenderer = new DefaultCellRenderer();
    /**
     * Indexed [row][column]; null means the grid has no content, and painting, hit testing and
     * mouse handling all check it first.
     */
    private CellInfo[][] cellInfos = null;
    
    private boolean isResizeAllowedForRows = true;
    private boolean isResizeAllowedForColumns = true;
    
    private boolean isHorizontalGridLinesVisible = true;
    private boolean isVerticalGridLinesVisible = true;
    
    /**
     * Colors are kept as RGB values; each paint method creates a Color from them and disposes it
     * when it finishes.
     */
    private RGB verticalLinesColor = scheme.primaryArea3;
    private RGB horizontalLinesColor = scheme.primaryArea3;
    private RGB borderColor =  scheme.primaryArea3;
    
    /**
     * Both counts come from cellInfos in setCellInfos; columnWidths and rowHeights hold one pixel
     * size per column or row.
     */
    private int rowCount = 0;
    private int columnCount = 0;
    private int[] columnWidths = null;
    private int[] rowHeights = null;    
    
    /**
     * Entry i is the sum of the sizes before index i, in unscrolled content coordinates; widths
     * {90, 50, 70} give column offsets {0, 90, 140}.
     */
    private int[] columnOffsets = null;
    private int[] rowOffsets = null;    
    
    /**
     * Applied to every row and column by setCellInfos; both values are set in the constructor.
     */
    private int defaultCellWidth = 0;
    private int defaultCellHeight = 0;
    
    /**
     * Drag state for a column resize, where -1 means no drag; the width and mouse x are captured
     * at mouse down, so each move computes the width from the drag start rather than adding up
     * small steps.
     */
    private int resizedColumnIndex = -1;
    private int resizedColumnOriginalWidth = 0;
    private int resizedColumnOriginalLocation = 0;
    
    /**
     * The same drag state for a row resize, using mouse y and the row height.
     */
    private int resizedRowIndex = -1;
    private int resizedRowOriginalHeight = 0;
    private int resizedRowOriginalLocation = 0;
    
    private ScrollBar verticalScrollBar = null;
    private ScrollBar horizontalScrollBar = null;
    
    /**
     * x is the column and y is the row; null means nothing is selected.
     */
    private Point selectedCell = null;
    /**
     * The add methods keep each listener at most once, judged by contains.
     */
    private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
    private List<IGridListener> gridListeners = new ArrayList<IGridListener>();
    
    public Grid(Composite parent, int style) {
        // Scroll bars and double buffering are added whatever style the caller passes.
        super(parent, style | SWT.H_SCROLL | SWT.V_SCROLL | SWT.DOUBLE_BUFFERED);
        
        // Both bars are held before either is hidden: hiding one resizes the grid, and the resize
        // updates both.
        horizontalScrollBar = getHorizontalBar();
        verticalScrollBar = getVerticalBar();
        horizontalScrollBar.setVisible(false);
        // Scrolling only needs a repaint, because every coordinate conversion reads the bar
        // selection at paint time.
        horizontalScrollBar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                redraw();
            }
        });
        
        verticalScrollBar.setVisible(false);
        verticalScrollBar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                redraw();
            }
        });
        
        setForeground(Colors.Black);
        
        // The default row height is the text height of "AAA" plus 7 pixels of padding, measured
        // with a temporary GC that is disposed right after; the default column width is a fixed 90
        // pixels.
        GC gc = new GC(this);
        defaultCellHeight = gc.textExtent("AAA").y + 7;
        defaultCellWidth = 90;
        gc.dispose();
        
        // Drops the cell data and size arrays on disposal, so methods that test cellInfos for null
        // treat the grid as empty from then on.
        addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				cellInfos = null;
				columnWidths = null;
				rowHeights = null;
				columnOffsets = null;
                rowOffsets = null;
			}
		});
    }
    
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Always asks for 400 by 300 whatever the hints or content; content larger than the area
        // is reached through the scroll bars.
        return new Point(400, 300);
    }
    
    @Override
    protected void onMouseDown(Event e) {
        if (cellInfos == null || columnCount == 0) {
            return;
        }
        
        // Column edges are tested before row edges, so a point near both starts a column resize;
        // the drag start x and the current width are stored for onMouseMove.
        if (isResizeAllowedForColumns) {
            int colIndex = getResizedColumnIndexAtLocation(e.x, e.y);
            if (colIndex != -1) {
                resizedColumnIndex = colIndex;
                resizedColumnOriginalLocation = e.x;
                resizedColumnOriginalWidth = columnWidths[colIndex];
                return;
            }
        }
        
        if (isResizeAllowedForRows) {
            int rowIndex = getResizedRowIndexAtLocation(e.x, e.y);
            if (rowIndex != -1) {
                resizedRowIndex = rowIndex;
                resizedRowOriginalLocation = e.y;
                resizedRowOriginalHeight = rowHeights[rowIndex];
                return;
            }
        }
        
        // In other case, it is a cell click
        Point cellPoint = getCellLocation(e.x, e.y);
        // Any hit cell is reported as clicked, with the row first, but only a non-null selectable
        // cell becomes selected and fires a selection change. A click outside the content clears
        // the selection without a redraw or an event.
        if (cellPoint.x != -1 && cellPoint.y != -1) {
            fireGridCellClicked(cellPoint.y, cellPoint.x);
            if (cellInfos[cellPoint.y][cellPoint.x] != null && cellInfos[cellPoint.y][cellPoint.x].isSelectable()) {
                selectedCell = cellPoint;
                redraw();
                fireGridSelectionChanged(e, cellPoint.y, cellPoint.x);
            }
        } else {
            selectedCell = null;
        }
    }
    
    @Override
    protected void onMouseUp(Event e) {
        // Releasing the button ends any drag in progress; no event is fired.
        resizedColumnIndex = -1;
        resizedRowIndex = -1;  
    }
    
    @Override
    protected void onMouseMove(Event e) {
        if (cellInfos == null || columnCount == 0) {
            return;
        }
        
        // Example: mouse down at x=200 on a column 90 wide, then a move to x=230 gives width 120;
        // a move to x=100 gives 90-100=-10, which is clamped to 1.
        if (isResizeAllowedForColumns && resizedColumnIndex != -1) {
            int deltaX = e.x - resizedColumnOriginalLocation;
            int newWidth = Math.max(resizedColumnOriginalWidth + deltaX, 1);
            setColumnWidth(resizedColumnIndex, newWidth);
            return;
        }
        
        if (isResizeAllowedForRows && resizedRowIndex != -1) {
            int deltaY = e.y - resizedRowOriginalLocation;
            int newHeight = Math.max(resizedRowOriginalHeight + deltaY, 1);
            setRowHeight(resizedRowIndex, newHeight);
            return;
        }
        
        // With no drag in progress, movement only updates the cursor; a column edge wins over a
        // row edge when both are in range.
        if (isResizeAllowedForColumns || isResizeAllowedForRows) {
            int colIndex = getResizedColumnIndexAtLocation(e.x, e.y);
            int rowIndex = getResizedRowIndexAtLocation(e.x, e.y);
            if (isResizeAllowedForColumns && colIndex != -1) {
                setCursor(getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE));
            } else if (isResizeAllowedForRows && rowIndex != -1) {
                setCursor(getDisplay().getSystemCursor(SWT.CURSOR_SIZENS));
            } else {
                setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
            }
        } 
    }
    
    @Override
    protected void onMouseDoubleClick(Event e) {
        if (cellInfos == null || columnCount == 0) {
            return;
        }
        
        // Double-clicking a column edge packs that column to its widest cell, and a row edge packs
        // that row; anywhere else on a cell fires a double-click event.
        if (isResizeAllowedForColumns) {
            int colIndex = getResizedColumnIndexAtLocation(e.x, e.y);
            if (colIndex != -1) {
                packColumn(colIndex);
                return;
            }
        }
        
        if (isResizeAllowedForRows) {
            int rowIndex = getResizedRowIndexAtLocation(e.x, e.y);
            if (rowIndex != -1) {
                packRow(rowIndex);
                return;
            }
        }
        
        // In other case, it is a cell click
        Point cellPoint = getCellLocation(e.x, e.y);
        if (cellPoint.x != -1 && cellPoint.y != -1) {
            fireGridCellDoubleClicked(cellPoint.y, cellPoint.x);
        }
    }

    @Override
    protected void onKeyDown(Event e) {
        // Any key, arrow or not, starts the selection at (0,0) when there is none, without a
        // redraw or event; a first Down arrow therefore lands on row 1.
        if (selectedCell == null) {
            selectedCell = new Point(0,0);
        } 
        
        // Arrow keys keep the selection inside 0..rowCount-1 and 0..columnCount-1. They redraw and
        // fire selection events but do not scroll to the selected cell.
        if (e.keyCode == SWT.ARROW_UP) {
            if (selectedCell.y > 0) {
                selectedCell.y--;
                redraw();
                fireGridSelectionChanged(e, selectedCell.y, selectedCell.x);
            }
        } else if (e.keyCode == SWT.ARROW_DOWN) {
            if (selectedCell.y < rowCount - 1) {
                selectedCell.y++;
                redraw();
                fireGridSelectionChanged(e, selectedCell.y, selectedCell.x);
            }
        } else if (e.keyCode == SWT.ARROW_LEFT) {
            if (selectedCell.x > 0) {
                selectedCell.x--;
                redraw();
                fireGridSelectionChanged(e, selectedCell.y, selectedCell.x);
            } 
        } else if (e.keyCode == SWT.ARROW_RIGHT) {
            if (selectedCell.x < columnCount - 1) {
                selectedCell.x++;
                redraw();
                fireGridSelectionChanged(e, selectedCell.y, selectedCell.x);
            }
        }
    }
    
    @Override
    protected void onTraverse(Event e) {
        // Allows Tab and Shift+Tab to move focus out of the grid; other traversal kinds are left
        // as the event delivered them.
        if (e.detail == SWT.TRAVERSE_NONE || e.detail == SWT.TRAVERSE_TAB_NEXT
                 || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
            e.doit = true;
        }
    }
    
    @Override
    protected void onResize(Event e) {
        // Scroll bar visibility depends on the client area compared with the content size, so it
        // is recomputed on every resize.
        updateScrollBars();      
    }
    
    @Override
    protected void onPaint(Event e) {
        GC gc = e.gc;
        // Cells are painted first and grid lines over them; the border is drawn last and appears
        // even when there is no content.
        if (cellInfos != null && columnCount > 0) {
            paintTableCells(gc);
            if (isHorizontalGridLinesVisible) {
                paintTableHorizontalLines(gc);
            }
            if (isVerticalGridLinesVisible) {
                paintTableVerticalLines(gc);
            }
        }
        
        if (isBorderVisible) {
            paintTableBorders(gc);
        }
    }

    @Override
    protected void onDispose() {
        if (cellRenderer != null) {
            cellRenderer.dispose();
        }
    }
    
    // ============================================
    // Painting
    // ============================================

    protected void paintTableCells(GC gc) {
        // getCellLocation(0, 0) gives the cell under the top-left corner of the scrolled view, so
        // painting starts at the first visible row and column and stops at the first one that
        // begins past the client area. Example: with rows 20 high and a vertical scroll of 50, the
        // start row is 2, since 40 <= 50 < 60. If the corner lies outside the content in either
        // direction nothing is painted.
        Rectangle bounds = getClientArea();
        Point startPoint = getCellLocation(0, 0);
        int startCol = startPoint.x;
        int startRow = startPoint.y;
        
        if (startPoint.x == -1 || startPoint.y == -1) {
            return;
        }
        
        for (int row = startRow; row < rowHeights.length; row++) {
            if (getRowRect(row).y > bounds.height) { 
                break;
            }
            
            for (int col = startCol; col < columnWidths.length; col++) {
                Rectangle cellRect = getCellRect(col, row);
                if (cellRect.x > bounds.width) {
                    break;
                }
                
                CellInfo cellInfo = cellInfos[row][col];
                if (cellInfo != null) {
                    // Foreground and font are set again for each cell, so every paintCell call
                    // starts from the widget's values whatever the previous call left in the GC.
                    gc.setForeground(getForeground());
                    gc.setFont(getFont());
                    // The last argument tells the renderer whether this cell is the selected one.
                    cellRenderer.paintCell(gc, cellRect, cellInfo, selectedCell != null && selectedCell.x == col && selectedCell.y == row);
                }
            }
        }
    }
    
    protected void paintTableHorizontalLines(GC gc) {
        Rectangle bounds = getClientArea();
        Color linesColor = new Color(getDisplay(), horizontalLinesColor);
        gc.setForeground(linesColor);
        int startRow = getCellLocation(0, 0).y;
        for (int lineIndex = startRow; lineIndex < rowCount; lineIndex++) {
            Rectangle rect = getRowRect(lineIndex);
            if (rect.y > bounds.height) {
                break;
            }
            // Each line runs along the last pixel row inside its row, with the width cut to the
            // smaller of the content width and the client width.
            gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
        }
        linesColor.dispose();
    }
    
    protected void paintTableVerticalLines(GC gc) {
        Rectangle bounds = getClientArea();
        Color linesColor = new Color(getDisplay(), verticalLinesColor);
        gc.setForeground(linesColor);
        int startColumn = getCellLocation(0, 0).x;
        for (int lineIndex = startColumn; lineIndex < columnCount; lineIndex++) {
            Rectangle rect = getColumnRect(lineIndex);
            if (rect.x > bounds.width) {
                break;
            }
            // Each line runs along the last pixel column inside its column, with the height cut to
            // the smaller of the content height and the client height.
            gc.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
        }
        linesColor.dispose();
    }
    
    protected void paintTableBorders(GC gc) {
        // The border follows the edges of the client area, not the edges of the content.
        Rectangle bounds = getClientArea();
        Color linesColor = new Color(getDisplay(), borderColor);
        gc.setForeground(linesColor);
        
        // Left
        gc.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height - 1);
        
        // Right
        gc.drawLine(bounds.x + bounds.width - 1, bounds.y, bounds.x + bounds.width - 1, 
                        bounds.y + bounds.height - 1);
        
        // Top
        gc.drawLine(bounds.x, bounds.y, bounds.x + bounds.width - 1, bounds.y);
        
        // Bottom
        gc.drawLine(bounds.x, bounds.y + bounds.height - 1, bounds.x + bounds.width - 1, 
                        bounds.y + bounds.height - 1);
        linesColor.dispose();
    }
    
    // ============================================
    // Util
    // ============================================
    
    protected Point getPreferredSize() {
        // The content size is the end of the last column and the end of the last row; widths {90,
        // 50, 70} give 140+70=210. An empty grid reports 1 by 1.
        if (cellInfos != null && columnCount > 0) {
            return new Point(columnOffsets[columnCount - 1] + columnWidths[columnCount - 1],
                            rowOffsets[rowCount - 1] + rowHeights[rowCount - 1]);
        }
        
        return new Point(1, 1);
    }
    
    protected void updateScrollBars() {
        Rectangle clientArea = getClientArea();
        Point computedSize = getPreferredSize();
        
        // A bar is shown only when the content is larger than the client area along its axis. The
        // current selection is kept, the range runs from 0 to the content size, the thumb is the
        // client size, the increment is 10 and the page is a fifteenth of the client size.
        // Example: client width 300 and content 500 give thumb 300 and page 20.
        if (clientArea.width < computedSize.x) {
            int hSelection = horizontalScrollBar.getSelection();
            horizontalScrollBar.setValues(hSelection, 0, computedSize.x, clientArea.width, 10, clientArea.width / 15);
            horizontalScrollBar.setVisible(true);
        } else {
            horizontalScrollBar.setVisible(false);
        }
        
        if (clientArea.height < computedSize.y) {
            int vSelection = verticalScrollBar.getSelection();
            verticalScrollBar.setValues(vSelection, 0, computedSize.y, clientArea.height, 10, clientArea.height / 15);
            verticalScrollBar.setVisible(true);
        } else {
            verticalScrollBar.setVisible(false);
        }
    }
    
    /**
     * Rebuilds the whole array from rowHeights; it must follow every change to rowHeights or
     * rowCount, because hit testing, painting and getPreferredSize all read the offsets.
     */
    protected void updateRowOffsets() {
        rowOffsets = new int[rowCount];
        int offset = 0;
        for (int index = 0; index < rowCount; index++) {
            rowOffsets[index] = offset;
            offset += rowHeights[index];
        }
    }
    
    protected void updateColumnOffsets() {
        columnOffsets = new int[columnCount];
        int offset = 0;
        for (int index = 0; index < columnCount; index++) {
            columnOffsets[index] = offset;
            offset += columnWidths[index];
        }
    }
    
    /**
     * A hidden bar contributes 0, so a selection left on a bar that was later hidden does not
     * shift the view.
     */
    protected Point getScrollOffset() {
        return new Point(horizontalScrollBar.getVisible() ? horizontalScrollBar.getSelection() : 0,
                    verticalScrollBar.getVisible() ? verticalScrollBar.getSelection() : 0);
    }

    /**
     * Adds the scroll offset to turn a widget point into content coordinates, then searches rows
     * and columns separately in a linear scan. The result holds the column in x and the row in y,
     * with -1 on any axis that falls outside the content. Example: widths {90, 50}, no scroll,
     * x=100 gives column 1, since 90 <= 100 < 140.
     */
    protected Point getCellLocation(int x, int y) {
        if (cellInfos == null) {
            return new Point(-1, -1);
        }
        
        Point result = new Point(-1, -1);
        Point scrollOffset = getScrollOffset();
        scrollOffset.x += x;
        scrollOffset.y += y;
        
        for (int index = 0; index < rowCount; index++) {
            if (scrollOffset.y >= rowOffsets[index] 
                    && scrollOffset.y < rowOffsets[index] + rowHeights[index]) {
                result.y = index;
                break;
            }
        }
        
        for (int index = 0; index < columnCount; index++) {
            if (scrollOffset.x >= columnOffsets[index] 
                    && scrollOffset.x < columnOffsets[index] + columnWidths[index]) {
                result.x = index;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Gives the cell's rectangle in unscrolled content coordinates.
     */
    protected Rectangle getCellAbsoluteRect(int columnIndex, int rowIndex) {
        int x = columnOffsets[columnIndex];
        int width = columnWidths[columnIndex];
        int y = rowOffsets[rowIndex];
        int height = rowHeights[rowIndex];
        
        return new Rectangle(x, y, width, height);
    }

    /**
     * Subtracts the scroll offset to get widget coordinates; a cell partly scrolled out of view
     * has a negative x or y.
     */
    protected Rectangle getCellRect(int columnIndex, int rowIndex) {
        Rectangle result = getCellAbsoluteRect(columnIndex, rowIndex);
        Point scrollOffset = getScrollOffset();
        
        result.x -= scrollOffset.x;
        result.y -= scrollOffset.y;
        
        return result;
    }
    
    /**
     * The rectangle starts at the top of the client area whatever the vertical scroll, and its
     * height is the smaller of the content height and the client height, so vertical lines stop at
     * the last row.
     */
    protected Rectangle getColumnRect(int columnIndex) {
        Rectangle clientArea = getClientArea();
        
        int x = columnOffsets[columnIndex] 
                - (horizontalScrollBar.getVisible() ? horizontalScrollBar.getSelection() : 0);
        int width = columnWidths[columnIndex];
        
        return new Rectangle(x, clientArea.y, width, 
                Math.min(rowOffsets[rowCount - 1] + rowHeights[rowCount - 1], clientArea.height));
    }
    
    /**
     * The row counterpart: it starts at the left of the client area, and its width is the smaller
     * of the content width and the client width.
     */
    protected Rectangle getRowRect(int rowIndex) {
        Rectangle clientArea = getClientArea();
        
        int y = rowOffsets[rowIndex] 
                - (verticalScrollBar.getVisible() ? verticalScrollBar.getSelection() : 0);
        int height = rowHeights[rowIndex];
        
        return new Rectangle(clientArea.x, y, 
                Math.min(columnOffsets[columnCount - 1] + columnWidths[columnCount - 1], clientArea.width), height);
    }
    
    /**
     * A point within 4 pixels either side of a column's right edge, in content coordinates, counts
     * as that column's resize handle. Example: with no scroll, a column ending at 90 matches x
     * from 86 to 94. The search starts at the first visible column and returns the first match. A
     * y below the content bottom, or a view corner outside the content, gives -1.
     */
    protected int getResizedColumnIndexAtLocation(int x, int y) {
        if (cellInfos == null) {
            return -1;
        }
        
        if (y > rowOffsets[rowCount - 1] + rowHeights[rowCount - 1]) {
            return -1;
        }
        
        Point scrollOffset = getScrollOffset();
        
        Point cellPoint = getCellLocation(0, 0);
        if (cellPoint.x != -1 && cellPoint.y != -1) {
            int resizeX = x + scrollOffset.x;
            for (int columnIndex = cellPoint.x; columnIndex < columnCount; columnIndex++) {
                int columnEnd = columnOffsets[columnIndex] + columnWidths[columnIndex];
                if (resizeX >= columnEnd - 4 && resizeX <= columnEnd + 4) {
                    return columnIndex;
                }
            }
        } else {
            return -1;
        }
        
        return -1;
    }
    
    /**
     * The row counterpart: it matches within 4 pixels of a row's bottom edge and gives -1 for an x
     * to the right of the last column.
     */
    protected int getResizedRowIndexAtLocation(int x, int y) {
        if (cellInfos == null || columnOffsets == null || columnCount == 0) {
            return -1;
        }
        
        if (x > columnOffsets[columnCount - 1] + columnWidths[columnCount - 1]) {
            return -1;
        }
        
        Point scrollOffset = getScrollOffset();
        
        Point cellPoint = getCellLocation(0, 0);
        if (cellPoint.x != -1 && cellPoint.y != -1) {
            int resizeY = y + scrollOffset.y;
            for (int rowIndex = cellPoint.y; rowIndex < rowCount; rowIndex++) {
                int rowEnd = rowOffsets[rowIndex] + rowHeights[rowIndex];
                if (resizeY >= rowEnd - 4 && resizeY <= rowEnd + 4) {
                    return rowIndex;
                }
            }
        } else {
            return -1;
        }
        
        return -1;
    }
    
    // ============================================
    // Listeners
    // ============================================
    
    public void addSelectionListener(SelectionListener listener) {
        // contains uses equals, so a listener equal to one already registered is not added a
        // second time.
        if (!selectionListeners.contains(listener)) {
            selectionListeners.add(listener);
        }
    }
    
    public void removeSelectionListener(SelectionListener listener) {
        if (selectionListeners.contains(listener)) {
            selectionListeners.remove(listener);
        }
    }
    
    public void addGridListener(IGridListener listener) {
        if (!gridListeners.contains(listener)) {
            gridListeners.add(listener);
        }
    }

    public void removeGridListener(IGridListener listener) {
        if (gridListeners.contains(listener)) {
            gridListeners.remove(listener);
        }
    }
    
    protected void fireGridCellClicked(int row, int column) {
        // Each fire method iterates over an array copy, so a listener may add or remove listeners
        // during notification without disturbing the loop.
        for (IGridListener listener : gridListeners.toArray(new IGridListener[gridListeners.size()])) {
            listener.cellClicked(row, column);
        }
    }
    
    protected void fireGridCellDoubleClicked(int row, int column) {
        for (IGridListener listener : gridListeners.toArray(new IGridListener[gridListeners.size()])) {
            listener.cellDoubleClicked(row, column);
        }
    }
    
    /**
     * Selection changes call selectionChanged on grid listeners; the click itself was already
     * reported by onMouseDown.
     */
    protected void fireGridSelectionChanged(Event e, int row, int column) {
        // Grid listeners are notified before selection listeners; the SelectionEvent is built from
        // the mouse or key event that caused the change.
        for (IGridListener listener : gridListeners.toArray(new IGridListener[gridListeners.size()])) {
            listener.selectionChanged(row, column);
        }
        
        SelectionEvent selectionEvent = new SelectionEvent(e);
        
        for (SelectionListener listener : selectionListeners.toArray(new SelectionListener[selectionListeners.size()])) {
            listener.widgetSelected(selectionEvent);
        }
    }
    
    // ============================================
    // Accessors and mutators
    // ============================================
    
    public Point getSelectedCell() {
        // Returns the stored Point itself, and arrow keys change its fields in place, so a caller
        // holding it sees later moves.
        return selectedCell;
    }

    /**
     * Stores the given Point without checking it against the grid bounds and fires no selection
     * event; arrow keys later change this same instance.
     */
    public void setSelectedCell(Point selectedCell) {
        this.selectedCell = selectedCell;
        redraw();
    }

    public boolean isBorderVisible() {
        return isBorderVisible;
    }

    public ICellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public RGB getVerticalLinesColor() {
        return verticalLinesColor;
    }

    public RGB getHorizontalLinesColor() {
        return horizontalLinesColor;
    }
    
    public RGB getBorderColor() {
        return borderColor;
    }

    public void setBorderVisible(boolean isBorderVisible) {
        this.isBorderVisible = isBorderVisible;
        redraw();
    }

    /**
     * The next paint uses the new renderer.
     */
    public void setCellRenderer(ICellRenderer caCellRenderer) {
        this.cellRenderer = caCellRenderer;
        redraw();
    }

    public void setVerticalLinesColor(RGB rgbVerticalLines) {
        this.verticalLinesColor = rgbVerticalLines;
        redraw();
    }

    public void setHorizontalLinesColor(RGB rgbHorizontalLines) {
        this.horizontalLinesColor = rgbHorizontalLines;
        redraw();
    }

    public void setBorderColor(RGB rgbBorderColor) {
        this.borderColor = rgbBorderColor;
        redraw();
    }
    
    /**
     * Returns -1 when there is no data; the index is not checked, so an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getColumnWidth(int columnIndex) {
        if (columnWidths != null) {
            return this.columnWidths[columnIndex];
        }
        
        return -1;
    }
    
    public int getColumnOffset(int columnIndex) {
        if (columnOffsets != null) {
            return this.columnOffsets[columnIndex];
        }
        
        return -1;
    }

    public int getRowHeight(int rowIndex) {
        if (rowHeights != null) {
            return this.rowHeights[rowIndex];
        }
        
        return -1;
    }
    
    public int getRowOffset(int rowIndex) {
        if (rowOffsets != null) {
            return this.rowOffsets[rowIndex];
        }
        
        return -1;
    }
    
    public int getColumnCount() {
        return columnCount;
    }
    
    public int getRowCount() {
        return rowCount;
    }
    
    public boolean isResizeAllowedForRows() {
        return isResizeAllowedForRows;
    }

    public boolean isResizeAllowedForColumns() {
        return isResizeAllowedForColumns;
    }

    public boolean isHorizontalGridLinesVisible() {
        return isHorizontalGridLinesVisible;
    }

    public boolean isVerticalGridLinesVisible() {
        return isVerticalGridLinesVisible;
    }
    
    public CellInfo[][] getCellInfos() {
        return cellInfos;
    }
    
    public CellInfo getCellInfo(int row, int column) {
        if (cellInfos != null) {
            return cellInfos[row][column];
        }
        
        return null;
    }

    /**
     * Every size goes back to the default, which drops earlier resizes and packs; selection is
     * cleared and both bars go back to 0 before being recomputed.
     */
    public void setCellInfos(CellInfo[][] cellInfos) {
        this.cellInfos = cellInfos;
        
        if (cellInfos != null) {
            rowCount = cellInfos.length;
            // The column count comes from row 0, so the array needs at least one row and every row
            // is read as if it were that long.
            columnCount = cellInfos[0].length;
            
            rowHeights = new int[rowCount];
            for (int i = 0; i < rowHeights.length; i++) {
                rowHeights[i] = defaultCellHeight;
            }             
            updateRowOffsets();
            
            columnWidths = new int[columnCount];
            for (int i = 0; i < columnWidths.length; i++) {
                columnWidths[i] = defaultCellWidth;
            }
            updateColumnOffsets();
        } else {
            rowCount = 0;
            columnCount = 0;
            rowHeights = null;
            columnWidths = null;
        }
        
        selectedCell = null;
        horizontalScrollBar.setSelection(0);
        verticalScrollBar.setSelection(0);
        updateScrollBars();
        redraw();
    }
    
    /**
     * Width is not bounded below here, although mouse drags clamp it to 1. Offsets must be rebuilt
     * before the scroll bars, because getPreferredSize reads them.
     */
    public void setColumnWidth(int columnIndex, int width) {
        if (cellInfos == null) {
            throw new IllegalArgumentException("You must call setCellInfos before calling setColumnWidth");
        }
        
        if (columnIndex < 0 || columnIndex >= columnCount) {
            throw new IndexOutOfBoundsException("columnIndex is out of bounds");
        }
        
        columnWidths[columnIndex] = width;
        updateColumnOffsets();
        updateScrollBars();
        redraw();
    }
    
    /**
     * Mirrors setColumnWidth along the vertical axis, rebuilding row offsets and then the scroll
     * bars in the same order.
     */
    public void setRowHeight(int rowIndex, int height) {
        if (cellInfos == null) {
            throw new IllegalArgumentException("You must call setCellInfos before calling setRowHeight");
        }
        
        if (rowIndex < 0 || rowIndex >= rowCount) {
            throw new IndexOutOfBoundsException("columnIndex is out of bounds");
        }
        
        rowHeights[rowIndex] = height;
        updateRowOffsets();
        updateScrollBars();
        redraw();
    }

    /**
     * The width is the largest renderer width among the column's non-null cells, and a column of
     * only null cells gets 0. Without data rowCount is 0, so the loop is skipped and
     * setColumnWidth throws.
     */
    public void packColumn(int columnIndex) {
        int width = 0;
        GC gc = new GC(this);
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            CellInfo cellInfo = cellInfos[rowIndex][columnIndex];
            if (cellInfo != null) {
                width = Math.max(width, cellRenderer.computeCellSize(gc, cellInfo).x);
            }
        }
        gc.dispose();
        
        setColumnWidth(columnIndex, width);
    }
    
    /**
     * Writes every width directly and then rebuilds offsets, scroll bars and paint once, using one
     * GC for all measuring, instead of calling setColumnWidth per column.
     */
    public void packAllColumns() {
        GC gc = new GC(this);
        for (int colIndex = 0; colIndex < columnCount; colIndex++) {
            int columnWidth = 0;
            
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                CellInfo cellInfo = cellInfos[rowIndex][colIndex];
                if (cellInfo != null) {
                    columnWidth = Math.max(columnWidth, cellRenderer.computeCellSize(gc, cellInfo).x);
                }
            }
            
            columnWidths[colIndex] = columnWidth;
        }
        gc.dispose();
        
        updateColumnOffsets();
        updateScrollBars();
        redraw();
    }
    
    /**
     * The height is the largest renderer height among the row's non-null cells; a row of only null
     * cells gets 0.
     */
    public void packRow(int rowIndex) {
        int height = 0;
        GC gc = new GC(this);
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            CellInfo cellInfo = cellInfos[rowIndex][columnIndex];
            if (cellInfo != null) {
                height = Math.max(height, cellRenderer.computeCellSize(gc, cellInfo).y);
            }
        }
        gc.dispose();
        
        setRowHeight(rowIndex, height);
    }

    /**
     * Writes every height directly and updates once, like packAllColumns.
     */
    public void packAllRows() {
        GC gc = new GC(this);
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            int rowHeight = 0;
            
            for (int colIndex = 0; colIndex < columnCount; colIndex++) {
                CellInfo cellInfo = cellInfos[rowIndex][colIndex];
                if (cellInfo != null) {
                    rowHeight = Math.max(rowHeight, cellRenderer.computeCellSize(gc, cellInfo).y);
                }
            }
            
            rowHeights[rowIndex] = rowHeight;
        }
        gc.dispose();
        
        updateRowOffsets();
        updateScrollBars();
        redraw();
    }
    
    public void setHorizontalGridLinesVisible(boolean isHorizontalGridLinesVisible) {
        this.isHorizontalGridLinesVisible = isHorizontalGridLinesVisible;
        redraw();
    }
    
    public void setVerticalGridLinesVisible(boolean isVerticalGridLinesVisible) {
        this.isVerticalGridLinesVisible = isVerticalGridLinesVisible;
        redraw();
    }
    
    /**
     * Takes effect on the next mouse event and needs no redraw; turning it off mid-drag stops
     * onMouseMove from applying further resizing.
     */
    public void setResizeAllowedForRows(boolean isResizeAllowedForRows) {
        this.isResizeAllowedForRows = isResizeAllowedForRows;
    }

    public void setResizeAllowedForColumns(boolean isResizeAllowedForColumns) {
        this.isResizeAllowedForColumns = isResizeAllowedForColumns;
    }
}
