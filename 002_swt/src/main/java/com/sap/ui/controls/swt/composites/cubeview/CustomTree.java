/*
 * Draws a tree-table on a canvas: items placed in tree columns form a hierarchy laid out as a
 * row-by-column grid, and extra property columns show each row's CellInfo properties. getRows
 * builds that grid once through getMatrixRowCount and fillMatrix and caches it, and painting, hit
 * testing and keyboard navigation all read the cached grid until invalidateCache clears it. Mouse
 * presses are routed in a fixed priority: a header column edge starts a resize drag, a header cell
 * fires that column's selection, an expand button toggles its item and fires tree listeners, and
 * anything else selects a row and fires selection listeners. The plus and minus images are static,
 * shared by all instances and reference-counted between the constructor and onDispose.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.composites.cubeview.CustomTreeItem.ItemState;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * Columns live in two lists, and getColumns joins them with tree columns first, so every combined
 * column index used in painting and hit testing follows that order.
 */
public class CustomTree extends AbstractCanvas {
	
	/*
	 * Data
	 */
	private List<CustomTreeItem> items = new ArrayList<CustomTreeItem>();

	/**
	 * The grid built by getRows is exactly as wide as this list, and each item's getColumnIndex
	 * selects its cell within it.
	 */
	private List<CustomTreeColumn> treeColumns = new ArrayList<CustomTreeColumn>();
	/**
	 * These columns come after the tree columns and show the property CellInfo of the row's item
	 * in the last tree column.
	 */
	private List<CustomTreePropertyColumn> treePropertyColumns = new ArrayList<CustomTreePropertyColumn>();

	/*
	 * Renderers
	 */
	private ICellRenderer cellRenderer = new DefaultCellRenderer();
	/**
	 * The setters dispose the renderer they replace, and onDispose disposes the current ones.
	 */
	private IHeaderRenderer headerRenderer = new DefaultHeaderRenderer();

	/*
	 * Grid visibility
	 */
	private boolean isHeaderVisible = true;
	/**
	 * Each visibility flag has a setter that stores it and redraws.
	 */
	private boolean isBorderVisible = true;
	private boolean isVerticalLinesVisible = true;
	private boolean isHorizontalLinesVisible = true;

	/*
	 * Scrolling
	 */
	private int itemHeight = 20;
	/**
	 * Grid row drawn at the top of the items area; painting and getRowIndexAtLocation both add it
	 * to the visible row position.
	 */
	private int firstItemIndex = 0;
	/**
	 * A grid row index, not an item index; -1 means no row is selected.
	 */
	private int selectedRowIndex = -1;

	/*
	 * Cache
	 */
	private CustomTreeItem[][] itemsCache = null;

	/*
	 * Tree listener
	 */
	private List<CustomTreeListener> treeListeners = new ArrayList<CustomTreeListener>();

	/*
	 * Selection listener
	 */
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	/*
	 * Resize column information
	 */
	private AbstractColumn resizedColumn = null;
	
	/**
	 * Captured on mouse down so a drag sets the width to the original width plus the horizontal
	 * distance moved.
	 */
	private int resizedColumnOriginalWidth = 0;
	private int resizedColumnOriginalLocation = 0;

	/*
	 * Images
	 */
	private static Image imagePlus = null;
	/**
	 * Both images are static, so every tree shares one pair for as long as refCount stays above
	 * zero.
	 */
	private static Image imageMinus = null;
	
	/**
	 * The size of the plus image also positions the minus image and defines the expand-button hit
	 * area.
	 */
	private static Point imagePlusSize = null;
	/**
	 * Number of live trees; the constructor raises it and onDispose lowers it.
	 */
	private static int refCount = 0;

	/*
	 * Constants
	 */
	final static int INDENT = 12;
	/**
	 * INDENT is the pixel indent per depth level; OFFSET is the gap before and after the expand
	 * icon.
	 */
	final static int OFFSET = 3;
	
	public CustomTree(Composite parent, int style) {
		// Double buffering is always OR'ed into the caller's style.
		super(parent, style | SWT.DOUBLE_BUFFERED);

		setBackground(Colors.White);
		setForeground(Colors.Black);
		
		GC gc = new GC(parent);
		// Row height follows the parent's font: the text height of a sample string plus 2 pixels.
		this.itemHeight = gc.textExtent("AAA").y + 2;
		gc.dispose();
		
		/*
		 * Load images
		 */
		if (CustomTree.imagePlus == null) {
			// The images load only when none are held, using Display.getCurrent(), so construction
			// has to happen on the UI thread.
			CustomTree.imagePlus = new Image(Display.getCurrent(), CustomTree.class.getResourceAsStream("Plus.png"));
			CustomTree.imagePlusSize = new Point(CustomTree.imagePlus.getBounds().width, CustomTree.imagePlus.getBounds().height);
		}

		if (CustomTree.imageMinus == null) {
			CustomTree.imageMinus = new Image(Display.getCurrent(), CustomTree.class.getResourceAsStream("Minus.png"));
		}
		
		// Counting each instance lets onDispose free the shared images once the last tree is gone.
		CustomTree.refCount++;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Returns the hints unchanged, so a caller passing SWT.DEFAULT gets that value back as the
		// size.
		return new Point(wHint, hHint);
	}

