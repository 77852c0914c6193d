/*
 * IconStrip draws a row or column of fixed-size item cells, with a menu button at the opposite
 * end, and turns mouse input into item selection. getItemsRect marks out the item area after
 * leaving room for the menu button. getItemRect and getItemIndexByPoint map an index to a cell and
 * a point back to an index, counting from the NEAR or FAR end. countVisibleItems caps how many
 * cells fit, and displayMenu lists the items past that count in a popup menu. The mouse handlers
 * write hotItemIndex, clickedItemIndex and isMenuDown, and onPaint, drawItem and getMenuRect read
 * them; each change to this state ends in redraw().
 */
package com.sap.ui.controls.swt.basic.lists;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.Alignment;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Container view that lists sequential items as little following icons
 * 
 * This control displays a list of items.  Items are made of an icon and a text.
 * SINGLE/MULTI selection is allowed.  
 * NEAR (leftmost in horizontal mode, upmost in vertical mode) or FAR (rightwost in horizontal mode, downmost in vertical mode) alignment is allowed.
 * When all item are not visible inside the control then a menu is displayed letting the user select them.  
 */
public class IconStrip extends AbstractList {
	
	/**
	 * Popup for the overflow items, rebuilt by each displayMenu call; the previous one is disposed
	 * first, and the last one is disposed in onDispose.
	 */
	private Menu menu = null;
	/**
	 * Its width and height are cached below and used in every layout computation:
	 * getPreferredSize, getItemsRect and getMenuRect.
	 */
	private Image menuImage = null;
	private int menuImageWidth = 0;
	private int menuImageHeight = 0;
	private boolean isVertical = false;
	/**
	 * Set from the SWT.MULTI style bit; in single mode a release selects one item and clears the
	 * others, and in multi mode it toggles the item.
	 */
	private boolean isMultiSelect = false;
	/**
	 * Cell size in pixels; the cell's icon area is derived from it with -OFFSET in drawItem.
	 */
	private int itemWidth = 29;
	private int itemHeight = 29;
	/**
	 * Only NEAR and FAR are laid out; the layout switches leave rectangles at zero for any other
	 * value, and setAlignment rejects CENTER.
	 */
	private Alignment alignment = Alignment.NEAR;
	/**
	 * True between a left press and its release; it switches onMouseMove from hover tracking to
	 * press tracking.
	 */
	private boolean isMouseDown = false;
	/**
	 * Set when a press lands on the menu button; while set, getMenuRect shifts the button one
	 * pixel right and down so it looks pressed.
	 */
	private boolean isMenuDown = false;  
	/**
	 * SWT.DEFAULT (-1) stands for "no item" in both index fields, as it does in
	 * getItemIndexByPoint's result.
	 */
	private int hotItemIndex = SWT.DEFAULT;  
	private int clickedItemIndex = SWT.DEFAULT;
	
	/**
	 * Margin before the first cell, and the amount passed to expandRectangle when deriving each
	 * icon area.
	 */
	private static final int OFFSET = 2;
	/**
	 * Gap placed on both sides of the menu image along the main axis.
	 */
	private static final int MENU_OFFSET = 4;

	/**
	 * Initializes the IconStrip
	 *  
	 * @param parent The parent composite
     * @param style The style of the IconStrip control
	 */
	public IconStrip(Composite parent, int style) {
		// Only SWT.DOUBLE_BUFFERED reaches the superclass; the SWT.MULTI and SWT.VERTICAL bits of
		// style are read only here.
		super(parent, SWT.DOUBLE_BUFFERED);
		
		isMultiSelect = (style & SWT.MULTI) != 0;  // SWT.MULTI, SWT.SINGLE
		isVertical = (style & SWT.VERTICAL) != 0;
		
		// Loaded from a classpath resource beside this class, so it must be present or
		// construction fails.
		menuImage = new Image(getDisplay(), IconStrip.class.getResourceAsStream("menu.png"));
		menuImageWidth = menuImage.getBounds().width;
		menuImageHeight = menuImage.getBounds().height;
	}
	
	@Override
	protected void onItemsChanged() {
		redraw();
	}
	
