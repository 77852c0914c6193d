package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;

/**
 * <code>JSFFacetMapEntrySetIteratorEntry</code> - Mapping JSF 'Facet' values
 * of a {@link JSFFacetMap} as entry set iterator entries.
<p>
In general, this class provides a single <code>Entry</code> functionality based upon
an <code>Entry</code> type &ldquo;<code>delegate</code>&rdquo;, returning the
children of the facet container as value. Setting the value is not supported.
</p>
 * @see JSFFacetMap
 * @see UIComponent
 */
final class JSFFacetMapEntrySetIteratorEntry implements Map.Entry<String,List<UIComponent>>, Serializable {

	private static final long serialVersionUID = 4642516736834676643L;

	/**
	 * Delegate, containing the 'Facet' values.<br/>
	 */
	private final Map.Entry<String,UIComponent> next;
	
	/**
	 * Recommended constructor.
	 * Creates a single &ldquo;<code>Entry</code>&rdquo; value, based on
	 * the given &ldquo;<code>Entry</code>&rdquo;.
	 *
	 *@param next
	 *The Map' &ldquo;key&rdquo;-&ldquo;value&rdquo;-pair, representing an entry.
	 */
	protected JSFFacetMapEntrySetIteratorEntry (Map.Entry<String,UIComponent> next) {
		super();
		this.next = next;
	}

	/**
	 * @see java.util.Map.Entry#getKey()
	 */
	public String getKey () {
	
		return this.next.getKey();
	}

	/**
	 * @see java.util.Map.Entry#getValue()
	 */
	public List<UIComponent> getValue () {
	
		// A null value and a value that is not a JSFFacetContainer both give null; only containers
		// give their children.
		final UIComponent value = this.next.getValue();
		if (null == value) {
			
			return null;
		}
		if (value instanceof JSFFacetContainer) {
				
	 	 // --------------------------------
			return value.getChildren();
		}
		
		return null;
	}

	/**
	 * @see java.util.Map.Entry#setValue(java.lang.Object)
	 */
	public List<UIComponent> setValue (List<UIComponent> value) {
		
		// Changing a facet through an entry is refused, always with UnsupportedOperationException.
		final Logger logger = Logger.getLogger(JSFFacetMapEntrySet.class.getName());
		throw new UnsupportedOperationException (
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
