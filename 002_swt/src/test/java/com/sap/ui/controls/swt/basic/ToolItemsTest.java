/*
 * Checks the two chooser tool items, which open a selection popup from their arrow. press fires
 * the tool item's Selection event with ARROW detail for the arrow or NONE for the body. answerCell
 * registers a move and release on the popup canvas at a given point. The colour item's icon and
 * tooltip are checked after a choice, and the image item must repeat its last choice when its body
 * is clicked.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.toolitems.ColorChooserToolItem;
import com.sap.ui.controls.swt.basic.toolitems.ImageChooserToolItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

public class ToolItemsTest extends SwtTestCase {

	/**
	 * Counts the selection events the image tool item sends.
	 */
	private int selections;

	private static void press(org.eclipse.swt.widgets.ToolItem item, boolean arrow) {
		Event event = new Event();
		// SWT marks a click on a drop-down tool item's arrow with ARROW in detail; NONE stands for
		// a click on the body.
		event.detail = arrow ? SWT.ARROW : SWT.NONE;
		item.notifyListeners(SWT.Selection, event);
	}

	private void answerCell(int x, int y) {
		answerPopup(popup -> {
			Canvas canvas = find(popup, Canvas.class);
			mouse(canvas, SWT.MouseMove, x, y);
			mouse(canvas, SWT.MouseUp, x, y);
		});
	}

	@Test
	public void colorToolItemShowsTheChosenColourInItsIcon() {
		ToolBar toolBar = new ToolBar(shell, SWT.FLAT);
		RGB[] colors = { new RGB(255, 0, 0), new RGB(0, 128, 0) };
		ColorChooserToolItem item = new ColorChooserToolItem(toolBar, colors, new String[] { "Red", "Green" }, 2);
		layout();
		// cells of 24 pixels, the second colour is right of the first
		answerCell(36, 12);
		press(item.getDecoratedToolItem(), true);
		assertEquals(colors[1], item.getColor());
		assertEquals("Green", item.getToolTipText());
		ImageData icon = item.getImage().getImageData();
		// The pixel at 8, 8 of the icon is looked up in its palette and must be the chosen green.
		assertEquals(colors[1], icon.palette.getRGB(icon.getPixel(8, 8)));

		item.setColor(new RGB(1, 2, 3));
		// For a colour with no name in the list, the tooltip shows its components as (1,2,3).
		assertEquals("(1,2,3)", item.getToolTipText());
	}

	@Test
	public void imageToolItemChoosesFromItsPopupOrRepeatsItsSelection() {
		ToolBar toolBar = new ToolBar(shell, SWT.FLAT);
		Image[] images = { new Image(display, 16, 16), new Image(display, 16, 16) };
		ImageChooserToolItem item = new ImageChooserToolItem(toolBar);
		item.setImages(images);
		item.setColumns(2);
		item.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> selections++));
		layout();
		// 16-pixel images make cells 32 wide, so x 48 falls in the second column: index 1.
		answerCell(48, 16);
		press(item.getDecoratedToolItem(), true);
		assertEquals(1, item.getSelectedIndex());
		assertSame(images[1], item.getImage());
		// Choosing from the popup sends one selection event.
		assertEquals(1, selections);
		// a click on the body reports the current choice again without a popup
		press(item.getDecoratedToolItem(), false);
		assertEquals(2, selections);
		for (Image image : images) {
			image.dispose();
		}
	}
}