	@Override
	protected void onMouseDown(Event event) {
		if (isFocusControl() == false) {
			setFocus();
		}
		
		if (event.button == 1) {  // Left
			isMouseDown = true;
			// Remembers the pressed cell so drawItem can show the pressed look; a press outside
			// any cell clears it.
			int index = getItemIndexByPoint(event.x, event.y);
			if (index != SWT.DEFAULT) {
				clickedItemIndex = index;
			}
			else {
				clickedItemIndex = SWT.DEFAULT;
			}
			
			if (getMenuRect().contains(event.x, event.y)) {
				isMenuDown = true;
			}
			
			redraw();
		}
	}
	
	@Override
	protected void onMouseUp(Event event) {
		if (event.button == 1) {  // Left
			isMouseDown = false;
			
			// Selection follows the cell under the pointer at release, not at press, so pressing
			// one item and releasing over another selects the second.
			int index = getItemIndexByPoint(event.x, event.y);
			if (index != SWT.DEFAULT) {
				ListItem item = items.get(index);
				if (isMultiSelect == false) {
					for (ListItem i : items) {
						i.setSelected(false);
					}
					item.setSelected(true);
				}
				else { // MULTI
					item.setSelected(!item.isSelected());
				}
				
				// Both listener kinds fire once per release over an item, even when a single-mode
				// click hits an already selected item.
				fireListListeners(item);
				fireSelectionListeners(event);
			}
			
			// The menu opens on release over the menu button rectangle.
			if (getMenuRect().contains(event.x, event.y)) {
				displayMenu(event);
			}
			
			// Clears all transient press and hover state so the next paint shows plain cells.
			hotItemIndex = SWT.DEFAULT;  // reset hot item
			clickedItemIndex = SWT.DEFAULT;
			isMenuDown = false;
			redraw();
		}
	}
	
	@Override
	protected void onMouseExit(Event event) {
		hotItemIndex = SWT.DEFAULT;
		clickedItemIndex = SWT.DEFAULT;
		isMenuDown = false;
		redraw();
		
		// Hover and press state are cleared on exit; isMouseDown is kept until the button is
		// released.
		setToolTipText(null);  // remove tooltip
	}
	
	@Override
	protected void onMouseMove(Event event) {
		// With no button held, the hovered cell becomes hot and shows its text as a tooltip; with
		// the left button held, it becomes the pressed cell instead, so the pressed look follows a
		// drag. Each branch repaints only when the index changes, not on every move.
		int index = getItemIndexByPoint(event.x, event.y);
		if (index != SWT.DEFAULT) {
			if (isMouseDown == false) {
				if (index != hotItemIndex) {
					hotItemIndex = index;
					setToolTipText(items.get(index).getText());
					redraw();
				}
			}
			else { // MouseDown  
				if (index != clickedItemIndex) {
					clickedItemIndex = index;
					hotItemIndex = SWT.DEFAULT;
					setToolTipText(null);
					redraw();
				}
			}
		}
		else {
			// Reached when the pointer is inside the control but not over any visible cell.
			if (hotItemIndex != SWT.DEFAULT || clickedItemIndex != SWT.DEFAULT) {  // previous point is not on control area (but rather on a border)
				hotItemIndex = SWT.DEFAULT;
				clickedItemIndex = SWT.DEFAULT;
				setToolTipText(null);
				redraw();
			}
		}
		
		if (isMenuDown) {
			// Dragging off the menu button drops its pressed one-pixel shift.
			if (getMenuRect().contains(event.x, event.y) == false) {
				isMenuDown = false;
				redraw();  // MenuButton
			}
		}
	}
	
	@Override
	protected void onPaint(Event event) {
		GC gc = event.gc;
		Rectangle bounds = getClientArea();

		paintBackground(gc, bounds);
		
		// Draw icons
		int count = countVisibleItems();
		// Only the first countVisibleItems items are painted; the rest are reachable through the
		// menu.
		for (int i = 0; i < count; ++i) {
			Rectangle rect = getItemRect(i);
			drawItem(gc, i, rect);
		}
		
		// Draw menu image
		if (isVisibleMenu()) {
			Rectangle rect = getMenuRect();
			gc.drawImage(menuImage, rect.x, rect.y);
		}
	}
	
