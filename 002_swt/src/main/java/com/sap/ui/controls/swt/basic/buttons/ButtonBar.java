package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.basic.buttons.styles.GradientButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.TabButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;

/**
 * A Horizontal line of buttons
 */
public class ButtonBar extends Composite
{
	/**
	 * Denotes if this is a multiple buttons bar
	 */
	private boolean isMulti = false;
	
	/**
	 * The sizing mode for buttons
	 */
	private ButtonSizingMode sizingMode = ButtonSizingMode.AUTO_WIDTH;
	
	/**
	 * The fixed width for buttons
	 */
	private int fixedButtonWidth = 100;
	
	/**
	 * The max width for buttons
	 */
	private int maxButtonWidth = 100;
	
	/**
	 * If set to true, bottom bar is drawn
	 */
	private boolean drawBottomBar = false;
	
	/**
	 * The line color for the bottom bar
	 */
	private RGB bottomBarColor = ColorScheme.getCurrent().primaryArea4;
	
	/**
	 * The selection line color for the bottom bar
	 */
	private RGB selectedBottomBarColor = ColorScheme.getCurrent().primaryArea3;
	
	/**
	 * The style of the internal buttons
	 */
	private IButtonStyle buttonsStyle = TabButtonStyle.getInstance();
	
	/**
	 * The style of the move buttons
	 */
	private IButtonStyle moveButtonsStyle = GradientButtonStyle.getInstance();
	
	/**
	 * The selection listeners list 
	 */
	private List<SelectionListener> listeners = new ArrayList<SelectionListener>();
	
	/**
	 * The left move button
	 */
	private ArrowButton buttonMoveLeft = null;
	
	/**
	 * The right move button
	 */
	private ArrowButton buttonMoveRight = null;
	
	/**
	 * The traverse listener for the buttons (for keyboard)
	 */
	private TraverseListener traverseListener = null;
	
	/**
	 * The selection listener for the buttons
	 */
	private SelectionListener buttonListener = null;
	
	/**
	 * The horizontal scroll offset
	 */
	private int scrollOffset = 0;
	
	/**
	 * represents the different sizing modes for buttons
	 */
	public enum ButtonSizingMode
	{
		/**
		 * Each button will use its natural size
		 */
		AUTO_WIDTH,
		
		/**
		 * All button will use the width of the largest button
		 */
		LARGEST_WIDTH,
		
		/**
		 * Each button will use a fixed max width
		 */
		MAX_WIDTH,
		
		/**
		 * Each button will use a fixed width
		 */
		FIXED_WIDTH
	}

