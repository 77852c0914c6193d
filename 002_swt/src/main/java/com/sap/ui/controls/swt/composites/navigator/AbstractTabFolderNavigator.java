package com.sap.ui.controls.swt.composites.navigator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A navigator drawn as a tab folder: one tab per item in the header, the selected item's page in
 * the client area. Subclasses paint the header, tabs, borders and footer and give their sizes, as
 * for {@link com.sap.ui.controls.swt.composites.tabs.AbstractTabFolder2}. The first item added is
 * selected; a click on a tab selects its item.
 */
public abstract class AbstractTabFolderNavigator extends AbstractSingleNavigator {

	protected StackLayout stackLayout = new StackLayout();
	protected int hotItemIndex = -1;

	public AbstractTabFolderNavigator(Composite parent, int style) {
		// Double buffering keeps full repaints from flickering; every hover and selection change
		// repaints the control.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		// The stack layout shows only topControl, the selected page; pages created earlier stay
		// alive but hidden.
		setLayout(stackLayout);
		addNavigatorListener(new INavigatorListener() {
			public void itemAdded(AbstractNavigator navigator, INavigatorItem item) {
				redraw();
			}

			public void itemRemoved(AbstractNavigator navigator, INavigatorItem item) {
				// This acts only once the last item is gone. Otherwise onItemRemoved has already
				// picked a new selection, and that set topControl.
				if (items.isEmpty()) {
					stackLayout.topControl = null;
					layout();
				}
				redraw();
			}

			public void itemChanged(AbstractNavigator navigator, INavigatorItem item, String property) {
				redraw();
			}
		});
		addNavigatorSelectionListener(new INavigatorSelectionListener() {
			public void itemSelected(AbstractNavigator navigator, int oldIndex, int newIndex) {
				// setSelectedItem fires only for an index it found in the list, so item is not
				// null on those calls.
				INavigatorItem item = getItem(newIndex);
				// The page is created the first time its item is selected.
				if (item.getControl() == null) {
					item.createControl(getItemsContainer());
				}
				stackLayout.topControl = item.getControl();
				layout();
				redraw();
			}
		});
	}

	/**
	 * Adds the item; the first item of an empty navigator is selected once the listeners know of
	 * it.
	 */
	@Override
	public void addItem(INavigatorItem item, int index) {
		// The navigator listeners run first, so the tab is drawn before the selection creates its
		// page.
		super.addItem(item, index);
		if (getSelectedItem() == null) {
			setSelectedItem(item);
		}
	}

	protected abstract int computeTabWidth(INavigatorItem item);

	public abstract int getHeaderHeight();
	protected abstract int getFooterHeight();
	protected abstract int getLeftBorderWidth();
	protected abstract int getRightBorderWidth();

	protected abstract Rectangle getCloseBounds(INavigatorItem item, Rectangle tabRect);

	protected abstract void paintHeaderBackground(GC gc, Rectangle clientArea);
	protected abstract void paintTab(GC gc, Rectangle tabRect, INavigatorItem item, boolean isSelected, boolean isHot, boolean isFocused, boolean isClosePressed);
	protected abstract void paintFooter(GC gc, Rectangle clientArea);
	protected abstract void paintLeftBorder(GC gc, Rectangle clientArea);
	protected abstract void paintRightBorder(GC gc, Rectangle clientArea);
	protected abstract void paintClientArea(GC gc, Rectangle clientArea);
	protected abstract void paintTabSeparator(GC gc, Rectangle tabRect);

