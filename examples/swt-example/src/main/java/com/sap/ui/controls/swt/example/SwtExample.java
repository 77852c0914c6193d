/*
 * Builds an SWT window in a two-column grid: a progress bar next to a Step button that advances
 * it, a slider next to a colour combo, and below them a tab folder navigator with two text pages
 * spanning both columns. main sets everything up, then runs the event loop until the shell is
 * closed and disposes the display afterwards.
 */
package com.sap.ui.controls.swt.example;

import com.sap.ui.controls.swt.basic.buttons.Button;
import com.sap.ui.controls.swt.basic.combos.ColorChooserCombo;
import com.sap.ui.controls.swt.basic.progress.SimpleProgressBar;
import com.sap.ui.controls.swt.basic.sliders.Slider;
import com.sap.ui.controls.swt.composites.navigator.AbstractNavigator;
import com.sap.ui.controls.swt.composites.navigator.AbstractNavigatorItem;
import com.sap.ui.controls.swt.composites.navigator.TabFolderNavigator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a window with a few of the library's controls: a button that advances a progress bar, a
 * slider, a colour combo and a tab folder navigator with two pages.
 */
public class SwtExample {

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("002_swt controls");
		shell.setLayout(new GridLayout(2, false));

		final SimpleProgressBar progressBar = new SimpleProgressBar(shell, SWT.NONE);
		progressBar.setValues(0, 10, 3);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button button = new Button(shell, SWT.NONE);
		button.setText("Step");
		// Each press adds one and takes the remainder by 11, so the value cycles through 0 to 10:
		// from 10 the next press gives (10 + 1) % 11 = 0.
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> progressBar.setSelection((progressBar.getSelection() + 1) % 11)));

		Slider slider = new Slider(shell, SWT.HORIZONTAL);
		slider.setRange(0, 100);
		slider.setValue(40);
		slider.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new ColorChooserCombo(shell, SWT.BORDER).setLayoutData(new GridData(120, SWT.DEFAULT));

		TabFolderNavigator navigator = new TabFolderNavigator(shell, SWT.NONE);
		// A horizontal span of 2 puts the navigator across both grid columns, and grabbing both
		// ways gives it all the remaining height.
		navigator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		page(navigator, "General", "The first page of the navigator.");
		page(navigator, "Details", "The second page of the navigator.");

		shell.setSize(460, 300);
		shell.open();
		// When no event is queued, sleep waits for the next one instead of spinning; the display
		// is disposed only after the shell is gone.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	private static void page(AbstractNavigator navigator, String title, final String text) {
		// The label stays null until createControl has run, so getControl and setFocus depend on
		// that call coming first.
		new AbstractNavigatorItem(navigator, title) {
			private Label label;

			public void createControl(Composite parent) {
				label = new Label(parent, SWT.WRAP);
				label.setText(text);
			}

			public Control getControl() {
				return label;
			}

			public void setFocus() {
				label.setFocus();
			}
		};
	}
}
