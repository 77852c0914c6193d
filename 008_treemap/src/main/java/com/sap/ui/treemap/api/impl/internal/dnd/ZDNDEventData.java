/*
 * Carries a drag payload: the dragged parameter types and a string naming the source tree, built
 * either from that string or from the tree's "name" data.
 */
package com.sap.ui.treemap.api.impl.internal.dnd;

import org.eclipse.swt.widgets.Tree;

public class ZDNDEventData {
	private ZParamDNDType[] paramDNDTypes = null;
	private String treeDescriptor = null;

	public ZDNDEventData( ZParamDNDType[] paramDNDTypes , String treeDescriptor){
		this.paramDNDTypes = paramDNDTypes;
		this.treeDescriptor = treeDescriptor;
	}
	
	public ZDNDEventData( ZParamDNDType[] paramDNDTypes , Tree tree){
		this.paramDNDTypes = paramDNDTypes;
		this.treeDescriptor = ZDNDEventData.getTreeDescriptor(tree);
	}
	
	public ZParamDNDType[] getParamDNDTypes() {
		return paramDNDTypes;
	}
	
	public String getTreeDescriptor() {
		return treeDescriptor;
	}
	
	/**
	 * Returns the tree descriptor stored under the "name" data key of the tree.
	 */
	public static String getTreeDescriptor( Tree tree ) {
		// The tree must have "name" data set, because getData would otherwise yield null and
		// toString would throw.
		return tree.getData("name").toString();
	}
}
