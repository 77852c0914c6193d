package com.sap.ui.icons.el;

import com.sap.tc.ur.icons.IIcon;
import com.sap.tc.ur.icons.IconCollections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

/**
 * Manages resources icons collections.
 */
public final class IconFunctions implements Serializable {

	/** The key for the map entry of <code>sap-cssurl</code> in the request map. */
	private static final String KEY_SAP_CSSURL = "sap-cssurl";
	/** The key for the map entry of <code>sap-ls-ThemeID</code> in the request map. */
	private static final String KEY_SAP_LS_THEME_ID = "sap-ls-ThemeID";
		
	/** List with the names of the available icons collections */
	private static transient List<String> COLLECTIONS;
	/** Root of the relative URL to the icon collections */
	private static transient String CONTEXT_ROOT = null;
	/** Default context root */	
	private static final String DEFAULT_CONTEXT_ROOT = "/../com.sap.ui.web_icons/";
	/** Map with an list of IDs per icons collection */
	private static transient Map<String,List<String>> IDS;
	/** Parameter map stating a non-RTL language */
	private static final Map<String,Boolean> NOT_RTL_MAP;
	/** Parameter map stating a RTL language */
	private static final Map<String,Boolean> RTL_MAP;
	/** For serialization */
	private static final long serialVersionUID = 9184994472860175238L;

	static {
		// Singleton maps built once and shared by every call, so isRtl() allocates nothing per
		// request.
		NOT_RTL_MAP = Collections.singletonMap("isRtl", Boolean.FALSE);
		RTL_MAP = Collections.singletonMap("isRtl", Boolean.TRUE);
	}

	public static final String KEY_EXTERNAL_CONTEXTROOT = "com.sap.ui.faces.context.Icons-ExternalContextRoot";
	public static final String KEY_RTL = "com.sap.ui.faces.context.sap-ls-IsRTL";
	
	/**
	 * Derives the theme base path from the sap-cssurl value, checking the request map before the
	 * session map. Returns null when there is no FacesContext, no value, a blank value, or any
	 * exception.
	 */
	private static final String getCSSURL() {
		try {
			FacesContext context = FacesContext.getCurrentInstance();
			if (context == null) {
				return null;
			}
			ExternalContext externalContext = context.getExternalContext();
			Map<String,Object> requestMap = externalContext.getRequestMap();
			/*
			 * Example for an url in the requestMap:
			 * /sap/bc/themes/10/p9/sap_bluecrystal/base/css/flat_cu.css
			 */		
			String url = (String) requestMap.get(KEY_SAP_CSSURL);
			if (url == null) {
				Map<String,Object> sessionMap = externalContext.getSessionMap();
				url = (String) sessionMap.get(KEY_SAP_CSSURL);
			}
			if (url == null) {
				return null;
			}
			if (url.trim().length() <= 0) {
				return null;
			}
			// With no ".css" suffix the URL is returned unchanged, so a caller may get a path that
			// was never cut down to the theme base.
			int endPos = url.lastIndexOf(".css");
			if (endPos == -1) {
				return url;
			}
			// The two cuts drop the file name, then the last directory. For
			// /sap/bc/themes/10/p9/sap_bluecrystal/base/css/flat_cu.css this leaves
			// /sap/bc/themes/10/p9/sap_bluecrystal/base/.
			url = url.substring(0, endPos); // e.g. /sap/bc/themes/10/p9/sap_bluecrystal/base/css/flat_cu
			endPos = url.lastIndexOf("/");
			if (endPos == -1) {
				return url;
			}
			url = url.substring(0, endPos); // e.g. /sap/bc/themes/10/p9/sap_bluecrystal/base/css
			endPos = url.lastIndexOf("/");
			if (endPos == -1) {
				return url;
			}
			url = url.substring(0, endPos+1); // e.g. /sap/bc/themes/10/p9/sap_bluecrystal/base/
			int startPos = url.indexOf("/themes");
			if (startPos == -1) {
				return url;
			}
			// endPos now marks the slash kept by the previous cut, so the result starts at
			// "/themes" and keeps its trailing slash. getThemeId depends on that trailing slash.
			url = url.substring(startPos, endPos+1);
			return url; // e.g. /themes/10/p9/sap_bluecrystal/base/
		}
		catch (Exception x) {
			Logger logger = Logger.getLogger(IconFunctions.class.getName());
			// The logged method name is "getParameter", not this method's name.
			logger.throwing(IconFunctions.class.getName(), "getParameter", x);
		}
		return null;
	}
	
