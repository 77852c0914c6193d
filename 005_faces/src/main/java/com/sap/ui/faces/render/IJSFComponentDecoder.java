package com.sap.ui.faces.render;

import javax.faces.component.UIComponent;

/**
 * This interface allows to handle custom UCFEvents into any {@link UIComponent} instance.
 * <p>
 * According <a href="http://docs.oracle.com/cd/E17904_01/apirefs.1111/e17486/javax/faces/component/UIInput.html#processDecodes%28javax.faces.context.FacesContext%29"
 * >http://docs.oracle.com/cd/E17904_01/apirefs.1111/e17486/javax/faces/component/UIInput.html#processDecodes%28javax.faces .context.FacesContext%29</a>:
 * <ul>
 * <li>"Decode any new state of this UIComponent from the request parameters that corresponds to the specified FacesContext"</li>
 * <li>"...and any decode() - and*converted*to*valid*events() calls"</li>
 * <li>"If the decode() method discovered an event"..."eventual or immediate event broadcasting is supported"..."After the propagation and broadcasting processing has
 * been performed, the UIInput component must collect and publish"..."broadcasts."</li>.
 * </ul>
 * 
 */
@Deprecated
public interface IJSFComponentDecoder<T extends UIComponent> extends IComponentDecoder {

  /**
   * Uses the ':' separator, unlike the "_" separator of the composite decoders.
   */
  public static final String SEPARATOR = String.valueOf(':');

  /**
   * Decodes the passed {@link UCFEvent} information into any {@link UIComponent}.
   * 
   * @param component
   *          The {@link UIComponent} instance which is the source of the event.
   */
  public void decode(T component);

}
