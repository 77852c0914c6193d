/*
 * Builds an SWT monitoring view: a collapsible container holding a main monitor panel (start and
 * end date fields, a save-as-PNG tool bar, a chart renderer and a date selector strip) and a
 * splitter with a checkable measure tree above a tabbed properties navigator. Date changes from
 * the date fields, the renderer and the selector all go through setDateRange, which clamps them to
 * the input's bounds and pushes the result back to all three widgets. Measure selection likewise
 * funnels through setSelectedMeasureIndex from both the tree and the renderer. setMonitorInput
 * must be called before any date or selection event is handled, because both routing methods read
 * the monitorInput field. The categories field is filled by the tree content provider and later
 * read when recomputing category check states.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.basic.splitters.SplitterForm;
import com.sap.ui.controls.swt.basic.texts.DateText;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Fonts;
import com.sap.ui.controls.swt.common.SelectionHelper;
import com.sap.ui.controls.swt.composites.misc.CollapsibleComposite;
import com.sap.ui.controls.swt.composites.navigator.VistaTabFolderNavigator;
import com.sap.ui.controls.swt.composites.panels.NestedEditorPanel;
import com.sap.ui.controls.swt.enums.GradientDirection;
import com.sap.ui.controls.swt.jface.TableLabelProvider;
import com.sap.ui.controls.swt.jface.TreeContentProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Graphical monitor composite.
 */
public class GraphicalMonitorComposite extends Composite {

	/** Main collapsible composite hosting entire graphical monitor user interface. */
	private CollapsibleComposite collapsibleComposite = null;
	/** Splitter separating measures selection tree and measure properties navigator. */
	private SplitterForm verticalSplitterForm = null;
	/** Measures nested panel. */
	private NestedEditorPanel panelMeasures = null;
	/** Selectable measures tree viewer. */
	private CheckboxTreeViewer treeViewerMeasures = null;
	/** Selectable measures tree. */
	private Tree treeMeasures = null;
	/** Measure properties navigator panel. */
	private VistaTabFolderNavigator propertiesNavigator = null;
	/** Measure properties panel. */
	private MeasureDefinitionPropertiesNavigatorItem measurePropertiesNavigatorItem = null;
	/** Graphical renderer properties panel. */
	private GraphicalMonitorPropertiesNavigatorItem rendererPropertiesNavigatorItem = null;
	/** Monitor panel. */
	private NestedEditorPanel panelMonitor = null;
	/** Time frame begin label. */
	private Label labelTimeFrameBegin = null;
	/** Begin date selecting text widget. */
	private DateText dateTextStart = null;
	/** Time frame end label. */
	private Label labelTimeFrameEnd = null;
	/** End date selecting text widget. */
	private DateText dateTextEnd = null;
	/** Tool bar. */
	private ToolBar toolBar = null;
	/** Canvas widget used as a separator between tool bar and renderer widget. */
	private Canvas separator = null;
	/** Graphical monitor renderer. */
	private GraphicalMonitorRenderer renderer = null;
	/** Canvas widget used as a separator between renderer widget and date selector. */
	private Canvas separator2 = null;
	/** Date range selector widget. */
	private GraphicalMonitorDateSelector dateSelector = null;
	/** Image used to perform save as bitmap operation. */
	private Image imageSaveAsBitmap = null;
	/** Current monitor input displayed on graphical monitor. */
	private MonitorInput monitorInput = null;
	/** List of measure categories. */
	private List<MeasureDefinitionCategory> categories = null;


