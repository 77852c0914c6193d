/*
 * Checks the tooltips that TreeTooltip and TabTooltip show on hover, using one shared provider. A
 * hover is a synthetic MouseHover event. tooltip() reads the open tooltip by looking for any
 * visible shell other than the test shell and taking the parsed text of its RichTextLabel. The
 * tests check that the text names the hovered data and its column or tab index, that a mouse press
 * or key press hides it, and that data without a descriptor shows none.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.labels.RichTextLabel;
import com.sap.ui.controls.swt.basic.tooltips.ITableTooltipProvider;
import com.sap.ui.controls.swt.basic.tooltips.TabTooltip;
import com.sap.ui.controls.swt.basic.tooltips.TooltipDescriptor;
import com.sap.ui.controls.swt.basic.tooltips.TreeTooltip;
import com.sap.ui.controls.swt.composites.tabs.AbstractTabItem;
import com.sap.ui.controls.swt.composites.tabs.TabFolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class TooltipsTest extends SwtTestCase {

	/**
	 * No descriptor for null data, so no tooltip; otherwise the text names the data and the column
	 * or index passed in.
	 */
	private final ITableTooltipProvider provider = (data, column) -> data == null ? null
			: new TooltipDescriptor("Tip", "about " + data + " in " + column);

	/** The text of the tooltip shell that is open, or null if there is none. */
	private String tooltip() {
		// Any visible shell other than the test shell counts as the tooltip.
		for (Shell each : display.getShells()) {
			if (each != shell && each.isVisible()) {
				return find(each, RichTextLabel.class).getParsedText();
			}
		}
		return null;
	}

	private static void hover(Control control, int x, int y) {
		mouse(control, SWT.MouseHover, x, y);
	}

	@Test
	public void treeTooltipDescribesTheItemUnderTheMouse() {
		Tree tree = new Tree(shell, SWT.NONE);
		for (String name : new String[] { "first", "second", "none" }) {
			TreeItem item = new TreeItem(tree, SWT.NONE);
			item.setText(name);
			// The item named none carries null data, so the provider returns no descriptor for it.
			item.setData(name.equals("none") ? null : name);
		}
		new TreeTooltip(tree, provider);
		layout();
		Rectangle second = tree.getItem(1).getBounds();
		// 2 pixels inside the item's bounds keep the point on the second item.
		hover(tree, second.x + 2, second.y + 2);
		// The tree has no columns, so the column passed is 0; the tooltip text is the failure
		// message.
		assertTrue(tooltip(), tooltip().contains("about second in 0"));
		// A mouse press must hide the open tooltip.
		mouse(tree, SWT.MouseDown, second.x + 2, second.y + 2);
		assertNull(tooltip());
		Rectangle none = tree.getItem(2).getBounds();
		hover(tree, none.x + 2, none.y + 2);
		assertNull("no descriptor, no tooltip", tooltip());
	}

	@Test
	public void tabTooltipDescribesTheHoveredTab() {
		TabFolder folder = new TabFolder(shell, SWT.NONE);
		for (String name : new String[] { "one", "two" }) {
			AbstractTabItem tab = new AbstractTabItem(name) {
				private Label label;

				public void createControl(org.eclipse.swt.widgets.Composite parent) {
					label = new Label(parent, SWT.NONE);
				}

				public void setFocus() {
				}

				public Control getControl() {
					return label;
				}
			};
			tab.setData("tab " + name);
			folder.add(tab);
		}
		new TabTooltip(folder, provider);
		layout();
		int x = 1;
		// Scans rightward along y 5 for the first pixel of the second tab, whose pixel position
		// depends on the font.
		while (folder.getTabIndexByPoint(x, 5) != 1) {
			x++;
		}
		hover(folder, x, 5);
		assertTrue(tooltip(), tooltip().contains("about tab two in 1"));
		// A key press must hide the tooltip.
		folder.notifyListeners(SWT.KeyDown, new org.eclipse.swt.widgets.Event());
		assertNull(tooltip());
		// Near the bottom of the folder, below the tab row, no tab is hit, so the index is -1.
		assertEquals(-1, folder.getTabIndexByPoint(x, folder.getSize().y - 2));
	}
}
