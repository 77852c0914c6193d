/*
 * Drives the slider controls with simulated clicks, key traversal and typed text, and checks what
 * their values and listeners report. In the button slider test, the minus and plus children step
 * the value and the inner child moves it by one on arrow traversal. The shared movedListener and
 * the selections counter record each notification. The range slider test shifts a selection window
 * with its buttons, checks that the window is pinned at both ends of the range, and checks that an
 * out-of-range begin is rejected. A zoom slider's text field is checked for the value it takes on
 * Return.
 */
package com.sap.ui.controls.swt.basic.sliders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.ui.controls.swt.SwtTestCase;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class SlidersTest extends SwtTestCase {

	/**
	 * Values passed to sliderMoved, in the order they arrive; the tests compare the whole list or
	 * only its size.
	 */
	private final List<Integer> moved = new ArrayList<Integer>();
	private int selections;

	private final SliderAdapter movedListener = new SliderAdapter() {
		@Override
		public void sliderMoved(Object source, int newValue) {
			moved.add(newValue);
		}
	};

	@Test
	public void buttonSliderStepsWithinItsRangeAndTellsListeners() {
		shell.setLayout(new RowLayout());
		ButtonSlider slider = new ButtonSlider(shell, SWT.HORIZONTAL);
		slider.setRange(0, 10);
		slider.setValue(4);
		slider.setStep(3);
		slider.addSliderListener(movedListener);
		slider.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> selections++));
		layout();
		Control[] children = slider.getChildren();
		// The children are expected in this order: minus button, inner slider, plus button.
		Control minus = children[0], inner = children[1], plus = children[2];

		// From 4 with step 3 the two plus clicks give 7 and then 10, and the minus click gives 7
		// again.
		click(plus, 1, 1);
		click(plus, 1, 1);
		assertEquals(10, slider.getValue());
		click(minus, 1, 1);
		assertEquals(List.of(7, 10, 7), moved);
		// Each of the three clicks fires one selection event.
		assertEquals(3, selections);

		// the arrow keys move the inner slider by one, but not beyond the maximum
		Event next = new Event();
		next.detail = SWT.TRAVERSE_ARROW_NEXT;
		inner.notifyListeners(SWT.Traverse, next);
		// From 7, one step up gives 8, which becomes the fourth recorded move.
		assertEquals(8, slider.getValue());
		slider.setValue(10);
		inner.notifyListeners(SWT.Traverse, next);
		assertEquals(10, slider.getValue());
		// Neither setValue(10) nor the traversal blocked at the maximum adds to moved, so it still
		// holds only 7, 10, 7, 8.
		assertEquals(4, moved.size());

		// a new range that leaves the value outside resets it to the minimum
		slider.setRange(20, 30);
		assertEquals(20, slider.getValue());

		ZoomSlider zoom = new ZoomSlider(shell, SWT.NONE);
		Text text = (Text) zoom.getChildren()[0];
		text.setText("97");
		// The typed 97, confirmed with Return, is read back as a zoom of 100 and shown again as
		// text with a percent sign.
		key(text, SWT.CR);
		assertEquals(100, zoom.getZoom());
		assertEquals("100%", text.getText());
	}

	@Test
	public void rangeSliderShiftsItsSelectionWindowByItsSize() {
		shell.setLayout(new RowLayout());
		ButtonRangeSlider slider = new ButtonRangeSlider(shell, SWT.HORIZONTAL);
		slider.setRange(0, 100);
		slider.setSelectionRange(10, 14);
		slider.addSliderListener(movedListener);
		layout();
		Control minus = slider.getChildren()[0], plus = slider.getChildren()[2];

		// The window 10 to 14 shifts down by 4, the difference of its ends, giving 6 to 10.
		click(minus, 1, 1);
		assertEquals(6, slider.getSelectionBegin());
		assertEquals(10, slider.getSelectionEnd());
		// These two clicks go from 6 to 2, then down to 0, where the window is pinned.
		click(minus, 1, 1);
		click(minus, 1, 1);
		// near the minimum the window keeps its size and starts at the minimum
		assertEquals(0, slider.getSelectionBegin());
		assertEquals(4, slider.getSelectionEnd());

		// A shift of 4 would give 97 to 101, past the maximum of 100, so the window is pinned at
		// 96 to 100.
		slider.setSelectionRange(93, 97);
		click(plus, 1, 1);
		assertEquals(96, slider.getSelectionBegin());
		assertEquals(100, slider.getSelectionEnd());
		// The size counts both ends: 100 minus 96 plus 1 gives 5.
		assertEquals(5, slider.getSelectionSize());
		// Four button clicks give four moves; setSelectionRange adds none.
		assertEquals(4, moved.size());

		try {
			// 101 is one past the maximum of 100, so it must throw IllegalArgumentException.
			slider.setSelectionBegin(101);
			fail("begin beyond the range");
		} catch (IllegalArgumentException expected) {
		}
	}
}
