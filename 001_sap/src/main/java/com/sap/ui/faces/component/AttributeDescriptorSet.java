package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * I'm an implementation of {@link Set} which contains exactly one instance each of a set of {@link AttributeDescriptor}
 * s. I delegate to a {@link HashSet}; elements can be added, but removing or clearing them is rejected.
 * <p>
 * My {@link #addAll(Class)} method adds each constant of an enum implementing {@link AttributeDescriptor} to the set.
 * </p>
 */
@Deprecated
final class AttributeDescriptorSet implements Set<AttributeDescriptor>, Serializable
{

	private static final long serialVersionUID = 375067615933229273L;

	private final HashSet<AttributeDescriptor> delegate;

	/**
	 * Duplicate descriptors collapse into one entry. A null array fails in Arrays.asList.
	 */
	protected AttributeDescriptorSet(final AttributeDescriptor... delegate)
	{
		this.delegate = new HashSet<AttributeDescriptor>(Arrays.asList(delegate));
	}

	@Override
	protected Object clone()
	{
		// The copy is a plain HashSet, not an AttributeDescriptorSet, so it does not reject
		// removals.
		return delegate.clone();
	}

	@Override
	public boolean add(AttributeDescriptor o)
	{
		return delegate.add(o);
	}

	/**
	 * Adds all given {@link AttributeDescriptor}s and returns this set.
	 */
	public AttributeDescriptorSet addAll(final AttributeDescriptor... c)
	{
		final List<AttributeDescriptor> list = Arrays.asList(c);
		delegate.addAll(list);
		// Returning this lets calls be chained.
		return this;
	}

	/**
	 * This method can be used to take all elements of an {@link Enum}, which is also an {@link AttributeDescriptor}, and
	 * add them to the {@link AttributeDescriptorSet}.
	 * 
	 * @param clazz
	 *            The {@link Enum} class to take for that
	 * @see #addAll(AttributeDescriptor...)
	 */
	public <T extends Enum<T> & AttributeDescriptor> AttributeDescriptorSet addAll(Class<T> clazz)
	{
		// The bound on T lets the enum's constant array be used as AttributeDescriptor[].
		final AttributeDescriptor[] constants = clazz.getEnumConstants();
		return addAll(constants);
	}

	public boolean addAll(Collection<? extends AttributeDescriptor> c)
	{
		return delegate.addAll(c);
	}

	public void clear()
	{
		// The unmodifiable view always throws UnsupportedOperationException, even when the set is
		// empty.
		Collections.unmodifiableSet(delegate).clear();
	}

	public boolean contains(Object o)
	{
		return delegate.contains(o);
	}

	public boolean containsAll(Collection<?> c)
	{
		return delegate.containsAll(c);
	}

	public boolean isEmpty()
	{
		return delegate.isEmpty();
	}

	public Iterator<AttributeDescriptor> iterator()
	{
		// Iterator.remove on this iterator throws UnsupportedOperationException.
		return Collections.unmodifiableSet(delegate).iterator();
	}

	public boolean remove(Object o)
	{
		// Throws even when the element is absent, so no element can ever be removed.
		return Collections.unmodifiableSet(delegate).remove(o);
	}

	public boolean removeAll(Collection<?> c)
	{
		return Collections.unmodifiableSet(delegate).removeAll(c);
	}

	public boolean retainAll(Collection<?> c)
	{
		return Collections.unmodifiableSet(delegate).retainAll(c);
	}

	public int size()
	{
		return delegate.size();
	}

	public Object[] toArray()
	{
		return delegate.toArray();
	}

	public <T> T[] toArray(T[] a)
	{
		return delegate.toArray(a);
	}

	@Override
	public String toString()
	{
		return Arrays.asList(delegate.toArray()).toString();
	}

}
