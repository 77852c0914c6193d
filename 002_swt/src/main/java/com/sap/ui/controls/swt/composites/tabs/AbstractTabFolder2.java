package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.interfaces.IContextMenuProvider;
import com.sap.ui.controls.swt.jface.RoutingSelectionProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * A superclass for TabFolder widgets.
 */
public abstract class AbstractTabFolder2 extends AbstractCanvas implements ISelectionProvider
{
	protected TabItems items = new TabItems();
	protected IContextMenuProvider contextMenuProvider = null;
	protected boolean isTooltipVisible = true;
	
	protected IPropertyChangeListener itemsPropertyChangeListener = null;
	
	// Image for "more tabs"
	protected static Image moreTabsHorizontalImage = null;
	protected static Image moreTabsVerticalImage = null;
	
	/**
	 * Shared by every instance so the two "more tabs" images are loaded once per class;
	 * incremented in the constructor and decremented in onDispose, which disposes the images when
	 * it reaches zero.
	 */
	protected static int refCount = 0; // Number of TabFolder controls

	// Selection Listeners
	protected ArrayList<TabFolderListener> tabFolderListeners = new ArrayList<TabFolderListener>();
	protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	protected RoutingSelectionProvider routingSelectionProvider = new RoutingSelectionProvider();
	
	// "More tabs" menu
	protected Menu moreTabsMenu = null;
	protected Menu contextMenu = null;

	protected StackLayout stackLayout = null; // Used to control the displayed content
	protected int menuWidth = 0; // Width occupied by the More Tabs menu
	protected int menuHeight = 0; 
	protected boolean isFocusVisible = false; // Determines whether the focus is visible

	protected boolean isDragInProgress = false;
	protected boolean isDrawInsertMark = false;
	protected boolean isClickedMenu = false;
	protected boolean isHotMenu = false;
	protected int closeClickedIndex = -1;
	protected int selectedIndex = 0;
	protected int focusedIndex = -1;
	protected int firstVisibleTabIndex = 0;
	protected int hotItemIndex = -1;
	
	// Default margin for items inside Tab Item header and footer
	protected static final int DEFAULT_MARGIN = 3;

