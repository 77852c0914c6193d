package com.sap.ui.faces.render;

/**
 * The class represents the counterpart in LiveScale framework for the {@link SapTableContainer} UI-Component.
 * <p>
 * 
 * @see SapTableContainer
 * 
 */
public interface ILSSapTableContainer {

}
