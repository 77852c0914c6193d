/*
 * Tests two tab folder kinds, a MainTabFolder through its band and a plain TabFolder, with
 * simulated clicks, double-click renaming, key traversal, closing and moving. Tab is a closeable
 * item whose control is a label, and the shared listener records selections, renames, moves and
 * closes as strings. tabPoint finds click targets with the folder's own hit test, so the tests do
 * not depend on tab sizes.
 */
package com.sap.ui.controls.swt.composites.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class TabFoldersTest extends SwtTestCase {

	/**
	 * Tabs are closeable, so each one has close bounds to click.
	 */
	static class Tab extends AbstractTabItem {
		private Label label;

		Tab(String text) {
			super(text);
			setCloseable(true);
		}

		public void createControl(Composite parent) {
			label = new Label(parent, SWT.NONE);
			label.setText(getText());
		}

		public void setFocus() {
		}

		public Control getControl() {
			return label;
		}
	}

	private final List<String> events = new ArrayList<String>();
	private final TabFolderListener listener = new TabFolderListener() {
		public void tabItemSelected(Object source, ITabItem item, int index) {
			events.add("selected " + item.getText() + " " + index);
		}

		public void tabItemRenamed(Object source, ITabItem item, int index, String newName) {
			events.add("renamed " + item.getText() + " " + index + " " + newName);
		}

		// Moves are recorded without their indexes.
		public void tabItemMoved(Object source, ITabItem item, int oldIndex, int newIndex) {
			events.add("moved");
		}

		public void tabItemClosed(Object source, ITabItem item, int index) {
			events.add("closed " + item.getText() + " " + index);
		}
	};

	/** A point inside the tab with the given index, found through the folder's own hit test. */
	private static int[] tabPoint(Control folder, java.util.function.BiFunction<Integer, Integer, Integer> hitTest, int index) {
		// Scans in 2-pixel steps, row by row, returns the first point the hit test places in the
		// given tab, and throws an AssertionError if there is none.
		for (int y = 0; y < folder.getSize().y; y += 2) {
			for (int x = 0; x < folder.getSize().x; x += 2) {
				if (hitTest.apply(x, y) == index) {
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("no tab " + index);
	}

	@Test
	public void bandFolderSelectsRenamesMovesAndClosesTabs() {
		MainTabFolder folder = new MainTabFolder(shell, SWT.NONE);
		folder.addTabFolderListener(listener);
		Tab one = new Tab("one"), two = new Tab("two"), three = new Tab("three");
		folder.add(one);
		folder.add(two);
		folder.add(three);
		layout();
		AbstractTabFolderBand band = folder.getAbstractTabFolderBand();
		// Renaming must be allowed for the double-click below to open an editor.
		band.setTabRenamingAllowed(true);

		int[] point = tabPoint(band, band::getTabIndexByPoint, 1);
		// A MouseDown alone selects the tab on the band.
		mouse(band, SWT.MouseDown, point[0], point[1]);
		assertEquals(1, folder.getSelectionIndex());
		assertTrue(two.getControl().isVisible());
		assertEquals("selected two 1", events.get(events.size() - 1));

		// The double-click opens a Text editor holding the tab's name; Return commits it and
		// reports the old text, the index and the new name.
		mouse(band, SWT.MouseDoubleClick, point[0], point[1]);
		Text editor = find(band, Text.class);
		assertEquals("two", editor.getText());
		editor.setText("deux");
		key(editor, SWT.CR);
		assertEquals("renamed two 1 deux", events.get(events.size() - 1));

		// After the move the order is three, one, two, and the moved tab becomes the selected one.
		band.moveTab(three, 0);
		assertEquals(List.of(three, one, two), List.of(band.getTabs().get(0), band.getTabs().get(1), band.getTabs().get(2)));
		assertSame(three, folder.getSelectedTab());

		// getTabRect needs a GC, which is disposed right after use.
		GC gc = new GC(band);
		// one is now at index 1, so its close button is reported as "closed one 1".
		Rectangle close = band.getCloseBounds(one, band.getTabRect(gc, 1));
		gc.dispose();
		click(band, close.x + close.width / 2, close.y + close.height / 2);
		assertEquals("closed one 1", events.get(events.size() - 1));
	}

	@Test
	public void plainTabFolderSelectsClosesMovesTabsAndAsksForItsContextMenu() {
		TabFolder folder = new TabFolder(shell, SWT.NONE);
		folder.addTabFolderListener(listener);
		List<Integer> menus = new ArrayList<Integer>();
		// The provider receives the folder and the index of the tab under the right-click, and
		// returns a new menu.
		folder.setContextMenuProvider((source, index) -> {
			assertSame(folder, source);
			menus.add(index);
			return new Menu(source);
		});
		Tab one = new Tab("one"), two = new Tab("two");
		folder.add(one);
		folder.add(two);
		layout();
		assertSame(one, folder.getSelectedTab());
		assertTrue(one.getControl().getBounds().y >= folder.getHeaderHeight());

		int[] point = tabPoint(folder, folder::getTabIndexByPoint, 1);
		click(folder, point[0], point[1]);
		assertSame(two, folder.getSelectedTab());
		assertFalse(one.getControl().isVisible());

		org.eclipse.swt.widgets.Event right = new org.eclipse.swt.widgets.Event();
		// Button 3 is the right button; pressing it on tab 1 asks for a menu with index 1.
		right.button = 3;
		right.x = point[0];
		right.y = point[1];
		folder.notifyListeners(SWT.MouseDown, right);
		assertEquals(List.of(1), menus);

		GC gc = new GC(folder);
		// one is still at index 0 here.
		Rectangle close = folder.getCloseBounds(one, folder.getTabRect(gc, 0));
		gc.dispose();
		click(folder, close.x + close.width / 2, close.y + close.height / 2);
		// Clicking close reports the close, and the tab is then removed with an explicit remove
		// call.
		assertEquals(List.of("selected two 1", "closed one 0"), events);
		folder.remove(one);
		assertSame(two, folder.getSelectedTab());

		Tab three = new Tab("three");
		folder.add(three);
		// The tab added last is moved to the front and becomes the selected one.
		folder.moveTab(three, 0);
		assertSame(three, folder.getTabs().get(0));
		assertSame(three, folder.getSelectedTab());
		assertTrue(colors(paint(folder)) > 2);
	}

	@Test
	public void foldersAndBandsLoseTheirLastTabAndIgnoreReturnWithoutAFocusedTab() {
		TabFolder folder = new TabFolder(shell, SWT.NONE);
		Tab only = new Tab("only");
		folder.add(only);
		layout();
		// After the only tab is removed, the next tab added is selected and shown.
		folder.remove(only);
		Tab next = new Tab("next");
		folder.add(next);
		assertSame(next, folder.getSelectedTab());
		assertTrue(next.getControl().isVisible());

		MainTabFolder mainFolder = new MainTabFolder(shell, SWT.NONE);
		Tab one = new Tab("one"), two = new Tab("two");
		mainFolder.add(one);
		mainFolder.add(two);
		AbstractTabFolderBand band = mainFolder.getAbstractTabFolderBand();
		org.eclipse.swt.widgets.Event press = new org.eclipse.swt.widgets.Event();
		press.detail = SWT.TRAVERSE_RETURN;
		// A Return traversal with no focused tab leaves the selection at 0.
		band.notifyListeners(SWT.Traverse, press);
		assertEquals(0, band.getSelection());
		band.remove(one);
		band.remove(two);
		// With every tab removed the band reports -1, and the next tab added becomes selected.
		assertEquals(-1, band.getSelection());
		Tab three = new Tab("three");
		mainFolder.add(three);
		assertSame(three, mainFolder.getSelectedTab());
	}
}
