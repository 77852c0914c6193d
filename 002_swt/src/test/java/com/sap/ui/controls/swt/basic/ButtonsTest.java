/*
 * Tests the custom Button by sending it synthetic mouse events and by painting it into images. The
 * checks cover three behaviours. A click fires selection only when it is released over the button.
 * Check buttons toggle. Checking one radio button unchecks the other. Further tests paint every
 * button style and expect more than one colour. They also paint buttons with null text, image
 * only, or a null colour, and only require that painting does not throw.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.buttons.Button;
import com.sap.ui.controls.swt.basic.buttons.ColorChooserButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.BottomTabButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.ChromeButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.DefaultButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.FlatButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.GradientButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.OutlookButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.PropertiesTabButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.ResultObjectButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.RoundedButtonStyle;
import com.sap.ui.controls.swt.basic.buttons.styles.TabButtonStyle;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowLayout;
import org.junit.Test;

public class ButtonsTest extends SwtTestCase {

	@Test
	public void clickFiresSelectionAndChecksToggleAndRadioButtons() {
		shell.setLayout(new RowLayout());
		Button push = new Button(shell, SWT.NONE);
		Button check = new Button(shell, SWT.CHECK);
		Button radio1 = new Button(shell, SWT.RADIO);
		Button radio2 = new Button(shell, SWT.RADIO);
		for (Button button : new Button[] { push, check, radio1, radio2 }) {
			button.setText("Button");
		}
		// Laying out first gives each button a size, so the point (5, 5) lies inside it.
		layout();
		AtomicInteger clicks = new AtomicInteger();
		push.addSelectionListener(org.eclipse.swt.events.SelectionListener.widgetSelectedAdapter(e -> clicks.incrementAndGet()));

		click(push, 5, 5);
		assertEquals(1, clicks.get());
		// a press outside the button does not fire
		mouse(push, SWT.MouseDown, 5, 5);
		// The press at (5, 5) was inside the button and only the release is outside, so the click
		// count stays at 1.
		mouse(push, SWT.MouseUp, -50, -50);
		assertEquals(1, clicks.get());

		click(check, 5, 5);
		assertTrue(check.isChecked());
		click(check, 5, 5);
		assertFalse(check.isChecked());

		click(radio1, 5, 5);
		// Both radio buttons share the shell as their parent, and the assertions expect checking
		// radio2 to uncheck radio1.
		click(radio2, 5, 5);
		assertFalse(radio1.isChecked());
		assertTrue(radio2.isChecked());
	}

	@Test
	public void everyStylePaintsTheButton() {
		Button button = new Button(shell, SWT.NONE);
		button.setText("");
		layout();
		IButtonStyle[] styles = { new BottomTabButtonStyle(), new ChromeButtonStyle(), new DefaultButtonStyle(), new FlatButtonStyle(),
				new GradientButtonStyle(), new OutlookButtonStyle(), new PropertiesTabButtonStyle(), new ResultObjectButtonStyle(),
				new RoundedButtonStyle(), new TabButtonStyle() };
		for (IButtonStyle style : styles) {
			// A single button is reused, so each style replaces the previous one before it is
			// painted.
			button.setButtonStyle(style);
			// with no text, any shading comes from the style's background
			button.setChecked(true);
			// colors counts the distinct pixel values in the painted image. More than one means
			// the style drew more than a flat fill, and the style's name in the message shows
			// which style failed.
			assertTrue(style.getName(), colors(paint(button)) > 1);
		}
	}

	@Test
	public void buttonsPaintWithoutTextOrColor() {
		shell.setLayout(new RowLayout());
		// A blank 16 by 16 image, which the test disposes at its end.
		Image image = new Image(display, 16, 16);
		Button plain = new Button(shell, SWT.NONE);
		// Both the plain button and the centred image button must accept null text.
		plain.setText(null);
		Button centered = new Button(shell, SWT.CENTER);
		centered.setImage(image);
		centered.setText(null);
		// the chooser names the null colour "none"
		ColorChooserButton colorButton = new ColorChooserButton(shell, SWT.NONE);
		colorButton.setColor(null);
		layout();
		// painting must not throw
		paint(plain);
		paint(centered);
		paint(colorButton);
		image.dispose();
	}
}
