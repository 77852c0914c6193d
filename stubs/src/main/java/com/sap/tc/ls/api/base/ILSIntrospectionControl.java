/*
 * Stand-in for the rendering engine's introspection interface (no registry serves the engine):
 * parameters and event infos read and written by constant or by name.
 */
package com.sap.tc.ls.api.base;

public interface ILSIntrospectionControl<P extends Enum<?> & ILSControl.ILSParameter, E extends Enum<?> & ILSControl.ILSEvent>
		extends ILSControl<P, E> {

	Class<P> getParameterType();

	Class<E> getEventInfoType();

	Object getParameter(Object name);

	void setParameter(Object name, Object value);

	void setParameter(P name, Object value);

	ILSEventInfo getEventInfo(Object name);

	void setEventInfo(Object name, ILSEventInfo value);

	void setEventInfo(E name, ILSEventInfo value);
}
