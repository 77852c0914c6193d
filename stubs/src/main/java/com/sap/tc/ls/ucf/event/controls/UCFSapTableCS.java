/*
 * Stand-in for the rendering engine's events of a table with column selection (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds SapTableCS.ColumnReorder.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFSapTableCS {

	private UCFSapTableCS() {
	}

	public static class UCFSapTableCSColumnReorderEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFSapTableCSColumnReorderEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public String getMovedColId() {
			return value("MovedColId");
		}

		public String getRefColId() {
			return value("RefColId");
		}

		public String getInsertMode() {
			return value("InsertMode");
		}
	}
}
