package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation tags facet fields in a JSF component specification.
 * <p>
 * It may be used in any static field of a component class.
 * It causes that field to be entered as a component facet family value. As such it must be declared with type String and
 * reference a named constant value, e.g.
 * 
 * <pre>
 *@Family
 *private static final String HEADER = "header";
 * </pre>
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Family {

}
