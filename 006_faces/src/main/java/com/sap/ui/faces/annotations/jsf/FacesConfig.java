package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Package annotation allowing to add meta-data to a faces configuration model.
 * <P>
 * In the current implementation, only a small selection of JSF XML configuration elements are reflected. 
 * Note, however, that this is just due to the fact that the model has only add those elements where the code has had 
 * elements that required these. In case some of these elements are going to change, and we need a more generic way to 
 * change their values, this need to be extended.
 */
@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface FacesConfig {

	/**
	 * 
	 * Provides an optional documentation description. If nothing is set, then an empty string is generated instead.
	 * 
	 * @return
	 *    description
	 */
	public String[] description() default {""};
	
	/**
	 * The schema to be referenced for verifying the produced XML.
	 * @return
	 *    scheme version
	 */
	public String scheme() default "http://java.sun.com/xml/ns/javaee/web-facesconfig_1_2.xsd";

	/**
	 * The namespace to reference in the configuration.
	 * @return
	 *    namespace
	 */
	public String namespace() default "http://java.sun.com/xml/ns/javaee";
	
	/**
	 * Version of the configuration file
	 * @return 
	 *    version
	 */
	public String version() default "1.2";
	
	
}
