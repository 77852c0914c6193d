/*
 * Stand-in for the rendering engine's client event configuration (no registry serves the engine):
 * the enumerations that an event info takes.
 */
package com.sap.tc.ls.api.base;

public interface IUCFEventInfo {

	enum SerializeUCFParameter {
	}

	/** What the client does with a raised event. */
	enum UCFClientAction {
		enqueue, submit, submitAsync
	}

	enum UCFDelay {
		full
	}

	enum UCFEnqueueCardinality {
		single
	}

	/** Which response the client asks for. */
	enum UCFResponseData {
		delta, full, inherit
	}

	enum UCFTransportMethod {
	}
}
