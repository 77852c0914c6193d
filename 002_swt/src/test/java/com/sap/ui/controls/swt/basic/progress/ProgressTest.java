/*
 * Checks the progress widgets. A simple bar is expected to show its selection as a percentage of
 * its range, to clamp the selection when the range narrows and to reject a selection below the
 * minimum. A colour bar is expected to paint differently once full. ProgressComposite is expected
 * to swap its static image for an animation while processing, to show a cancel link and to dispose
 * its animation frames with itself.
 */
package com.sap.ui.controls.swt.basic.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.labels.AnimatedLabel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.junit.Test;

public class ProgressTest extends SwtTestCase {

	@Test
	public void barsShowTheSelectionWithinTheirRange() {
		// RowLayout keeps each control at its preferred size side by side.
		shell.setLayout(new RowLayout());
		SimpleProgressBar bar = new SimpleProgressBar(shell, SWT.NONE);
		ColorProgressBar colorBar = new ColorProgressBar(shell, SWT.NONE);
		layout();
		// With min 100, max 300 and selection 150, the text is (150 - 100) / (300 - 100) = 25 %.
		bar.setValues(100, 300, 150);
		assertEquals("25 %", bar.getTextToDisplay());
		// a narrower range keeps the selection inside it
		bar.setMaximum(120);
		// The new maximum 120 is below the selection 150, so the selection is clamped to 120.
		assertEquals(120, bar.getSelection());
		try {
			bar.setSelection(99);
			// Reached only if no exception was thrown for 99, which is below the minimum 100.
			throw new AssertionError("selection below the minimum");
		} catch (IllegalArgumentException expected) {
		}

		// With no text, the centre pixel shows only the bar.
		colorBar.setProgressDiplayMode(AbstractProgressBar.ProgressDiplayMode.NO_TEXT);
		colorBar.setValues(0, 10, 0);
		String empty = paint(colorBar).getPixel(colorBar.getSize().x / 2, colorBar.getSize().y / 2) + "";
		colorBar.setSelection(10);
		// Selecting the whole range 0 to 10 must change the centre pixel.
		assertNotEquals(empty, paint(colorBar).getPixel(colorBar.getSize().x / 2, colorBar.getSize().y / 2) + "");
	}

	@Test
	public void progressCompositeSwapsImageForAnimationAndCancelLink() {
		shell.setLayout(new RowLayout());
		ProgressComposite progress = new ProgressComposite(shell, SWT.NONE);
		progress.setMessage("Loading");
		List<Object> cancels = new ArrayList<Object>();
		progress.addCancelListener(SelectionListener.widgetSelectedAdapter(e -> cancels.add(e.widget)));
		layout();
		Control[] children = progress.getChildren();
		// The children are expected in this order: animation, image, message, cancel link.
		Control animation = children[0], image = children[1], message = children[2];
		Link cancel = (Link) children[3];

		assertFalse(progress.isProcessing());
		assertFalse(cancel.getVisible());
		Rectangle imageBounds = image.getBounds();
		// When idle, the message starts 5 pixels right of the static image.
		assertEquals(imageBounds.x + imageBounds.width + 5, message.getBounds().x);

		progress.setProcessing(true);
		assertTrue(cancel.getVisible() && animation.getVisible() && !image.getVisible());
		Rectangle animationBounds = animation.getBounds();
		assertEquals(animationBounds.x + animationBounds.width + 5, message.getBounds().x);
		// The listener receives the composite, not the link, as the event's widget.
		cancel.notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of(progress), cancels);
		// Processing is turned off again before the shell is disposed.
		progress.setProcessing(false);
	}

	@Test
	public void progressCompositeReleasesItsAnimationImagesWhenDisposed() {
		ProgressComposite progress = new ProgressComposite(shell, SWT.NONE);
		// The frames are read before dispose, while the label can still be queried.
		Image[] frames = find(progress, AnimatedLabel.class).getCustomImages();
		progress.dispose();
		for (Image frame : frames) {
			assertTrue(frame.isDisposed());
		}
	}
}
