package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;
import com.sap.tc.ls.api.base.ILSIterator;
import com.sap.tc.ls.api.base.IUCFEventInfo;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.controls.ILSContainerAppend;
import com.sap.tc.ls.api.controls.ILSContainerUpdate;
import com.sap.tc.ls.api.controls.ILSControlUpdate;
import com.sap.tc.ls.api.controls.ILSDeltaUpdate;
import com.sap.tc.ls.api.controls.ILSFullUpdate;
import com.sap.tc.ls.api.controls.ILSHTMLUpdate;
import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.tc.ls.api.controls.ILSPageUpdate;
import com.sap.tc.ls.api.controls.ILSScript;
import com.sap.tc.ls.api.controls.ILSScriptCall;
import com.sap.tc.ls.api.controls.LSContainerAppend;
import com.sap.tc.ls.api.controls.LSControlUpdate;
import com.sap.tc.ls.api.controls.LSDeltaUpdate;
import com.sap.tc.ls.api.enumerations.LSScriptCallPhase;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;
import com.sap.tc.ls.ucf.event.controls.UCFForm;
import com.sap.tc.ls.ucf.event.controls.UCFPage;
import com.sap.ui.faces.component.UIComponentBase;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.convert.IdentifierConverter;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.FactoryFinder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import javax.faces.render.ResponseStateManager;

/**
 * The utility & storage class AJAXUtils collects the AJAX based delta updates of the current request.
 * 
 */
public final class AJAXUtils {
	/**
	 * The enumeration ScriptPhase allows the developer to define the phase of the script
	 * execution.
	 * 
	 */
	public enum ScriptPhase {
		afterUpdate, beforeUpdate, finalizationScript
	};