	@Override
	protected void onMouseDown(Event event) {
		// A resize edge wins over every other target, so a press near a column boundary in the
		// header never selects that column.
		AbstractColumn resizedColumn = getResizedColumnAtLocation(event.x, event.y);
		
		if (resizedColumn != null && resizedColumn.isResizable()) {
			this.resizedColumn = resizedColumn;
			
			// The press position and current width become the baseline that onMouseMove adds the
			// drag distance to.
			this.resizedColumnOriginalLocation = event.x;
			this.resizedColumnOriginalWidth = resizedColumn.getWidth();
		} else {
			AbstractColumn column = getColumnAtLocation(event.x,event.y);
			
			if (column != null) {
				column.fireSelectionListener(event);
			} else {
				CustomTreeItem currentItem = getItemExpandButtonAtLocation(event.x, event.y);
				
				// Leaf items have no button, so a press on a leaf's icon area falls through to row
				// selection.
				if (currentItem != null && currentItem.getState() != ItemState.LEAF) {
					// fireTreeListeners reads the new expanded state to choose between the
					// expanded and collapsed callbacks.
					currentItem.setExpanded(!currentItem.isExpanded());
										
					fireTreeListeners(event, currentItem);
					
					redraw();
				} else {
					// Returns -1 below the last row or outside the items area, in which case
					// nothing is selected or fired.
					int selectedRowIndex = getRowIndexAtLocation(event.x, event.y);
					
					if (selectedRowIndex != -1) {
						setSelectionIndex(selectedRowIndex);
						
						fireSelectionListeners(event);
					}
				}
			}
		}
	}

	@Override
	protected void onMouseUp(Event event) {
		// Releasing any button ends a resize drag.
		resizedColumn = null;
	}

	@Override
	protected void onMouseDoubleClick(Event event) {
		AbstractColumn resizedColumn = getResizedColumnAtLocation(event.x, event.y);
		
		if (resizedColumn != null && resizedColumn.isResizable()) {
			// A double click on a resizable column edge hands the sizing to the column's own pack.
			resizedColumn.pack();
		}
	}

