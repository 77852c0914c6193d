/*
 * Builds a two-column name/value property sheet in an SWT tree for a GraphicalMonitorRenderer,
 * with checkboxes and numeric text fields overlaid on the value cells under three bold, expanded
 * group rows. Widget listeners write each edit straight into the renderer, but only once a
 * renderer has been assigned. setRenderer copies the renderer's current settings into the widgets
 * and may be called before or after createControl, because createControl replays it for a renderer
 * stored earlier. The axis height, axis width and cursor-lines fields are editable only while the
 * matching visibility flag in the renderer is on, and this is rechecked after each visibility
 * toggle.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.basic.texts.NumericText;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.Fonts;
import com.sap.ui.controls.swt.composites.navigator.AbstractNavigator;
import com.sap.ui.controls.swt.composites.navigator.AbstractNavigatorItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Editor item of navigator which shows properties of graphical monitor
 */
public class GraphicalMonitorPropertiesNavigatorItem extends AbstractNavigatorItem {
	private Tree treeProperties;

	private CellCheckbox checkVisibleTimeAxis;
	private NumericText textTimeAxisHeight;

	private CellCheckbox checkVisibleValuesAxis;
	private NumericText textValuesAxisWidth;

	private NumericText textTopGraphOffset;
	private NumericText textLeftGraphOffset;

	private CellCheckbox checkVisibleValuesAxisGridLines;
	private CellCheckbox checkVisibleTimeAxisGridLines;

	private CellCheckbox checkVisibleSelectionCursor;
	private CellCheckbox checkVisibleSelectionCursorLines;

