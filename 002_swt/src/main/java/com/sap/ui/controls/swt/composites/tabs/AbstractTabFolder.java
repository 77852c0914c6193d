/*
 * Builds a tab folder from two children: a tab band, created reflectively from the band class a
 * subclass passes in, and a content container whose StackLayout shows one tab control at a time.
 * Band events arrive through a listener registered in the constructor and are passed on to this
 * folder's own listeners, with the folder as source. A selection in the band goes through
 * setSelectionIndex. That method creates the tab's control on first display, raises it in the
 * stack, notifies listeners and points the routing selection provider at the selected tab's
 * provider. The placement field, read by the inner layout, decides which edge holds the band.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.enums.Placement;
import com.sap.ui.controls.swt.interfaces.IContextMenuProvider;
import com.sap.ui.controls.swt.jface.RoutingSelectionProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;

public abstract class AbstractTabFolder extends AbstractComposite implements ISelectionProvider {

	// predefined constants
	private final static Placement DEFAULT_PLACEMENT = Placement.TOP;
	/**
	 * Extra pixels added to the band's preferred height for top and bottom placement; left and
	 * right placement do not add them.
	 */
	private final static int OFFSET = 3;

	// placement
	private Placement placement = DEFAULT_PLACEMENT;

	// abstract tab folder band
	private AbstractTabFolderBand tabFolderBandBase = null;

	// composite container
	private Composite composite = null;

	// listener
	private ArrayList<TabFolderListener> tabFolderListeners = new ArrayList<TabFolderListener>();
	/**
	 * Kept apart from the tab folder listeners; this list rejects duplicates, the other one
	 * accepts them.
	 */
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	// selection provider
	private RoutingSelectionProvider routingSelectionProvider = new RoutingSelectionProvider();

	// local background color
	private Color backgroundColor = super.getBackground();

	public AbstractTabFolder(Composite parent, int style, Class<? extends AbstractTabFolderBand> clazz) {
		// Placement bits are stripped before the style reaches the superclass, because this class
		// places the band itself through its own layout. The band created below still gets those
		// bits, but not SWT.BORDER.
		super(parent, style & ~(SWT.LEFT | SWT.RIGHT | SWT.BOTTOM | SWT.TOP));

		// set placement
		placement = getPlacement(style);

		// create band
		try {
			// The band class must have a public constructor taking a Composite and an int; the
			// band is created with this folder as its parent.
			tabFolderBandBase = clazz.getConstructor(Composite.class, int.class).newInstance(this,
					style & ~SWT.BORDER);
		}
		catch (Exception exception) {
			System.out.println(exception.toString());
		}

		// Every band event goes to the matching protected or public on-hook, which a subclass can
		// override before the event reaches this folder's listeners.
		tabFolderBandBase.addTabFolderListener(new TabFolderListener() {
			public void tabItemSelected(Object tabFolderBand, ITabItem tabItem, int itemIndex) {
				onTabItemSelected(tabFolderBand, tabItem, itemIndex);
			}

			public void tabItemRenamed(Object tabFolderBand, ITabItem tabItem, int itemIndex, String newName) {
				onTabItemRenamed(tabFolderBand, tabItem, itemIndex, newName);
			}

			public void tabItemMoved(Object tabFolderBand, ITabItem tabItem, int oldIndex, int newIndex) {
				onTabItemMoved(tabFolderBand, tabItem, oldIndex, newIndex);
			}

			public void tabItemClosed(Object tabFolderBand, ITabItem tabItem, int itemIndex) {
				onTabItemClosed(tabFolderBand, tabItem, itemIndex);
			}
		});

		// create content container
		composite = new Composite(this, SWT.NONE);
		// Tab controls are stacked here and only the topControl is visible; setSelectionIndex sets
		// it.
		composite.setLayout(new StackLayout());

		// set custom layout
		this.setLayout(new TabFolderLayout());
	}

	/**
	 * A selection made in the band takes the same path as a programmatic one, so it also creates
	 * the control and notifies listeners.
	 */
	public void onTabItemSelected(Object tabFolderBand, ITabItem tabItem, int itemIndex) {
		setSelectionIndex(itemIndex);
	}

	protected void onTabItemRenamed(Object tabFolderBand, ITabItem tabItem, int itemIndex, String newName) {
		fireTabItemRenamed(tabItem, itemIndex, newName);
	}

	protected void onTabItemMoved(Object tabFolderBand, ITabItem tabItem, int oldIndex, int newIndex) {
		fireTabItemMoved(tabItem, oldIndex, newIndex);
	}

	protected void onTabItemClosed(Object tabFolderBand, ITabItem tabItem, int itemIndex) {
		fireTabItemClosed(tabItem, itemIndex);
	}

	/**
	 * Checks the placement bits in fixed priority: LEFT, then RIGHT, then BOTTOM, with TOP as the
	 * fallback. For example, SWT.BOTTOM | SWT.LEFT gives LEFT, and a style with none of these bits
	 * gives TOP.
	 */
	protected Placement getPlacement(int style) {
		Placement resultPlacement;
		if ((style & SWT.LEFT) == SWT.LEFT) {
			resultPlacement = Placement.LEFT;
		}
		else if ((style & SWT.RIGHT) == SWT.RIGHT) {
			resultPlacement = Placement.RIGHT;
		}
		else if ((style & SWT.BOTTOM) == SWT.BOTTOM) {
			resultPlacement = Placement.BOTTOM;
		}
		else {
			resultPlacement = Placement.TOP;
		}
		return resultPlacement;
	}

	/**
	 * Each selection listener gets its own event whose widget is this folder. Tab folder listeners
	 * then receive the band's current selected tab and index.
	 */
	protected void fireTabItemSelected() {
		for (SelectionListener selectionListener : selectionListeners) {
			Event event = new Event();
			event.widget = this;
			selectionListener.widgetSelected(new SelectionEvent(event));
		}
		for (TabFolderListener tabFolderListener : tabFolderListeners) {
			tabFolderListener.tabItemSelected(this, getSelectedTab(), getSelectionIndex());
		}
	}

	protected void fireTabItemRenamed(ITabItem tabItem, int itemIndex, String newName) {
		for (TabFolderListener tabFolderListener : tabFolderListeners) {
			tabFolderListener.tabItemRenamed(this, tabItem, itemIndex, newName);
		}
	}

	protected void fireTabItemMoved(ITabItem tabItem, int oldIndex, int newIndex) {
		for (TabFolderListener tabFolderListener : tabFolderListeners) {
			tabFolderListener.tabItemMoved(this, tabItem, oldIndex, newIndex);
		}
	}

	protected void fireTabItemClosed(ITabItem tabItem, int itemIndex) {
		for (TabFolderListener tabFolderListener : tabFolderListeners) {
			tabFolderListener.tabItemClosed(this, tabItem, itemIndex);
		}
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		routingSelectionProvider.addSelectionChangedListener(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		routingSelectionProvider.removeSelectionChangedListener(listener);
	}

	@Override
	public ISelection getSelection() {
		return routingSelectionProvider.getSelection();
	}

	public void setSelection(ISelection selection) {
		routingSelectionProvider.setSelection(selection);
	}

	public TabItems getTabs() {
		return tabFolderBandBase.getTabs();
	}

	public int getSelectionIndex() {
		return tabFolderBandBase.getSelection();
	}

	public ITabItem getSelectedTab() {
		return tabFolderBandBase.getSelectedTab();
	}

	/**
	 * Acts only when the band returns a tab for the index. The index is pushed to the band only if
	 * it differs, so a selection that came from the band is not set back on it. On a tab's first
	 * selection its control is created in the content container and given the folder's background.
	 * The control then becomes the stack's top control, and the container is laid out to show it.
	 * Listeners are notified before the routing provider switches to the selected tab's selection
	 * provider.
	 */
	public void setSelectionIndex(int selectIndex) {
		ITabItem tabItem = tabFolderBandBase.getTabs().get(selectIndex);
		if (tabItem != null) {
			if (tabFolderBandBase.getSelection() != selectIndex) {
				tabFolderBandBase.setSelection(selectIndex);
			}

			if (tabItem.getControl() == null) {
				tabItem.createControl(composite);
				tabItem.getControl().setBackground(backgroundColor);
			}
			((StackLayout) composite.getLayout()).topControl = tabItem.getControl();
			composite.layout();

			fireTabItemSelected();

			routingSelectionProvider.setCurrentSelectionProvider(getSelectedTab().getSelectionProvider());
		}
	}

	/**
	 * Looks up the tab's index in the band's tab list and selects that index.
	 */
	public void setSelection(ITabItem tab) {
		setSelectionIndex(getTabs().indexOf(tab));
	}

	/**
	 * When the added tab is the only one, it is selected at once so its control is created and
	 * shown; later additions leave the selection as it is.
	 */
	public void add(ITabItem tabItem) {
		tabFolderBandBase.add(tabItem);
		if (tabFolderBandBase.getTabs().size() == 1) {
			setSelectionIndex(0);
		}
	}

	/**
	 * Same rule as the other add: a tab is selected automatically only when it is the first one in
	 * the folder.
	 */
	public void add(int index, ITabItem tab) {
		tabFolderBandBase.add(index, tab);
		if (tabFolderBandBase.getTabs().size() == 1) {
			setSelectionIndex(0);
		}
	}

	/**
	 * Adding the same listener twice has no effect. By contrast, addTabFolderListener accepts
	 * duplicates, and such a listener is then called once per registration.
	 */
	public void addSelectionListener(SelectionListener listener) {
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}

	public void removeSelectionListener(SelectionListener listener) {
		if (selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}
	}

	public void addTabFolderListener(TabFolderListener listener) {
		tabFolderListeners.add(listener);
	}

	public void removeTabFolderListener(TabFolderListener listener) {
		tabFolderListeners.remove(listener);
	}

	public AbstractTabFolderBand getAbstractTabFolderBand() {
		return tabFolderBandBase;
	}

	public int getMargin() {
		return tabFolderBandBase.getMargin();
	}

	/**
	 * Returns the locally kept color rather than the widget's own, so it matches what
	 * setBackground applied to the tab controls.
	 */
	@Override
	public Color getBackground() {
		return backgroundColor;
	}

	public IContextMenuProvider getContextMenuProvider() {
		return tabFolderBandBase.getContextMenuProvider();
	}

	/**
	 * The field is updated along with the band because the folder layout reads this field to
	 * decide where the band goes.
	 */
	public void setPlacement(Placement placement) {
		this.placement = placement;
		tabFolderBandBase.setPlacement(placement);
		layout();
	}

	/**
	 * Calls layout so the band and content bounds are recomputed with the new margin.
	 */
	public void setMargin(int margin) {
		tabFolderBandBase.setMargin(margin);
		layout();
	}

	/**
	 * Stores the color for tab controls created later and applies it to each control that already
	 * exists. The superclass setter is not called, so the folder widget itself keeps its own
	 * background.
	 */
	@Override
	public void setBackground(Color background) {
		backgroundColor = background;
		for (int i = 0; i < tabFolderBandBase.getTabs().size(); i++) {
			if (tabFolderBandBase.getTabs().get(i).getControl() != null) {
				tabFolderBandBase.getTabs().get(i).getControl().setBackground(background);
			}
		}
	}

	public void setContextMenuProvider(IContextMenuProvider contextMenuProvider) {
		tabFolderBandBase.setContextMenuProvider(contextMenuProvider);
	}

	/**
	 * Lays out the tab band and the content container according to the placement.
	 *
	 */
	protected class TabFolderLayout extends Layout {

		/**
		 * Reports 1 by 1 whatever the hints, so the folder's size comes from what its parent's
		 * layout assigns.
		 */
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			return new Point(1, 1);
		}

		/**
		 * Puts the band on the placement edge and gives the content container the rest of the
		 * folder's client area. For TOP with a client area of 400 by 300 at 0,0 and a band
		 * preferred height of 24, the band gets 0,0,400,27 and the content gets 0,27,400,273. LEFT
		 * and RIGHT give the band its preferred width over the full height, with no OFFSET.
		 */
		protected void layout(Composite composite, boolean flushCache) {
			Rectangle bounds = getClientArea();
			Point bandSize = tabFolderBandBase.computeSize(-1, -1);

			switch (placement) {
			case TOP:
				tabFolderBandBase.setBounds(bounds.x, bounds.y, bounds.width, bandSize.y + OFFSET);
				// The outer field has to be named explicitly because the method parameter
				// composite hides it.
				AbstractTabFolder.this.composite.setBounds(bounds.x, bounds.y + bandSize.y + OFFSET, bounds.width,
						bounds.height - bandSize.y - OFFSET);
				break;
			case BOTTOM:
				tabFolderBandBase.setBounds(bounds.x, bounds.y + bounds.height - bandSize.y - OFFSET, bounds.width,
						bandSize.y + OFFSET);
				AbstractTabFolder.this.composite.setBounds(bounds.x, bounds.y, bounds.width,
						bounds.height - bandSize.y - OFFSET);
				break;
			case LEFT:
				tabFolderBandBase.setBounds(bounds.x, bounds.y, bandSize.x, bounds.height);
				AbstractTabFolder.this.composite.setBounds(bounds.x + bandSize.x, bounds.y, bounds.width - bandSize.x,
						bounds.height);
				break;
			case RIGHT:
				tabFolderBandBase.setBounds(bounds.x + bounds.width - bandSize.x, bounds.y, bandSize.x, bounds.height);
				AbstractTabFolder.this.composite.setBounds(bounds.x, bounds.y, bounds.width - bandSize.x,
						bounds.height);
				break;
			default:
				break;
			}
		}
	}
}
