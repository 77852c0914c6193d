/*
 * Stand-in for the rendering engine's server-side event (no registry serves the engine): an event
 * raised on the server, whose control id may be set afterwards.
 */
package com.sap.tc.ls.ucf.event;

import java.util.Map;

public class ServerUCFEvent extends UCFEvent {

	private static final long serialVersionUID = 1L;

	public ServerUCFEvent(final String id, final Map<String, String[]> values) {
		super(id, values);
	}

	public void setId(final String id) {
		this.id = id;
	}
}
