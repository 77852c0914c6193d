package com.sap.ui.faces.annotations.tld;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a method eligible to be used as EL function.
 * <p>
 * A Tag library has eventually to be updated with functions required resulting from EL-based expressions.
 * 
 * <b>Example:</b><br>
 * <br>
 * @Function <br>
 * public static String toString(Object value) {<br>
 * 	return String.valueOf(value);<br>
 * } <br>
 * <br>
 * .. will generate the following TLD entry <br><pre>
 * &lt;function&gt;
 *   &lt;name&gt;toString&lt;/name&gt;
 *   &lt;function-class&gt;path.to.SpecifiedFunctions&lt;/function-class&gt;
 *   &lt;function-signature&gt;java.lang.String toString(java.lang.Object value)&lt;/function-signature&gt;
 * &lt;/function&gt; 
 * </pre>
 * 
 * Note that the class containing this function may provide more functions (but must then only be used on methods which are associated to some
 * EL).
 * 
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Function {

}
