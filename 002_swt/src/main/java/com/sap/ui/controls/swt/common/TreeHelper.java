package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Provides extended functionalities for Eclipse SWTs tree control.
 */
public final class TreeHelper {

	/**
	 * Compares a model object of type M with a tree element of type T. refreshElement uses it in
	 * place of equals when one is given.
	 */
	public interface IComparer<M, T> {
		boolean equalTo(M obj1, T obj2);
	}

	/**
	 * Gets a collection of all items in a tree. This may not be used together
	 * with a lazy content provider.
	 * 
	 * @param tree
	 *            The tree to get the items of.
	 * @return Collection of tree items.
	 */
	public static List<TreeItem> getAllItems(Tree tree) {
		ArrayList<TreeItem> result = new ArrayList<TreeItem>();

		for (TreeItem item : tree.getItems())
			fillAllItems(result, item);

		return result;
	}

	/**
	 * Gets a collection of all child items of a tree item. This may not be used
	 * together with a lazy content provider.
	 * 
	 * @param treeItem
	 *            The tree item to get the child items from.
	 * @return Collection of child items.
	 */
	public static List<TreeItem> getAllChildren(TreeItem treeItem) {
		ArrayList<TreeItem> result = new ArrayList<TreeItem>();
		for (TreeItem item : treeItem.getItems())
			fillAllItems(result, item);

		return result;
	}

	/**
	 * Gets a collection of all items, matching a specific type, in a tree. This
	 * may not be used together with a lazy content provider.
	 * 
	 * @param tree
	 *            The tree to get the items of.
	 * @param type
	 *            The type of items to filter for.
	 * @return Collection of tree items, matching a specific type.
	 */
	public static List<TreeItem> getAllItems(Tree tree, Class<?> type) {
		ArrayList<TreeItem> result = new ArrayList<TreeItem>();

		for (TreeItem item : tree.getItems())
			fillAllItems(result, item, type);

		return result;
	}

	/**
	 * Gets a collection of all elements in a tree. This may not be used
	 * together with a lazy content provider.
	 * 
	 * @param tree
	 *            The tree to get the elements of.
	 * @return Collection of elements in this tree.
	 */
	public static List<Object> getAllElements(Tree tree) {
		// The set removes duplicates, so an element shown by several items is returned once. The
		// order of the returned list follows the hash set, not the tree order.
		Set<Object> result = new HashSet<Object>(tree.getItemCount());

		for (TreeItem item : tree.getItems())
			fillAllElements(result, item);
		
		List<Object> returnList = new ArrayList<Object>(result.size());
		returnList.addAll(result);
		result.clear();
		
		return returnList;
	}

	/**
	 * Gets a collection of all elements, matching a specific class type, in a
	 * tree. This may not be used together with a lazy content provider.
	 * 
	 * @param tree
	 *            The tree to get the elements of.
	 * @param type
	 *            The class type to filter the elements for.
	 * @return Collection of elements in this tree, matching a specific class
	 *         type.
	 */
	public static <T> List<T> getAllElements(Tree tree, Class<T> type) {
		// Only elements assignable to the given type are collected. Duplicates are removed as in
		// the untyped overload, and the tree order is not kept.
		Set<T> result = new HashSet<T>(tree.getItemCount());

		for (TreeItem item : tree.getItems())
			fillAllElements(result, item, type);
		
		List<T> returnList = new ArrayList<T>(result.size());
		returnList.addAll(result);
		result.clear();
		
		return returnList;
	}

	/**
	 * Gets a collection of all checked elements in a tree. This may not be used
	 * together with a lazy content provider.
	 * 
	 * @param tree
	 *            The tree to get the elements of.
	 * @return Collection of elements in this tree which are checked.
	 */
	public static List<Object> getCheckedElements(Tree tree) {
		// Checked elements are gathered into a set, so an element checked in several items appears
		// once, in no fixed order.
		Set<Object> result = new HashSet<Object>(tree.getItemCount());

		for (TreeItem item : tree.getItems())
			fillCheckedElements(result, item);
		
		List<Object> returnList = new ArrayList<Object>(result.size());
		returnList.addAll(result);
		result.clear();
		
		return returnList;
	}

	/**
	 * Gets a collection of all checked elements, matching a specific class
	 * type, in a tree. This may not be used together with a lazy content
	 * provider.
	 * 
	 * @param tree
	 *            The tree to get the elements of.
	 * @param type
	 *            The class type to filter the elements for.
	 * @return Collection of elements in this tree which are checked and matches
	 *         a specific class type.
	 */
	public static <T> List<T> getCheckedElements(Tree tree, Class<T> type) {
		// Unlike the untyped overload, this one collects into a list. It keeps the tree order in
		// depth first sequence, and it keeps duplicates when the same element is checked in
		// several items.
		List<T> checkedElements = new ArrayList<T>();
		fillCheckedElements(checkedElements, tree.getItems(), type);
		return checkedElements;
	}

