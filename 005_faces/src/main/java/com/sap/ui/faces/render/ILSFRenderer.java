package com.sap.ui.faces.render;

/**
 * A common interface for all controls which defines a counterpart (a control) in LiveScale framework. The implementation instance should follow the rules like the
 * UI-Component which defines the control.
 */
public interface ILSFRenderer {

}
