/*
 * Stand-in for the rendering engine's events of a item list box (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds ItemListBox.Select.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class UCFItemListBox {

	private UCFItemListBox() {
	}

	public interface IUCFItemListBoxSelectListener<T> extends IEventListener {

		void processUCFItemListBoxSelectEvent(UCFItemListBoxSelectEvent event, T component);
	}

	public static class UCFItemListBoxSelectEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFItemListBoxSelectEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public Collection<String> getKeys() {
			return Arrays.asList(values("Keys"));
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFItemListBoxSelectListener) {
				((IUCFItemListBoxSelectListener<Object>) listener).processUCFItemListBoxSelectEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}
}
