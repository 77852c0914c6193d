package com.sap.ui.faces.application;

import com.sap.ui.faces.component.ContextParameter;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Support class for customized message handling.
 * <p>
 * Messages may be resolved from localization bundles containing the message text templates (to be formatted with the message
 * context parameters), logged and enqueued as faces messages.
 * </p>
 */
public final class MessageHelper {
  
  /**
   * Extended <code>javax.faces.application.FacesMessage</code> class which shall be allowed as init parameter for faces message.
   */
  public final static class FacesMessage
  extends javax.faces.application.FacesMessage
  {

    /**
     * Fixed so serialized messages stay compatible while the class shape is unchanged.
     */
    private static final long    serialVersionUID = 3646687330524499040L;
    /**
     * Client id taken when the message is built; null makes the message global when it is
     * enqueued.
     */
    private final String         connectedControlId;
    /**
     * Trace text is taken once at construction, so the message keeps no reference to the throwable
     * itself.
     */
    private final String         stackTrace;

    /**
     * Returns <code>true</code> if the message content with the given properties is been identified to be already
     * enqueued to the message configuration of the given component.
     *
     * @param uiComponent
     *    Component to allocate the messages
     * @param severity
     *    The <code>FacesMessage</code> severity of the enqueued message
     * @param shortMessage
     *    The short message text, as delivered through the <code>msg</code> parameter	 
     * @param message
     *    The optional message detail text, or <code>null</code> to specify an empty detail message	 	 		 
     * @return
     *    Flag, indicating whether the message is available.
     */
    private final static boolean isAvailable(UIComponent uiComponent, Severity severity, String shortMessage, String message) {

      boolean result = false;
      final Iterator<javax.faces.application.FacesMessage> iterator;
      // Assumes a current faces context; the public caller checks that before it gets here.
      final FacesContext      facesContext = FacesContext.getCurrentInstance();

      // With a component, only messages for its client id are searched; without one, every queued
      // message is.
      if (uiComponent != null) {
        final String clientId = uiComponent.getClientId(facesContext);
        iterator = facesContext.getMessages(clientId);
      } else {
        iterator = facesContext.getMessages();
      } // if

      // Guards against a context that returns no iterator instead of an empty one.
      if (iterator != null)
        while (iterator.hasNext()) {
          final javax.faces.application.FacesMessage next = iterator.next();
          // Null entries are skipped instead of ending the search.
          if (next != null) {
            final Severity nextSeverity = next.getSeverity();
            final String   detail       = next.getDetail();
            final String   summary      = next.getSummary();

            // Check severity
            if (nextSeverity == severity || nextSeverity != null && nextSeverity.equals(severity)) {

              // Check message
              if (contentEquals(detail, message)) {
            	// We found a message with the same severity, having equal message and explanation.
            	if (contentEquals(shortMessage, summary)) {
            		// A match needs equal severity, detail and summary; null matches only null in
            		// each.
            		result = true;
            		// One match is enough, so the search stops at the first.
            		break;
            	} // if
              } // if
            } // if
          } // if
        } // while

      // False when nothing is queued or no message matches all three fields.
      return result;
    } // isAvailable(UIComponent, 3*String)

    /**
     * Constructs an instance of an extended faces message bound to a control.
     *
     * @param usedComponent
     *    The concept control object a message is alternatively bound to.
     * @param severity
     *    severity of the faces message
     * @param summary
     *    The summary text.
     * @param detail
     *    The message detail text.
     * @param throwable
     *    Optional throwable related to the message.
     */
    private FacesMessage(final UIComponent usedComponent, final Severity severity, final String summary, final String detail, final Throwable throwable) {
        // With no detail, the throwable message becomes the detail; an explicit detail, even an
        // empty one, always wins.
        super(severity, summary, detail == null && throwable != null ? throwable.getMessage() : detail);
        final FacesContext facesContext = FacesContext.getCurrentInstance();
        // The client id is resolved now, against the current context, not when the message is
        // enqueued.
        this.connectedControlId = (usedComponent == null) ? null : usedComponent.getClientId(facesContext);
        this.stackTrace         = (throwable == null) ? null : getStackTraceString(throwable);
    }

    /**
     * The message is added to the faces context. This may be deferred to some later point of time
     * to collect additional information on the message (context-specific)
     */
    private void addToContext() {
     /*
      * Now enqueue the message...
      */
    	final FacesContext context = FacesContext.getCurrentInstance();
      	// A null id adds the message as a global one, not tied to any component.
      	context.addMessage(this.connectedControlId, this);
    } 

    /**
     * <p>
     * Returns the name of the connected identified control. The ID created by the faces {@link UIComponent} is created consistent to the following rule:<br/>
     * &lt;NamingContainerID&gt;:&lt;Subcontroller&gt;:...:&lt;<em>controlID</em>&gt;
     * </p>
     * 
     * @return 
     *   {@link UIComponent} ID or <code>null</code> if the message is a global message.
     */
    public final String getConnectedControlId() {
        return this.connectedControlId;
    }

    /**
     * Optional stack trace of the exception responsible for the triggered message.
     *
     * @return
     *    textual stack trace or <code>null</code>
     */
    public final String getStackTrace() {
        return this.stackTrace;
    }

    /* (non-Javadoc)
     * @see javax.faces.application.FacesMessage#toString()
     */
    @Override
    @Deprecated
    public String toString() {

    	try {
    		// Any getter that throws is caught below, so toString itself never throws a runtime
    		// exception.
    		return FacesMessage.class.getName() + '[' + this.getConnectedControlId() + "]:" + this.getSeverity() + ',' + this.getSummary() + ',' + this.getDetail();
    	} catch (RuntimeException e) {
    		// Falls back to the trace of the failure in place of the normal text.
    		return getStackTraceString(e);
    	}
    } 
  }
  