	/**
	 * Constructor
	 * @param parent
	 * @param style
	 */
	public ButtonBar(Composite parent, int style)
	{
		// SWT.MULTI is stripped before reaching the Composite and only remembered in isMulti,
		// which decides whether addButton creates CHECK or RADIO buttons.
		super(parent, style & ~(SWT.MULTI));
		
		isMulti = (style & SWT.MULTI) == SWT.MULTI;
		
		// The layout sizes buttons from getButtonsWidthArray and decides whether the two move
		// buttons are shown; the move buttons are children but are not Button instances, so
		// getButtons never includes them.
		setLayout(new ButtonBarLayout());
		
		//create the left move button
		buttonMoveLeft = new ArrowButton(this, 0);
		buttonMoveLeft.setArrowStyle(ArrowButton.ArrowStyle.LEFT);
		buttonMoveLeft.setFiringMode(AbstractButton.ButtonFiringMode.MOUSE_DOWN);
		// Repeat delay lets the move buttons keep scrolling while held, 10 pixels per firing.
		buttonMoveLeft.setRepeatDelay(20);
		buttonMoveLeft.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Scrolling left is clamped at 0, so the first button can never be pushed right of
				// the client area's left edge.
				scrollOffset -= 10;
				if (scrollOffset < 0)
				{
					scrollOffset = 0;
				}
				layout();
				redraw();
			}
		});

		//create the right move button
		buttonMoveRight = new ArrowButton(this, 0);
		buttonMoveRight.setArrowStyle(ArrowButton.ArrowStyle.RIGHT);
		buttonMoveRight.setFiringMode(AbstractButton.ButtonFiringMode.MOUSE_DOWN);
		buttonMoveRight.setRepeatDelay(20);
		buttonMoveRight.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				//calculate the max possible scrollx
				Point preferredSize = getPreferredSize();
				// The 30 pixels are the two 15-pixel move buttons placed at the right end, so only
				// the remaining width shows buttons.
				int clientWidth = getClientArea().width - 30;
				// Example: buttons preferring 500 pixels in a 230-pixel client area give 500 - 200
				// = 300 as the largest offset. If the buttons fit, this is negative, but layout
				// then resets scrollOffset to 0 since the move buttons are hidden.
				int maxScrollOffset = preferredSize.x - clientWidth;
				scrollOffset += 10;
				if (scrollOffset > maxScrollOffset)
				{
					scrollOffset = maxScrollOffset;
				}
				layout();
				redraw();
			}
		});

		//create a selection listener for all buttons
		buttonListener = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				//make sure selected button is highlighted
				Button button = (Button)e.widget;
				// Redraw so the bottom bar's highlighted segment follows the newly checked button
				// before listeners run.
				redraw();
				
				//fire selection listeners
				fireSelectionListeners(button);
			}
		};
		
		//create a traverse listener to handle keyboard
		traverseListener = new TraverseListener()
		{
			public void keyTraversed(TraverseEvent e)
			{
				//turn arrow traversal into tab traversal
				switch (e.detail)
				{
					// Arrow keys are mapped to tab traversal so focus moves between sibling
					// buttons; other traversals pass through unchanged.
					case SWT.TRAVERSE_ARROW_PREVIOUS:
					{
						e.detail = SWT.TRAVERSE_TAB_PREVIOUS;
						e.doit = true;
						break;
					}
					case SWT.TRAVERSE_ARROW_NEXT:
					{
						e.detail = SWT.TRAVERSE_TAB_NEXT;
						e.doit = true;
						break;
					}
				}
			}
		};

		//add a paint listener for bottom bar drawing
		addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e)
			{
				if (drawBottomBar)
				{
					//prepare painting
					GC gc = e.gc;
					Rectangle clientArea = getClientArea();
					// getSelectedButton returns null unless exactly one button is checked, so in
					// multi mode with zero or several checked buttons no bar is drawn at all.
					Button checkedButton = getSelectedButton();
					//paint only if there is a checked button
					if (checkedButton != null)
					{
						//the bounds of the checked button
						Rectangle checkedButtonBounds = checkedButton.getBounds();
						// Colors are created per paint from the RGB fields and disposed at the
						// end, so setters only need to store the RGB and redraw.
						Color bottomBarColorObj = new Color(getDisplay(), bottomBarColor);
						Color selectedBottomBarColorObj = new Color(getDisplay(), selectedBottomBarColor);
						gc.setForeground(bottomBarColorObj);
						//paint the part to the left of the line
						gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, checkedButtonBounds.x, clientArea.y + clientArea.height - 1);
						//paint the part to the right of the line
						gc.drawLine(checkedButtonBounds.x + checkedButtonBounds.width, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
						//paint the selected part
						gc.setForeground(selectedBottomBarColorObj);
						// The selected segment ends at width - 1 so it stays inside the checked
						// button's own columns.
						gc.drawLine(checkedButtonBounds.x, clientArea.y + clientArea.height - 1, checkedButtonBounds.x + checkedButtonBounds.width - 1 , clientArea.y + clientArea.height - 1);
						
						//dispose the color
						bottomBarColorObj.dispose();
						selectedBottomBarColorObj.dispose();
					}
				}
			}
		});
	}
	
	/**
	 * Calculates the different button sizes based on context settings. This method does NOT add the spaces needed between the buttons.
	 * @return the different sizes to use for the buttons
	 */
	protected int[] getButtonsWidthArray()
	{
		int index;
		List<Button> buttons = getButtons();
		// largest is only used by LARGEST_WIDTH; the other modes fill the array directly.
		int largest = 0;
		int[] buttonWidths = new int[buttons.size()];
		for (index = 0; index < buttonWidths.length; index++)
		{
			switch (sizingMode)
			{
				case AUTO_WIDTH:
					Button button = buttons.get(index);
					buttonWidths[index] = button.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
					break;
				case LARGEST_WIDTH:
					largest = Math.max(buttons.get(index).computeSize(SWT.DEFAULT, SWT.DEFAULT).x, largest);
					break;
				case MAX_WIDTH:
					buttonWidths[index] = Math.min(buttons.get(index).computeSize(SWT.DEFAULT, SWT.DEFAULT).x, maxButtonWidth);
					break;
				case FIXED_WIDTH:
					buttonWidths[index] = fixedButtonWidth;
					break;
			}
		}
		//deal with largest case here, so that you only switch once
		if (sizingMode == ButtonSizingMode.LARGEST_WIDTH)
		{
			// Every entry gets the widest natural width, e.g. natural widths 40, 70, 55 all become
			// 70.
			Arrays.fill(buttonWidths, largest);
		}
		return buttonWidths;
	}
	
	/**
	 * Returns the preferred size of the bar, including the bottom line
	 * @return the preferred size of the bar
	 */
	protected Point getPreferredSize()
	{
		//init the size definition
		Point size = new Point(0, 0);
		//get buttons and create variables
		List<Button> buttons = getButtons();
		int largestWidth = 0;
		for (Button button: buttons)
		{
			//get the ideal size for the buttons
			Point buttonSize = button.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			switch (sizingMode)
			{
				case AUTO_WIDTH:
					size.x += buttonSize.x;
					break;
				case LARGEST_WIDTH:
					largestWidth = Math.max(largestWidth, buttonSize.x);
					break;
				case MAX_WIDTH:
					size.x += Math.min(buttonSize.x, maxButtonWidth);
					break;
				case FIXED_WIDTH:
					size.x += fixedButtonWidth;
					break;
			}
			// Height is the tallest button regardless of sizing mode.
			size.y = Math.max(size.y, buttonSize.y);
		}
		//in this case the largest width should be known
		if (sizingMode == ButtonSizingMode.LARGEST_WIDTH)
		{
			// Example: 3 buttons with largest 70 give x = 210.
			size.x = buttons.size() * largestWidth;
		}
		//add one pixel for the bottom bar if it is drawn
		size.y += drawBottomBar ? 1 : 0;
		
		return size;
	}

	protected void fireSelectionListeners(Button button)
	{
		// Listeners receive an event whose widget is the bar and whose item is the button that was
		// selected.
		Event baseEvent = new Event();
		baseEvent.widget = this;
		baseEvent.item = button;
		SelectionEvent event = new SelectionEvent(baseEvent);
		// Listeners are called in the order they were added; addSelectionListener keeps each one
		// at most once.
		for (SelectionListener listener: listeners)
		{
			listener.widgetSelected(event);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Children include the move buttons, so they are enabled or disabled with the bar too.
		for (Control control: this.getChildren())
		{
			control.setEnabled(enabled);
		}
	}

	/**
	 * Return the buttons of this tab bar, in the current order
	 * @return the list of buttons
	 */
	public List<Button> getButtons()
	{
		List<Button> buttons = new ArrayList<Button>();
		for (Control child: this.getChildren())
		{
			if (child instanceof Button)
			{
				buttons.add((Button)child);
			}
		}
		return buttons;
	}
	
	/**
	 * Returns a list of the checked buttons in the bar
	 * @return the list of checked buttons
	 */
	public List<Button> getSelectedButtons()
	{
		List<Button> checkedItems = new ArrayList<Button>();
		for (Control child: this.getChildren())
		{
			if (child instanceof Button)
			{
				if (((Button)child).isChecked() == true)
				{
					checkedItems.add((Button)child);
				}
			}
		}
		return checkedItems;
	}
	
	/**
	 * Returns the selected button on the ButtonBar
	 * @return the selected button on the ButtonBar  
	 */
	public Button getSelectedButton()
	{
		List<Button> selection = getSelectedButtons();
		if (selection.size() == 1)
		{
			return selection.get(0);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Selects the appropriate Button
	 * @param button the button to select
	 */
	public void selectButton(Button button)
	{
		//make sure that the other buttons are not checked
		for (Button child: getButtons())
		{
			// Identity comparison: a null or foreign button unchecks every button.
			if (child == button)
			{
				child.setChecked(true);
			}
			else
			{
				child.setChecked(false);
			}
		}
	}

	/**
	 * Returns the button with a given data value, null if no button displays the given data
	 * @param dataValue data to search for in the buttons
	 * @return the button displaying data
	 */
	public Button getButtonByData(Object dataValue)
	{
		for (Control child: this.getChildren())
		{
			// Data is compared by identity, not equals, so an equal but distinct object is not
			// found.
			if (child instanceof Button && child.getData() == dataValue)
			{
				return (Button)child;
			}
		}
		return null;
	}
	
	/**
	 * Getter for the sizing mode
	 * @return the sizingMode
	 */
	public ButtonSizingMode getSizingMode()
	{
		return sizingMode;
	}

	/**
	 * Getter for the fixedButtonWidth
	 * @return the fixedButtonWidth
	 */
	public int getFixedButtonWidth()
	{
		return fixedButtonWidth;
	}

	/**
	 * Getter for input parameter maxButtonWidth
	 * @return the maxButtonWidth
	 */
	public int getMaxButtonWidth()
	{
		return maxButtonWidth;
	}

	/**
	 * Getter for drawBottomBar
	 * @return the drawBottomBar
	 */
	public boolean isDrawBottomBar()
	{
		return drawBottomBar;
	}

	/**
	 * Getter for input parameter bottomBarColor
	 * @return the bottomBarColor
	 */
	public RGB getBottomBarColor()
	{
		return bottomBarColor;
	}
	
	/**
	 * Returns the selected bottom bar color
	 * @return the selected bottom bar color
	 */
	public RGB getSelectedBottomBarColor()
	{
		return selectedBottomBarColor;
	}

	/**
	 * @param sizingMode the sizingMode to set
	 */
	public void setSizingMode(ButtonSizingMode sizingMode)
	{
		// Each width setting resets scrolling to 0, because the old offset may exceed the new
		// total width.
		this.sizingMode = sizingMode;
		//reset the scroll offset
		this.scrollOffset = 0;
		//redo the layout
		layout();
	}

	/**
	 * @param fixedButtonWidth the fixedButtonWidth to set
	 */
	public void setFixedButtonWidth(int fixedButtonWidth)
	{
		this.fixedButtonWidth = fixedButtonWidth;
		//reset the scroll offset
		this.scrollOffset = 0;
		//redo the layout
		layout();
	}

	/**
	 * @param maxButtonWidth the maxButtonWidth to set
	 */
	public void setMaxButtonWidth(int maxButtonWidth)
	{
		this.maxButtonWidth = maxButtonWidth;
		//reset the scroll offset
		this.scrollOffset = 0;
		//redo the layout
		layout();
	}

	/**
	 * @param drawBottomBar the drawBottomBar to set
	 */
	public void setDrawBottomBar(boolean drawBottomBar)
	{
		this.drawBottomBar = drawBottomBar;
		this.redraw();
	}

	/**
	 * @param bottomBarColor the bottomBarColor to set
	 */
	public void setBottomBarColor(RGB bottomBarColor)
	{
		this.bottomBarColor = bottomBarColor;
		this.redraw();
	}

	/**
	 * @param selectedBottomBarColor the selectedBottomBarColor to set
	 */
	public void setSelectedBottomBarColor(RGB selectedBottomBarColor)
	{
		this.selectedBottomBarColor = selectedBottomBarColor;
		this.redraw();
	}

	/**
	 * Returns the style used by buttons
	 * @return the style used by buttons
	 */
	public IButtonStyle getButtonsStyle()
	{
		return buttonsStyle;
	}

	/**
	 * Sets the style used by buttons
	 * @param buttonsStyle the style used by buttons
	 */
	public void setButtonsStyle(IButtonStyle buttonsStyle)
	{
		this.buttonsStyle = buttonsStyle;
		// Only Button children get the style; the move buttons keep moveButtonsStyle.
		for (Control child: getChildren())
		{
			if (child instanceof Button)
			{
				((Button)child).setButtonStyle(buttonsStyle);
			}
		}
	}

	/**
	 * Returns the style used by the move buttons
	 * @return the style used by move buttons
	 */
	public IButtonStyle getMoveButtonsStyle()
	{
		return moveButtonsStyle;
	}

	/**
	 * Sets the style used by move buttons
	 * @param moveButtonsStyle the style used by move buttons
	 */
	public void setMoveButtonsStyle(IButtonStyle moveButtonsStyle)
	{
		this.moveButtonsStyle = moveButtonsStyle;
		buttonMoveLeft.setButtonStyle(moveButtonsStyle);
		buttonMoveRight.setButtonStyle(moveButtonsStyle);
	}
	
	/**
	 * Adds a new button to the tab bar
	 * @param buttonText text of the button
	 * @param buttonImage image for the button 
	 * @return the created button
	 */
	public Button addButton(String buttonText, Image buttonImage)
	{
		Button newButton = new Button(this, isMulti ? SWT.CHECK: SWT.RADIO);
		newButton.setText(buttonText);
		newButton.setImage(buttonImage);
		newButton.setButtonStyle(buttonsStyle);
		newButton.addTraverseListener(traverseListener);
		newButton.addSelectionListener(buttonListener);
		newButton.setFiringMode(AbstractButton.ButtonFiringMode.MOUSE_DOWN);
		return newButton;
	}
	
	/**
	 * Adds a listener that will be notified when selection occurs
	 * @param listener a listener to add 
	 */
	public void addSelectionListener(SelectionListener listener)
	{
		// Duplicates are ignored, so one listener is never notified twice per selection.
		if (listeners.contains(listener) == false)
		{
			listeners.add(listener);
		}
	}

	/**
	 * Removes a listener that was previously added
	 * @param listener a listener to remove
	 */
	public void removeSelectionListener(SelectionListener listener)
	{
		if (listeners.contains(listener) == true)
		{
			listeners.remove(listener);
		}
	}
	
	/**
	 * inner class for the button bar's layout
	 */
	protected class ButtonBarLayout extends Layout
	{
		/**
		 * Constructor
		 */
		protected ButtonBarLayout()
		{
			super();
		}
		
		@Override
		protected Point computeSize(Composite composite, int preferredWidth, int preferredHeight, boolean flushCache)
		{
			Point preferredSize = getPreferredSize();
			// An explicit width or height hint overrides the preferred value on that axis only.
			preferredSize.x = (preferredWidth != SWT.DEFAULT ? preferredWidth : preferredSize.x);
			preferredSize.y = (preferredHeight != SWT.DEFAULT ? preferredHeight : preferredSize.y);
			return preferredSize;
		}

		protected void layout(Composite composite, boolean flushCache)
		{
			//variable and constant
			Rectangle clientArea = composite.getClientArea();
			int[] buttonWidths = getButtonsWidthArray();

			//calculate if the move buttons are required, if so make sure they are visible
			int requiredWidth = 0;
			for (int width: buttonWidths)
			{
				requiredWidth += width;
			}
			// Move buttons appear only when the summed widths exceed the full client width, before
			// the 30 pixels are taken off.
			if (requiredWidth > clientArea.width)
			{
				buttonMoveLeft.setVisible(true);
				buttonMoveRight.setVisible(true);
				//set the left move button at the end of the bar, width of 15px
				buttonMoveLeft.setBounds(clientArea.x + clientArea.width - 30, clientArea.y, 15, clientArea.height);
				//set the right move button after the left one, width of 15px
				buttonMoveRight.setBounds(clientArea.x + clientArea.width - 15, clientArea.y, 15, clientArea.height);
				// From here clientArea.width is the area left for buttons, left of the move
				// buttons.
				clientArea.width -= 30;
			}
			else
			{
				buttonMoveLeft.setVisible(false);
				buttonMoveRight.setVisible(false);
				// When everything fits, any previous scroll is discarded so buttons start at the
				// left edge.
				scrollOffset = 0;
			}
			//layout the buttons
			int offset = clientArea.x - scrollOffset;
			List<Button> buttons = getButtons();
			for (int index = 0; index < buttons.size(); index++)
			{
				buttons.get(index).setBounds(offset, clientArea.y, buttonWidths[index], clientArea.height - (drawBottomBar ? 1 : 0));
				offset += buttonWidths[index];
				//buttons after the visible part are still positioned, so none keeps bounds from an earlier layout
			}
		}
	}
}
