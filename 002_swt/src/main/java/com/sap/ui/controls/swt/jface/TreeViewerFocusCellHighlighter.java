package com.sap.ui.controls.swt.jface;

import com.sap.ui.controls.swt.common.Colors;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.FocusCellHighlighter;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * Extension of {@link FocusCellHighlighter} for {@link TreeViewer} displaying a custom fill and bounding box of the row/column
 * containing the focus cell.
 */
public class TreeViewerFocusCellHighlighter extends FocusCellHighlighter {

	private TreeViewer treeViewer = null;
	private Rectangle selectedCellBounds = null;

	
	/**
	 * Creates a new TreeViewerFocusCellHighlighter for the specified viewer.
	 * @param treeViewer	{@link TreeViewer} instance.
	 */
	public TreeViewerFocusCellHighlighter(TreeViewer treeViewer) {
		super(treeViewer);

		this.treeViewer = treeViewer;

		// Remember the focus cell bounds on EraseItem and paint the custom selection on PaintItem event
		Listener listener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.type == SWT.EraseItem) {
					// Bounds are captured only during EraseItem, for the selected focus cell.
					// PaintItem reuses them because the two events come in pairs for the same
					// cell.
					if ((event.detail & SWT.SELECTED) > 0) {
						ViewerCell focusCell = getFocusCell();
						ViewerRow row = getViewerRowFromItem(treeViewer, event.item);
						ViewerCell cell = row.getCell(event.index);
						if (focusCell != null && cell.equals(focusCell)) {
							selectedCellBounds = event.getBounds();
						}
					}
				} else if (event.type == SWT.PaintItem) {
					if ((event.detail & SWT.SELECTED) > 0) {
						ViewerCell focusCell = getFocusCell();
						ViewerRow row = getViewerRowFromItem(treeViewer, event.item);
						ViewerCell cell = row.getCell(event.index);
						// The overlay is drawn only after matching EraseItem bounds have been
						// captured.
						if (focusCell != null && cell.equals(focusCell) && selectedCellBounds != null) {
							paintFocusedCell(event.gc, selectedCellBounds, treeViewer.getTree().isFocusControl());
						}
					}
				}
			}
		};
		treeViewer.getControl().addListener(SWT.EraseItem, listener);
		treeViewer.getControl().addListener(SWT.PaintItem, listener);
	}


	@Override
	protected void focusCellChanged(ViewerCell newCell, ViewerCell oldCell) {
		super.focusCellChanged(newCell, oldCell);

		if (newCell != null) {
			Rectangle rect = newCell.getBounds();
			// For column 0 the repaint area starts at x = 0, which also covers the tree's
			// indentation and expand control. Cell (30, 10, 100x18) becomes x = 0, width = 130.
			int x = (newCell.getColumnIndex() == 0) ? 0 : rect.x;
			int width = (newCell.getColumnIndex() == 0) ? rect.x + rect.width : rect.width;
			// One pixel is added above the cell so the top line of the focus rectangle is also
			// repainted.
			newCell.getControl().redraw(x, rect.y - 1, width, rect.height + 1, true);
		}

		if (oldCell != null) {
			Rectangle rect = oldCell.getBounds();
			int x = (oldCell.getColumnIndex() == 0) ? 0 : rect.x;
			int width = (oldCell.getColumnIndex() == 0) ? rect.x + rect.width : rect.width;
			oldCell.getControl().redraw(x, rect.y - 1, width, rect.height + 1, true);
		}
	}


	/**
	 * Called for painting/drawing the custom selected column/row.
	 * @param gc	{@link GC} instance for painting.
	 * @param rect	{@link Rectangle} to paint.
	 * @param isFocused	true if focus is set on the containing {@link TreeViewer}, false otherwise.
	 */
	protected void paintFocusedCell(GC gc, Rectangle rect, boolean isFocused) {
		if (isFocused) {
			// Draw selection with transparency
			gc.setAlpha(70);
			gc.setBackground(Colors.Black);
			gc.fillRectangle(rect);
			gc.setAlpha(255);
			gc.setForeground(Colors.Black);
			gc.drawRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1);
		}
	}


	/**
	 * Uses Java Reflection to get an {@link ViewerRow} by a {@link Widget}.
	 * @param columnViewer	{@link ColumnViewer} instance.
	 * @param widget	{@link Widget} instance.
	 * @return	{@link ViewerRow} instance, contained in the ColumnViewer or null if none could be found.
	 */
	private ViewerRow getViewerRowFromItem(ColumnViewer columnViewer, Widget widget) {
		ViewerRow row = null;
		try {
			// The method is looked up on ColumnViewer, where it is declared, so subclasses of the
			// viewer resolve it too; invoke dispatches to the runtime class's implementation.
			Method m = ColumnViewer.class.getDeclaredMethod("getViewerRowFromItem", new Class[] {Widget.class});
			m.setAccessible(true);
			row = (ViewerRow) m.invoke(columnViewer, new Object[] {widget});
		} catch (Exception e) {	}

		return row;
	}


	/**
	 * Returns the {@link TreeViewer} instance of this TreeViewerFocusCellHighlighter.
	 * @return	{@link TreeViewer} instance.
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}
}
