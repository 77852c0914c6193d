package com.sap.ui.controls.swt.composites.cubeview;

/**
 * Interface used to provide data models for the {@link CustomGrid} control.
 */
public interface ICustomGridContentProvider {
	/**
	 * Gets the list of available hierarchies.
	 * @return Returns an array with the hierarchies the cube contains.
	 */
	public Object[] getHierarchies();

	/**
	 * Gets the list of available measures.
	 * @return Returns an array with the measures maintained by the cube.
	 */
	public Object[] getMeasures();

	/**
	 * Gets the list of available root members from a given hierarchy.
	 * @return Returns an array with the root member of the given hierarchy.
	 */
	public IMember[] getRootMembers(Object hierarchy);

	/**
	 * Gets the information used to render a given cell.
	 * @param position An array of {@link IMember} objects defining the row and columns position
	 * of the cell.
	 * @param measure The measure for which the cell information is retrieved 
	 * @return Returns the {@link CellInfo} object that defines the cell.
	 */
	public CellInfo getCellInfo(IMember[] position, Object measure);
}
