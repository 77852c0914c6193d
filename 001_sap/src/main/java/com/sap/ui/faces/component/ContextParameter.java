package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Helper class to simplify usage of context parameters.
 * <p>
 * Context parameters are represented by enums.
 * </p>
 */
public final class ContextParameter {

	/**
	 * Interface to make sure enums support getKey(). Note we must implement
	 * getKey in the enums.
	 */
	public interface Key {

		/**
		 * The parent package name of this class, e.g. "a.b.c" for package "a.b.c.component", used
		 * as the key prefix.
		 */
		final static String ROOTNAME = ContextParameter.class.getPackage()
				.getName().substring(0, ContextParameter.class.getPackage().getName().lastIndexOf("."));

		/**
		 * Return key used to look up the value.
		 */
		public String getKey();
	}

	/**
	 * Enums that provide a default value read with getParameter.
	 */
	public interface Default<T extends Enum<T>> extends Comparable<T>,
			Serializable {

		/**
		 * Return default value. Note you cannot access enum values directly as
		 * we only have the reference to the concrete type of the enum, not to
		 * the type itself. Moreover T is ambiguous as it can match any enum.
		 */
		public T getDefault();
	}

	/** Project stage values. */
	@SuppressWarnings("deprecation")
	@Deprecated
	public enum ProjectStage implements Default<ProjectStage>, Key {
		Development, Production;

		@Override
		public ProjectStage getDefault() {
			return Production;
		}

		@Override
		public String getKey() {
			return ROOTNAME + ".application.ProjectStage";
		}

	}

	/**
	 * Name of the application-scope map that caches resolved values by key.
	 */
	private static final String KEY_ATTRIBUTE_MAP = ContextParameter.class
			.getName();

	private static final Logger LOC = Logger.getLogger(KEY_ATTRIBUTE_MAP);

	private ContextParameter() {

	}

	private static final long serialVersionUID = -8785206970876780548L;

	/**
	 * Returns the parameter T. The following precedence order is used to search
	 * for the parameter: context entries, web.xml context param, enum of
	 * Default.
	 */
	@SuppressWarnings("unchecked")
	public static final synchronized <T extends Enum<T> & Key & Default<T>> T getParameter(
			final Class<T> clazz) {
		try {

			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if ((facesContext != null) && (clazz != null)) {

				final ExternalContext externalContext = facesContext
						.getExternalContext();

				@SuppressWarnings("deprecation")
				final Map<String, Object> applicationMap = externalContext
						.getApplicationMap();

				// The key and the default are read from the first constant, so the enum must have
				// at least one constant.
				T[] constants = clazz.getEnumConstants();
				String key = constants[0].getKey();

				@SuppressWarnings("unchecked")
				HashMap<String, Object> initParameters = (HashMap<String, Object>) applicationMap
						.get(KEY_ATTRIBUTE_MAP);

				// parameter cached?
				if (initParameters != null) {
					Object object = initParameters.get(key);
					if (object != null) {
						// A cached value is returned at once, so later changes to JNDI or init
						// parameters are not seen in this application.
						return (T) object;
					}

				} else {
					initParameters = new HashMap<String, Object>();
					applicationMap.put(KEY_ATTRIBUTE_MAP, initParameters);
				}

				// first try the Context of the container
				try {
					Object object = null;
					Context ctx = new InitialContext();
					// The key's dots turn into path steps, e.g. "x.application.ProjectStage" looks
					// up "java:comp/env/x/application/ProjectStage".
					String jndiName = "java:comp/env/"
							+ key.replace('.', '/');
					object = ctx.lookup(jndiName);

					if (object != null) {
						// A non-enum JNDI value is matched by its text to a constant name; a text
						// with no match throws IllegalArgumentException, which this method does
						// not catch.
						if (!(object.getClass().isEnum())) {
							String value = (String) object.toString();
							object = Enum.valueOf(clazz, value);
						}
						initParameters.put(key, object);
						return (T) object;
					}
				} catch (NamingException e) {
					LOC.log(Level.FINEST, "getParameter", e);
				}

				// then try the init parameters of the external context
				String initParameter = externalContext.getInitParameter(key);
				// An empty or unknown init parameter is logged at FINEST and falls through to the
				// default.
				if ((null != initParameter) && (initParameter.length() > 0)) {
					try {
						T enumValue = Enum.valueOf(clazz, initParameter);
						initParameters.put(key, enumValue);
						return enumValue;
					} catch (Exception e) {
						LOC.log(Level.FINEST, "getParameter", e);
					}
				}

				// okay no parameter found, use default
				T defaultValue = ((Default<T>) constants[0]).getDefault();
				// The default is cached too, so the lookup runs once per key in each application.
				initParameters.put(key, defaultValue);
				return defaultValue;
			}

		} catch (final ClassCastException e) {
			LOC.log(Level.FINEST, "getParameter", e);
			throw e;
		}
		// Reached only when there is no current FacesContext or clazz is null.
		return null;
	}

}