  /**
   * Compares by character content; two nulls are equal, and null never equals a non-null string.
   */
  private static final boolean contentEquals(final String s1, final String s2) {

	final boolean result;
	if (s1 == s2)
		result = true;
	else if (s1 == null)
		result = false; // s2 != null != s2
	else
		result = s2 != null && s1.contentEquals(s2);

	return result;
  } // contentEquals(2*String):boolean

  /**
   * Logger of this class.
   */
  private static final Logger LOC       = Logger.getLogger(MessageHelper.class.getName());
  
  /**
   * Null pattern gives null; with no parameters the pattern is returned untouched, so its quotes
   * and braces are not processed.
   */
  private static String format(Locale locale, final String pattern, final Object[] params) {

	    try {

	      final String result;

	      if (pattern == null)
	        result = null;
	      else if (params == null || params.length == 0)
	        result = pattern;
	      else {
	        // The locale controls how numbers and dates in the pattern are formatted.
	        final MessageFormat messageFormat = new MessageFormat(pattern, locale);

	        // Convert then paramteres for printing and transform Exceptions into an own trace string
	        final Object[] text = new Object[params.length];
	        // Other parameters keep their values, so number and date patterns format them.
	        for (int i = 0; i < params.length; i++) {
	          final Object  object = params[i];
	          // Exceptions are shown as their full stack trace; a null still shows as "null".
	          text[i] = object instanceof Exception ? getStackTraceString((Exception)object) : object;
	        } // for

	        // A null field position is allowed because the position is not needed here.
	        final StringBuffer buffer = messageFormat.format(text, new StringBuffer(), null);
	        result = String.valueOf(buffer);
	      } // if

	      return result;
	    } // try
	    catch (RuntimeException e) {
	      // Runtime exceptions, such as IllegalArgumentException for a malformed pattern, are
	      // passed on unchanged.
	      throw e;
	    } // catch
  } // format(String, Object[]):String
  
  /**
   * Constructs an alternative message in case the key could not be resolved to an existing message.
   * <p>
   * The alternative message is built from the message key, the bundle name and the parameters 
   * as well as the stack trace of the associated exception.
   * @param key
   *    The name of the key requested in the bundle
   * @param bundleName
   *    The name of the bundle as key used
   * @param e
   *    The exception triggering the entrance into this method
   * @param params
   *    Parameters of the original message
   * @return
   *    alternative message
   */
  private static String getKeyNotFoundMessage(final String key, final Object bundleName, final Exception e, final Object... params) {

  	// Used in place of the message, so lookup failures show up in the output instead of being
  	// thrown.
  	return "?? key " + key + " not found in bundle " + bundleName + " ?? " + Arrays.toString(params) + " ERROR: " + getStackTraceString(e);
	} // getKeyNotFoundMessage(3*Object):String

