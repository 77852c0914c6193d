package com.sap.ui.faces.annotations.tld;

import com.sap.ui.faces.component.AttributeDescriptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.faces.webapp.UIComponentELTag;
import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Annotation for tag declarations of framework types, i.e. <code>javax.faces.UIComponent</code> base classes.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Tag {

  /**
   * Name of the tag; if none is specified the name is derived from the Java class name of the tag class name by removing the <b>Tag</b>
   * suffix if present and converting the remainder to Java-style.
   * @return
   *    array of names
   */
  public String[] name(); // obligatory

  /**
   * Classes implementing the interfaces <code>ComponentRendererTaglibSupport</code> which otherwise is not declared as a @ComponentRenderer 
   * @return
   *    specialized tei class name
   */
  public Class<? extends TagExtraInfo> teiClass() default TagExtraInfo.class;

  /**
   * The body content
   * @return
   *    content type
   */
  public String bodyContent() default "JSP";

  /**
   * Subclass to use for UIComponentELTag instances
   * @return
   */
  public Class<? extends UIComponentELTag> tagClass() default UIComponentELTag.class;

  /**
   * List of attribute descriptor names
   * @return
   */
  public Class<? extends Enum<? extends AttributeDescriptor>>[] attributes() default {};

  /**
   * Provides an optional documentation description. Will generate an "icon" entry with the given name, containing a location context path for
   * large and small icon file (prefixing the given file name with <em>"ilarge_"</em> and <em>"ismall_"</em>).
   * 
   * @return
   *    icon
   */
  public String icon() default "";
  
}
