package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for setter method of a <code>javax.faces.component.UIComponent</code> subclass.
 * <P>
 * This annotation is obviously required for identifying classes acting as components.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Property {

  /**
   * Declaration of the signature type of the property. Used in Faces/Tag Lib/Meta Data configurations.
   */
  public static enum SignatureType {
    /**
     * The only member with mixed case; any code that refers to it by name must match "None"
     * exactly.
     */
    ACTION, ACTIONLISTENER, VALUECHANGELISTENER, CONVERTER, VALIDATOR, ATTRIBUTE, None
  };

  /**
   * The predefined value for optional attributes in the Faces configuration. These values cover "true" and "false" as defined, but in addition
   * the null value means not specified.
   */
  public static enum BooleanType {

    /**
     * Holds the same text as Boolean.TRUE.toString(), so generated configuration gets the standard
     * literal.
     */
    TRUE(Boolean.TRUE.toString()),
    FALSE(Boolean.FALSE.toString()),
    /**
     * NULL carries a null value, meaning not specified, so the processor derives the setting
     * itself; callers of getValue must handle null.
     */
    NULL(null);

    /**
     * Final and set only by the constructor, so each constant keeps its text for good.
     */
    private final String value;

    BooleanType(final String value) {
      this.value = value;
    }

    /**
     * Returns "true", "false" or null; null means the attribute is not specified.
     */
    public final String getValue() {
      return value;
    }

  }

  /**
   * 
   * Provides an optional documentation description. If nothing is set, then an empty string is generated instead.
   * 
   * @return
   *    description
   */
  public String[] description() default {""};

  /**
   * If not set the name is generated from the annotated property method or field. So, e.g. a getter method "getText" would result in a TLD attribute "text".
   * The value can be used to explicitely update the name to be used in the facelets configuration.
   * 
   * @return
   *    display name.
   */
  public String diplayName() default "";

  /**
   * If not set no icon will be generated.
   * 
   * @return
   *    path to the icon 
   */
  public String icon() default "";

  /**
   * Indicates whether the property has to be ensured to have a value set whenever the component is used.
   * @return 
   *   <code>true</code> if a value must be present, <code>false</code> if the attribute is optional
   */
  public boolean isRequired() default false;

  /**
   * Indicates whether the value of the attribute can best be provided through an EL expression.
   * By default we set this to <code>true</code>.
   * @return 
   *    <code>true</code> if values are expected at run-time, <code>false</code> if values don't need interaction at run-time
   */
  public boolean isExpression() default true;

  /**
   * Indicates whether the property shall always be expected to provide a component value.
   * In general the initial value of a property must be set. For every property there are three value providing options:
   * <ul>
   * <li>A component needs only the property value for its rendering. This property value is sufficient and the property value needs not be 
   * stored into a value map of the component.</li>
   * <li>A component may use the provided property value as default to, e.g., reset some values in a bean. 
   * Typically the property is used in actions to fill the reset value into the (now updated) bean.</li>
   * <li>A component uses the property values only for rendering in a first step. The property value is also made available into the the map
   * of the component, e.g. if then a selection event is performed, all identified selections are made available into the component map,
   * rather than directly into the bean.
   * </li>
   * </ul>
   *
   * @return
   *    <code>true</code> if the attribute is the single value source for property rendering 
   */
  public boolean isComponentPropertyOnly() default false;

  /**
   * Indicates whether the value of the attribute can always be evaluated at design time, or whether an EL expression may also be
   * allowed to be used. If set to <code>true</code>, the runtime value is needed only at run time, but must be parsed at run time.
   * The value can also be set to <code>false</code> as long as the property is of a primitive type or all possible values are
   * enumerated through string constants.
   * <p>
   * In case of <code>null</code>, the annotation processing will try to determine the case on its own.
   * This normally requires that the property implementation class also remains available at design time.
   * @return 
   *    <code>true</code> if expression are allowed, <code>false</code> if only a global constant may be used, <code>null</code> if
   *    the framework implementation should try to derive it safely.
   */
  public BooleanType rtexprvalue() default BooleanType.NULL;

  /**
   * Optional reference (.*Property class) to provide RTTI access to control parsing processes at deployment time.
   * @return
   *    if not the parameter itself type must be present on the class path at deployment time
   */
  public Class<?> usedPropertyClass() default Property.class;

  /**
   * The signature type is used to define how to handle the property in the configuration(s). In facelets, e.g.:
   * <ul>
   * <li><code>ACTION</code>: the property is expected to reference an action method</li>
   * <li><code>ACTIONLISTENER</code>: the property is expected to reference an event listener</li>
   * <li><code>VALUECHANGELISTENER</code>: the property is expected to reference a value change listener</li>
   * <li><code>CONVERTER</code>: the property is expected to reference a converter (class or listener)</li>
   * <li>All others are handled as normal attributes.</li>
   * </ul>
   * @return
   *    signature type
   */
  public SignatureType signature() default SignatureType.ATTRIBUTE;

}