	@Override
	protected void onDispose() {
		super.onDispose();
		
		if (menuImage != null) {
			// Set to null after disposal so a repeated onDispose does not dispose it twice.
			menuImage.dispose();
			menuImage = null;
		}
		
		if (menu != null) {
			menu.dispose();
		}
	}
	
	protected void onPropertyChange(PropertyChangeEvent event) {
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Each non-default hint replaces one axis of the preferred size; the changed flag is not
		// used.
		Point size = getPreferredSize();

		if (wHint != SWT.DEFAULT) {
			size.x = wHint; // accept forced width
		}
		if (hHint != SWT.DEFAULT) {
			size.y = hHint; // accept forced height
		}

		return size;
	}

	/**
	 * The main axis holds every item plus the space that getItemsRect reserves for the menu
	 * button. The cross axis adds MENU_OFFSET to the item size.
	 */
	protected Point getPreferredSize() {
		Point size = new Point(0, 0);

		if (isVertical) {
			size.x = itemWidth + MENU_OFFSET;
			// Example, horizontal with 3 items, itemWidth 29 and a 16-pixel-wide menu image: x =
			// 87 + 4 + 16 + 4 = 111 and y = 29 + 4 = 33.
			size.y = items.size() * itemHeight + MENU_OFFSET + menuImageHeight + MENU_OFFSET;
		}
		else {
			size.x = items.size() * itemWidth + MENU_OFFSET + menuImageWidth + MENU_OFFSET;
			size.y = itemHeight + MENU_OFFSET;
		}

		return size;
	}

