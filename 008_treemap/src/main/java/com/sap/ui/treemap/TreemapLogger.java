package com.sap.ui.treemap;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Manages the logging
 */

public class TreemapLogger {

	/**
	 * Both fields stay null until start() is called, and every overload except the six-argument
	 * one depends on them.
	 */
	private String pluginId;
	private ILog defaultLogger;

	/**
	 * Creates a new logger instance.
	 */
	TreemapLogger() {
	}

	/**
	 * Starts the logger instance.
	 * @param pluginId
	 *            , The plug-in ID to be used for logging.
	 * @param log
	 *            , The default logger instance.
	 */
	public void start(String pluginId, ILog log) {
		this.pluginId = pluginId;
		this.defaultLogger = log;
	}

	/**
	 * 
	 * @param plugIn
	 *            , ID of the plug-in that adds the message to the log.
	 * @param defaultLog
	 *            , the default log that we want to add the item to.
	 * @param severityLevel
	 *            , IStatus has different severity levels: OK, INFO, WARNING, ERROR and CANCEL.
	 * @param exitCode
	 *            , the status code.
	 * @param text
	 *            , Message to add to the log.
	 * @param exception
	 *            , Exception, if any.
	 */
	public void log(String plugIn, ILog defaultLog, int severityLevel, int exitCode, String text, Throwable exception) {
		String actualMessage = text;
		// If no message is specified => log the exception message (if any)
		if (actualMessage == null) {
			if (exception != null) {
				// If the message is null, the exception's message is used, so a status always has
				// some text.
				actualMessage = exception.getMessage();
			}
			// If still no message is specified => we don't have any indication to log ...
			if (actualMessage == null) {
				// This fallback keeps the Status from having a null message when neither a text
				// nor an exception message is available.
				actualMessage = "Unexpected error";
			}
		}
		IStatus status = new Status(severityLevel, plugIn, exitCode, actualMessage, exception);
		defaultLog.log(status);

		// In development mode, also print the stack trace of the exception to the console.
		if (exception != null && Platform.inDevelopmentMode()) {
			// The stack trace goes to the console only in development mode; the status is written
			// to the platform log either way.
			exception.printStackTrace();
		}
	}

	/**
	 * Logs the exception and its stack trace with the severity level Error.
	 * @param exception
	 *            , The exception.
	 */
	public void log(Throwable exception) {
		log(IStatus.ERROR, null, exception);
	}

	/**
	 * Logs the exception and its stack trace with the severity level Error with a message.
	 * @param message
	 *            , The message to add, if any.
	 * @param exception
	 *            , The exception.
	 */
	public void log(String message, Throwable exception) {
		log(IStatus.ERROR, message, exception);
	}

	/**
	 * Logs an information message
	 * @param message
	 *            , The message to add.
	 */
	public void log(String message) {
		log(IStatus.INFO, message, null);
	}

	/**
	 * Logs an exception with the default code 4.
	 * @param status
	 *            , e.g. IStatus.OK , IStatus.INFO ...
	 * @param message
	 *            , message to add to the log, if any
	 * @param exception
	 *            , the exception to add to the log if any.
	 */
	public void log(int status, String message, Throwable exception) {
		// Every log call that gives no explicit code uses code 4.
		this.log(status, 4, message, exception);
	}

	/**
	 * Logs an exception
	 * @param status
	 *            , e.g. IStatus.OK , IStatus.INFO ...
	 * @param code
	 *            , application defined code.
	 * @param message
	 *            , message to add to the log, if any
	 * @param exception
	 *            , the exception to add to the log if any.
	 */
	public void log(int status, int code, String message, Throwable exception) {
		log(pluginId, defaultLogger, status, code, message, exception);
	}

	/**
	 * Translates an exception received in an IStatus. 
	 * @param throwable
	 *            : the exception's instance. 
	 * @param plugInId
	 *            : the plug-in identifier. 
	 * @return an IStatus, Status instance whose parameters depend on the exception.
	 */
	public IStatus solveException(Throwable throwable, String plugInId) {
		// A null throwable fails at the first getMessage() call, because instanceof is false for
		// null and the code falls through to the else branch.
		IStatus returnStatus = null;
		if (throwable instanceof CoreException) {
			// Use the status received in the CoreException
			returnStatus = ((CoreException) throwable).getStatus();
		} else if (throwable instanceof InvocationTargetException) {
			// Use the exception wrapped in the InvocationTargetException to construct a new CoreException
			Status status = new Status(IStatus.ERROR, plugInId, 500, throwable.getMessage(), throwable.getCause());
			// The wrapped cause goes into a new CoreException and recurses once, so the result is
			// this ERROR status with code 500 rather than the cause's own status.
			returnStatus = solveException(new CoreException(status), plugInId);
		} else {
			// Non-core exceptions always become ERROR with code 500; "UNKNOWN ERROR" is used only
			// when the exception has no message.
			if (throwable.getMessage() != null) {
				// Display the exception message
				returnStatus = new Status(IStatus.ERROR, plugInId, 500, throwable.getMessage(), throwable);
			} else {
				// Display an UNKNOWN ERROR as the exception message did not contain any details.
				returnStatus = new Status(IStatus.ERROR, plugInId, 500, "UNKNOWN ERROR", throwable);
			}
		}
		return returnStatus;
	}

}