	@Override
	protected void onMouseMove(Event event) {
		if (resizedColumn != null) {
			int xDifference = event.x - resizedColumnOriginalLocation;
			
			// Width is never below 1: with an original width of 80 pressed at x=200, moving to 150
			// gives 30, and moving to 100 gives max(-20, 1) = 1.
			int newWidth = Math.max(resizedColumnOriginalWidth + xDifference, 1);
			
			resizedColumn.setWidth(newWidth);
		} else {
			AbstractColumn resizedColumn = getResizedColumnAtLocation(event.x, event.y);

			if (resizedColumn != null && resizedColumn.isResizable()) {
				// With no drag active, the cursor shows a sizing arrow over any resizable edge and
				// the normal arrow elsewhere.
				this.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE));
			} else {
				this.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
			}
		}
	}
	
	@Override
	protected void onKeyDown(Event event) {
		if (event.keyCode == SWT.ARROW_UP) {
			// The up arrow does nothing at row 0 or with no selection, while the down arrow from
			// -1 selects row 0.
			if (this.selectedRowIndex > 0) {
				setSelectionIndex(this.selectedRowIndex - 1);
				fireSelectionListeners(event);
			}
		} else if (event.keyCode == SWT.ARROW_DOWN) {
			// Keyboard moves stay within 0..rowCount-1 and, like mouse selection, fire the
			// selection listeners.
			if (this.selectedRowIndex < this.getRowCount() - 1) {
				setSelectionIndex(this.selectedRowIndex + 1);
				fireSelectionListeners(event);
			}
		}
	}

	@Override
	protected void onPaint(Event event) {
		// The order matters: separators are drawn over the cells and the border over everything
		// else.
		GC gc = event.gc;

		if (this.isHeaderVisible) {
			paintTreeHeader(gc);
		}
		
		paintTreeItems(gc, getItemsRect());
		
		if (this.isVerticalLinesVisible) {
			paintTreeColumnsSeparators(gc);
		}
		
		if (this.isBorderVisible) {
			paintTreeBorders(gc);
		}
	}

	@Override
	protected void onDispose() {
		// The last tree to go disposes the shared images and nulls them, so a later constructor
		// loads them again.
		CustomTree.refCount--;

		if (CustomTree.refCount == 0) {
			CustomTree.imageMinus.dispose();
			CustomTree.imagePlus.dispose();

			CustomTree.imageMinus = null;
			CustomTree.imagePlus = null;
		}

		// Renderers belong to the tree, including any supplied through the setters.
		if (this.cellRenderer != null) {
			this.cellRenderer.dispose();
		}

		if (this.headerRenderer != null) {
			this.headerRenderer.dispose();
		}
	}
	
	/*
	 * 
	 * Data API
	 * 
	 */
	void addItem(CustomTreeItem item) {
		// Only repaints; getRows keeps the old grid until invalidateCache has been called.
		this.items.add(item);
		
		redraw();
	}
	
	void removeItem(CustomTreeItem item) {
		this.items.remove(item);
		
		redraw();
	}
	
	void addColumn(AbstractColumn column) {
		// Columns are sorted by type into the two lists; any other AbstractColumn subclass is not
		// stored but still triggers a redraw.
		if (column instanceof CustomTreeColumn) {
			this.treeColumns.add((CustomTreeColumn) column);
		} else if (column instanceof CustomTreePropertyColumn) {
			this.treePropertyColumns.add((CustomTreePropertyColumn) column);
		}
		
		redraw();
	}
	
	void removeColumn(AbstractColumn column) {
		if (column instanceof CustomTreeColumn) {
			this.treeColumns.remove(column);
		} else if (column instanceof CustomTreePropertyColumn) {
			this.treePropertyColumns.remove(column);
		}
		
		redraw();
	}

	/*
	 * 
	 * Cache
	 * 
	 */
	void invalidateCache() {
		// The grid is rebuilt lazily, on the next getRows call.
		this.itemsCache = null;
	}
	
	/*
	 * 
	 * Helpers
	 * 
	 */
	
	/*
	 * Paint
	 */
	protected void paintTreeHeader(GC gc) {
		Rectangle headerRect = getHeaderRect();

		// One pixel shorter so the bottom pixel row stays free for the separator line drawn below.
		Rectangle headerBorderRect = new Rectangle(headerRect.x, headerRect.y, headerRect.width, headerRect.height - 1);
		
		gc.setBackground(this.scheme.primaryArea0Color);
		
		gc.fillRectangle(headerBorderRect);
		
		gc.setForeground(this.scheme.primaryArea3Color);
		
		gc.drawLine(headerRect.x, headerRect.y + headerRect.height - 1, headerRect.x + headerRect.width - 1, 
				headerRect.y + headerRect.height - 1);
		
		// After the loop xOffset sits at the right edge of the last column, where a vertical line
		// closes the header.
		List<AbstractColumn> columns = getColumns();
		
		if (columns.size() > 0) {
			int xOffset = headerRect.x;
			
			for (AbstractColumn column : columns) {
				// Each header cell is painted into the rectangle from getColumnRect rather than
				// from xOffset.
				this.headerRenderer.paintHeader(gc, getColumnRect(column), column.getCellInfo(), 1, 1, SWT.NONE);
				
				xOffset += column.getWidth();
			}
			
			gc.setForeground(this.scheme.primaryArea3Color);
			
			gc.drawLine(xOffset, headerRect.y, xOffset, headerRect.y + headerRect.height - 1);
		}
	}
	
	protected void paintTreeColumnsSeparators(GC gc) {
		// Separators go at each column's right edge; widths 100 and 60 starting at x=0 give lines
		// at 100 and 160.
		Rectangle itemsRect = getItemsRect();
		
		int xOffset = itemsRect.x;
		
		gc.setForeground(this.scheme.primaryArea3Color);
		
		for (AbstractColumn column : getColumns()) {
			xOffset += column.getWidth();
			
			gc.drawLine(xOffset, itemsRect.y, xOffset, itemsRect.y + itemsRect.height - 1);
		}
	}
	
	protected void paintTreeBorders(GC gc) {
		// Each edge is inset by one pixel on the far side so the lines stay inside the client
		// area.
		Rectangle clientRect = getClientArea();
		
		gc.setForeground(this.scheme.primaryArea3Color);
		
		gc.drawLine(clientRect.x, clientRect.y, clientRect.x, clientRect.y + clientRect.height - 1);
		gc.drawLine(clientRect.x + clientRect.width - 1, clientRect.y, clientRect.x + clientRect.width - 1, clientRect.y + clientRect.height - 1);
		
		gc.drawLine(clientRect.x, clientRect.y, clientRect.x + clientRect.width - 1, clientRect.y);
		gc.drawLine(clientRect.x, clientRect.y + clientRect.height - 1, clientRect.x + clientRect.width - 1, clientRect.y + clientRect.height - 1);
	}
	
	protected void paintTreeItems(GC gc, Rectangle itemsRect) {
		CustomTreeItem[][] items = getRows();
		
		// Visible rows plus one partial row, capped at the grid size; an area 95 high with
		// 20-pixel rows starting at row 3 gives min(length, 3 + 4 + 1) = 8.
		int lastItemIndex = Math.min(items.length, this.firstItemIndex + (itemsRect.height / this.itemHeight) + 1);
		
		List<AbstractColumn> columns = getColumns();
		
		// Painting runs column by column with clipping set to the column, so long cell content
		// cannot spill into the next column.
		for (int columnIndex = 0; columnIndex < columns.size(); columnIndex++) {
			Rectangle columnRect = getColumnRect(columns.get(columnIndex));
			
			gc.setClipping(new Rectangle(columnRect.x, itemsRect.y, columnRect.width, itemsRect.height));
			
			int yOffset = itemsRect.y;
			
			// Combined indices below the tree column count draw grid cells, and the rest draw
			// properties.
			if (columnIndex < this.treeColumns.size()) {
				for (int itemIndex = this.firstItemIndex; itemIndex < lastItemIndex; itemIndex++) {
					CustomTreeItem item = items[itemIndex][columnIndex];
					
					/*
					 * Render as selected
					 */
					boolean rowSelected = (itemIndex == this.selectedRowIndex);
					
					if (rowSelected) {
						gc.setBackground(this.scheme.groupArea1Color);
						gc.setForeground(this.scheme.selectedTextColor);
						
						/*
						 * Clear with selection color
						 */
						gc.fillRectangle(columnRect.x, yOffset, columnRect.width, this.itemHeight);
					} else {
						gc.setForeground(this.getForeground());
					}
					
					/*
					 * Render item
					 */
					if (item != null) {
						// Indent grows with depth: an item at depth 2 starts 2*12+3 = 27 pixels
						// into its column.
						int leftOffset = columnRect.x + (item.getDepth() * INDENT) + OFFSET;
						
						if (item.getState() == ItemState.COLLAPSED) {
							// The icon is centred vertically: with a row height of 20 and an icon
							// 9 high it sits (20-9)/2 = 5 pixels down.
							gc.drawImage(CustomTree.imagePlus, leftOffset, yOffset + (this.itemHeight - CustomTree.imagePlusSize.y) / 2);
							
							leftOffset += CustomTree.imagePlusSize.x + OFFSET;
						} else if (item.getState() == ItemState.EXPANDED) {
							// The minus image is positioned and spaced with the plus image's size.
							gc.drawImage(CustomTree.imageMinus, leftOffset, yOffset + (this.itemHeight - CustomTree.imagePlusSize.y) / 2);
							
							leftOffset += CustomTree.imagePlusSize.x + OFFSET;
						} else {
							// A leaf gets only an OFFSET gap where an expandable item gets the
							// icon width plus OFFSET.
							leftOffset += OFFSET;
						}
						
						// The cell extends to the column's right edge, and clipping trims anything
						// that goes beyond it.
						int width = columnRect.x + columnRect.width - leftOffset;
						
						this.cellRenderer.paintCell(gc, new Rectangle(leftOffset, yOffset, width, this.itemHeight), item.getCellInfo(), false);
						
						// Row separators go along the top edge of each row except the first and
						// the selected row, and only under a non-empty cell.
						if (itemIndex != 0 && !rowSelected) {
							gc.setForeground(this.scheme.primaryArea2Color);
							
							gc.drawLine(columnRect.x, yOffset, columnRect.x + columnRect.width, yOffset);
						}
					}
					
					yOffset += this.itemHeight;
				}
			} else {
				for (int itemIndex = this.firstItemIndex; itemIndex < lastItemIndex; itemIndex++) {
					boolean rowSelected = (itemIndex == this.selectedRowIndex);
					
					if (rowSelected) {
						gc.setBackground(this.scheme.groupArea1Color);
						gc.setForeground(this.scheme.selectedTextColor);
						
						/*
						 * Clear with selection color
						 */
						gc.fillRectangle(columnRect.x, yOffset, columnRect.width, this.itemHeight);
					} else {
						gc.setForeground(this.getForeground());
					}
					
					// Property values come from the item in the last tree column of the row; when
					// that cell is empty the property cells stay blank.
					CustomTreeItem item = items[itemIndex][this.treeColumns.size() - 1];
					
					if (item != null) {
						CellInfo[] properties = item.getProperties();
						
						if (properties != null) {
							// The k-th property column reads properties[k]; with two tree columns,
							// combined column 3 reads properties[1], and a shorter array leaves
							// the cell blank.
							if (columnIndex - this.treeColumns.size() < properties.length) {
								CellInfo cellInfo = properties[columnIndex - this.treeColumns.size()];
								
								if (cellInfo != null) {
									this.cellRenderer.paintCell(gc, new Rectangle(columnRect.x, yOffset, columnRect.width, 
											this.itemHeight), cellInfo, false);
								}
							}
						}
					}
					
					if (itemIndex != 0 && !rowSelected) {
						gc.setForeground(this.scheme.primaryArea2Color);
						
						gc.drawLine(columnRect.x, yOffset, columnRect.x + columnRect.width, yOffset);
					}
					
					yOffset += this.itemHeight;
				}
			}
		}
		
		// Clipping is reset so the separators and border painted next are not confined to the last
		// column.
		gc.setClipping((Rectangle) null);
	}

	/*
	 * Layout helpers
	 */
	protected Rectangle getHeaderRect() {
		Rectangle clientArea = getClientArea();
		
		// The header is always 20 pixels high, independent of itemHeight; getItemsRect reserves
		// the same 20 pixels.
		return new Rectangle(clientArea.x, clientArea.y, clientArea.width, 20);
	}
	
	protected int getColumnsWidth() {
		int width = 0;
		
		for (AbstractColumn column : getColumns()) {
			width += column.getWidth();
		}
		
		return width;
	}
	
	/**
	 * Sum of the widths of all columns before columnIndex, measured from 0 rather than from the
	 * client area.
	 */
	protected int getColumnOffset(int columnIndex) {
		int offset = 0;
		
		List<AbstractColumn> columns = getColumns();
		
		for (int index = 0; index < columnIndex; index++) {
			offset += columns.get(index).getWidth();
		}
		
		return offset;
	}
	
	/**
	 * The rectangle has the header's y and height; item painting uses only its x and width. It is
	 * null for a column in neither list.
	 */
	protected Rectangle getColumnRect(AbstractColumn column) {
		Rectangle headerRect = getHeaderRect();
		
		int offset = 0;
		
		for (AbstractColumn currentColumn : getColumns()) {
			if (currentColumn == column) {
				return new Rectangle(headerRect.x + offset, headerRect.y, currentColumn.getWidth(), headerRect.height);
			}
			
			offset += currentColumn.getWidth();
		}
		
		return null;
	}

	/**
	 * The bounds are strict, so an x exactly on a column boundary matches no column.
	 */
	protected AbstractColumn getColumnAtLocation(int x) {
		int offset = getClientArea().x;
		
		for (AbstractColumn column: getColumns()) {
			if ((x > offset) && (x < offset + column.getWidth())) {
				return column;
			}
			
			offset += column.getWidth();
		}
		
		return null;
	}
	
	/**
	 * Columns are hit only inside a visible header; with the header hidden this always returns
	 * null.
	 */
	protected AbstractColumn getColumnAtLocation(int x,int y) {
		if (this.isHeaderVisible && getHeaderRect().contains(x,y)) {
			return getColumnAtLocation(x);
		}
		
		return null;
	}

	/**
	 * Each right edge has a hot zone of 4 pixels on either side, measured from 0: with widths 100
	 * and 60, x from 96 to 104 returns the first column. Where zones overlap, the earlier column
	 * wins.
	 */
	protected AbstractColumn getResizedColumnAtLocation(int x, int y) {
		if (this.isHeaderVisible && getHeaderRect().contains(x, y)) {
			int offset = 0;
			
			for (AbstractColumn column : getColumns()) {
				offset += column.getWidth();
				
				if (x >= offset - 4 && x <= offset + 4) {
					return column;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * With the header shown the width is the total column width, so clicks to the right of the
	 * last column miss every row.
	 */
	protected Rectangle getItemsRect() {
		Rectangle clientRect = getClientArea();
		
		if (this.isHeaderVisible) {
			return new Rectangle(clientRect.x, clientRect.y + 20, getColumnsWidth(), clientRect.height - 20);
		} else {
			return clientRect;
		}
	}
	
	/**
	 * The rectangle takes x and width from the items area, but y is rowIndex*itemHeight measured
	 * from 0.
	 */
	protected Rectangle getRowRect(CustomTreeItem item) {
		CustomTreeItem[][] rows = getRows();
		
		for (int rowIndex = 0; rowIndex < rows.length; rowIndex++) {
			for (int columnIndex = 0; columnIndex < rows[rowIndex].length; columnIndex++) {
				if (rows[rowIndex][columnIndex] == item) {
					Rectangle itemsRect = getItemsRect();
					
					itemsRect.y = (rowIndex * this.itemHeight);
					itemsRect.height = this.itemHeight;
					
					return itemsRect;
				}
			}
		}
		
		return null;
	}

	/**
	 * Only tree columns are checked, and boundaries are inclusive, so an x on a shared edge
	 * returns the left column.
	 */
	protected CustomTreeItem getItemAtLocation(int x, int y) {
		int coreRowIndex = getRowIndexAtLocation(x, y);
		
		CustomTreeItem[][] rows = getRows();
		
		if (coreRowIndex != -1) {
			int columnStart = getItemsRect().x;
					
			for (int columnIndex = 0; columnIndex < this.treeColumns.size(); columnIndex++) {
				CustomTreeItem item = rows[coreRowIndex][columnIndex];
				
				int columnWidth = this.treeColumns.get(columnIndex).getWidth();
				
				if (x >= columnStart && x <= columnStart + columnWidth) {
					return item;
				}
				
				columnStart += columnWidth;
			}
		} else {
			return null;
		}
		
		return null;
	}
	
	/**
	 * The button spans the plus image's width starting OFFSET plus depth*INDENT into the column:
	 * depth 1 with a 9-pixel icon in a column starting at 0 covers x from 15 to 24.
	 */
	protected CustomTreeItem getItemExpandButtonAtLocation(int x, int y) {
		CustomTreeItem[][] rows = getRows();
		
		int coreRowIndex = getRowIndexAtLocation(x, y);
		
		if (coreRowIndex >= 0 && coreRowIndex < rows.length) {
			int columnStart = getItemsRect().x;
			
			for (int columnIndex = 0; columnIndex < this.treeColumns.size(); columnIndex++) {
				CustomTreeItem item = rows[coreRowIndex][columnIndex];
					
				if (item != null) {
					int buttonOffset = OFFSET + (item.getDepth() * INDENT);
					int buttonWidth = CustomTree.imagePlusSize.x;
					
					if (x >= columnStart + buttonOffset && x <= columnStart + buttonOffset + buttonWidth) {
						return item;
					}
				}
				
				columnStart += this.treeColumns.get(columnIndex).getWidth();
			}
		} else {
			return null;
		}
		
		return null;
	}

	/**
	 * With the items area starting at y=20 and 20-pixel rows, y=65 gives (65-20)/20 = 2, which is
	 * then shifted by firstItemIndex.
	 */
	protected int getRowIndexAtLocation(int x, int y) {
		Rectangle itemsRect = getItemsRect();
		
		if (itemsRect.contains(x, y)) {
			int relativeRowIndex = (y - itemsRect.y) / this.itemHeight;
			int coreRowIndex = this.firstItemIndex + relativeRowIndex;
			
			if (coreRowIndex < getRowCount()) {
				return coreRowIndex;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/*
	 * Cache
	 */
	protected void updateItemsCache() {
		// The row count is worked out first so fillMatrix can write into an array of fixed size.
		if (this.items.size() > 0) {
			int rowCount = getMatrixRowCount(this.items);
			
			this.itemsCache = new CustomTreeItem[rowCount][this.treeColumns.size()];
			
			fillMatrix(this.itemsCache, this.items, this.treeColumns.size(), new Point(0, 0));
		} else {
			// With no items the grid has zero rows but keeps the column width.
			this.itemsCache = new CustomTreeItem[0][this.treeColumns.size()];
		}
	}

	/**
	 * Lays the item tree into a row-by-column grid. graphicPosition is shared across recursion and
	 * only its y advances, and only when an item lands in the last tree column or has no siblings.
	 * So one row is finished where its chain of siblings ends. Rows past the array length are
	 * dropped rather than thrown.
	 */
	protected static void fillMatrix(CustomTreeItem[][] items, List<CustomTreeItem> currentItems, int columnCount, Point graphicPosition) {
		for (CustomTreeItem item : currentItems) {
			if (graphicPosition.y > items.length - 1) {
				break;
			}

			// The cell's column comes from the item's own column index, not from the recursion
			// depth.
			items[graphicPosition.y][item.getColumnIndex()] = item;
			
			if (item.getColumnIndex() < columnCount - 1 && item.getSiblingsItemsCount() > 0) {
				fillMatrix(items, item.getSiblingItems(), columnCount, graphicPosition);
			} else {
				graphicPosition.y ++;
			}

			// Children of an expanded item take the rows after those of the item and its sibling
			// chain.
			if (item.getState() == ItemState.EXPANDED) {
				fillMatrix(items, item.getItems(), columnCount, graphicPosition);
			}
		}
	}
	
	/**
	 * Counts rows with the same rules fillMatrix uses to advance: two top items with no siblings,
	 * the first expanded with three leaf children, give 1 + 3 + 1 = 5.
	 */
	protected static int getMatrixRowCount(List<CustomTreeItem> items) {
		int rowCount = 0;
		
		if (items.size() > 0) {
			for (CustomTreeItem item : items) {
				if (item.getSiblingsItemsCount() > 0) {
					rowCount += getMatrixRowCount(item.getSiblingItems());
				} else {
					rowCount ++;
				}

				if (item.getState() == ItemState.EXPANDED) {
					rowCount += getMatrixRowCount(item.getItems());
				}
			}
			
			return rowCount;
		} else {
			return rowCount;
		}
	}
	
	/*
	 * 
	 * Properties
	 * 
	 */
	public boolean isHeaderVisible() {
		return this.isHeaderVisible;
	}
	
	public boolean isBorderVisible() {
		return this.isBorderVisible;
	}
	
	public boolean isHorizontalLinesVisible() {
		return this.isHorizontalLinesVisible;
	}
	
	public boolean isVerticalLinesVisible() {
		return this.isVerticalLinesVisible;
	}
	
	public ICellRenderer getCellRenderer() {
		return this.cellRenderer;
	}
	
	public IHeaderRenderer getHeaderRenderer() {
		return this.headerRenderer;
	}

	public int getItemHeight() {
		return this.itemHeight;
	}
	
	public int getFirstItemIndex() {
		return this.firstItemIndex;
	}

	public void setHeaderVisible(boolean isVisible) {
		this.isHeaderVisible = isVisible;

		redraw();
	}
	
	public void setBorderVisible(boolean isVisible) {
		this.isBorderVisible = isVisible;

		redraw();
	}
	
	public void setHorizontalLinesVisible(boolean isVisible) {
		this.isHorizontalLinesVisible = isVisible;

		redraw();
	}
	
	public void setVerticalLinesVisible(boolean isVisible) {
		this.isVerticalLinesVisible = isVisible;

		redraw();
	}

	public void setCellRenderer(ICellRenderer cellRenderer) {
		if (cellRenderer == null) {
			throw new IllegalArgumentException("ICellRenderer cannot be null");
		}
		
		this.cellRenderer.dispose();
		this.cellRenderer = cellRenderer;
		
		redraw();
	}
	
	public void setHeaderRenderer(IHeaderRenderer headerRenderer) {
		if (headerRenderer == null) {
			throw new IllegalArgumentException("IHeaderRenderer cannot be null");
		}
		
		this.headerRenderer.dispose();
		this.headerRenderer = headerRenderer;
		
		redraw();
	}
	
	public void setItemHeight(int height) {
		this.itemHeight = height;
		
		redraw();
	}
	
	public void setFirstItemIndex(int index) {
		// Stores the index as given, with no bounds check or repaint; the next paint and hit test
		// use it.
		this.firstItemIndex = index;
	}

	/*
	 * 
	 * Listeners
	 * 
	 */
	public void addTreeListener(CustomTreeListener listener) {
		// Duplicates are ignored, so a listener is called once per event.
		if (!this.treeListeners.contains(listener)) {
			this.treeListeners.add(listener);
		}
	}
	
	public void removeTreeListener(CustomTreeListener listener) {
		if (this.treeListeners.contains(listener)) {
			this.treeListeners.remove(listener);
		}
	}
	
	protected void fireTreeListeners(Event event, CustomTreeItem item) {
		// Dispatch iterates over a copy, so a listener can add or remove listeners while being
		// called.
		for (CustomTreeListener listener : this.treeListeners.toArray(new CustomTreeListener[this.treeListeners.size()])) {
			if (item.isExpanded()) {
				listener.treeExpanded(this, item);
			} else {
				listener.treeCollapsed(this, item);
			}
		}
	}

	public void addSelectionListener(SelectionListener listener) {
		if (!this.selectionListeners.contains(listener)) {
			this.selectionListeners.add(listener);
		}
	}
	
	public void removeSelectionListener(SelectionListener listener) {
		if (this.selectionListeners.contains(listener)) {
			this.selectionListeners.remove(listener);
		}
	}
	
	protected void fireSelectionListeners(Event event) {
		// Each listener receives a SelectionEvent wrapping the raw mouse or key event.
		SelectionEvent selectionEvent = new SelectionEvent(event);
		
		for (SelectionListener listener	: this.selectionListeners.toArray(new SelectionListener[this.selectionListeners.size()])) {
			listener.widgetSelected(selectionEvent);
		}
	}
	
	/*
	 * 
	 * Rows
	 * 
	 */
	public int getSelectionIndex() {
		return this.selectedRowIndex;
	}
	
	/**
	 * The index is not range checked; an index outside the grid simply highlights no row.
	 */
	public void setSelectionIndex(int index) {
		this.selectedRowIndex = index;
		
		redraw();
	}

	/*
	 * 
	 * Rows and cells matrix
	 * 
	 */
	public CustomTreeItem[][] getRows() {
		/*
		 * Check the cache
		 */
		if (this.itemsCache == null) {
			updateItemsCache();
		}
		
		return this.itemsCache;
	}
	
	public int getRowCount() {
		CustomTreeItem[][] rows = getRows();
		
		return rows.length;
	}
	
	public CustomTreeItem[] getRow(int rowIndex) {
		CustomTreeItem[][] rows = getRows();
		// Empty cells are filled from the right: from the nearest set cell to their right, the
		// code climbs through parents in that same column, then takes the parent in the previous
		// column. It relies on the rightmost cell of the row being set.
		CustomTreeItem[] rowCells = rows[rowIndex];
		CustomTreeItem[] result = new CustomTreeItem[rowCells.length];
		
		CustomTreeItem cachedCell = null;
		
		for (int columnIndex = rowCells.length - 1; columnIndex >= 0; columnIndex --) {
			if (rowCells[columnIndex] != null) {
				cachedCell = rowCells[columnIndex];
				
				result[columnIndex] = cachedCell;
			} else {
				while (cachedCell.getParentItem() != null && (cachedCell.getParentItem().getColumnIndex() == cachedCell.getColumnIndex())) {
					cachedCell = cachedCell.getParentItem();
				}
				
				cachedCell = cachedCell.getParentItem();
				
				result[columnIndex] = cachedCell;
			}
		}
		
		return result;
	}

	/*
	 * 
	 * Items
	 * 
	 */
	public int getItemCount() {
		return this.items.size();
	}
	
	public List<CustomTreeItem> getItems() {
		// This is the tree's own list, so changes made through it skip both the redraw and the
		// cache reset.
		return this.items;
	}
	
	public CustomTreeItem getItem(int index) {
		return this.items.get(index);
	}

	/**
	 * The cache is reset so the next getRows builds an empty grid.
	 */
	public void removeAllItems() {
		this.items.clear();
		
		invalidateCache();
		
		redraw();
	}

	/*
	 * 
	 * Columns
	 * 
	 */
	public int getColumnsCount() {
		return this.treeColumns.size() + this.treePropertyColumns.size();
	}
	
	public int getTreeColumnsCount() {
		return this.treeColumns.size();
	}
	
	public int getTreePropertyColumnsCount() {
		return this.treePropertyColumns.size();
	}
	
	public List<CustomTreeColumn> getTreeColumns() {
		return this.treeColumns;
	}

	public List<CustomTreePropertyColumn> getTreePropertyColumns() {
		return this.treePropertyColumns;
	}
	
	/**
	 * A new list on each call, tree columns first and then property columns.
	 */
	public List<AbstractColumn> getColumns() {
		List<AbstractColumn> columns = new ArrayList<AbstractColumn>();
		
		columns.addAll(this.treeColumns);
		columns.addAll(this.treePropertyColumns);
		
		return columns;
	}
	
	public CustomTreeColumn getTreeColumn(int index) {
		return this.treeColumns.get(index);
	}

	public CustomTreePropertyColumn getTreePropertyColumn(int index) {
		return this.treePropertyColumns.get(index);
	}
	
	/**
	 * Same combined order as getColumns; an index past both lists returns null.
	 */
	public AbstractColumn getColumn(int index) {
		if (index < this.treeColumns.size()) {
			return this.treeColumns.get(index);
		} else if (index < this.treeColumns.size() + this.treePropertyColumns.size()) {
			return this.treePropertyColumns.get(index - this.treeColumns.size());
		} else {
			return null;
		}
	}

	/**
	 * The cache is reset because the grid width equals the number of tree columns.
	 */
	public void removeAllColumns() {
		this.treeColumns.clear();
		this.treePropertyColumns.clear();
		
		invalidateCache();
		
		redraw();
	}

	/*
	 * Images
	 */
	public Image getImagePlus() {
		// Shared by all trees, and null after the last tree is disposed.
		return CustomTree.imagePlus;
	}

	public Image getImageMinus() {
		return CustomTree.imageMinus;
	}
}
