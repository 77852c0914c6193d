package com.sap.ui.controls.swt.celleditors;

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
 * Instances of this editor provide an editor allowing to select one of the enumeration values
 * of a given Enum
 */
public class EnumCellEditor extends CellEditor {

	/** Combo box control */
	protected CCombo comboBox;
	/** The passed enumeration */
	protected Enum<?> enumeration = null;
	
	/**
	 * Constructor.
	 * @param parent the parent composite for this control
	 */
	public EnumCellEditor(Composite parent) {
		super(parent, SWT.READ_ONLY);
	}
	
	/**
	 * {@inheritDoc}	 
	 */
	@Override
	protected Control createControl(Composite parent) {
		comboBox = new CCombo(parent, getStyle());		
		comboBox.setFont(parent.getFont());
		
		comboBox.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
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
					e.doit = false;
				}
			}
		});

		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				EnumCellEditor.this.focusLost();
			}
		});
		return comboBox;
	}

	/**
	 * {@inheritDoc}	
	 */
	@Override
	protected Object doGetValue() {
		// Maps the selected item text back to the constant by name; this only works because
		// fillCombo adds each constant's name().
		return Enum.valueOf(this.enumeration.getDeclaringClass(), comboBox.getItem(comboBox
				.getSelectionIndex()));
	}

	/**
	 * {@inheritDoc}	
	 */
	@Override
	protected void doSetValue(Object value) {
		if (!(value instanceof Enum)) {
			throw new IllegalArgumentException("value must be an Enum");			
		}
		// The given value also decides which enum type's constants fill the combo.
		this.enumeration = (Enum<?>) value;
		fillCombo(this.enumeration);			
		comboBox.select(comboBox.indexOf(this.enumeration.name()));
	}

	/**
	 * {@inheritDoc}	
	 */
	@Override
	protected void doSetFocus() {
		comboBox.setFocus();
	}

	/**
	 * {@inheritDoc}	
	 */
	@Override
	public LayoutData getLayoutData() {
		LayoutData layoutData = super.getLayoutData();
		if ((comboBox == null) || comboBox.isDisposed()) {
			layoutData.minimumWidth = 60;
		} else {
			// make the comboBox big enough to show the text
			GC gc = new GC(comboBox);
			layoutData.minimumWidth = (gc.getFontMetrics()
					.getAverageCharWidth() * 10) + 10;
			gc.dispose();
		}
		return layoutData;
	}

	/**
	 * Applies the current value and deactivates the editor.
	 */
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
	 * @param anEnum an enumeration type of the enumeration class
	 */
	protected void fillCombo(Enum<?> anEnum) {
		if ((comboBox != null) && (anEnum != null)) {
			comboBox.removeAll();
			// the declaring class also covers constants with their own class body
			Class<?> valueClass = anEnum.getDeclaringClass();
			// Constants are added in declaration order, so index i is the i-th declared constant.
			Enum<?>[] values = (Enum[]) valueClass.getEnumConstants();
			for (int i = 0; i < values.length; i++) {
				comboBox.add(values[i].name(), i);
				
			}
			// Refilling the combo marks the value valid again.
			setValueValid(true);
		}
	}
}
