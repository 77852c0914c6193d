/*
 * Stand-in for the rendering engine's events of a page (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds Page.Request, Page.FocusChange.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFPage {

	private UCFPage() {
	}

	public static class UCFPageRequestEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPageRequestEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}
	}

	public static class UCFPageFocusChangeEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPageFocusChangeEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public String getFocusInfo() {
			return value("FocusInfo");
		}
	}
}
