package com.sap.ui.controls.swt.composites.cubeview;

public interface ICustomTreeLabelProvider {

	/**
	 * 	The method returns the {@link CellInfo} object associated with the tree element passed as an argument.
	 */
	public CellInfo getCellInfo(Object element);
	
	/**
	 * 	The method return the {@link CellInfo} associated with the property column. The values passed to the method are 
	 * taken from the tree sub-items columns, starting with the item itself. This is useful in case a property can modify the data
	 * of its parents. Take a look at the following example:
	 * 	<br/><br/>
	 * 	In the example below the <b>Scale</b> property modifies the height and weight information. The foreground and background colors
	 * 	may also depend on the <b>Scale</b> factor. So the call to <i>getProperty</i> should be the following:
	 * <br/><br/>
	 * <pre>
	 * 	<code>
	 * 	getProperty(selectedNode, heightNode, weightNode, propertyIndex);
	 * 	</code>
	 * </pre>
	 * <br/><br/>
	 *  Where the <i>propertyIndex</i> is the index of the desired property and <i>selectedNode, heightNode, weightNode</i> are
	 *  the nodes contained in the object selected in the left most column.
	 *  <br/><br/>
	 *  In other cases the property of a node only depends on the currently selected item. The data passed to the method would then
	 *  look like this:
	 * <br/><br/>
	 * <pre>
	 * 	<code>
	 * 	getProperty(selectedNode, propertyIndex);
	 * 	</code>
	 * </pre>
	 * <br/><br/>
	 	<pre>
	 * 			-Physical
	 * 				+Length
	 * 				+Weight
	 * 				+Height
	 * 			-Molecular
	 * 				+Scale
	 * 		    </pre>
	 * 
	 * 	@param elements An array containing all the elements on the path from the present item back to the left most item for which the property is requested.
	 * 	The array gives the program the option to depend the properties on other elements from the hierarchy.
	 * 	@param propertyIndex The index of the requested property.
	 */
	public CellInfo getProperty(Object[] elements, int propertyIndex);
	
}
