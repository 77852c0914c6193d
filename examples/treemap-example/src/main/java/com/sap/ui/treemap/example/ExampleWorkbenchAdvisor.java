package com.sap.ui.treemap.example;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Opens one window with the mapping perspective.
 */
public class ExampleWorkbenchAdvisor extends WorkbenchAdvisor {

	/** System property: close the workbench this many milliseconds after it has started. */
	public static final String CLOSE_AFTER = "treemap.closeAfter";

	@Override
	public String getInitialWindowPerspectiveId() {
		return ExamplePerspective.ID;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public void preWindowOpen() {
				// Applies to every window the workbench opens, before it is shown.
				getWindowConfigurer().setInitialSize(new Point(1000, 600));
				getWindowConfigurer().setTitle("Treemap example");
			}
		};
	}

	@Override
	public void postStartup() {
		// Without the property the workbench stays open until the user closes it.
		String closeAfter = System.getProperty(CLOSE_AFTER);
		if (closeAfter != null) {
			// The value must be an integer number of milliseconds, or parseInt throws out of
			// postStartup. timerExec runs the close on the UI thread once the delay has passed.
			getWorkbenchConfigurer().getWorkbench().getDisplay().timerExec(Integer.parseInt(closeAfter),
					() -> getWorkbenchConfigurer().getWorkbench().close());
		}
	}

	/** The exit code of the application once the workbench has closed. */
	public Object getExitCode() {
		// Always EXIT_OK; run only overrides it when the workbench asks for a restart.
		return IApplication.EXIT_OK;
	}
}
