package com.sap.ui.treemap.example.tests;

import com.sap.ui.treemap.example.ExampleApplication;
import com.sap.ui.treemap.example.ExampleWorkbenchAdvisor;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.IWorkbench;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the workbench as the example application does, runs the tests on its UI thread once it
 * is up, closes it and exits with 0 when every test passed.
 */
public class TestApplication implements IApplication {

	private Result result;

	@Override
	public Object start(IApplicationContext context) {
		return ExampleApplication.run(new ExampleWorkbenchAdvisor() {
			@Override
			public void postStartup() {
				IWorkbench workbench = getWorkbenchConfigurer().getWorkbench();
				// Queued rather than run here, so postStartup returns and the tests run on the UI
				// thread once startup has finished; closing the workbench afterwards ends the run.
				workbench.getDisplay().asyncExec(() -> {
					JUnitCore junit = new JUnitCore();
					junit.addListener(new TextListener(System.out));
					result = junit.run(MappingEditorTest.class);
					System.out.println("treemap: " + (result.getRunCount() - result.getFailureCount()) + " passed, "
							+ result.getFailureCount() + " failed");
					workbench.close();
				});
			}

			@Override
			public Object getExitCode() {
				// The result stays null if the tests never ran, which gives exit code 1.
				return result != null && result.wasSuccessful() ? IApplication.EXIT_OK : Integer.valueOf(1);
			}
		});
	}

	@Override
	public void stop() {
	}
}