	/**
	 * Null until setRenderer is called. Every listener checks it, so edits made before a renderer
	 * is assigned are ignored and never stored.
	 */
	private GraphicalMonitorRenderer renderer;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Parent navigator
	 */
	public GraphicalMonitorPropertiesNavigatorItem(AbstractNavigator parent) {
		// The tab title comes from the resource bundle. A missing key shows as the key wrapped in
		// exclamation marks instead of throwing.
		super(parent, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_TAB_MAIN")); //$NON-NLS-1$
	}

	@Override
	public void createControl(Composite parent) {
		// The tree's background is DarkerWhite, which is also the colour updateTextEnablement and
		// updateCheckboxEnablement give to locked fields, so those fields blend into the sheet.
		treeProperties = new Tree(parent, SWT.NONE);
		treeProperties.setHeaderVisible(true);
		treeProperties.setBackground(Colors.DarkerWhite);
		treeProperties.setLinesVisible(true);
		new TreeColumn(treeProperties, SWT.NONE).setText(Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_COL_NAME")); //$NON-NLS-1$
		new TreeColumn(treeProperties, SWT.NONE).setText(Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_COL_VALUE")); //$NON-NLS-1$

		// Each editing control is created as a child of the tree, so that createPropertyItem can
		// later position it over a cell through a TreeEditor.
		checkVisibleTimeAxis = new CellCheckbox(treeProperties, SWT.CHECK);
		checkVisibleTimeAxis.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (renderer != null) {
					renderer.setVisibleTimeAxis(checkVisibleTimeAxis.isChecked());
					// Reading the flag back from the renderer, rather than from the checkbox,
					// keeps the lock state of the height field in line with what the renderer
					// actually holds.
					updateEnablement(renderer);
				}
			}
		});
		textTimeAxisHeight = new NumericText(treeProperties, SWT.NONE);
		textTimeAxisHeight.getTextControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (renderer != null) {
					// The numeric value is narrowed to int by the cast before it reaches the
					// renderer.
					renderer.setTimeAxisHeight((int) textTimeAxisHeight.getValue());
				}
			}
		});

		checkVisibleValuesAxis = new CellCheckbox(treeProperties, SWT.CHECK);
		checkVisibleValuesAxis.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (renderer != null) {
					renderer.setVisibleValuesAxis(checkVisibleValuesAxis.isChecked());
					updateEnablement(renderer);
				}
			}
		});
		textValuesAxisWidth = new NumericText(treeProperties, SWT.NONE);
		textValuesAxisWidth.getTextControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (renderer != null) {
					renderer.setValuesAxisWidth((int) textValuesAxisWidth.getValue());
				}
			}
		});

		textTopGraphOffset = new NumericText(treeProperties, SWT.NONE);
		textTopGraphOffset.getTextControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (renderer != null) {
					renderer.setTopGraphOffset((int) textTopGraphOffset.getValue());
				}
			}
		});
		textLeftGraphOffset = new NumericText(treeProperties, SWT.NONE);
		textLeftGraphOffset.getTextControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (renderer != null) {
					renderer.setLeftGraphOffset((int) textLeftGraphOffset.getValue());
				}
			}
		});

		checkVisibleSelectionCursor = new CellCheckbox(treeProperties, SWT.CHECK);
		checkVisibleSelectionCursor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (renderer != null) {
					renderer.setVisibleSelectionCursor(checkVisibleSelectionCursor.isChecked());
					updateEnablement(renderer);
				}
			}
		});
		// The listeners for cursor lines and for both grid-line checkboxes skip updateEnablement,
		// because no other field depends on these flags.
		checkVisibleSelectionCursorLines = new CellCheckbox(treeProperties, SWT.CHECK);
		checkVisibleSelectionCursorLines.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (renderer != null) {
					renderer.setVisibleSelectionCursorLines(checkVisibleSelectionCursorLines.isChecked());
				}
			}
		});

		checkVisibleValuesAxisGridLines = new CellCheckbox(treeProperties, SWT.CHECK);
		checkVisibleValuesAxisGridLines.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (renderer != null) {
					renderer.setVisibleValuesAxisGridLines(checkVisibleValuesAxisGridLines.isChecked());
				}
			}
		});
		checkVisibleTimeAxisGridLines = new CellCheckbox(treeProperties, SWT.CHECK);
		checkVisibleTimeAxisGridLines.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (renderer != null) {
					renderer.setVisibleTimeAxisGridLines(checkVisibleTimeAxisGridLines.isChecked());
				}
			}
		});

		// Each group is a top-level row whose children are the property rows. It is expanded only
		// after its children exist, since expanding an item without children has no visible
		// effect.
		TreeItem groupAxes = new TreeItem(treeProperties, SWT.NONE);
		groupAxes.setText(Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_AXES")); //$NON-NLS-1$
		groupAxes.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(groupAxes, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_TOP_GRAPH_OFFSET"), textTopGraphOffset.getControl()); //$NON-NLS-1$
		createPropertyItem(groupAxes, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_LEFT_GRAPH_OFFSET"), textLeftGraphOffset.getControl()); //$NON-NLS-1$
		createPropertyItem(groupAxes, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_TIME_AXIS_VISIBLE"), checkVisibleTimeAxis); //$NON-NLS-1$
		createPropertyItem(groupAxes, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_TIME_AXIS_HEIGHT"), textTimeAxisHeight.getControl()); //$NON-NLS-1$
		createPropertyItem(groupAxes, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_VALUES_AXIS_VISIBLE"), checkVisibleValuesAxis); //$NON-NLS-1$
		createPropertyItem(groupAxes, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_VALUES_AXIS_WIDTH"), textValuesAxisWidth.getControl()); //$NON-NLS-1$
		groupAxes.setExpanded(true);

		TreeItem groupGridLines = new TreeItem(treeProperties, SWT.NONE);
		groupGridLines.setText(Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_GRID_LINES")); //$NON-NLS-1$
		groupGridLines.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(groupGridLines, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_HORIZONTAL_GRID_LINES"), checkVisibleValuesAxisGridLines); //$NON-NLS-1$
		createPropertyItem(groupGridLines, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_VERTICAL_GRID_LINES"), checkVisibleTimeAxisGridLines); //$NON-NLS-1$
		groupGridLines.setExpanded(true);

		TreeItem groupMisc = new TreeItem(treeProperties, SWT.NONE);
		groupMisc.setText(Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_MISC")); //$NON-NLS-1$
		groupMisc.setFont(Fonts.getDefaultBoldFont());
		createPropertyItem(groupMisc, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_SELECTION_CURSOR_VISIBLE"), checkVisibleSelectionCursor); //$NON-NLS-1$
		createPropertyItem(groupMisc, Messages.getString("GRAPHICAL_MONITOR_MAIN_PROPERTIES_ITEM_CURSOR_LINES_VISIBLE"), checkVisibleSelectionCursorLines); //$NON-NLS-1$
		groupMisc.setExpanded(true);

		// If setRenderer ran before this control existed, it only stored the renderer because
		// treeProperties was null. Replaying it here fills the widgets that were just created.
		if (renderer != null) {
			setRenderer(renderer);
		}
		// Sets fixed widths of 130 and 150 pixels for the name and value columns.
		packColumnsProperties();
	}

	@Override
	public Control getControl() {
		return treeProperties;
	}

	@Override
	public void setFocus() {
		if (treeProperties != null) {
			treeProperties.setFocus();
		}
	}

	/**
	 * Adds a child row with the label in column 0 and places the given control over column 1. The
	 * grab flags stretch the control to fill the whole cell. The editor is not kept in a field,
	 * and it stays bound to the item for the tree's lifetime.
	 */
	private void createPropertyItem(TreeItem group, String text, Control value) {
		// create item
		TreeItem item = new TreeItem(group, SWT.NONE);
		item.setText(0, text);

		// create editor
		TreeEditor editor = new TreeEditor(treeProperties);
		editor.grabHorizontal = true;
		editor.grabVertical = true;
		editor.setEditor(value, item, 1);
	}

	/**
	 * Maps each dependent field to its controlling flag. For example, if the time axis is switched
	 * off, isVisibleTimeAxis returns false, so the height text turns DarkerWhite and becomes
	 * read-only. The width field follows the values axis in the same way, and the cursor-lines
	 * checkbox follows the selection cursor.
	 */
	private void updateEnablement(GraphicalMonitorRenderer renderer) {
		updateTextEnablement(textTimeAxisHeight.getControl(), renderer.isVisibleTimeAxis());
		updateTextEnablement(textValuesAxisWidth.getControl(), renderer.isVisibleValuesAxis());
		updateCheckboxEnablement(checkVisibleSelectionCursorLines, renderer.isVisibleSelectionCursor());
	}

	/**
	 * The text stays enabled and is only made non-editable, so it can still be focused and read
	 * while locked.
	 */
	private void updateTextEnablement(Text text, boolean enabled) {
		text.setBackground(enabled ? Colors.White : Colors.DarkerWhite);
		text.setEditable(enabled);
	}

	/**
	 * Unlike text fields, the checkbox is disabled outright, so it cannot be toggled at all while
	 * its cursor flag is off.
	 */
	private void updateCheckboxEnablement(CellCheckbox checkbox, boolean enabled) {
		checkbox.setBackground(enabled ? Colors.White : Colors.DarkerWhite);
		checkbox.setEnabled(enabled);
	}

	private void packColumnsProperties() {
		treeProperties.getColumn(0).setWidth(130);
		treeProperties.getColumn(1).setWidth(150);
	}

	/**
	 * Sets the renderer whose properties are shown.
	 * 
	 * @param renderer
	 *            Renderer to set
	 * @throws IllegalArgumentException
	 *             If renderer is null
	 */
	public void setRenderer(GraphicalMonitorRenderer renderer) {
		if (renderer == null) {
			throw new IllegalArgumentException();
		}

		// The renderer is stored even when the widgets don't exist yet, which lets createControl
		// apply it later.
		this.renderer = renderer;
		// Widget values are pushed only when createControl has already run. Before that,
		// treeProperties is null and the fields would be null too.
		if (renderer != null && treeProperties != null) {
			textTopGraphOffset.setValue(renderer.getTopGraphOffset());
			textLeftGraphOffset.setValue(renderer.getLeftGraphOffset());

			checkVisibleTimeAxis.setSelected(renderer.isVisibleTimeAxis());
			textTimeAxisHeight.setValue(renderer.getTimeAxisHeight());

			checkVisibleValuesAxis.setSelected(renderer.isVisibleValuesAxis());
			textValuesAxisWidth.setValue(renderer.getValuesAxisWidth());

			checkVisibleValuesAxisGridLines.setSelected(renderer.isVisibleValuesAxisGridLines());
			checkVisibleTimeAxisGridLines.setSelected(renderer.isVisibleTimeAxisGridLines());

			checkVisibleSelectionCursor.setSelected(renderer.isVisibleSelectionCursor());
			checkVisibleSelectionCursorLines.setSelected(renderer.isVisibleSelectionCursorLines());

			// Enablement runs last, after every flag has been copied in, so the lock states match
			// the new renderer rather than the previous one.
			updateEnablement(renderer);
		}
	}
}
