/*
 * Stand-in for the rendering engine's events of a L-shape item (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds LShapeTLNItem.Select.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFLShapeTLNItem {

	private UCFLShapeTLNItem() {
	}

	public static class UCFLShapeTLNItemSelectEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFLShapeTLNItemSelectEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}
	}
}
