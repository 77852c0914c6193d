package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Package annotation declaring a render kit.
 * The RendererKit may be implemented in a renderer kit specific package.
 */
@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface RenderKit {
	/**
	 * Provides an optional documentation description. If not empty, this text is added to the property's description attribute for tooling support.
	 * If empty, no description is added.
	 * @return
	 *    description
	 */
	public String[] description() default {""};
	
	/**
	 * The RenderKit id.
	 * The id is used to specify the correct RenderKit at the UIComponent, after it is constructed by a faces implementation.
	 * @return
	 *   render-kit-id
	 */
	public String id() default "HTML_BASIC";

	/**
	 * Reference to the {@link javax.faces.render.RenderKit} implementation class.
	 * @return
	 *    implementation
	 */
	public Class<? extends javax.faces.render.RenderKit> implementation() default javax.faces.render.RenderKit.class;
}