	/*
	 * Extracts and returns the ThemeID from the given CSS URL. If there is no
	 * CSS URL, we'll look for the parameter in the request map.
	 */
	private static final String getThemeId(String cssURL) {
		// Falls back to the sap-ls-ThemeID request entry only when no CSS URL could be derived.
		if (cssURL == null) {
			FacesContext context = FacesContext.getCurrentInstance();
			if (context == null) {
				return null;
			}
			ExternalContext externalContext = context.getExternalContext();
			Map<String,Object> requestMap = externalContext.getRequestMap();
			String themeId = (String) requestMap.get(KEY_SAP_LS_THEME_ID);
			return themeId;
		}
		// e.g. /themes/10/p9/sap_bluecrystal/base/
		int end = cssURL.length() - 1;
		int start = cssURL.lastIndexOf('/', end - 1);
		return cssURL.substring(start + 1, end);
		// e.g. base
	}
	
	/**
	 * Returns the list of icon collection name.
	 * @return the list of icon collection name
	 */
	private static final List<String> getCollections() {
		// The cache is built lazily and without synchronization, so concurrent first calls may
		// each build it. The results are equal and read-only.
		if (COLLECTIONS == null) {
			Map<String,?> map = getIds();
			Set<String> keySet = map.keySet();
			ArrayList<String> list = new ArrayList<String>(keySet);
			COLLECTIONS = Collections.unmodifiableList(list); 
		}
		return COLLECTIONS;
	}
	
	/**
	 * Returns the external context root, resolved against the EL. 
	 * @return the external context root
	 * @see #KEY_EXTERNAL_CONTEXTROOT
	 */
	private static final String getExternalContextRoot() {
		// The first resolved value is cached for the life of the class. Later changes to the
		// parameter, or EL values that depend on the request, are not picked up.
		if (CONTEXT_ROOT != null) {
			return CONTEXT_ROOT;
		}
		
		/*
		 * Context root configured by the user
		 */
		String value = getParameter(KEY_EXTERNAL_CONTEXTROOT);
		// A configured value takes precedence over DEFAULT_CONTEXT_ROOT and is trimmed before EL
		// evaluation.
		if (value != null) {
			value = value.trim();
		}
		else {
			value = DEFAULT_CONTEXT_ROOT;
		}

		/*
		 * Resolves the context root value against the EL
		 */
		try {
			/*
			 * Triggers value expression evaluation
			 */
			FacesContext context = FacesContext.getCurrentInstance();
			// If there is no FacesContext, this throws. The exception is caught, and the
			// unevaluated string is cached as is.
			Application application = context.getApplication();
			ExpressionFactory expressionFactory = application.getExpressionFactory();
			ELContext elContext = context.getELContext();
			ValueExpression valueExpression = expressionFactory.createValueExpression(elContext, value, String.class);
			value = (String) valueExpression.getValue(elContext);
		}
		catch (Exception x) {
			Logger logger = Logger.getLogger(IconFunctions.class.getName());
			logger.throwing(IconFunctions.class.getName(), "getParameter", x);
		}
		
		/*
		 * Caches the value
		 */
		CONTEXT_ROOT = value;
		return CONTEXT_ROOT;
	}
	
	/**
	 * Returns an immutable map, where each map entry consists of an icon 
	 * collection name and an associated immutable list with the icon IDs of 
	 * that collection.
	 * @return the immutable map of icon collection names and their associated icon IDs
	 */
	private static final Map<String,List<String>> getIds() {
		// Each collection's icon IDs are kept in the order the icon collection yields them. The
		// map is wrapped read-only after it is filled, so callers cannot modify it.
		if (IDS == null) {
			String[] iconCollections = IconCollections.getIconCollections();
			Map<String,List<String>> ids = new HashMap<String,List<String>>(iconCollections.length);
			for (String collectionId : iconCollections) {
				Collection<IIcon> icons = IconCollections.getIconCollectionByName(collectionId);
				List<String> iconIds = new ArrayList<String>(icons.size());
				for (IIcon i : icons) {
					String name = i.name();
					iconIds.add(name);
				}
				ids.put(collectionId, Collections.unmodifiableList(iconIds));
			}
			IDS = Collections.unmodifiableMap(ids);
		}
		return IDS;
	}
	
	/**
	 * Returns the current locale.
	 * @return the current locale
	 */
	private static final Locale getLocale() {
		// Any failure while reading the view root's locale is reported as null, with no logging.
		try {
			FacesContext context = FacesContext.getCurrentInstance();
			if (context == null) {
				return null;
			}
			UIViewRoot viewRoot = context.getViewRoot();
			if (viewRoot == null) {
				return null;
			}
			Locale locale = viewRoot.getLocale();
			return locale;
		}
		catch (Exception x) {
			return null;
		}
	}

