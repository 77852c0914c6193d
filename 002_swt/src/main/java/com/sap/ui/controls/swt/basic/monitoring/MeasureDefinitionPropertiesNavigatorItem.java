/*
 * Builds a two-column property tree that edits a MeasureDefinition and its AxisDefinition, with
 * each editor widget embedded in the value column of a labelled row. createControl makes every
 * editor as a child of the tree and wires a listener that writes that editor's value into the
 * current definition. It then lays out category rows and attaches the editors through
 * createPropertyItem. setMeasureDefinition stores the definition and, once the tree exists, copies
 * its values into the editors; createControl repeats that call at its end, so the definition may
 * be set before or after the widgets are built. After a user edit, each listener writes the model
 * first, then for some settings calls updateEnablement to grey out rows that no longer apply, and
 * last calls the measureDefinitionChanged hook; every listener does nothing while no definition is
 * set.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.basic.combos.ColorChooserCombo;
import com.sap.ui.controls.swt.basic.sliders.ButtonSlider;
import com.sap.ui.controls.swt.basic.sliders.SliderAdapter;
import com.sap.ui.controls.swt.basic.texts.FloatText;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.Fonts;
import com.sap.ui.controls.swt.common.SelectionHelper;
import com.sap.ui.controls.swt.composites.navigator.AbstractNavigator;
import com.sap.ui.controls.swt.composites.navigator.AbstractNavigatorItem;
import com.sap.ui.controls.swt.enums.GradientDirection;
import com.sap.ui.controls.swt.jface.EnumContentProvider;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Navigator page whose widgets are all created in createControl, so every widget field below stays
 * null until that method has run; setMeasureDefinition and setFocus check treeProperties to tell
 * whether it has.
 */
public class MeasureDefinitionPropertiesNavigatorItem extends AbstractNavigatorItem {

	/**
	 * Root control returned by getControl and parent of every editor widget; TreeEditor can only
	 * place controls that are children of this tree, which is why each editor is constructed with
	 * it as parent.
	 */
	private Tree treeProperties;
	/**
	 * Fill style selection gates the two fill colour choosers, the gradient direction combo and
	 * the opacity slider through updateEnablement.
	 */
	private ComboViewer comboViewerFillStyle;
	private ColorChooserCombo colorChooserComboLineColor;
	private ColorChooserCombo colorChooserComboFillColor;
	private ColorChooserCombo colorChooserComboFillGradientColor;
	private ComboViewer comboViewerLineStyle;
	/**
	 * Accepts widths 1 to 6 and is disabled, with a DarkerWhite background, whenever the line
	 * style is NONE.
	 */
	private ButtonSlider sliderLineWidth;
	private ComboViewer comboViewerGradientDirection;
	private ButtonSlider sliderOpacity;

	/**
	 * Its selected state decides whether comboViewerDataPointsShape is enabled, so its listener
	 * calls updateEnablement.
	 */
	private CellCheckbox checkDataPoints;
	private ComboViewer comboViewerDataPointsShape;

	private CellCheckbox checkMinLine;
	private CellCheckbox checkMaxLine;
	private CellCheckbox checkAverageLine;

	/**
	 * Each auto checkbox below is paired with the FloatText after it: while auto is selected,
	 * updateFloatTextEnablement makes that text read-only.
	 */
	private CellCheckbox checkAutoMinAxisValue;
	private FloatText textMinAxisValue;
	private CellCheckbox checkAutoMaxAxisValue;
	private FloatText textMaxAxisValue;

	/**
	 * In the major unit group the auto flag switches between two inputs: textMajorUnitValue is
	 * editable only when auto is off, spinnerMajorUnitsAutoCount is enabled only when auto is on.
	 */
	private CellCheckbox checkMajorUnitTicksVisible;
	private CellCheckbox checkMajorUnitAuto;
	private FloatText textMajorUnitValue;
	/**
	 * Holds an integer from 1 to 100, starting at 5, set in createControl.
	 */
	private Spinner spinnerMajorUnitsAutoCount;
	private CellCheckbox checkMajorUnitTextVisible;

	private CellCheckbox checkMinorUnitTicksVisible;
	private CellCheckbox checkMinorUnitAuto;
	private FloatText textMinorUnitValue;

	/**
	 * Definition that the listeners edit in place; while it is null every listener ignores user
	 * input, and setMeasureDefinition is the only place that assigns it.
	 */
	private MeasureDefinition measureDefinition;

