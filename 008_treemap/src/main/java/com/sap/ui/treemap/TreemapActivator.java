package com.sap.ui.treemap;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The Activator class controls the plug-in life cycle
 */
public class TreemapActivator extends AbstractUIPlugin {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "com.sap.ui.treemap";

	// The icon constants
	public static final String IMAGE_CLEAR = "image.clear";
	/**
	 * IMAGE_CLEAR and IMAGE_ICON_NWDS are keys into imageFilePaths, so each constant needs a
	 * matching entry in the static block below.
	 */
	public static final String IMAGE_ICON_NWDS = "image.nwds";

	// The shared instance
	private static TreemapActivator plugin;

	// Logger instance.
	private TreemapLogger logger = null;

	private static Map<String, String> imageFilePaths = new HashMap<String, String>();
	static {
		// Setup the icons.
		imageFilePaths.put(IMAGE_CLEAR, "/icons/ecl/clear.gif");
		// The paths are relative to the plug-in bundle root; a key without an entry here has no
		// icon path.
		imageFilePaths.put(IMAGE_ICON_NWDS, "/icons/devstudio16.gif");
	}

	/**
	 * The constructor
	 */
	public TreemapActivator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault() returns null until start() has run and again after stop(), so callers must
		// not use it outside that window.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The shared instance is cleared before super.stop() so that no caller picks up an
		// activator that is shutting down.
		plugin = null;
		super.stop(context);
	}

	public static TreemapActivator getDefault() {
		return plugin;
	}

	public TreemapLogger logger() {
		if (logger == null) {
			logger = new TreemapLogger();
			// The logger is created lazily on first use and uses the shared instance's log, so
			// logging before start() fails with a NullPointerException.
			logger.start(PLUGIN_ID, getDefault().getLog());
		}
		return logger;
	}

	/**
	 * Logs the given message in the following format: "->BEGIN[TheModuleName]:MethodToBeLogged".<br>
	 * Log status: INFO.
	 * @param objectToBeLogged
	 *            , Object name to log.
	 * @param methodToBeLogged
	 *            , Method name to log.
	 */
	public void logBEGINMethod(String objectToBeLogged, String methodToBeLogged) {
		logger().log(new StringBuilder("->BEGIN[").append(objectToBeLogged).append("]:").append(methodToBeLogged).toString());
	}

	/**
	 * Logs the given message in the following format: "<-END[TheModuleName]:MethodToBeLogged".<br>
	 * Log status: INFO.
	 * @param objectToBeLogged
	 *            , Object name to log.
	 * @param methodToBeLogged
	 *            , Method name to log.
	 */
	public void logENDMethod(String objectToBeLogged, String methodToBeLogged) {
		logger().log(new StringBuilder("<-END[").append(objectToBeLogged).append("]:").append(methodToBeLogged).toString());
	}

	/**
	 * Logs the given message. Adds the String [ERROR] at the beginning of the message.<br>
	 * Log status: INFO.
	 * @param message
	 *            , the Message to log
	 */
	public void logERROR(String message) {
		// This is logged with INFO severity even though it is tagged [ERROR]; only the overload
		// that takes an exception logs with ERROR.
		logger().log(new StringBuilder("[ERROR]:").append(message).toString());
	}

	/**
	 * Logs the given message. Adds the String [ERROR] at the beginning of the message and logs it together with the
	 * exception.
	 * 
	 * @param message
	 *            , the Message to log
	 * @param exception
	 *            , the exception
	 */
	public void logERROR(String message, Exception exception) {
		// This goes to the ERROR overload, so the status carries the exception and in development
		// mode its stack trace is also printed.
		logger().log(new StringBuilder("[ERROR]:").append(message).toString(), exception);
	}
	
}
