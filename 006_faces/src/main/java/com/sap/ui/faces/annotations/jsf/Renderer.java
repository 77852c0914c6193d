package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.faces.component.UIComponent;

/**
 * The component annotation for companion objects which decouple type specific render functionality from the main component class.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Renderer {

  /**
   * List of component classes.
   * @return 
   *    component classes
   */
  public Class<? extends UIComponent>[] component();

  /**
   * Gets documentation annotations for a Component.
   * 
   * @return
   *    description
  */
  public String[]         description() default {""};
}