  /**
   * Returns the current locale or, if none is resolved (not session available), the default locale.
   *
   * @return
   *   current or default locale
   */
  private static final Locale getLocale() {
      // Falls back in order: view root locale, application default locale, then JVM default.
      try {
      FacesContext ctx = FacesContext.getCurrentInstance();
      if (ctx != null) {
        UIViewRoot root = ctx.getViewRoot();
        if (root != null) {
          Locale locale = root.getLocale();
          if (locale != null) {
            return locale;
          }
        }
        Application application = ctx.getApplication();
        if (application != null) {
          Locale locale = application.getDefaultLocale();
          if (locale != null) {
            return locale;
          }
        }
      }
    }
    catch (Exception e) {
      // The failure is only logged at the throwing level; lookup then falls through to the JVM
      // default.
      LOC.throwing(MessageHelper.class.getName(), "getLocale()", e);
    }
    // Also reached when no faces context exists, for example outside a request.
    return Locale.getDefault();
  }

  /**
   * Resolves the message text for the given key from the named bundle (or uses the key itself if no bundle is given)
   * and formats it with the given parameters. If the key cannot be resolved, an unformatted alternative message is returned.
   * 
   * @param baseName
   *          the base name of the resource bundle, or <code>null</code>
   * @param className
   *          object determining the class loader used to load the bundle
   * @param key
   *          the message key
   * @param requestedLocale
   *          the locale requested for the bundle
   * @param params
   *          message parameters
   * @return the message, or <code>null</code> if the key is <code>null</code>
   */
  @Deprecated
  private static final String getMessageInternal(final Object baseName, final Object className, String key, Locale requestedLocale, Object... params) {
	  
	  // Null when the key is null; otherwise formatted text or the fallback text.
	  final  String result;
	  
	  if (key == null)
		  result = null;
	  else {
		  final String text;
		  try {
			  // Without a bundle the key itself is the pattern, so callers may pass literal text
			  // as the key.
			  if (baseName == null) {
				  text = key;
			  } else {
				  // May throw MissingResourceException if the bundle is missing; that leads to the
				  // fallback text.
				  ResourceBundle bundle = getResourceBundle(baseName, requestedLocale, className);
				  // A key that is not in the bundle throws MissingResourceException and takes the
				  // same path.
				  text = bundle.getString(key);
			  }
		  }
		  catch (NullPointerException e) {
			  // All three handlers return the unformatted fallback message, so formatting is
			  // skipped on any lookup failure.
			  return getKeyNotFoundMessage(key, baseName, e, params);
		  }
		  catch (MissingResourceException e) {
			  return getKeyNotFoundMessage(key, baseName, e, params);
		  }
		  catch (Exception e) {
			  return getKeyNotFoundMessage(key, baseName, e, params);
		  }
	
		// Runs outside the try, so a pattern that fails to format throws to the caller.
		result = MessageHelper.format(requestedLocale, text, params);
	  } // if
	  
	  return result; 
    } // getMessageInternal(5*Object):String

  /**
   * Used by log to build the text for the logger, the servlet log and the dev-stage faces message.
   */
  private static String getMessagText(final Object messageResource, final Object componentClass, final String messageId, final Object... params) {

	    final String result;

	    // With no bundle the id is formatted directly as the pattern; unlike getMessage, a failure
	    // here is not caught.
	    if (messageResource == null) {
	      //  Fast Fail
	      final Locale locale = getLocale();
	      result = MessageHelper.format(locale, messageId, params);
	    }
	    else
	      result = getMessage(messageResource, componentClass, messageId, params);
	    // if...else
	    
	    return result;
	  } // getMessagText(3*Object, String, Object[]):String
      
  /**
   * Retrieves the resource bundle with the given base name for the given locale.
   * 
   * @param p_name
   *          the base name of the resource bundle
   * @param p_locale
   *          the locale requested for the bundle
   * @param componentClass
   *          a class, a class loader or an object whose class loader is used; if <code>null</code>, the context class loader
   *          of the current thread is used
   * @return the resource bundle
   */
  private static final ResourceBundle getResourceBundle(final Object p_name, final Locale p_locale, final Object componentClass) {

      // The class loader is chosen from the argument type: a Class, a ClassLoader, any other
      // object's class, or the thread context loader when null.
      final ClassLoader cl;
      if (componentClass instanceof Class<?>) {
          // Bootstrap classes yield a null loader here.
          cl = ((Class<?>) componentClass).getClassLoader();
      } else if (componentClass instanceof ClassLoader) {
          cl = (ClassLoader) componentClass;
      } else  if (componentClass != null) {
          cl = componentClass.getClass().getClassLoader();
      } else {
        final Thread instance = Thread.currentThread();
        cl = instance.getContextClassLoader();
      } // if

      // String.valueOf turns a non-string name into its text; getBundle throws
      // MissingResourceException when no bundle matches.
      final ResourceBundle result = ResourceBundle.getBundle(String.valueOf(p_name), p_locale, cl);
      return result;
  } // getResourceBundle(Object, Locale, Object):ResourceBundle
      
