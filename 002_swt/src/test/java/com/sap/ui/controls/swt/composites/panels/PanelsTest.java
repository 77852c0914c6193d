/*
 * Checks that each panel variant collapses to its header and footer when its right image is
 * clicked, and returns to its former height on a second click. This runs first with animation off
 * and then, for one panel, with animation on. The panel helper gives each panel a title, a fixed
 * 100 by 80 label under a RowLayout and a listener that records every right-image click in clicks.
 * The test counts those clicks at the end.
 */
package com.sap.ui.controls.swt.composites.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

public class PanelsTest extends SwtTestCase {

	private final List<Object> clicks = new ArrayList<Object>();

	/**
	 * Returns the panel it was given after setup, so panels can be built inline in an array.
	 */
	private AbstractPanel panel(AbstractPanel panel) {
		panel.setText(panel.getClass().getSimpleName());
		panel.setCollapseAllowed(true);
		Label content = new Label(panel, SWT.NONE);
		content.setLayoutData(new RowData(100, 80));
		panel.setLayout(new RowLayout());
		panel.addPanelListener(new PanelListener.PanelAdapter() {
			@Override
			public void rightImageClicked(Object source) {
				clicks.add(source);
			}
		});
		return panel;
	}

	private static void clickCollapseImage(AbstractPanel panel) {
		Rectangle image = panel.getRightImageRectangle();
		// Clicks the centre of the image: a rectangle at x 300 with width 16 is hit at x 308.
		click(panel, image.x + image.width / 2, image.y + image.height / 2);
	}

	@Test
	public void panelsCollapseToTheirHeaderAndExpandAgain() {
		Composite parent = new Composite(shell, SWT.NONE);
		parent.setLayout(new RowLayout(SWT.VERTICAL));
		AbstractPanel[] panels = { panel(new Panel(parent, SWT.NONE)), panel(new SimplePanel(parent, SWT.NONE)),
				panel(new RoundedPanel(parent, SWT.NONE)), panel(new TablePanel(parent, SWT.NONE)), panel(new VistaPanel(parent, SWT.NONE)),
				panel(new EditorPanel(parent, SWT.NONE)) };
		shell.setSize(400, 1200);
		layout();
		for (AbstractPanel panel : panels) {
			String name = panel.getText();
			// With animation off, each click resizes at once, so the size checks can follow
			// directly.
			panel.setAnimationEnabled(false);
			int expanded = panel.getSize().y;
			// The expanded height must hold at least the 80-pixel label plus the header.
			assertTrue(name, expanded >= 80 + panel.getHeaderHeight());
			clickCollapseImage(panel);
			assertTrue(name, panel.isCollapsed());
			assertEquals(name, panel.getHeaderHeight() + panel.getFooterHeight(), panel.getSize().y);
			assertTrue(name, colors(paint(panel)) > 1);
			clickCollapseImage(panel);
			assertFalse(name, panel.isCollapsed());
			assertEquals(name, expanded, panel.getSize().y);
		}
		// Two clicks per panel, so six panels give twelve recorded clicks.
		assertEquals(2 * panels.length, clicks.size());

		// animated, the panel shrinks in steps until only the header is left
		AbstractPanel animated = panels[0];
		animated.setAnimationEnabled(true);
		clickCollapseImage(animated);
		// Pumps events for up to five seconds and sleeps when the queue is empty, so the animation
		// steps can run. The assertion after the loop fails if the panel never collapses.
		long end = System.currentTimeMillis() + 5000;
		while (!animated.isCollapsed() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		assertTrue(animated.isCollapsed());
		assertEquals(animated.getHeaderHeight() + animated.getFooterHeight(), animated.getSize().y);
	}

	@Test
	public void panelAnimationEndsQuietlyWhenThePanelIsDisposed() {
		AbstractPanel panel = panel(new Panel(shell, SWT.NONE));
		layout();
		clickCollapseImage(panel);
		panel.dispose();
		// Lets pending animation steps fire on the disposed panel. The test passes as long as none
		// of them throws.
		runTimers();
	}
}
