/*
 * Groups the source entries that feed one target entry. The constructor requires a non-null target
 * and copies the sources into a new list without duplicates. Equality and hash use only the
 * target, so two mappings to the same target are equal whatever their sources.
 */
package com.sap.ui.treemap.api.impl.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link IZMappingObject} is either 1:1 or 1:N
 * from N source entries to a single target entry.
 * 
 * 
 */
public class ZMappingObject implements IZMappingObject {

	private final IZMappingEntry targetEntry;
	private final List<IZMappingEntry> sourceEntries;
	private boolean selected;
			
	ZMappingObject(IZMappingEntry[] sourceEntries, IZMappingEntry targetEntry) {
			
		if (targetEntry == null)
			throw new NullPointerException("Target Entry cannot be null.");
		
		this.targetEntry = targetEntry;
		this.sourceEntries  = new ArrayList<IZMappingEntry>();
				
		// A null array leaves the source list empty.
		if(sourceEntries != null) {
			for (IZMappingEntry mappingEntry : sourceEntries) {
				// Duplicates are found by the entries' equals, that is, by model. Sources for
				// models A, A and B keep two entries, A and B, in that order.
				if (!this.sourceEntries.contains(mappingEntry)) {
					this.sourceEntries.add(mappingEntry);
				}
			}
		}
	}
		
	public IZMappingEntry getTargetEntry() {
		return targetEntry;
	}

	public List<IZMappingEntry> getSourceEntries() {
		// Returns the internal list itself, so a caller's changes alter this mapping's sources.
		return sourceEntries;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj==null) 
			return false;
		if(obj==this) 
			return true;
		if (!this.getClass().isInstance(obj))
			return false;
		ZMappingObject other = (ZMappingObject) obj;
		// Sources play no part here, which keeps equals consistent with hashCode.
		return this.targetEntry.equals(other.targetEntry);			
	}

	@Override
	public int hashCode() {
		return targetEntry.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getName());
		sb.append("[target=");
		sb.append(targetEntry);
		sb.append("]");
		return sb.toString();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
