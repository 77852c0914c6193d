/*
 * Resolves an enum-typed configuration value for the current Faces request and caches it per
 * application. Lookup goes in order: a cache map in the application map, a JNDI entry under
 * java:comp/env, a context init parameter, and finally the enum's own default. Key supplies the
 * lookup name and Default supplies the fallback, and getParameter reads both from the enum's first
 * constant. Resolved values are cached, so each later call for the same key returns the first
 * result.
 */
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
 * 
 * Context parameters are obtained from:
 * 
 * 1. cache map stored under this class name in ExternalContext.getApplicationMap
 * 
 * 2. java:comp/env + key with dots replaced by slashes
 * 
 * 3. servlet context init parameter
 * 
 * 4. default of the enum
 * 
 */
public final class ContextParameter
{
	
	public static interface Key
	{
		/**
		 * Strips the last package segment, so a package a.b.c yields a.b.
		 */
		public static String ROOTNAME = ContextParameter.class.getPackage().getName().substring(0, ContextParameter.class.getPackage().getName().lastIndexOf(".")) ;

		public String getKey() ;
	}


	public static interface Default<T extends Enum<T>>
	extends Comparable<T>, Serializable
	{

		public abstract T getDefault() ;
	}


	@Deprecated
	public static enum ProjectStage
	implements Default<ProjectStage>, Key
	{
		Development, Production ;

		@Override
		public ProjectStage getDefault()
		{
			return Production ;
		}

		@Override
		public String getKey()
		{
			// For this enum the JNDI name becomes java:comp/env/ followed by this key with dots
			// turned into slashes.
			return Key.ROOTNAME + ".application.ProjectStage" ;
		}
	}


	private static final String KEY_ATTRIBUTE_MAP = ContextParameter.class.getName() ;

	private static final Logger LOC = Logger.getLogger(KEY_ATTRIBUTE_MAP) ;

	private static final long serialVersionUID = -8785206970876780548L ;

	/**
	 * Return context parameters
	 * 
	 * @param enumClass
	 * @see java.lang.Enum#name()
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final synchronized <T extends Enum<T> & Key & Default<T>> T getParameter(Class<T> enumClass)
	{
		try
		{
			final FacesContext facesContext = FacesContext.getCurrentInstance() ;
			if (null == facesContext || null == enumClass)
			{
				return null ;
			} // if else
			final ExternalContext externalContext = facesContext.getExternalContext() ;
			final Map<String, Object> applicationMap = externalContext.getApplicationMap() ;

			final T[] constants = enumClass.getEnumConstants() ;
			// The enum must have at least one constant, because key and default come from
			// constants[0] and so are shared by every constant.
			final String key = constants[0].getKey() ;

			// The cache is created lazily and shared through the application map; the method is
			// synchronized on the class, so the check-then-put cannot interleave.
			HashMap<String, Object> initParameters = (HashMap<String, Object>) applicationMap.get(KEY_ATTRIBUTE_MAP) ;
			if (null != initParameters)
			{
				// Null is never stored in the cache, so a non-null hit is a resolved value.
				final Object object = initParameters.get(key) ;
				// in map and NOT null
				if (null != object)
				{
					return (T) object ;
				} // if
			} // if else
			else
			{
				initParameters = new HashMap<String, Object>() ;
				applicationMap.put(KEY_ATTRIBUTE_MAP, initParameters) ;
			} // else

			try
			{
				Object object = null ;
				Context ctx = new InitialContext() ;
				final String jndiName = "java:comp/env/" + key.replace('.', '/') ;
				object = ctx.lookup(jndiName) ;
				if (null != object)
				{
					// A non-enum JNDI value is matched by its string form to a constant name, for
					// example "Development".
					if (!object.getClass().isEnum())
					{
						final String value = object.toString() ;
						object = Enum.valueOf(enumClass, value) ;
					} // if

					initParameters.put(key, object) ;
					return (T) object ;
				} // if
			} // try
			catch (NamingException e)
			{
				LOC.log(Level.FINEST, "getParameter", e) ;
			} // catch

			final String initParameter = externalContext.getInitParameter(key) ;
			// Empty parameters are skipped; a name with no matching constant is logged at FINEST,
			// and the default is used instead.
			if (null != initParameter && initParameter.length() > 0)
			{
				try
				{
					final T enumValue = Enum.valueOf(enumClass, initParameter) ;
					// entry MUST NOT be null!
					initParameters.put(key, enumValue) ;
					return enumValue ;
				} // try
				catch (Exception e)
				{
					LOC.log(Level.FINEST, "getParameter", e) ;
				} // catch
			} // if

			final T defaultValue = constants[0].getDefault() ;
			// The default is cached too, so later calls end at the cache lookup.
			initParameters.put(key, defaultValue) ;
			return defaultValue ;
		} // try
		catch (ClassCastException e)
		{
			// A cached or looked-up value of another type surfaces here and is logged, then
			// rethrown to the caller.
			LOC.log(Level.FINEST, "getParameter", e) ;
			throw e ;
		} // catch
	}

	/**
	 * private constructor
	 */
	private ContextParameter()
	{
		super() ;
	}

}
