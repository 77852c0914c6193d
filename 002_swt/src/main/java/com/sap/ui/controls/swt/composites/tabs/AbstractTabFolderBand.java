package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.Placement;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.interfaces.IContextMenuProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

/**
 * This class represents an abstract tab folder band that is used to provide a
 * common implementation as well as an abstract superclass for type specific tab
 * folder bands.
 */
public abstract class AbstractTabFolderBand extends AbstractCanvas {
	/**
	 * The collection of tabs. This field is not allowed to be <b>null</b>.
	 */
	protected TabItems items = new TabItems();

	/**
	 * The current context menu provider.
	 */
	protected IContextMenuProvider contextMenuProvider = null;

	/**
	 * The tab placement.
	 */
	protected Placement placement = DEFAULT_PLACEMENT;

	/**
	 * Indicates whether tab renaming is allowed or not.
	 */
	protected boolean isTabRenamingAllowed = false;

	/**
	 * Indicates whether tab dragging is allowed or not.
	 */
	protected boolean isTabDraggingAllowed = false;

	/**
	 * Indicates whether the tooltip is visible or not.
	 **/
	protected boolean isTooltipVisible = true;

	/**
	 * The tab folder margin.
	 */
	protected int margin = DEFAULT_MARGIN;

	/**
	 * The property change listener for the tab items.
	 */
	protected IPropertyChangeListener itemsPropertyChangeListener = null;

	/**
	 * The tab folder listeners.
	 */
	protected ArrayList<TabFolderListener> tabFolderListeners = new ArrayList<TabFolderListener>();

	/**
	 * The SWT default selection listeners.
	 */
	protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	/**
	 * The drag source.
	 */
	protected DragSource dragSource = null;

	/**
	 * The drop target.
	 */
	protected DropTarget dropTarget = null;

	/**
	 * The menu for more tabs.
	 */
	protected Menu moreTabsMenu = null;

	/**
	 * The context menu.
	 */
	protected Menu contextMenu = null;

	/**
	 * The cell editor used for label renaming.
	 */
	protected Text cellEditor = null;

	/**
	 * The menu button image.
	 */
	private static Image moreTabsHorizontalImage = null;

	private static Image moreTabsVerticalImage = null;

	/**
	 * The number of open tab folders. This is used to handle disposal of
	 * resources.
	 */
	private static int refCount = 0;

	/**
	 * The menu button visibility.
	 */
	private boolean hasMenuButton = true;

	/**
	 * The width of the more tabs button.
	 */
	protected int menuWidth = 0;

	/**
	 * The height of the more tabs button.
	 */
	protected int menuHeight = 0;

	/**
	 * Indicates whether the focus indicator is visible.
	 */
	protected boolean isFocusVisible = false;

	/**
	 * Indicates whether a drag operation is currently in progress or not.
	 */
	protected boolean isDragInProgress = false;

	/**
	 * Indicates whether an insert mark should be drawn when the tab folder is
	 * used as a drag'n'drop target.
	 */
	protected boolean isDrawInsertMark = false;

	/**
	 * Indicates whether the menu is clicked or not.
	 */
	protected boolean isClickedMenu = false;

	/**
	 * The index of the currently clicked close gadget or -1 if no close gadget has
	 * been clicked.
	 */
	protected int closeClickedIndex = -1;

	/**
	 * The current selection.
	 */
	protected int selectedIndex = 0;

	/**
	 * The current focused index.
	 */
	protected int focusedIndex = -1;

	/**
	 * The index of the first visible tab.
	 */
	protected int firstVisibleTabIndex = 0;

	/**
	 * The index of the tab which label is being edited or -1 if no tab is being edited.
	 */
	protected int cellEditorIndex = -1;

	/**
	 * The index of the hot tab.
	 */
	protected int hotItemIndex = -1;

	/**
	 * The index of the tab that is being dragged or -1 if no tab is currently being dragged.
	 */
	protected int draggedTabIndex = -1;

	/**
	 * The currently drop index of the tab.
	 */
	protected int currentDropTabIndex = -1;

	/**
	 * Indicates whether the more tabs menu is hot or not.
	 */
	private boolean isHotMenu = false;

	/**
	 * The default placement.
	 */
	protected static final Placement DEFAULT_PLACEMENT = Placement.TOP;

	/**
	 * The default value of <code>margin</code>.
	 */
	protected static final int DEFAULT_MARGIN = 3;

