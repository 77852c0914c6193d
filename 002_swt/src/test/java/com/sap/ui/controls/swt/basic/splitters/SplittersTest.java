/*
 * Drives the splitter controls with synthetic mouse events and checks the layout and listener
 * calls that follow. The form test picks the Splitter out of the form's children. It checks that
 * the 30/70 weights share the width left beside the bar, that a drag moves the bar and resizes
 * both sides, and that hiding a child removes the bar. The second test places a collapsible
 * splitter and a three-buttons splitter with absolute bounds on a shell without a layout. It
 * records their listener calls as strings in the shared events list.
 */
package com.sap.ui.controls.swt.basic.splitters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.enums.Alignment;
import com.sap.ui.controls.swt.enums.Placement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

public class SplittersTest extends SwtTestCase {

	private final List<String> events = new ArrayList<String>();

	/**
	 * Gives a zero-sized rectangle at the midpoint, used as a click target; integer division
	 * rounds down, so x 10 and width 5 give 12.
	 */
	private static Rectangle center(Rectangle rectangle) {
		return new Rectangle(rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2, 0, 0);
	}

	@Test
	public void splitterFormSharesSpaceByWeightAndFollowsTheDraggedBar() {
		shell.setSize(406, 200);
		SplitterForm form = new SplitterForm(shell, SWT.HORIZONTAL);
		Label left = new Label(form, SWT.NONE);
		Label right = new Label(form, SWT.NONE);
		form.setWeights(new int[] { 30, 70 });
		layout();
		// Keeps the last Splitter found among the form's children.
		Splitter bar = null;
		for (Control child : form.getChildren()) {
			if (child instanceof Splitter) {
				bar = (Splitter) child;
			}
		}
		// The children share the width left after the bar; the left one gets 30 percent with
		// integer rounding, so a space of 400 gives 120.
		int space = form.getClientArea().width - bar.getWidth();
		assertEquals(space * 30 / 100, left.getSize().x);
		assertEquals(left.getSize().x, bar.getBounds().x);
		assertEquals(bar.getBounds().x + bar.getWidth(), right.getBounds().x);

		int before = left.getSize().x;
		// The pointer is pressed at x 2 and released at x 52 within the bar.
		mouse(bar, SWT.MouseDown, 2, 10);
		mouse(bar, SWT.MouseMove, 52, 10);
		mouse(bar, SWT.MouseUp, 52, 10);
		// like its other users, the form puts the bar where the pointer is
		assertEquals(before + 52, left.getSize().x);
		assertEquals(before + 52, bar.getBounds().x);
		// After the drag, both children together still fill exactly the space beside the bar.
		assertEquals(space, left.getSize().x + right.getSize().x);

		// a hidden child takes no space and needs no bar
		right.setVisible(false);
		form.layout();
		assertEquals(form.getClientArea().width, left.getSize().x);
		assertTrue(bar.isDisposed());
	}

	@Test
	public void collapsibleAndThreeButtonsSplittersReportButtonsAndMoves() {
		// With no layout, the setBounds calls below keep their positions.
		shell.setLayout(null);
		CollapsibleSplitter collapsible = new CollapsibleSplitter(shell, Placement.LEFT);
		collapsible.setBounds(100, 0, 8, 200);
		collapsible.addSplitterListener(new CollapsibleSplitterListener() {
			public void splitterBeginMove(Object source, int x, int y) {
				events.add("begin " + x);
			}

			public void splitterMoving(Object source, int x, int y) {
				events.add("moving " + x);
			}

			public void splitterEndMove(Object source, int x, int y) {
				events.add("end " + x);
			}

			public void splitterCollapsed(Object source) {
				events.add("collapse");
			}
		});
		Rectangle button = center(collapsible.getCollapseButtonRectangle());
		click(collapsible, button.x, button.y);
		// Pressing at x 2 on a splitter placed at x 100 is reported as 102, so listener positions
		// are in the parent's coordinates.
		mouse(collapsible, SWT.MouseDown, 2, 5);
		mouse(collapsible, SWT.MouseMove, 32, 5);
		mouse(collapsible, SWT.MouseUp, 32, 5);
		// The click on the collapse button reports only the collapse; the drag after it reports
		// begin, moving and end.
		assertEquals(List.of("collapse", "begin 102", "moving 132", "end 132"), events);

		events.clear();
		ThreeButtonsSplitter threeButtons = new ThreeButtonsSplitter(shell, true);
		threeButtons.setBounds(200, 0, 8, 200);
		threeButtons.addSplitterListener(new ThreeButtonsSplitterListener() {
			// Begin and end are left out, so events gets only moves and button presses.
			public void splitterBeginMove(Object splitter, int x, int y) {
			}

			public void splitterMoving(Object splitter, int x, int y) {
				events.add("moving " + x);
			}

			public void splitterEndMove(Object splitter, int x, int y) {
			}

			public void splitterButtonPressed(Object splitter, Alignment alignment) {
				events.add(alignment.name());
			}
		});
		// Each button is clicked at its midpoint in the order far, near, center, and each reports
		// its Alignment name.
		for (Rectangle rectangle : new Rectangle[] { threeButtons.getFarButtonRectangle(), threeButtons.getNearButtonRectangle(),
				threeButtons.getCenterButtonRectangle() }) {
			Rectangle point = center(rectangle);
			click(threeButtons, point.x, point.y);
		}
		// A move to x 12 on a splitter placed at x 200 is reported as 212; no MouseUp follows
		// because the end of the move is not recorded.
		mouse(threeButtons, SWT.MouseDown, 2, 5);
		mouse(threeButtons, SWT.MouseMove, 12, 5);
		assertEquals(List.of("FAR", "NEAR", "CENTER", "moving 212"), events);
	}
}
