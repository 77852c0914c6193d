package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

/**
 * <code>JSFFacetMap</code> - Mapping JSF 'Facet' values as Map.
<p>
In general, this class provides Map functionality based upon a
standard Map &ldquo;<code>delegate</code>&rdquo;, holding every
'Facet' value inside a <code>JSFFacetContainer</code>.
</p>
<p>
A&nbsp;&nbsp;&nbsp;<code>null</code>&nbsp;&nbsp;&nbsp;key given to
<code>put</code> is always skipped without any exception.
</p>
 * @see Map
 * @see UIComponent
 */
final class JSFFacetMap implements Map<String, UIComponent>, Serializable {

	private static final long serialVersionUID = 1315135893749561562L;
	
	/**
	 * Reference to {@link ChildrenAndFacetsCollection}, the 'Facet' handler. 
	 */
	private final ChildrenAndFacetsCollection childrenAndFacetsCollection;

	/**
	 * Delegate, containing the 'Facet' values.<br/>
	 */
	private Map<String,JSFFacetContainer> delegate;

	/**
	 * Reference to 'parent'.<br/>
	 */
	private final UIComponentBase component;

	/**
	 * Recommended constructor.
	 * Sets up the 'Facet' values Map.<br/>
	 *
	 *@param component
	 *The parent.<br/>
	 *
	 *@param childrenAndFacetsCollection
	 *The 'Facet' handler.<br/>
	 *
	 *@param delegate
	 *The 'Facet' values.<br/>
	 */
	protected JSFFacetMap (UIComponentBase component, ChildrenAndFacetsCollection childrenAndFacetsCollection, HashMap<String,JSFFacetContainer> delegate) {
		super();
		this.childrenAndFacetsCollection = childrenAndFacetsCollection;
		this.delegate = delegate;
		this.component = component;
	}
	
	/**
	 * Helper method, retrieving &ldquo;<code>Map.Entry</code>&rdquo;'s,
	 * from the currently set &ldquo;<code>delegate</code>&rdquo;.<br/>
	 *
	 *@return
	 *&ldquo;<code>Map.Entry</code>&rdquo;'s from &ldquo;<code>delegate</code>&rdquo;.<br/>
	 */
	@Deprecated
	protected Set<Entry<String,List<UIComponent>>> entryList () {

		final Set<Entry<String,List<UIComponent>>> set;

		// Entry-Set implementation,
		// holding a simple reference
		// to this map only.
		set = new JSFFacetMapEntrySet(
			this
		);

		return set;
	}
	
	/**
	 * Helper method, used to figure out the index of a specific
	 * &ldquo;sub-children/facets&rdquo; value from this Map.
	 * 
	 *@param object
	 *Value for which the index should be found.
	 *
	 *@return
	 *&ldquo;<code>int</code>&rdquo;, representing the index, if found, or
	 *&ldquo;<code>-1</code>&rdquo;.<br/>
	 */
	protected int indexOf (final Object object) {

		// Stays -1 and is returned only when no container's children hold the object; the index
		// found is local to one container's child list, not a position across the whole map.
		final int index = -1;
		if (null != this.delegate) { // exist

			final Set<Entry<String,JSFFacetContainer>> entrySet; // key-to-&ldquo;children/facets&rdquo;-pair entries
			Iterator<Entry<String,JSFFacetContainer>> entryIterator;
			Entry<String,JSFFacetContainer> entryReference; // reference to current iteration element
			JSFFacetContainer facetContainer; // container of &ldquo;facet&rdquo;/&ldquo;sub-children/facets&rdquo; element
			List<UIComponent> facetValue; // &ldquo;facet&rdquo;/&ldquo;sub-children/facets&rdquo;
			int indexOfObject; // value for element in its &ldquo;facet&rdquo;/&ldquo;sub-children/facets&rdquo;

			entrySet = this.delegate.entrySet();
			if (null != entrySet) { // exist
			 
			 // Using classic iteration!
			 //
				entryIterator = entrySet.iterator();
				while (entryIterator.hasNext()) {
				
				 // ---------------
					entryReference = entryIterator.next();
					facetContainer = entryReference.getValue();
				 // ---------------
					if (null != facetContainer) { // exist
					
						facetValue = facetContainer.getChildren();
						if (null != facetValue) { // exist
						
							// The first container whose children contain the object wins, so with
							// the same component in two facets the order of the delegate's entry
							// iteration decides which index comes back.
							indexOfObject = facetValue.indexOf(
								object
							);
							
							if (-1 != indexOfObject) { // valid index

							 // ---------------------
								return indexOfObject;
							}
						}
					}				
				}
			}			
		}
		
	 // -----------
		return index;
	}

	
	/**
	 * @see java.util.Map#clear()
	 */
	public void clear () {
	
		if (null != this.delegate) { // exist
			
			this.delegate.clear();
		}
	}

