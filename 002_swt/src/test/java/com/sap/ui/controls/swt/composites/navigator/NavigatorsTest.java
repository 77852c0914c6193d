/*
 * Tests the navigators with a minimal Page item whose control is a label showing its text. The
 * listen helper records additions, removals, property changes and new selection indexes in events
 * as strings. The single-navigator test runs the same add, select and remove checks over eight
 * navigator types, naming the class in each assertion message. Further tests cover clicks on tabs,
 * multi-selection navigators with tool items and pane-backed items, outlook bands and their icon
 * strip, and hiding the selected item of a properties tab navigator.
 */
package com.sap.ui.controls.swt.composites.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.TestPane;
import com.sap.ui.controls.swt.basic.lists.IconStrip;
import com.sap.ui.controls.swt.composites.panes.IPane;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

public class NavigatorsTest extends SwtTestCase {

	/**
	 * Constructing a Page is enough to add it to its navigator, as the "added" events right after
	 * construction show.
	 */
	static class Page extends AbstractNavigatorItem {
		private Label label;

		Page(AbstractNavigator navigator, String text) {
			super(navigator, text);
		}

		/**
		 * The navigator calls this to build the page, so getControl returns null until then.
		 */
		public void createControl(Composite parent) {
			label = new Label(parent, SWT.NONE);
			label.setText(getText());
		}

		public Control getControl() {
			return label;
		}

		public void setFocus() {
		}
	}

	private final List<String> events = new ArrayList<String>();

	private void listen(AbstractNavigator navigator) {
		navigator.addNavigatorListener(new INavigatorListener() {
			public void itemAdded(AbstractNavigator source, INavigatorItem item) {
				events.add("added " + item.getText());
			}

			public void itemRemoved(AbstractNavigator source, INavigatorItem item) {
				events.add("removed " + item.getText());
			}

			public void itemChanged(AbstractNavigator source, INavigatorItem item, String property) {
				events.add(item.getText() + " changed " + property);
			}
		});
		// The selection lambda records only the new index.
		navigator.addNavigatorSelectionListener((source, oldIndex, newIndex) -> events.add("selected " + newIndex));
	}