	/**
	 * Base class of the controls created by this class. Parameters and events may be given either
	 * as enum constants or by their names.
	 */
	private abstract static class AbstractControl<P extends Enum<?> & ILSControl.ILSParameter, E extends Enum<?> & ILSControl.ILSEvent>
			extends LSControl<P, E> implements ILSIntrospectionControl<P, E> {
		private static final long serialVersionUID = 1L;
		static final Logger LOG = Logger.getLogger(AbstractControl.class.getName());

		protected AbstractControl() {
		}

		@Override
		public LSControl<P, E> clone() {
			try {
				return super.clone();
			} catch (final CloneNotSupportedException e) {
				throw (RuntimeException) new RuntimeException().initCause(e);
			}
		}

		public ILSEventInfo getEventInfo(final E event) {
			return null;
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public ILSEventInfo getEventInfo(final Object event) {
			// A NullPointerException from the type lookup is logged and then treated as having no
			// event type.
			Class infoType = null;
			try {
				infoType = getEventInfoType();
			} catch (final NullPointerException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
			if (infoType != null) {
				if (infoType.isInstance(event)) {
					return getEventInfo((E) event);
				}
				// Names that are not enum constants are resolved by their string value.
				// Enum.valueOf throws IllegalArgumentException for an unknown name.
				final E valueOf = (E) Enum.valueOf(infoType, String.valueOf(event));
				return getEventInfo(valueOf);
			}
			return null;
		}

		public Class<E> getEventInfoType() {
			return null;
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public Object getParameter(final Object parameter) {
			final Class infoType = getParameterType();
			if (infoType != null) {
				if (infoType.isInstance(parameter)) {
					return getParameter((P) parameter);
				}
				// Like the event lookup, an unknown parameter name throws
				// IllegalArgumentException.
				final P valueOf = (P) Enum.valueOf(infoType, String.valueOf(parameter));
				return getParameter(valueOf);
			}
			return null;
		}

		public Object getParameter(final P parameter) {
			return null;
		}

		public void setEventInfo(final E eventName, final ILSEventInfo value) {
			throw new UnsupportedOperationException();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void setEventInfo(final Object event, final ILSEventInfo value) {
			final Class infoType = getEventInfoType();
			if (infoType != null) {
				if (infoType.isInstance(event)) {
					setEventInfo((E) event, value);
					return;
				}
				final E valueOf = (E) Enum.valueOf(infoType, String.valueOf(event));
				setEventInfo(valueOf, value);
			}
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void setParameter(final Object parameter, final Object value) {
			final Class infoType = getParameterType();
			if (infoType != null) {
				if (infoType.isInstance(parameter)) {
					setParameter((P) parameter, value);
					return;
				}
				final P valueOf = (P) Enum.valueOf(infoType, String.valueOf(parameter));
				setParameter(valueOf, value);
			}
		}

		public void setParameter(final P parameter, final Object value) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String toString() {
			try {
				final StringWriter w = new StringWriter();
				final BaseRenderManager rm = new LSXRenderManager(w);
				rm.render(this);
				return w.toString();
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Base class of the updates whose content is a faces component that is rendered on demand.
	 */
	private abstract static class AbstractControlUpdate<P extends Enum<?> & ILSControl.ILSParameter, E extends Enum<?> & ILSControl.ILSEvent>
			extends AbstractControl<P, E> {
		private static final long serialVersionUID = 7508453103257697917L;

		@Deprecated
		protected static final class StaticRender extends Renderer<UIComponent> implements Cloneable, ILSFRenderer {
			private static final long serialVersionUID = -8384353545288520944L;

			@Deprecated
			protected final UCFEventQueue getEventQueue(final UIViewRoot viewRoot) {
				final String viewId = AJAXUtils.getViewID(viewRoot);
				return getEventQueue(viewId);
			}

			@Override
			public Object clone() throws CloneNotSupportedException {
				return super.clone();
			}

			@Override
			@Deprecated
			public final ILSControl<?, ?> encode(final FacesContext context, final UIComponent component) {
				return Renderer.encodeComponent(context, component);
			}

			@Override
			@Deprecated
			public String toString() {
				return super.toString();
			}
		}

		protected static final StaticRender RENDERER = new StaticRender();
		private final transient FacesContext context;
		protected final UIComponent component;
		protected final String controlId;

		/**
		 * Determines whether the component is rendered by a renderer of this framework.
		 */
		@Deprecated
		protected static final boolean isLSControl(final FacesContext context, final UIComponent component) {
			// All components based on this framework's UIComponentBase are treated as LS controls
			// without asking the render kit.
			if (component instanceof UIComponentBase) {
				return true;
			}
			final RenderKit renderKit = context.getRenderKit();
			final String family = component.getFamily();
			final String rendererType = component.getRendererType();
			// Without a renderer type, no renderer can be looked up, so the component is not
			// treated as an LS control.
			if (rendererType != null) {
				final javax.faces.render.Renderer renderer = renderKit.getRenderer(family, rendererType);
				return renderer instanceof Renderer;
			}
			return false;
		}

		protected AbstractControlUpdate(final FacesContext context, final String controlId,
				final UIComponent component) {
			this.context = context;
			// Falls back to the component's client id when no id is given, so the component must
			// not be null in that case.
			this.controlId = controlId != null ? controlId : component.getClientId(context);
			this.component = component;
		}

		protected final Writer getContent() {
			// A transient context is null after deserialization, so the current instance is used
			// instead.
			final FacesContext c = context != null ? context : FacesContext.getCurrentInstance();
			final Writer renderBuffered = LSRenderContext.render(LOG, c, component, true);
			return renderBuffered;
		}

		protected final ILSControl<?, ?> getControl() {
			final ILSControl<?, ?> encode = RENDERER.encode(context, component);
			return encode;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (!(obj instanceof AbstractControlUpdate)) {
				return false;
			} else {
				final AbstractControlUpdate<?, ?> c = (AbstractControlUpdate<?, ?>) obj;
				return super.equals(obj) && equals(component, c.component)
						&& equals(controlId, c.controlId);
			}
		}

		@Override
		public int hashCode() {
			int hc = super.hashCode();
			hc = hashCode(hc, component);
			hc = hashCode(hc, controlId);
			return hc;
		}
	}

	private static final class AJAXCollection implements Collection<UIComponent> {
		private static final class AJAXIterator implements Iterator<UIComponent> {
			private final Iterator<?> iterator;

			protected AJAXIterator(Iterator<?> iterator) {
				this.iterator = iterator;
			}

			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public UIComponent next() {
				// Maps each section to its component. Sections without one yield null elements
				// while iterating.
				final Object currentUpdateSection = iterator.next();
				Object content = null;
				if (currentUpdateSection instanceof AbstractControlUpdate) {
					content = ((AbstractControlUpdate) currentUpdateSection).component;
				} else if (currentUpdateSection instanceof ILSContainerUpdate) {
					content = ((ILSContainerUpdate) currentUpdateSection)
							.getParameter(ILSContainerUpdate.Parameter.Content);
				} else if (currentUpdateSection instanceof ILSControlUpdate) {
					content = ((ILSControlUpdate) currentUpdateSection)
							.getParameter(ILSControlUpdate.Parameter.Content);
				} else if (currentUpdateSection instanceof ILSContainerAppend) {
					content = ((ILSContainerAppend) currentUpdateSection)
							.getParameter(ILSContainerAppend.Parameter.Content);
				} else if (currentUpdateSection instanceof UIComponent) {
					// Returns null: content has not been assigned on this branch.
					return (UIComponent) content;
				}
				return content instanceof UIComponent ? (UIComponent) content
						: null;
			}

			@Override
			public void remove() {
				iterator.remove();
			}
		}

		protected AJAXCollection() {
		}

		/**
		 * The array is sized from size() and filled by iterating the same sections.
		 */
		private final <T> T[] toArray(Class<? extends Object[]> arrayType) {
			final Class<?> elementType = arrayType.getComponentType();
			final int size = size();
			final T[] c = (T[]) Array.newInstance(elementType, size);
			int i = 0;
			for (UIComponent comp : this) {
				c[i] = (T) comp;
				++i;
			}
			return c;
		}

		@Override
		public boolean add(final UIComponent e) {
			return AJAXUtils.add(e);
		}

		@Override
		public boolean addAll(final Collection<? extends UIComponent> c) {
			return AJAXUtils.add(c);
		}

		@Override
		public void clear() {
			AJAXUtils.clear();
		}

		@Override
		public boolean contains(final Object o) {
			return AJAXUtils.contains(o);
		}

		@Override
		public boolean containsAll(final Collection<?> c) {
			return AJAXUtils.contains(c);
		}

		@Override
		public boolean isEmpty() {
			return AJAXUtils.size() == 0;
		}

		@Override
		public Iterator<UIComponent> iterator() {
			// Any failure while reading the request is logged and turns into an empty iterator.
			try {
				final FacesContext context = FacesContext.getCurrentInstance();
				final List<ILSControl<?, ?>> deltaUpdates = AJAXUtils
						.getDeltaUpdateList(context, (UIViewRoot) null);
				// This iterates the sections of the current view, the same list that size()
				// counts.
				return deltaUpdates == null ? Collections.EMPTY_LIST
						.iterator() : new AJAXIterator(deltaUpdates.iterator());
			} catch (final Exception e) {
				final Logger log = Logger.getLogger(AJAXUtils.class.getName());
				log.throwing(AJAXUtils.class.getName(), "getDeltaUpdates", e);
			}
			return Collections.EMPTY_LIST.iterator();
		}

		@Override
		public boolean remove(final Object o) {
			return AJAXUtils.remove(o);
		}

		@Override
		public boolean removeAll(final Collection<?> c) {
			return AJAXUtils.remove(c);
		}

		@Override
		public boolean retainAll(final Collection<?> c) {
			boolean changed = false;
			// Relies on the iterator to decide membership and removes through the static remove.
			for (final Iterator<?> iterator = iterator(); iterator.hasNext();) {
				final Object comp = iterator.next();
				if (!c.contains(comp)) {
					changed |= AJAXUtils.remove(comp);
				}
			}
			return changed;
		}

		@Override
		public int size() {
			return AJAXUtils.size();
		}

		@Override
		public Object[] toArray() {
			return toArray(Object[].class);
		}

		@Override
		public <T> T[] toArray(final T[] a) {
			if (a == null) {
				@SuppressWarnings("unchecked")
				final T[] array = (T[]) toArray(Object[].class);
				return array;
			} else {
				final Class<? extends Object[]> arrayType = (Class<? extends Object[]>) a
						.getClass();
				return (T[]) toArray(arrayType);
			}
		}

		@Deprecated
		@Override
		public String toString() {
			try {
				final Object[] array = toArray();
				final String deepToString = Arrays.deepToString(array);
				return deepToString;
			} catch (Exception e) {
				final CharArrayWriter s = new CharArrayWriter();
				e.printStackTrace(new PrintWriter(s));
				return s.toString();
			}
		}
	}

	private static final class FinalScriptsDeltaUpdates extends
			AbstractControl<ILSDeltaUpdate.Parameter, ILSDeltaUpdate.Event>
			implements ILSDeltaUpdate {
		private static final long serialVersionUID = -3873048039104808145L;
		private final IteratorList list = new IteratorList();
		private final String windowId;

		FinalScriptsDeltaUpdates(String windowId) {
			// A null window id falls back to the parameter's default value.
			this.windowId = windowId != null ? windowId
					: (String) ILSDeltaUpdate.Parameter.WindowId.defaultValue();
		}

		@Override
		public FinalScriptsDeltaUpdates clone() {
			return (FinalScriptsDeltaUpdates) super.clone();
		}

		@Override
		public Object getParameter(ILSDeltaUpdate.Parameter name) {
			switch (name) {
			case WindowId:
				return windowId;

			case UpdateSections:
				return list;

			default:
				return name.defaultValue();
			}
		}

		@Override
		public Class<ILSDeltaUpdate.Parameter> getParameterType() {
			return ILSDeltaUpdate.Parameter.class;
		}
	}

	/**
	 * This iterator-list can be used to create and hold an iterator list of LSControl instances. The
	 * iterator is initialized using a {@link Collection} instance.
	 * 
	 * @see ILSIterator
	 */
	@Deprecated
	private static final class IteratorList implements List<ILSControl<?, ?>>,
			ILSIterator, Serializable, Cloneable {
		private static final long serialVersionUID = 211621868684320943L;

		private int index = 0;
		private final ArrayList<ILSControl<?, ?>> list;

		protected IteratorList() {
			this(null);
		}

		protected IteratorList(Collection<?> c) {
			this.list = new ArrayList<ILSControl<?, ?>>(c == null ? 0 : c
					.size());
			if (c != null) {
				for (Object o : c) {
					if (o instanceof ILSControl) {
						add((ILSControl<?, ?>) o);
					}
				}
			}
		}

		@Override
		public boolean add(final ILSControl<?, ?> control) {
			// Delta and full updates, except the finalization-script container, are inserted just
			// after the last entry that is not a FinalScriptsDeltaUpdates. Any
			// FinalScriptsDeltaUpdates entries therefore stay at the tail of the list whatever is
			// added later.
			if ((control instanceof ILSDeltaUpdate
					&& !(control instanceof FinalScriptsDeltaUpdates) || control instanceof ILSFullUpdate)) {
				final int size = list.size();
				if (size > 0) {
					final ListIterator<ILSControl<?, ?>> iterator = list
							.listIterator(size);
					while (iterator.hasPrevious()) {
						final ILSControl<?, ?> previous = iterator.previous();
						if (!(previous instanceof FinalScriptsDeltaUpdates)) {
							iterator.next();
							iterator.add(control);
							return true;
						}
					}
					// When every existing entry is a FinalScriptsDeltaUpdates, the backward walk
					// ends at index 0 and the control is inserted at the head, ahead of all of
					// them.
					if (iterator.previousIndex() < 0) {
						iterator.add(control);
						return true;
					}
				}
			}
			return list.add(control);
		}

		@Override
		public void add(int index, ILSControl<?, ?> element) {
			// Positional insert always throws UnsupportedOperationException, because it runs
			// through an unmodifiable view of this list.
			Collections.unmodifiableList(this).add(index, element);
		}

		@Override
		public boolean addAll(Collection<? extends ILSControl<?, ?>> c) {
			if (c == null) {
				return false;
			}
			boolean changed = false;
			for (final ILSControl<?, ?> control : c) {
				if (control == null) {
					continue;
				}
				changed |= add(control);
			}
			return changed;
		}

		@Override
		public boolean addAll(int index,
				Collection<? extends ILSControl<?, ?>> c)
				throws UnsupportedOperationException {
			return Collections.unmodifiableList(this).addAll(index, c);
		}

		@Override
		public void clear() {
			list.clear();
		}

		@Override
		public final Object clone() throws CloneNotSupportedException {
			// Returns a copy of the backing ArrayList, not an IteratorList.
			return list.clone();
		}

		@Override
		public boolean contains(Object elem) {
			return list.contains(elem);
		}

		@Override
		public boolean containsAll(Collection<?> c) {
			return list.containsAll(c);
		}

		@Override
		public boolean equals(Object o) {
			// Equality also compares the iteration index, but hashCode uses only the list, which
			// keeps equal objects with equal hashes.
			return o instanceof IteratorList
					&& list.equals(((IteratorList) o).list)
					&& Integer.valueOf(index).equals(((IteratorList) o).index);
		}

		@Override
		public ILSControl<?, ?> get(int index) {
			return list.get(index);
		}

		public int getCurrentIndex() {
			return index;
		}

		public int getLength() {
			return list.size();
		}

		@Override
		public int hashCode() {
			return list.hashCode();
		}

		public boolean hasNext() {
			return index < size();
		}

		@Override
		public int indexOf(Object elem) {
			return list.indexOf(elem);
		}

		@Override
		public boolean isEmpty() {
			return list.isEmpty();
		}

		@Override
		public Iterator<ILSControl<?, ?>> iterator() {
			return Collections.unmodifiableList(list).iterator();
		}

		@Override
		public int lastIndexOf(Object elem) {
			return list.lastIndexOf(elem);
		}

		public ListIterator<ILSControl<?, ?>> listIterator() {
			return Collections.unmodifiableList(list).listIterator();
		}

		public ListIterator<ILSControl<?, ?>> listIterator(int index) {
			return Collections.unmodifiableList(list).listIterator(index);
		}

		public Object next() {
			// Throws IndexOutOfBoundsException when called past the end. Check hasNext first.
			final ILSControl<?, ?> next = list.get(index);
			++index;
			return next;
		}

		public void remove() {
			// Removes the element at the current index, which is the one after the last returned
			// by next().
			list.remove(index);
		}

		public ILSControl<?, ?> remove(int index) {
			return list.remove(index);
		}

		public boolean remove(Object o) {
			return list.remove(o);
		}

		@Override
		public boolean removeAll(Collection<?> c) {
			return list.removeAll(c);
		}

		/**
		 * Resets the iteration to the first element of the list.
		 */
		public void reset() {
			index = 0;
		}

		@Override
		public boolean retainAll(Collection<?> c) {
			return list.retainAll(c);
		}

		@Override
		public ILSControl<?, ?> set(int index, ILSControl<?, ?> element)
				throws UnsupportedOperationException {
			return Collections.unmodifiableList(list).set(index, element);
		}

		@Override
		public int size() {
			return list.size();
		}

		@Override
		public List<ILSControl<?, ?>> subList(int fromIndex, int toIndex) {
			return Collections.unmodifiableList(list).subList(fromIndex,
					toIndex);
		}

		@Override
		public Object[] toArray() {
			return list.toArray();
		}

		@Override
		public <T> T[] toArray(T[] a) {
			return list.toArray(a);
		}

		@Deprecated
		@Override
		public final String toString() {
			return String.valueOf(list);
		}
	}

	private static final class LSFContainerAppend
			extends
			AbstractControlUpdate<ILSContainerAppend.Parameter, ILSContainerAppend.Event>
			implements ILSContainerAppend {
		private static final long serialVersionUID = 505915817129425673L;
		private final String targetContainerId;

		/**
		 * New instance uses the control id. The <code>component</code> stands for the content that will
		 * be rendered into a control update.
		 */
		protected LSFContainerAppend(FacesContext context,
				String targetContainerId, String controlId,
				UIComponent component) {
			super(context, controlId, component);
			this.targetContainerId = targetContainerId;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (!(obj instanceof LSFContainerAppend)) {
				return false;
			} else {
				final LSFContainerAppend c = (LSFContainerAppend) obj;
				return super.equals(obj)
						&& equals(targetContainerId, c.targetContainerId);
			}
		}

		@Override
		public final Object getParameter(
				final ILSContainerAppend.Parameter parameter) {
			switch (parameter) {
			case ControlId:
				return ILSContainerAppend.Parameter.ControlId.type().cast(
						controlId);
			case Content:
				final ILSControl<?, ?> control = super.getControl();
				return ILSContainerAppend.Parameter.Content.type().cast(control);
			case ContainerId:
				return ILSContainerAppend.Parameter.ContainerId.type().cast(
						targetContainerId);
			default:
				return parameter.defaultValue();
			}
		}

		@Override
		public Class<ILSContainerAppend.Parameter> getParameterType() {
			return ILSContainerAppend.Parameter.class;
		}

		@Override
		public int hashCode() {
			int hc = super.hashCode();
			hc = hashCode(hc, targetContainerId);
			return hc;
		}
	}

	private static final class LSFControlUpdate
			extends
			AbstractControlUpdate<ILSControlUpdate.Parameter, ILSControlUpdate.Event>
			implements ILSControlUpdate {
		private static final long serialVersionUID = 505915817129425673L;

		/**
		 * New instance uses the control id. The <code>component</code> stands for the content that will
		 * be rendered into a control update.
		 */
		protected LSFControlUpdate(FacesContext context, String controlId,
				UIComponent component) {
			super(context, controlId, component);
		}

		@Override
		public final Object getParameter(
				final ILSControlUpdate.Parameter parameter) {
			switch (parameter) {
			case ControlId:
				return ILSControlUpdate.Parameter.ControlId.type().cast(
						controlId);
			case Content:
				final ILSControl<?, ?> control = super.getControl();
				return ILSControlUpdate.Parameter.Content.type().cast(control);
			default:
				return parameter.defaultValue();
			}
		}

		@Override
		public Class<ILSControlUpdate.Parameter> getParameterType() {
			return ILSControlUpdate.Parameter.class;
		}
	}

	private static final class LSFHTMLUpdate
			extends
			AbstractControlUpdate<ILSHTMLUpdate.Parameter, ILSHTMLUpdate.Event>
			implements ILSHTMLUpdate {
		private static final long serialVersionUID = 505915817129425673L;
		private final boolean isInnerHTML;

		/**
		 * New instance uses the control id. The given component is rendered into HTML markup.
		 */
		protected LSFHTMLUpdate(FacesContext context, String controlId,
				UIComponent component, boolean isInnerHTML) {
			super(context, controlId, component);
			this.isInnerHTML = isInnerHTML;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (!(obj instanceof LSFHTMLUpdate)) {
				return false;
			} else {
				final LSFHTMLUpdate c = (LSFHTMLUpdate) obj;
				return super.equals(obj) && equals(isInnerHTML, c.isInnerHTML);
			}
		}

		@Override
		public final Object getParameter(
				final ILSHTMLUpdate.Parameter parameter) {
			switch (parameter) {
			case ControlId:
				return ILSHTMLUpdate.Parameter.ControlId.type().cast(controlId);
			case HTML:
				final String content = super.getContent().toString();
				return ILSHTMLUpdate.Parameter.HTML.type().cast(content);
			case IsInnerHtml:
				return isInnerHTML;
			default:
				return parameter.defaultValue();
			}
		}

		@Override
		public Class<ILSHTMLUpdate.Parameter> getParameterType() {
			return ILSHTMLUpdate.Parameter.class;
		}

		@Override
		public int hashCode() {
			int hc = super.hashCode();
			hc = hashCode(hc, isInnerHTML);
			return hc;
		}
	}

	/**
	 * A single script call together with the phase of its execution. Only
	 * {@link ScriptPhase#beforeUpdate} is reported as a phase other than the default one.
	 * 
	 * @see com.sap.ui.faces.render.AJAXUtils.ScriptPhase
	 */
	private static final class LSFScriptCall extends
			AbstractControl<ILSScriptCall.Parameter, ILSScriptCall.Event>
			implements ILSScriptCall {
		private static final long serialVersionUID = 3680789001520823181L;

		private final String script;
		protected final ScriptPhase phase;

		protected LSFScriptCall(ScriptPhase phase, String script) {
			// A null phase defaults to afterUpdate.
			this.phase = phase == null ? ScriptPhase.afterUpdate : phase;
			this.script = script;
		}

		@Override
		public LSFScriptCall clone() {
			return (LSFScriptCall) super.clone();
		}

		@Override
		public Object getParameter(final ILSScriptCall.Parameter name) {
			switch (name) {
			case Script:
				return script;
			case Phase:
				// Only beforeUpdate is mapped. afterUpdate and finalizationScript both report the
				// default phase; finalization scripts are distinguished by their container
				// instead.
				return phase == ScriptPhase.beforeUpdate ? LSScriptCallPhase.BEFORE_UPDATE
						: name.defaultValue();

			default:
				return name.defaultValue();
			}
		}

		@Override
		public Class<ILSScriptCall.Parameter> getParameterType() {
			return ILSScriptCall.Parameter.class;
		}
	}

	/**
	 * Request map key of the delta updates list.
	 */
	private static final String DELTA_UPDATES = LSDeltaUpdate.class.getName();

	/**
	 * The empty string literal.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Request map key caching the isDeltaRequest result.
	 */
	private static final String SCOPE_KEY_ISDELTA = AJAXCollection.class
			.getName();

	private static final AJAXCollection VALUES = new AJAXCollection();

	/**
	 * Adds the scripts to the update sections of the given view; finalization scripts go into a
	 * separate delta update.
	 * 
	 * @param scripts
	 */
	private static final boolean add(String viewId, final ILSScriptCall... scripts) {
		if (scripts == null) {
			return false;
		}

		boolean changed = false;
		for (final ILSScriptCall s : scripts) {
			if (s != null) {
				// Only LSFScriptCall instances in the finalizationScript phase go to the separate
				// FinalScriptsDeltaUpdates. Every other script uses a null type, which matches the
				// first suitable delta update of the view.
				final Class<FinalScriptsDeltaUpdates> type = s instanceof LSFScriptCall
						&& ((LSFScriptCall) s).phase == ScriptPhase.finalizationScript ? FinalScriptsDeltaUpdates.class
						: null;
				final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(null, viewId, type, true);
				// Returns on the first failed lookup, so scripts later in the array are not added.
				// Any earlier additions are still kept.
				if (updateSections == null) {
					return false;
				}
				changed |= updateSections.add(s);
			}
		}
		return changed;
	}

	/**
	 * Adds the scripts of the given script calls using the given phase.
	 */
	private static final boolean addAll(UIViewRoot viewRoot,
			final ScriptPhase phase, final ILSScriptCall... scripts) {
		if (scripts == null) {
			return false;
		}
		final ILSScriptCall[] scriptCalls = new ILSScriptCall[scripts.length];
		for (int i = 0; i < scripts.length; i++) {
			final ILSScriptCall script = scripts[i];
			if (script != null) {
				final String s = (String) script
						.getParameter(ILSScriptCall.Parameter.Script);
				// Empty scripts leave a null slot in the array, and the add loop skips null slots.
				// A script call whose Script parameter is null throws NullPointerException in
				// contentEquals.
				if (!"".contentEquals(s)) {
					scriptCalls[i] = new LSFScriptCall(phase, s);
				}
			}
		}
		return add(viewRoot, scriptCalls);
	}

	private static final boolean addAll(UIViewRoot viewRoot,
			final ScriptPhase phase, final String... scripts) {
		if (scripts == null) {
			return false;
		}
		final ILSScriptCall[] scriptCalls = new ILSScriptCall[scripts.length];
		for (int i = 0; i < scripts.length; i++) {
			final String script = scripts[i];
			if (script != null && !"".contentEquals(script)) {
				scriptCalls[i] = new LSFScriptCall(phase, script);
			}
		}
		return add(viewRoot, scriptCalls);
	}

	private static final boolean contains(
			final List<ILSControl<?, ?>> updateSections, final Object component) {
		update_loop: for (@SuppressWarnings("rawtypes")
		final ILSControl currentUpdateSection : updateSections) {
			Object content = null;
			// An update section that is the very same object as the argument always counts as a
			// match.
			if (currentUpdateSection == component) {
				return true;
			}
			if (currentUpdateSection instanceof AbstractControlUpdate) {
				content = ((AbstractControlUpdate) currentUpdateSection).component;
			} else if (currentUpdateSection instanceof ILSContainerUpdate) {
				content = ((ILSContainerUpdate) currentUpdateSection)
						.getParameter(ILSContainerUpdate.Parameter.Content);
			} else if (currentUpdateSection instanceof ILSControlUpdate) {
				content = ((ILSControlUpdate) currentUpdateSection)
						.getParameter(ILSControlUpdate.Parameter.Content);
			} else if (currentUpdateSection instanceof ILSContainerAppend) {
				content = ((ILSContainerAppend) currentUpdateSection)
						.getParameter(ILSContainerAppend.Parameter.Content);
			} else if (currentUpdateSection instanceof LSFHTMLUpdate) {
				content = ((LSFHTMLUpdate) currentUpdateSection).component;
			} else if (currentUpdateSection instanceof ILSScriptCall) {
				final ILSScriptCall scriptCall = (ILSScriptCall) currentUpdateSection;
				if (component instanceof ILSScriptCall) {
					final ILSScriptCall scriptCall2 = (ILSScriptCall) component;
					if (scriptCall == scriptCall2) {
						return true;
					}
					for (final ILSScriptCall.Parameter parameter : ILSScriptCall.Parameter
							.values()) {
						final Object value = scriptCall.getParameter(parameter);
						final Object value2 = scriptCall2
								.getParameter(parameter);
						// Two script calls are equal only when every parameter, including unknown,
						// is identical or equal; the first difference moves on to the next
						// section. A String argument matches by script text alone.
						if (value != value2
								&& (value == null || value2 == null || !value
										.equals(value2))) {
							continue update_loop;
						}
					}
					return true;
				} else if (component instanceof String) {
					final String script = (String) scriptCall
							.getParameter(ILSScriptCall.Parameter.Script);
					final String valueOf = String.valueOf(component);
					if (valueOf.contentEquals(script)) {
						return true;
					}
				}
			}
			final UIComponent updatedComponent;
			if (content instanceof UIComponent) {
				updatedComponent = (UIComponent) content;
			} else {
				updatedComponent = null;
			}
			if (updatedComponent != null
					&& (updatedComponent == component || updatedComponent
							.equals(component))) {
				return true;
			}
		}
		return false;
	}

	private static final String getControlId(FacesContext context,
			UIComponent component, String targetControlId) {
		// An explicit target id wins over the component's client id; with neither available the id
		// is null.
		final String controlID = targetControlId != null ? targetControlId
				: component != null ? component.getClientId(context) : null;
		return controlID;
	}

	private static final List<ILSControl<?, ?>> getDeltaUpdateList(
			FacesContext context, String view) {
		return getDeltaUpdateList(context, view, ILSDeltaUpdate.class, true);
	}

	private static final List<ILSControl<?, ?>> getDeltaUpdateList(
			FacesContext context, String viewId, Class<?> type, boolean create) {
		try {
			final List<ILSControl<?, ?>> deltaUpdates = getDeltaUpdates(context);
			if (deltaUpdates != null) {
				final String defaultView = getViewID(context, (UIViewRoot) null);
				final boolean viewIdIsFacesContextView = viewId == null
						|| EMPTY_STRING.contentEquals(viewId)
						|| defaultView.contentEquals(viewId);
				// Once a popup is registered, blank window ids no longer match the default view.
				// The explicit view id then decides which delta update is used.
				final boolean containsPopups = PopupWindowUtils.size() > 0;
				for (final ILSControl control : deltaUpdates) {
					// Controls that are not delta updates are skipped. A null type matches every
					// delta update, and so does ILSDeltaUpdate.class.
					if (control == null || !(control instanceof ILSDeltaUpdate) || (type != null
							&& !type.isInstance(control)
							&& !type.equals(ILSDeltaUpdate.class))) {
						continue;
					}
					final boolean isNotFinalScriptDeltaUpdate = 
							!(control instanceof FinalScriptsDeltaUpdates)
							&& (type == null
									|| !FinalScriptsDeltaUpdates.class
											.isAssignableFrom(type));
					// A FinalScriptsDeltaUpdates entry is accepted only when the requested type is
					// FinalScriptsDeltaUpdates. When the type is null or another type, it is
					// skipped, so ordinary scripts and sections never land in the finalization
					// container.
					if (!isNotFinalScriptDeltaUpdate && (type == null
									|| (!(control instanceof FinalScriptsDeltaUpdates)
											|| !FinalScriptsDeltaUpdates.class
											.isAssignableFrom(type)))) {
						// the final script kind of this delta update does not match the requested type
						continue;
					}
					final ILSDeltaUpdate deltaUpdate = (ILSDeltaUpdate) control;
					final String windowId = (String) deltaUpdate
							.getParameter(ILSDeltaUpdate.Parameter.WindowId);
					// skip delta updates that belong to another window
					if (!((windowId == null || EMPTY_STRING.contentEquals(windowId.trim()))
								&& (viewIdIsFacesContextView && !containsPopups))
							&& (windowId == null || !defaultView.contentEquals(windowId))
							&& (viewId == null || windowId == null || !windowId.contentEquals(viewId))
							) {
						continue;
					}
					final List<ILSControl<?, ?>> updateSections = (List<ILSControl<?, ?>>) deltaUpdate
							.getParameter(ILSDeltaUpdate.Parameter.UpdateSections);
					return updateSections;
				}
				// With create false, a lookup that matches no delta update returns null. Callers
				// that only read or remove use this so they do not create an empty delta update as
				// a side effect.
				if (!create) {
					return null;
				}
				// A new delta update gets no window id only for the faces context view while no
				// popups are open. Otherwise it is bound to the requested view id.
				final String windowId = viewIdIsFacesContextView
						&& !containsPopups ? null : viewId;
				// Only ILSDeltaUpdate.class, null or FinalScriptsDeltaUpdates.class can create a
				// new entry. Any other requested type falls through and the method returns null.
				if (type == null || type.equals(ILSDeltaUpdate.class)) {
					final LSDeltaUpdate delta = new LSDeltaUpdate();
					if (windowId != null) {
						delta.setWindowId(viewId);
					}					
					deltaUpdates.add(delta);
					final List<ILSControl<?, ?>> updateSections = (List<ILSControl<?, ?>>) delta
							.getParameter(ILSDeltaUpdate.Parameter.UpdateSections);
					return updateSections;
				} else if (FinalScriptsDeltaUpdates.class.equals(type)) {
					final FinalScriptsDeltaUpdates delta = new FinalScriptsDeltaUpdates(
							windowId);
					deltaUpdates.add(delta);
					final List<ILSControl<?, ?>> updateSections = (List<ILSControl<?, ?>>) delta
							.getParameter(ILSDeltaUpdate.Parameter.UpdateSections);
					return updateSections;
				}
			}
		} catch (final RuntimeException e) {
			final Logger log = Logger.getLogger(AJAXUtils.class.getName());
			log.throwing(AJAXUtils.class.getName(), "getDeltaUpdates", e);
			throw e;
		} catch (final Exception e) {
			final Logger log = Logger.getLogger(AJAXUtils.class.getName());
			log.throwing(AJAXUtils.class.getName(), "getDeltaUpdates", e);
			throw new RuntimeException(e);
		}
		return null;
	}

	private static final List<ILSControl<?, ?>> getDeltaUpdateList(
			FacesContext context, final UIViewRoot viewRoot,
			Class<?> type, boolean create) {
		final String viewId = getViewID(context, viewRoot);
		return getDeltaUpdateList(context, viewId, type, create);
	}

	private static final String getFocus() {
		// Form request events take precedence over page focus change events in the queue. Without
		// a current view root or queue, the result is null.
		final FacesContext context = FacesContext.getCurrentInstance();
		final UIViewRoot viewRoot = context.getViewRoot();
		if (viewRoot != null) {
			final String viewId = viewRoot.getViewId();
			if (viewId != null) {
				final UCFEventQueue eventQueue = Renderer.getEventQueue(viewId);
				if (eventQueue != null) {
					for (UCFEvent event : eventQueue) {
						if (event instanceof UCFForm.UCFFormRequestEvent) {
							final String focusInfo = ((UCFForm.UCFFormRequestEvent) event)
									.getFocusInfo();
							return focusInfo;
						}
					}
					for (UCFEvent event : eventQueue) {
						if (event instanceof UCFPage.UCFPageFocusChangeEvent) {
							final String focusInfo = ((UCFPage.UCFPageFocusChangeEvent) event)
									.getFocusInfo();
							return focusInfo;
						}
					}
				}
			}
		}
		return null;
	}

	private static final String getViewID(FacesContext context,
			UIViewRoot viewRoot, UIComponent... components) {
		// The view root comes from the explicit root first, then from the parent chain of the
		// first non-null component, and finally from the current faces context.
		final UIViewRoot root = getViewRoot(viewRoot, components);
		final Converter converter = IdentifierConverter.getInstance();
		final String defaultView = converter.getAsString(context, root, root);
		// When the identifier converter yields null, the client id of the root is used instead.
		if (defaultView == null && root != null) {
			final FacesContext facesContext = context != null ? context
					: FacesContext.getCurrentInstance();
			return root.getClientId(facesContext);
		}
		return defaultView;
	}

	private static final UIViewRoot getViewRoot(UIViewRoot viewRoot,
			final UIComponent... components) {
		if (viewRoot != null) {
			return viewRoot;
		}
		for (final UIComponent c : components) {
			if (c instanceof UIViewRoot) {
				return (UIViewRoot) c;
			} else if (c != null) {
				final UIComponent parent = c.getParent();
				// Only the first non-null component is followed up its parent chain; the rest are
				// ignored. A component with no parent ends at the current context's view root.
				return getViewRoot(viewRoot, parent);
			}
		}
		final FacesContext context = FacesContext.getCurrentInstance();
		return context.getViewRoot();
	}

	protected static final List<ILSControl<?, ?>> getDeltaUpdates(
			FacesContext context) {
		final FacesContext facesContext = context != null ? context
				: FacesContext.getCurrentInstance();
		final ExternalContext externalContext = facesContext
				.getExternalContext();
		final Map<String, Object> requestMap = externalContext.getRequestMap();
		final Object requestMapValue = requestMap.get(DELTA_UPDATES);
		final IteratorList list;
		// The request map normally holds an IteratorList. Any other Collection under this key is
		// copied into a new IteratorList that keeps only its ILSControl elements, and it replaces
		// the old value. A missing or non-collection value is replaced by an empty list.
		if (requestMapValue instanceof IteratorList) {
			list = (IteratorList) requestMapValue;
		} else {
			if (!(requestMapValue instanceof Collection)) {
				list = new IteratorList();
				requestMap.put(DELTA_UPDATES, list);
			} else {
				@SuppressWarnings("rawtypes")
				final Collection collection = (Collection) requestMapValue;
				list = new IteratorList(collection);
				requestMap.put(DELTA_UPDATES, list);
			}
		}
		return list;
	}

	protected static final String getViewID(final UIViewRoot viewRoot,
			final UIComponent... components) {
		return getViewID(null, viewRoot, components);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param script
	 *        the script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final ILSScriptCall script) {
		return addAll(script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * The {@link ILSScriptCall script call} uses a script as a string.
	 * 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 * @deprecated use {@link #addAll(ILSScriptCall...)} instead.
	 */
	@Deprecated
	public static final boolean add(final ILSScriptCall... scripts) {
		return add((UIViewRoot) null, scripts);
	}

	/**
	 * Hands the script on to {@link #add(ScriptPhase, String)} in the phase of the given number.
	 * 
	 * @param phase
	 *        the phase of the script dispatch, as the ordinal of a {@link ScriptPhase}
	 * @param script
	 *        the script to execute
	 * @return
	 *          <code>true</code> if anything has been added, <code>false</code> otherwise
	 * @see #add(ScriptPhase, String)
	 */
	public static final boolean add(final int phase, String script) {
		return add(ScriptPhase.values()[phase], script);
	}

	/**
	 * The add-method can be used to register components that should be added to the AJAX based update
	 * creation. The wrapper can be initialized with null components.
	 * 
	 * @param components
	 *        the components to be added to the update
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 * @deprecated use {@link #addAll(Object...)} instead.
	 */
	@Deprecated
	public static final boolean add(final Object... components) {
		if (components == null) {
			return false;
		}
		Object[] o = components;
		int length = components.length;
		// A single Collection argument is flattened into its elements.
		if (length == 1 && components[0] instanceof Collection) {
			final Collection<?> collection = (Collection<?>) components[0];
			o = collection.toArray();
			length = o.length;
		}
		if (length > 0) {
			final UIViewRoot root;
			// A leading UIViewRoot is taken as the target root and is not added itself.
			if (o[0] instanceof UIViewRoot) {
				root = (UIViewRoot) o[0];
			} else {
				root = null;
			}
			boolean changed = false;
			for (int i = root != null ? 1 : 0; i < o.length; i++) {
				final Object object = o[i];
				if (object != null) {
					if (object instanceof ILSScriptCall) {
						changed |= add(root, (ILSScriptCall) object);
					} else if (object instanceof UIComponent) {
						changed |= add(root, (UIComponent) object);
					} else if (object instanceof ILSControl) {
						changed |= add(root, (ILSControl<?, ?>) object);
					} else if (object instanceof Iterable) {
						final Iterable collection = (Iterable) object;
						for (Object entry : collection) {
							changed |= add(root, entry);
						}
					} else if (object instanceof Object[]) {
						final Object[] collection = (Object[]) object;
						for (Object entry : collection) {
							changed |= add(root, entry);
						}
					} else {
						final String string = object.toString();
						changed |= add(root, string);
					}
				}
			}
			return changed;
		}
		return false;
	}

	/**
	 * The add-method can be used to register components that should be added to the AJAX based update
	 * creation. The wrapper can be initialized with null components.
	 * 
	 * @param component
	 *        the component to be added to the update
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean add(final Object component) {
		return addAll(component);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param script
	 *        the single script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final ScriptPhase phase, final ILSScriptCall script) {
		return addAll((UIViewRoot) null, phase,script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param script
	 *        the single script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final ScriptPhase phase, final String script) {
		return addAll((UIViewRoot) null, phase,script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param script
	 *        the script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final String script) {
		return addAll((UIViewRoot) null, ScriptPhase.afterUpdate,script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 * @deprecated use {@link #addAll(String...)} instead.
	 */
	@Deprecated
	public static final boolean add(final String... scripts) {
		return add((UIViewRoot) null, ScriptPhase.afterUpdate, scripts);
	}

	/**
	 * Adds the script call to the update sections of the given view.
	 * @param viewId 
	 * @param script
	 * @return
	 */
	public static final boolean add(String viewId,
			final ILSScriptCall script) {
		return add(viewId, new ILSScriptCall[] { script });
	}

	/**
	 * Adds the control to the update sections of the given view.
	 * @param viewId 
	 * @param targetContainerId 
	 * @param control
	 * @return
	 */
	public static final boolean add(final String viewId,
			final String targetContainerId,
			final ILSControl<?, ?> control) {
		return add(viewId, targetContainerId, null, control);
	}

	/**
	 * Adds the control to the update sections of the given view. Control updates and container
	 * appends are added as they are, delta and full updates are added to the delta updates list,
	 * any other control is wrapped into a control update or container append.
	 * @param viewId 
	 * @param targetContainerId 
	 * @param targetControlId 
	 * @param control
	 * @return
	 */
	public static final boolean add(final String viewId,
			final String targetContainerId,
			final String targetControlId,
			final ILSControl<?, ?> control) {
		if (control == null) {
			return false;
		}
		final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(null, viewId);
		if (updateSections == null) {
			return false;
		}

		// Control updates and container appends already name their target, so they are added
		// unchanged to the view's update sections.
		if (control instanceof ILSControlUpdate
				|| control instanceof ILSContainerAppend) {
			return updateSections.add(control);
		} else if (control instanceof ILSDeltaUpdate
				|| control instanceof ILSFullUpdate) {
			// Delta and full updates go into the top-level delta updates list of the request, not
			// into a view's sections.
			final FacesContext context = FacesContext.getCurrentInstance();
			final List<ILSControl<?, ?>> list = getDeltaUpdates(context);
			return list.add(control);
		} else if (control instanceof ILSPageUpdate
				|| control instanceof ILSPage
				|| control instanceof ILSScriptCall
				|| control instanceof ILSScript) {
			// Page-level controls and scripts cannot be wrapped as a section. Scripts must go
			// through the script add methods.
			throw new UnsupportedOperationException();
		}
		// Without a target control id, an identifiable control supplies its own id; otherwise the
		// id stays null.
		final String controlID = targetControlId != null ? targetControlId
				: (control instanceof ILSIdentifiableControl) ? ((ILSIdentifiableControl) control)
						.getId()
						: targetControlId;
		if (targetContainerId == null) {
			final LSControlUpdate update = new LSControlUpdate();
			update.setControlId(controlID);
			update.setContent(control);
			return updateSections.add(update);
		} else {
			final LSContainerAppend update = new LSContainerAppend();
			update.setControlId(controlID);
			update.setContent(control);
			update.setContainerId(targetContainerId);
			return updateSections.add(update);
		}
	}

	/**
	 * Adds the properly converted component to the update sections of the given view.
	 * @param viewId 
	 * @param targetContainerId 
	 * @param targetControlId 
	 * @param component
	 * @return
	 */
	public static final boolean add(final String viewId,
			final String targetContainerId, final String targetControlId,
			final UIComponent component) {
		if (component == null) {
			return false;
		}
		final FacesContext context = FacesContext.getCurrentInstance();
		
		final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(context, viewId, ILSDeltaUpdate.class, true);

		if (updateSections == null) {
			return false;
		}

		final String controlID = getControlId(context, component, targetControlId);
		// A component rendered by this framework is sent as a control update. Any other component
		// is rendered to markup and sent as an outer HTML update, with isInnerHTML false.
		if (targetContainerId == null) {
			if (AbstractControlUpdate.isLSControl(context, component)) {
				final LSFControlUpdate update = new LSFControlUpdate(context, controlID,	component);
				return updateSections.add(update);
			} else {
				final LSFHTMLUpdate update = new LSFHTMLUpdate(context, controlID, component, false);
				return updateSections.add(update);
			}
		} else {
			final LSFContainerAppend update = new LSFContainerAppend(context, targetContainerId, controlID, component);
			return updateSections.add(update);
		}
	}

	/**
	 * Adds the properly converted component to the updated section.
	 * @param viewId 
	 * @param targetContainerID 
	 * @param component
	 * @return
	 */
	public static final boolean add(final String viewId,
			final String targetContainerID, final UIComponent component) {
		return add(viewId, targetContainerID, null, component);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot 
	 * @param executeAfterUpdate 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 * @deprecated use {@link #add(UIViewRoot, ScriptPhase, String)} instead.
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final boolean executeAfterUpdate, final String... scripts) {
		// false maps to beforeUpdate.
		final ScriptPhase phase = executeAfterUpdate ? ScriptPhase.afterUpdate
				: ScriptPhase.beforeUpdate;
		return add(viewRoot, phase, scripts);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(UIViewRoot, String, ILSControl...)} method.
	 * 
	 * @param viewRoot the root of the application
	 * @param controls the control to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 * @deprecated use {@link #addAll(UIViewRoot, ILSControl...)} instead.
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final ILSControl<?, ?>... controls) {
		return add(viewRoot, (String) null, controls);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot 
	 * @param script
	 *        the single script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final UIViewRoot viewRoot, final ILSScriptCall script) {
		final String viewId = getViewID(viewRoot);
		return add(viewId, script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final ILSScriptCall... scripts) {
		final String viewId = getViewID(viewRoot);
		return add(viewId, scripts);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot 
	 * @param phase 
	 * @param script
	 *        the script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final ScriptPhase phase, final ILSScriptCall script) {
		return addAll(viewRoot, phase, script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot
	 * @param phase
	 * @param script
	 * @return
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final ScriptPhase phase, final String script) {
		return addAll(viewRoot, phase, script);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot 
	 * @param phase 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final ScriptPhase phase, final String... scripts) {
		return addAll(viewRoot, phase, scripts);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param viewRoot 
	 * @param script
	 *        the single script to be added to the execution
	 * @return true, if the script was added successfully
	 */
	public static final boolean add(final UIViewRoot viewRoot, final String script) {
		return add(viewRoot, ScriptPhase.afterUpdate, script);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(String, String, String, ILSControl)} method using {@link #getViewID(UIViewRoot, UIComponent...)}.
	 * 
	 * @param viewRoot the root of the application
	 * @param control the control to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final ILSControl<?, ?> control) {
		return add(viewRoot, targetContainerId, null, control);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(String, String, String, ILSControl)} method using {@link #getViewID(UIViewRoot, UIComponent...)}.
	 * 
	 * @param viewRoot the root of the application
	 * @param controls the controls to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final ILSControl<?, ?>... controls) {
		return add(viewRoot, targetContainerId, null, controls);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(String, String, String, ILSControl)} method using the calculated view id.
	 * 
	 * @param viewRoot the root of the application
	 * @param controls the controls to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final String targetControlId,
			final ILSControl<?, ?>... controls) {
		if (controls == null) {
			return false;
		}
		boolean changed = false;
		for (final ILSControl<?, ?> control : controls) {
			changed |= add(viewRoot, targetContainerId, targetControlId, control);
		}
		return changed;
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(String, String, String, ILSControl)} method using the calculated view id.
	 * 
	 * @param viewRoot the root of the application
	 * @param control the control to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final String targetControlId,
			final ILSControl<?, ?> control) {
		if (control == null) {
			return false;
		}
		final String viewId = getViewID(viewRoot);
		return add(viewId, targetContainerId, targetControlId, control);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(String, String, String, UIComponent)} method using the calculated view id.
	 * 
	 * @param viewRoot the root of the application
	 * @param component the component to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final String targetControlId,
			final UIComponent component) {
		if (component == null) {
			return false;
		}
		final String viewId = getViewID(viewRoot, component);
		return add(viewId, targetContainerId, targetControlId, component);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(String, String, String, UIComponent)} method using the calculated view id.
	 * 
	 * @param viewRoot the root of the application
	 * @param components the components to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final String targetControlId,
			final UIComponent... components) {
		if (components == null) {
			return false;
		}
		boolean changed = false;
		for (final UIComponent component : components) {
			changed |= add(viewRoot, targetContainerId, targetControlId, component);
		}
		return changed;
	}

	/**
	 * Adds the properly converted component to the updated section.
	 * 
	 * @param viewRoot the root of the application
	 * @param targetContainerId 
	 * @param components
	 * @return
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final UIComponent... components) {
		if (components == null) {
			return false;
		}
		boolean changed = false;
		for (final UIComponent component : components) {
			if (component != null) {
				final String viewId = getViewID(viewRoot, component);
				changed |= add(viewId, targetContainerId, component);
			}
		}
		return changed;
	}

	/**
	 * Adds the properly converted component to the updated section.
	 * 
	 * @param viewRoot the root of the application
	 * @param targetContainerId 
	 * @param targetComponent
	 * @param component
	 * @return
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final String targetContainerId, final UIComponent targetComponent,
			final UIComponent component) {
		final String targetControlId = targetComponent == null ? null
				: targetComponent.getClientId(FacesContext.getCurrentInstance());
		return add(viewRoot, targetContainerId, targetControlId, component);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(UIViewRoot, String, UIComponent...)} method.
	 * 
	 * @param viewRoot the root of the application
	 * @param component the component to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean add(final UIViewRoot viewRoot,
			final UIComponent component) {
		// Routed through the array variant, which resolves the view id per component and skips
		// null.
		return add(viewRoot, (String) null, new UIComponent[] { component });
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(UIViewRoot, String, String, UIComponent)} method for each component.
	 * 
	 * @param viewRoot the root of the application
	 * @param components the components to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	@Deprecated
	public static final boolean add(final UIViewRoot viewRoot,
			final UIComponent... components) {
		if (components == null) {
			return false;
		}
		boolean changed = false;
		for (final UIComponent component : components) {
			changed |= add(viewRoot, null, (String) null, component);
		}
		return changed;
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 */
	public static final boolean addAll(final ILSScriptCall... scripts) {
		return add((UIViewRoot) null, scripts);
	}

	/**
	 * The add-method can be used to register components that should be added to the AJAX based update
	 * creation. The wrapper can be initialized with null components.
	 * 
	 * @param components
	 *        the components to be added to the update
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean addAll(final Object... components) {
		return add(components);
	}

	/**
	 * The add-method can be used to register scripts that should be added to the client side execution.
	 * 
	 * @param scripts
	 *        the scripts to be added to the execution
	 * @return true, if any script was added successfully
	 */
	public static final boolean addAll(final String... scripts) {
		return add((UIViewRoot) null, ScriptPhase.afterUpdate, scripts);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #add(UIViewRoot, String, ILSControl...)} method.
	 * 
	 * @param viewRoot the root of the application
	 * @param controls the controls to be added
	 * @return <b>true</b>, if at least one component was added successfully, otherwise <b>false</b>
	 */
	public static final boolean addAll(final UIViewRoot viewRoot,
			final ILSControl<?, ?>... controls) {
		return add(viewRoot, null, controls);
	}

	/**
	 * Adds an inner HTML update of the component to the update sections of the given view.
	 * 
	 * @param viewId 
	 * @param targetControlId 
	 * @param component
	 * @return <code>true</code> if this causes a change of a client side update, otherwise <code>false</code>
	 */
	public static final boolean addInnerHTMLUpdate(String viewId, String targetControlId,
			UIComponent component) {
		if (component == null) {
			return false;
		} else {
			final FacesContext context = FacesContext.getCurrentInstance();
			final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(context, viewId, ILSDeltaUpdate.class, true);
			if (updateSections == null) {
				return false;
			} else {
				final String controlID = getControlId(context, component,	targetControlId);
				final ILSHTMLUpdate update = new LSFHTMLUpdate(context, controlID, component, true);
				return updateSections.add(update);				
			}
		}
	}

	/**
	 * Adds an inner HTML update of the component, targeting the client id of
	 * <code>targetComponent</code>.
	 * 
	 * @param viewId 
	 * @param targetComponent
	 * @param component
	 * @return <code>true</code> if this causes a change of a client side update, otherwise <code>false</code>
	 */
	public static final boolean addInnerHTMLUpdate(String viewId,
			UIComponent targetComponent, UIComponent component) {
		final String targetControlId = targetComponent == null ? null
				: targetComponent.getClientId(FacesContext.getCurrentInstance());
		return addInnerHTMLUpdate(viewId, targetControlId, component);
	}

	/**
	 * This wrapper method handles the root of the application.
	 * 
	 * @param viewRoot the root of the application that holds the <code>component</code>
	 * @param targetControlId
	 * @param component
	 * @return <code>true</code> if this causes a change of a client side update, otherwise <code>false</code>
	 * @see #addInnerHTMLUpdate(String, String, UIComponent)
	 */
	public static final boolean addInnerHTMLUpdate(final UIViewRoot viewRoot,
			String targetControlId, UIComponent component) {
		final String viewId = getViewID(viewRoot, component);
		return addInnerHTMLUpdate(viewId, targetControlId, component);
	}

	/**
	 * This wrapper method handles the root of the application.
	 * 
	 * @param viewRoot the root of the application that holds the <code>component</code>
	 * @param targetComponent
	 * @param component
	 * @return <code>true</code> if this causes a change of a client side update, otherwise <code>false</code>
	 * @see #addInnerHTMLUpdate(String, UIComponent, UIComponent)
	 */
	public static final boolean addInnerHTMLUpdate(final UIViewRoot viewRoot,
			final UIComponent targetComponent, final UIComponent component) {
		final String viewID = getViewID(viewRoot, component);
		return addInnerHTMLUpdate(viewID, targetComponent, component);
	}

	/**
	 * Removes all registered AJAX based updates of the current request.
	 */
	public static final void clear() {
		final FacesContext context = FacesContext.getCurrentInstance();
		final List<ILSControl<?, ?>> deltaUpdates = getDeltaUpdates(context);
		deltaUpdates.clear();
	}

	/**
	 * Determine whether the argument represents a component that is already updated with AJAX by the
	 * Add-method.
	 * 
	 * @param components
	 *        to be looked up in the update
	 * @return <b>true</b>, if the component is updated by an AJAX call, otherwise <b>false</b>
	 * @deprecated use {@link #containsAll(Object...)} instead.
	 */
	@Deprecated
	public static final boolean contains(final Object... components) {
		if (components == null) {
			return false;
		}
		Object[] o = components;
		int length = components.length;
		if (length == 1 && components[0] instanceof Collection) {
			final Collection<?> collection = (Collection<?>) components[0];
			o = collection.toArray();
			length = o.length;
		}
		if (length > 0) {
			final UIViewRoot root;
			if (o[0] instanceof UIViewRoot) {
				root = (UIViewRoot) o[0];
			} else {
				root = null;
			}
			int i = root != null ? 1 : 0;
			// With no arguments after the leading root, the result is false. Otherwise every
			// argument has to be found.
			boolean found = i < o.length;
			for (; i < o.length; i++) {
				final Object object = o[i];
				// Null arguments throw instead of counting as not found.
				if (object == null) {
					throw new NullPointerException(String.valueOf(components)
							+ " is null.");
				}
				if (object instanceof ILSScriptCall) {
					found &= contains(root, object);
				} else if (object instanceof UIComponent) {
					found &= contains(root, object);
				} else if (object instanceof ILSControl) {
					found &= contains(root, object);
				} else {
					found &= contains(root, String.valueOf(object));
				}
			}
			return found;
		}
		return false;
	}

	/**
	 * Determine whether the argument represents a component that is already updated with AJAX by the
	 * Add-method.
	 * 
	 * @param component
	 *        to be looked up in the update
	 * @return <b>true</b>, if the component is updated by an AJAX call, otherwise <b>false</b>
	 */
	public static final boolean contains(final Object component) {
		return containsAll(component);
	}

	/**
	 * This is a wrapper method to handle the root of the application. It looks the components up in
	 * the update sections of the given view.
	 * 
	 * @param viewRoot the root of the application
	 * @param components the components to be looked up
	 * @return <b>true</b>, if all components are updated by an AJAX call, otherwise <b>false</b>
	 * @deprecated use {@link #containsAll(UIViewRoot, Object...)} instead.
	 */
	@Deprecated
	public static final boolean contains(final UIViewRoot viewRoot,
			final Object... components) {
		if (components == null) {
			return false;
		}
		final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(null, viewRoot, ILSDeltaUpdate.class, false);
		if (updateSections != null) {
			// An empty argument array yields false.
			boolean contains = components.length > 0;
				for (final Object component : components) {
					contains &= contains(updateSections, component);
				}
			return contains;
		}
		return false;
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #containsAll(UIViewRoot, Object...)} method.
	 * 
	 * @param viewRoot the root of the application
	 * @param component the component to be looked up
	 * @return <b>true</b>, if the component is updated by an AJAX call, otherwise <b>false</b>
	 */
	public static final boolean contains(final UIViewRoot viewRoot,
			final Object component) {
		return containsAll(viewRoot, component);
	}

	/**
	 * Determine whether the argument represents components that are already updated with AJAX by the
	 * Add-method.
	 * 
	 * @param components
	 *        to be looked up in the update
	 * @return <b>true</b>, if the components are updated by an AJAX call, otherwise <b>false</b>
	 */
	public static final boolean containsAll(final Object... components) {
		return contains(components);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #contains(UIViewRoot, Object...)} method.
	 * 
	 * @param viewRoot the root of the application
	 * @param components the components to be looked up
	 * @return <b>true</b>, if all components are updated by an AJAX call, otherwise <b>false</b>
	 */
	public static final boolean containsAll(final UIViewRoot viewRoot,
			final Object... components) {
		return contains(viewRoot, components);
	}

	/**
	 * Determine whether the argument represents one parent of the parent
	 * hierarchy that is already updated with AJAX by the Add-method.
	 * 
	 * @param component
	 *        this components parent to be check if parent is updated by an AJAX call
	 * @return <b>true</b>, if a parent of the component is updated by an AJAX call, otherwise <b>false</b>
	 */
	public static final boolean containsParent(final UIComponent component) {
		if (component == null) {
			return false;
		}
		final FacesContext context = FacesContext.getCurrentInstance();
		final UIViewRoot viewRoot = getViewRoot(null, component);
		final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(context, viewRoot, ILSDeltaUpdate.class, false);
		if (updateSections != null) {
			// The component itself is not checked, only its ancestors.
			for (UIComponent parent = component.getParent(); parent != null; parent = parent
					.getParent()) {
				if (contains(updateSections, parent)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Determines the component referred by the given control identifier.
	 * 
	 * @param controlId The controlId of the user interface component
	 * @return The component referred by the controlId, otherwise null
	 */
	public static final UIComponent findComponentByControlId(String controlId) {
		return findComponentByControlId(null, controlId);
	}

	/**
	 * Determines the component referred by the given control identifier, looking it up again for
	 * each popup window if it is not found at first.
	 * 
	 * @param viewRoot of current user interface
	 * @param controlId The controlId of the user interface component
	 * @return The component referred by the controlId, otherwise null
	 * @deprecated use {@link #findComponentByControlId(String)} instead.
	 */
	@Deprecated
	public static final UIComponent findComponentByControlId(
			final UIViewRoot viewRoot, final String controlId) {
		if (controlId != null) {
			final UIComponent component = UIComponentUtil.findComponent(controlId);
			if (component != null) {
				return component;
			} else {
				final Collection<UIViewRoot> popupWindows = PopupWindowUtils.values();
				if (popupWindows != null) {
					// Each popup window root is searched in turn.
					for (UIViewRoot root : popupWindows) {
						final UIComponent component2 = root.findComponent(controlId);
						if (component2 != null) {
							return component2;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Determines the components below the given parent that are already updated with AJAX by the
	 * Add-method.
	 * 
	 * @param parent the ancestor of the components to be found
	 * @return Collection of children of component that are already updated with AJAX, otherwise <b>null</b>
	 */
	public static final Collection<UIComponent> getAddedChildren(
			UIComponent parent) {
		if (parent != null) {
			final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(null, (UIViewRoot) null);
			if (updateSections != null) {
				List<UIComponent> children = null;
				// Collects updated components whose ancestor chain holds this parent, compared by
				// identity. Returns null, not an empty collection, when there are none.
				for (final ILSControl currentUpdateSection : updateSections) {
					Object content = null;
					if (currentUpdateSection instanceof AbstractControlUpdate) {
						content = ((AbstractControlUpdate) currentUpdateSection).component;
					} else if (currentUpdateSection instanceof ILSContainerUpdate) {
						content = ((ILSContainerUpdate) currentUpdateSection)
								.getParameter(ILSContainerUpdate.Parameter.Content);
					} else if (currentUpdateSection instanceof ILSControlUpdate) {
						content = ((ILSControlUpdate) currentUpdateSection)
								.getParameter(ILSControlUpdate.Parameter.Content);
					} else if (currentUpdateSection instanceof ILSContainerAppend) {
						content = ((ILSContainerAppend) currentUpdateSection)
								.getParameter(ILSContainerAppend.Parameter.Content);
					} else if (currentUpdateSection instanceof LSFHTMLUpdate) {
						content = ((LSFHTMLUpdate) currentUpdateSection).component;
					}
					final UIComponent updatedComponent;
					if (content instanceof UIComponent) {
						updatedComponent = (UIComponent) content;
					} else {
						updatedComponent = null;
					}
					if (updatedComponent != null) {
						for (UIComponent currentParent = updatedComponent
								.getParent(); currentParent != null; currentParent = currentParent
								.getParent()) {
							if (currentParent == parent) {
								if (children == null) {
									children = new ArrayList<UIComponent>(1);
								}
								children.add(updatedComponent);
								break;
							}
						}
					}
				}
				return children;
			}
		}
		return null;
	}

	/**
	 * Returns the update sections of the delta update for the given view, creating the delta update
	 * if necessary.
	 * 
	 * @param context 
	 * @param view
	 *        the view root to be used for the delta update
	 * @return 
	 */
	public static final List<ILSControl<?, ?>> getDeltaUpdateList(
			FacesContext context, final UIViewRoot view) {
		return getDeltaUpdateList(context, view, ILSDeltaUpdate.class, true);
	}

	/**
	 * Determines whether the current view is rendered in a delta update request.
	 * 
	 * @return <code>true</code> if the FacesContext represents a rendering for a delta event, otherwise <code>false</code>
	 */
	public static final boolean isDeltaRequest() {
		final FacesContext context = FacesContext.getCurrentInstance();
		final UIViewRoot viewRoot = context.getViewRoot();
		return isDeltaRequest(viewRoot);
	}

	/**
	 * Determines whether the given view is rendered in a delta update request. The result is cached
	 * in the request map.
	 * 
	 * @param view
	 * @return
	 * @throws RuntimeException
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public static final boolean isDeltaRequest(final UIViewRoot view) {
		try {
			final FacesContext context = FacesContext.getCurrentInstance();
			final ExternalContext externalContext = context.getExternalContext();
			final Map<String, Object> requestMap = externalContext.getRequestMap();
			// The first answer is cached in the request map, so later calls in the same request
			// ignore their view argument.
			final Boolean isDelta = (Boolean) requestMap.get(SCOPE_KEY_ISDELTA);
			if (isDelta != null) {
				return isDelta.booleanValue();
			}
			// With a null view, nothing is inspected and false is cached.
			if (view != null) {
				final RenderKitFactory factory = (RenderKitFactory) FactoryFinder
						.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
				final String renderKitId = view.getRenderKitId();
				final RenderKit renderKit = factory.getRenderKit(context,
						renderKitId != null ? renderKitId
								: RenderKitFactory.HTML_BASIC_RENDER_KIT);
				if (renderKit != null) {
					ResponseStateManager responseStateManager;
					try {
						responseStateManager = renderKit.getResponseStateManager();
					} catch (Exception e) {
						externalContext.log(e.getMessage(), e);
						return false;
					}
					// Only postbacks can be delta requests. The first submit or asynchronous
					// submit event with delta or full response data decides the result.
					if (responseStateManager.isPostback(context)) {
						final UCFEventQueue eventQueue = AbstractControlUpdate.RENDERER.getEventQueue(view);
						if (eventQueue != null) {
							final Map<String, UCFEvent.Events> eventQueueMap = eventQueue.getEventQueueMap();
							if (eventQueueMap != null && !eventQueueMap.isEmpty()) {
								for (UCFEvent next : eventQueue) {
									final IUCFEventInfo.UCFClientAction clientAction = next.getUCFClientAction();
									if (clientAction == IUCFEventInfo.UCFClientAction.submit
											|| clientAction == IUCFEventInfo.UCFClientAction.submitAsync) {
										final IUCFEventInfo.UCFResponseData responseData = next.getUCFResponseData();
										switch (responseData) {
										case delta: 
											requestMap.put(SCOPE_KEY_ISDELTA,	Boolean.TRUE);
											return true;
										case full: 
											requestMap.put(SCOPE_KEY_ISDELTA, Boolean.FALSE);
											return false;
										case inherit: 
											final Map<String, String> parameters = next.getFrameworkParameters();
											if (parameters != null) {
												// Inherited response data counts as delta only when
												// the sap-delta-id framework parameter is present
												// and not blank. Otherwise the next event is
												// examined.
												final String deltaUpdateIds = parameters.get("sap-delta-id");
												if (deltaUpdateIds != null) {
													if (deltaUpdateIds.trim().length() != 0) {
														requestMap.put(SCOPE_KEY_ISDELTA, Boolean.TRUE);
														return true;
													}
												}
											}
											continue;
										default: 
										}
									}
								}
							}
						}
					}
				}
			}
			requestMap.put(SCOPE_KEY_ISDELTA, Boolean.FALSE);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			final Logger loc = Logger.getLogger(SCOPE_KEY_ISDELTA);
			loc.throwing(SCOPE_KEY_ISDELTA, "isDeltaRequest",e);
			throw new RuntimeException(e);
		}
		return false;
	}

	/**
	 * The remove-method can be used to recall components that should be added to the AJAX based update
	 * creation.
	 * 
	 * @param components to be removed from the update
	 * @return <b>true</b>, if anything was removed
	 * @deprecated use {@link #removeAll(Object...)} instead.
	 */
	@Deprecated
	public static final boolean remove(final Object... components) {
		if (components == null) {
			// A null array returns true, while the other remove variants return false for null
			// input.
			return true;
		}
		Object[] o = components;
		int length = components.length;
		if (length == 1 && components[0] instanceof Collection) {
			final Collection<?> collection = (Collection<?>) components[0];
			o = collection.toArray();
			length = o.length;
		}
		if (length > 0) {
			final UIViewRoot root;
			if (o[0] instanceof UIViewRoot) {
				root = (UIViewRoot) o[0];
			} else {
				root = null;
			}
			boolean changed = false;
			for (int i = root != null ? 1 : 0; i < o.length; i++) {
				final Object object = o[i];
				// Null entries throw NullPointerException before any removal is done.
				if (object == null) {
					throw new NullPointerException();
				}
				if (object instanceof ILSScriptCall) {
					changed |= remove(root, (ILSScriptCall) object);
				} else if (object instanceof UIComponent) {
					changed |= remove(root, (UIComponent) object);
				} else if (object instanceof ILSControl) {
					changed |= remove(root, (ILSControl<?, ?>) object);
				} else {
					changed |= remove(root, String.valueOf(object));
				}
			}
			return changed;
		}
		return false;
	}

	/**
	 * The remove-method can be used to recall components that should be added to the AJAX based update
	 * creation.
	 * 
	 * @param component to be removed from the update
	 * @return <b>true</b>, if anything was removed
	 */
	public static final boolean remove(final Object component) {
		return removeAll(component);
	}

	/**
	 * This is a wrapper method to handle the root of the application. It removes the matching update
	 * sections of the given view.
	 * 
	 * @param viewRoot the root of the application
	 * @param componentsToBeRemoved the components to be removed
	 * @return <b>true</b>, if anything was removed
	 * @deprecated use {@link #removeAll(UIViewRoot, Object...)} instead.
	 */
	@Deprecated
	public static final boolean remove(final UIViewRoot viewRoot, final Object... componentsToBeRemoved) {
		if (componentsToBeRemoved == null) {
			return false;
		}
		// Looks up with a null type and create false, so nothing is created and the first delta
		// update of the view is searched, including a finalization container.
		final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(null, viewRoot, null, false);
		if (updateSections != null) {
			Collection<ILSControl> deletedAJAXControls = null;
			outer_loop: for (final ILSControl currentUpdateSection : updateSections) {
				Object content = null;
				if (currentUpdateSection instanceof AbstractControlUpdate) {
					content = ((AbstractControlUpdate) currentUpdateSection).component;
				} else if (currentUpdateSection instanceof ILSContainerUpdate) {
					content = ((ILSContainerUpdate) currentUpdateSection)
							.getParameter(ILSContainerUpdate.Parameter.Content);
				} else if (currentUpdateSection instanceof ILSControlUpdate) {
					content = ((ILSControlUpdate) currentUpdateSection)
							.getParameter(ILSControlUpdate.Parameter.Content);
				} else if (currentUpdateSection instanceof ILSContainerAppend) {
					content = ((ILSContainerAppend) currentUpdateSection)
							.getParameter(ILSContainerAppend.Parameter.Content);
				} else if (currentUpdateSection instanceof LSFHTMLUpdate) {
					content = ((LSFHTMLUpdate) currentUpdateSection).component;
				} else if (currentUpdateSection instanceof ILSScriptCall) {
					final ILSScriptCall scriptCall = (ILSScriptCall) currentUpdateSection;
					inner_loop: 
					for (final Object component : componentsToBeRemoved) {
						if (component instanceof ILSScriptCall) {
							final ILSScriptCall scriptCall2 = (ILSScriptCall) component;
							for (final ILSScriptCall.Parameter parameter : ILSScriptCall.Parameter.values()) {
								// The unknown parameter is ignored when script calls are compared
								// for removal, unlike in contains, where every parameter is
								// compared.
								if (parameter == ILSScriptCall.Parameter.unknown) {
									continue;
								}
								final Object value = scriptCall.getParameter(parameter);
								final Object value2 = scriptCall2.getParameter(parameter);
								if (value != value2 && (value == null || value2 == null || !value.equals(value2))) {
									continue inner_loop;
								}
							}
						} else if (component instanceof String) {
							final String script = (String) scriptCall.getParameter(ILSScriptCall.Parameter.Script);
							if (!String.valueOf(component).contentEquals(script)) {
								continue inner_loop;
							}
						} else {
							continue inner_loop;
						}
						if (deletedAJAXControls == null) {
							deletedAJAXControls = new LinkedList<ILSControl>();
						}
						deletedAJAXControls.add(currentUpdateSection);
						continue outer_loop;
					}
				} else {
					// Other controls are matched as themselves, so passing the very same section
					// object removes it.
					content = currentUpdateSection;
				}
				if (content != null) {
					for (final Object componentToBeRemoved : componentsToBeRemoved) {
						final boolean doRemove;
						if (content == componentToBeRemoved
								|| content.equals(componentToBeRemoved)) {
							doRemove = true;
						} else {
							// A CharSequence argument also matches by control id of control
							// updates, container appends and HTML updates.
							if (componentToBeRemoved instanceof CharSequence) {
								String id = null;
								if (currentUpdateSection instanceof ILSControlUpdate) {
									ILSControlUpdate update = (ILSControlUpdate) currentUpdateSection;
									id = (String) update
											.getParameter(ILSControlUpdate.Parameter.ControlId);
								}
								// This is not an else branch, so for a section that is both a
								// control update and a container append, the container-append id
								// overrides the control-update id.
								if (currentUpdateSection instanceof ILSContainerAppend) {
									ILSContainerAppend update = (ILSContainerAppend) currentUpdateSection;
									id = (String) update.getParameter(ILSContainerAppend.Parameter.ControlId);
								} else if (currentUpdateSection instanceof ILSHTMLUpdate) {
									ILSHTMLUpdate update = (ILSHTMLUpdate) currentUpdateSection;
									id = (String) update.getParameter(ILSHTMLUpdate.Parameter.ControlId);
								}
								doRemove = id != null && id.contentEquals((CharSequence) componentToBeRemoved);
							} else {
								doRemove = false;
							}
						}
						if (doRemove) {
							if (deletedAJAXControls == null) {
								deletedAJAXControls = new LinkedList<ILSControl>();
							}
							deletedAJAXControls.add(currentUpdateSection);
							break;
						}
					}
				}
			}
			// Removal is collected first and applied afterwards, so the list is not changed while
			// it is being iterated.
			if (deletedAJAXControls != null) {
				return updateSections.removeAll(deletedAJAXControls);
			}
		}
		return false;
	}

	/**
	 * The remove-method can be used to recall components that should be added to the AJAX based update
	 * creation.
	 * 
	 * @param components to be removed from the update
	 * @return <b>true</b>, if anything was removed
	 */
	public static final boolean removeAll(final Object... components) {
		return remove(components);
	}

	/**
	 * This is a wrapper method to handle the root of the application. The automatically calls the
	 * {@link #remove(UIViewRoot, Object...)} method.
	 * 
	 * @param viewRoot the root of the application
	 * @param componentsToBeRemoved the components to be removed
	 * @return <b>true</b>, if anything was removed
	 */
	public static final boolean removeAll(final UIViewRoot viewRoot,
			final Object... componentsToBeRemoved) {
		return remove(viewRoot, componentsToBeRemoved);
	}

	/**
	 * Returns the number of update sections of the delta update of the current view.
	 * 
	 * @return the number of update sections
	 */
	public static final int size() {
		// Creates an empty delta update for the current view when none exists, so asking for the
		// size can add an entry to the request.
		final List<ILSControl<?, ?>> updateSections = getDeltaUpdateList(null, (UIViewRoot) null);
		return updateSections != null ? updateSections.size() : 0;
	}

	/**
	 * Returns a {@link Collection} view of the components registered for the AJAX based update. Its
	 * methods delegate to the static methods of this class.
	 * 
	 * @return
	 */
	public static final Collection<UIComponent> values() {
		return VALUES;
	}

	/**
	 * Utility class, not instantiable.
	 */
	private AJAXUtils() {
	}
}
