/*
 * Stand-in for the rendering engine's events of a table (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds SapTable.RowSelect, SapTable.VerticalScroll.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFSapTable {

	private UCFSapTable() {
	}

	public interface IUCFSapTableRowSelectListener<T> extends IEventListener {

		void processUCFSapTableRowSelectEvent(UCFSapTableRowSelectEvent event, T component);
	}

	public static class UCFSapTableRowSelectEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFSapTableRowSelectEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public int getRowIndex() {
			return intValue("RowIndex", -1);
		}

		public String getAccessType() {
			return value("AccessType");
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFSapTableRowSelectListener) {
				((IUCFSapTableRowSelectListener<Object>) listener).processUCFSapTableRowSelectEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFSapTableVerticalScrollListener<T> extends IEventListener {

		void processUCFSapTableVerticalScrollEvent(UCFSapTableVerticalScrollEvent event, T component);
	}

	public static class UCFSapTableVerticalScrollEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFSapTableVerticalScrollEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public int getFirstVisibleItemIndex() {
			return intValue("FirstVisibleItemIndex", 0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFSapTableVerticalScrollListener) {
				((IUCFSapTableVerticalScrollListener<Object>) listener).processUCFSapTableVerticalScrollEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}
}
