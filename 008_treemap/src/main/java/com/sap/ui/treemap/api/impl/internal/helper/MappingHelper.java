/*
 * Converts internal mapping objects into external MappingObject instances, each pairing the model
 * objects of its source entries with the model object of its target entry. A null list gives an
 * empty list, not null.
 */
package com.sap.ui.treemap.api.impl.internal.helper;

import com.sap.ui.treemap.api.impl.MappingObject;
import com.sap.ui.treemap.api.impl.internal.IZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class transforms the internal mapping representation to the external one
 *
 */
public class MappingHelper {

	private static List<Object> convertEntriesInternalToExternal(
			List<IZMappingEntry> entries) {
		List<Object> returnObjects = new ArrayList<Object>();
		if(entries != null){
			for (IZMappingEntry entry : entries) {
				returnObjects.add(entry.getModelObject());
			}
			return returnObjects;
		}
		return returnObjects;
	}

	public static List<MappingObject> convertMappingsInternalToExternal(
			List<IZMappingObject> mappings) {
		List<MappingObject> returnObjects = new ArrayList<MappingObject>();
		if (mappings != null) {
			for (IZMappingObject mapping : mappings) {
				// A null element in the input becomes a null MappingObject at the same position.
				returnObjects.add(convertMappingInternalToExternal(mapping));
			}
			return returnObjects;
		}
		return returnObjects;
	}

	public static MappingObject convertMappingInternalToExternal(IZMappingObject mapping) {
		if (mapping != null) {
			List<Object> sourceObjects = 
					convertEntriesInternalToExternal(mapping.getSourceEntries());
			// The target entry must be non-null; only the source entry list may be null.
			Object targetObject = mapping.getTargetEntry().getModelObject();
			return  new MappingObject(sourceObjects, targetObject);
		}
		return null;
	}
}
