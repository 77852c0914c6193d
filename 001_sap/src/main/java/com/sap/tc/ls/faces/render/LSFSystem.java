/*
 * Keeps one rendering-system settings object per session and refreshes it on each request.
 * getInstance looks for it in request scope, then in session scope, creates or adopts it, and runs
 * initialize. initialize fills values from prefixed request parameters, the user-agent header, the
 * response encoding, the request locale and the look-and-feel service. setParameter stores values
 * either in dedicated fields or in a shared map; changing language, direction, device or theme
 * keys re-derives dependent language or theme values. Those derivations need a current
 * FacesContext with a view root, so instances should only be obtained while a Faces request is
 * active.
 */
package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;
import com.sap.tc.ls.api.controls.ILSSystem;
import com.sap.tc.ls.api.enumerations.LSAccessibility;
import com.sap.tc.ls.api.enumerations.LSDevice;
import com.sap.tc.ls.api.enumerations.LSPlatform;
import com.sap.tc.ls.api.enumerations.LSRenderingMode;
import com.sap.tc.ls.api.enumerations.LSUserAgent;
import com.sap.tc.ls.environment.Environment;
import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.tc.ls.faces.application.UCFViewHandler;
import com.sap.tc.ls.faces.context.ExternalContext;
import com.sap.tc.ls.renderer.base.LSSystemUtils;
import com.sap.tc.ls.styles.laf.ICssProvider;
import com.sap.tc.ls.styles.laf.ILAFService;
import com.sap.tc.ls.styles.laf.IStyleSheetLinkProvider;
import com.sap.tc.ls.styles.laf.IThemeContext;
import com.sap.tc.ls.styles.laf.LAFServiceNotAvailableException;
import com.sap.tc.ls.styles.laf.LAFServiceProvider;
import com.sap.tc.ls.useragent.LSBrowserDetection;
import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.icons.el.RTLDetection;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletResponse;

/**
 * Serializable because getInstance stores the instance in the session map; callers obtain it only
 * through getInstance, since the constructor is private.
 */
final class LSFSystem implements Serializable, ILSSystem, ILSIntrospectionControl<ILSSystem.Parameter, ILSSystem.Event> {

	/**
	 * Session-map key where every change of the CSSURL parameter is mirrored by setParameter.
	 */
	private static final String KEY_ICON_FUNCTION_CSSURL = "sap-cssurl";

	/**
	 * Init-parameter name whose value is passed to LSSystemUtils.getClientVersionKey as the
	 * security token.
	 */
	private static final String KEY_SECURITY_TOKEN = "sap-ui-faces-system-security-token";

	/**
	 * Request header read by every user-agent based fallback in this class.
	 */
	private static final String HTTP_HEADER_PARAMETER_USER_AGENT = "user-agent";

	// Message Keys
	private static final String KEY_ERROR_LOCALE_NOT_FOUND = "ERROR_LOCALE_NOT_FOUND";
	/**
	 * Message key shared by initDependentThemeParameters and setThemeID when a theme context
	 * cannot be resolved.
	 */
	private static final String KEY_ERROR_THEME_NOT_AVAILABLE = "ERROR_THEME_NOT_AVAILABLE";
	
	/**
	 * Logger namespaces that switch client debug on; setClientDebug matches them exactly, so
	 * "sap.ui.core" matches neither.
	 */
	private static final String NAMESPACE_LS = "sap.ucf";
	private static final String NAMESPACE_SAP = "sap";
	
	/**
	 * Prefixes that turn a parameter constant into its request parameter name, e.g.
	 * RequestParameter.ResetSystem becomes "sap-lsf-ResetSystem", PortalApplication becomes
	 * "sap-lsf-portal" and SAPParameter.clientdebug becomes "sap-clientdebug".
	 */
	private enum Namespace {
		LS("sap-ls-"), LSF("sap-lsf-"), SAP("sap-");

		private String value;

		/**
		 * ILSSystem.Parameter uses its String.valueOf form; the two local enums use getValue. Any
		 * other argument, null included, is logged and rejected with
		 * UnsupportedOperationException, which initParameter lets propagate.
		 */
		public static String getName(final Object shortName) {

			if (shortName instanceof ILSSystem.Parameter) {
				return LS.value + String.valueOf(shortName);
			}

			if (shortName instanceof LSFSystem.RequestParameter) {
				return LSF.value + ((LSFSystem.RequestParameter) shortName).getValue();
			}

			if (shortName instanceof SAPParameter) {
				return SAP.value + ((SAPParameter) shortName).getValue();
			}
			
			final String clazz = LSFSystem.class.getName();
			final Logger logger = Logger.getLogger(clazz);
			final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
			logger.log(Level.SEVERE, clazz, exception);
			throw exception;
		}

		Namespace(final String value) {
			this.value = value;
		}
	}

	/**
	 * Parameters sent with the plain "sap-" prefix; the value is the constant name unless given
	 * explicitly.
	 */
	private enum SAPParameter {
		clientdebug;

		private String value;

		SAPParameter() {
			this.value = name();
		}

