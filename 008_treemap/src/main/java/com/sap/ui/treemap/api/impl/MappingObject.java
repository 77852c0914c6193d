package com.sap.ui.treemap.api.impl;

import java.util.Arrays;
import java.util.List;

/**
 * A mapping between one target and its sources.
 */
public class MappingObject {

	private final Object targetObject;
	private final List<Object> sourceObjects;

	/**
	 * Creates a new mapping using the specified source and target objects.
	 * @param sourceObjects
	 *            , the list of source objects.
	 * @param targetObject
	 *            , the target object, must not be null.
	 */
	public MappingObject(List<Object> sourceObjects, Object targetObject) {
		// The target is the identity of a mapping, since equals and hashCode use it alone, so it
		// must be non-null.
		if (targetObject == null) {
			throw new NullPointerException("Target Eentry cannot be null.");
		}
		this.targetObject = targetObject;
		// The list is stored as given and not copied, so changes made to it by the caller show
		// through getSourceObjects().
		this.sourceObjects = sourceObjects;
	}

	/**
	 * Creates a new mapping using the specified source and target objects.
	 * @param sourceObjects
	 *            , the array of source objects.
	 * @param targetObject
	 *            , the target object.
	 */
	public MappingObject(Object[] sourceObjects, Object targetObject) {
		// Arrays.asList gives a fixed-size view backed by the array, so later writes to the array
		// change the sources and add or remove fail.
		this(Arrays.asList(sourceObjects), targetObject);
	}

	/**
	 * @return the object describing the target entry of the current mapping.
	 */
	public Object getTargetObject() {
		return targetObject;
	}

	/**
	 * @return the list of object describing the source entry(ies) of the current mapping.
	 */
	public List<Object> getSourceObjects() {
		return sourceObjects;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// isInstance lets a subclass instance equal a MappingObject, but the reverse comparison
		// can return false, which makes equals asymmetric across subclasses.
		if (!(getClass().isInstance(obj))) {
			return false;
		}
		MappingObject other = (MappingObject) obj;

		// Two mappings with the same target are equal whatever their sources are, so a set keeps
		// at most one mapping per target.
		return this.getTargetObject().equals(other.getTargetObject());
	}

	@Override
	public int hashCode() {
		return targetObject.hashCode();
	}

	@Override
	public String toString() {
		return new StringBuilder(getClass().getName()).append("[target=").append(targetObject).append("]").toString();
	}
}
