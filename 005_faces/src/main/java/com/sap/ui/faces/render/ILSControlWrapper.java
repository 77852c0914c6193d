/*
 * Extends an LS control with access to the control it wraps and to the JSF component that produced
 * it.
 */
package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;

import java.io.Serializable;

import javax.faces.component.UIComponent;

@Deprecated
interface ILSControlWrapper extends ILSControl, Serializable, Cloneable {

  public ILSControl<?, ?> getWrapped();

  public UIComponent getComponent();

}
