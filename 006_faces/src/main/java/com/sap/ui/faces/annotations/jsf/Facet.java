package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an association of a facet to the declaring component type. The facet can be optionally specified
 * in via a associated {@link Family} annotation.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Facet {

	// Documentation lines for the facet; the single empty default stands for no description.
	public String[] description() default {""};
	
	// Kept with this spelling; renaming the member would break every annotation that sets it.
	public String diplayName() default "";
	// An empty string means no icon is given.
	public String icon() default "";
	
}