	/**
	 * @wbp.parser.constructor
	 */
	public GraphicalMonitorComposite(Composite parent, int style) {
		// The save image is loaded before the controls are built because the tool bar item created
		// in initializeGraphicalMonitorPanel takes it as its icon while being created.
		super(parent, style);

		// Load resources
		imageSaveAsBitmap = new Image(Display.getCurrent(), GraphicalMonitorComposite.class.getResourceAsStream("SaveAsBitmap.png")); //$NON-NLS-1$

		// Initialize UI
		initializeControls(this);

		// Dispose listener
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// The image was created by this composite, so it is released together with the
				// widget; the tool bar item only references it.
				imageSaveAsBitmap.dispose();
				imageSaveAsBitmap = null;
			}
		});

	}

	/**
	 * Initializes user interface.
	 * @param parent
	 */
	private void initializeControls(Composite parent) {

		// Create collapsible composite container.
		collapsibleComposite = new CollapsibleComposite(parent, SWT.LEFT);
		collapsibleComposite.setCollapsibleWidth(250);
		collapsibleComposite.setAnimationSteps(2);

		// ----------------------- MONITOR PANEL ----------------------------------------------------------------------
		// Monitor panel
		panelMonitor = new NestedEditorPanel(collapsibleComposite, SWT.NORMAL);
		panelMonitor.setText(Messages.getString("GRAPHICAL_MONITOR_PANEL_MONITOR_TITLE"));
		panelMonitor.setFont(Fonts.getDefaultBoldFont());
		panelMonitor.setBordersWidth(0, 1, 1, 1);

		// Initialize graphical monitor UI
		initializeGraphicalMonitorPanel(panelMonitor);


		// ----------------------- SPLITTER ---------------------------------------------------------------------------
		// Splitter form
		verticalSplitterForm = new SplitterForm(collapsibleComposite, SWT.VERTICAL);

		// ----------------------- MEASURES PANEL ---------------------------------------------------------------------
		// Measures panel
		panelMeasures = new NestedEditorPanel(verticalSplitterForm, SWT.NORMAL);
		panelMeasures.setText(Messages.getString("GRAPHICAL_MONITOR_PANEL_MEASURES_TITLE"));
		panelMeasures.setFont(Fonts.getDefaultBoldFont());
		panelMeasures.setBordersWidth(1, 0, 1, 0);

		// Initialize measures panel UI
		initializeMeasuresPanel(panelMeasures);

		// ----------------------- PROPERTIES NAVIGATOR ---------------------------------------------------------------
		// Properties navigator
		propertiesNavigator = new VistaTabFolderNavigator(verticalSplitterForm, SWT.NORMAL);
		propertiesNavigator.setBordersWidth(1, 0, 0, 1);

		// Renderer properties
		rendererPropertiesNavigatorItem = new GraphicalMonitorPropertiesNavigatorItem(propertiesNavigator);
		// renderer is non-null here only because the monitor panel, which creates it, was
		// initialized above; building the measures or properties parts before the monitor panel
		// would pass a null renderer to this item.
		rendererPropertiesNavigatorItem.setRenderer(renderer);

		// Measure definition properties
		measurePropertiesNavigatorItem = new MeasureDefinitionPropertiesNavigatorItem(propertiesNavigator) {
			/**
			 * @see com.sap.ui.controls.swt.basic.monitoring.MeasureDefinitionPropertiesNavigatorItem#measureDefinitionChanged()
			 */
			@Override
			protected void measureDefinitionChanged() {
				// Called when a definition's styling changes: the tree repaints its preview
				// column, and the renderer's cache is dropped before redrawing so the chart is not
				// painted from stale cached output.
				treeMeasures.redraw();
				// Invalidate render cache before redrawing
				renderer.invalidateCache();
				renderer.redraw();
				dateSelector.redraw();
			}
		};

		// ----------------------- COMPOSITE LAYOUT -------------------------------------------------------------------
		parent.setLayout(new FormLayout());
		// The collapsible container is attached to all four edges, so it fills this composite at
		// any size.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);
		collapsibleComposite.setLayoutData(data);
	}

	/**
	 * Displays graphics monitor user interface elements.
	 * @param parent parent composite.
	 */
	private void initializeGraphicalMonitorPanel(Composite parent) {

		// Time frame begin label
		labelTimeFrameBegin = new Label(parent, SWT.NONE);
		labelTimeFrameBegin.setText(Messages.getString("GRAPHICAL_MONITOR_LBL_TIME_FRAME_BEGIN")); //$NON-NLS-1$
		// Time frame end label
		labelTimeFrameEnd = new Label(parent, SWT.NONE);
		labelTimeFrameEnd.setText(Messages.getString("GRAPHICAL_MONITOR_LBL_TIME_FRAME_END")); //$NON-NLS-1$

		// Time frame begin
		dateTextStart = new DateText(parent, SWT.BORDER, true);
		dateTextStart.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both fields are read on either change so the range is sent as a pair;
				// setDateRange then clamps it and writes the clamped values back into both fields.
				setDateRange(dateTextStart.getCalendar().getTime(), dateTextEnd.getCalendar().getTime());
			}
		});
		// Time frame end
		dateTextEnd = new DateText(parent, SWT.BORDER, true);
		dateTextEnd.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same handling as the start field, so editing either end produces the same pair
				// update.
				setDateRange(dateTextStart.getCalendar().getTime(), dateTextEnd.getCalendar().getTime());
			}
		});

		// Tool bar
		toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		new ToolItem(toolBar, SWT.SEPARATOR);
		ToolItem itemSaveAsImage = new ToolItem(toolBar, SWT.NONE);
		itemSaveAsImage.setText(Messages.getString("GRAPHICAL_MONITOR_ITEM_SAVE_AS_IMAGE")); //$NON-NLS-1$
		itemSaveAsImage.setImage(imageSaveAsBitmap);
		itemSaveAsImage.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Asks for a PNG target file; with overwrite enabled the dialog asks for
				// confirmation when the file already exists, and a cancelled dialog returns null
				// so nothing is written.
				FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
				fileDialog.setFilterExtensions(new String[]{"*.png"});
				fileDialog.setOverwrite(true);
				String fileName = fileDialog.open();
				if (fileName != null) {
					Rectangle bounds = renderer.getBounds();
					// The off-screen image matches the renderer's current size, e.g. a 600x300
					// renderer produces a 600x300 PNG, and print paints the control's content into
					// it.
					Image image = new Image(Display.getDefault(), bounds.width, bounds.height);
					GC gc = new GC(image);
					renderer.print(gc);
					// The GC is released before the image data is read, so all drawing has
					// finished and the image is no longer bound to a GC.
					gc.dispose();

					// The finally block disposes the image even when writing the file throws; the
					// exception itself still propagates out of the listener.
					try {
						ImageLoader imageLoader = new ImageLoader();
						imageLoader.data = new ImageData[]{image.getImageData()};
						imageLoader.save(fileName, SWT.IMAGE_PNG);
					} finally {
						image.dispose();	
					}					
				}
			}
		});
		
		// Separator
		separator = new Canvas(parent, SWT.NONE);
		separator.setBackground(ColorScheme.getCurrent().primaryArea4Color);

		// Graphical monitor renderer
		renderer = new GraphicalMonitorRenderer(parent, SWT.NORMAL);
		// Range changes reported by the renderer go through setDateRange so the date fields and
		// the selector follow them.
		renderer.addDateRangeListener(new DateRangeListener() {
			public void dateRangeChanged(Object sender, Date startDate, Date endDate) {
				setDateRange(startDate, endDate);
			}
		});
		// Measure picks in the chart are forwarded to setSelectedMeasureIndex, which also syncs
		// the tree selection and the properties item.
		renderer.addSelectionListener(new GraphicalMonitorSelectionListener() {
			public void measureSelected(int index) {
				setSelectedMeasureIndex(index);
			}			
		});
		
		// Separator
		separator2 = new Canvas(parent, SWT.NONE);
		separator2.setBackground(ColorScheme.getCurrent().primaryArea4Color);

		// Graphics monitor date selector
		dateSelector = new GraphicalMonitorDateSelector(parent, SWT.NORMAL);
		// The selector reports its own range changes through the same path, keeping renderer and
		// date fields in step.
		dateSelector.addDateRangeListener(new DateRangeListener() {
			public void dateRangeChanged(Object sender, Date startDate, Date endDate) {
				setDateRange(startDate, endDate);
			}
		});

		// Composite layout
		parent.setLayout(new FormLayout());

		// Labels are vertically centered on their date field rather than pinned to the top, so
		// they line up with the field contents.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 3);
		data.top = new FormAttachment(dateTextStart, 0, SWT.CENTER);
		labelTimeFrameBegin.setLayoutData(data);

		// Each date field is 160 pixels wide and 3 pixels from the top; the row runs label, field,
		// label, field, tool bar, each attached to the right edge of the previous control.
		data = new FormData();
		data.left = new FormAttachment(labelTimeFrameBegin, 3);
		data.width = 160;
		data.top = new FormAttachment(0, 3);
		dateTextStart.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(dateTextStart, 5);
		data.top = new FormAttachment(dateTextEnd, 0, SWT.CENTER);
		labelTimeFrameEnd.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelTimeFrameEnd, 3);
		data.width = 160;
		data.top = new FormAttachment(0, 3);
		dateTextEnd.setLayoutData(data);

		// The tool bar is centered on the end date field so it sits on the same row.
		data = new FormData();
		data.left = new FormAttachment(dateTextEnd, 5);
		data.top = new FormAttachment(dateTextEnd, 0, SWT.CENTER);
		toolBar.setLayoutData(data);

		// A 1-pixel rule placed 3 pixels below the date row separates it from the chart.
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.height = 1;
		data.top = new FormAttachment(dateTextStart, 3);
		separator.setLayoutData(data);

		// The renderer has no fixed height: it takes whatever vertical space remains between the
		// two rules.
		data = new FormData();	
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(separator, 0);
		data.bottom = new FormAttachment(separator2, 0);
		renderer.setLayoutData(data);

		// The second rule is anchored to the top of the date selector, so it moves with it.
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.height = 1;
		data.bottom = new FormAttachment(dateSelector, 0);
		separator2.setLayoutData(data);
		
		// The date selector is a fixed 50-pixel strip at the bottom edge, so only the renderer
		// grows or shrinks when the panel height changes.
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.height = 50;
		data.bottom = new FormAttachment(100, 0);
		dateSelector.setLayoutData(data);
	}

	/**
	 * Initializes measures panel user interface.
	 * @param parent parent composite.
	 */
	private void initializeMeasuresPanel(Composite parent) {

		// Measure definitions tree
		treeMeasures = new Tree(parent, SWT.CHECK | SWT.FULL_SELECTION);
		// The viewer wraps a tree created with SWT.CHECK so it can manage checked and grayed
		// states per element.
		treeViewerMeasures = new CheckboxTreeViewer(treeMeasures);

		// Show tree column headers
		treeMeasures.setHeaderVisible(true);

		// Create tree columns
		new TreeColumn(treeMeasures, SWT.NONE).setText(Messages.getString("GRAPHICAL_MONITOR_COL_NAME"));  //$NON-NLS-1$
		// Column 0 holds names from the label provider; column 1 gets no text and is painted by
		// the PaintItem listener below.
		new TreeColumn(treeMeasures, SWT.NONE).setText(Messages.getString("GRAPHICAL_MONITOR_COL_PREVIEW")); //$NON-NLS-1$

		// Table tree view content provider
		treeViewerMeasures.setContentProvider(new TreeContentProvider() {
			/**
			 * @see com.sap.ui.controls.swt.jface.TreeContentProvider#getChildren(java.lang.Object)
			 */
			public Object[] getChildren(Object parentElement) {
				// Top-level children are computed from the input, and the categories field is
				// refreshed here each time; updateCategoriesCheckedState later iterates that same
				// list.
				if (parentElement instanceof MonitorInput) {
					MonitorInput monitorInput = (MonitorInput)parentElement;
					categories = GraphicalMonitorHelper.getCategories(monitorInput);
					// Don't display categories when not categorized or only one unnamed category exists
					if (categories.size() == 0) {
						return monitorInput.getMeasureDefinitions();
					} else if (categories.size() == 1 && categories.get(0).getName() == null) {
						return monitorInput.getMeasureDefinitions();
					} else {
						// With several categories, or one named category, the tree shows
						// categories as parents and measures beneath them.
						return categories.toArray();
					}
				} else if (parentElement instanceof MeasureDefinitionCategory) {
					// A category's children are its definitions; measures match neither branch and
					// get the empty array, so they have no children.
					return ((MeasureDefinitionCategory)parentElement).getMeasureDefinitions().toArray();
				}				
				return new Object[0];
			}
		});

		// Table tree view label provider
		treeViewerMeasures.setLabelProvider(new TableLabelProvider() {
			/**
			 * @see com.sap.ui.controls.swt.jface.TableLabelProvider#getColumnText(java.lang.Object, int)
			 */
			public String getColumnText(Object element, int columnIndex) {
				// Only the name column gets text; a category with a null name is shown under the
				// localized other label.
				if (columnIndex == 0) {
					if (element instanceof MeasureDefinition) {
						return((MeasureDefinition)element).getName();
					} else if (element instanceof MeasureDefinitionCategory) {
						MeasureDefinitionCategory customCategory = (MeasureDefinitionCategory)element;
						return customCategory.getName() != null ? customCategory.getName() : Messages.getString("GRAPHICAL_MONITOR_MEASURE_CATEGORY_OTHER"); //$NON-NLS-1$
					}
				}
				return ""; //$NON-NLS-1$
			}
		});

		// Table tree view check state listener
		treeViewerMeasures.addCheckStateListener(new ICheckStateListener() {
			// Checking a measure toggles its visibility, relayouts the monitor panel and repaints
			// both chart views, then recomputes the categories' checked and grayed states from the
			// model.
			public void checkStateChanged(CheckStateChangedEvent event) {
				if (event.getElement() instanceof MeasureDefinition) {
					((MeasureDefinition)event.getElement()).setVisible(event.getChecked());
					panelMonitor.layout(true);
					renderer.redraw();
					dateSelector.redraw();
					updateCategoriesCheckedState();
				} else if (event.getElement() instanceof MeasureDefinitionCategory) {
					// Checking a category applies the same visibility to every definition in it
					// and mirrors the mark on each child row so tree and model agree.
					MeasureDefinitionCategory customCategory = (MeasureDefinitionCategory)event.getElement();
					for (MeasureDefinition measureDefinition : customCategory.getMeasureDefinitions()) {
						measureDefinition.setVisible(event.getChecked());
						treeViewerMeasures.setChecked(measureDefinition, event.getChecked());
					}
					panelMonitor.layout(true);
					renderer.redraw();
					dateSelector.redraw();
				}
			}
		});

		// Table tree view selection listener
		treeMeasures.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only measure rows act on selection; the lookup yields null otherwise and nothing
				// happens. The index is looked up in the input because the renderer and date
				// selector address measures by index.
				MeasureDefinition measureDefinition = getCurrentMeasureDefinition();
				if (measureDefinition != null) {
					int selectedMeasureIndex = monitorInput.getMeasureDefinitionIndex(measureDefinition);
					// setSelectedMeasureIndex sets the tree selection again programmatically; SWT
					// sends no selection event for programmatic changes, so this does not loop.
					setSelectedMeasureIndex(selectedMeasureIndex);
				}
			}
		});
		

		// Tree view custom drawing listener
		treeMeasures.addListener(SWT.PaintItem, new Listener() {
			/**
			 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
			 */
			public void handleEvent(Event event) {				
				// Draws a style preview in column 1 of measure rows only: fill band, then line,
				// then data point markers, each layer only when the definition's style asks for
				// it.
				if (event.index == 1 && event.item.getData() instanceof MeasureDefinition) {

					GC gc = event.gc;
					MeasureDefinition measureDefinition = (MeasureDefinition)event.item.getData();

					// The full column width is used rather than the event's width, so the preview
					// spans the whole column.
					int width = treeMeasures.getColumn(1).getWidth();

					// Fill rectangle
					if (!measureDefinition.getFillStyle().equals(FillStyle.NONE)) {

						// The fill band is inset 3 pixels at top and bottom; e.g. with a row
						// height of 20 it starts at y+3 and is 14 pixels tall.
						switch (measureDefinition.getFillStyle()) {
							case SOLID:
								// Colors are allocated per paint and disposed right after drawing,
								// and alpha is reset to 255 so later painting with this GC is not
								// translucent.
								Color fillColor = new Color(treeMeasures.getDisplay(), measureDefinition.getFillColor());
								gc.setBackground(fillColor);
								gc.setAlpha(measureDefinition.getFillOpacity());
								gc.fillRectangle(event.x, event.y + 3, width, event.height - 6);
								fillColor.dispose();
								gc.setAlpha(255);
								break;
							case GRADIENT:
								Color fillColor1 = new Color(treeMeasures.getDisplay(), measureDefinition.getFillColor());
								Color fillColor2 = new Color(treeMeasures.getDisplay(), measureDefinition.getFillGradientColor());
								gc.setBackground(fillColor1);
								gc.setForeground(fillColor2);
								gc.setAlpha(measureDefinition.getFillOpacity());
								// fillGradientRectangle runs from the foreground to the background
								// color, vertically when the gradient direction is VERTICAL and
								// horizontally otherwise.
								gc.fillGradientRectangle(event.x, event.y + 3, width, event.height - 6, measureDefinition.getFillGradientDirection().equals(GradientDirection.VERTICAL));
								fillColor1.dispose();
								fillColor2.dispose();
								gc.setAlpha(255);
								break;
							case PATTERN:
								// The pattern tiles the definition's image across the band and is
								// disposed once the band is filled.
								Pattern pattern = new Pattern(treeMeasures.getDisplay(), measureDefinition.getFillPatternImage());
								gc.setBackgroundPattern(pattern);
								gc.fillRectangle(event.x, event.y + 3, width, event.height - 6);
								pattern.dispose();
								break;
						}

					}

					// Line rectangle
					if (!measureDefinition.getLineStyle().equals(LineStyle.NONE)) {
						Color lineColor = new Color(treeMeasures.getDisplay(), measureDefinition.getLineColor());
						gc.setForeground(lineColor);
						gc.setLineStyle(GraphicalMonitorHelper.getSWTLineStyle(measureDefinition.getLineStyle()));
						gc.setLineWidth(measureDefinition.getLineWidth());
						// The line runs through the vertical middle of the row over the full
						// column width; style and width are reset afterwards so they do not carry
						// into later drawing with this GC.
						gc.drawLine(event.x, event.y + event.height / 2, event.x + width - 1, event.y + event.height / 2);
						gc.setLineStyle(SWT.LINE_SOLID);
						gc.setLineWidth(1);
						lineColor.dispose();
					}

					// Shape
					if (measureDefinition.isVisibleDataPoints()) {
						gc.setAntialias(SWT.ON);
						Color lineColor = new Color(GraphicalMonitorComposite.this.getDisplay(), measureDefinition.getLineColor());
						Color fillColor = new Color(GraphicalMonitorComposite.this.getDisplay(), measureDefinition.getFillColor());
						gc.setBackground(fillColor);
						gc.setForeground(lineColor);
						// Shape
						int x;
						// Three markers sit at the quarter points of the column; with width 60,
						// width/4 is 15, so markers land at x+15, x+30 and x+45.
						int y = event.y + event.height / 2;
						for (int i = 1; i < 4; i++) {
							x = event.x + i * (width / 4);
							switch(measureDefinition.getDataPointShape()) {
								case DOT:
									gc.drawPoint(x, y);
									break;
								case CROSS1:
									gc.drawLine(x - 3, y, x + 3, y);
									gc.drawLine(x, y - 3, x, y + 3);
									break;
								case CROSS2:
									gc.drawLine(x - 3, y - 3, x + 3, y + 3);
									gc.drawLine(x - 3, y + 3, x + 3, y - 3);
									break;
								case STAR:
									gc.drawLine(x - 3, y - 3, x + 3, y + 3);
									gc.drawLine(x - 3, y + 3, x + 3, y - 3);
									gc.drawLine(x - 4, y, x + 4, y);
									gc.drawLine(x, y - 4, x, y + 4);
									break;
								case CIRCLE:
									// Circle and square markers are filled first and then outlined
									// in the line color, giving a roughly 7-pixel shape around the
									// point.
									gc.fillOval(x - 2, y - 2, 6, 6);
									gc.drawOval(x - 3, y - 3, 6, 6);
									break;
								case SQUARE:
									gc.fillRectangle(x - 3, y - 3, 6, 6);
									gc.drawRectangle(x - 3, y - 3, 6, 6);
									break;
								case TRIANGLE:
									// The triangle points up: apex 4 pixels above the center, base
									// 4 pixels below and 8 pixels wide.
									int polygon[] = new int[]{x, y - 4, x+ 4, y + 4, x - 4, y + 4};
									gc.fillPolygon(polygon);
									gc.drawPolygon(polygon);
									break;							
							}
						}
						lineColor.dispose();
						fillColor.dispose();
						// Antialiasing is switched off again so the row's remaining drawing is
						// unaffected.
						gc.setAntialias(SWT.OFF);
					}
					

				}
			}
		});

		// Control listener to resize columns
		panelMeasures.addControlListener(new ControlAdapter() {
			/**
			 * Sent when the size of the control changes. 
			 * @param e the event which indicates that the control has been resized.
			 */
			public void controlResized(ControlEvent e) {
				// Columns are resized whenever the panel changes size, keeping the name column
				// fitted to its content.
				packColumnsMeasures();
			}
		});

	}

	/**
	 * Updates categories checked and grayed state.
	 */
	private void updateCategoriesCheckedState() {
		// Derives each category's mark from its definitions' visibility: all visible gives
		// checked, some gives checked and grayed, none gives unchecked; e.g. 2 of 3 visible is
		// checked and grayed. A category with no definitions counts as all visible, since 0 equals
		// its size.
		for (MeasureDefinitionCategory category : categories) {
			int checked = 0;
			for (MeasureDefinition measureDefinition : category.getMeasureDefinitions()) {
				if (measureDefinition.isVisible()) checked++;
			}
			if (checked == category.getMeasureDefinitions().size()) {
				treeViewerMeasures.setChecked(category, true);
				treeViewerMeasures.setGrayed(category, false);
			} else if (checked > 0) {
				treeViewerMeasures.setChecked(category, true);
				treeViewerMeasures.setGrayed(category, true);
			} else {
				treeViewerMeasures.setChecked(category, false);
				treeViewerMeasures.setGrayed(category, false);
			}
		}
	}

	/**
	 * Pack measures tree view columns.
	 */
	private void packColumnsMeasures() {
		// The name column fits its content while the preview column is set to 60 pixels, the width
		// the PaintItem preview spreads its markers across.
		treeMeasures.getColumn(0).pack();
		treeMeasures.getColumn(1).setWidth(60);
	}

	/**
	 * @return Returns currently selected measure definition, or <code>null</code> when none is selected.
	 */
	private MeasureDefinition getCurrentMeasureDefinition() {
		// The class argument limits the result to measure definitions; the tree selection handler
		// treats null as nothing to do.
		return SelectionHelper.getSelectedObject(treeViewerMeasures.getSelection(), MeasureDefinition.class);
	}

	/**
	 * @return Returns measure tree viewer.
	 */
	public CheckboxTreeViewer getTreeViewerMeasures() {
		return treeViewerMeasures;
	}

	/**
	 * @return Returns renderer controller.
	 */
	public GraphicalMonitorRenderer getRenderer() {
		return renderer;
	}

	/**
	 * @return Returns date selector.
	 */
	public GraphicalMonitorDateSelector getDateSelector() {
		return dateSelector;
	}

	/**
	 * Returns <code>true</code> when measure properties panel is visible.
	 * @return <code>true</code> when measure properties panel is visible.
	 */
	public boolean isVisibleMeasurePropertiesPanel() {
		return propertiesNavigator.getVisible();
	}

	/**
	 * Set measure definition properties panel visibility
	 * @param visible measure definition properties panel visibility
	 */
	public void setVisibleMeasurePropertiesPanel(boolean visible) {
		// Hiding the navigator leaves the measures panel at the bottom of the splitter, so it gets
		// a 1-pixel bottom border only then, and the splitter is laid out again to hand it the
		// freed space.
		propertiesNavigator.setVisible(visible);
		panelMeasures.setBottomBorderWidth(visible ? 0 : 1);
		verticalSplitterForm.layout();
	}

	/**
	 * @return Returns monitor input.
	 */
	public MonitorInput getMonitorInput() {
		return monitorInput;
	}

	/**
	 * @param monitorInput monitor input.
	 */
	public void setMonitorInput(MonitorInput monitorInput) {
		// The field is set first because setDateRange and setSelectedMeasureIndex, called at the
		// end, read it.
		this.monitorInput = monitorInput;
		treeViewerMeasures.setInput(monitorInput);
		// Expanding every node creates the items for measures nested under categories, so the
		// check loop below can reach them.
		treeViewerMeasures.expandAll();
		packColumnsMeasures();
		// Check all visible measures
		for (MeasureDefinition measureDefinition : monitorInput.getMeasureDefinitions()) {
			// Check marks follow each definition's current visibility.
			treeViewerMeasures.setChecked(measureDefinition, measureDefinition.isVisible());
		}
		// Update renderer
		renderer.setMonitorInput(monitorInput);
		// Update date selector
		dateSelector.setMonitorInput(monitorInput);
		// The selector's full range is the input's whole extent; setDateRange below then sets the
		// selected sub-range, initially that same full extent.
		dateSelector.setDateRange(monitorInput.getMinDate(), monitorInput.getMaxDate());
		
		// Update date range
		setDateRange(monitorInput.getMinDate(), monitorInput.getMaxDate());
		// Select first measure by default
		setSelectedMeasureIndex(0);
	}

	/**
	 * Set date range.
	 * @param startDate start date.
	 * @param endDate end date.
	 */
	public void setDateRange(Date startDate, Date endDate) {
		// Only the start is clamped against the input's minimum and only the end against its
		// maximum; e.g. with bounds 100..200 a request of 80..150 becomes 100..150. A monitor
		// input must already be set.
		if (startDate.compareTo(monitorInput.getMinDate()) < 0) {
			startDate = monitorInput.getMinDate();
		}
		if (endDate.compareTo(monitorInput.getMaxDate()) > 0) {
			endDate = monitorInput.getMaxDate();
		}
		// The clamped range goes to the renderer, both date fields and the selector, so every view
		// shows the same values even when the caller passed out-of-bounds dates.
		renderer.setDateRange(startDate, endDate);
		// Each field gets its own new calendar, so the two fields never share one calendar object.
		Calendar calendarStartDate = new GregorianCalendar();
		calendarStartDate.setTime(startDate);
		dateTextStart.setCalendar(calendarStartDate);
		Calendar calendarEndDate = new GregorianCalendar();
		calendarEndDate.setTime(endDate);
		dateTextEnd.setCalendar(calendarEndDate);
		dateSelector.setSelectionDateRange(startDate, endDate);
	}
	
	/**
	 * Set selected measure index.
	 * @param selectedMeasureIndex
	 */
	public void setSelectedMeasureIndex(int selectedMeasureIndex) {
		// Propagates one index to every view: selector, renderer, tree selection and the
		// properties item, which then shows that definition. Reached from the renderer, the tree
		// and setMonitorInput.
		dateSelector.setSelectedMeasureIndex(selectedMeasureIndex);
		renderer.setSelectedMeasureIndex(selectedMeasureIndex);
		MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(selectedMeasureIndex);
		// Set current selection in tree
		treeViewerMeasures.setSelection(new StructuredSelection(measureDefinition));
		// Update selected measure definition
		measurePropertiesNavigatorItem.setMeasureDefinition(measureDefinition);
	}
	
}