	/**
	 * Gets all the ancestors from bottom to top of a tree item. This may not be
	 * used together with a lazy content provider.
	 * 
	 * @param item
	 *            The item to get all ancestors for.
	 * @return Collection of tree items.
	 */
	public static List<TreeItem> getAllAncestors(TreeItem item) {
		// The result starts at the direct parent and ends at the top level item. The item itself
		// is never included, and a top level item gives an empty list.
		List<TreeItem> result = new ArrayList<TreeItem>();

		TreeItem currentParent = item.getParentItem();
		while (currentParent != null) {
			result.add(currentParent);
			currentParent = currentParent.getParentItem();
		}

		return result;
	}

	/**
	 * Creates all tree items in a tree viewer.
	 * 
	 * @param viewer
	 *            The tree viewer which provides the tree items.
	 */
	public static void createAllTreeItems(TreeViewer viewer) {
		for (TreeItem item : viewer.getTree().getItems()) {
			// The cast throws a ClassCastException if the viewer's content provider is not an
			// ITreeContentProvider.
			createAllTreeItems(viewer, item, (ITreeContentProvider) viewer.getContentProvider());
		}
	}

	/**
	 * Recreates all child items of a tree item from the content provider.
	 * 
	 * @param viewer
	 *            The tree viewer which provides the tree items.
	 * @param parentItem
	 *            The parent item which child items are inserted.
	 * @param contentProvider
	 *            The content provider related to the viewer.
	 */
	public static void createAllTreeItems(TreeViewer viewer, TreeItem parentItem, ITreeContentProvider contentProvider) {
		// Items without data are left untouched, and so are their children, because there is no
		// element to ask the content provider about.
		if (parentItem.getData() == null)
			return;

		for (TreeItem item : parentItem.getItems()) {
			// Existing children are disposed first so that the rebuilt items do not sit beside the
			// old ones.
			item.dispose();
		}

		for (Object element : contentProvider.getChildren(parentItem.getData())) {
			TreeItem item = new TreeItem(parentItem, 0);
			item.setData(element);

			// The item is created and given its data by hand, so update is what lets the viewer's
			// label provider fill in its text and image.
			viewer.update(element, null);

			// The recursion goes through the whole content provider tree, so every level is
			// materialised at once.
			createAllTreeItems(viewer, item, contentProvider);
		}
	}

	/**
	 * Set the check state of a tree item to match the check state of the
	 * children. This is a helper method.
	 * 
	 * @param item
	 *            The tree item to reflect the check state from the children to.
	 */
	public static void reflectDirectChildrenCheckState(TreeItem item) {
		// Wenn mindestens eins gecheckt ist, soll der Wurzelknoten grau
		// gecheckt sein
		// Wenn keine gecheckt sind, dann nicht grau
		// Wenn alle gecheckt sind, dann gecheckt aber nicht grau.
		int counter = 0;
		for (TreeItem i : item.getItems()) {
			if (i.getChecked())
				counter++;
		}

		// With no checked children the parent is unchecked. With some checked it is checked and
		// grayed. With all checked it is checked and not grayed. An item with no children counts
		// as none checked and ends up unchecked.
		if (counter == 0) {
			item.setChecked(false);
			item.setGrayed(false);
		} else {
			if (counter < item.getItemCount()) {
				item.setChecked(true);
				item.setGrayed(true);
			} else {
				item.setChecked(true);
				item.setGrayed(false);
			}
		}
	}

	/**
	 * Refresh a specific model element in the tree.
	 * 
	 * @param viewer
	 *            The tree viewer which provides the elements to search for.
	 * @param model
	 *            The model element to compare all other tree elements with.
	 * @param comparer
	 *            Optionally an object-value comparer.
	 */
	public static void refreshElement(TreeViewer viewer, Object model, IComparer<Object, Object> comparer) {
		for (Object element : getAllElements(viewer.getTree())) {
			// When a comparer is given, only the comparer decides a match, and equals is never
			// consulted. Only the first match is updated.
			if ((comparer != null && comparer.equalTo(model, element)) || (comparer == null && element.equals(model))) {
				viewer.update(element, null);
				return;
			}
		}
	}

	/**
	 * Refresh a specific model element in the tree.
	 * 
	 * @param viewer
	 *            The tree viewer which provides the elements to search for.
	 * @param model
	 *            The model element to compare all other tree elements with.
	 * @param type
	 *            The class used to extract all filtered type elements.
	 * @param comparer
	 *            Optionally an object-object comparer.
	 */
	public static <M, T> void refreshElement(TreeViewer viewer, M model, Class<T> type, IComparer<M, T> comparer) {
		for (T element : getAllElements(viewer.getTree(), type)) {
			// The same rule applies here, but only elements of the given type are searched.
			if ((comparer != null && comparer.equalTo(model, element)) || (comparer == null && element.equals(model))) {
				viewer.update(element, null);
				return;
			}
		}
	}