	/**
	 * Constructor.
	 * 
	 * @param navigator The parent navigator.
	 */
	public MeasureDefinitionPropertiesNavigatorItem(AbstractNavigator navigator) {
		// The title passed to the navigator item is a localized text looked up by key.
		super(navigator, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_TAB_MEASURES"));
	}

	/**
	 * Creates all editors before any tree row, because createPropertyItem needs an existing
	 * control to attach; rows are then built in display order, column widths are fixed, and a
	 * definition set before this call is pushed into the new widgets.
	 */
	@Override
	public void createControl(Composite parent) {
		// Tree
		this.treeProperties = new Tree(parent, SWT.NONE);
		this.treeProperties.setHeaderVisible(true);
		// DarkerWhite is the same colour the code uses for disabled editors, while enabled editors
		// get White, so an active editor stands out against the tree.
		this.treeProperties.setBackground(Colors.DarkerWhite);
		this.treeProperties.setLinesVisible(true);

		// Column 0 shows the property names and column 1 hosts the editors placed by
		// createPropertyItem; their widths come from packColumnsMeasureProperties.
		TreeColumn treeColumn = new TreeColumn(this.treeProperties, SWT.NONE);
		treeColumn.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_COL_NAME"));
		treeColumn = new TreeColumn(this.treeProperties, SWT.NONE);
		treeColumn.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_COL_VALUE"));

		// Fill Style Combo Viewer
		this.comboViewerFillStyle = new ComboViewer(new CCombo(this.treeProperties, SWT.READ_ONLY));
		// READ_ONLY on the CCombo limits the user to the listed entries, so the selection is
		// always one of the FillStyle constants.
		this.comboViewerFillStyle.getCCombo().setBackground(Colors.White);
		this.comboViewerFillStyle.setContentProvider(new EnumContentProvider());
		// Maps each fill style to a localized label; a constant not handled by the switch falls
		// through to an empty label.
		this.comboViewerFillStyle.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// The cast requires every element supplied by the content provider to be a
				// FillStyle constant.
				FillStyle type = (FillStyle) element;
				switch (type) {
				case NONE:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_FILLSTYLE_NONE");
				case SOLID:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_FILLSTYLE_SOLID");
				case GRADIENT:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_FILLSTYLE_GRADIENT");
				case PATTERN:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_FILLSTYLE_PATTERN");
				}
				return "";
			}
		});
		// The enum class is the viewer input; it is set after both providers because a JFace
		// viewer needs its content provider in place when input arrives.
		this.comboViewerFillStyle.setInput(FillStyle.class);
		this.comboViewerFillStyle.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// The model setter runs before updateEnablement because updateEnablement reads the
				// fill style back from the definition; reversed, the greyed rows would reflect the
				// previous style.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					FillStyle fillStyle = SelectionHelper.getSelectedObject(MeasureDefinitionPropertiesNavigatorItem.this.comboViewerFillStyle.getSelection(), FillStyle.class);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setFillStyle(fillStyle);
					// Fill style is the only input to the switch in updateEnablement, so without
					// this call the colour, gradient and opacity rows would keep their old enabled
					// state.
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Line Style Combo Viewer
		this.comboViewerLineStyle = new ComboViewer(new CCombo(this.treeProperties, SWT.READ_ONLY));
		this.comboViewerLineStyle.getCCombo().setBackground(Colors.White);
		this.comboViewerLineStyle.setContentProvider(new EnumContentProvider());
		// Six line styles get localized labels; any other constant gets an empty label.
		this.comboViewerLineStyle.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(Object element) {
				LineStyle type = (LineStyle) element;
				switch (type) {
				case NONE:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_LINESTYLE_NONE");
				case SOLID:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_LINESTYLE_SOLID");
				case DOT:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_LINESTYLE_DOT");
				case DASH:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_LINESTYLE_DASH");
				case DASHDOT:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_LINESTYLE_DASHDOT");
				case DASHDOTDOT:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_LINESTYLE_DASHDOTDOT");
				}
				return "";
			}
		});
		// As with the fill style combo, input is set only after both providers exist.
		this.comboViewerLineStyle.setInput(LineStyle.class);
		this.comboViewerLineStyle.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Line style NONE disables the line colour chooser and width slider, so after
				// writing the style the listener refreshes enablement before notifying.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					LineStyle lineStyle = SelectionHelper.getSelectedObject(MeasureDefinitionPropertiesNavigatorItem.this.comboViewerLineStyle.getSelection(), LineStyle.class);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setLineStyle(lineStyle);
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Line Color Color Chooser Combo
		this.colorChooserComboLineColor = new ColorChooserCombo(this.treeProperties, SWT.NONE);
		// The automatic colour option is turned off here and on both fill colour choosers alike.
		this.colorChooserComboLineColor.setAutomaticColorSupported(false);
		this.colorChooserComboLineColor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Colours gate no other row, so this listener only writes the colour and notifies,
				// without calling updateEnablement.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setLineColor(MeasureDefinitionPropertiesNavigatorItem.this.colorChooserComboLineColor.getColor());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Line Width Slider
		this.sliderLineWidth = new ButtonSlider(this.treeProperties, SWT.NONE);
		// With range 1 to 6 and step 1 the line width can only be one of six integers, 1 through
		// 6.
		this.sliderLineWidth.setRange(1, 6);
		this.sliderLineWidth.setStep(1);
		this.sliderLineWidth.setTooltipVisible(true);
		this.sliderLineWidth.setBackground(Colors.White);
		this.sliderLineWidth.addSliderListener(new SliderAdapter() {
			@Override
			public void sliderMoving(Object source, int value) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setLineWidth(MeasureDefinitionPropertiesNavigatorItem.this.sliderLineWidth.getValue());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Fill Color
		this.colorChooserComboFillColor = new ColorChooserCombo(this.treeProperties, SWT.NONE);
		// Enabled only for SOLID and GRADIENT fill styles, as set in updateEnablement.
		this.colorChooserComboFillColor.setAutomaticColorSupported(false);
		this.colorChooserComboFillColor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setFillColor(MeasureDefinitionPropertiesNavigatorItem.this.colorChooserComboFillColor.getColor());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Fill Gradient Color Color Chooser Combo
		this.colorChooserComboFillGradientColor = new ColorChooserCombo(this.treeProperties, SWT.NONE);
		// Enabled only for the GRADIENT fill style, together with the gradient direction combo.
		this.colorChooserComboFillGradientColor.setAutomaticColorSupported(false);
		this.colorChooserComboFillGradientColor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setFillGradientColor(MeasureDefinitionPropertiesNavigatorItem.this.colorChooserComboFillGradientColor.getColor());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Opacity Slider
		this.sliderOpacity = new ButtonSlider(this.treeProperties, SWT.NONE);
		// Opacity ranges from 0 to 255 and the slider is given a step of 10.
		this.sliderOpacity.setRange(0, 255);
		this.sliderOpacity.setStep(10);
		this.sliderOpacity.setTooltipVisible(true);
		this.sliderOpacity.setBackground(Colors.White);
		this.sliderOpacity.addSliderListener(new SliderAdapter() {
			@Override
			public void sliderMoving(Object source, int value) {
				// Like the line width slider, this writes the slider's current value into the
				// model on each sliderMoving callback.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setFillOpacity(MeasureDefinitionPropertiesNavigatorItem.this.sliderOpacity.getValue());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Gradient Direction Combo Viewer
		this.comboViewerGradientDirection = new ComboViewer(new CCombo(this.treeProperties, SWT.READ_ONLY));
		this.comboViewerGradientDirection.getCCombo().setBackground(Colors.White);
		this.comboViewerGradientDirection.setContentProvider(new EnumContentProvider());
		// Only the two gradient directions have labels; any other constant shows as an empty
		// label.
		this.comboViewerGradientDirection.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				GradientDirection direction = (GradientDirection) element;
				switch (direction) {
				case HORIZONTAL:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_GRADIENT_DIRECTION_HORIZONTAL");
				case VERTICAL:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_GRADIENT_DIRECTION_VERTICAL");
				}
				return "";
			}
		});
		this.comboViewerGradientDirection.setInput(GradientDirection.class);
		this.comboViewerGradientDirection.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Gradient direction gates no other row, so no enablement refresh is needed before
				// notifying.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setFillGradientDirection(SelectionHelper.getSelectedObject(
							MeasureDefinitionPropertiesNavigatorItem.this.comboViewerGradientDirection.getSelection(), GradientDirection.class));
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Data Points
		this.checkDataPoints = new CellCheckbox(this.treeProperties, SWT.CHECK);
		// Checkbox backgrounds are White to match the other enabled editors in the value column.
		this.checkDataPoints.setBackground(Colors.White);
		this.checkDataPoints.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Toggling data point visibility enables or disables the shape combo, hence the
				// updateEnablement call after the model write.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setVisibleDataPoints(MeasureDefinitionPropertiesNavigatorItem.this.checkDataPoints
							.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Disabled, with a DarkerWhite background, whenever data points are not visible.
		this.comboViewerDataPointsShape = new ComboViewer(new CCombo(this.treeProperties, SWT.READ_ONLY));
		this.comboViewerDataPointsShape.getCCombo().setBackground(Colors.White);
		this.comboViewerDataPointsShape.setContentProvider(new EnumContentProvider());
		// Seven data point shapes have localized labels; an unlisted constant gets an empty label.
		this.comboViewerDataPointsShape.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				DataPointShape shape = (DataPointShape) element;
				switch (shape) {
				case DOT:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_DOT");
				case CROSS1:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_CROSS1");
				case CROSS2:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_CROSS2");
				case STAR:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_STAR");
				case CIRCLE:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_CIRCLE");
				case SQUARE:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_SQUARE");
				case TRIANGLE:
					return Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_DATAPOINTSHAPE_TRIANGLE");
				}
				return "";
			}
		});
		this.comboViewerDataPointsShape.setInput(DataPointShape.class);
		this.comboViewerDataPointsShape.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setDataPointShape(SelectionHelper.getSelectedObject(MeasureDefinitionPropertiesNavigatorItem.this.comboViewerDataPointsShape
							.getSelection(), DataPointShape.class));
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Min Line
		this.checkMinLine = new CellCheckbox(this.treeProperties, SWT.CHECK);
		// The minimum, average and maximum checkboxes are created in that order and attached as
		// rows in the same order; none of them gates another row.
		this.checkMinLine.setBackground(Colors.White);
		this.checkMinLine.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setVisibleMinValue(MeasureDefinitionPropertiesNavigatorItem.this.checkMinLine.isSelected());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Avg Line
		this.checkAverageLine = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkAverageLine.setBackground(Colors.White);
		this.checkAverageLine.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setVisibleAverageValue(MeasureDefinitionPropertiesNavigatorItem.this.checkAverageLine.isSelected());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Max Line
		this.checkMaxLine = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkMaxLine.setBackground(Colors.White);
		this.checkMaxLine.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.setVisibleMaxValue(MeasureDefinitionPropertiesNavigatorItem.this.checkMaxLine.isSelected());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Axis definition
		this.checkAutoMinAxisValue = new CellCheckbox(this.treeProperties, SWT.CHECK);
		// Auto minimum and auto maximum each decide whether their value text is editable, so both
		// listeners refresh enablement.
		this.checkAutoMinAxisValue.setBackground(Colors.White);
		this.checkAutoMinAxisValue.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMinValueAuto(
							MeasureDefinitionPropertiesNavigatorItem.this.checkAutoMinAxisValue.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.textMinAxisValue = new FloatText(this.treeProperties, SWT.NONE);
		// The listener sits on the FloatText's control and writes textMinAxisValue.getValue() on
		// every modification, so each intermediate edit while typing reaches the model and
		// triggers the change hook.
		this.textMinAxisValue.getControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMinValue(MeasureDefinitionPropertiesNavigatorItem.this.textMinAxisValue.getValue());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.checkAutoMaxAxisValue = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkAutoMaxAxisValue.setBackground(Colors.White);
		this.checkAutoMaxAxisValue.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same pattern as the minimum: write the auto flag, then refresh so
				// textMaxAxisValue becomes read-only or editable.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMaxValueAuto(
							MeasureDefinitionPropertiesNavigatorItem.this.checkAutoMaxAxisValue.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.textMaxAxisValue = new FloatText(this.treeProperties, SWT.NONE);
		// Like the minimum text, every modification writes the current value straight into the
		// axis definition.
		this.textMaxAxisValue.getControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMaxValue(MeasureDefinitionPropertiesNavigatorItem.this.textMaxAxisValue.getValue());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.checkMajorUnitTicksVisible = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkMajorUnitTicksVisible.setBackground(Colors.White);
		this.checkMajorUnitTicksVisible.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Ticks visibility is written to the axis definition and followed by an enablement
				// refresh and the change hook.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMajorUnitTicksVisible(
							MeasureDefinitionPropertiesNavigatorItem.this.checkMajorUnitTicksVisible.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.checkMajorUnitAuto = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkMajorUnitAuto.setBackground(Colors.White);
		this.checkMajorUnitAuto.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Switching major unit auto flips which of textMajorUnitValue and
				// spinnerMajorUnitsAutoCount accepts input, so enablement must be refreshed after
				// the write.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMajorUnitAuto(
							MeasureDefinitionPropertiesNavigatorItem.this.checkMajorUnitAuto.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.textMajorUnitValue = new FloatText(this.treeProperties, SWT.NONE);
		this.textMajorUnitValue.getControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Written on every text modification, whether or not the major unit is currently
				// automatic.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMajorUnitValue(
							MeasureDefinitionPropertiesNavigatorItem.this.textMajorUnitValue.getValue());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.spinnerMajorUnitsAutoCount = new Spinner(this.treeProperties, SWT.NONE);
		// SWT setValues takes selection, minimum, maximum, digits, increment and page increment:
		// the spinner starts at 5, allows 1 to 100, shows no decimal places and moves by 1 per
		// step and per page.
		this.spinnerMajorUnitsAutoCount.setValues(5, 1, 100, 0, 1, 1);
		this.spinnerMajorUnitsAutoCount.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Spinner selection is an integer, passed unchanged as the count of automatic
				// major units.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMajorUnitsAutoCount(
							MeasureDefinitionPropertiesNavigatorItem.this.spinnerMajorUnitsAutoCount.getSelection());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.checkMajorUnitTextVisible = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkMajorUnitTextVisible.setBackground(Colors.White);
		this.checkMajorUnitTextVisible.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Major unit text visibility gates no other row, so only the model write and
				// notification follow.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMajorUnitTextVisible(
							MeasureDefinitionPropertiesNavigatorItem.this.checkMajorUnitTextVisible.isSelected());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.checkMinorUnitTicksVisible = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkMinorUnitTicksVisible.setBackground(Colors.White);
		this.checkMinorUnitTicksVisible.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Minor ticks visibility follows the same write, refresh, notify order as the
				// major unit checkbox.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMinorUnitTicksVisible(
							MeasureDefinitionPropertiesNavigatorItem.this.checkMinorUnitTicksVisible.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.checkMinorUnitAuto = new CellCheckbox(this.treeProperties, SWT.CHECK);
		this.checkMinorUnitAuto.setBackground(Colors.White);
		this.checkMinorUnitAuto.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Minor unit auto makes textMinorUnitValue read-only when selected; there is no
				// count spinner for minor units.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMinorUnitAuto(
							MeasureDefinitionPropertiesNavigatorItem.this.checkMinorUnitAuto.isSelected());
					updateEnablement(MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition);
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		this.textMinorUnitValue = new FloatText(this.treeProperties, SWT.NONE);
		this.textMinorUnitValue.getControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Like the other FloatText listeners, each modification writes the current value
				// immediately.
				if (MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition != null) {
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinition.getAxisDefinition().setMinorUnitValue(
							MeasureDefinitionPropertiesNavigatorItem.this.textMinorUnitValue.getValue());
					MeasureDefinitionPropertiesNavigatorItem.this.measureDefinitionChanged();
				}
			}
		});

		// Rows appear in the order their TreeItems are created here, not the order the editors
		// were built above; for example the fill style combo was built first but sits in the third
		// category.
		TreeItem root = new TreeItem(this.treeProperties, SWT.NONE);
		root.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_LINE_STYLE_CAT"));
		root.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_LINE_STYLE"), this.comboViewerLineStyle.getControl());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_LINE_COLOR"), this.colorChooserComboLineColor);
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_LINE_WIDTH"), this.sliderLineWidth);
		// Expansion is set after the children exist so that each category opens showing its rows.
		root.setExpanded(true);

		root = new TreeItem(this.treeProperties, SWT.NONE);
		root.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_DATA_POINTS_CAT"));
		root.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_DATA_POINTS_VISIBLE"), this.checkDataPoints);
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_DATA_POINTS_SHAPE"), this.comboViewerDataPointsShape.getControl());
		root.setExpanded(true);

		root = new TreeItem(this.treeProperties, SWT.NONE);
		root.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_FILL_STYLE_CAT"));
		root.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_FILL_STYLE"), this.comboViewerFillStyle.getControl());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_FILL_COLOR"), this.colorChooserComboFillColor);
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_FILL_GRADIENT_COLOR"), this.colorChooserComboFillGradientColor);
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_GRADIENT_DIRECTION"), this.comboViewerGradientDirection.getControl());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_FILL_OPACITY"), this.sliderOpacity);
		root.setExpanded(true);

		root = new TreeItem(this.treeProperties, SWT.NONE);
		root.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MEASURE_STATS"));
		root.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MIN_LINE_VISIBLE"), this.checkMinLine);
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_AVG_LINE_VISIBLE"), this.checkAverageLine);
		createPropertyItem(root, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAX_LINE_VISIBLE"), this.checkMaxLine);
		root.setExpanded(true);

		// The axis category holds three bold subgroup items, values range, major unit and minor
		// unit, each with its own property rows.
		root = new TreeItem(this.treeProperties, SWT.NONE);
		root.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_AXIS_DEFINITION"));
		root.setFont(Fonts.getDefaultBoldFont());

		TreeItem valuesRange = new TreeItem(root, SWT.NONE);
		valuesRange.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_VALUES_RANGE"));
		valuesRange.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(valuesRange, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_AUTO_MIN_VALUE"), this.checkAutoMinAxisValue);
		createPropertyItem(valuesRange, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MIN_VALUE"), this.textMinAxisValue.getControl());
		createPropertyItem(valuesRange, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_AUTO_MAX_VALUE"), this.checkAutoMaxAxisValue);
		createPropertyItem(valuesRange, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAX_VALUE"), this.textMaxAxisValue.getControl());

		TreeItem majorUnit = new TreeItem(root, SWT.NONE);
		majorUnit.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAJOR_UNIT"));
		majorUnit.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(majorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_TICKS_VISIBLE"), this.checkMajorUnitTicksVisible);
		createPropertyItem(majorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAJOR_UNIT_AUTO"), this.checkMajorUnitAuto);
		createPropertyItem(majorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAJOR_UNIT_VALUE"), this.textMajorUnitValue.getControl());
		createPropertyItem(majorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAJOR_UNIT_AUTO_TICKS_COUNT"), this.spinnerMajorUnitsAutoCount);
		createPropertyItem(majorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MAJOR_UNIT_TEXT_VISIBLE"), this.checkMajorUnitTextVisible);

		TreeItem minorUnit = new TreeItem(root, SWT.NONE);
		minorUnit.setText(Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MINOR_UNIT"));
		minorUnit.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(minorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MINOR_UNIT_TICKS_VISIBLE"), this.checkMinorUnitTicksVisible);
		createPropertyItem(minorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MINOR_UNIT_AUTO"), this.checkMinorUnitAuto);
		createPropertyItem(minorUnit, Messages.getString("GRAPHICAL_MONITOR_MEASURE_PROPERTIES_ITEM_MINOR_UNIT_VALUE"), this.textMinorUnitValue.getControl());

		// Only the axis category itself is expanded; its three subgroups are never expanded here.
		root.setExpanded(true);

		// Column widths are set once the rows exist and are not recomputed later.
		packColumnsMeasureProperties();

		// Covers the case where setMeasureDefinition ran before this method: at that time
		// treeProperties was null, so the values could not be shown and are pushed now.
		if (this.measureDefinition != null) {
			setMeasureDefinition(this.measureDefinition);
		}
	}

	/**
	 * Returns the property tree, or null if createControl has not yet run.
	 */
	@Override
	public Control getControl() {
		return this.treeProperties;
	}

	/**
	 * Guarded because a navigator may ask for focus before createControl has built the tree.
	 */
	@Override
	public void setFocus() {
		if (this.treeProperties != null) {
			this.treeProperties.setFocus();
		}
	}

	/** Will be called when the current measure definition changed. */
	protected void measureDefinitionChanged() {

	}

	/**
	 * Applies every enablement rule from the definition's current state; both fill style and line
	 * style must be non-null, since a switch on a null enum and the equals call would throw
	 * NullPointerException.
	 */
	private void updateEnablement(MeasureDefinition measureDefinition) {
		AxisDefinition axisDefinition = measureDefinition.getAxisDefinition();
		// Each case sets all four fill-related editors, so the result depends only on the current
		// style and not on the previous one.
		switch (measureDefinition.getFillStyle()) {
		case NONE:
			this.colorChooserComboFillColor.setEnabled(false);
			this.colorChooserComboFillGradientColor.setEnabled(false);
			this.comboViewerGradientDirection.getControl().setEnabled(false);
			this.comboViewerGradientDirection.getControl().setBackground(Colors.DarkerWhite);
			this.sliderOpacity.setEnabled(false);
			this.sliderOpacity.setBackground(Colors.DarkerWhite);
			break;
		// Example: SOLID enables the fill colour and opacity but disables the gradient colour and
		// direction, since a solid fill uses one colour.
		case SOLID:
			this.colorChooserComboFillColor.setEnabled(true);
			this.colorChooserComboFillGradientColor.setEnabled(false);
			this.comboViewerGradientDirection.getControl().setEnabled(false);
			this.comboViewerGradientDirection.getControl().setBackground(Colors.DarkerWhite);
			this.sliderOpacity.setEnabled(true);
			this.sliderOpacity.setBackground(Colors.White);
			break;
		// GRADIENT is the only style that enables all four fill editors, including the second
		// colour and direction.
		case GRADIENT:
			this.colorChooserComboFillColor.setEnabled(true);
			this.colorChooserComboFillGradientColor.setEnabled(true);
			this.comboViewerGradientDirection.getControl().setEnabled(true);
			this.comboViewerGradientDirection.getControl().setBackground(Colors.White);
			this.sliderOpacity.setEnabled(true);
			this.sliderOpacity.setBackground(Colors.White);
			break;
		// PATTERN disables the same editors as NONE, leaving every fill editor greyed.
		case PATTERN:
			this.colorChooserComboFillColor.setEnabled(false);
			this.colorChooserComboFillGradientColor.setEnabled(false);
			this.comboViewerGradientDirection.getControl().setEnabled(false);
			this.comboViewerGradientDirection.getControl().setBackground(Colors.DarkerWhite);
			this.sliderOpacity.setEnabled(false);
			this.sliderOpacity.setBackground(Colors.DarkerWhite);
			break;
		}
		// Example: line style DASH gives enabled true, so colour and width are editable; NONE
		// gives false and both are greyed.
		boolean enabled = !measureDefinition.getLineStyle().equals(LineStyle.NONE);
		this.colorChooserComboLineColor.setEnabled(enabled);
		this.sliderLineWidth.setEnabled(enabled);
		this.sliderLineWidth.setBackground(enabled ? Colors.White : Colors.DarkerWhite);

		// Arguments are inverted: when isMinValueAuto is true the text is made read-only, because
		// the axis computes the minimum itself.
		updateFloatTextEnablement(this.textMinAxisValue, !axisDefinition.isMinValueAuto());
		updateFloatTextEnablement(this.textMaxAxisValue, !axisDefinition.isMaxValueAuto());
		// The shape combo follows data point visibility directly, with White when visible and
		// DarkerWhite when hidden.
		this.comboViewerDataPointsShape.getControl().setEnabled(measureDefinition.isVisibleDataPoints());
		this.comboViewerDataPointsShape.getControl().setBackground(measureDefinition.isVisibleDataPoints() ? Colors.White : Colors.DarkerWhite);
		// Example: with major unit auto on, the value text becomes read-only and the count spinner
		// is enabled; with auto off it is the reverse, so exactly one of the two accepts input.
		updateFloatTextEnablement(this.textMajorUnitValue, !axisDefinition.isMajorUnitAuto());
		this.spinnerMajorUnitsAutoCount.setEnabled(axisDefinition.isMajorUnitAuto());
		updateFloatTextEnablement(this.textMinorUnitValue, !axisDefinition.isMinorUnitAuto());
	}

	/**
	 * Adds a row named in column 0 and overlays the given editor on column 1 through a TreeEditor;
	 * the control must be a child of treeProperties for the editor to position it.
	 */
	private void createPropertyItem(TreeItem parent, String name, Control control) {

		TreeItem item = new TreeItem(parent, SWT.NONE);
		item.setText(0, name);
		// A separate TreeEditor is created for each row and kept only by the tree; the grab flags
		// make the control fill the whole cell instead of keeping its preferred size.
		TreeEditor editor = new TreeEditor(this.treeProperties);
		editor.grabHorizontal = true;
		editor.grabVertical = true;
		editor.setEditor(control, item, 1);
	}

	/**
	 * Uses setEditable instead of setEnabled, so a read-only value can still be focused and
	 * selected, and the DarkerWhite background marks it as not editable.
	 */
	private void updateFloatTextEnablement(FloatText floatText, boolean enabled) {
		floatText.getTextControl().setBackground(enabled ? Colors.White : Colors.DarkerWhite);
		floatText.getTextControl().setEditable(enabled);
	}

	/**
	 * Fixed pixel widths: 130 for the names and 150 for the editor column.
	 */
	private void packColumnsMeasureProperties() {
		this.treeProperties.getColumn(0).setWidth(130);
		this.treeProperties.getColumn(1).setWidth(150);
	}

	/**
	 * May be called before or after createControl; before, it only stores the definition and
	 * createControl applies it later.
	 */
	public void setMeasureDefinition(MeasureDefinition measureDefinition) {
		// The field is assigned before the widgets are populated, so listeners that fire while
		// values are being set see the new definition and not a previous one.
		this.measureDefinition = measureDefinition;
		if (this.measureDefinition != null && this.treeProperties != null) {
			AxisDefinition axisDefinition = measureDefinition.getAxisDefinition();
			this.colorChooserComboLineColor.setColor(measureDefinition.getLineColor());
			// JFace viewers notify selection listeners when their selection is set
			// programmatically, so the combo listeners run during this method, write the same
			// value back into the definition and call measureDefinitionChanged.
			this.comboViewerLineStyle.setSelection(new StructuredSelection(measureDefinition.getLineStyle()));
			this.colorChooserComboFillColor.setColor(measureDefinition.getFillColor());
			this.colorChooserComboFillGradientColor.setColor(measureDefinition.getFillGradientColor());
			this.comboViewerGradientDirection.setSelection(new StructuredSelection(measureDefinition.getFillGradientDirection()));
			this.comboViewerFillStyle.setSelection(new StructuredSelection(measureDefinition.getFillStyle()));
			this.sliderOpacity.setValue(measureDefinition.getFillOpacity());
			this.sliderLineWidth.setValue(measureDefinition.getLineWidth());
			this.checkDataPoints.setSelected(measureDefinition.isVisibleDataPoints());
			this.comboViewerDataPointsShape.setSelection(new StructuredSelection(measureDefinition.getDataPointShape()));
			this.checkMinLine.setSelected(measureDefinition.isVisibleMinValue());
			this.checkAverageLine.setSelected(measureDefinition.isVisibleAverageValue());
			this.checkMaxLine.setSelected(measureDefinition.isVisibleMaxValue());
			this.checkAutoMinAxisValue.setSelected(axisDefinition.isMinValueAuto());
			// The axis values are narrowed to float for FloatText, so large or very precise values
			// are rounded, for example 16777217 is shown as 16777216.
			this.textMinAxisValue.setValue((float) axisDefinition.getMinValue());
			this.checkAutoMaxAxisValue.setSelected(axisDefinition.isMaxValueAuto());
			this.textMaxAxisValue.setValue((float) axisDefinition.getMaxValue());
			this.checkMajorUnitTicksVisible.setSelected(axisDefinition.isMajorUnitTicksVisible());
			this.checkMajorUnitAuto.setSelected(axisDefinition.isMajorUnitAuto());
			// SWT adjusts an out-of-range selection into the spinner's range, so a count of 150
			// would be shown as 100.
			this.spinnerMajorUnitsAutoCount.setSelection(axisDefinition.getMajorUnitsAutoCount());
			this.textMajorUnitValue.setValue((float) axisDefinition.getMajorUnitValue());
			this.checkMajorUnitTextVisible.setSelected(axisDefinition.isMajorUnitTextVisible());
			this.checkMinorUnitTicksVisible.setSelected(axisDefinition.isMinorUnitTicksVisible());
			this.checkMinorUnitAuto.setSelected(axisDefinition.isMinorUnitAuto());
			this.textMinorUnitValue.setValue((float) axisDefinition.getMinorUnitValue());

			// Runs last so enablement reflects the whole definition even when no listener fired
			// during population.
			updateEnablement(measureDefinition);
		}
	}
}
