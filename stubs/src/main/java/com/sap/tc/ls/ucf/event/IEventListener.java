/*
 * Stand-in for the rendering engine's event listener marker (no registry serves the engine): a
 * renderer that listens to the events of its controls.
 */
package com.sap.tc.ls.ucf.event;

public interface IEventListener {
}
