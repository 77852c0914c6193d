package com.sap.ui.controls.swt.composites.cubeview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Builds CustomTree items from content and label providers and creates children lazily when a node
 * is expanded.
 */
public class CustomTreeViewer {
	private CustomTree tree = null;
	private ICustomTreeContentProvider contentProvider = null;
	private ICustomTreeLabelProvider labelProvider = null;
	private Object input = null;
	
	public CustomTreeViewer(Composite parent, int style) {
		tree = new CustomTree(parent, style);
		tree.addTreeListener(new CustomTreeListener() {
			
			@Override
			public void treeExpanded(CustomTree tree, CustomTreeItem item) {
				//Replace the placeholder child with the real children on first expansion
				if(item.getItemCount() == 1 && item.getItem(0).getData() instanceof FakeElement) {
					item.getItem(0).dispose();
					Object[] children = contentProvider.getChildren(item.getData());
					for(Object child : children) {
						createItem(item, child, false);
					}
				}
			}
			
			@Override
			public void treeCollapsed(CustomTree tree, CustomTreeItem item) {
			}
		});
	}
	
	/**
	 * Makes the item and then, recursively, all of its siblings. Only one level of children is
	 * shown through a placeholder, so data that has siblings all the way down is built fully at
	 * once.
	 */
	protected CustomTreeItem createItem(CustomTreeItem parent, Object data, boolean isSibling) {
		CustomTreeItem item;
		if(parent != null) {
			item = new CustomTreeItem(parent, isSibling);
		} else {
			item = new CustomTreeItem(tree);
		}
		CellInfo cellInfo = labelProvider.getCellInfo(data);
		cellInfo.setData(data);
		item.setCellInfo(cellInfo);
		//Set the properties for the item on the last tree column
		if(tree.getTreePropertyColumnsCount() > 0 && item.getColumnIndex() == tree.getTreeColumnsCount() - 1) {
			//Create the property data and invoke the label provider
			CellInfo[] properties = new CellInfo[tree.getTreePropertyColumnsCount()];
			List<Object> propertiesData = new ArrayList<Object>();
			propertiesData.add(data);
			// propertiesData starts with the item itself, then its sibling parent, then each item
			// where the column changes. For example, data C in column 2 gives [C, B from column 1,
			// A from column 0].
			if(parent != null && isSibling) {
				propertiesData.add(parent.getData());
			}
			CustomTreeItem previousParent = parent;
			while(previousParent != null) {
				previousParent = previousParent.getPreviousParentItem();
				if(previousParent != null) {
					propertiesData.add(previousParent.getData());
				}
			}
			for(int propertyIndex = 0; propertyIndex < tree.getTreePropertyColumnsCount(); propertyIndex++) {
				properties[propertyIndex] = labelProvider.getProperty(propertiesData.toArray(), propertyIndex);
			}
			item.setProperties(properties);
		}
		//Create the expand item if the current item has children
		if(contentProvider.hasChildren(data)) {
			CustomTreeItem expandItem = new CustomTreeItem(item, false);
			expandItem.setData(FakeElement.getInstance());
		}
		Object[] siblings = contentProvider.getSiblings(data, item.getColumnIndex());
		for(Object sibling : siblings) {
			createItem(item, sibling, true);
		}
		return item;
	}
	
	public CustomTree getTree() {
		return tree;
	}
	
	public Control getControl() {
		return tree;
	}
	
	public ICustomTreeContentProvider getContentProvider() {
		return contentProvider;
	}
	
	public Object getInput() {
		return input;
	}
	
	public ICustomTreeLabelProvider getLabelProvider() {
		return labelProvider;
	}
	
	public void setContentProvider(ICustomTreeContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}
	
	/**
	 * input is stored before the checks, so a failing call still replaces it.
	 */
	public void setInput(Object input) {
		this.input = input;
		
		//Check if the content and label providers have been set
		if(contentProvider == null) {
			throw new IllegalArgumentException("The content provider must be set before setting the input");
		}
		if(labelProvider == null) {
			throw new IllegalArgumentException("The label provider must be set before setting the input");
		}
		
		//Remove all tree items before re-inserting them
		tree.removeAllItems();
		
		//Get the elements from the content provider
		Object[] elements = contentProvider.getElements(input);
		for(Object element : elements) {
			createItem(null, element, false);
		}
	}
	
	public void refresh() {
		setInput(this.input);
	}
	
	/**
	 * Rebuilds properties only for rows that are laid out now. Items that are collapsed or not yet
	 * loaded keep their old properties.
	 */
	public void refreshProperties() {
		//Get the rows from the tree
		CustomTreeItem[][] rows = tree.getRows();
		List<Object> propertiesData = new ArrayList<Object>();
		//Process all the rows
		for(int rowIndex = 0; rowIndex < tree.getRowCount(); rowIndex++) {
			//Get the last item for the row and check if it's valid
			CustomTreeItem item = rows[rowIndex][tree.getTreeColumnsCount() - 1];
			if(item != null) {
				//Build the properties object array for the current row
				CellInfo[] properties = new CellInfo[tree.getTreePropertyColumnsCount()];
				// One list is reused for each row. Because toArray copies it, clearing the list
				// does not change arrays already passed to the provider.
				propertiesData.clear();
				propertiesData.add(item.getData());
				CustomTreeItem previousParent = item;
				while(true) {
					previousParent = previousParent.getPreviousParentItem();
					if(previousParent == null) {
						break;
					}
					propertiesData.add(previousParent.getData());
				}
				//Get the property values
				for(int propertyIndex = 0; propertyIndex < tree.getTreePropertyColumnsCount(); propertyIndex++) {
					properties[propertyIndex] = labelProvider.getProperty(propertiesData.toArray(), propertyIndex);
				}
				//Update the item's properties
				item.setProperties(properties);
			}
		}
		tree.redraw();
	}
	
	public void setLabelProvider(ICustomTreeLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}
	
	/**
	 * A marker type that only this class can create, so no provider data can be taken for the
	 * placeholder.
	 */
	private static class FakeElement {
		private static FakeElement instance = null;
		
		public static FakeElement getInstance() {
			if(instance == null) {
				instance = new FakeElement();
			}
			return instance;
		}
	}
}
