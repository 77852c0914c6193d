package com.sap.ui.faces.annotations.tld;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to be added to a package-info class acting as trigger for a Tag Library generation process.
 * <p>
 * A taglib descriptor will be generated with the file name (.tld suffix is added to the specified name).
 */
@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface TagLib {

  /**
   * Default package name, relative to the annotated package.
   */
  public static final String AUTODETECT_PACKAGE="."; 

  /**
   * Gets documentation annotations for a TagLib; only non-empty strings will be added to the attribute "description" of the TagLib.
   * @return
   *   descriptions
   */
  public String[] description() default {""};

  /**
   * The name used for for the resulting Tag Library Descriptor (TLD), in case that file shall
   * be generated into the resources of the current workspace project.
   * In case the file name per se is supposed to be unique throughout a jar, the filename or a prefix may be used to place the file
   * into a jar and generate a unique jar name from the same base name (e.g., to be deployed with the particular Tag Library...).
   * @return
   *    Tag Library Name
   */
  public String fileName();

  /**
   * The URI for the resulting Tag Library.
   * @return
   *    URI of the Tag Library (for the JSF configuration)
   */
  public String uri();

  /**
   * The short name of the TagLib.
   * @return
   *    Tag Library name
   */
  public String shortName() default "sap";

  /**
   * Array of validating listeners for the TagLib (list of fully qualified class names).
   * @return
   *    Validating listener name
   */
  public String[] validators() default {};

  /**
   * The schema version of the Tag Library.
   * @return
   *    schema version
   */
  public String scheme() default "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd";

  /**
   * The namespace to reference in the configuration.
   * @return
   *    namespace identifier
   */
  public String namespace() default "http://java.sun.com/xml/ns/javaee";

  /**
   * The version of the Tag Library.
   * @return
   *    tag library version 
   */
  public String tlibVersion() default "1.2";

  /**
   * The Java package implementing the subjected tag library.
   * <p>
   * The tag library classes are searched relatively to the current package. In case the {@link TagLib} annotation is defined
   * in a package otherwise than the subjected tags, the search range has to be specified using this package relation along
   * a package hierarchy.
   * <p>
   * Typically the tag libraries are implemented with a dedicated package hierarchy between the tag library 
   * declaration and implementation packages, together with additional classes located in the this hierarchy. 
   * This approach is considered by the defaults assumed in this annotations.
   * @return
   *    relative position of the TagLib class implementation. "." is default.
   */
  public String packageName() default AUTODETECT_PACKAGE;

  /**
   * The taglib version to be used in the resulting xml file. This must be a string and not a real version. The version number is used to ensure that another version is generated and referenced
   * correspondingly in the implementation file (definition of taglib implementation class).
   * @return
   *    pre-defined version string
   */
  public String version() default "2.1";
  
}