	/**
	 * Returns the value of a context parameter from the application map,
	 * the JNDI environment or the init parameters.
	 * @param key the parameter key to look for
	 * @return the parameter value
	 */
	private static String getParameter(String key) {
		// The lookup order is application map, then JNDI java:comp/env with dots turned into
		// slashes, then context init parameters. The first non-null value wins.
		try {
			FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext == null) {
				return null;
			}
		
			ExternalContext externalContext = facesContext.getExternalContext();
			Map<String,Object> applicationMap = externalContext.getApplicationMap();
			String value = (String) applicationMap.get(key);
			
			/*
			 * Retrieves from the application map
			 */
			if (value != null) {
				return value;
			}
			
			/*
			 * Retrieves from the JNDI environment
			 */
			try {
				// Only NameNotFoundException is swallowed here. Other naming errors reach the
				// outer catch, which logs them and returns null without trying the init
				// parameters.
				Context ctx = new InitialContext();
				String jndiName = "java:comp/env/"+key.replace('.', '/');
				value = (String) ctx.lookup(jndiName);
			}
			catch (NameNotFoundException x) {
				// Parameter not bound in JNDI
			}
			if (value != null) {
				return value;
			}
			
			/*
			 * Retrieves from the init parameters
			 */
			value = externalContext.getInitParameter(key);
			if (value != null) {
				return value;
			}
			
			return null;
		}
		catch (Exception x) {
			Logger logger = Logger.getLogger(IconFunctions.class.getName());
			logger.throwing(IconFunctions.class.getName(), "getParameter", x);
		}
		
		return null;
	}

	/**
	 * Returns the URL of the specified icon of the specified icon collection,
	 * eventually in its disabled state.
	 * @param collectionId the icon collection name
	 * @param iconId the icon ID
	 * @param enabled a boolean flag stating the enabled/disabled state of the icon
	 * @return the icon URL as requested
	 */
	private static final String getUrl(String collectionId, String iconId, boolean enabled) {
		String cssurl = getCSSURL();
		Map<String,Boolean> parameters = isRtl();
		String themeId = getThemeId(cssurl);
		/*
		 * Uses the theme URL, if the theme and collection require it
		 */
		if (IconCollections.useThemePath(themeId, collectionId) && cssurl != null) {
			return cssurl + IconCollections.getRelativeUrl(themeId, collectionId, iconId, enabled, parameters);
		}
		/*
		 * Otherwise uses the external context root
		 */
		String root = (cssurl != null && IconCollections.useThemePath(themeId, collectionId)) ? cssurl : getExternalContextRoot();
		return root + IconCollections.getRelativeUrl(themeId, collectionId, iconId, enabled, parameters);
	}
	
	/*
	 * Determines whether the current locale refers to a RTL language or not.
	 * The method then returns the map instance used to specify (or not) the
	 * rtl URL parameter. 
	 */
	private static final Map<String,Boolean> isRtl() {
		// The context parameter is read only if locale detection throws. A null locale simply
		// means not RTL.
		boolean isRtl = false;
		/*
		 * Locale case
		 */
		try {
			Locale locale = getLocale();
			if (locale != null) {
				isRtl = RTLDetection.isRTL(locale);
			}
		}
		/*
		 * Context parameter case
		 */
		catch (Exception x) {
			String value = getParameter(KEY_RTL);
			isRtl = (value == null) ? false : Boolean.valueOf(value).booleanValue();
		}
		return isRtl ? RTL_MAP : NOT_RTL_MAP;
	}

	/**
	 * Returns the list of icon collection name.
	 * @return the list of icon collection name
	 */
	public static final List<String> getCollectionIds() {
		return getCollections();
	}

	/**
	 * Returns the list of icon IDs of the specified icon collection.
	 * @param collectionId the icon collection name
	 * @return the list of icon IDs of the specified icon collection.
	 */
	public static final List<String> getIconIds(String collectionId) {
		Map<String, List<String>> collectionIds = getIds();
		return collectionIds.get(collectionId);
	}

	/**
	 * Returns the tooltip of the specified icon of the specified icon collection
	 * in the current locale.
	 * @param collectionId the icon collection name
	 * @param iconId the icon ID
	 * @return the tooltip of the specified icon of the specified icon collection
	 */
	public static final String getIconTooltip(String collectionId, String iconId) {
		Locale locale = getLocale();
		// Tooltips fall back to English when no view locale is available.
		return IconCollections.getTooltip(collectionId, iconId, (locale == null) ? Locale.ENGLISH : locale);
	}

	/**
	 * Returns the URL of the specified icon of the specified icon collection.
	 * @param collectionId the icon collection name
	 * @param iconId the icon ID
	 * @return the URL of the specified icon of the specified icon collection
	 */
	public static final String getIconUrl(String collectionId, String iconId) {
		// Passes enabled=true, so the URL points to the enabled state of the icon.
		return getUrl(collectionId, iconId, true);
	}

	/**
	 * Returns the URL of the specified icon in its disabled state 
	 * of the specified icon collection.
	 * @param collectionId the icon collection name
	 * @param iconId the icon ID
	 * @return the URL of the specified icon in its disabled state 
	 * of the specified icon collection
	 */
	public static final String getDisabledIconUrl(String collectionId, String iconId) {
		return getUrl(collectionId, iconId, false);
	}
	
	/**
	 * Default constructor.
	 */
	private IconFunctions() {}

}
