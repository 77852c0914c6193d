package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Instances of this class provide a boolean editor.
 * A combo box is used to display the possible values - topmost entry must be the "true" entry, the second
 * entry the "false" and an optional third entry the "null" label. The strings can be set using
 * {@link #setLabels(String, String, String)}
 * If null values should be allowed use {@link #setAllowNullValues(boolean)}.
 *
 */
public class BooleanCellEditor extends CellEditor {

	/** Flag whether null values should be allowed (creates 3rd line in combo box!) */
	private boolean isAllowNullValues = false;
	/** Label string for "true" */
	private String trueLabel = Messages.getString("CONTROL_TRUE");
	/** Label string for "false" */
	private String falseLabel = Messages.getString("CONTROL_FALSE");
	/** Label string for "null" */
	private String nullLabel = Messages.getString("CONTROL_NULL");
	
	/** Combo box control */
	protected CCombo comboBox;
	
	/**
	 * Constructor.
	 * @param parent the parent composite for this control
	 * @param allowNull not evaluated here; use {@link #setAllowNullValues(boolean)}
	 */
	public BooleanCellEditor(Composite parent, boolean allowNull) {
		// allowNull is ignored; null support is enabled only through setAllowNullValues.
		super(parent, SWT.READ_ONLY);
	}
	
	@Override
	protected Control createControl(Composite parent) {
		comboBox = new CCombo(parent, getStyle());		
		comboBox.setFont(parent.getFont());
		
		comboBox.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Pressed keys go to keyReleaseOccured, which lets the base class handle Escape
				// and Return.
				keyReleaseOccured(e);
			}
		});

		comboBox.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				applyEditorValueAndDeactivate();
			}

			public void widgetSelected(SelectionEvent event) {
			}
		});

		comboBox.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE
						|| e.detail == SWT.TRAVERSE_RETURN) {
					// Escape and Return are not treated as traversal, so the focus stays on the
					// combo and the key listener can handle them.
					e.doit = false;
				}
			}
		});

		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				BooleanCellEditor.this.focusLost();
			}
		});
		return comboBox;
	}

	@Override
	protected Object doGetValue() {
		// Index 0 means true and 1 means false; any other index, the null entry or no selection at
		// all, gives null.
		if (comboBox.getSelectionIndex() == 0) {			
			return true;
		} else
			if (comboBox.getSelectionIndex() == 1) {				
				return false;
			} else {
				return null;
			}
	}

	@Override
	protected void doSetValue(Object value) {
		// Null is accepted only if null values are allowed; it selects the null entry.
		if (!(value instanceof Boolean) && !(value == null && isAllowNullValues)) {
			throw new IllegalArgumentException(
					"Value must be a Boolean");			
		}
		if (comboBox != null) {			
			// The combo is refilled on each set, so label changes and the null option take effect
			// on the next setValue.
			fillCombo();			
			if (value == null)
				comboBox.select(2);
			else if ((Boolean) value) 
				comboBox.select(0);
			else
				comboBox.select(1);
		}
	}

	protected void doSetFocus() {
		comboBox.setFocus();
	}

	@Override
	public LayoutData getLayoutData() {
		LayoutData layoutData = super.getLayoutData();
		if ((comboBox == null) || comboBox.isDisposed()) {
			layoutData.minimumWidth = 60;
		} else {
			// make the comboBox big enough to show the text
			GC gc = new GC(comboBox);
			// Wide enough for about 10 average characters plus a 10 pixel margin; for example a 7
			// pixel average gives 80.
			layoutData.minimumWidth = (gc.getFontMetrics()
					.getAverageCharWidth() * 10) + 10;
			gc.dispose();
		}
		return layoutData;
	}

	protected void applyEditorValueAndDeactivate() {
		Object newValue = doGetValue();
		markDirty();
		boolean isValid = isCorrect(newValue);
		setValueValid(isValid);

		fireApplyEditorValue();
		deactivate();
	}

	/**
	 * Fills the combo box with the strings.
	 */
	protected void fillCombo() {
		if (comboBox != null) {
			comboBox.removeAll();
	
			comboBox.add(trueLabel);
			comboBox.add(falseLabel);
			if (isAllowNullValues) {
				comboBox.add(nullLabel);
			}
		}
	}
	
	/**
	 * @return the label for "false"
	 */
	public String getFalseLabel() {
		return falseLabel;
	}
	
	/**
	 * @return the label for "null"
	 */
	public String getNullLabel() {
		return nullLabel;
	}
	
	/**
	 * @return the label for "true"
	 */
	public String getTrueLabel() {
		return trueLabel;
	}
	
	/**
	 * @return if null values should be allowed
	 */
	public boolean isAllowNullValues() {
		return isAllowNullValues;
	}
	
	/**
	 * Sets the labels for the different values.
	 * @param trueLabel label for "true"
	 * @param falseLabel label for "false"
	 * @param nullLabel label for "null" (only used if allow null values is true)
	 */
	public void setLabels(String trueLabel, String falseLabel, String nullLabel) {
		this.falseLabel = falseLabel;
		this.trueLabel = trueLabel;
		this.nullLabel = nullLabel;
	}

	/**
	 * @param isAllowNullValues the isAllowNullValues to set
	 */
	public void setAllowNullValues(boolean isAllowNullValues) {
		this.isAllowNullValues = isAllowNullValues;
	}
}
