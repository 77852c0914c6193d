/*
 * Stand-in for the rendering engine's event parser settings (no registry serves the engine).
 */
package com.sap.tc.ls.ucf.event;

import java.io.Serializable;

public class EventParserConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean genericCustomEventMapping;
	private boolean transportEncoded;

	/** Whether events of kinds without an event class of their own become plain UCFEvents. */
	public boolean isGenericCustomEventMapping() {
		return genericCustomEventMapping;
	}

	public void setGenericCustomEventMapping(final boolean genericCustomEventMapping) {
		this.genericCustomEventMapping = genericCustomEventMapping;
	}

	/** Whether the client URL-encoded (UTF-8) each event value once more. */
	public boolean isTransportEncoded() {
		return transportEncoded;
	}

	public void setTransportEncoded(final boolean transportEncoded) {
		this.transportEncoded = transportEncoded;
	}
}