  /**
   * The writer is closed only after printing, so the whole trace is in the buffer when it is read.
   */
  private static final String getStackTraceString(final Throwable throwable) {
	    final CharArrayWriter chararraywriter = new CharArrayWriter();
	    final PrintWriter     printwriter     = new PrintWriter(chararraywriter);
	    throwable.printStackTrace(printwriter);
	    printwriter.close();
	    final String result = chararraywriter.toString();
	    return result;
  }
 
  /**
   * Adds a faces message to the context based on type and message text.
   * 
   * @see javax.faces.context.FacesContext#addMessage(String, FacesMessage)
   * @param usedComponent
   *    component to drill down related pojo/componentClass
   * @param severity
   *    one of the following severities determinable via fields from {@link javax.faces.application.FacesMessage} :<br>
   *    <table><tbody>
   *      <tr><td>severity_info</td><td>(javax.faces.application.FacesMessage)</td><td>Informational message, no special status necessary.</td></tr>
   *      <tr><td>severity_warn</td><td>(javax.faces.application.FacesMessage)</td><td>Warning: something unexpected happened but the process was able to continue.</td></tr>
   *      <tr><td>severity_error</td><td>(javax.faces.application.FacesMessage)</td><td> Validation error, the process was unable to continue.</td></tr>
   *      <tr><td>severity_fatal</td><td>(javax.faces.application.FacesMessage)</td><td> A severe error such as an internal framework error has occurred.</td></tr></tbody>
   *    </table>      
   * @param summary
   *    summary text of the message
   * @param message
   *    message detail text
   */
  public static final void addFacesMessage(final UIComponent usedComponent, final FacesMessage.Severity severity, final String summary, final String message) {
    // Same as the full overload, with no throwable.
    MessageHelper.addFacesMessage(usedComponent, severity, summary, message, null);
  }
 
  /**
   * Adds a faces message to the context based on type, message text amd throwable.
   * 
   * @see javax.faces.context.FacesContext#addMessage(String, FacesMessage)
   * @param usedComponent
   *    component to drill down related pojo/componentClass
   * @param severity
   *    one of the following severities determinable via fields from {@link javax.faces.application.FacesMessage} :<br>
   *    <table><tbody>
   *      <tr><td>severity_info</td><td>(javax.faces.application.FacesMessage)</td><td>Informational message, no special status necessary.</td></tr>
   *      <tr><td>severity_warn</td><td>(javax.faces.application.FacesMessage)</td><td>Warning: something unexpected happened but the process was able to continue.</td></tr>
   *      <tr><td>severity_error</td><td>(javax.faces.application.FacesMessage)</td><td> Validation error, the process was unable to continue.</td></tr>
   *      <tr><td>severity_fatal</td><td>(javax.faces.application.FacesMessage)</td><td> A severe error such as an internal framework error has occurred.</td></tr></tbody>
   *    </table>      
   * @param message
   *    summary text of the message
   * @param detail
   *    message detail text
   * @param throwable
   *    the corresponding throwable otherwise <code>null</code>
   */
  public static final void addFacesMessage(final UIComponent usedComponent, final FacesMessage.Severity severity, final String message, String detail, final Throwable throwable) {

    // Outside a faces request no message is enqueued, but logging still happens.
    final FacesContext facesContext = FacesContext.getCurrentInstance();

    // Skips the add when an identical message for the same component is already queued, so
    // repeated calls do not duplicate it.
    if (facesContext != null && !FacesMessage.isAvailable(usedComponent, severity, message, detail)) {

    	final FacesMessage result = new FacesMessage(usedComponent, severity, message, detail, throwable);
    	result.addToContext();
    } // if
    
    // Logs even when the message was a duplicate or no faces context exists.
    if (LOC.isLoggable(Level.FINER)) {
      // Both parts are joined as they are, so a null shows as "null".
      LOC.finer(message + " - " + detail);
      if (throwable != null)
        LOC.throwing(usedComponent != null ? usedComponent.getClass().getName() : MessageHelper.class.getName(), "", throwable);
    } // if
  } // addFacesMessage(UIComponent, FacesMessage.Severity, String AND String AND Throwable):void

