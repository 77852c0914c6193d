package com.sap.ui.faces.render;

import com.sap.tc.ls.ucf.event.IEventListener;

/**
 * A common interface for all controls which want to listen for UCF events in LiveScale.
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
public interface ICompositeUCFEventListener extends IEventListener, IComponentDecoder {

  /**
   * Same separator as ICompositeComponentDecoder, so listener ids and decoder ids are built alike.
   */
  public static final String SEPARATOR = "_";

}
