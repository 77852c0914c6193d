/*
 * Checks several composites by laying them out in the shared shell and sending them mouse clicks.
 * ControlBar is expected to place fixed-width controls and scroll them; InfoBar to strip markup
 * and paint a coloured border. CollapsibleComposite is expected to collapse and expand by click,
 * drag and program, telling its listeners each time. Other tests cover
 * CollapsibleControlContainer's preferred size, animations whose composite is disposed mid-run,
 * and SplitCompositeEx's splitter buttons and single-control layout.
 */
package com.sap.ui.controls.swt.composites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.composites.misc.CollapsibleComposite;
import com.sap.ui.controls.swt.composites.misc.CollapsibleControlContainer;
import com.sap.ui.controls.swt.composites.misc.ControlBar;
import com.sap.ui.controls.swt.composites.misc.InfoBar;
import com.sap.ui.controls.swt.composites.misc.InfoBarComposite;
import com.sap.ui.controls.swt.composites.misc.SplitCompositeEx;
import com.sap.ui.controls.swt.enums.Alignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

public class MiscCompositesTest extends SwtTestCase {

	/**
	 * Listener callbacks append here, so a test can assert their order; JUnit creates a new
	 * instance per test, so the list starts empty each time.
	 */
	private final List<Object> events = new ArrayList<Object>();

	@Test
	public void controlBarLaysOutItsControlsInOrderAndScrollsThem() {
		ControlBar bar = new ControlBar(shell, SWT.NONE);
		bar.setSizingMode(ControlBar.ControlSizingMode.FIXED_WIDTH);
		bar.setFixedControlWidth(60);
		Label a = new Label(bar, SWT.NONE), b = new Label(bar, SWT.NONE), c = new Label(bar, SWT.NONE);
		layout();
		// With a fixed width of 60, the three labels sit at x 0, 60 and 120.
		assertEquals(List.of(0, 60, 120), List.of(a.getBounds().x, b.getBounds().x, c.getBounds().x));
		// All 180 pixels fit the 400-pixel shell, so no scroll button shows.
		assertFalse(bar.getButtonMoveRight().getVisible());

		bar.setOrderedControls(List.of(c, a, b));
		// Reordering moves c to the first slot without changing the labels' parent.
		assertEquals(List.of(0, 60, 120), List.of(c.getBounds().x, a.getBounds().x, b.getBounds().x));

		// 180 pixels of controls no longer fit in 130, so the right scroll button appears.
		shell.setSize(130, 100);
		layout();
		assertTrue(bar.getButtonMoveRight().getVisible());
		mouse(bar.getButtonMoveRight(), SWT.MouseDown, 2, 2);
		mouse(bar.getButtonMoveRight(), SWT.MouseUp, 2, 2);
		// One press of the right button shifts the controls 10 pixels left; the left button then
		// brings them back to 0.
		assertEquals(-10, c.getBounds().x);
		mouse(bar.getButtonMoveLeft(), SWT.MouseDown, 2, 2);
		mouse(bar.getButtonMoveLeft(), SWT.MouseUp, 2, 2);
		assertEquals(0, c.getBounds().x);
	}

	@Test
	public void infoBarShowsItsTextOnItsBorderedBackground() {
		InfoBar info = new InfoBar(shell, SWT.NONE);
		info.setText("<b>Saved</b> 3 items");
		info.setBorderColor(new RGB(255, 0, 0));
		info.setBordersWidth(0, 0, 4, 0);
		layout();
		// The markup tags are dropped from the parsed text.
		assertEquals("Saved 3 items", info.getRichTextLabel().getParsedText());
		ImageData background = info.getBackgroundImage().getImageData();
		// The palette converts the pixel value to RGB whether the image data is indexed or direct;
		// with a 4-pixel border on one side, the pixel at (10, 1) is expected red.
		assertEquals(new RGB(255, 0, 0), background.palette.getRGB(background.getPixel(10, 1)));
		info.setVisibleClose(false);
		assertFalse(info.isVisibleClose());
	}

	@Test
	public void collapsibleCompositeCollapsesAndExpandsItsSidePanel() {
		CollapsibleComposite composite = new CollapsibleComposite(shell, SWT.LEFT);
		// With animation off, collapse and expand finish at once, so the asserts right after each
		// click see the final state.
		composite.setAnimationEnabled(false);
		composite.setCollapsibleWidth(120);
		Label main = new Label(composite, SWT.NONE);
		Label side = new Label(composite, SWT.NONE);
		composite.addCollapsibleListener((source, collapsed) -> events.add(collapsed));
		layout();
		// The second label is the side panel at the collapsible width; SWT.LEFT puts it at x 0 and
		// the main label to its right.
		assertEquals(120, side.getSize().x);
		assertEquals(0, side.getBounds().x);
		assertTrue(main.getBounds().x > 120);

		// The splitter is the composite's first child, ahead of the labels added here.
		Control splitter = composite.getChildren()[0];
		click(splitter, splitter.getSize().x / 2, splitter.getSize().y / 2);
		assertTrue(composite.isCollapsed());
		assertFalse(side.getVisible());
		assertTrue(main.getBounds().x < 20);
		click(splitter, splitter.getSize().x / 2, splitter.getSize().y / 2);
		// One event per toggle: collapsed, then expanded.
		assertEquals(List.of(true, false), events);
		assertEquals(120, side.getSize().x);
	}

