package com.sap.ui.controls.swt.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jface.viewers.IContentProvider;

/**
 * Wraps a provider so that a second viewer, such as the popup of a viewer combo, can use it
 * without disposing it. The wrapper implements every interface of the provider and forwards each
 * call to it, except dispose(), which is dropped: the provider stays with the control that owns
 * it.
 */
public class ContentProviderProxy implements InvocationHandler {

	private final Object provider;

	/**
	 * Instances are made only through wrap, which chooses the interfaces.
	 */
	ContentProviderProxy(Object provider) {
		this.provider = provider;
	}

	/**
	 * @param contentProvider
	 *            The provider to wrap
	 * @return A provider that forwards all calls but dispose() to the given one
	 */
	public static IContentProvider create(IContentProvider contentProvider) {
		return (IContentProvider) wrap(contentProvider);
	}

	static Object wrap(Object provider) {
		Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
		// Walks the whole class chain so that the proxy also implements interfaces declared by
		// superclasses. The set drops duplicates and keeps their order.
		for (Class<?> type = provider.getClass(); type != null; type = type.getSuperclass()) {
			interfaces.addAll(Arrays.asList(type.getInterfaces()));
		}
		// The provider's own class loader is used so that its interfaces resolve.
		return Proxy.newProxyInstance(provider.getClass().getClassLoader(), interfaces.toArray(new Class<?>[interfaces.size()]),
				new ContentProviderProxy(provider));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Only the no-argument dispose is dropped; dispose overloads that take parameters are
		// forwarded.
		if (method.getName().equals("dispose") && method.getParameterTypes().length == 0) {
			return null;
		}
		if (method.getName().equals("equals") && method.getParameterTypes().length == 1) {
			// equals and hashCode use the proxy's identity, so two proxies of one provider are not
			// equal.
			return proxy == args[0];
		}
		if (method.getName().equals("hashCode") && method.getParameterTypes().length == 0) {
			return System.identityHashCode(proxy);
		}
		try {
			return method.invoke(provider, args);
		} catch (InvocationTargetException e) {
			// Rethrows what the provider threw, not the reflection wrapper, so callers see the
			// original exception.
			throw e.getCause();
		}
	}
}
