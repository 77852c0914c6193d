package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.MouseTrackHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Implementation for a template tooltip for trees.
 */
public class TreeTooltip {

	/** The control */
	protected Tree tree = null;
	/** The listener instance */
	protected Listener treeListener = null;
	/** The tip shell */
	protected TooltipShell toolTipShell = null;
	/** Flag whether the cursor is over the tip shell */
	protected boolean isTooltipOver = false;
	/** The last tree item */
	protected TreeItem lastItem = null;
	/** The last known column index */
	protected int lastColumnIndex = -1;
	
	/** Listener for hyperlink selections in the tooltip */
	protected SelectionListener selectionListener = null;
	
	protected ITableTooltipProvider tooltipProvider = null;
	
	/**
	 * Constructor
	 * @param tree the tree
	 * @param tooltipProvider provider for tooltip descriptors
	 */
	public TreeTooltip(final Tree tree, final ITableTooltipProvider tooltipProvider) {
		this.tree = tree;
		this.tooltipProvider = tooltipProvider;
		// Clears the tree's native tooltip so it does not appear alongside the custom tooltip
		// shell.
		tree.setToolTipText("");
		
		// create listener instance
		treeListener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Dispose:
				// Dispose of the tree and any key press close the tooltip; this case falls through
				// into the KeyDown handling.
				case SWT.KeyDown:
					disposeToolTipShell();
					break;
				case SWT.MouseDown:
					disposeToolTipShell();
					break;
				case SWT.MouseHover:
					Point point = new Point(event.x, event.y);
					TreeItem item = tree.getItem(point);
					if (item != null) {
						// Outside every column, or in a tree without columns, the point counts as
						// column 0, so the provider always gets a valid index.
						int columnIndex = getColumnIndex(item, point);						
						if (columnIndex == -1) {
							columnIndex = 0;
						};

						// A new shell is built only when the hovered item or column changes;
						// hovering again over the same cell keeps the current tooltip.
						if ((item != lastItem) || (columnIndex != lastColumnIndex)) {																					
							lastColumnIndex = columnIndex;
							disposeToolTipShell();
							
							TooltipDescriptor toolTipDescriptor = tooltipProvider.getTooltipDescriptor(item.getData(), columnIndex);
							if (toolTipDescriptor != null) {
								
								toolTipShell = new TooltipShell(tree.getShell(), toolTipDescriptor);
								// Entering the tooltip sets isTooltipOver, which stops the
								// deferred MouseExit check from closing it; leaving the tooltip
								// closes it.
								new MouseTrackHandler(toolTipShell.getTooltipComposite()).addMouseTrackListener(new MouseTrackAdapter() {
									@Override
									public void mouseEnter(MouseEvent e) {
										isTooltipOver = true;
									}
									
									@Override
									public void mouseExit(MouseEvent e) {
										disposeToolTipShell();
									}
								});
								if (selectionListener != null) {
									toolTipShell.getRichTextLabel().addSelectionListener(selectionListener);
								}

								// calculate correct position
								Point preferredSize = toolTipShell.getPreferredSize();
								Point displayPoint = tree.toDisplay(event.x, event.y);
								// The 5 pixel offset keeps the tooltip from opening directly under
								// the cursor, for example a hover at (100, 40) places it at (105,
								// 45) before it is adjusted to the monitor.
								displayPoint.x += 5;
								displayPoint.y += 5;
								Point adjustedLocation = GraphicsHelper.getAdjustedPopupLocation(tree.getMonitor(), displayPoint, preferredSize);
								toolTipShell.setBounds(adjustedLocation.x, adjustedLocation.y,
										preferredSize.x, preferredSize.y);
								toolTipShell.setVisible(true);
							}
						}
					}

					// Hovering over empty tree space closes an open tooltip, but unlike
					// disposeToolTipShell this leaves the field set to the disposed shell.
					if (item == null && toolTipShell != null && !toolTipShell.isDisposed()) {
						toolTipShell.dispose();
					}
					// Stored after disposeToolTipShell, which resets lastItem, so the next hover
					// over the same item still counts as unchanged.
					lastItem = item;
					break;
				case SWT.MouseExit:
					// Deferred so that a mouseEnter on the tooltip shell, which runs when the
					// cursor moves from the tree onto the tooltip, can set isTooltipOver before
					// the close check.
					tree.getDisplay().asyncExec(new Runnable() {
						public void run() {
							if (!isTooltipOver) {
								disposeToolTipShell();
							}
						}
					});
					
				}
			}
		};
		
		// register all listeners
		tree.addListener(SWT.Dispose, treeListener);
		tree.addListener(SWT.KeyDown, treeListener);
		// MouseMove is registered, but the switch has no case for it.
		tree.addListener(SWT.MouseMove, treeListener);
		tree.addListener(SWT.MouseHover, treeListener);
		tree.addListener(SWT.MouseExit, treeListener);
		tree.addListener(SWT.MouseDown, treeListener);

	}

	/**
	 * Returns the column index for the given tree item.
	 * @param item the tree item
	 * @param point the requested point
	 * @return the column index
	 */
	protected int getColumnIndex(TreeItem item, Point point) {
		for (int i = 0; i < tree.getColumnCount(); i++) {
			Rectangle rect = item.getBounds(i);
			if (rect.contains(point)) {
				return i;
			}
		}
		// -1 means the point lies in no column's bounds, including trees with zero columns.
		return -1;
	}

	/**
	 * Disposes the shell instance.
	 */
	protected void disposeToolTipShell() {
		// Resetting lastItem makes the next hover over the same item open a new tooltip.
		if ((toolTipShell != null) && (!toolTipShell.isDisposed())) {
			toolTipShell.dispose();
			toolTipShell = null;
			isTooltipOver = false;
			lastItem = null;
		}
	}

	/**
	 * @return the tooltip control
	 */
	public Tree getTree() {
		return tree;
	}

	/**
	 * Returns the provider.
	 * @return the provider
	 */
	public ITableTooltipProvider getTooltipProvider() {
		return tooltipProvider;
	}
	
	/**
	 * Sets the tooltip provider.
	 * @param tooltipProvider the table tooltip provider
	 */
	public void setTooltipProvider(ITableTooltipProvider tooltipProvider) {
		this.tooltipProvider = tooltipProvider;
	}

	/**
	 * @return the selectionListener
	 */
	public SelectionListener getSelectionListener() {
		return selectionListener;
	}

	/**
	 * @param selectionListener the selectionListener to set
	 */
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
		
	/**
	 * Cleans up listeners for the tree control.
	 */
	public void dispose() {
		tree.removeListener(SWT.Dispose, treeListener);
		tree.removeListener(SWT.KeyDown, treeListener);
		tree.removeListener(SWT.MouseMove, treeListener);
		tree.removeListener(SWT.MouseHover, treeListener);
		tree.removeListener(SWT.MouseExit, treeListener);
		tree.removeListener(SWT.MouseDown, treeListener);
		// The tree is cleared before disposeToolTipShell, so that method must not use the tree;
		// calling dispose twice throws NullPointerException.
		tree = null;
		disposeToolTipShell();
	}
}
