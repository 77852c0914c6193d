package com.sap.ui.controls.swt;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * Gives each test an open shell on the shared display (run under Xvfb) and sends it plain events.
 */
public abstract class SwtTestCase {

	protected Display display;
	protected Shell shell;

	@Before
	public void openShell() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(400, 300);
		shell.open();
	}

	private Throwable popupFailure;

	@After
	public void closeShell() {
		for (Shell each : display.getShells()) {
			each.dispose();
		}
		flush();
		if (popupFailure != null) {
			throw new AssertionError(popupFailure);
		}
	}

	/**
	 * Answers the next popup, which runs its own event loop: once it is open, the action gets the
	 * newest visible shell. A popup the action leaves open is disposed.
	 */
	protected void answerPopup(final Consumer<Shell> action) {
		display.asyncExec(() -> {
			Shell popup = null;
			for (Shell each : display.getShells()) {
				if (each != shell && each.isVisible()) {
					popup = each;
				}
			}
			try {
				action.accept(popup);
			} catch (Throwable e) {
				popupFailure = e;
			} finally {
				if (popup != null && !popup.isDisposed()) {
					popup.dispose();
				}
			}
		});
	}

	/** The first control of the given type in the tree below the composite, or null. */
	protected static <T> T find(Composite parent, Class<T> type) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Sends a key press with the given character. */
	protected static void key(Control control, char character) {
		Event event = new Event();
		event.character = character;
		event.keyCode = character;
		control.notifyListeners(SWT.KeyDown, event);
	}

	protected void flush() {
		while (display.readAndDispatch()) {
		}
	}

	/** Processes events for a tenth of a second, so pending timers run. */
	protected void runTimers() {
		for (long end = System.currentTimeMillis() + 100; System.currentTimeMillis() < end;) {
			flush();
		}
	}

	/** Lays the shell out and processes the pending events. */
	protected void layout() {
		shell.layout(true, true);
		flush();
	}

	/** Sends a mouse event with the left button at the given point. */
	protected static void mouse(Control control, int type, int x, int y) {
		Event event = new Event();
		event.button = 1;
		event.x = x;
		event.y = y;
		control.notifyListeners(type, event);
	}

	/** Presses and releases the left button at the given point. */
	protected static void click(Control control, int x, int y) {
		mouse(control, SWT.MouseDown, x, y);
		mouse(control, SWT.MouseUp, x, y);
	}

	/** Paints the control into an image through its paint listeners and returns the pixels. */
	protected ImageData paint(Control control) {
		Image image = new Image(display, Math.max(1, control.getSize().x), Math.max(1, control.getSize().y));
		GC gc = new GC(image);
		Event event = new Event();
		event.gc = gc;
		event.x = 0;
		event.y = 0;
		event.width = image.getBounds().width;
		event.height = image.getBounds().height;
		control.notifyListeners(SWT.Paint, event);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		return data;
	}

	/** Number of different pixel values in the image. */
	protected static int colors(ImageData data) {
		java.util.Set<Integer> pixels = new java.util.HashSet<Integer>();
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				pixels.add(data.getPixel(x, y));
			}
		}
		return pixels.size();
	}
}
