/*
 * Stand-in for the rendering engine's events of a paginator (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds Paginator.FieldChange, Paginator.ItemNext, Paginator.ItemPrevious, Paginator.PageEnd, Paginator.PageNext, Paginator.PagePrevious, Paginator.PageTop.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFPaginator {

	private UCFPaginator() {
	}

	public interface IUCFPaginatorFieldChangeListener<T> extends IEventListener {

		void processUCFPaginatorFieldChangeEvent(UCFPaginatorFieldChangeEvent event, T component);
	}

	public static class UCFPaginatorFieldChangeEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorFieldChangeEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public String getValue() {
			return value("Value");
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorFieldChangeListener) {
				((IUCFPaginatorFieldChangeListener<Object>) listener).processUCFPaginatorFieldChangeEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFPaginatorItemNextListener<T> extends IEventListener {

		void processUCFPaginatorItemNextEvent(UCFPaginatorItemNextEvent event, T component);
	}

	public static class UCFPaginatorItemNextEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorItemNextEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorItemNextListener) {
				((IUCFPaginatorItemNextListener<Object>) listener).processUCFPaginatorItemNextEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFPaginatorItemPreviousListener<T> extends IEventListener {

		void processUCFPaginatorItemPreviousEvent(UCFPaginatorItemPreviousEvent event, T component);
	}

	public static class UCFPaginatorItemPreviousEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorItemPreviousEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorItemPreviousListener) {
				((IUCFPaginatorItemPreviousListener<Object>) listener).processUCFPaginatorItemPreviousEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFPaginatorPageEndListener<T> extends IEventListener {

		void processUCFPaginatorPageEndEvent(UCFPaginatorPageEndEvent event, T component);
	}

	public static class UCFPaginatorPageEndEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorPageEndEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorPageEndListener) {
				((IUCFPaginatorPageEndListener<Object>) listener).processUCFPaginatorPageEndEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFPaginatorPageNextListener<T> extends IEventListener {

		void processUCFPaginatorPageNextEvent(UCFPaginatorPageNextEvent event, T component);
	}

	public static class UCFPaginatorPageNextEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorPageNextEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorPageNextListener) {
				((IUCFPaginatorPageNextListener<Object>) listener).processUCFPaginatorPageNextEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFPaginatorPagePreviousListener<T> extends IEventListener {

		void processUCFPaginatorPagePreviousEvent(UCFPaginatorPagePreviousEvent event, T component);
	}

	public static class UCFPaginatorPagePreviousEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorPagePreviousEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorPagePreviousListener) {
				((IUCFPaginatorPagePreviousListener<Object>) listener).processUCFPaginatorPagePreviousEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}

	public interface IUCFPaginatorPageTopListener<T> extends IEventListener {

		void processUCFPaginatorPageTopEvent(UCFPaginatorPageTopEvent event, T component);
	}

	public static class UCFPaginatorPageTopEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFPaginatorPageTopEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFPaginatorPageTopListener) {
				((IUCFPaginatorPageTopListener<Object>) listener).processUCFPaginatorPageTopEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}
}
