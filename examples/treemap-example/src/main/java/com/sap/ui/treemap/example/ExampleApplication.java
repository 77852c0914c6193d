package com.sap.ui.treemap.example;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the workbench with the mapping perspective. It stays open until it is closed, or closes
 * itself when the system property treemap.closeAfter gives a number of milliseconds.
 */
public class ExampleApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) {
		return run(new ExampleWorkbenchAdvisor());
	}

	/** Runs the workbench with the given advisor and returns the application's exit code. */
	public static Object run(ExampleWorkbenchAdvisor advisor) {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, advisor);
			// A restart request from the workbench becomes EXIT_RESTART; any other return leaves
			// the exit code to the advisor.
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : advisor.getExitCode();
		} finally {
			// The display is disposed even when the workbench throws.
			display.dispose();
		}
	}

	@Override
	public void stop() {
		// stop may be called from outside the UI thread, so the close runs on the display thread
		// and stop waits for it.
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
