/*
 * Base for a vertically scrolling list box whose items all share the height from
 * getItemsPreferredSize, with drawing of items and the empty area below them left to subclasses.
 * Mouse handlers track a hot (hovered) index and a clicked (pressed) index, and on button release
 * they change selection and notify listeners. onPaint and getItemIndexByPoint both turn the scroll
 * bar selection into a pixel offset, so painting and hit testing use the same mapping. The scroll
 * bar is shown only while the items are taller than the client area.
 */
package com.sap.ui.controls.swt.basic.lists;

import com.sap.ui.controls.swt.common.GraphicsHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;

public abstract class AbstractListBox extends AbstractList {

	public enum ItemState {
		DISABLED, NORMAL, HOT, CLICKED, SELECTED
	}

	/**
	 * Set from the SWT.MULTI style bit; when true a click toggles an item instead of replacing the
	 * selection.
	 */
	private boolean									isMultiSelect					= false;

	private ScrollBar								scroll							= null;
	private boolean									isMouseDown						= false;
	private int										hotItemIndex					= -1;
	private int										clickedItemIndex				= -1;

	public AbstractListBox(Composite parent, int style) {
		super(parent, (style | SWT.DOUBLE_BUFFERED | SWT.V_SCROLL));

		isMultiSelect = (style & SWT.MULTI) != 0;

		scroll = this.getVerticalBar();
		scroll.setVisible(false);
		scroll.setMinimum(0);
		// One arrow step scrolls one item height, and a page step scrolls four.
		scroll.setIncrement(getItemsPreferredSize().y);
		scroll.setPageIncrement(getItemsPreferredSize().y * 4);
		scroll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onScrollControl(e);
			}
		});
	}

	protected void onResize(Event event) {
		updateScrollValues();
		this.redraw();
	}

	protected void onScrollControl(SelectionEvent event) {
		this.redraw();
	}

	/**
	 * Item count changes alter total content height, so the scroll range is recomputed before
	 * repainting.
	 */
	protected void onItemsChanged() {
		updateScrollValues();
		this.redraw();
	}

	protected void onMouseDown(Event event) {
		// Takes focus on any mouse button; only button 1 changes the press state.
		if (!isFocusControl()) this.setFocus();

		switch (event.button) {
		case 1:
			isMouseDown = true;
			int itemIndex = getItemIndexByPoint(event.x, event.y);

			if (itemIndex != -1)
				clickedItemIndex = itemIndex;
			else
				clickedItemIndex = -1;

			this.redraw();
			break;
		}
	}

	protected void onMouseUp(Event event) {
		switch (event.button) {
		case 1:
			isMouseDown = false;

			int itemIndex = getItemIndexByPoint(event.x, event.y);
			if (itemIndex != -1) {
				ListItem listItem = getItem(itemIndex);

				// Single select clears every item and then selects the clicked one; multi select
				// flips just that item.
				if (!isMultiSelect) {
					for (ListItem otherItem : items)
						otherItem.setSelected(false);
					listItem.setSelected(true);
				} else
					listItem.setSelected(!listItem.isSelected());

				// Hover and press highlights are reset, so the item is drawn in its new selected
				// state.
				hotItemIndex = -1;
				clickedItemIndex = -1;
				this.redraw();

				// List listeners are notified before selection listeners, after the repaint has
				// been requested.
				fireListListeners(listItem);
				fireSelectionListeners(event);
			}
			break;
		}
	}

	protected void onMouseExit(Event event) {
		hotItemIndex = -1;
		clickedItemIndex = -1;
		this.redraw();
	}

	protected void onMouseMove(Event event) {
		int itemIndex = getItemIndexByPoint(event.x, event.y);

		if (itemIndex != -1) {
			if (!isMouseDown) {
				// Only hovering
				if (itemIndex != hotItemIndex) {
					hotItemIndex = itemIndex;
					this.redraw();
				}
			} else {
				// Button held down while moving onto another item
				if (itemIndex != clickedItemIndex) {
					clickedItemIndex = itemIndex;
					hotItemIndex = -1;
					this.redraw();
				}
			}
		} else
			// Pointer is not over any item
			if (hotItemIndex != -1 || clickedItemIndex != -1) {
				hotItemIndex = -1;
				clickedItemIndex = -1;
				this.redraw();
			}
	}

	protected void onPaint(Event event) {
		GC gc = event.gc;
		Rectangle clientRect = getClientArea();

		// Shrinks the area by one pixel on each side, inside the border that drawListBoxBorder
		// draws.
		clientRect.x++;
		clientRect.y++;
		clientRect.width -= 2;
		clientRect.height -= 2;

		int itemHeight = getItemsPreferredSize().y;

		int scrollPos = scroll.getVisible() ? scroll.getSelection() : 0;

		// Example: item height 20 and scroll 50 give first index 2 and startY 10, so that item is
		// drawn 10 pixels above the top.
		int firstVisibleIndex = (scrollPos / itemHeight);
		int startY = scrollPos % itemHeight;
		// Capped at the last item; with no items this is -1, so the loop draws nothing.
		int lastVisibleIndex = Math.min((scrollPos + clientRect.height) / itemHeight, items.size() - 1);

		for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
			Rectangle itemRect = new Rectangle(clientRect.x, clientRect.y + ((i - firstVisibleIndex) * itemHeight) - startY, clientRect.width, itemHeight);

			drawItem(gc, itemRect, items.get(i), getItemState(i));
		}

		// Counts the pixels used by drawn items; the remaining strip below them goes to
		// drawListBoxBottom.
		int bottomRectOffset = ((lastVisibleIndex - firstVisibleIndex + 1) * itemHeight) - startY;
		drawListBoxBottom(gc, new Rectangle(clientRect.x, clientRect.y + bottomRectOffset, clientRect.width, clientRect.height - bottomRectOffset));

		drawListBoxBorder(gc);
	}

	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point itemSize = getItemsPreferredSize();

		if (wHint != SWT.DEFAULT)
			itemSize.x = wHint;
		// Without a height hint, the preferred height is one item height times the item count.
		if (hHint != SWT.DEFAULT)
			itemSize.y = hHint;
		else
			itemSize.y *= items.size();

		return itemSize;
	}

	protected abstract void drawItemBackground(GC gc, Rectangle itemRect, ListItem item, ItemState itemState);

	protected abstract void drawItemContent(GC gc, Rectangle itemRect, ListItem item, ItemState itemState);

	protected abstract void drawListBoxBottom(GC gc, Rectangle bottomRect);

	protected abstract Point getItemsPreferredSize();

	protected void drawItem(GC gc, Rectangle itemRect, ListItem item, ItemState itemState) {
		drawItemBackground(gc, itemRect, item, itemState);
		drawItemContent(gc, itemRect, item, itemState);
	}

	protected void drawListBoxBorder(GC gc) {
		gc.setForeground(scheme.primaryArea3Color);
		GraphicsHelper.drawInnerRect(gc, getClientArea(), 1);
	}

	protected void updateScrollValues() {
		Rectangle clientRect = getClientArea();
		int scrollValuesHeight = getItemsPreferredSize().y * items.size();

		// Example: 10 items of height 20 in 120 pixels set maximum 200 and thumb 120, so the
		// selection runs from 0 to 80.
		if (clientRect.height < scrollValuesHeight) {
			if (!scroll.getVisible()) scroll.setVisible(true);

			scroll.setMaximum(scrollValuesHeight);
			scroll.setThumb(Math.min(scrollValuesHeight, clientRect.height));
		} else
			if (scroll.getVisible()) scroll.setVisible(false);
	}

	protected ItemState getItemState(int itemIndex) {
		// Precedence is disabled, then selected, then clicked, then hot; a selected item never
		// shows hover or press.
		if (!isEnabled())
			return ItemState.DISABLED;
		else if (items.get(itemIndex).isSelected())
			return ItemState.SELECTED;
		else if (itemIndex == clickedItemIndex)
			return ItemState.CLICKED;
		else if (itemIndex == hotItemIndex)
			return ItemState.HOT;
		else
			return ItemState.NORMAL;
	}

	public int getItemIndexByPoint(int pointX, int pointY) {
		int scrollPos = scroll.getVisible() ? scroll.getSelection() : 0;

		// Example: y 45 with scroll 50 and item height 20 gives (45 + 50) / 20 = 4; results at or
		// past the item count return -1.
		int itemId = (pointY + scrollPos) / getItemsPreferredSize().y;

		if (itemId >= items.size())
			return -1;
		else
			return itemId;
	}

	public boolean isMultiSelect() {
		return isMultiSelect;
	}

	public void setMultiSelect(boolean isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}

	public int getScrollPosition() {
		return scroll.getSelection();
	}

	public void setScrollPosition(int scrollPos) {
		scroll.setSelection(scrollPos);
	}

}