	@Override
	protected void onPaint(Event event) {
		GC gc = event.gc;
		// Uses the full area here; the overridden getClientArea excludes the header, the footer
		// and the borders.
		Rectangle area = super.getClientArea();
		int headerHeight = getHeaderHeight();
		int footerHeight = getFooterHeight();
		// Example: a 200-pixel area with a 24-pixel header and a 1-pixel footer leaves 175 pixels
		// for the side borders.
		int sidesHeight = area.height - headerHeight - footerHeight;
		paintHeaderBackground(gc, new Rectangle(area.x, area.y, area.width, headerHeight));
		// Here the overridden getClientArea applies, so only the page area is painted.
		paintClientArea(gc, getClientArea());
		paintFooter(gc, new Rectangle(area.x, area.y + area.height - footerHeight, area.width, footerHeight));
		paintLeftBorder(gc, new Rectangle(area.x, area.y + headerHeight, getLeftBorderWidth(), sidesHeight));
		paintRightBorder(gc, new Rectangle(area.x + area.width - getRightBorderWidth(), area.y + headerHeight, getRightBorderWidth(), sidesHeight));
		for (int index = 0; index < items.size(); index++) {
			Rectangle tabRect = getTabRect(index);
			// Focus and pressed-close states are not tracked here, so false is always passed for
			// both.
			paintTab(gc, tabRect, items.get(index), index == selectedIndex, index == hotItemIndex, false, false);
			// The separator is drawn at a tab's right edge. Skipping it for the selected tab and
			// the tab before it leaves both sides of the selected tab unbroken.
			if (index != selectedIndex && index + 1 != selectedIndex) {
				paintTabSeparator(gc, tabRect);
			}
		}
	}

	@Override
	protected void onMouseDown(Event event) {
		if (event.button == 1) {
			// A click outside every tab gives -1. getItem then gives null, which setSelectedItem
			// ignores.
			setSelectedItem(getItem(getTabIndexByPoint(event.x, event.y)));
		}
	}

	@Override
	protected void onMouseMove(Event event) {
		int index = getTabIndexByPoint(event.x, event.y);
		// Repaints only when the mouse moves onto another tab or off the tabs, not on every move.
		if (index != hotItemIndex) {
			hotItemIndex = index;
			// The tooltip follows the tab under the mouse; null clears it between tabs.
			setToolTipText(index == -1 ? null : items.get(index).getTooltipText());
			redraw();
		}
	}

	@Override
	protected void onMouseExit(Event event) {
		if (hotItemIndex != -1) {
			hotItemIndex = -1;
			redraw();
		}
	}

	/**
	 * @return The index of the tab at the point, or -1 if there is none
	 */
	public int getTabIndexByPoint(int x, int y) {
		for (int index = 0; index < items.size(); index++) {
			if (getTabRect(index).contains(x, y)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Tabs are laid out left to right in the header, in the order of the items.
	 */
	protected Rectangle getTabRect(int index) {
		Rectangle area = super.getClientArea();
		int x = area.x;
		// Sums the widths of all earlier tabs. Example: widths 50, 60 and 40 put tab 2 at area.x +
		// 110.
		for (int i = 0; i < index; i++) {
			x += computeTabWidth(items.get(i));
		}
		// Each tab is as tall as the header and is not clipped to the width of the control.
		return new Rectangle(x, area.y, computeTabWidth(items.get(index)), getHeaderHeight());
	}

	/**
	 * The client area excludes the header, footer and side borders, so the pages sit inside them.
	 */
	@Override
	public Rectangle getClientArea() {
		Rectangle area = super.getClientArea();
		// Example: with 1-pixel borders, a 24-pixel header and a 1-pixel footer, a 300x200 area at
		// (0, 0) becomes (1, 24) with size 298x175.
		area.x += getLeftBorderWidth();
		area.width -= getLeftBorderWidth() + getRightBorderWidth();
		area.y += getHeaderHeight();
		area.height -= getHeaderHeight() + getFooterHeight();
		return area;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point size = super.computeSize(wHint, hHint, changed);
		// Header, footer and borders are added only on an axis whose hint is SWT.DEFAULT.
		if (wHint == SWT.DEFAULT) {
			int tabsWidth = 0;
			for (INavigatorItem item : items) {
				tabsWidth += computeTabWidth(item);
			}
			// Wide enough both for the page with its borders and for all tabs side by side,
			// whichever is larger.
			size.x = Math.max(size.x + getLeftBorderWidth() + getRightBorderWidth(), tabsWidth);
		}
		if (hHint == SWT.DEFAULT) {
			size.y += getHeaderHeight() + getFooterHeight();
		}
		return size;
	}
}
