/*
 * Checks the text controls that accept only numbers, and SearchText's matcher. type appends each
 * string as a separate insert at the end of the text, so every keystroke passes the control's own
 * check, and getText then shows what was kept. leave sends FocusOut, where the controls tidy the
 * final text. The number tests cover rejected characters, range limits, leading zeros and a lone
 * minus. The search test infers the matching rules from which strings match.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.texts.DoubleText;
import com.sap.ui.controls.swt.basic.texts.FloatText;
import com.sap.ui.controls.swt.basic.texts.NumericText;
import com.sap.ui.controls.swt.composites.viewers.SearchText;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class TextsTest extends SwtTestCase {

	/** Types each string into the text as a user would. */
	private static String type(Text text, String... inputs) {
		for (String input : inputs) {
			// A selection starting at the character count is an empty range at the end, so insert
			// appends, as typing at the end would.
			text.setSelection(text.getCharCount());
			text.insert(input);
		}
		return text.getText();
	}

	private static void leave(Text text) {
		text.notifyListeners(SWT.FocusOut, new Event());
	}

	@Test
	public void numberTextsRejectInputThatIsNoNumberInTheirRange() {
		shell.setLayout(new RowLayout());
		NumericText numeric = new NumericText(shell, SWT.BORDER);
		numeric.setMinValue(-10);
		numeric.setMaxValue(100);
		Text text = numeric.getTextControl();
		// 5 and 0 are kept. The third 0 would make 500, above the maximum 100, and is refused, as
		// are x and the decimal point in an integer field. That leaves 50.
		assertEquals("50", type(text, "5", "0", "0", "x", "."));
		assertEquals(50, numeric.getValue());
		text.setText("");
		// A lone minus is accepted while typing because the minimum is negative; focus-out then
		// turns it into 0.
		assertEquals("-", type(text, "-"));
		leave(text);
		assertEquals("0", text.getText());
		text.setText("");
		assertEquals("007", type(text, "0", "0", "7"));
		leave(text);
		// 007 was accepted while typing and is normalised to 7 on focus-out.
		assertEquals("7", text.getText());

		FloatText floatText = new FloatText(shell, SWT.BORDER);
		text = floatText.getTextControl();
		assertEquals("1.5", type(text, "1", ".", "5", "x", "e"));
		leave(text);
		// x and e are refused, and focus-out formats the value with two decimals.
		assertEquals("1.50", text.getText());
		assertEquals(1.5f, floatText.getValue(), 0);

		DoubleText doubleText = new DoubleText(shell, SWT.BORDER);
		doubleText.setMaxValue(10);
		text = doubleText.getTextControl();
		assertEquals("9.75", type(text, "9", ".", "7", "5", "x"));
		text.setText("");
		// The second 1 would make 11, above the maximum 10, so only 1 is kept.
		assertEquals("1", type(text, "1", "1"));
		assertEquals(1, doubleText.getValue(), 0);
	}

	@Test
	public void numberTextsTakeValuesTypedDigitByDigitUpFromTheirMinimum() {
		shell.setLayout(new RowLayout());
		NumericText numeric = new NumericText(shell, SWT.BORDER);
		numeric.setMinValue(10);
		FloatText floatText = new FloatText(shell, SWT.BORDER);
		floatText.setMinValue(10);
		DoubleText doubleText = new DoubleText(shell, SWT.BORDER);
		doubleText.setMinValue(10);
		for (Text text : new Text[] { numeric.getTextControl(), floatText.getTextControl(), doubleText.getTextControl() }) {
			// 1 alone is below the minimum 10, yet it is kept, so that 15 can be typed digit by
			// digit.
			assertEquals("15", type(text, "1", "5"));
			// a value left below the minimum becomes the minimum
			text.setText("");
			type(text, "5");
			leave(text);
			assertEquals(10, Double.parseDouble(text.getText()), 0);
			// a lone minus sign, allowed while typing, reads as 0
			text.setText("-");
		}
		assertEquals(0, numeric.getValue());
		assertEquals(0, floatText.getValue(), 0);
		assertEquals(0, doubleText.getValue(), 0);
	}

	@Test
	public void searchTextMatchesItsPatternAnywhereIgnoringCase() {
		SearchText search = new SearchText(shell, SWT.NONE);
		assertNull(search.getMatcher());
		search.setSearchPattern("abc");
		StringMatcher matcher = search.getMatcher();
		// A plain pattern matches anywhere and ignores case, so xxABCyy matches. ab-c does not,
		// since the hyphen breaks abc.
		assertTrue(matcher.match("xxABCyy"));
		assertFalse(matcher.match("ab-c"));
		search.setSearchPattern("a?c*");
		matcher = search.getMatcher();
		// ? stands for one character and * for any run. xabc fails because with these wildcards
		// the pattern must match from the first character.
		assertTrue(matcher.match("axcde"));
		assertFalse(matcher.match("xabc"));
	}
}
