/*
 * Records every model reachable from the input through the content provider's target children, so
 * isTargetModel can answer with a set lookup.
 */
package com.sap.ui.treemap.api.impl.internal.helper;

import com.sap.ui.treemap.api.ITreemapContentProvider;

import java.util.HashSet;

public class ContentHelper {
	private ITreemapContentProvider contentProvider;
	private Object input;
	private HashSet<Object> allTargetModels = new HashSet<Object>();
	
	public void setContentProvider(ITreemapContentProvider contentProvider){
		this.contentProvider = contentProvider;
	}
	
	public void setInput(Object input){
		// A null provider or null input leaves the previous input and model set untouched.
		if(contentProvider != null && input != null){		
			this.input = input;
			allTargetModels.clear();
			initializeTarget(this.input);
		}
	}
	
	/**
	 * Depth-first with no visited check, so the child structure must be finite and acyclic; equal
	 * models collapse into one set entry.
	 */
	private void initializeTarget(Object model){
		allTargetModels.add(model);
		for(Object childModel : this.contentProvider.getTargetChildren(model)){
			initializeTarget(childModel);
		}
	}
	
	public boolean isTargetModel(Object model){
		return allTargetModels.contains(model);
	}

}
