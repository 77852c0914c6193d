package com.sap.ui.treemap.internal.services;

import com.sap.ui.treemap.api.impl.internal.ZMappingPane;
import com.sap.ui.treemap.api.impl.internal.canvas.ZConnectionCanvas;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeITemBounds;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeViewer;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class is responsible for encapsulating all operating system dependencies
 * in the package.
 */
public class OSServices {

	// Operating system
	public static final int WIN = 0;
	/**
	 * Only the prefixes "Win" and "Mac" are checked; every other OS name, including unknown ones,
	 * is reported as LINUX.
	 */
	public static final int MAC = 1;
	public static final int LINUX = 2;

	/**
	 * Determines the operating system currently used.
	 * 
	 * @return The operating system currently used
	 */
	public static int getOS() {
		// Throws NullPointerException if the os.name property is absent.
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Win")) {
			return WIN;
		} else if (osName.startsWith("Mac")) {
			return MAC;
		} else {
			return LINUX;
		}
	}

	/**
	 * Calculates the real bounds of the parent item.
	 * 
	 * @param item
	 *            The child tree item
	 * @param bounds
	 *            The TreeItemBounds object to be returned. If <code>null</code>
	 *            it creates a new objects
	 * @return The TreeItemBounds object which includes the bounds of the parent
	 *         item
	 */
	public static ZTreeITemBounds calculateTreeItemBounds(TreeItem item,
			ZTreeITemBounds bounds) {

		// If the item is null
		if (item == null) {
			// A null item returns the given bounds unchanged, which may itself be null.
			return bounds;
		}

		ZTreeITemBounds ret = null;

		// Create a new TreeItemBounds object if the parameter bounds is null
		if (bounds == null) {
			ret = new ZTreeITemBounds(item);
		} else {
			ret = bounds;
		}

		// Compute real bounds of given tree item in the Tree control
		Rectangle ibounds = item.getBounds();
		// If we are not looking on the parent
		if (ibounds.width > 0) {
			// On Mac
			if (getOS() == MAC) {
				// Fix the error in the y value
				ibounds.y -= item.getParent().getClientArea().y;
			}
			// Set the bounds of the child item
			ret.setBounds(ibounds);
			return ret;
		}

		// Get the parent item of the current item
		TreeItem parent = item.getParentItem();
		// If the item has no parent, the item itself is the parent
		if (parent == null) {
			// On Mac
			if (getOS() == MAC) {
				// Fix the error in the y value
				ibounds.y -= item.getParent().getClientArea().y;
			}
			// Set the bounds of the item itself
			ret.setBounds(ibounds);
			return ret;
		}
		// If the item has a parent, this parent is the second parent
		ret.setAncestorItem(parent);

		// If the first parent is located inside the Tree
		if (ret.isParent()) {
			ret.setAncestor(true);
		} else {
			ret.setParent(true);
		}

		// Calculate the TreeItemBounds of the parent
		return calculateTreeItemBounds(parent, ret);
	}

	/**
	 * Calculates the y position in the viewer.
	 * 
	 * @param bounds
	 *            The current TreeItemBounds object
	 * @return The fixed y position in the viewer
	 */
	public static int calculateFixedYInTreeViewer(ZTreeITemBounds bounds) {
		int fixedY = 0;

		// If we are on Mac
		if (getOS() == MAC) {
			// Fix the real y position in the Tree
			fixedY = bounds.getFixedY()
					+ bounds.getItem().getParent().getClientArea().y;
		} else {
			// Take the given y position
			fixedY = bounds.getFixedY();
		}
		return fixedY;
	}

	/**
	 * Determines the height of the scrollbar of a given Tree object.
	 * 
	 * @param treeViewer
	 *            The ZTreeViewer which contains the Tree object
	 * @return The height of the scrollbar
	 */
	public static int determineScrollbarHeight(ZTreeViewer treeViewer) {
		int heightOfScrollBar = 0;

		// On Mac, use a fixed scrollbar height
		if (getOS() == MAC) {
			// On Mac a fixed height of 15 pixels is used instead of the size reported by the
			// horizontal scrollbar.
			heightOfScrollBar = 15;
		} else {
			// Throws NullPointerException if the tree was created without a horizontal scrollbar.
			heightOfScrollBar = treeViewer.getTree().getHorizontalBar()
					.getSize().y;
		}
		return heightOfScrollBar;
	}

	/**
	 * Handles a mouse wheel event in the mapping canvas.
	 * 
	 * @param mappingPane
	 *            The ZMappingPane object in which the mouse wheel event
	 *            occurred
	 */
	public static void mouseWheelEventInMappingPane(ZMappingPane mappingPane) {

		// If we are on Mac
		if (getOS() == MAC) {
			// Redraw the connection canvas
			ZConnectionCanvas targetCnx = mappingPane.getConnectionCanvas();
			// On Mac the connections are repainted explicitly after a wheel scroll; other systems
			// do nothing here.
			targetCnx.paintConnections();
		}
	}
}
