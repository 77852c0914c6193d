/*
 * Stand-in for the rendering engine's control resolver (no registry serves the engine): finds the
 * listener and its context (for example the component) for an event of the queue.
 */
package com.sap.tc.ls.ucf.event;

public interface IControlResolver<C> {

	C getContext(UCFEvent event);

	IEventListener getControl(UCFEvent event);
}