	/**
	 * Walks up from the control itself, so it is true when the control is the container or sits
	 * anywhere below it; a null control gives false.
	 */
	private static boolean isInside(Control control, Composite container) {
		for (Control parent = control; parent != null; parent = parent.getParent()) {
			if (parent == container) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void singleNavigatorsShowTheSelectedItemsPageAndMoveTheSelectionOnRemove() {
		AbstractSingleNavigator[] navigators = { new SimpleNavigator(shell, SWT.NONE), new ListNavigator(shell, SWT.NONE),
				new PanelNavigator(shell, SWT.NONE), new PropertiesTabNavigator(shell, SWT.NONE), new OutlookNavigator(shell, SWT.NONE),
				new HorizontalOutlookNavigator(shell, SWT.NONE), new TabFolderNavigator(shell, SWT.NONE),
				new VistaTabFolderNavigator(shell, SWT.NONE) };
		for (AbstractSingleNavigator navigator : navigators) {
			String name = navigator.getClass().getSimpleName();
			// Listeners added to earlier navigators stay registered, but only the current
			// navigator fires from here on.
			events.clear();
			listen(navigator);
			Page a = new Page(navigator, "a"), b = new Page(navigator, "b"), c = new Page(navigator, "c");
			// containsAll ignores order and any other events mixed in between the additions.
			assertTrue(name, events.containsAll(List.of("added a", "added b", "added c")));
			assertSame(name, c, navigator.getItem(2));
			// An index one past the last item gives null rather than an exception.
			assertNull(name, navigator.getItem(3));

			navigator.setSelectedItem(b);
			assertSame(name, b, navigator.getSelectedItem());
			// b is at index 1, so its selection is reported as 1.
			assertEquals(name, "selected 1", events.get(events.size() - 1));
			assertTrue(name, isInside(b.getControl(), navigator.getItemsContainer()));
			// Selecting the already selected item must add no event.
			int count = events.size();
			navigator.setSelectedItem(b);
			assertEquals(name + " reselecting fires nothing", count, events.size());

			navigator.removeItem(b);
			// Removing the selected b moves the selection to c, which followed it.
			assertSame(name, c, navigator.getSelectedItem());
			assertTrue(name, events.contains("removed b"));
			navigator.removeItem(a);
			navigator.removeItem(c);
			// Once every item is removed, nothing is selected.
			assertNull(name, navigator.getSelectedItem());
			assertEquals(name, 0, navigator.getItemsCount());
		}
	}

	@Test
	public void tabFolderNavigatorSelectsTheClickedTab() {
		TabFolderNavigator navigator = new TabFolderNavigator(shell, SWT.NONE);
		listen(navigator);
		Page a = new Page(navigator, "first"), b = new Page(navigator, "second");
		layout();
		// the first item added is shown at once
		assertSame(a, navigator.getSelectedItem());
		assertTrue(a.getControl().isVisible());
		assertTrue(a.getControl().getBounds().y >= navigator.getHeaderHeight());

		// Starting at x 0 on row y 3, the scan stops at the first x that the hit test places in
		// tab 1.
		int x = 0;
		while (navigator.getTabIndexByPoint(x, 3) != 1) {
			x++;
		}
		click(navigator, x, 3);
		assertSame(b, navigator.getSelectedItem());
		assertTrue(b.getControl().isVisible());
		assertFalse(a.getControl().isVisible());
		// The first add selects index 0 at once, so "selected 0" falls between the two additions.
		assertEquals(List.of("added first", "selected 0", "added second", "selected 1"), events);
		assertTrue(colors(paint(navigator)) > 2);
	}

	@Test
	public void multiNavigatorsToggleItemsAndFollowTheirPanes() {
		SplitterMultiNavigator navigator = new SplitterMultiNavigator(shell, SWT.TOP);
		listen(navigator);
		TestPane pane = new TestPane("pane");
		PaneNavigatorItem paneItem = new PaneNavigatorItem(navigator, pane);
		Page page = new Page(navigator, "page");
		layout();
		// The first child is the tool bar; item 1 belongs to page, the second item added.
		ToolBar toolBar = (ToolBar) navigator.getChildren()[0];
		ToolItem pageTool = toolBar.getItem(1);
		// A Selection event on the tool item switches page on; a second one, further down,
		// switches it off.
		pageTool.notifyListeners(SWT.Selection, new Event());
		assertTrue(navigator.isSelectedItem(page));
		assertTrue(page.getControl().getVisible());
		assertTrue(pageTool.getSelection());
		// Passing true adds the pane item to the selection without dropping page.
		navigator.setSelectedItem(paneItem, true);
		assertTrue(navigator.isSelectedItem(page) && navigator.isSelectedItem(paneItem));
		pageTool.notifyListeners(SWT.Selection, new Event());
		assertFalse(navigator.isSelectedItem(page));
		// The events run page on at 1, pane on at 0, page off at 1, so each toggle reports the
		// toggled index, on or off.
		assertEquals(List.of("added pane", "added page", "selected 1", "selected 0", "selected 1"), events);

		// Renaming the pane is reported as a change of the item, and the item's text now reads
		// "renamed".
		pane.setText("renamed");
		assertEquals("renamed changed " + IPane.PROPERTY_TEXT, events.get(events.size() - 1));
		navigator.removeItem(paneItem);
		// Removing the pane item also removes its tool item, leaving only page's.
		assertEquals(1, toolBar.getItemCount());
		assertFalse(navigator.isSelectedItem(paneItem));
		pane.setText("again");
		// After removal the next rename reports nothing, so the last event is still the removal
		// under the name "renamed".
		assertEquals("removed renamed", events.get(events.size() - 1));

		OutlookMultiNavigator outlook = new OutlookMultiNavigator(shell, SWT.NONE);
		Page first = new Page(outlook, "first");
		outlook.setSelectedItem(first, true);
		assertTrue(first.getControl().getVisible());
		// Deselecting hides the parent of the item's control.
		outlook.setSelectedItem(first, false);
		assertFalse(first.getControl().getParent().getVisible());
	}

	@Test
	public void outlookNavigatorsShowAnAddedBandAndDropARemovedItemFromTheIconStrip() {
		OutlookNavigator single = new OutlookNavigator(shell, SWT.NONE);
		OutlookMultiNavigator multi = new OutlookMultiNavigator(shell, SWT.NONE);
		for (AbstractNavigator navigator : new AbstractNavigator[] { single, multi }) {
			// Each navigator gets a and b, and then a c that is removed right after being added.
			new Page(navigator, "a");
			new Page(navigator, "b");
			navigator.removeItem(new Page(navigator, "c"));
		}
		layout();
		// the third item again, as many as the bands shown, gets a band with a size
		Page singleD = new Page(single, "d"), multiD = new Page(multi, "d");
		assertTrue(single.getOutlookBand(singleD).getSize().y > 0);
		assertTrue(multi.getOutlookBand(multiD).getSize().y > 0);

		// With three items and one band shown, the other two appear in the icon strip.
		single.setVisibleBandsCount(1);
		IconStrip strip = find(single, IconStrip.class);
		assertEquals(2, strip.getItemCount());
		// Removing d drops its strip entry, leaving one.
		single.removeItem(singleD);
		assertEquals(1, strip.getItemCount());
		assertNull(strip.getItemByData(singleD));
	}

	@Test
	public void propertiesTabNavigatorMovesTheSelectionOffAHiddenFirstItem() {
		PropertiesTabNavigator navigator = new PropertiesTabNavigator(shell, SWT.NONE);
		Page a = new Page(navigator, "a"), b = new Page(navigator, "b");
		navigator.setSelectedItem(a);
		// Hiding the selected first item moves the selection to b, whose control is then placed in
		// the items container.
		navigator.setVisibleItem(a, false);
		assertFalse(navigator.isVisibleItem(a));
		assertSame(b, navigator.getSelectedItem());
		assertTrue(isInside(b.getControl(), navigator.getItemsContainer()));
	}
}
