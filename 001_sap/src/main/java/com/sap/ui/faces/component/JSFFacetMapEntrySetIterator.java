package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * <code>JSFFacetMapEntrySetIterator</code> - Mapping JSF 'Facet' values
 * of a {@link JSFFacetMap} as entry set iterator.
<p>
In general, this class provides <code>Iterator</code> functionality based upon
the &ldquo;entry set&rdquo; of the given Map. Removal is not supported.
</p>
 * @see JSFFacetMap
 * @see UIComponent
 */
final class JSFFacetMapEntrySetIterator implements Iterator<Map.Entry<String,List<UIComponent>>>, Serializable {

	private static final long serialVersionUID = -81946185118246220L;
	
	/**
	 * Delegate, containing the 'Facet' values.<br/>
	 */
	private final Iterator<Map.Entry<String,UIComponent>> delegate;
	
	/**
	 * Recommended constructor.
	 * Creates a <code>Iterator</code> based, on the given Map's
	 * &ldquo;entry set&rdquo;.
	 *
	 *@param jsfFacetMap
	 *Map, holding the 'Facet' values.
	 */
	public JSFFacetMapEntrySetIterator (JSFFacetMap jsfFacetMap) {
		super();

		// Takes the entry set once, so the iterator walks the map as it stood at that moment.
		this.delegate = jsfFacetMap.entrySet().iterator();
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext () {

		if (null != this.delegate) { // exist

			return this.delegate.hasNext();
		}

	 //--------
		return false;
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	public Map.Entry<String,List<UIComponent>> next () {

		final Map.Entry<String,UIComponent> next;
		// Each entry is wrapped so its value reads as the container's child list.
		next = this.delegate.next();

		return new JSFFacetMapEntrySetIteratorEntry(
			next
		);
	}

	/**
	 * @see java.util.Iterator#remove()
	 */
	public void remove () {
	// This class does not support
	// removal operations.

		throw new UnsupportedOperationException(
			UIComponentBase.LOC
		);
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString () {
	
		return super.toString();
	}
}
