package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.lists.IconStrip;
import com.sap.ui.controls.swt.basic.lists.ListItem;
import com.sap.ui.controls.swt.basic.splitters.Splitter;
import com.sap.ui.controls.swt.basic.splitters.SplitterListener;
import com.sap.ui.controls.swt.composites.panels.AbstractPanel;
import com.sap.ui.controls.swt.composites.panels.EditorPanel;
import com.sap.ui.controls.swt.composites.panels.Panel;
import com.sap.ui.controls.swt.enums.Alignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * The OutlookNavigator class represents an outlook-style of navigator panel.
 */
public class OutlookNavigator extends AbstractSingleNavigator {

	/* The headline-band or tab area. */
	private AbstractPanel panel = null;
	/* The composite to hold the displayed widget. */
	private Composite stackComposite = null;
	/* The stack layout to switch between tabs. */
	private StackLayout stackLayout = null;
	/* The splitter between the bands and the content. */
	private Splitter splitter = null;
	/* The default tab buttons displayed at the bottom. */
	private IconStrip iconStrip = null;
	/* Flag for Panel or EditorPanel headline. */
	private boolean isFlatPanel = false;
	/* Amount of visible bands. */
	private int visibleBandsCount = 3;
	/* The listener to use for bands. */
	private SelectionListener bandListener = null;

