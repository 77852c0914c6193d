package com.sap.ui.faces.component;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * <code>JSFFacetsListIterator</code> - Mapping JSF 'Facet' values
 * as List iterator.
<p>
In general, this class provides <code>Iterator</code> functionality based
upon the facets of a &ldquo;<code>delegate</code>&rdquo;
<code>ChildrenAndFacetsCollection</code>.
</p>
 * @see JSFFacetsList
 * @see UIComponent
 */
final class JSFFacetsListIterator implements Iterator<List<UIComponent>> {

	private Iterator<Map.Entry<String, JSFFacetContainer>> iterator;

	/**
	 * Recommended constructor.
	 * Creates a <code>Iterator</code>, based on the facets of the given
	 * collection.
	 *
	 *@param delegate
	 *The 'Facet' holding collection.
	 */
	protected JSFFacetsListIterator (
		ChildrenAndFacetsCollection delegate
	) {
		super();

		// Takes the facets with 1, as put does; with no map the iterator stays empty.
		Map<String, JSFFacetContainer> map = delegate.getFacets(1);
		if (map != null)
			this.iterator = map.entrySet().iterator();
		else
			this.iterator = null;
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext () {

	 // -----------------------------------
		return ((null != this.iterator) && this.iterator.hasNext());
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	public List<UIComponent> next () {

		// Throws NullPointerException when there were no facets, so hasNext must be checked first.
		Map.Entry<String, JSFFacetContainer> entry = this.iterator.next();
		List<UIComponent> next = entry.getValue();

	 // --------------------------------------
		return next;
	}

	/**
	 * @see java.util.Iterator#remove()
	 */
	public void remove () {

		// Removes the facet from the live map, unlike the other list views.
		this.iterator.remove();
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