	/**
	 * Constructor creating an abstract tab folder band.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param style
	 *            The style.
	 */
	public AbstractTabFolderBand(Composite parent, int style) {
		// Double buffering is always added to the caller's style, so the many redraws issued on
		// mouse move and hover do not flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		// The placement is taken from the style bits once here; a later change goes through
		// setPlacement.
		placement = getPlacement(style);

		itemsPropertyChangeListener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				onItemsPropertyChange(event);
			}
		};
		items.addPropertyChangeListener(itemsPropertyChangeListener);

		// initialize the images
		if (moreTabsHorizontalImage == null) {
			moreTabsHorizontalImage = new Image(getDisplay(), AbstractTabFolderBand.class.getResourceAsStream("MoreTabsHorizontal.png"));
		}
		if (moreTabsVerticalImage == null) {
			moreTabsVerticalImage = new Image(getDisplay(), AbstractTabFolderBand.class.getResourceAsStream("MoreTabsVertical.png"));
		}

		// Counts this band as a user of the shared images; onDispose decrements it and frees the
		// images at zero.
		refCount++;
	}

	protected void onItemsPropertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("Remove")) {
			// repair the selection when the last item is removed
			if (items.size() == 0) {
				selectedIndex = -1;
			}
			// repair the selection when the selected item is removed
			if (selectedIndex >= items.size()) {
				setSelection(items.size() - 1);
			}
		}
		else if (event.getProperty().equals("Add")) {
			// select the first item when the first item is added
			if (items.size() == 1) {
				setSelection(0);
			}
		}
		redraw();
	}

	@Override
	protected void onResize(Event event) {
		// With no menu button showing, every tab fits, so scrolling is reset and the band starts
		// with the first tab.
		if (!isMenuVisible()) {
			// make sure that all tabs start at zero when there is enough space 
			// to display them
			firstVisibleTabIndex = 0;
			redraw();
			return;
		}

		int lastVisibleTabIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		// When the last tab is already visible after growing, scrolling moves back so the extra
		// space shows earlier tabs instead of staying empty.
		if (lastVisibleTabIndex == items.size() - 1) {
			// the last tab is visible, so try to make the first tab visible as
			// well
			firstVisibleTabIndex = getFirstVisibleTabIndex(lastVisibleTabIndex);
			// A -1 here means not even the last tab fits, so the band falls back to starting at
			// the first tab.
			if (firstVisibleTabIndex == -1) {
				firstVisibleTabIndex = 0;
			}
		}

		// make the selected tab visible, double check if the item indexes did not change
		if (selectedIndex < items.size()) {
			showTab(selectedIndex);
		}
	}

	@Override
	protected void onMouseDown(Event event) {
		// An open rename is committed first, so clicking elsewhere ends editing before the click
		// acts.
		deactivateCellEditor();

		ITabItem item;
		int index = getTabIndexByPoint(event.x, event.y);

		// The pressed-close state is cleared on every press and set again only when the press
		// lands on a close gadget.
		closeClickedIndex = -1;

		// handle mouse down for the right button
		if (event.button == 3) {
			if (contextMenuProvider != null) {
				displayContextMenu(index, event.x, event.y);
			}
		}

		else if (index != -1) {
			item = items.get(index);
			GC gc = new GC(this);
			Rectangle tabRectangle = getTabRect(gc, index);
			gc.dispose();

			// clicking the close gadget, prepare for a possible close
			if (getCloseBounds(item, tabRectangle).contains(event.x, event.y)) {
				closeClickedIndex = index;
			}
			else  {
				// handle a click inside the tab
				if (isFocusControl()) {
					focusedIndex = index;
				}
				setSelection(index);
			}
		}

		// handle a click on the menu
		else if (getMenuRectangle().contains(event.x, event.y)) {
			isClickedMenu = true;
		}

		redraw();
	}

	@Override
	protected void onMouseUp(Event event) {
		// handle only the left button
		if (event.button == 1) {
			isClickedMenu = false;
			closeClickedIndex = -1;

			// handle a click on the menu
			if (getMenuRectangle().contains(event.x, event.y)) {
				Point pos = toDisplay(event.x, event.y);
				displayMenu(pos.x, pos.y);
			}

			// handle a click on a close gadget
			int index = getTabIndexByPoint(event.x, event.y);
			if (index != -1) {
				ITabItem item = items.get(index);
				if (item.isCloseable()) {
					GC gc = new GC(this);
					Rectangle tabRectangle = getTabRect(gc, index);
					gc.dispose();
					if (getCloseBounds(item, tabRectangle).contains(event.x, event.y)) {
						fireTabItemClosed(item, index);
						// Return skips the redraw, because closing a tab may already have changed
						// the items and triggered a redraw.
						return;
					}
				}
			}
			redraw();
		}
	}

	@Override
	protected void onMouseDoubleClick(Event event) {
		int index = getTabIndexByPoint(event.x, event.y);
		// Renaming is offered only for horizontal bands, since the editor is a plain horizontal
		// text field.
		if (isTabRenamingAllowed && index != -1 && !isVertical()) {
			activateCellEditor(index);
		}
	}

	@Override
	protected void onMouseMove(Event event) {
		int index = getTabIndexByPoint(event.x, event.y);
		if (index != -1) {
			// The tooltip and hot state change only when the pointer moves to a different tab, not
			// on every move within a tab.
			boolean resetToolTip = index != hotItemIndex;
			if (resetToolTip) {
				setToolTipText(items.get(index).getTooltipText());
				hotItemIndex = index;
				redraw();
			}
		}
		else {
			if (index != hotItemIndex) {
				setToolTipText(null);
				hotItemIndex = -1;
				redraw();
			}

			// update the hot menu button
			boolean isHot = getMenuRectangle().contains(event.x, event.y);
			if (isHot != isHotMenu) {
				isHotMenu = isHot;
				redraw();
			}
		}
	}

	@Override
	protected void onMouseExit(Event event) {
		// reset the hot item when there is no current mouse position
		if (hotItemIndex != -1) {
			hotItemIndex = -1;
			redraw();
		}
		if (isHotMenu) {
			isHotMenu = false;
			redraw();
		}
		super.onMouseExit(event);
	}

	@Override
	protected void onPaint(Event event) {
		Rectangle tabsRect;
		int lastVisibleTabIndex;
		GC gc = event.gc;

		// The menu size must be computed before any tab rectangle, because getTabsRect subtracts
		// menuWidth from the space available for tabs.
		computeMenuWidth();

		drawTabFolderBackground(gc, getClientArea(), placement);
		gc.setTextAntialias(SWT.DEFAULT);

		if (items.size() == 0) {
			return;
		}

		// draw the visible tabs
		lastVisibleTabIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		// Tabs are painted from last to first, so each earlier tab is drawn over its right-hand
		// neighbour where they overlap.
		for (int i = lastVisibleTabIndex; i >= Math.max(0, firstVisibleTabIndex); i--) {
			tabsRect = getTabRect(gc, i);
			drawTab(gc, tabsRect, placement, items.get(i), i == selectedIndex, i == hotItemIndex, isFocusVisible && i == focusedIndex, i == closeClickedIndex);
		}

		// draw the menu for non-visible tabs
		if (isMenuVisible()) {
			// The number shown on the menu is the count of tabs that are not currently visible,
			// either before or after the visible range.
			drawMenu(gc, getMenuRectangle(), placement, items.size() - countVisibleTabs(), isClickedMenu);
		}

		// draw the insert mark if necessary
		if (isDrawInsertMark) {
			// draw an insert mark near the given tab
			if (currentDropTabIndex != -1) {
				drawInsertMark(gc, getTabRect(gc, currentDropTabIndex), placement);
			}
			// draw an insert mark at the end near to the last visible tab, it does not make sense to do a more complex calculation here
			else {
				// When the pointer is not over any tab, the mark is placed just past the last
				// visible tab along the band's axis.
				tabsRect = getTabRect(gc, getLastVisibleTabIndex(firstVisibleTabIndex));
				if (placement == Placement.TOP || placement == Placement.BOTTOM) {
					tabsRect.x += tabsRect.width;
				}
				else {
					tabsRect.y += tabsRect.height;
				}
				drawInsertMark(gc, tabsRect, placement);
			}
		}
	}

	/**
	 * Releases the item listener, the items and the shared images.
	 */
	@Override
	protected void onDispose() {
		items.removePropertyChangeListener(itemsPropertyChangeListener);
		items.dispose();

		// The images are shared by every band, so they are disposed only when the last open band
		// goes away; a band created later loads them again in its constructor.
		refCount--;
		if (refCount == 0) {
			// dispose the images when there are no further open tab folders
			moreTabsHorizontalImage.dispose();
			moreTabsVerticalImage.dispose();
			moreTabsHorizontalImage = null;
			moreTabsVerticalImage = null;
		}
		super.onDispose();
	}

	@Override
	protected void onFocusIn(Event event) {
		redraw();
	}

	@Override
	protected void onFocusOut(Event event) {
		// The focus indicator is cleared in a later event-loop pass rather than at once, and the
		// run checks for disposal because the band may be gone by then.
		Display.getCurrent().asyncExec(new Runnable() {
			@Override
			public void run() {
				isFocusVisible = false;
				if (!isDisposed()) {
					redraw();
				}
			}
		});
	}

	@Override
	protected void onTraverse(Event event) {
		// Traversal is consumed by default; only when focus cannot move within the tabs is doit
		// set back to true, letting focus leave the band.
		event.doit = false;
		int lastVisibleTabIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		switch (event.detail) {
			case SWT.TRAVERSE_ARROW_NEXT:
				// move the focus to the next tab
				if (focusedIndex < lastVisibleTabIndex) {
					focusedIndex++;
				}
				// scroll when the focused tab is the last visible one
				else if (focusedIndex == lastVisibleTabIndex && lastVisibleTabIndex < items.size() - 1) {
					focusedIndex++;
					firstVisibleTabIndex++;
				}
				else {
					event.doit = true;
				}
				break;
			case SWT.TRAVERSE_ARROW_PREVIOUS:
				// move the focus to the previous tab
				if (focusedIndex > firstVisibleTabIndex) {
					focusedIndex--;
				}
				// scroll when the focused tab is the first visible one
				else if (focusedIndex == firstVisibleTabIndex && firstVisibleTabIndex > 0) {
					focusedIndex--;
					firstVisibleTabIndex--;
				}
				else {
					event.doit = true;
				}
				break;
			case SWT.TRAVERSE_TAB_PREVIOUS:
				// Tabbing into the band gives focus to a visible tab; tabbing while a tab is
				// already focused passes on to the next control.
				if (focusedIndex == -1) {
					// make the last visible item the focused item if none
					// has the focus
					focusedIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
				}
				else {
					event.doit = true;
				}
				redraw();
				break;
			case SWT.TRAVERSE_TAB_NEXT:
				if (focusedIndex == -1) {
					// make the first visible item the focused item if none
					// has the focus
					focusedIndex = firstVisibleTabIndex;
				}
				else {
					event.doit = true;
				}
				redraw();
				break;
			case SWT.TRAVERSE_RETURN:
				// select the current focused tab
				if (focusedIndex != -1) {
					setSelection(focusedIndex);
				}
		}

		// make the focus visible when a traverse event occurs
		isFocusVisible = true;
		redraw();
	}

	protected void onDragSourceDragStart(DragSourceEvent event) {
		// Dragging is refused by default and allowed only when the cursor is over a draggable tab
		// while dragging is enabled.
		event.doit = false;
		if (isTabDraggingAllowed) {
			// The cursor position is read from the display, because the drag event does not carry
			// the press point in control coordinates.
			Point cursor = toControl(getDisplay().getCursorLocation());
			int index = getTabIndexByPoint(cursor.x, cursor.y);
			if (index != -1 && items.get(index).isDraggable()) {
				isDragInProgress = true;
				draggedTabIndex = index;
				event.doit = true;
			}
		}
	}

	protected void onDragSourceDragFinished(DragSourceEvent event) {
		isDragInProgress = false;
	}

	protected void onDropTargetDragEnter(DropTargetEvent event) {
		// Only drags that started in a band are accepted, since isDragInProgress is set only by
		// onDragSourceDragStart.
		if (isDragInProgress) {
			event.detail = DND.DROP_MOVE;
			isDrawInsertMark = true;
		}
		else {
			event.detail = DND.DROP_NONE;
		}
	}

	protected void onDropTargetDragLeave(DropTargetEvent event) {
		isDrawInsertMark = false;
		redraw();
	}

	protected void onDropTargetDragOver(DropTargetEvent event) {
		Point pos = toControl(event.x, event.y);

		// determine whether the index can be updated or not
		int index = getTabIndexByPoint(pos.x, pos.y);
		// While the pointer is outside any tab the band redraws on every move; over a tab it
		// redraws only when the tab under it changes.
		if (currentDropTabIndex != index || index == -1) {
			currentDropTabIndex = index;
			redraw();
		}
	}

	protected void onDropTargetDrop(DropTargetEvent event) {
		Point pos = toControl(event.x, event.y);
		ITabItem item = items.get(draggedTabIndex);
		int index = getTabIndexByPoint(pos.x, pos.y);
		// An index of -1 means the drop landed past the tabs; listeners receive it unchanged, and
		// moveTab treats it as a move to after the last visible tab.
		fireTabItemMoved(item, draggedTabIndex, index);
	}

	/**
	 * Draws the tab folder background.
	 */
	protected abstract void drawTabFolderBackground(GC gc, Rectangle rect, Placement placement);

	/**
	 * Draws a simple tab.
	 * 
	 * @param gc
	 *            The GC.
	 * @param rect
	 *            The bounds of the tab.
	 * @param placement
	 *            The placement of the tab.
	 * @param item
	 *            The tab item.
	 * @param isSelected
	 *            Indicates whether the tab is selected or not.
	 * @param isMouseOver
	 *            Indicates whether the tab is hot or not.
	 * @param isFocused
	 *            Indicates whether the tab has the focus or not.
	 * @param isPressed
	 *            Indicates whether the close gadget of the tab is pressed or not.
	 */
	protected abstract void drawTab(GC gc, Rectangle rect, Placement placement, ITabItem item, boolean isSelected, boolean isMouseOver, boolean isFocused, boolean isPressed);

	/**
	 * Draws a tab insertion mark.
	 * 
	 * @param gc
	 *            The GC.
	 * @param rect
	 *            The bounds of the tab.
	 * @param placement
	 *            The placement of the mark.
	 */
	protected abstract void drawInsertMark(GC gc, Rectangle rect, Placement placement);

	/**
	 * Computes the tab width depending on the item. Usually for text items the
	 * text extent is computed while for buttons the preferred size of the
	 * contained button item is computed.
	 * 
	 * @param item
	 *            The tab item.
	 * @return The tab width.
	 */
	protected abstract int computeTabWidth(ITabItem item);

	/**
	 * Returns the height of the tabs.
	 * 
	 * @return The height of the tabs.
	 */
	public abstract int getTabsHeight();

	/**
	 * Gets the bounds of the close gadget in a tab item.
	 * 
	 * @param item
	 *            The item.
	 * @param bounds
	 *            The item bounds.
	 * @return The close gadget bounds.
	 */
	protected abstract Rectangle getCloseBounds(ITabItem item, Rectangle bounds);

	/**
	 * Computes the preferred size of this tab folder band.
	 * 
	 * @param wHint
	 *            The width hint.
	 * @param hHint
	 *            The height hint.
	 * @param changed
	 *            Undocumented SWT parameter.
	 * 
	 * @return The preferred size of this tab folder band.
	 */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point extent = new Point(0, 0);

		switch (placement) {
			case TOP:
			case BOTTOM:
				extent.x = 0;
				extent.y = getTabsHeight();
				for (int i = 0; i < items.size(); i++) {
					extent.x += computeTabWidth(items.get(i));
				}
				// The preferred length is the sum of all tab widths plus the margin at both ends;
				// the menu button is not included.
				extent.x += 2 * margin;
				break;
			case LEFT:
			case RIGHT:
				extent.x = getTabsHeight();
				extent.y = 0;
				for (int i = 0; i < items.size(); i++) {
					extent.y += computeTabWidth(items.get(i));
				}
				extent.y += 2 * margin;
				break;
		}
		// Width and height hints override the computed size separately along each axis.
		if (wHint != SWT.DEFAULT) {
			extent.x = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			extent.y = hHint;
		}

		return extent;
	}

	/**
	 * Draws the menu for more tabs.
	 * 
	 * @param gc
	 *            The GC.
	 * @param rect
	 *            The rectangle of the menu.
	 * @param placement
	 *            The placement of the menu.
	 * @param itemCount
	 *            The number of additional tabs.
	 * @param isPressed
	 *            Indicates whether the menu is pressed or not.
	 */
	protected void drawMenu(GC gc, Rectangle rect, Placement placement, int itemCount, boolean isPressed) {
		// A pressed button is shifted one pixel right and down to look pushed.
		if (isPressed) {
			rect.x++;
			rect.y++;
		}

		if (isHotMenu) {
			// draw a highlight rectangle if the menu is hot
			Rectangle bounds = GraphicsHelper.expandRectangle(rect, 1);
			gc.setBackground(Colors.ListBackground);
			gc.fillRoundRectangle(bounds.x, bounds.y, bounds.width, bounds.height, 5, 5);
			gc.setForeground(Colors.ListForeground);
			gc.drawRoundRectangle(bounds.x, bounds.y, bounds.width, bounds.height, 5, 5);
		}

		gc.setFont(getFont());
		gc.setForeground(Colors.Black);

		// draw the number of additional tabs
		switch (placement) {
			case TOP:
			case BOTTOM:
				GraphicsHelper.drawImage(gc, moreTabsHorizontalImage, rect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
				GraphicsHelper.drawText(gc, Integer.toString(itemCount), rect, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
				break;
			case LEFT:
			case RIGHT:
				GraphicsHelper.drawImage(gc, moreTabsVerticalImage, rect, HorizontalAlignment.CENTER, VerticalAlignment.TOP);
				GraphicsHelper.drawVerticalText(gc, Integer.toString(itemCount), rect, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, placement == Placement.RIGHT);
				break;
		}
	}

	/**
	 * Creates all drag source listeners.
	 */
	protected void createDragDropSources() {
		// Creation is skipped when the sources already exist, so enabling dragging twice does not
		// register duplicates.
		if (dragSource == null) {
			dragSource = new DragSource(this, DND.DROP_MOVE);
			dragSource.setTransfer(new Transfer[] {
				TabFolderTransfer.getInstance()
			});
			dragSource.addDragListener(new DragSourceAdapter() {
				@Override
				public void dragStart(DragSourceEvent event) {
					onDragSourceDragStart(event);
				}

				@Override
				public void dragFinished(DragSourceEvent event) {
					onDragSourceDragFinished(event);
				}
			});
		}

		if (dropTarget == null) {
			dropTarget = new DropTarget(this, DND.DROP_MOVE);
			dropTarget.setTransfer(new Transfer[] {
				TabFolderTransfer.getInstance()
			});
			dropTarget.addDropListener(new DropTargetAdapter() {
				@Override
				public void dragEnter(DropTargetEvent event) {
					onDropTargetDragEnter(event);
				}

				@Override
				public void dragLeave(DropTargetEvent event) {
					onDropTargetDragLeave(event);
				}

				@Override
				public void dragOver(DropTargetEvent event) {
					onDropTargetDragOver(event);
				}

				@Override
				public void drop(DropTargetEvent event) {
					onDropTargetDrop(event);
				}
			});
		}
	}

	/**
	 * Removes all drag source listeners.
	 */
	protected void removeDragDropSources() {
		if (dragSource != null) {
			dragSource.dispose();
			dragSource = null;
		}
		if (dropTarget != null) {
			dropTarget.dispose();
			dropTarget = null;
		}
	}

	/**
	 * Returns the appropriate tab folder placement based on the specified style
	 * bits.
	 * 
	 * @param style
	 *            The current style.
	 * @return The corresponding placement.
	 */
	protected Placement getPlacement(int style) {
		Placement placement;
		// The bits are checked in the order left, right, bottom, so left wins if more than one is
		// set, and no bits give the top placement.
		if ((style & SWT.LEFT) == SWT.LEFT) {
			placement = Placement.LEFT;
		}
		else if ((style & SWT.RIGHT) == SWT.RIGHT) {
			placement = Placement.RIGHT;
		}
		else if ((style & SWT.BOTTOM) == SWT.BOTTOM) {
			placement = Placement.BOTTOM;
		}
		else {
			placement = Placement.TOP;
		}
		return placement;
	}

	/**
	 * Gets the cell editor bounds for editing a text in a tab.
	 * 
	 * @param index
	 *            The tab index.
	 * @return The bounds of the cell editor.
	 */
	protected Rectangle getCellEditorRect(int index) {
		GC gc = new GC(this);
		Rectangle tabRect = getTabRect(gc, index);
		gc.dispose();

		// shrink the text editor slightly to fit inside the tab
		tabRect.x += 2;
		tabRect.y += 2;
		tabRect.width -= 4;
		tabRect.height -= 4;
		return tabRect;
	}

	/**
	 * Shows the cell editor.
	 * 
	 * @param index
	 *            The item index.
	 */
	protected void activateCellEditor(int index) {
		Rectangle cellEditorRect = getCellEditorRect(index);
		// The text editor is created once and reused; its listeners are added only on first
		// creation.
		if (cellEditor == null) {
			cellEditor = new Text(this, SWT.BORDER);

			// disable when the cell editor loses focus
			cellEditor.addListener(SWT.FocusOut, new Listener() {
				@Override
				public void handleEvent(Event event) {
					deactivateCellEditor();
				}
			});

			// disable when the return key is pressed
			cellEditor.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent event) {
					if (event.character == SWT.CR) {
						deactivateCellEditor();
					}
				}
			});

			// keep escape and return from traversing out of the cell editor
			cellEditor.addTraverseListener(new TraverseListener() {
				@Override
				public void keyTraversed(TraverseEvent event) {
					if (event.detail == SWT.TRAVERSE_ESCAPE || event.detail == SWT.TRAVERSE_RETURN) {
						event.doit = false;
					}
				}
			});
		}

		cellEditorIndex = index;
		cellEditor.setText(items.get(index).getText());
		cellEditor.selectAll();
		cellEditor.setBounds(cellEditorRect.x, cellEditorRect.y, cellEditorRect.width, cellEditorRect.height);
		cellEditor.setVisible(true);
		cellEditor.setFocus();
	}

	/**
	 * Hides the cell editor.
	 */
	protected void deactivateCellEditor() {
		// The index is cleared before the editor is hidden and listeners are called, so a second
		// focus-out triggered by hiding it does nothing.
		if (cellEditorIndex != -1) {
			ITabItem item = items.get(cellEditorIndex);
			String text = cellEditor.getText();
			int index = cellEditorIndex;
			cellEditorIndex = -1;
			cellEditor.setVisible(false);
			// Listeners receive the new text and decide whether to apply it; this band does not
			// change the item's text.
			fireTabItemRenamed(item, index, text);
		}
	}

	/**
	 * Shows the specified tab.
	 * 
	 * @param index
	 *            The tab index.
	 */
	protected void showTab(int index) {
		if (index < 0 || index > items.size()) {
			throw new IndexOutOfBoundsException("Tab index is out of bounds");
		}

		// do not do anything when the tab index is already visible
		int lastVisibleTabIdx = getLastVisibleTabIndex(firstVisibleTabIndex);
		// Tabs already inside the visible range leave the scroll position unchanged.
		if (index >= firstVisibleTabIndex && index <= lastVisibleTabIdx) {
			return;
		}

		// try to show the tab as early as possible
		int maxFirstVisibleTabIndex = getFirstVisibleTabIndex(items.size() - 1);
		if (maxFirstVisibleTabIndex == -1) {
			// If not even the last tab fits, the requested tab simply becomes the first visible
			// one.
			firstVisibleTabIndex = index;
		}
		else if (index < maxFirstVisibleTabIndex) {
			// the tab should be visible as the first tab
			firstVisibleTabIndex = index;
		}
		else {
			firstVisibleTabIndex = maxFirstVisibleTabIndex;
		}

		// redraw the tab folder band
		redraw();
	}

	/**
	 * Returns the index of the last visible tab for the specified start tab
	 * index.
	 * 
	 * @param startIndex
	 *            The start index.
	 * @return The index of the last visible tab.
	 */
	protected int getLastVisibleTabIndex(int startIndex) {
		GC gc = new GC(this);
		Rectangle tabsRect = getTabsRect();

		int count = 0;
		// If not even the start tab fits, the start index itself is still returned, so a single
		// oversized tab is treated as visible.
		int lastVisibleIndex = startIndex;
		int tabSpace = 0;
		if (placement == Placement.TOP || placement == Placement.BOTTOM) {
			tabSpace = tabsRect.width;
		}
		else {
			tabSpace = tabsRect.height;
		}

		// Tab widths are summed from the start index until the next tab would overflow the space.
		// Example: widths 40, 50, 60 and 120 pixels of space give 40 and 90, which fit, and 150,
		// which does not, so the result is start + 1.
		for (int i = startIndex; i < items.size(); i++) {
			count += computeTabWidth(items.get(i));
			if (count <= tabSpace) {
				lastVisibleIndex = i;
			}
			else {
				break;
			}
		}
		gc.dispose();
		return lastVisibleIndex;
	}

	/**
	 * Gets the first visible tab index depending on the specified endIndex.
	 * 
	 * @param endIndex
	 *            The end index.
	 * @return The first visibe index.
	 */
	protected int getFirstVisibleTabIndex(int endIndex) {
		GC gc = new GC(this);
		Rectangle tabsRect = getTabsRect();

		int count = 0;
		// Unlike getLastVisibleTabIndex, this returns -1 when not even the end tab fits in the
		// space, and callers must handle that value.
		int firstVisibleIndex = -1;
		int tabSpace = 0;
		if (placement == Placement.TOP || placement == Placement.BOTTOM) {
			tabSpace = tabsRect.width;
		}
		else {
			tabSpace = tabsRect.height;
		}

		// Widths are summed backwards from the end index. Example: widths 40, 50 and 60 in 120
		// pixels, ending at index 2, give 60 and then 110, which fit, and 150, which does not, so
		// the result is 1.
		for (int i = endIndex; i >= 0; i--) {
			count += computeTabWidth(items.get(i));
			if (count <= tabSpace) {
				firstVisibleIndex = i;
			}
			else {
				break;
			}
		}
		gc.dispose();
		return firstVisibleIndex;
	}

	/**
	 * Returns the number of visible tabs.
	 * 
	 * @return The number of visible tabs.
	 */
	protected int countVisibleTabs() {
		return getLastVisibleTabIndex(firstVisibleTabIndex) - firstVisibleTabIndex + 1;
	}

	/**
	 * Returns whether the menu is visible or not.
	 * 
	 * @return True if the menu is visible, false otherwise.
	 */
	protected boolean isMenuVisible() {
		// Hiding the button turns off the more-tabs menu regardless of how many tabs fit.
		if (!hasMenuButton) {
			return false;
		}

		// hide the more tabs menu when all tabs are visible
		if (firstVisibleTabIndex == 0 && getLastVisibleTabIndex(firstVisibleTabIndex) == items.size() - 1) {
			return false;
		}
		return true;
	}

	/**
	 * Displays more tabs menu.
	 * 
	 * @param x
	 *            The popup x coordinate.
	 * @param y
	 *            The popup y coordinate.
	 */
	protected void displayMenu(int x, int y) {
		// Each call rebuilds the menu, so it always lists the current tabs and disposes the
		// previous one.
		if (moreTabsMenu != null) {
			moreTabsMenu.dispose();
		}

		moreTabsMenu = new Menu(this);

		SelectionAdapter tabSelectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Each menu item carries its tab index as data, which the shared selection handler
				// reads back.
				int index = (Integer) event.widget.getData();
				setSelection(index);
			}
		};

		int lastVisibleTabIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		for (int i = 0; i < items.size(); i++) {
			// add a separator before the first visible tab
			if (i == firstVisibleTabIndex && i != 0) {
				new MenuItem(moreTabsMenu, SWT.SEPARATOR);
			}

			// add a menu item for the tab
			MenuItem menuItem = new MenuItem(moreTabsMenu, SWT.PUSH);
			menuItem.setText(items.get(i).getText());
			menuItem.setData(i);
			if (items.get(i).getImage() != null) {
				menuItem.setImage(items.get(i).getImage());
			}
			menuItem.addSelectionListener(tabSelectionAdapter);

			// disable the visible tabs
			if (i >= firstVisibleTabIndex && i <= lastVisibleTabIndex) {
				menuItem.setEnabled(false);
			}

			// add a separator if this is the last visible tab
			if (i == lastVisibleTabIndex && i != items.size() - 1) {
				new MenuItem(moreTabsMenu, SWT.SEPARATOR);
			}
		}

		moreTabsMenu.setLocation(x, y);
		moreTabsMenu.setVisible(true);
	}

	/**
	 * Displays a context menu.
	 * 
	 * @param index
	 *            The tab index.
	 * @param x
	 *            The menu x position.
	 * @param y
	 *            The menu y position.
	 */
	protected void displayContextMenu(int index, int x, int y) {
		if (contextMenu != null) {
			contextMenu.dispose();
		}

		if (index != -1) {
			contextMenu = contextMenuProvider.getContextMenu(this, index);
		}
		else {
			contextMenu = contextMenuProvider.getContextMenu(this, -1);
		}

		// The provider may return null or an empty menu; in both cases nothing is shown.
		if (contextMenu != null && contextMenu.getItemCount() > 0) {
			Point position = toDisplay(x, y);
			contextMenu.setLocation(position);
			contextMenu.setVisible(true);
		}
	}

	/**
	 * Returns the index of the tab that is under the specified point.
	 * 
	 * @param x
	 *            The mouse x position.
	 * @param y
	 *            The mouse y position.
	 * 
	 * @return The index of the tab, -1 if there is no tab at that position.
	 */
	public int getTabIndexByPoint(int x, int y) {
		GC gc = new GC(this);

		// set by default to a not existing item index
		int result = -1;

		// get the visible tabs
		int lastVisibleTabIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		// Only visible tabs are tested, so points over scrolled-out positions return -1.
		for (int i = firstVisibleTabIndex; i <= lastVisibleTabIndex; i++) {
			// test if the given point is inside the bounds of the tab index, break the search when a tab was found
			if (getTabRect(gc, i).contains(x, y)) {
				result = i;
				break;
			}
		}
		gc.dispose();
		return result;
	}

	/**
	 * Gets the tab area.
	 * 
	 * @param gc
	 *            The GC.
	 * @return The tab area.
	 */
	protected Rectangle getTabRect(GC gc, int index) {
		Rectangle tabsRect = getTabsRect();
		int offset = 0;
		// The offset counts only from the first visible tab, so rectangles of tabs scrolled out of
		// view to the left are not meaningful.
		for (int j = firstVisibleTabIndex; j < index; j++) {
			offset += computeTabWidth(items.get(j));
		}

		switch (placement) {
			case TOP:
			case BOTTOM:
				// For horizontal bands the tab width runs along x; for vertical bands the same
				// computed width is used as the height.
				return new Rectangle(tabsRect.x + offset, tabsRect.y, computeTabWidth(items.get(index)), tabsRect.height);
			case LEFT:
			case RIGHT:
				return new Rectangle(tabsRect.x, tabsRect.y + offset, tabsRect.width, computeTabWidth(items.get(index)));
		}
		return null;
	}

	/**
	 * Returns the bounds of the tabs taking menu and margins into account.
	 * 
	 * @return The bounds of the tabs.
	 */
	protected Rectangle getTabsRect() {
		Rectangle clientArea = getClientArea();
		int height = getTabsHeight();
		switch (placement) {
			case TOP:
				// The tab area starts after the leading margin and stops before the space reserved
				// for the menu button, so menuWidth must be computed before this is used.
				return new Rectangle(clientArea.x + margin, clientArea.y, clientArea.width - margin - menuWidth, height);
			case BOTTOM:
				return new Rectangle(clientArea.x + margin, clientArea.y + clientArea.height - height, clientArea.width - margin - menuWidth, height);
			case LEFT:
				return new Rectangle(clientArea.x, clientArea.y + margin, height, clientArea.height - margin - menuWidth);
			case RIGHT:
				return new Rectangle(clientArea.x + clientArea.width - height, clientArea.y + margin, height, clientArea.height - margin - menuWidth);
		}
		return null;
	}

	/**
	 * Computes the width of the button that is used to select additional tabs.
	 */
	protected void computeMenuWidth() {
		if (!hasMenuButton) {
			menuWidth = 0;
			menuHeight = 0;
			return;
		}

		GC gc = new GC(this);
		// The width depends on the digit count of the hidden tab count, so the button grows, for
		// example, when 9 hidden tabs become 10.
		Point numberSize = gc.textExtent(Integer.toString(items.size() - countVisibleTabs()));
		gc.dispose();
		switch (placement) {
			case TOP:
			case BOTTOM:
				menuWidth = numberSize.x + moreTabsHorizontalImage.getBounds().width;
				menuHeight = Math.max(numberSize.y, moreTabsHorizontalImage.getBounds().height);
				break;
			case LEFT:
			case RIGHT:
				menuWidth = numberSize.x + moreTabsHorizontalImage.getBounds().height;
				menuHeight = Math.max(numberSize.y, moreTabsHorizontalImage.getBounds().width);
				break;
		}
	}

	/**
	 * Returns the rectangle of the more tabs menu.
	 * 
	 * @return The rectangle of the more tabs menu.
	 */
	protected Rectangle getMenuRectangle() {
		if (!hasMenuButton) {
			return new Rectangle(0, 0, 0, 0);
		}

		Rectangle clientArea = getClientArea();
		int height = getTabsHeight();
		switch (placement) {
			case TOP:
				// The button sits 2 pixels in from the far edge and is centred across the band's
				// thickness. Example: a tab height of 24 and a menu height of 16 give an offset of
				// 4.
				return new Rectangle(clientArea.x + clientArea.width - menuWidth - 2, clientArea.y + (height - menuHeight) / 2, menuWidth, menuHeight);
			case BOTTOM:
				return new Rectangle(clientArea.x + clientArea.width - menuWidth - 2, clientArea.y + clientArea.height - height + (height - menuHeight) / 2, menuWidth, menuHeight);
			case LEFT:
				return new Rectangle(clientArea.x + (height - menuWidth) / 2, clientArea.y + clientArea.height - menuHeight - 2, menuWidth, menuHeight);
			case RIGHT:
				return new Rectangle(clientArea.x + clientArea.width - height + (height - menuWidth) / 2, clientArea.y + clientArea.height - menuHeight - 2, menuWidth, menuHeight);
		}
		return null;
	}

	/**
	 * Returns a value indicating whether the tab folder is vertical or not.
	 * 
	 * @return True, if the tab folder is vertical, false if its placement is
	 *         horizontal.
	 */
	protected boolean isVertical() {
		return placement == Placement.LEFT || placement == Placement.RIGHT;
	}

	/**
	 * Fires the tab selection changed event.
	 */
	protected void fireSelectionChanged() {
		// A fresh event is built for each listener, with this band as the widget, so one listener
		// cannot change what the next one sees.
		for (SelectionListener listener : selectionListeners) {
			Event event = new Event();
			event.widget = this;
			SelectionEvent selectionEvent = new SelectionEvent(event);

			listener.widgetSelected(selectionEvent);
		}

		for (TabFolderListener listener : tabFolderListeners) {
			listener.tabItemSelected(this, getSelectedTab(), getSelection());
		}
	}

	/**
	 * Fires the tab renamed event.
	 * 
	 * @param item
	 *            The selected tab item.
	 * @param index
	 *            The tab index.
	 * @param text
	 *            The new text.
	 */
	protected void fireTabItemRenamed(ITabItem item, int index, String text) {
		for (TabFolderListener listener : tabFolderListeners) {
			listener.tabItemRenamed(this, item, index, text);
		}
	}

	/**
	 * Fires the tab moved event.
	 * 
	 * @param item
	 *            The selected tab item.
	 * @param fromIndex
	 *            The from index.
	 * @param toIndex
	 *            The target index.
	 */
	protected void fireTabItemMoved(ITabItem item, int fromIndex, int toIndex) {
		for (TabFolderListener listener : tabFolderListeners) {
			listener.tabItemMoved(this, item, fromIndex, toIndex);
		}
	}

	/**
	 * Fires the tab closed event.
	 * 
	 * @param item
	 *            The selected tab item.
	 * @param index
	 *            The index.
	 */
	protected void fireTabItemClosed(ITabItem item, int index) {
		for (TabFolderListener listener : tabFolderListeners) {
			listener.tabItemClosed(this, item, index);
		}
	}

	/**
	 * Gets the tabs.
	 * 
	 * @return The tabs.
	 */
	public TabItems getTabs() {
		return items;
	}

	/**
	 * Adds a tab.
	 * 
	 * @param item
	 *            The tab item.
	 */
	public void add(ITabItem item) {
		items.add(item);
	}

	/**
	 * Adds a tab.
	 * 
	 * @param index
	 *            The tab index.
	 * @param item
	 *            The tab item.
	 */
	public void add(int index, ITabItem item) {
		items.add(index, item);
	}

	/**
	 * Removes a tab.
	 * 
	 * @param item
	 *            The tab item.
	 */
	public void remove(ITabItem item) {
		items.remove(item);
	}

	/**
	 * Moves a tab.
	 * 
	 * @param item
	 *            The tab item.
	 * @param index
	 *            The index.
	 */
	public void moveTab(ITabItem item, int index) {
		// A real index moves the tab in front of the tab at that index; -1 puts it after the last
		// visible tab.
		if (index != -1) {
			ITabItem before = items.get(index);
			items.moveBefore(item, before);
		}
		else {
			ITabItem after = items.get(getLastVisibleTabIndex(firstVisibleTabIndex));
			items.moveAfter(item, after);
		}
		// The new index is read back after the move because moving shifts the indexes of the tabs
		// in between.
		int newIndex = items.indexOf(item);
		focusedIndex = newIndex;
		setSelection(newIndex);
	}

	/**
	 * Returns the selected tab index.
	 * 
	 * @return The selected tab index.
	 */
	public int getSelection() {
		return selectedIndex;
	}

	/**
	 * Returns the selected tab item.
	 * 
	 * @return The selected tab item.
	 */
	public ITabItem getSelectedTab() {
		return items.get(selectedIndex);
	}

	/**
	 * Sets the specified index as current selection.
	 * 
	 * @param index
	 *            The index.
	 */
	public void setSelection(int index) {
		if (index < 0 || index > items.size()) {
			throw new IndexOutOfBoundsException("Tab index is out of bounds");
		}

		// Selecting the index that is already selected does nothing, so no selection event fires
		// and the band is neither scrolled nor redrawn.
		if (selectedIndex != index) {
			selectedIndex = index;
			showTab(selectedIndex);
			redraw();
			// Listeners are notified only after the index is stored and the tab scrolled into
			// view, so getSelection and getSelectedTab already report the new tab.
			fireSelectionChanged();
		}
	}

	/**
	 * Sets the specified selection.
	 * 
	 * @param item
	 *            The tab item.
	 */
	public void setSelection(AbstractTabItem item) {
		int index = items.indexOf(item);
		if (index == -1) {
			throw new IllegalArgumentException("Tab Item does not exist");
		}
		setSelection(index);
	}

	/**
	 * Adds the specified selection listener.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void addSelectionListener(SelectionListener listener) {
		// Adding a selection listener twice has no effect, while tab folder listeners may be
		// registered more than once.
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}

	/**
	 * Removes the specified selection listener.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void removeSelectionListener(SelectionListener listener) {
		if (selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}
	}

	/**
	 * Adds the specified tab folder listener.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void addTabFolderListener(TabFolderListener listener) {
		tabFolderListeners.add(listener);
	}

	/**
	 * Removes the specified tab folder listener.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void removeTabFolderListener(TabFolderListener listener) {
		tabFolderListeners.remove(listener);
	}

	/**
	 * Gets the tab folder placement.
	 * 
	 * @return The tab folder placement.
	 */
	public Placement getPlacement() {
		return placement;
	}

	/**
	 * Gets the tab folder margin.
	 * 
	 * @return The tab folder margin.
	 */
	public int getMargin() {
		return margin;
	}

	/**
	 * Gets the visibility of the more tabs button.
	 * 
	 * @return Indicates whether the more tabs button is visible or not.
	 */
	public final boolean getMenuButton() {
		return hasMenuButton;
	}

	/**
	 * Indicates whether tab renaming is allowed or not.
	 * 
	 * @return True, if tab renaming is allowed, false otherwise.
	 */
	public boolean isTabRenamingAllowed() {
		return isTabRenamingAllowed;
	}

	/**
	 * Indicates whether tab dragging is allowed or not.
	 * 
	 * @return True, if tab dragging is allowed, false otherwise.
	 */
	public boolean isTabDraggingAllowed() {
		return isTabDraggingAllowed;
	}

	/**
	 * Indicates whether the tooltip is visible or not.
	 * 
	 * @return True, if the tooltip is visible, false otherwise.
	 */
	public boolean isTooltipVisible() {
		return isTooltipVisible;
	}

	/**
	 * Gets the context menu provider.
	 * 
	 * @return The context menu provider.
	 */
	public IContextMenuProvider getContextMenuProvider() {
		return contextMenuProvider;
	}

	/**
	 * Sets the tab folder placement.
	 * 
	 * @param placement
	 *            The tab folder placement.
	 */
	public void setPlacement(Placement placement) {
		this.placement = placement;
		redraw();
	}

	/**
	 * Sets the tab folder margin.
	 * 
	 * @param margin
	 *            the tab folder margin.
	 */
	public void setMargin(int margin) {
		this.margin = margin;
		redraw();
	}

	/**
	 * Sets the visibility of the more tabs button.
	 * 
	 * @param hasMenuButton
	 *            Indicates whether the more tabs button should be visible or
	 *            not.
	 */
	public final void setMenuButton(boolean hasMenuButton) {
		this.hasMenuButton = hasMenuButton;
		redraw();
	}

	/**
	 * Sets whether tab renaming is allowed or not.
	 * 
	 * @param isTabEditingAllowed
	 *            True, if tab renaming is allowed, false otherwise.
	 */
	public void setTabRenamingAllowed(boolean isTabEditingAllowed) {
		this.isTabRenamingAllowed = isTabEditingAllowed;
	}

	/**
	 * Sets whether tab dragging is allowed or not.
	 * 
	 * @param isTabDraggingAllowed
	 *            True, if tab dragging is allowed, false otherwise.
	 */
	public void setTabDraggingAllowed(boolean isTabDraggingAllowed) {
		this.isTabDraggingAllowed = isTabDraggingAllowed;

		// create or remove drag and drop sources depending on whether tab dragging is allowed or not
		if (isTabDraggingAllowed) {
			createDragDropSources();
		}
		else {
			removeDragDropSources();
		}
	}

	/**
	 * Sets whether the tooltip is visible or not.
	 * 
	 * @param isTooltipVisible
	 *            True, if the tooltip is visible, false otherwise.
	 */
	public void setTooltipVisible(boolean isTooltipVisible) {
		this.isTooltipVisible = isTooltipVisible;
	}

	/**
	 * Sets the context menu provider.
	 * 
	 * @param contextMenuProvider
	 *            The context menu provider.
	 */
	public void setContextMenuProvider(IContextMenuProvider contextMenuProvider) {
		this.contextMenuProvider = contextMenuProvider;
	}

	/**
	 * Edits a tab.
	 * 
	 * @param index
	 *            The index of the tab to edit.
	 */
	public void editElement(int index) {
		if (index < 0 || index > items.size()) {
			throw new IndexOutOfBoundsException("Tab index is out of bounds");
		}

		activateCellEditor(index);
	}
}