	/**
	 * Returns true if any item at any depth has a checked state equal to the argument, so passing
	 * false asks whether anything is unchecked.
	 */
	public static boolean hasCheckedItems(Tree tree, boolean checked) {
		if (tree.getItemCount() > 0 && hasCheckedItems(tree.getItems(), checked))
			return true;
		return false;
	}

	public static boolean hasCheckedItems(TreeItem treeItem, boolean checked) {
		if (treeItem.getItemCount() > 0 && hasCheckedItems(treeItem.getItems(), checked))
			return true;
		return false;
	}

	/**
	 * Items are collected in depth first order. The list is sized to the top level count and
	 * trimmed afterwards, so an empty tree returns an empty list without trimming.
	 */
	public static List<TreeItem> getCheckedItems(Tree tree, boolean checked) {
		int length = tree.getItemCount();
		List<TreeItem> checkedItems = new ArrayList<TreeItem>(length);
		if (length > 0) {
			getCheckedItems(tree.getItems(), checked, checkedItems);
			((ArrayList<TreeItem>) checkedItems).trimToSize();
		}
		return checkedItems;
	}

	public static void checkAll(Tree tree, boolean checked) {
		if (tree.getItemCount() > 0) {
			checkAll(tree.getItems(), checked);
		}
	}

	/**
	 * Only the descendants are changed, never treeItem itself.
	 */
	public static void checkAll(TreeItem treeItem, boolean checked) {
		if (treeItem.getItemCount() > 0) {
			TreeItem[] treeItemList = treeItem.getItems();
			// A single item without data is a lazy placeholder
			if (treeItemList.length == 1 && treeItemList[0].getData() == null)
				return;
			// Every descendant is set to the given state and has its gray mark cleared.
			checkAll(treeItem.getItems(), checked);
		}
	}

	private static void fillAllItems(List<TreeItem> list, TreeItem item) {
		list.add(item);

		for (TreeItem i : item.getItems())
			fillAllItems(list, i);
	}

	/**
	 * Items without data are skipped, but their children are still visited.
	 */
	private static void fillAllItems(List<TreeItem> list, TreeItem item, Class<?> type) {
		Object data = item.getData();
		if (data != null && type.isAssignableFrom(data.getClass()))
			list.add(item);

		for (TreeItem i : item.getItems())
			fillAllItems(list, i, type);
	}

	private static void fillAllElements(Set<Object> list, TreeItem item) {

		Object data = item.getData();
		
		if (data != null)
			list.add(data);

		for (TreeItem i : item.getItems())
			fillAllElements(list, i);
	}

	private static <T> void fillAllElements(Set<T> list, TreeItem item, Class<T> type) {
		Object data = item.getData();
		if (data != null && type.isAssignableFrom(data.getClass()))
			list.add(type.cast(data));

		for (TreeItem i : item.getItems())
			fillAllElements(list, i, type);
	}

	private static <T> void fillCheckedElements(List<T> list, TreeItem[] items, Class<T> type) {
		for (TreeItem item : items) {
			// isInstance is false for null data, so items without data are never added.
			if (item.getChecked() && type.isInstance(item.getData()))
				list.add(type.cast(item.getData()));
			if (item.getItemCount() > 0)
				fillCheckedElements(list, item.getItems(), type);
		}
	}

	private static void fillCheckedElements(Set<Object> list, TreeItem item) {
		Object data = item.getData();

		if (item.getChecked() && data != null)
			list.add(data);

		for (TreeItem i : item.getItems())
			fillCheckedElements(list, i);
	}

	private static boolean hasCheckedItems(TreeItem[] treeitem, boolean checked) {
		for (TreeItem item : treeitem) {
			// The search stops at the first match, checking each item before its children.
			if (item.getChecked() == checked)
				return true;
			if (item.getItemCount() > 0 && hasCheckedItems(item.getItems(), checked))
				return true;
		}
		return false;
	}

	private static void getCheckedItems(TreeItem[] treeitem, boolean checked, List<TreeItem> checkedItems) {
		for (TreeItem item : treeitem) {
			if (item.getChecked() == checked)
				checkedItems.add(item);
			if (item.getItemCount() > 0)
				getCheckedItems(item.getItems(), checked, checkedItems);
		}
	}

	private static void checkAll(TreeItem[] treeitemList, boolean checked) {
		for (TreeItem item : treeitemList) {
			item.setChecked(checked);
			// The gray mark is cleared so that a parent left grayed by
			// reflectDirectChildrenCheckState shows the plain new state.
			item.setGrayed(false);
			if (item.getItemCount() > 0)
				checkAll(item.getItems(), checked);
		}
	}

}