	/**
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey (Object key) {
	
		if (null != this.delegate) { // exist
			
			return this.delegate.containsKey(
				key
			);
		}
		else {

			return false;
		}
	}

	/**
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue (Object value) {
	
		if (null != this.delegate) { // exist
			
			return this.delegate.containsValue(
				value
			);
		}
		else {

			return false;
		}
	}

	/**
	 * @see java.util.Map#entrySet()
	 */
	public Set<Map.Entry<String,UIComponent>> entrySet () {

		// The raw cast lets the JSFFacetContainer values pass as UIComponent entries; the returned
		// set is read-only, and with no delegate an immutable empty set is returned instead of
		// null.
		final Set<Map.Entry<String,UIComponent>> delegateSet = (
		 (null == this.delegate) ? null : (Set)this.delegate.entrySet()
		);
		final Set<Entry<String,UIComponent>> set;

		if (null == delegateSet) { // empty value

		 //----------------------
			set = Collections.EMPTY_SET;
		} else { // defined

		 //----------------------
			set = Collections.unmodifiableSet(
				delegateSet
			);
		}

		return set;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals (Object obj) {

		if (this == obj) {

		 // ------
			return true;
		}
		if (!(obj instanceof JSFFacetMap)) {

		 // -------
			return false;
		}

		JSFFacetMap jsfFacetMap = (JSFFacetMap)obj;
		return SerializationHelper.equals(
			this.delegate,
			jsfFacetMap.delegate
		);
	}

	/**
	 * @see java.util.Map#get(java.lang.Object)
	 */
	public JSFFacetContainer get (Object key) {

		JSFFacetContainer value;
		if (null == this.delegate) { // empty value

		 //--------
			value = null;
		} else { // defined

		 //--------
			value = this.delegate.get(
				key
			);
		}

		return value;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode () {

		int hashCode = 0;

		hashCode = SerializationHelper.hashCode(
			hashCode,
			this.delegate
		);

		return hashCode;
	}

	/**
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty () {
	
		if (null != this.delegate) { // exist
			
			return this.delegate.isEmpty();
		}
		else {
			
			return true;
		}
	}

	/**
	 * @see java.util.Map#keySet()
	 */
	public Set<String> keySet () {
		
		final Set<String> set;
		if (null != this.delegate) { // exist
		
			// The live key set is returned, so removals through it change the facets.
			set = this.delegate.keySet();
		}
		else { // non-existent

		 // ---------------------------------
			set = Collections.EMPTY_SET;
		}
		
		return set;
	}

	/**
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public JSFFacetContainer put (String key, UIComponent value) {

		// A null key is dropped silently and the method still returns null, as the class comment
		// promises.
		if (null == key) { // empty value, skipped
		}
		else {

			// A null value removes the key without refreshing the delegate first; with no
			// delegate there is nothing to remove.
			if (null == value) { // empty value

				if (null != this.delegate) {
					this.delegate.remove(
						key
					);
				}
			}
			else {

				// The delegate map might have
				// been replaced (therefore store
				// delegate-map again).
				//
				this.delegate = this.childrenAndFacetsCollection.getFacets(
					1
				);

				// Only plain components reuse an existing container; a JSFFacetContainer value
				// always replaces the entry.
				if (!(value instanceof JSFFacetContainer)) {

					JSFFacetContainer facetContainer_E;

					// Check if there is already
					// an existing container for
					// the facet.
					//
					facetContainer_E = this.delegate.get(
						key
					);

					if (null != facetContainer_E) { // exist

						// Replace the old content
						// of the container by the
						// new value; the container
						// itself is kept.
						//
						facetContainer_E.clear();
						facetContainer_E.add(
							value
						);

						// Returns the reused container, while every other path returns null rather
						// than the previous value as Map.put would.
						return facetContainer_E;
					}
				}

				// A container without parent (e.g.
				// restored from the state) is taken
				// over as it is.
				//
				final boolean isFromStateManager = (value instanceof JSFFacetContainer) && (value.getParent() == null);

				final JSFFacetContainer facetContainer_N;
				if (isFromStateManager) {
					facetContainer_N = (JSFFacetContainer)value;
					facetContainer_N.setParent(
						this.component
					);
				}
				else {

					// Wrap the value into
					// a new container.
					//
					facetContainer_N = new JSFFacetContainer();
					facetContainer_N.setParent(
						this.component
					);
					facetContainer_N.add(
						value
					);
				}

				this.delegate.put(
					key,
					facetContainer_N
				);
			}
		}

	 // ----
		return null;
	}

	/**
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll (Map<? extends String,? extends UIComponent> table) {

		if ((null != table) && (!table.isEmpty())) { // defined
		
			String key;
			UIComponent value;

		 // The delegate map might have
		 // been replaced (therefore store
		 // delegate-map again).
		 //
			this.delegate = this.childrenAndFacetsCollection.getFacets(
				table.size()
			);

			for (
				final Entry<? extends String, ? extends UIComponent> entry : table.entrySet()
			) {

			 // -------------------
				key = entry.getKey();
				value = entry.getValue();

			 // --------------------------------
				if (value instanceof JSFFacetContainer) { // just add

					this.delegate.put(
						key,
						(JSFFacetContainer)value
					);
				}
				else { // create container and add

			  	 // ----------------------------
					JSFFacetContainer facetContainer = new JSFFacetContainer();
					facetContainer.setParent(
						this.component
					);
					facetContainer.add(
						value
					);

					this.delegate.put(
						key,
						facetContainer
					);
				}
			}

		}
	}

	/**
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	public JSFFacetContainer remove (Object key) {
	
		if (null != this.delegate) { // exist
			
			return this.delegate.remove(
				key
			);
		}
		else {
			
			return null;
		}
	}

	/**
	 * @see java.util.Map#size()
	 */
	public int size () {
	
		if (null != this.delegate) { // exist
			
			return this.delegate.size();
		}
		else {
			
			return 0;
		}
	}

	/**
	 * @see java.util.Map#values()
	 */
	public Collection<UIComponent> values () {
		
		final Collection<UIComponent> collection;
		if (null == this.delegate) { // empty value

		 //-----------------------------------
			collection = Collections.EMPTY_LIST;
		} else { // defined

		 //---------------
			final Collection<UIComponent> values_X = (Collection<UIComponent>)(Collection)this.delegate.values();
			// Values are the containers themselves, exposed read-only as UIComponent.
			collection = Collections.unmodifiableCollection(
				values_X
			);
		}

	 //----------------
		return collection;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString () {
	
		// Gives only the identity string, not the facet contents.
		return super.toString();
	}
}
