package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.ITreemapContentProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Builds lookup tables from the content provider's target tree: model object to entry, target
 * entry to its one mapping, and source entry to all mappings that use it.
 */
public class TreemapMappingProvider {

    private HashMap<IZMappingEntry, IZMappingObject> targetEntryToMapping = new HashMap<IZMappingEntry, IZMappingObject>();
    private HashMap<IZMappingEntry, List<IZMappingObject>> sourceEntryToMappings = new HashMap<IZMappingEntry, List<IZMappingObject>>();
    private HashMap<Object, IZMappingEntry> modelToEntry = new HashMap<Object, IZMappingEntry>();

    private ITreemapContentProvider contentProvider;
    private Object input;

    /**
     * @param contentProvider
     *            The content provider which provides the mappings and childnodeobjects
     * 
     */
    public void setContentProvider(final ITreemapContentProvider contentProvider) {
        this.contentProvider = contentProvider;
        // Rebuilds only once both provider and input are known; inputChanged covers the other
        // order.
        if (input != null) {
            reinitialize();
        }
    }

    /**
     * @return list of all mapping objects
     */
    public List<IZMappingObject> getMappingObjects() {
        List<IZMappingObject> ret = new ArrayList<IZMappingObject>();
        Collection<IZMappingObject> values = targetEntryToMapping.values();
        if (values != null) {
            ret.addAll(values);
        }
        return ret;
    }

    /**
     * @param model
     *            not null
     * @return the mapping entry for target/source model
     */
    IZMappingEntry getEntry(final Object model) {
        // Returns the entry of the last mapping that registered this model, since each mapping
        // creates fresh entries and overwrites earlier ones.
        return modelToEntry.get(model);
    }

    /**
     * Returns the MappingObject for a given target model object.
     * 
     * @param targetModel
     *            The ModelObject to find the mappingitem for
     * @return The MappingObject for given target model object, null when there isn't any
     */
    public IZMappingObject getMappingObject(final Object targetModel) {
        IZMappingEntry targetEntry = modelToEntry.get(targetModel);
        if (targetEntry != null) {
            return targetEntryToMapping.get(targetEntry);
        }
        return null;
    }

    /**
     * @param targetEntry
     *            the target entry object
     * @return the mapping object
     */
    public IZMappingObject getMappingObjectFromTarget(final IZMappingEntry targetEntry) {
        return targetEntryToMapping.get(targetEntry);
    }

    /**
     * @return all existing mappings
     */
    public List<IZMappingObject> getAllMappings() {

        List<IZMappingObject> returnList = new ArrayList<IZMappingObject>();

        for (IZMappingObject mapping : this.targetEntryToMapping.values()) {
            returnList.add(mapping);
        }

        return returnList;
    }

    /**
     * @param sourceEntry
     *            the source entry to get the mappings from
     * @return the mappings
     */
    public List<IZMappingObject> getMappingObjectsFromSrc(final IZMappingEntry sourceEntry) {
        // Null, not an empty list, when the source entry takes part in no mapping.
        return sourceEntryToMappings.get(sourceEntry);
    }

    /**
     * @param oldInput
     *            prev input
     * @param newInput
     *            the new root to start mapping from
     */
    public void inputChanged(final Object oldInput, final Object newInput) {
        input = newInput;
        if (contentProvider != null) {
            reinitialize();
        }
    }

    /**
     * -1 disables the counter; 0 or more counts rebuilds since it was enabled.
     */
    private int reinitializeCounter = -1;

    /**
     * When enabled, only the first call to {@link #reinitialize()} after enabling rebuilds the mappings; further calls are
     * ignored until the counter is enabled again or disabled.
     * 
     * @param enabled
     *            disable/enable the usage of the recal int
     */
    public void useReinitializeCounter(final boolean enabled) {
        if (enabled)
            reinitializeCounter = 0;
        else
            reinitializeCounter = -1;
    }

    /**
     * Reinitializes the mapping for the current input
     */
    public void reinitialize() {
        // With the counter enabled, only the first call rebuilds; later ones return until it is
        // reset.
        if (reinitializeCounter > 0) {
            return;
        }
        // All three tables are cleared together so no stale entry from the old input survives.
        modelToEntry.clear();
        sourceEntryToMappings.clear();
        targetEntryToMapping.clear();
        initializeTarget(input);
        if (reinitializeCounter > -1) {
            reinitializeCounter++;
        }
    }

    private void initializeTarget(final Object model) {
        if (contentProvider == null || model == null) {
            return;
        }

        // for target
        IZMappingObject mapping = null;

        // has any source
        Object[] sourceModelsMappedToModel = contentProvider.getMappings(model);
        // A target with no mapped sources gets no entry or mapping, but its children are still
        // visited.
        if (sourceModelsMappedToModel != null && sourceModelsMappedToModel.length > 0) {
            IZMappingEntry[] sourceEntries = new IZMappingEntry[sourceModelsMappedToModel.length];
            for (int i = 0; i < sourceModelsMappedToModel.length; i++) {
                // New entries are made per mapping; a source shared by two targets gets two
                // distinct entries and the later one wins in modelToEntry.
                sourceEntries[i] = new ZMappingEntry(sourceModelsMappedToModel[i]);
                modelToEntry.put(sourceModelsMappedToModel[i], sourceEntries[i]);
            }

            IZMappingEntry targetEntry = new ZMappingEntry(model);
            modelToEntry.put(model, targetEntry);

            mapping = new ZMappingObject(sourceEntries, targetEntry);
            for (IZMappingEntry sourceEntry : sourceEntries) {
                addMappingForSourceEntry(sourceEntry, mapping);
            }
            targetEntryToMapping.put(targetEntry, mapping);
        }

        // recurse
        for (Object childModel : contentProvider.getTargetChildren(model)) {
            // Depth-first over target children; getTargetChildren must not return null, and a
            // cyclic tree would recurse without end.
            initializeTarget(childModel);
        }
    }

    private void addMappingForSourceEntry(final IZMappingEntry srcEntry, final IZMappingObject mapping) {
        List<IZMappingObject> mappings = sourceEntryToMappings.get(srcEntry);
        if (mappings == null) {
            mappings = new ArrayList<IZMappingObject>();
        }
        // Guards against the same source listed twice in one mapping adding it twice.
        if (!mappings.contains(mapping)) {
            mappings.add(mapping);
        }
        sourceEntryToMappings.put(srcEntry, mappings);
    }
}