	/**
	 * Create a OutlookNavigator.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param style
	 *            The SWT style specifying behavior and apparance of this
	 *            navigator.
	 */
	public OutlookNavigator(Composite parent, int style) {
		// The SWT.FLAT style bit selects an EditorPanel header with a one-pixel border instead of
		// a Panel.
		super(parent, style);
		/* Check if flat headline panel is requested. */
		this.isFlatPanel = ((style & SWT.FLAT) == SWT.FLAT);
		/* Instantiate the band listener. */
		this.bandListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only OutlookBands get this listener, so the cast holds.
				OutlookBand band = (OutlookBand) e.getSource();
				setSelectedItem(band.getItem());
			}
		};
		/* Create and remove the panels according to panel items. */
		addNavigatorListener(new INavigatorListener() {

			@Override
			public void itemAdded(AbstractNavigator parent,
					INavigatorItem newItem) {
				if (parent.isDisposed()) {
					return;
				}
				OutlookBand band = new OutlookBand(OutlookNavigator.this.panel,
						newItem);
				band.addSelectionListener(bandListener);
				// Every add resets the visible count to the full item count, so a new band always
				// shows until the splitter is moved.
				setVisibleBandsCount(getItemsCount());
				OutlookNavigator.this.panel.layout();
			}

			@Override
			public void itemRemoved(AbstractNavigator parent,
					INavigatorItem oldItem) {
				if (parent.isDisposed()) {
					return;
				}
				// The band may already be gone, so a missing band is skipped rather than disposed.
				OutlookBand outlookBand = getOutlookBand(oldItem);
				if (outlookBand != null) {
					outlookBand.dispose();
					OutlookNavigator.this.panel.layout();
				}
				/* Rebuild the icon strip from the remaining items. */
				int count = visibleBandsCount;
				visibleBandsCount = -1;
				setVisibleBandsCount(count);
			}

			@Override
			public void itemChanged(AbstractNavigator parent,
					INavigatorItem item, String changedProperty) {
				if (parent.isDisposed()) {
					return;
				}
				// Only the selected item's header is refreshed; changes to other items leave the
				// header as is.
				if (item == getSelectedItem()) {
					OutlookNavigator.this.panel.setText(item.getText());
					OutlookNavigator.this.panel.setLeftImage(item.getImage());
				}
			}
		});
		/* Create the item containers as they are required. */
		addNavigatorSelectionListener(new INavigatorSelectionListener() {
			public void itemSelected(AbstractNavigator definedParent,
					int oldIndex, int newIndex) {
				onSelectionChanged(oldIndex, newIndex);
			}
		});
		/* Set layout behavior, will move stuff lateron. */
		setLayout(new FillLayout());
		/* Create the panel according to requested type. */
		if (isFlatPanel) {
			EditorPanel editorPanel = new EditorPanel(this, SWT.NONE);
			editorPanel.setBordersWidth(1, 1, 1, 1);
			panel = editorPanel;
		} else {
			panel = new Panel(this, SWT.NONE);
		}
		panel.setText("No Navigator Items");
		/* Create the stack composite displaying the items. */
		stackComposite = new Composite(panel, SWT.NONE);
		stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);
		splitter = new Splitter(panel, false);
		splitter.addSplitterListener(new SplitterListener() {
			@Override
			public void splitterMoved(Object arg0, int startX, int startY) {
				int height = 0;
				Rectangle clientRect = OutlookNavigator.this.getClientArea();
				int bottomBorder = clientRect.y + clientRect.height;
				// The strip height is subtracted so only the space between the splitter and the
				// icon strip counts toward bands.
				int stripHeight = iconStrip.getSize().y;
				int availableHeight = bottomBorder - startY - stripHeight;
				// When the splitter is dragged to or below the strip, all bands move into the icon
				// strip.
				if (availableHeight <= 0) {
					setVisibleBandsCount(0);
					return;
				}
				List<OutlookBand> bands = OutlookNavigator.this.getOutlookBands();
				for (int i = 0; i < bands.size(); i++) {
					OutlookBand band = bands.get(i);
					int bandHeight = band.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
					// A band is kept only if at least half of it fits, e.g. with 100 px available
					// and bands of 40 px, bands one and two take 80 px, and the third needs 80 +
					// 20 = 100, which is not over 100, so it stays, giving three bands.
					if ((height + (bandHeight / 2)) > availableHeight) {
						setVisibleBandsCount(i);
						return;
					}
					height = height + bandHeight;
				}
				setVisibleBandsCount(bands.size());
			}
		});
		// The splitter listener reads iconStrip, which is assigned here, after the listener is
		// registered.
		iconStrip = new IconStrip(panel, SWT.NONE);
		iconStrip.setAlignment(Alignment.NEAR);
		iconStrip.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ListItem item = iconStrip.getSelectedItem();
				OutlookNavigator.this.setSelectedItem((INavigatorItem) item
						.getData());
			}
		});
		/* Set panel layout, will move stuff lateron. */
		panel.setLayout(new OutlookNavigatorLayout());

	}

	/**
	 * Show the newly selected item.
	 */
	protected void onSelectionChanged(int oldIndex, int newIndex) { 
		INavigatorItem item = getItem(newIndex);
		// Item controls are created lazily, on first selection, inside the stack composite.
		if (item.getControl() == null) {
			item.createControl(stackComposite);
		}
		panel.setText(item.getText());
		panel.setLeftImage(item.getImage());

		if (item.getColor() != null) {
			// The text colour is set only when the item gives one, so a previous item's colour
			// stays otherwise.
			if (panel instanceof Panel) {
				((Panel) panel).setTextColor(item.getColor());
			} else if (panel instanceof EditorPanel) {
				((EditorPanel) panel).setTextColor(item.getColor());
			}
		}

		stackLayout.topControl = item.getControl();
		panel.layout();
		stackComposite.layout();

		// any band should not be checked anymore
		for (OutlookBand child : getOutlookBands()) {
			child.setChecked(false);
		}
		// no icon strip entry should be selected anymore
		for (Object child : iconStrip.getItems()) {
			((ListItem) child).setSelected(false);
		}
		// Assumes every selectable item has a band; an item with no band gives null here.
		getOutlookBand(item).setChecked(true);
		// Only items beyond the visible bands are in the strip, so a visible-band item has no
		// strip entry.
		ListItem listItem = iconStrip.getItemByData(item);
		if (listItem != null) {
			iconStrip.setSelectedItem(listItem, true);
		}
	}

	/**
	 * Return the list of {@link OutlookBand}s contained in the
	 * {@link OutlookNavigator}.
	 * 
	 * @return the list of {@link OutlookBand}s contained in the
	 *         {@link OutlookNavigator}.
	 */
	protected List<OutlookBand> getOutlookBands() {
		List<OutlookBand> outlookBands = new ArrayList<OutlookBand>();
		Control[] siblings = panel.getChildren();
		for (Control composite : siblings) {
			if (composite instanceof OutlookBand) {
				outlookBands.add((OutlookBand) composite);
			}
		}
		return outlookBands;
	}

	protected OutlookBand getOutlookBand(INavigatorItem item) {
		Control[] siblings = panel.getChildren();
		for (Control sibling : siblings) {
			if (sibling instanceof OutlookBand
					&& ((OutlookBand) sibling).getItem() == item) {
				return (OutlookBand) sibling;
			}
		}
		return null;
	}

	/**
	 * Return the number of visible bands.
	 * 
	 * @return the number of visible bands.
	 */
	public int getVisibleBandsCount() {
		return visibleBandsCount;
	}

	/**
	 * Set the number of visible bands.
	 * 
	 * @param count
	 *            The number of bands to display. Others are displayed in the
	 *            icon tray at the bottom.
	 */
	public void setVisibleBandsCount(int count) {
		// Nothing is rebuilt unless the count changes, so repeated splitter moves to the same
		// count cost nothing.
		if (this.visibleBandsCount != count) {
			this.visibleBandsCount = count;
			/* Delete all items. */
			iconStrip.removeAllItems();
			// A count at or above the item count leaves the strip empty; a negative count would
			// make the loop start below zero.
			if (count < getItemsCount()) {
				/*
				 * Add the navigator items beyond the visible bands to the icon
				 * strip.
				 */
				for (int i = count; i < getItemsCount(); i++) {
					INavigatorItem navigatorItem = getItem(i);
					ListItem item = new ListItem(navigatorItem.getText(),
							navigatorItem.getImage());
					item.setData(navigatorItem);
					item.setSelected(navigatorItem == getSelectedItem());
					iconStrip.addItem(item);
				}
			}
			panel.layout();
		}
	}

	public Font getHeaderFont() {
		return panel.getFont();
	}

	public void setHeaderFont(Font font) {
		panel.setFont(font);
	}

	public Panel getPanel() {
		// Only one of getPanel and getEditorPanel returns non-null, depending on the SWT.FLAT
		// style.
		return (panel instanceof Panel) ? ((Panel) panel) : null;
	}

	public EditorPanel getEditorPanel() {
		return (panel instanceof EditorPanel) ? ((EditorPanel) panel) : null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		panel.setEnabled(enabled);
		// The children are disabled one by one as well as the panel.
		for (Control sibling : panel.getChildren()) {
			sibling.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * The OutlookNavigatorLayout arranges the panes according to the state of
	 * parent navigator.
	 */
	public class OutlookNavigatorLayout extends Layout {
		protected Point computeSize(Composite composite, int wHint, int hHint,
				boolean force) {
			// no content defined, size is not relevant and not expected to be
			// used by user
			return new Point(200, 300);
		}

		protected void layout(Composite composite, boolean force) {
			List<OutlookBand> outlookBands = getOutlookBands();
			/* Calculate sizes and positions and set accordingly. */
			Rectangle clientRect = composite.getClientArea();
			/* Bands, splitter and icon strip are only shown for more than one band. */
			if (outlookBands.size() > 1) {
				/* Get the required icon strip and splitter sizes. */
				Point stripSize = iconStrip.computeSize(SWT.DEFAULT,
						SWT.DEFAULT);
				Point splitterSize = splitter.computeSize(SWT.DEFAULT,
						SWT.DEFAULT);
				iconStrip.setVisible(true);
				iconStrip.setBounds(clientRect.x, clientRect.y + clientRect.height
						- stripSize.y, clientRect.width, stripSize.y);
				/* Hide all bands outside the visible area. */
				for (int i = visibleBandsCount; i < outlookBands.size(); i++) {
					OutlookBand band = outlookBands.get(i);
					band.setVisible(false);
				}
				/* Set children from bottom up to top. */
				int y = clientRect.y + clientRect.height - stripSize.y;
				/* Summarize heights used. */
				int heightUsed = 0;
				/* Adjust bands used. */
				int bandsToDraw = Math.min(visibleBandsCount, outlookBands.size());
				/* Loop over bands and set bounds, heights used. */
				for (int i = (bandsToDraw - 1); i >= 0; i--) {
					OutlookBand band = outlookBands.get(i);
					Point bandSize = band.computeSize(SWT.DEFAULT, SWT.DEFAULT);
					band.setBounds(clientRect.x, y - bandSize.y, clientRect.width,
							bandSize.y);
					band.setVisible(true);
					y = y - bandSize.y;
					heightUsed += bandSize.y;
				}
				splitter.setVisible(true);
				splitter.setBounds(clientRect.x, y - splitterSize.y, clientRect.width, splitterSize.y);
				/* Resize main viewer. */
				stackComposite.setBounds(clientRect.x, clientRect.y,
						clientRect.width, clientRect.height - heightUsed
								- splitterSize.y- stripSize.y);
			} else {
				iconStrip.setVisible(false);
				splitter.setVisible(false);
				stackComposite.setBounds(clientRect.x, clientRect.y,
						clientRect.width, clientRect.height);
			}
		}
	}

	@Override
	public Composite getItemsContainer() {
		return stackComposite;
	}

}
