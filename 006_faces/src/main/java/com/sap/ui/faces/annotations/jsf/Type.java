package com.sap.ui.faces.annotations.jsf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for static fields in a framework component. 
 * <P>
 * The values must be the same Java-name as the referenced fields of the {@link AttributeDescriptorType}. For such a field the processor either
 * generates an attribute or a facet entry (depending on the {@link AttributeDescriptorType} field type):
 *    <ul>
 *       <li><code>String</code> - A {@link Facet} descriptor field specifying a family of facets supporting a certain component type.</li>
 *       <li><code>String[]</code> - A {@link Property} descriptor field defining a set of property names supported by the component.</li>
 *       <li><code>byte, short, ... boolean</code> - One of the primitives allowed in java simply being declared using the two shorthands 
 *           <code>{@link Family}(<em>type value</em>)</code> or <code>{@link Property}(<em>type value</em>)</code>
 *       </li>  
 *    </ul>
 * </P><P>
 * The content of such a declaration by this {@link Type} annotation will be transformed into an <code>AttributeDescriptor</code> subclass.
 * The name of the <code>AttributeDescriptor</code> class follows the rule:
 * <code>&lt;<em>Component</em>&gt;3[<em>::Descriptor<sub>name</sub></em>].Descriptor
 * </code>,<br/> where the name-part in brackets is only required if more than one <code>@Descriptor</code> is added to a <code>UIComponent</code> class.
 * The <code>AttributeDescriptor</code> then identifies the list name (group of names) and the optional <code>Trait</code>.
 * </P>
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
@Documented
@Inherited
@Deprecated
public @interface Type {

}