	public AbstractTabFolder2(Composite parent, int style)
	{
		super(parent, style | SWT.DOUBLE_BUFFERED);
		
		itemsPropertyChangeListener = new IPropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent event)
			{
				onItemsPropertyChange(event);
			}
		};

		items.addPropertyChangeListener(itemsPropertyChangeListener);

		// Create images
		if (moreTabsHorizontalImage == null)
			moreTabsHorizontalImage = new Image(getDisplay(), AbstractTabFolder2.class.getResourceAsStream("MoreTabsHorizontal.png"));

		if (moreTabsVerticalImage == null)
			moreTabsVerticalImage = new Image(getDisplay(), AbstractTabFolder2.class.getResourceAsStream("MoreTabsVertical.png"));

		// Must pair with the decrement in onDispose; the last disposed folder releases the shared
		// images, and the next folder created reloads them because they are reset to null.
		++refCount;
		stackLayout = new StackLayout();
		setLayout(stackLayout);
	}
	
	protected abstract int computeTabWidth(ITabItem item);

	protected abstract int getHeaderHeight();
	protected abstract int getFooterHeight();
	protected abstract int getLeftBorderWidth();
	protected abstract int getRightBorderWidth();
	
	protected abstract Rectangle getCloseBounds(ITabItem item, Rectangle tabRect);

	protected abstract void paintHeaderBackground(GC gc, Rectangle clientArea);
	protected abstract void paintTab(GC gc, Rectangle tabRect, ITabItem item, boolean isSelected, boolean isHot, boolean isFocused, boolean isClosePressed);
	protected abstract void paintFooter(GC gc, Rectangle clientArea);
	protected abstract void paintLeftBorder(GC gc, Rectangle clientArea);
	protected abstract void paintRightBorder(GC gc, Rectangle clientArea);
	protected abstract void paintClientArea(GC gc, Rectangle clientArea);
	protected abstract void paintTabSeparator(GC gc, Rectangle tabRect);

	/**
	 * Called when "Items" property changes.
	 *
	 * @param event Describes the event
	 */
	protected void onItemsPropertyChange(PropertyChangeEvent event)
	{
		if (event.getProperty().equals("Remove"))
		{
			if (items.size() == 0)
			{
				// Back to the state of a newly created empty folder
				selectedIndex = 0;
				firstVisibleTabIndex = 0;
				stackLayout.topControl = null;
				redraw();
			}
			else
			{
				// If currently selected tab index is higher than the current items count,
				// select the last item. Otherwise, select the tab once again for the ensureVisible code to work
				if (selectedIndex >= items.size())
					setSelection(items.size() - 1);
				else 
					selectTab(selectedIndex);
			}
		}
		else if (event.getProperty().equals("Add"))
		{
			// The first tab added becomes the selection so that it has a control in the stack
			// layout. Later additions only need a repaint because the current selection is
			// unchanged.
			if (items.size() == 1)
				selectTab(0);
			else redraw();
		}
		// Items re-ordered / reshuffled
		else if (event.getProperty().equals("Refresh"))
			redraw();
	}

	/**
	 * Called when control is resized.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onResize(Event event)
	{
		if (!isMenuVisible())
		{
			// With every tab fitting there is nothing scrolled out of view, so the window is reset
			// to the start.
			firstVisibleTabIndex = 0;
			redraw();
			return;
		}
		
		// Take the first visible item into account
		int lastVisibleIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		
		// When the tail of the list is already visible, growing the control could leave empty
		// space on the right, so the window is slid back to show as many trailing tabs as fit. -1
		// means not even the last tab fits, and the window then starts at 0.
		if (lastVisibleIndex == items.size() - 1)
		{
			firstVisibleTabIndex = getFirstVisibleTabIndex(lastVisibleIndex);
			
			if (firstVisibleTabIndex == -1)
				firstVisibleTabIndex = 0;
		}

		// Explicit repaint
		if (selectedIndex < items.size())
			selectTab(selectedIndex);
	}

	/**
	 * Called on mouse down event.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onMouseDown(Event event)
	{
		int tabIndex = getTabIndexByPoint(event.x, event.y);
		// Reset on every press; it is set again below only if the press lands on a close button,
		// which paints that tab's close as pressed.
		closeClickedIndex = -1; // Will keep the index of clicked close artifact

		// Context menu click
		if (event.button == 3)
		{
			if (contextMenuProvider != null)
				displayContextMenu(tabIndex, event.x, event.y);
		}
		else
		{
			if (tabIndex != -1)
			{
				ITabItem item = items.get(tabIndex);

				// Mouse is clicked on close button
				GC gc = new GC(this);
				Rectangle tabRect = getTabRect(gc, tabIndex);
				gc.dispose();
				
				// A press on the close button only arms it. The tab closes on mouse up inside the
				// same bounds and is not selected by the press.
				if (getCloseBounds(item, tabRect).contains(event.x, event.y))
					closeClickedIndex = tabIndex;
				// Select item
				else
				{
					// The focus index follows the click only while the control has focus, so a
					// click from outside does not move the keyboard cursor.
					if (this.isFocusControl())
						focusedIndex = tabIndex;

					setSelection(tabIndex);
				}
			}
			else if (getMenuRectangle().contains(event.x, event.y))
				isClickedMenu = true;
		}

		redraw();
	}

	/**
	 * Called on mouse up event.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onMouseUp(Event event)
	{
		if (event.button == 1)
		{
			isClickedMenu = false;
			closeClickedIndex = -1;

			// Click on menu
			if (getMenuRectangle().contains(event.x, event.y))
			{
				Point popupLocation = toDisplay(event.x, event.y);
				displayMenu(popupLocation.x, popupLocation.y);
			}
			
			int tabIndex = getTabIndexByPoint(event.x, event.y);
			
			if (tabIndex != -1)
			{
				ITabItem item = items.get(tabIndex);
				
				if (item.isCloseable())
				{
					// Mouse is clicked on close button
					GC gc = new GC(this);
					Rectangle tabRect = getTabRect(gc, tabIndex);
					gc.dispose();
					
					// The close fires only when the release is also within the close bounds.
					// closeClickedIndex is cleared first so the pressed look is removed before
					// listeners react.
					if (getCloseBounds(item, tabRect).contains(event.x, event.y))
					{
						closeClickedIndex = -1;
						redraw();
						fireTabItemClosed(item, tabIndex);
						return;
					}
				}
			}
			
			redraw();
		}
	}

	/**
	 * Called on mouse move event.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onMouseMove(Event event)
	{
		int index = getTabIndexByPoint(event.x, event.y);

		if (index != -1)
		{
			if (index != hotItemIndex)
			{
				setToolTipText(items.get(index).getTooltipText());
				hotItemIndex = index;
				redraw();
			}
		}
		else
		{
			// Leaving a tab clears the tooltip, and the menu hover state is only tracked while the
			// pointer is off every tab.
			if (index != hotItemIndex)
			{
				setToolTipText(null);
				hotItemIndex = -1;
				redraw();
			}

			// Highlight and unhighlight menu
			boolean isOverMenu = getMenuRectangle().contains(event.x, event.y);
			
			if (isOverMenu != isHotMenu)
			{
				isHotMenu = isOverMenu;
				redraw();
			}
		}
	}

	/**
	 * Called when mouse leaves the control.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onMouseExit(Event event)
	{
		if (hotItemIndex != -1)
		{
			hotItemIndex = -1;
			redraw();
		}

		if (isHotMenu)
		{
			isHotMenu = false;
			redraw();
		}

		super.onMouseExit(event);
	}

	/**
	 * Called on paint event.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onPaint(Event event)
	{
		GC gc = event.gc;
		
		// Recalculate menu
		computeMenuWidth();
		
		paintHeaderBackground(gc, getHeaderRectangle());
		paintClientArea(gc, getClientArea());
		paintFooter(gc, getFooterRectangle());
		paintLeftBorder(gc, getLeftBorderRectangle());
		paintRightBorder(gc, getRightBorderRectangle());
		paintClientArea(gc, getClientArea());
		
		// Nothing to do if there are no tab items
		if (items.size() == 0)
			return;

		// Draw tabs
		for (int index = getLastVisibleTabIndex(firstVisibleTabIndex); index >= Math.max(0, firstVisibleTabIndex); --index)
		{
			Rectangle tabRect = getTabRect(gc, index);
			paintTab(gc, tabRect, items.get(index), (index == selectedIndex), 
				(index == hotItemIndex), (isFocusVisible) && (index == focusedIndex),
				(index == closeClickedIndex));
			
			// Draw separator
			if ((index != selectedIndex) && (index + 1 != selectedIndex))
				paintTabSeparator(gc, tabRect);
		}
		
		// Draw menu
		if (isMenuVisible())
			drawMenu(gc, getMenuRectangle(), items.size() - countVisibleTabs(), isClickedMenu);
	}

	@Override
	protected void onDispose()
	{
		// Detach before disposing the items so that no Remove event from items.dispose() reaches
		// onItemsPropertyChange on a folder that is being torn down.
		items.removePropertyChangeListener(itemsPropertyChangeListener);
		items.dispose();
		
		// Dispose shared resources
		--refCount;
		
		// Only the last live folder disposes the shared images. Nulling them lets a later
		// constructor recreate them instead of drawing disposed images.
		if (refCount == 0)
		{
			moreTabsHorizontalImage.dispose();
			moreTabsVerticalImage.dispose();
			
			moreTabsHorizontalImage = null;
			moreTabsVerticalImage = null;
		}
		
		super.onDispose();
	}

	/**
	 * Called when this TabFolder receives focus.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onFocusIn(Event event)
	{
		redraw();
	}
	
	
	/**
	 * Called when this exits focus.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onFocusOut(Event event)
	{
		isFocusVisible = false;
		redraw();
	}
	
	/**
	 * Called after a traverse event occurs.
	 *
	 * @param event Describes the event
	 */
	@Override
	protected void onTraverse(Event event)
	{
		// Traversal is consumed by default. doit is set back to true only when the focus is
		// already at an edge, so focus can leave the folder.
		event.doit = false;
		int lastVisibleItemIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		
		switch (event.detail)
		{
			case SWT.TRAVERSE_RETURN:
				if (focusedIndex != -1)
					setSelection(focusedIndex);
				break;

			case SWT.TRAVERSE_ARROW_PREVIOUS:
				if (focusedIndex > firstVisibleTabIndex)
					focusedIndex--;
				else if ((focusedIndex == firstVisibleTabIndex) && (firstVisibleTabIndex > 0))
				{
					focusedIndex--;
					firstVisibleTabIndex--;
				}
				else
					event.doit = true;
				
				break;
				
			case SWT.TRAVERSE_ARROW_NEXT:
				if (focusedIndex < lastVisibleItemIndex)
					focusedIndex++;
				else if ((focusedIndex == lastVisibleItemIndex) && (lastVisibleItemIndex < items.size() - 1))
				{
					focusedIndex++;
					firstVisibleTabIndex++;
				}
				else
					event.doit = true;
				
				break;
				
			case SWT.TRAVERSE_TAB_PREVIOUS:
				// Entering with Shift+Tab puts the focus on the last visible tab; Tab focuses the
				// first visible one.
				if (focusedIndex == -1)
					focusedIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
				else
					event.doit = true;
				
				redraw();
				break;
				
			case SWT.TRAVERSE_TAB_NEXT:
				if (focusedIndex == -1)
					focusedIndex = firstVisibleTabIndex;
				else
					event.doit = true;
				
				redraw();
				break;
			
		}
				
		// The focus indicator is shown only after keyboard traversal and hidden again on focus
		// loss.
		isFocusVisible = true;
		redraw();
	}
	


	@Override
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		Point p = super.computeSize(wHint, hHint, changed);
		
		p.y += getHeaderHeight() + getFooterHeight();
		p.x += getLeftBorderWidth() + getRightBorderWidth();
		
		int tabsWidth = 0;
		
		for (int index = 0; index < items.size(); ++index)
			tabsWidth += computeTabWidth(items.get(index));
		
		// The preferred width is at least the width needed to show every tab unscrolled.
		p.x = Math.max(p.x, tabsWidth);
		
		if (wHint != SWT.DEFAULT)
			p.x = wHint;

		if (hHint != SWT.DEFAULT)
			p.y = hHint;
		
		return p;
	}

	@Override
	public Rectangle getClientArea()
	{
		// The client area excludes the header, footer and side borders, so child controls in the
		// stack layout sit inside them.
		Rectangle clientArea = super.getClientArea();
		
		clientArea.x += getLeftBorderWidth();
		clientArea.width -= getLeftBorderWidth() + getRightBorderWidth();
		clientArea.y += getHeaderHeight();
		clientArea.height -= getHeaderHeight() + getFooterHeight();
		
		return clientArea;
	}

	/**
	 * Draw More Tabs menu.
	 *
	 * @param gc Graphics instance
	 * @param menuRect Menu rectangle
	 * @param hiddenTabsCount Number of tabs not visible in the area
	 * @param isPressed True, if mouse button is down on the menu
	 */
	protected void drawMenu(GC gc, Rectangle menuRect, int hiddenTabsCount, boolean isPressed)
	{
		if (isPressed)
		{
			// Offsetting by one pixel gives the pressed menu a sunken look.
			menuRect.x += 1;
			menuRect.y += 1;
		}
		
		if (isHotMenu)
		{
			Rectangle rectHighlight = GraphicsHelper.expandRectangle(menuRect, 1);
			
			gc.setBackground(Colors.ListBackground);
			gc.fillRoundRectangle(rectHighlight.x, rectHighlight.y, rectHighlight.width, rectHighlight.height, 5, 5);
			gc.setForeground(Colors.ListForeground);
			gc.drawRoundRectangle(rectHighlight.x, rectHighlight.y, rectHighlight.width, rectHighlight.height, 5, 5);
		}

		gc.setFont(getFont());
		gc.setForeground(Colors.Black);
		GraphicsHelper.drawImage(gc, moreTabsHorizontalImage, menuRect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		GraphicsHelper.drawText(gc, Integer.toString(hiddenTabsCount), menuRect, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	/**
	 * Change currently selected tab.
	 *
	 * @param index Tab index
	 */
	protected void selectTab(int index)
	{
		// Valid range is 0 to items.size() - 1. Callers holding -1 for an empty folder must not
		// reach here.
		if ((index < 0) || (index >= items.size()))
			throw new IndexOutOfBoundsException("Tab index is out of bounds");

		selectedIndex = index;
		
		if (selectedIndex != -1)
		{
			ITabItem item = items.get(index);
				
			// Tab content is created lazily, parented to this folder, the first time the tab is
			// selected.
			if (item.getControl() == null)
				item.createControl(this);
			
			// layout() runs only when the top control actually changes, which avoids a relayout on
			// reselection such as from onResize.
			if (stackLayout.topControl != item.getControl())
			{
				stackLayout.topControl = item.getControl();
				layout();
			}
			
			// Routes external selection listeners to the newly selected tab's provider, so
			// ISelectionProvider calls on the folder always reflect the active tab.
			routingSelectionProvider.setCurrentSelectionProvider(item.getSelectionProvider());
			
			// Selection change and current tab item's position might mean we have to change the first visible tab
			int firstIndex = getFirstVisibleTabIndex(items.size() - 1);
			
			if (firstIndex == -1)
				firstVisibleTabIndex = index;
			else if (index < firstIndex)
				firstVisibleTabIndex = index;
			else
				firstVisibleTabIndex = firstIndex;
		}
		
		redraw();
	}

	/**
	 * Return the index of the last tab which can fit in the tab area of the control when drawing starts from a specified index.
	 *
	 * @param startIndex First index from which the search should start
	 * @return Last index of visible tab
	 */
	protected int getLastVisibleTabIndex(int startIndex)
	{
		GC gc = new GC(this);
		Rectangle clientArea = getTabsRectangle();
		
		// Widths are summed from startIndex until the running total exceeds the tab strip width.
		// Example: a strip of 250 with tabs of width 100 gives 0 and 1 (sum 200), and the third
		// tab pushes the sum to 300. When not even the first tab fits, startIndex itself is still
		// returned.
		int sum = 0;
		int lastVisibleTabIndex = startIndex;
		
		for (int index = startIndex; index < items.size(); ++index)
		{
			sum += computeTabWidth(items.get(index));
			
			if (sum > clientArea.width)
				break;
			
			lastVisibleTabIndex = index;
		}
		
		gc.dispose();
		
		return lastVisibleTabIndex;
	}

	/**
	 * Return the index of the first tab which totally fit in the tab area of the control, when drawing backwards from a specified index.
	 *
	 * @param startIndex Highest index from which the search should start
	 * @return Index of first visible tab, -1 otherwise
	 */
	protected int getFirstVisibleTabIndex(int startIndex)
	{
		GC gc = new GC(this);
		Rectangle clientArea = getTabsRectangle();
		
		int sum = 0;
		// Unlike getLastVisibleTabIndex, this returns -1 when not even the tab at startIndex fits,
		// and callers check for it.
		int firstVisibleTabIndex = -1;
		
		for (int index = startIndex; index >= 0; --index)
		{
			sum += computeTabWidth(items.get(index));
			
			if (sum > clientArea.width)
				break;
			
			firstVisibleTabIndex = index;
		}
		
		gc.dispose();
		
		return firstVisibleTabIndex;
	}

	/**
	 * Return the count of tab items displayed from first visible to last visible.
	 *
	 * @return Visible items count
	 */
	protected int countVisibleTabs()
	{
		// Uses the same fitting rule as painting, so the hidden count shown on the menu matches
		// the tabs drawn. Example: 10 tabs with 0 to 3 visible gives 4 visible and 6 hidden.
		return getLastVisibleTabIndex(firstVisibleTabIndex) - firstVisibleTabIndex + 1;
	}

	/**
	 * Determine whether "More Tabs" menu should be displayed.
	 *
	 * @return True if the menu is visible, false otherwise
	 */
	protected boolean isMenuVisible()
	{
		// The menu is hidden only when the window starts at 0 and reaches the last tab, meaning
		// every tab fits.
		if ((firstVisibleTabIndex == 0) && (getLastVisibleTabIndex(firstVisibleTabIndex) == items.size() - 1))
			return false;

		return true;
	}

	/**
	 * Display the menu from which the user can choose tab item.
	 *
	 * @param x X coordinate
	 * @param y Y coordinate
	 */
	protected void displayMenu(int x, int y)
	{
		// Any previous popup is disposed so that only one exists at a time.
		if (moreTabsMenu != null)
			moreTabsMenu.dispose();
		
		moreTabsMenu = new Menu(this);
		MenuItem defaultItem = null;
		
		// Tab selection handler
		SelectionAdapter tabSelectionListener = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				int tabIndex = (Integer) event.widget.getData();
				setSelection(tabIndex);
			}
		};
		
		int lastVisibleIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		
		for (int index = 0; index < items.size(); ++index)
		{
			// If tab index is first visible tab index, draw a separator before it
			if ((index == firstVisibleTabIndex) && (index != 0))
				new MenuItem(moreTabsMenu, SWT.SEPARATOR);
			
			// Draw item
			MenuItem item = new MenuItem(moreTabsMenu, SWT.PUSH);

			if (index == selectedIndex)
				defaultItem = item;

			item.setText(items.get(index).getText());
			// The tab index is stored as the item data and read back on selection. The menu is
			// rebuilt each time, so indices reflect the order when it was opened.
			item.setData(index);
			
			if (items.get(index).getImage() != null)
				item.setImage(items.get(index).getImage());
			
			item.addSelectionListener(tabSelectionListener);
			
			// If tab index is last visible tab index, draw separator after the item
			if ((index == lastVisibleIndex) && (index != items.size() - 1))
				new MenuItem(moreTabsMenu, SWT.SEPARATOR);
		}
		
		moreTabsMenu.setLocation(x, y);
		moreTabsMenu.setDefaultItem(defaultItem);
		moreTabsMenu.setVisible(true);
	}
	
	/**
	 * Display tab item specific context menu.
	 *
	 * @param index Item index
	 * @param x X coordinate
	 * @param y Y coordinate
	 */
	protected void displayContextMenu(int index, int x, int y)
	{
		if (contextMenu != null)
			contextMenu.dispose();
		
		if (index != -1)
			contextMenu = contextMenuProvider.getContextMenu(this, index);
		else
			contextMenu = contextMenuProvider.getContextMenu(this, -1);

		if ((contextMenu != null) && (contextMenu.getItemCount() > 0))
		{
			Point p = toDisplay(x, y);
			
			contextMenu.setLocation(p);
			contextMenu.setVisible(true);
		}
	}
	
	/**
	 * Return the tab index from given point coordinates.
	 *
	 * @param x X coordinate
	 * @param y Y coordinate
	 * @return Item index, -1 if not found
	 */
	public int getTabIndexByPoint(int x, int y)
	{
		GC gc = new GC(this);
		int tabIndex = -1;
		int lastVisibleTabIndex = getLastVisibleTabIndex(firstVisibleTabIndex);
		
		// Iterate tabs and find the one which contains the specified point
		for (int index = firstVisibleTabIndex; index <= lastVisibleTabIndex; ++index)
			if (getTabRect(gc, index).contains(x, y))
			{
				tabIndex = index;
				break;
			}
		
		gc.dispose();
		
		return tabIndex;
	}

	/**
	 * Get the tab rectangle of specified tab item index.
	 *
	 * @param gc Graphics instance
	 * @param index Tab index
	 * @return Tab rectangle
	 */
	protected Rectangle getTabRect(GC gc, int index)
	{
		Rectangle clientArea = getTabsRectangle();
		int width = 0;
		
		// Compute area which will be drawn from the first visible tab item until index - 1
		for (int i = firstVisibleTabIndex; i < index; ++i)
			width += computeTabWidth(items.get(i));
		
		return new Rectangle(clientArea.x + width, clientArea.y, computeTabWidth(items.get(index)), clientArea.height); 
	}

	/**
	 * Return whole tab area space from the control.
	 *
	 * @return Tab area rectangle
	 */
	protected Rectangle getTabsRectangle()
	{
		Rectangle clientArea = super.getClientArea();
		int headerHeight = getHeaderHeight();
		
		// The tab strip spans the header minus the menu width on the right, so tabs never overlap
		// the menu.
		return new Rectangle(clientArea.x, clientArea.y, clientArea.width - menuWidth, headerHeight);
	}

	/**
	 * Return the rectangle taken by the header.
	 *
	 * @return Header rectangle
	 */
	protected Rectangle getHeaderRectangle()
	{
		Rectangle clientArea = super.getClientArea();
		int headerHeight = getHeaderHeight();
		
		return new Rectangle(clientArea.x, clientArea.y, clientArea.width, headerHeight);
	}

	/**
	 * Return the rectangle taken by the footer.
	 *
	 * @return Footer rectangle
	 */
	protected Rectangle getFooterRectangle()
	{
		Rectangle clientArea = super.getClientArea();
		
		return new Rectangle(clientArea.x, clientArea.y + clientArea.height - getFooterHeight(), clientArea.width, getFooterHeight());
	}

	/**
	 * Return the rectangle taken by the left border.
	 *
	 * @return Left border rectangle
	 */
	protected Rectangle getLeftBorderRectangle()
	{
		Rectangle clientArea = super.getClientArea();
		
		return new Rectangle(clientArea.x, clientArea.y + getHeaderHeight(), getLeftBorderWidth(), clientArea.height - getHeaderHeight() - getFooterHeight());
	}

	/**
	 * Return the rectangle taken by the right border.
	 *
	 * @return Right border rectangle
	 */
	protected Rectangle getRightBorderRectangle()
	{
		Rectangle clientArea = super.getClientArea();
		
		return new Rectangle(clientArea.x + clientArea.width - getRightBorderWidth(), clientArea.y + getHeaderHeight(), getRightBorderWidth(), clientArea.height - getHeaderHeight() - getFooterHeight());
	}
	
	/**
	 * Return the rectangle taken by the menu artifact.
	 *
	 * @return Menu area rectangle
	 */
	protected Rectangle getMenuRectangle()
	{
		Rectangle clientArea = getHeaderRectangle();

		// Right aligned in the header with a 2 pixel inset and centred vertically.
		return new Rectangle(clientArea.x + clientArea.width - menuWidth - 2, clientArea.y + (clientArea.height - menuHeight) / 2, menuWidth, menuHeight);
	}
	
	/**
	 * Compute menu width.
	 */
	protected void computeMenuWidth()
	{
		GC gc = new GC(this);
		Point p = gc.textExtent(Integer.toString(items.size() - countVisibleTabs()));
		gc.dispose();
		
		// The menu holds the image and the hidden count side by side, so widths add and the height
		// is the taller of the two.
		menuWidth = p.x + moreTabsHorizontalImage.getBounds().width;
		menuHeight = Math.max(p.y, moreTabsHorizontalImage.getBounds().height);
	}

	/**
	 * Raises the SelectionChanged event.
	 */
	protected void fireSelectionChanged()
	{
		for (SelectionListener listener : selectionListeners)
		{
			Event event = new Event();

			event.widget = this;
			listener.widgetSelected(new SelectionEvent(event));
		}
		
		for (TabFolderListener listener : tabFolderListeners)
			listener.tabItemSelected(this, getSelectedTab(), getSelectionIndex());
	}

	/**
	 * Raises TabItemClosed event.
	 *
	 * @param item Closed item
	 * @param index Closed item index
	 */
	protected void fireTabItemClosed(ITabItem item, int index)
	{
		for (TabFolderListener listener : tabFolderListeners)
			listener.tabItemClosed(this, item, index);
	}

	/**
	 * Add selection changed event listener to current selection provider
	 * Added routing capabilities so that listeners added to this control receive the SelectionChanged event from the currently selected tab item.
	 *
	 * @param listener Listener to add
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener)
	{
		routingSelectionProvider.addSelectionChangedListener(listener);
	}

	/**
	 * Remove selection changed event listener from current selection provider.
	 *
	 * @param listener Listener to remove
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener)
	{
		routingSelectionProvider.removeSelectionChangedListener(listener);
	}

	/**
	 * Return current selection.
	 *
	 * @return Current selection
	 */
	@Override
	public ISelection getSelection()
	{
		return routingSelectionProvider.getSelection();
	}

	/**
	 * Set the selection to current tab item.
	 *
	 * @param selection Selection to set
	 */
	public void setSelection(ISelection selection)
	{
		routingSelectionProvider.setSelection(selection);
	}

	/**
	 * Return the tab items collection.
	 *
	 * @return Tab items
	 */
	public TabItems getTabs()
	{
		return items;
	}

	/**
	 * Add a new tab item to end of items.
	 *
	 * @param item Item to add
	 */
	public void add(ITabItem item)
	{
		items.add(item);
	}

	/**
	 * Add a new tab item to items at specified position.
	 *
	 * @param index Position to add at
	 * @param item Tab item to add
	 */
	public void add(int index, ITabItem item)
	{
		items.add(index, item);
	}

	/**
	 * Remove a tab item.
	 *
	 * @param item Item to remove
	 */
	public void remove(ITabItem item)
	{
		items.remove(item);
	}

	/**
	 * Move item to new index in the items.
	 *
	 * @param item Item to move
	 * @param index New item index
	 */
	public void moveTab(ITabItem item, int index)
	{
		if (index != -1)
		{
			ITabItem otherItem = items.get(index);
			
			items.moveBefore(item, otherItem);
		}
		else
		{
			// An index of -1 moves the item after the last visible tab. Focus and selection then
			// follow the item to its new position.
			ITabItem otherItem = items.get(getLastVisibleTabIndex(firstVisibleTabIndex));
			
			items.moveAfter(item, otherItem);
		}
		
		int newIndex = items.indexOf(item);
		
		focusedIndex = newIndex;
		setSelection(newIndex);
	}
	
	/**
	 * Return the selected item index.
	 *
	 * @return Selected item index
	 */
	public int getSelectionIndex()
	{
		return selectedIndex;
	}

	/**
	 * Return the reference to the currently selected tab.
	 *
	 * @return Selected tab
	 */
	public ITabItem getSelectedTab()
	{
		return items.get(selectedIndex);
	}

	/**
	 * Set the selected tab index.
	 *
	 * @param index Index to set
	 */
	public void setSelection(int index)
	{
		if ((index < 0) || (index > items.size()))
			throw new IndexOutOfBoundsException("Tab index is out of bounds");
		
		// Reselecting the current index is a no-op and fires no events, so listeners see only real
		// changes.
		if (selectedIndex != index)
		{
			selectTab(index);
			fireSelectionChanged();
		}
	}

	/**
	 * Set the selection to specified tab.
	 *
	 * @param tab Tab to set
	 */
	public void setSelection(AbstractTabItem tab)
	{
		int index = items.indexOf(tab);
		
		if (index == -1)
			throw new IllegalArgumentException("Tab Item does not exist");
		
		setSelection(index);
	}

	/**
	 * Add selection listener.
	 *
	 * @param listener Listener to add
	 */
	public void addSelectionListener(SelectionListener listener)
	{
		// Duplicate registration is ignored, so each listener is notified once. Tab folder
		// listeners have no such check.
		if (!selectionListeners.contains(listener))
			selectionListeners.add(listener);
	}

	/**
	 * Remove selection listener.
	 *
	 * @param listener Listener to remove
	 */
	public void removeSelectionListener(SelectionListener listener)
	{
		if (selectionListeners.contains(listener))
			selectionListeners.remove(listener);
	}
	
	/**
	 * Add tab folder listener.
	 *
	 * @param listener Listener to add
	 */
	public void addTabFolderListener(TabFolderListener listener)
	{
		tabFolderListeners.add(listener);
	}
	
	/**
	 * Remove tab folder listener.
	 *
	 * @param listener Listener to remove
	 */
	public void removeTabFolderListener(TabFolderListener listener)
	{
		tabFolderListeners.remove(listener);
	}
	
	/**
	 * Return the context menu provider.
	 *
	 * @return Context menu provider
	 */
	public IContextMenuProvider getContextMenuProvider()
	{
		return contextMenuProvider;
	}

	/**
	 * Set the context menu provider.
	 *
	 * @param contextMenuProvider Provider to set
	 */
	public void setContextMenuProvider(IContextMenuProvider contextMenuProvider)
	{
		this.contextMenuProvider = contextMenuProvider;
	}
}
