/*
 * Drives a VerticalPaneContainer through a sequence of steps: adding three panes, showing two,
 * dragging the splitter between their panels, reordering by a drop, hiding and showing a pane
 * again, then single-pane mode and removal. It uses find to reach the IconStrip and
 * ExpandablePanelContainer that the container builds, and checks them alongside the container's
 * own queries.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.TestPane;
import com.sap.ui.controls.swt.basic.lists.IconStrip;

import org.eclipse.swt.SWT;
import org.junit.Test;

public class PaneContainersTest extends SwtTestCase {

	@Test
	public void verticalContainerShowsExpandsAndReordersItsPanes() {
		shell.setSize(300, 500);
		VerticalPaneContainer container = new VerticalPaneContainer(shell, SWT.NONE);
		TestPane first = new TestPane("first"), second = new TestPane("second"), third = new TestPane("third");
		container.addPane(first);
		container.addPane(second);
		container.addPane(third);
		IconStrip strip = find(container, IconStrip.class);
		ExpandablePanelContainer panels = find(container, ExpandablePanelContainer.class);
		// Each added pane gets one strip item, and panes are found by their name.
		assertEquals(3, strip.getItemCount());
		assertSame(second, container.getPanes().get("second"));

		container.setVisiblePane(first, true);
		// A pane can be shown either by the pane object or by its name.
		container.setVisiblePane("second", true);
		layout();
		assertTrue(container.isVisiblePane("first") && container.isVisiblePane("second"));
		// The first pane shown becomes the selected one.
		assertTrue(container.isSelectedPane(first));
		ExpandablePanel firstPanel = panels.getPanel("first"), secondPanel = panels.getPanel("second");
		assertTrue(first.getControl().isVisible() && second.getControl().isVisible());
		// Panels are stacked in the order their panes were shown.
		assertTrue(firstPanel.getBounds().y < secondPanel.getBounds().y);

		// the bar between two expanded panels moves space from one to the other
		ExpandablePanelSplitter splitter = find(panels, ExpandablePanelSplitter.class);
		int firstHeight = firstPanel.getSize().y, total = firstHeight + secondPanel.getSize().y;
		// The press at y 1 and move to y 31 is expected to grow the first panel by 31, the
		// pointer's y, not the 30 pixels moved.
		mouse(splitter, SWT.MouseDown, 10, 1);
		mouse(splitter, SWT.MouseMove, 10, 31);
		// the bar goes where the pointer is
		assertEquals(firstHeight + 31, firstPanel.getSize().y);
		// The growth of one panel is taken from the other, so their total stays the same.
		assertEquals(total, firstPanel.getSize().y + secondPanel.getSize().y);

		// a panel dropped on another takes its place; shown again, a pane goes to the bottom
		panels.onPanelDropped(firstPanel, "second");
		layout();
		assertTrue(secondPanel.getBounds().y < firstPanel.getBounds().y);
		container.setVisiblePane(second, false);
		assertFalse(container.isVisiblePane("second"));
		container.setVisiblePane(second, true);
		layout();
		assertTrue(secondPanel.getBounds().y > firstPanel.getBounds().y);

		// In single-pane mode, showing third hides every other pane.
		container.setMultiplePanesAllowed(false);
		container.setVisiblePane(third, true);
		assertFalse(container.isVisiblePane("first") || container.isVisiblePane("second"));
		// Removal drops the pane from the name map and from the strip, leaving two strip items.
		container.removePane(second);
		assertNull(container.getPanes().get("second"));
		assertEquals(2, strip.getItemCount());
	}
}
