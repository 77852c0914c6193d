package com.sap.ui.controls.swt.images;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Shared images of this package. Each image is loaded once per display and disposed with it, so
 * callers must not dispose them.
 */
public class Icons {

	/**
	 * Keyed by resource file name and shared by every caller of this class.
	 */
	private static final Map<String, Image> IMAGES = new HashMap<String, Image>();

	private Icons() {
	}

	public static Image getCollapseButtonUp() {
		return getImage("CollapseButtonUp.png");
	}

	public static Image getCollapseButtonMiddle() {
		return getImage("CollapseButtonMiddle.png");
	}

	public static Image getCollapseButtonDown() {
		return getImage("CollapseButtonDown.png");
	}

	private static Image getImage(String name) {
		Image image = IMAGES.get(name);
		if (image == null) {
			final Display display = Display.getCurrent();
			// The cleanup is hooked only when the cache is empty. That gives one hook per filling,
			// and after the display disposes, the next load hooks it again.
			if (IMAGES.isEmpty()) {
				display.disposeExec(new Runnable() {
					public void run() {
						for (Image each : IMAGES.values()) {
							each.dispose();
						}
						IMAGES.clear();
					}
				});
			}
			// The name is resolved relative to this class's package.
			image = new Image(display, Icons.class.getResourceAsStream(name));
			IMAGES.put(name, image);
		}
		return image;
	}
}