	protected void paintBackground(GC gc, Rectangle bounds) {
		// Vertical mode draws a border line, a 7-pixel gradient, a flat middle of width
		// bounds.width - 13, and a 5-pixel gradient; 1 + 7 + (width - 13) + 5 covers the full
		// width.
		if (isVertical) {  // Vertical
			// Left border
			gc.setForeground(scheme.primaryArea1Color);  
			gc.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height - 1);

			// Fill
			gc.setBackground(scheme.primaryArea1Color);  
			gc.setForeground(scheme.primaryArea3Color);
			gc.fillGradientRectangle(bounds.x + 1, bounds.y, 7, bounds.height, false); 
			gc.setBackground(scheme.primaryArea1Color); 
			gc.fillRectangle(bounds.x + 8, bounds.y, bounds.width - 13, bounds.height);  
			gc.setBackground(scheme.primaryArea3Color); 
			gc.setForeground(scheme.primaryArea1Color);
			gc.fillGradientRectangle(bounds.x + bounds.width - 5, bounds.y, 5, bounds.height, false);

			// Top and bottom borders
			gc.setForeground(scheme.primaryArea3Color);
			gc.drawLine(bounds.x + 1, bounds.y, bounds.x + bounds.width - 2, bounds.y);
			gc.drawLine(bounds.x + 1, bounds.y + bounds.height - 1, bounds.x + bounds.width - 2, bounds.y + bounds.height - 1);
		}
		else {  // Horizontal
			// Fill
			gc.setBackground(scheme.primaryArea1Color);
			// Horizontal mode fills all but the bottom 7 pixels flat, and the gradient fills those
			// 7.
			gc.fillRectangle(bounds.x, bounds.y, bounds.width, bounds.height - 7);  // top area

			gc.setBackground(scheme.primaryArea3Color); 
			gc.setForeground(scheme.primaryArea1Color);
			gc.fillGradientRectangle(bounds.x, bounds.y + bounds.height - 7, bounds.width, 7, true);
		}
	}

	protected void drawItem(GC gc, int index, Rectangle rect) {
		ListItem item = items.get(index);
		// The icon area is derived from the cell by GraphicsHelper.expandRectangle with -OFFSET.
		Rectangle rectIcon = GraphicsHelper.expandRectangle(rect, -OFFSET);

		// Selected item (clicked or not)
		if (item.isSelected()) {
			gc.setForeground(scheme.primaryArea1Color);
			gc.setBackground(Colors.White);
			gc.fillGradientRectangle(rectIcon.x, rectIcon.y, rectIcon.width, rectIcon.height, true);  // Fill
			gc.setForeground(scheme.primaryArea2Color);
			gc.drawLine(rectIcon.x, rectIcon.y, rectIcon.x + rectIcon.width - 1, rectIcon.y);  // Top
			gc.drawLine(rectIcon.x, rectIcon.y, rectIcon.x, rectIcon.y + rectIcon.height - 1);  // Left
		}
		// Non-selected clicked item
		else if (index == clickedItemIndex) {
			gc.setForeground(Colors.White);
			gc.setBackground(scheme.primaryArea1Color);
			gc.fillGradientRectangle(rectIcon.x, rectIcon.y, rectIcon.width, rectIcon.height, true);  // Fill
			gc.setForeground(scheme.primaryArea4Color);
			gc.drawLine(rectIcon.x, rectIcon.y + rectIcon.height - 1, rectIcon.x + rectIcon.width - 1, rectIcon.y + rectIcon.height - 1);  // Bottom
			gc.drawLine(rectIcon.x + rectIcon.width - 1, rectIcon.y, rectIcon.x + rectIcon.width - 1, rectIcon.y + rectIcon.height - 1);  // Right
		}
		// Hot item
		else if (index == hotItemIndex) {
			gc.setForeground(Colors.White);
			gc.setBackground(scheme.primaryArea1Color);
			gc.fillGradientRectangle(rectIcon.x, rectIcon.y, rectIcon.width, rectIcon.height, true);  // Fill
			gc.setForeground(scheme.primaryArea2Color);
			gc.drawLine(rectIcon.x, rectIcon.y + rectIcon.height - 1, rectIcon.x + rectIcon.width - 1, rectIcon.y + rectIcon.height - 1);  // Bottom
			gc.drawLine(rectIcon.x + rectIcon.width - 1, rectIcon.y, rectIcon.x + rectIcon.width - 1, rectIcon.y + rectIcon.height - 1);  // Right
		}
		
		if (item.getImage() != null) {
			GraphicsHelper.drawImage(gc, item.getImage(), rectIcon, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
		} 
		else {  // User doesn't define an imageS... default is an sample icon
			// Placeholder for items without an image: a filled square, derived from the icon area
			// with -6, crossed by both diagonals.
			Rectangle rectSquare = GraphicsHelper.expandRectangle(rectIcon, -6);

			gc.setBackground(scheme.primaryArea2Color);
			gc.setForeground(scheme.primaryArea5Color);
			gc.fillRectangle(rectSquare);
			GraphicsHelper.drawInnerRect(gc, rectSquare, 1);
			gc.drawLine(rectSquare.x, rectSquare.y, rectSquare.x + rectSquare.width - 1, rectSquare.y + rectSquare.height - 1);
			gc.drawLine(rectSquare.x + rectSquare.width - 1, rectSquare.y, rectSquare.x, rectSquare.y + rectSquare.height - 1);
		}
	}

	protected int countVisibleItems() {
		Rectangle bounds = getItemsRect();
		int count = 0;

		if (isVertical) {
			// Integer division counts only whole cells; for example, 100 / 29 = 3. The result is
			// then capped at items.size().
			count = bounds.height / itemHeight;
		}
		else {
			count = bounds.width / itemWidth;
		}

		if (count < items.size()) {
			return count;
		}

		return items.size();
	}

	protected int getItemIndexByPoint(int x, int y) {
		Rectangle bounds = getItemsRect();
		int i = SWT.DEFAULT;

		// Points before the item area's start on either axis are not over a cell.
		if (y < bounds.y || x < bounds.x) {
			return i;
		}
		if (isVertical) {  // Vertical
			switch (alignment) {
			case NEAR:
				i = (y - bounds.y) / itemHeight;
				break;
			case FAR:
				// FAR measures from the far edge, so index 0 is the cell at that edge. Example:
				// area x = 22, width 176, right edge 198; x = 190 gives (198 - 190) / 29 = 0.
				i = (bounds.y + bounds.height - y) / itemHeight;
				break;
			default:
				// CENTER: not supported
				break;
			}
		}
		else {  // Horizontal
			switch (alignment) {
			case NEAR:
				i = (x - bounds.x) / itemWidth;
				break;
			case FAR:
				i = (bounds.x + bounds.width - x) / itemWidth;
				break;
			default:
				// CENTER: not supported
				break;
			}
		}

		// Indices at or beyond the visible count are not painted as cells, so they count as
		// misses.
		if (i >= countVisibleItems()) {
			return SWT.DEFAULT;
		}

		return i;
	}
	
	protected boolean isVisibleMenu() {
		if (countVisibleItems() < items.size()) { // Some items are not visible.
			return true;
		}
		
		return false;
	}
	
	protected Rectangle getItemRect(int index) {
		Rectangle bounds = getItemsRect();
		Rectangle rect = new Rectangle(0, 0, 0, 0);

		if (isVertical) {  // Vertical
			switch (alignment) {
			case NEAR:
				rect.x = bounds.x;
				rect.y = bounds.y + index * itemHeight;
				break;
			case FAR:
				rect.x = bounds.x;
				// FAR places index 0 against the far edge and grows back toward the start, which
				// matches getItemIndexByPoint.
				rect.y = bounds.y + bounds.height - (index + 1) * itemHeight;
				break;
			default:
				// CENTER: not supported
				break;
			}
		}
		else {  // Horizontal
			switch (alignment) {
			case NEAR:
				rect.x = bounds.x + index * itemWidth;
				rect.y = bounds.y;
				break;
			case FAR:
				rect.x = bounds.x + bounds.width - (index + 1) * itemWidth;
				rect.y = bounds.y;
				break;
			default:
				// CENTER: not supported
				break;
			}
		}

		rect.width = itemWidth;
		rect.height = itemHeight;

		return rect;
	}

	protected Rectangle getItemsRect() {
		Rectangle bounds = getClientArea();
		Rectangle rect = new Rectangle(0, 0, 0, 0);

		if (isVertical) {  // Vertical
			switch (alignment) {
			case NEAR:
				// The cross axis centres the cell in the client area.
				rect.x = bounds.x + (bounds.width - itemWidth) / 2;
				rect.y = bounds.y + OFFSET;
				break;
			case FAR:
				rect.x = bounds.x + (bounds.width - itemWidth) / 2;
				// FAR puts the menu button at the start, so items begin after OFFSET, MENU_OFFSET
				// and the image.
				rect.y = bounds.y + OFFSET + MENU_OFFSET + menuImageHeight;
				break;
			default:
				// CENTER: not supported
				break;
			}

			rect.width = itemWidth;
			rect.height = bounds.height - MENU_OFFSET - menuImageHeight - MENU_OFFSET;
		}
		else {  // Horizontal
			switch (alignment) {
			case NEAR:
				rect.x = bounds.x + OFFSET;
				rect.y = bounds.y + (bounds.height - itemHeight) / 2;
				break;
			case FAR:
				rect.x = bounds.x + OFFSET + MENU_OFFSET + menuImageWidth;
				rect.y = bounds.y + (bounds.height - itemHeight) / 2;
				break;
			default:
				// CENTER: not supported
				break;
			}

			// Main-axis length excludes the menu space; for example, client width 200 with a
			// 16-pixel image gives 200 - 4 - 16 - 4 = 176. NEAR starts at x = 2, FAR at x = 2 + 4
			// + 16 = 22.
			rect.width = bounds.width - MENU_OFFSET - menuImageWidth - MENU_OFFSET;
			rect.height = itemHeight;
		}

		return rect;
	}

	protected Rectangle getMenuRect() {
		Rectangle bounds = getClientArea();
		Rectangle rect = new Rectangle(0, 0, 0, 0);

		if (isVertical) {  // Vertical
			switch (alignment) {
			case NEAR:
				rect.x = bounds.x + (bounds.width - menuImageWidth) / 2;
				rect.y = bounds.y + bounds.height - OFFSET - menuImageHeight - MENU_OFFSET;
				break;
			case FAR:
				rect.x = bounds.x + (bounds.width - menuImageWidth) / 2;
				rect.y = bounds.y + OFFSET + MENU_OFFSET;
				break;
			default:
				// CENTER: not supported
				break;
			}

			rect.width = menuImageWidth;
			rect.height = menuImageHeight;
		}
		else {  // Horizontal
			switch (alignment) {
			case NEAR:
				// NEAR puts the button at the far end; for example, client width 200 and a
				// 16-pixel image give x = 200 - 2 - 16 - 4 = 178.
				rect.x = bounds.x + bounds.width - OFFSET - menuImageWidth - MENU_OFFSET;
				rect.y = bounds.y + (bounds.height - menuImageHeight) / 2;
				break;
			case FAR:
				rect.x = bounds.x + OFFSET + MENU_OFFSET;
				rect.y = bounds.y + (bounds.height - menuImageHeight) / 2;
				break;
			default:
				// CENTER: not supported
				break;
			}

			rect.width = menuImageWidth;
			rect.height = menuImageHeight;
		}

		// The same rectangle is used for hit testing, so while pressed, the hit area also moves by
		// one pixel.
		if (isMenuDown) {
			rect.x += 1;
			rect.y += 1;
		}

		return rect;
	}
	
	protected void displayMenu(Event event) {
		if (menu != null) {
			menu.dispose();
		}
		
		menu = new Menu(this);
		// Radio items for single selection, check items for multi.
		int style = isMultiSelect == false ? SWT.RADIO : SWT.CHECK;
		
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Each menu item carries its ListItem as data, so one shared listener serves all
				// of them.
				ListItem item = (ListItem) e.widget.getData();
				if (!isMultiSelect) {
					for (ListItem i : items) {
						i.setSelected(false);
					}
					item.setSelected(true);
				}
				else { // MULTI
					item.setSelected(!item.isSelected());
				}
				
				fireListListeners(item);
				// The mouse event passed to displayMenu is captured here and reused as the
				// selection event.
				fireSelectionListeners(event);
			}
		};
		
		// Lists only the items that countVisibleItems leaves unpainted.
		for (int i = countVisibleItems(); i < items.size(); ++i) {
			MenuItem menuItem = new MenuItem(menu, style);
			menuItem.setText(items.get(i).getText());
			menuItem.setData(items.get(i));
			if (items.get(i).getImage() != null) {
				menuItem.setImage(items.get(i).getImage());
			}
			// Each menu item's checked state mirrors its item's current selection.
			menuItem.setSelection(items.get(i).isSelected());  // MULTI
			menuItem.addSelectionListener(listener);
		}
		
		// Event coordinates are relative to the control; the menu needs display coordinates.
		Point pos = toDisplay(event.x, event.y);
		menu.setLocation(pos.x, pos.y);
		menu.setVisible(true);
	}
	
	public boolean isVertical() {
		return isVertical;
	}
	public boolean isMultiSelect() {
		return isMultiSelect;
	}
	public Alignment getAlignment() {
		return alignment;
	}
	public int getItemHeight() {
		return itemHeight;
	}
	public int getItemWidth() {
		return itemWidth;
	}
	public void setVertical(boolean value) {
		isVertical = value;
		// The parent is laid out again because getPreferredSize depends on orientation; the item
		// size setters below do the same.
		getParent().layout();
		redraw();
	}
	public void setAlignment(Alignment value) {
		// CENTER is refused because the layout methods have no case for it.
		if (value == Alignment.CENTER) {
			throw new IllegalArgumentException("Alignement must be either NEAR or FAR");
		}

		alignment = value;
		redraw();
	}
	public void setItemHeight(int value) {
		itemHeight = value;
		getParent().layout();
		redraw();
	}
	public void setItemWidth(int value) {
		itemWidth = value;
		getParent().layout();
		redraw();
	}
	public void setMultiSelect(boolean value) {
		// Only changes how later clicks and menus behave; current selections and display are left
		// as they are.
		isMultiSelect = value;
	}
}
