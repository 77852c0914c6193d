package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for JSF components.
 * <p>
 * This annotation is obviously required for identifying classes acting as components. 
 * Classes annotated with a {@link Component} annotation are added to a component model which only 
 * consists of those Java elements which have been annotated with such an annotation
 * and is an input for processing into an actual configuration model (either for JSF, Tag Libraries, 
 * or others).
 * </p><p>
 * Such a configuration model is built by inspecting all class files in a part of the class path (which
 * is determined by identifying "specification" packages which declarative component annotations through 
 * the {@link FacesConfig}, which is the base package itself).
 * </p>
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Component {

  /**
   * Gets documentation annotations for a Component.
   * @return descriptions
   */
  public String[] description() default {""};
  
  /**
   * Gets the name of the Component.
   * @return name
   */
  public String name();
}
