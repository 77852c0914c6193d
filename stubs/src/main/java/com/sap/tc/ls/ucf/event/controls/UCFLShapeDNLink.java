/*
 * Stand-in for the rendering engine's events of a L-shape link (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds LShapeDNLink.Activate.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFLShapeDNLink {

	private UCFLShapeDNLink() {
	}

	public static class UCFLShapeDNLinkActivateEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFLShapeDNLinkActivateEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}
	}
}
