/*
 * Stand-in for the rendering engine's control interface (no registry serves the engine).
 * A control answers its parameters and event infos by the constants of its own enums.
 */
package com.sap.tc.ls.api.base;

public interface ILSControl<P extends Enum<?> & ILSControl.ILSParameter, E extends Enum<?> & ILSControl.ILSEvent> {

	/** A parameter constant: its default value and the type of its values. */
	interface ILSParameter {
		default Object defaultValue() {
			return null;
		}

		@SuppressWarnings("unchecked")
		default <T> Class<T> type() {
			return (Class<T>) Object.class;
		}
	}

	/** An event constant. */
	interface ILSEvent {
	}

	Object getParameter(P name);

	ILSEventInfo getEventInfo(E name);
}
