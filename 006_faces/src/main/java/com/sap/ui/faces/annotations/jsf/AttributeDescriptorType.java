package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker interface to be used on Enum classes associated with Component class names beginning with "UI".
 * <P>
 * The idea of a descriptor is that this enum is apt to describe properties of a component as meaningful to it's surroundings, e.g. rules
 * for layout etc.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
public @interface AttributeDescriptorType {
  /**
   * Indicates whether all enum values are to be used as components descriptor;
   * {@link com.sap.ui.faces.component.AttributeDescriptor} instances will be constructed for each enum value.
   * @return
   *    values
   */
  public boolean supportAll() default false;
}