	@Test
	public void collapsibleCompositeExpandsToItsWidthAfterASnapAndTellsItsListeners() {
		CollapsibleComposite composite = new CollapsibleComposite(shell, SWT.LEFT);
		composite.setAnimationEnabled(false);
		composite.setCollapsibleWidth(120);
		new Label(composite, SWT.NONE);
		Label side = new Label(composite, SWT.NONE);
		composite.addCollapsibleListener((source, collapsed) -> events.add(collapsed));
		layout();
		Control splitter = composite.getChildren()[0];

		// drag the splitter to the border, where it snaps shut, then resize and expand again
		mouse(splitter, SWT.MouseDown, 1, 1);
		// Mouse coordinates are relative to the splitter, so subtracting its x puts the pointer 5
		// pixels from the composite's left edge, close enough to snap shut.
		mouse(splitter, SWT.MouseMove, 5 - splitter.getLocation().x, 1);
		mouse(splitter, SWT.MouseUp, 5 - splitter.getLocation().x, 1);
		assertTrue(composite.isCollapsed());
		shell.setSize(500, 300);
		layout();
		click(splitter, splitter.getSize().x / 2, splitter.getSize().y / 2);
		// After the resize, expanding restores the set width of 120.
		assertEquals(120, side.getSize().x);

		// collapsed by a click, expanded by the program
		click(splitter, splitter.getSize().x / 2, splitter.getSize().y / 2);
		composite.setCollapsed(false);
		assertEquals(120, side.getSize().x);
		// The programmatic expand also notifies, giving four events in all.
		assertEquals(List.of(true, false, true, false), events);
	}

	@Test
	public void collapsibleControlContainerAsksForItsChildrensSize() {
		CollapsibleControlContainer container = new CollapsibleControlContainer(shell, SWT.TOP);
		Label main = new Label(container, SWT.NONE), top = new Label(container, SWT.NONE);
		main.setText("The main control");
		top.setText("Top");
		container.setVisibleCollapsibleControl(true);
		Point mainSize = main.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// The expected size is the main label's width and the sum of both heights, with the
		// collapsible part shown above.
		assertEquals(new Point(mainSize.x, mainSize.y + top.computeSize(SWT.DEFAULT, SWT.DEFAULT).y),
				container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@Test
	public void animationsEndQuietlyWhenTheirCompositeIsDisposed() {
		CollapsibleControlContainer container = new CollapsibleControlContainer(shell, SWT.TOP);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE).setText("Top");
		container.setVisibleCollapsibleControl(true);
		// Hiding, and below the click, start animations; each composite is then disposed at once,
		// and runTimers lets pending timers fire, so the test passes only if none of them throws.
		container.hideCollapsibleControl();
		container.dispose();
		runTimers();

		InfoBarComposite infoBar = new InfoBarComposite(shell, SWT.NONE);
		new Label(infoBar, SWT.NONE);
		infoBar.hideInfoBar();
		infoBar.dispose();
		runTimers();

		CollapsibleComposite composite = new CollapsibleComposite(shell, SWT.LEFT);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		layout();
		Control splitter = composite.getChildren()[0];
		click(splitter, splitter.getSize().x / 2, splitter.getSize().y / 2);
		composite.dispose();
		runTimers();
	}

	@Test
	public void splitCompositeMovesItsSplitterWithItsButtons() {
		SplitCompositeEx split = new SplitCompositeEx(shell, SWT.NONE);
		split.setAnimationEnabled(false);
		Label top = new Label(split, SWT.NONE), bottom = new Label(split, SWT.NONE);
		split.setControls(top, bottom);
		split.addSplitListener(SelectionListener.widgetSelectedAdapter(e -> events.add(split.getSplitterState())));
		layout();
		assertEquals(Alignment.CENTER, split.getSplitterState());
		// The splitter ratio is a percentage; for example, a height of 300 and a ratio of 50 give
		// a top height of 300 * 50 / 100 = 150.
		assertEquals(split.getClientArea().height * split.getSplitterRatio() / 100, top.getSize().y);

		for (Control child : split.getChildren()) {
			// The button is found by its tooltip among the composite's children.
			if (child instanceof ImageButton && "Maximizes the lower part".equals(child.getToolTipText())) {
				click(child, 1, 1);
			}
		}
		// Maximizing the lower part fires one event with state NEAR.
		assertEquals(List.of(Alignment.NEAR), events);
		assertTrue(bottom.getSize().y > split.getClientArea().height / 2);
		// The top part counts as gone if it is hidden or has no height.
		assertTrue(!top.getVisible() || top.getSize().y == 0);
	}

	@Test
	public void splitCompositeLaysOutASingleControl() {
		SplitCompositeEx split = new SplitCompositeEx(shell, SWT.NONE);
		Label bottom = new Label(split, SWT.NONE);
		split.setControls(null, bottom);
		layout();
		int height = split.getClientArea().height, topHeight = height * split.getSplitterRatio() / 100;
		// With no top control, the bottom still starts below the top share plus the splitter width
		// and fills the rest of the height.
		assertEquals(topHeight + split.getSplittersWidth(), bottom.getLocation().y);
		assertEquals(height - topHeight - split.getSplittersWidth(), bottom.getSize().y);
	}
}
