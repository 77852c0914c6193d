/*
 * Keeps attribute descriptors in a private HashSet and exposes it as an add-only Set. Additions go
 * straight to that HashSet, while clear, remove, removeAll, retainAll and iterator removal go
 * through an unmodifiable view and so throw UnsupportedOperationException. Descriptors come from
 * varargs, a collection or every constant of an enum implementing AttributeDescriptor, and the
 * array forms return this set so calls chain.
 */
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
 * A set of <code>AttributeDescriptor</code>'s. Might be used by <code>UIComponent</code>'s to register / declare the attributes they support.
 * @see com.sap.ui.faces.component.UIComponentBase#getAttributeDescriptors() .
 *
 */
@Deprecated
final class AttributeDescriptorSet implements Set<AttributeDescriptor>, Serializable {

	private static final long serialVersionUID = 375067615933229273L;
	private final HashSet<AttributeDescriptor> delegate;

	/**
	 * Creates a new AttributeDescriptorSet.
	 */
	protected AttributeDescriptorSet(AttributeDescriptor... delegate) {
		// Duplicate arguments collapse into one entry; an empty argument list gives an empty set.
		this.delegate = new HashSet<AttributeDescriptor>(Arrays.asList(delegate));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object clone() {
		return delegate.clone();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean add(AttributeDescriptor o) {
		return delegate.add(o);
	}

	/**
	 * Adds all attribute descriptors to this set.
	 */
	public AttributeDescriptorSet addAll(AttributeDescriptor... c) {
		final List<AttributeDescriptor> list = Arrays.asList(c);
		delegate.addAll(list);
		return this;
	}

	/**
	 * Adds all attributes of a certain enumeration to this set.
	 */
	public <T extends Enum<T> & AttributeDescriptor> AttributeDescriptorSet addAll(Class<T> clazz) {
		// The bounded type lets all enum constants be typed as descriptors, so they can go to the
		// varargs addAll.
		final AttributeDescriptor[] constants = clazz.getEnumConstants();
		return addAll(constants);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean addAll(Collection<? extends AttributeDescriptor> c) {
		return delegate.addAll(c);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() {
		// The unmodifiable view throws UnsupportedOperationException, so the set cannot be
		// emptied.
		Collections.unmodifiableSet(delegate).clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean contains(Object o) {
		return delegate.contains(o);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean containsAll(Collection<?> c) {
		return delegate.containsAll(c);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<AttributeDescriptor> iterator() {
		// The iterator's remove also throws, so iteration cannot remove entries either.
		return Collections.unmodifiableSet(delegate).iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean remove(Object o) {
		// Like clear, this throws UnsupportedOperationException, so entries stay once added.
		return Collections.unmodifiableSet(delegate).remove(o);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeAll(Collection<?> c) {
		return Collections.unmodifiableSet(delegate).removeAll(c);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean retainAll(Collection<?> c) {
		return Collections.unmodifiableSet(delegate).retainAll(c);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int size() {
		return delegate.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[] toArray() {
		return delegate.toArray();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T> T[] toArray(T[] a) {
		return delegate.toArray(a);
	}

	/**
	 * @see java.lang.Object#toString()
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Lists the descriptors in HashSet iteration order, which need not match insertion order.
		return Arrays.asList(delegate.toArray()).toString();
	}

}