  /**
   * Retrieves the message associated with key from the given bundle, formatted with the given parameters. If no bundle is
   * specified, the key itself is used as message pattern.
   * 
   * @param messageResource
   *          optional base name of the bundle, or <code>null</code>
   * @param componentClass
   *          optional object determining the class loader used to load the bundle, or <code>null</code>
   * @param key
   *          the message key
   * @param params
   *          message parameters
   * @return the message, or <code>null</code> if the key is <code>null</code>
   */
  public final static String getMessage(final Object messageResource, final Object componentClass, final String key, final Object... params) {

	  String result;
	  
	  // Any runtime failure turns into a stack trace string, so this method never throws one to
	  // callers.
	  try {
		  if (key == null)
			  // Fast fail
	    	  result = null;
	      else {
	    	  // Locale follows the current view, then the application default, then the JVM
	    	  // default.
	    	  final Locale locale = getLocale();
	    	  result = getMessageInternal(messageResource, componentClass, key, locale, params);
	      } // if
	  } catch (RuntimeException e) {
		  /* Deep fail option in case that something wrong is happening in the supposed well-known area.
		   */
		  result = getStackTraceString(e);
	  } // try...catch
    
      // Null only for a null key; otherwise message text, fallback text or a stack trace.
      return result;
  } // getMessage(3*Object, String, Object[]):String 

  /**
   * A direct message logger method performs a logging of the message to the corresponding logger instance adding the additional information
   * required
   * @param targetLogger
   *    a logger instance to log the message to
   * @param severity
   *    severity of the message
   * @param messageResource
   *    optional base name of the bundle defining the issued message
   * @param componentClass
   *    optional object determining the class loader used to load the bundle
   * @param messageId
   *    message identifier - must be translatable
   * @param throwable
   *    a used throwable to identify the reasons why this message occurs
   * @param params
   *    parameters of the message for each corresponding expression found in the message
   */
  public static final void log(final Logger targetLogger, final Level severity, final Object messageResource, final Object componentClass, final String messageId, final Throwable throwable, final Object... params) {
    

	  // The text is built only when the level is enabled, which saves formatting work.
	  if (targetLogger != null && targetLogger.isLoggable(severity)) {  

	      // A null message id yields null, so nothing is logged.
	      final String message = getMessagText(messageResource, componentClass, messageId, params);
	      if (message != null) {
	    	  if (throwable != null)
	    		  targetLogger.log(severity, message, throwable);
	    	  else
	    		  targetLogger.log(severity, message, params);
	      } // if
	  } // if
    
	  // Runs whatever the logger or its level, so the external log always gets the message inside
	  // a faces request.
	  final FacesContext context = FacesContext.getCurrentInstance();
	  if (context != null) {
		 final ExternalContext externalContext = context.getExternalContext();
		 if (externalContext != null) {
			 final String message = getMessagText(messageResource, componentClass, messageId, params);
			 externalContext.log(message, throwable);
		 } // if
		 
		 // Only in the Development stage are log entries also shown as faces messages.
		 if (ContextParameter.getParameter(ContextParameter.ProjectStage.class) == ContextParameter.ProjectStage.Development) {

			 final FacesMessage.Severity severity1;
			 // A null severity fails here, while the logger check above allows it.
			 int        level = severity.intValue();
			 // Log levels map up by one step: SEVERE is fatal, WARNING is error, INFO is warn, and
			 // below INFO is info.
			 if (level >= Level.SEVERE.intValue())
				 severity1 = FacesMessage.SEVERITY_FATAL;
			 else if (level >= Level.WARNING.intValue())
				 severity1 = FacesMessage.SEVERITY_ERROR;
			 else if (level >= Level.INFO.intValue())
				 severity1 = FacesMessage.SEVERITY_WARN;
			 else
				 severity1 = FacesMessage.SEVERITY_INFO;

			 /* In the development stage we implicitly expect that in the given application messages are localized
			  * so that the right message will be enqueued. Notice that crafted logging will have different resources 
			  * and may not be recognized as (FacesContext) messages
			  */
			 final String message = getMessagText(messageResource, componentClass, messageId, params);
			 // Added as a global message with no detail; duplicate checks still stop repeats.
			 MessageHelper.addFacesMessage(null, severity1, message, null);
		 } // if
	  } // if
  } // log(Logger, Level, Object, Object, String, Throwable, Object[]):void
  
  /**
   * Private constructor to avoid instantiation.
   */
  private MessageHelper() {}
}
