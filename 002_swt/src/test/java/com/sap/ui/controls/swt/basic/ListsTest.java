/*
 * Checks selection in the list controls by clicking their items. fill adds three items and a
 * listener that appends each reported index to chosen. clickItem then walks pixel by pixel along
 * the list's main axis and watches chosen to learn which item answered. The vertical ListBox is
 * tested for single selection, and the horizontal IconStrip for toggling in multi-select mode and
 * replacing once multi-select is turned off.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.lists.AbstractList;
import com.sap.ui.controls.swt.basic.lists.IconStrip;
import com.sap.ui.controls.swt.basic.lists.ListBox;
import com.sap.ui.controls.swt.basic.lists.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.junit.Test;

public class ListsTest extends SwtTestCase {

	/**
	 * Item indices in the order the list listeners reported them; clickItem compares the size
	 * before and after each click to see whether an item answered.
	 */
	private final List<Integer> chosen = new ArrayList<Integer>();

	private void fill(AbstractList list, Image image) {
		for (String text : new String[] { "one", "two", "three" }) {
			list.addItem(new ListItem(text, image));
		}
		list.addListListener((source, item, index) -> chosen.add(index));
		layout();
	}

	/** Clicks along the middle line of the list until the item with the given index answers. */
	private void clickItem(AbstractList list, int index, boolean vertical) {
		// Walks along the main axis (height when vertical, width when horizontal) while the other
		// coordinate stays at the middle.
		int size = vertical ? list.getSize().y : list.getSize().x;
		for (int along = 0; along < size; along++) {
			int count = chosen.size();
			int x = vertical ? list.getSize().x / 2 : along;
			int y = vertical ? along : list.getSize().y / 2;
			click(list, x, y);
			// The new entry at position count is the item that answered this click; its index is
			// unboxed and compared with the wanted one.
			if (chosen.size() > count && chosen.get(count) == index) {
				return;
			}
			if (chosen.size() > count) {
				// undo the toggle of a multi-select list when another item answered
				click(list, x, y);
			}
		}
		throw new AssertionError("item " + index + " not found");
	}

	@Test
	public void listBoxSelectsTheClickedItem() {
		ListBox listBox = new ListBox(shell, SWT.NONE);
		// null image: ListBox items are shown with text only here.
		fill(listBox, null);
		clickItem(listBox, 2, true);
		assertEquals(2, listBox.getSelectedItemIndex());
		clickItem(listBox, 0, true);
		assertEquals("one", listBox.getSelectedItem().getText());
		assertEquals(1, listBox.getSelectedItems().size());
	}

	@Test
	public void iconStripTogglesItemsWhenMultiSelect() {
		Image image = new Image(display, 16, 16);
		IconStrip strip = new IconStrip(shell, SWT.MULTI);
		fill(strip, image);
		clickItem(strip, 0, false);
		clickItem(strip, 1, false);
		assertEquals(2, strip.getSelectedItems().size());
		// In multi-select mode a second click on item 0 clears it while item 1 stays selected.
		clickItem(strip, 0, false);
		assertFalse(strip.getItem(0).isSelected());
		assertTrue(strip.getItem(1).isSelected());

		// With multi-select off, clicking item 2 must replace the selection, which drops item 1
		// too.
		strip.setMultiSelect(false);
		clickItem(strip, 2, false);
		assertEquals(List.of(strip.getItem(2)), strip.getSelectedItems());
		image.dispose();
	}
}