		SAPParameter(final String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Values are both the request-parameter suffix and, for ILSSystem, the class name used as the
	 * key in the request and session maps.
	 */
	public enum RequestParameter {
		ILSSystem(ILSSystem.class.getName()), //
		@Deprecated PortalApplication("portal"), //
		ResetSystem, //
		PreferredRendering, IE;

		private String value;

		RequestParameter() {
			this.value = name();
		}

		RequestParameter(final String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	private static final long serialVersionUID = -2120504383722000547L;

	/**
	 * ClientDebug, Device and ServerDebug live in these fields rather than the map; getParameter
	 * and setParameter route those keys here, starting from the declared defaults.
	 */
	private Boolean clientDebug = (Boolean) Parameter.ClientDebug.defaultValue();
	private String device = (String) Parameter.Device.defaultValue();

	/**
	 * Holds every other parameter, keyed by the enum constant itself (any of the three enums), so
	 * constants from different enums never collide.
	 */
	private final HashMap<Object, Object> parameters;

	private Boolean serverDebug = (Boolean) Parameter.ServerDebug.defaultValue();

	/**
	 * Null-safe equality used for change detection; two nulls count as equal, so setting null over
	 * null is a no-op.
	 */
	private static final boolean equals(final Object a, final Object b) {
		return a == b || (a != null && b != null && a.equals(b));
	}

	/**
	 * Converts LAFServiceNotAvailableException into this package's IllegalStateException, keeping
	 * the cause.
	 */
	private static final ILAFService getLAFService() {

		try {
			return LAFServiceProvider.getLAFService();
		} catch (LAFServiceNotAvailableException e) {
			final Logger LOC = Logger.getLogger(LSFSystem.class.getName());
			throw new IllegalStateException(LOC, e);
		}
	}

	/**
	 * Resolution order: a request-scoped instance is reused unless a reset was requested;
	 * otherwise the session entry is used, or a new instance is created and seeded from any other
	 * ILSSystem found there. A new or adopted instance gets full initialization and is stored in
	 * the session; an existing session instance only refreshes request-dependent values. Either
	 * way it is put into request scope, so later calls in the same request return it directly.
	 */
	protected static final LSFSystem getInstance(final ExternalContext context) {

		try {
			final Map<String, Object> requestScope = context.getRequestMap();
			String scopeKey = LSFSystem.RequestParameter.ILSSystem.getValue();
			final Object systemInScope = requestScope.get(scopeKey);
			if (null != systemInScope && systemInScope instanceof LSFSystem) {
				// A true sap-lsf-ResetSystem value skips the request-scoped shortcut and falls
				// through to the session lookup, which runs initialization again.
				if (!((LSFSystem)systemInScope).isInvalid(context)) {
					return (LSFSystem)systemInScope;
				}
			}
			
			final Map<String, Object> sessionMap = context.getSessionMap();
			Object systemInSession = sessionMap.get(scopeKey);
			if (systemInSession == null) {
				scopeKey = LSFSystem.RequestParameter.ILSSystem.getValue();
				systemInSession = requestScope.get(scopeKey);
				if (systemInSession == null) {
					systemInSession = sessionMap.get(scopeKey);
				}
			}

			// Only a non-LSFSystem session value (or none) produces a new instance, which is what
			// the identity test below detects.
			final LSFSystem system = systemInSession instanceof LSFSystem ? (LSFSystem) systemInSession : new LSFSystem();
			if (systemInSession != system) {
				if (systemInSession instanceof ILSSystem) {
					final ILSSystem oldSystem = (ILSSystem) systemInSession;
					// Copies every parameter except unknown from the foreign implementation; each
					// failure is logged on its own so one bad value does not stop the rest.
					for (final Parameter p : Parameter.values()) {
						try {
							if (p != Parameter.unknown) {
								final Object value = oldSystem.getParameter(p);
								system.setParameter(p, value);
							}
						} catch (Exception e) {
							final Logger logger = Logger.getLogger(LSFSystem.class.getName());
							final String message = e.getMessage();
							logger.log(Level.SEVERE, message, e);
						}
					}
				}
				// Stored in the session before initialize runs, so the instance is registered even
				// if initialization throws.
				sessionMap.put(scopeKey, system);
				system.initialize(context, false);
			} else {
				// onlyFromRequestScope=true: only device, pass-through parameters and the client
				// version key are refreshed, read from request scope only.
				system.initialize(context, true);
			}
			requestScope.put(scopeKey, system);
			return system;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			final Logger LOC = Logger.getLogger(LSFSystem.class.getName());
			final IllegalStateException exception = new IllegalStateException(LOC, e);
			final String message = exception.getMessage();
			context.log(message, e);
			throw exception;
		}
	}

	/**
	 * When server debug is on, writes HTML comments: a localized header, this system's toString,
	 * and each queued FacesMessage as "summary - detail". A null writer falls back to the
	 * context's writer; if that is also null nothing is written. Any exception is logged and
	 * swallowed, so rendering continues.
	 */
	static final void writeDebugDetails(final ResponseWriter writer) {

		try {
			final ExternalContext externalContext = ExternalContext.getInstance();
			final LSFSystem system = getInstance(externalContext);
			// Explicit null test before unboxing the Boolean field.
			if (system.serverDebug != null && system.serverDebug) {
				final FacesContext facesContext = FacesContext.getCurrentInstance();
				ResponseWriter responseWriter = writer;
				if (responseWriter == null) {
					responseWriter = facesContext.getResponseWriter();
					if (responseWriter == null) {
						return;
					}
				}
				{ // Write Standard Messages
					final String message = MessageHelper.getMessage(RenderKitMessages.Developer, LSFSystem.class, "DEBUG_DETAILS");
					responseWriter.writeComment("\n" + message);
					responseWriter.writeComment("\n" + String.valueOf(system));
					final Iterator<FacesMessage> messages = facesContext.getMessages();

					while (messages.hasNext()) {
						final FacesMessage facesMessage = messages.next();
						final String summary = facesMessage.getSummary();
						final String detail = facesMessage.getDetail();
						responseWriter.writeComment("\n" + summary + " - " + detail);
					}
				}
			}
		} catch (Exception e) {
			final Logger logger = Logger.getLogger(LSFSystem.class.getName());
			logger.log(Level.SEVERE, "writeString", e);
		}
	}

	/**
	 * Runs last in full initialization, after UseActiveX and LoadOnDemand are final, including
	 * request overrides. When ActiveX is explicitly off and the browser needs ActiveX for
	 * load-on-demand, LoadOnDemand is forced to false.
	 */
	private final void decativateLoadOnDemandIfActiveXIsRequired(final ExternalContext context) {

		try {
			final Boolean parameter = (Boolean) getParameter(Parameter.UseActiveX);
			// The null check keeps the unboxing comparison from throwing when UseActiveX has no
			// value.
			if (parameter != null && parameter == false) {
				final String userAgent = context.getRequestHeader(String.class, HTTP_HEADER_PARAMETER_USER_AGENT);
				if (userAgent != null) {
					final boolean requiresActiveXforLoadOnDemand = LSBrowserDetection.getRequiresActiveXforLoadOnDemand(userAgent);
					if (requiresActiveXforLoadOnDemand == true) {
						setParameter(Parameter.LoadOnDemand, false);
					}
				}
			}
		} catch (NoClassDefFoundError e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (NoSuchMethodError e) {
			final String message = e.getMessage();
			context.log(message, e);
		}
	}

	/**
	 * Derives direction and calendar week settings from the current language and pushes the locale
	 * into the view root, which needs a current FacesContext with a view root.
	 */
	private final void initDependentLanguageParameters() {

		final String language = (String) getParameter(ILSSystem.Parameter.Language);
		
		final Locale newLocale = new Locale(language);
		final boolean isRTL = RTLDetection.isRTL(newLocale);
		// A changed IsRTL value makes setParameter recompute the theme parameters.
		setParameter(ILSSystem.Parameter.IsRTL, isRTL);

		final Locale locale = new Locale(language);
		final Calendar calendar = Calendar.getInstance(locale);
		// Calendar.getFirstDayOfWeek() returns 1..7 but we need 0..6 here
		final int lSFirstDayOfWeek = calendar.getFirstDayOfWeek() - 1;
		// Example: a Monday-first calendar gives Calendar.MONDAY (2) - 1 = 1; Sunday-first gives
		// 0.
		setParameter(ILSSystem.Parameter.FirstDayOfWeek, lSFirstDayOfWeek);
		final int lsMinimalDaysInFirstWeek = calendar.getMinimalDaysInFirstWeek();
		setParameter(ILSSystem.Parameter.MinimalDaysInFirstWeek, lsMinimalDaysInFirstWeek);
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final UIViewRoot viewRoot = facesContext.getViewRoot();
		viewRoot.setLocale(locale);
	}

	/**
	 * Builds a theme context from ThemeID, ThemepartID, the device field and IsRTL, and fails with
	 * IllegalStateException if the LAF service reports no such theme. It then derives the external
	 * theme root, stylesheet link and space image from the request's parameter values and stores
	 * them through setParameter, which also mirrors CSSURL into the session.
	 */
	private final void initDependentThemeParameters() {

		final ILAFService service = getLAFService();
    	String themeID = (String) getParameter(ILSSystem.Parameter.ThemeID);
    	if (themeID == null) {
			themeID = service.getDefaultThemeId();
			// Written straight into the map: going through setParameter would reach its ThemeID
			// case, which calls this method again.
			this.parameters.put(ILSSystem.Parameter.ThemeID, themeID);
		}
		final String themepartID = (String) getParameter(ILSSystem.Parameter.ThemepartID);
		// IsRTL is unboxed, so it must resolve to a non-null Boolean by this point.
		final boolean isRTL = (Boolean) getParameter(ILSSystem.Parameter.IsRTL);
		final IThemeContext themeContext = service.createThemeContext(themeID, themepartID, this.device, isRTL);
		final boolean existsTheme = service.existsTheme(themeContext);

		if (!existsTheme) {
			final Logger LOC = Logger.getLogger(LSFSystem.class.getName());
			final String themeContextString = String.valueOf(themeContext);
			throw new IllegalStateException(LOC, KEY_ERROR_THEME_NOT_AVAILABLE, themeContextString);
		}
		final IStyleSheetLinkProvider styleSheetLinkProviderInterface = service.getStyleSheetLinkProviderInterface();
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final javax.faces.context.ExternalContext context = facesContext.getExternalContext();
		final Map<String, String[]> valuesMap = context.getRequestParameterValuesMap();
		final String externalThemeRoot = styleSheetLinkProviderInterface.getExternalThemeRoot(valuesMap, themeContext);
		setParameter(ILSSystem.Parameter.ExternalThemeRoot, externalThemeRoot);
		final String externalStyleSheetLink = styleSheetLinkProviderInterface.getExternalStyleSheetLink(valuesMap, themeContext);
		setParameter(ILSSystem.Parameter.CSSURL, externalStyleSheetLink);
		final String externalSpaceImage = styleSheetLinkProviderInterface.getExternalSpaceImage();
		setParameter(ILSSystem.Parameter.SpaceGif, externalSpaceImage);
	}

	/**
	 * Order matters in full initialization: setLocale runs first so IsRTL exists before any theme
	 * work, and setThemeID needs that value. Device and pass-through parameters are refreshed on
	 * every call, and request values read there are stored through setParameter. The client
	 * version key comes last because it reads the final ClientDebug value.
	 */
	private final void initialize(final ExternalContext context, final boolean onlyFromRequestScope) {
		if (!onlyFromRequestScope) {
			this.initSafeTransport();
			this.setLocale(context);
			this.setResourceRoot(context);
			this.setAccessibility(context);
			this.setThemeID(context);
			this.setUseActiveX(context);
			this.setLoadOnDemand(context);
			this.setClientDebug(context);
		}
		this.setDevice(context);
		this.initializePassThroughParameters(context, onlyFromRequestScope);
		if (!onlyFromRequestScope) {
			// Only in full initialization, after pass-through, so UseActiveX reflects any request
			// value.
			this.decativateLoadOnDemandIfActiveXIsRequired(context);
		}
		this.setClientVersionKey(context);
	}

	/**
	 * Outside debug mode, a String cached in the application map under the ClientVersionKey
	 * constant is reused. Otherwise the key is computed from the security-token init parameter and
	 * the debug flag; only non-debug results are put into the application map, so debug requests
	 * always compute a fresh key.
	 */
	private void setClientVersionKey(final ExternalContext context) {
		
		// Unboxes ClientDebug, so that parameter must hold a non-null Boolean.
		final boolean isDebug = (boolean)getParameter(ILSSystem.Parameter.ClientDebug);
		final Map<String, Object> applicationMap = context.getApplicationMap();
		if (!isDebug) {
			Object clientVersionKey = applicationMap.get(Parameter.ClientVersionKey);
			if (clientVersionKey instanceof String) {
				setParameter(Parameter.ClientVersionKey, clientVersionKey);
				return;
			}
		}
		final String securityToken = context.getInitParameter(KEY_SECURITY_TOKEN);
		final String clientVersionKey = LSSystemUtils.getClientVersionKey(securityToken, isDebug);
		setParameter(Parameter.ClientVersionKey, clientVersionKey);
		if (!isDebug) {
			applicationMap.put(clientVersionKey, clientVersionKey);
		}
	}

	/**
	 * Reads every ILSSystem parameter except unknown and every RequestParameter from the request.
	 * Results are discarded: the only effect is setParameter for each value present, which may
	 * trigger the language or theme recomputation.
	 */
	private final void initializePassThroughParameters(final ExternalContext context, final boolean onlyFromRequestScope) {
		// Initialize pass-through parameters:
		for (final ILSSystem.Parameter parameter : ILSSystem.Parameter.values()) {
			if (parameter != ILSSystem.Parameter.unknown) {
				this.initParameter(context, parameter, false, onlyFromRequestScope);
			}
		}
		for (final LSFSystem.RequestParameter parameter : LSFSystem.RequestParameter.values()) {
			this.initParameter(context, parameter, false, onlyFromRequestScope);
		}
	}

	/**
	 * Shorthand: returns the effective value including defaults, reading from all scopes.
	 */
	private final Object initParameter(final ExternalContext context, final Object parameter) {
		return this.initParameter(context, parameter, true, false);
	}

	private final Object initParameter(final ExternalContext context, final Object parameter, final boolean returnIncludingDefault) {
		return this.initParameter(context, parameter, returnIncludingDefault, false);
	}

	/**
	 * Typed request lookup under the namespaced name. ILSSystem parameters use their declared
	 * type, RequestParameter uses String, and anything else passes a null type. A non-null request
	 * value is stored through setParameter, with its side effects. With returnIncludingDefault the
	 * stored or default value is returned, which can come from an earlier request; otherwise only
	 * the raw request value, or null when absent, which the setters read as "not requested" before
	 * falling back to user-agent detection.
	 */
	private final Object initParameter(final ExternalContext context, final Object parameter, final boolean returnIncludingDefault, final boolean onlyFromRequestScope) {
		// Routes String.class through Object so it can be typed as Class<Object> alongside
		// ILSSystem.Parameter.type().
		final Object clazz = String.class;
		@SuppressWarnings("unchecked")
		final Class<Object> stringClass = (Class<Object>) clazz;
		final Class<Object> type = (parameter instanceof ILSSystem.Parameter) ? ((ILSSystem.Parameter) parameter).type() : //
				(parameter instanceof LSFSystem.RequestParameter) ? stringClass : //
				null;
		final String name = LSFSystem.Namespace.getName(parameter);
		final Object requestValue = context.getRequestParameter(type, name, onlyFromRequestScope);
		if (requestValue != null) {
			this.setParameter(parameter, requestValue);
		}
		if (returnIncludingDefault) {
			if (parameter instanceof ILSSystem.Parameter) {
				return getParameter((ILSSystem.Parameter) parameter);
			} else if (parameter instanceof LSFSystem.RequestParameter) {
				return getParameter((LSFSystem.RequestParameter) parameter);
			}
		}
		return requestValue;
	}

	/**
	 * A response charset containing "UTF-8" in any letter case turns UseSafeTransportEncoding off;
	 * any other or missing charset leaves the parameter unchanged. Upper-casing uses a fixed
	 * locale so the test does not depend on the server's default locale.
	 */
	private final void initSafeTransport() {
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final javax.faces.context.ExternalContext externalContext = facesContext.getExternalContext();
		final String encoding = externalContext.getResponseCharacterEncoding();
		if (encoding != null) {
			if (encoding.toUpperCase(Locale.ENGLISH).contains("UTF-8")) {
				setParameter(ILSSystem.Parameter.UseSafeTransportEncoding, false);
			}
		}
	}

	private final boolean isInvalid(final ExternalContext context) {

		// The reset request parameter may arrive as Boolean or as its string form
		final Object initParameter = initParameter(context, LSFSystem.RequestParameter.ResetSystem, false);
		// Absent parameter: String.valueOf(null) is "null", and Boolean.valueOf("null") is false;
		// "TRUE" or "true" give true.
		final Boolean b = (initParameter instanceof Boolean) ? (Boolean) initParameter //
				: Boolean.valueOf(String.valueOf(initParameter));
		return b != null ? b.booleanValue() : false;
	}
	
	/**
	 * An explicit sap-ls-Accessibility value wins; otherwise the value detected from the user
	 * agent is stored as its enum name. Without the header the parameter keeps its current value.
	 */
	private final void setAccessibility(final ExternalContext context) {

		try {
			final Object request = this.initParameter(context, ILSSystem.Parameter.Accessibility, false);
			if (request == null) {
				// Determine accessibility info from user-agent header
				final String userAgent = context.getRequestHeader(String.class, HTTP_HEADER_PARAMETER_USER_AGENT);
				if (userAgent != null) {
					final LSAccessibility lsAccessibility = LSBrowserDetection.getAccessibility(userAgent);
					final String name = lsAccessibility.name();
					this.setParameter(ILSSystem.Parameter.Accessibility, name);
				}
			}
		} catch (NoClassDefFoundError e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (NoSuchMethodError e) {
			final String message = e.getMessage();
			context.log(message, e);
		}
	}

	/**
	 * Every sap-clientdebug value is checked in order, and the first one that enables debugging
	 * stops the loop. Missing values leave ClientDebug as it is; nothing here sets it to false.
	 */
	private final void setClientDebug(final ExternalContext context) {
		// Gather the client-side debug configuration:
		final String name = LSFSystem.Namespace.getName(LSFSystem.SAPParameter.clientdebug);
		final String[] initParameters = context.getRequestParameters(String.class, name, false);
		if (initParameters == null) {
			return;
		}
		// debug configuration parameter may appear more than once:
		for (final String param : initParameters) {
			boolean result = this.setClientDebug(param);
			if (result) {
				return;
			}
		}
	}

	/**
	 * Each ";"-separated chunk is "namespace:level"; a chunk without exactly one colon counts as
	 * level 1. Example "sap.ui.core:3;sap:2": "sap.ui.core" is not matched, "sap" at level 2
	 * enables debug and returns true. "sap.ucf" alone enables it, "sap:0" does not. A non-numeric
	 * level makes Integer.valueOf throw NumberFormatException.
	 */
	private final boolean setClientDebug(final String parameter) {
		if (parameter != null) {
			//
			// split into consumable chunks of log levels and loggers
			// can contain multiple specifications, for example 
			// "sap.ui.core:3;sap.ui.model:4;sap.m.model:4"
			//
			final String[] logConfigurations = parameter.split(";");
			for (String logConfiguration : logConfigurations) {
				//
				// split the logger (namespace) and the respective logging level
				//
				final String[] logLevel = logConfiguration.split(":");
				final int level = logLevel.length == 2 ? Integer.valueOf(logLevel[1]) : 1;
				
				if (level > 0) {
					final String logNamespace = logLevel[0];
					if (logNamespace.contentEquals(NAMESPACE_SAP) || logNamespace.contentEquals(NAMESPACE_LS)) {
						this.setParameter(Parameter.ClientDebug, true);
						return true;
					}
					
				}					
			}
		}
		return false;
	}

	/**
	 * Runs on every request and needs the user-agent header; without it nothing changes. The
	 * rendering mode comes from browser detection with the IE and PreferredRendering hints; a
	 * STANDARDS result fixes Device to "standards". Otherwise the requested device is used or the
	 * detected one. UserAgentName, UserAgentVersion and Platform then each take the request value
	 * or a detected value.
	 */
	private final void setDevice(final ExternalContext context) {

		try {
			final String httpUserAgentString = context.getRequestHeader(String.class, HTTP_HEADER_PARAMETER_USER_AGENT);
			if (httpUserAgentString != null) {
				final String standardsString = "standards";
				// returnIncludingDefault=true returns the stored value, so a PreferredRendering or
				// IE hint sent on an earlier request still applies to this session's instance.
				final String requestValueHtmlRenderMode = (String) this.initParameter(context, LSFSystem.RequestParameter.PreferredRendering, true);
				final boolean isStandardsRequested = requestValueHtmlRenderMode != null && requestValueHtmlRenderMode.equals(standardsString);
				final String requestValueIE = (String) this.initParameter(context, LSFSystem.RequestParameter.IE, true);
				final LSRenderingMode resolvedRenderingMode = LSBrowserDetection.getRenderingMode(httpUserAgentString, true, requestValueIE, isStandardsRequested ? LSRenderingMode.STANDARDS : LSRenderingMode.QUIRKS);
				final String requestValue = (resolvedRenderingMode == LSRenderingMode.STANDARDS) ? standardsString : (String) this.initParameter(context, ILSSystem.Parameter.Device, false);
				if (requestValue != null) {
					// A changed device makes setParameter recompute the theme parameters.
					this.setParameter(ILSSystem.Parameter.Device, requestValue);
					// Device "lsx" turns server debug off and switches the view handler's
					// delta-request content type.
					if (requestValue.contentEquals("lsx")) {
						this.setParameter(ILSSystem.Parameter.ServerDebug, false);
						UCFViewHandler.setDeltaRequestContentType();
					}
				} else {
					final LSDevice lsDevice = LSBrowserDetection.getLSDevice(httpUserAgentString);
					final String device = lsDevice.name();
					this.setParameter(ILSSystem.Parameter.Device, device);
				}
				final Object request = this.initParameter(context, ILSSystem.Parameter.UserAgentName, false);
				if (request == null) {
					final LSUserAgent userAgentName = LSBrowserDetection.getLSUserAgent(httpUserAgentString);
					final String name = userAgentName.name();
					this.setParameter(ILSSystem.Parameter.UserAgentName, name);
				}
				final Object versionValue = this.initParameter(context, ILSSystem.Parameter.UserAgentVersion, false);
				if (versionValue == null) {
					final float version = LSBrowserDetection.getUserAgentVersion(httpUserAgentString);
					this.setParameter(ILSSystem.Parameter.UserAgentVersion, version);
				}
				final Object platformValue = this.initParameter(context, ILSSystem.Parameter.Platform, false);
				if (platformValue == null) {
					final LSPlatform lsPlatform = LSBrowserDetection.getLSPlatform(httpUserAgentString);
					final String platform = lsPlatform.name();
					this.setParameter(ILSSystem.Parameter.Platform, platform);
				}
			}
		} catch (NoClassDefFoundError e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (Exception e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (NoSuchMethodError e) {
			final String message = e.getMessage();
			context.log(message, e);
		}
	}

	/**
	 * Same pattern as setAccessibility: a request value wins, otherwise the browser-detected
	 * load-on-demand flag is stored.
	 */
	private final void setLoadOnDemand(final ExternalContext context) {

		try {
			final Object request = this.initParameter(context, ILSSystem.Parameter.LoadOnDemand, false);
			if (request == null) {
				final String userAgent = context.getRequestHeader(String.class, HTTP_HEADER_PARAMETER_USER_AGENT);

				if (userAgent != null) {
					final boolean loadOnDemand = LSBrowserDetection.getLoadOnDemand(userAgent);
					this.setParameter(ILSSystem.Parameter.LoadOnDemand, loadOnDemand);
				}
			}
		} catch (NoClassDefFoundError e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (NoSuchMethodError e) {
			final String message = e.getMessage();
			context.log(message, e);
		}
	}

	/**
	 * The language comes from sap-ls-Language, else the stored value, else getParameter's fallback
	 * to the view root locale's language. The request Locale is consulted only when that still
	 * yields null and the declared default also equals null. A missing request locale then raises
	 * IllegalStateException.
	 */
	private final void setLocale(final ExternalContext context) {

		// Initial value either from external context ...
		final String currentLanguage = (String) getParameter(ILSSystem.Parameter.Language);

		String language = null;
		Locale locale = null;

		language = (String) this.initParameter(context, ILSSystem.Parameter.Language);
		// ... the locale has to be defined at first through one of both sources
		if (language == null) {
			// ... or from user-agent language
			final String defaultValue = (String) Parameter.Language.defaultValue();

			// equals treats two nulls as equal, so this is true only when the declared default is
			// null too.
			if (equals(language, defaultValue)) {
				locale = context.getRequestLocale();
				if (locale != null) {
					// 'toString()' keeps the country code, which 'getLanguage()' omits
					language = locale.toString();
				} else {
					final Logger LOC = Logger.getLogger(LSFSystem.class.getName());
					throw new IllegalStateException(LOC, KEY_ERROR_LOCALE_NOT_FOUND);
				}
			}
		}
		try {
			// setParameter compares the new language with the stored one and re-derives language
			// parameters only on a real change.
			if (language != null && currentLanguage != language) {
				this.setParameter(ILSSystem.Parameter.Language, language);
				if (locale == null) {
					locale = new Locale(language);
				}
			}
		} catch (NoClassDefFoundError e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (Exception e) {
			final String message = e.getMessage();
			context.log(message, e);
		}
		// Called unconditionally so direction, week settings and the view root locale are
		// refreshed even when the language did not change.
		this.initDependentLanguageParameters();
	}

	/**
	 * A resource root that equals the declared default, both null included, is replaced by the
	 * application's context path from Environment.
	 */
	private final void setResourceRoot(final ExternalContext context) {

		final String resourceRoot = (String) this.initParameter(context, ILSSystem.Parameter.ResourceRoot);
		final String defaultValue = (String) Parameter.ResourceRoot.defaultValue();

		if (equals(resourceRoot, defaultValue)) {
			final Environment instance = Environment.getInstance();
			final String contextPath = instance.getContextPath();
			this.setParameter(ILSSystem.Parameter.ResourceRoot, contextPath);
		}
	}

	/**
	 * A default theme id is replaced by the CSS provider's default. Theme parameters are then
	 * recomputed explicitly, because setParameter only does that when the id changes. Any
	 * RuntimeException is rethrown as IllegalStateException with the theme-not-available key and
	 * the theme id read again from the request.
	 */
	private final void setThemeID(final ExternalContext context) {

		try {
			final String themeID = (String) this.initParameter(context, ILSSystem.Parameter.ThemeID);
			final String defaultValue = (String) Parameter.ThemeID.defaultValue();

			if (equals(themeID, defaultValue)) {
				final ILAFService service = getLAFService();
				final ICssProvider cssProviderInterface = service.getCssProviderInterface();
				final String defaultThemeId = cssProviderInterface.getDefaultThemeId();
				this.setParameter(ILSSystem.Parameter.ThemeID, defaultThemeId);
			}
			this.initDependentThemeParameters();
		} catch (RuntimeException e) {
			final Logger LOC = Logger.getLogger(LSFSystem.class.getName());
			final String themeId = (String) this.initParameter(context, ILSSystem.Parameter.ThemeID);
			throw new IllegalStateException(LOC, KEY_ERROR_THEME_NOT_AVAILABLE, themeId, e);
		}
	}

	/**
	 * An explicit sap-ls-UseActiveX value wins; otherwise the value of
	 * LSBrowserDetection.getLoadOnDemand for the user agent is stored as UseActiveX.
	 */
	private final void setUseActiveX(final ExternalContext context) {

		try {
			final Object request = this.initParameter(context, ILSSystem.Parameter.UseActiveX, false);
			if (request == null) {
				final String userAgent = context.getRequestHeader(String.class, HTTP_HEADER_PARAMETER_USER_AGENT);
				if (userAgent != null) {
					final boolean loadOnDemand = LSBrowserDetection.getLoadOnDemand(userAgent);
					this.setParameter(ILSSystem.Parameter.UseActiveX, loadOnDemand);
				}
			}
		} catch (java.lang.NoClassDefFoundError e) {
			final String message = e.getMessage();
			context.log(message, e);
		} catch (java.lang.NoSuchMethodError e) {
			final String message = e.getMessage();
			context.log(message, e);
		}
	}

	/**
	 * Events are not supported: each call logs and throws UnsupportedOperationException.
	 */
	public final ILSEventInfo getEventInfo(final Event name) {
		final String clazz = LSFSystem.class.getName();
		final Logger logger = Logger.getLogger(clazz);
		final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
		logger.log(Level.SEVERE, clazz, exception);
		throw exception;
	}

	public ILSEventInfo getEventInfo(final Object event) {
		final String clazz = LSFSystem.class.getName();
		final Logger logger = Logger.getLogger(clazz);
		final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
		logger.log(Level.SEVERE, clazz, exception);
		throw exception;
	}

	public Class<Event> getEventInfoType() {
		return Event.class;
	}

	/**
	 * Dispatches on the key's enum type; any other key, null included, yields null.
	 */
	public Object getParameter(final Object parameter) {
		if (parameter instanceof ILSSystem.Parameter) {
			return this.getParameter((ILSSystem.Parameter) parameter);
		} else if (parameter instanceof LSFSystem.RequestParameter) {
			return this.getParameter((LSFSystem.RequestParameter) parameter);
		} else if (parameter instanceof LSFSystem.SAPParameter) {
			return this.getParameter((LSFSystem.SAPParameter) parameter);
		}
		return null;
	}

	/**
	 * unknown throws; IsUCF and InlineCSS are fixed constants; ClientDebug, ServerDebug and Device
	 * come from fields. Language falls back to the current view root's locale language. Every
	 * other key falls back to its declared default, so a null stored value reads as the default.
	 */
	@SuppressWarnings("incomplete-switch")
	public final Object getParameter(final ILSSystem.Parameter parameter) {

		switch (parameter) {
		case unknown: {
			final String clazz = LSFSystem.class.getName();
			final Logger logger = Logger.getLogger(clazz);
			final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
			logger.log(Level.SEVERE, clazz, exception);
			throw exception;
		}
		case IsUCF:
			return true;
		case InlineCSS:
			return false;
		case ClientDebug:
			return this.clientDebug;
		case ServerDebug:
			return this.serverDebug;
		case Device:
			return this.device;
		case Language: {
			final Object value = this.parameters.get(parameter);
			final Object result = value != null ? value : FacesContext.getCurrentInstance().getViewRoot().getLocale().getLanguage();
			return result;
		}
		default: {
			final Object value = this.parameters.get(parameter);
			final Object result = value != null ? value : parameter.defaultValue();
			return result;
		}
		}
	}

	/**
	 * PortalApplication is computed rather than stored: true whenever the current response is not
	 * an HttpServletResponse. Other request parameters return the stored value, null if never
	 * supplied.
	 */
	@SuppressWarnings("incomplete-switch")
	public final Object getParameter(final RequestParameter parameter) {

		switch (parameter) {
		case PortalApplication: {
			final FacesContext context = FacesContext.getCurrentInstance();
			final javax.faces.context.ExternalContext externalContext = context.getExternalContext();
			final Object response = externalContext.getResponse();
			return !(response instanceof HttpServletResponse);
		}
		default: {
			final Object value = this.parameters.get(parameter);
			return value;
		}
		}
	}

	/**
	 * SAP-prefixed parameters are read only from the map and have no default.
	 */
	@SuppressWarnings("incomplete-switch")
	public final Object getParameter(final SAPParameter parameter) {

		switch (parameter) {
		default: {
			final Object value = this.parameters.get(parameter);
			return value;
		}
		}
	}

	public Class<Parameter> getParameterType() {
		return Parameter.class;
	}
	
	private LSFSystem() {
		this.parameters = new HashMap<Object, Object>(5);
	}

	/**
	 * Logs an UnsupportedOperationException and returns without storing anything.
	 */
	public void setEventInfo(final Event eventName, final ILSEventInfo value) {
		final String clazz = LSFSystem.class.getName();
		final Logger logger = Logger.getLogger(clazz);
		final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
		logger.log(Level.SEVERE, clazz, exception);
	}

	public void setEventInfo(final Object eventName, final ILSEventInfo value) {
		final String clazz = LSFSystem.class.getName();
		final Logger logger = Logger.getLogger(clazz);
		final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
		logger.log(Level.SEVERE, clazz, exception);
	}

	/**
	 * Central write path. IsUCF and InlineCSS reject writes. ClientDebug, ServerDebug and Device
	 * go to fields. Language, IsRTL, Device, ThemeID and ThemepartID trigger recomputation only
	 * when the value actually changes, and CSSURL changes are mirrored into the session. Those
	 * equality checks keep repeated writes from recomputing again; every other key falls through
	 * to the plain map put.
	 */
	public final void setParameter(final Object name, final Object o) {
		if (name instanceof ILSSystem.Parameter) {
			switch ((ILSSystem.Parameter) name) {
			case unknown: {
				final String clazz = LSFSystem.class.getName();
				final Logger logger = Logger.getLogger(clazz);
				final UnsupportedOperationException exception = new UnsupportedOperationException(logger);
				logger.log(Level.SEVERE, clazz, exception);
				break;
			}
			case IsUCF: {
				final String clazz = LSFSystem.class.getName();
				final Logger logger = Logger.getLogger(clazz);
				throw new UnsupportedOperationException(logger);
			}
			case InlineCSS: {
				final String clazz = LSFSystem.class.getName();
				final Logger logger = Logger.getLogger(clazz);
				throw new UnsupportedOperationException(logger);
			}
			case ClientDebug:
				this.clientDebug = (Boolean) o;
				return;
			case ServerDebug:
				// While the device is "lsx" in any letter case, server debug stays false whatever
				// is passed; setDevice sets the device before it writes this.
				this.serverDebug = "lsx".equalsIgnoreCase(this.device) ? false : (Boolean) o;
				return;
			case Device: {
				if (!equals(o, this.device)) {
					this.device = (String) o;
					this.initDependentThemeParameters();
				}
				return;
			}
			case Language: {
				final Object oldValue = this.parameters.get(name);
				if (!equals(oldValue, o)) {
					this.parameters.put(name, o);
					// Re-deriving language values may set IsRTL, which in turn triggers the theme
					// recomputation.
					this.initDependentLanguageParameters();
				}
				return;
			}
			case IsRTL: {
				final Object oldValue = this.parameters.get(name);
				if (!equals(oldValue, o)) {
					this.parameters.put(name, o);
					this.initDependentThemeParameters();
				}
				return;
			}
			case CSSURL: {
				final Object oldValue = this.parameters.get(name);
				if (!equals(oldValue, o)) {
					this.parameters.put(name, o);
					FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(KEY_ICON_FUNCTION_CSSURL, o);
				}
				return;
			}
			case ThemeID: {
				final Object oldValue = this.parameters.get(name);
				if (!equals(oldValue, o)) {
					this.parameters.put(name, o);
					this.initDependentThemeParameters();
				}
				return;
			}
			case ThemepartID: {
				final Object oldValue = this.parameters.get(name);
				if (!equals(oldValue, o)) {
					this.parameters.put(name, o);
					this.initDependentThemeParameters();
				}
				return;
			}
			}
		}
		// All other ILSSystem parameters, plus RequestParameter, SAPParameter and any other key,
		// are stored as given, null included.
		this.parameters.put(name, o);
	}

	public void setParameter(final Parameter parameter, final Object value) {
		this.setParameter((Object) parameter, value);
	}

	@Deprecated
	@Override
	public final String toString() {
		try {
			// The string writeDebugDetails emits: class name, the parameter map and the three
			// field-held values. If building it throws, the stack trace text is returned instead.
			return this.getClass().getName() + "{Parameters:" + String.valueOf(this.parameters) + ",ClientDebug:" + this.clientDebug + ",ServerDebug:" + this.serverDebug + ",Device:" + this.device + "}";
		} catch (Exception e) {
			final CharArrayWriter s = new CharArrayWriter();
			final PrintWriter printWriter = new PrintWriter(s);
			e.printStackTrace(printWriter);
			return s.toString();
		}
	}
}
