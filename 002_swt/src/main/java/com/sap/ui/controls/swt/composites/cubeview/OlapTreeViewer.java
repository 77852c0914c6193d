package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * This composite displays a {@link CustomTree} with the proper scrollbars.
 * Similar to org.eclipse.jface.viewers.TreeViewer:
 * It references to a {@link ICustomGridContentProvider} to display the OLAP cube content.
 * So the tree can be initialized by a given content provider.
 */
public class OlapTreeViewer extends Composite {

  /**
   * The content provider to create the tree contents from
   */
  private ICustomGridContentProvider contentProvider = null;

  /**
   * The label provider to be used for the tree items
   */
  private ILabelProvider labelProvider = null;

  /**
   * The tree viewer
   */
  private CustomTreeViewer treeViewer = null;

  /**
   * The tree to be displayed with the scroll bars
   */
  private CustomTree tree = null;

  /**
   * The scroll bar to be used
   */
  private ScrollBar scroll = null;

  /**
   * Creates a new instance of the OlapTreeViewer
   * @param parent the parent to be used to draw the viewer
   * @param style the style used to draw the viewer
   */
  public OlapTreeViewer(Composite parent, int style) {
    // The vertical bar is forced on through the style so that getVerticalBar in initializeControls
    // returns a bar instead of null; it starts hidden and is only shown when rows overflow.
    super(parent, style | SWT.V_SCROLL);
    // Controls are created before the layout is set, so the FillLayout lays out the tree viewer
    // created as a child of this composite.
    initializeControls(this);
    setLayout(new FillLayout());
  }

  /**
   * Initializes all the necessary controls and listeners for this viewer
   * @param parent the parent composite
   */
  protected void initializeControls(Composite parent) {
    // Create the scroll bar and listen to it for changes
    scroll = getVerticalBar();
    scroll.setVisible(false);
    scroll.setMinimum(0);
    scroll.setIncrement(1); // Scrolling a single row per click
    scroll.setPageIncrement(4); // Scroll 4 rows per page click
    scroll.addSelectionListener(new SelectionAdapter() {

      public void widgetSelected(SelectionEvent event) {
        // The scroll bar selection is a row index, so the tree's first visible row follows it
        // directly; redraw is needed because changing the index alone does not repaint.
        tree.setFirstItemIndex(scroll.getSelection());
        tree.redraw();
      }

    });
    // Create the tree viewer and set content and label provider accordingly
    treeViewer = new CustomTreeViewer(parent, SWT.NONE);
    treeViewer.setContentProvider(new ICustomTreeContentProvider() {

      public Object[] getElements(Object obj) {
        // The provider is read at call time, so it must be set before input reaches the viewer;
        // refresh enforces this.
        return contentProvider.getRootMembers(obj);
      }

      public Object[] getChildren(Object elem) {
        if(elem instanceof IMember) {
          // Members answer their own children; any other element is treated as a leaf with an
          // empty array.
          return (((IMember)elem).getChildren()).toArray();
        } else {
          return new Object[0];
        }
      }

      public Object[] getSiblings(Object elem, int column) {
        // Siblings come from the next hierarchy column; the last column has none, so an empty
        // array ends the chain.
        if(column < tree.getColumnsCount() - 1) {
          Object newFunction = tree.getColumn(column + 1).getData();
          return contentProvider.getRootMembers(newFunction);
        } else {
          return new Object[0];
        }
      }

      public boolean hasChildren(Object obj) {
        if(obj instanceof IMember) {
          return ((IMember)obj).hasChildren();
        } else {
          return false;
        }
      }

    });
    // Use a label provider to get the label texts to be displayed by the tree
    // viewer
    treeViewer.setLabelProvider(new ICustomTreeLabelProvider() {

      public CellInfo getCellInfo(Object element) {
        if(element instanceof IMember) {
          IMember member = (IMember)element;
          CellInfo cell = new CellInfo();
          cell.setText(member.getName());
          return cell;
        } else {
          return null;
        }
      }

      public CellInfo getProperty(Object[] path, int column) {
        // Transform the object[] to a IMember[] array first
        IMember[] memberPath = new IMember[path.length];
        // The copy throws ArrayStoreException if the path holds anything other than IMember, so
        // the viewer must only pass member paths.
        System.arraycopy(path, 0, memberPath, 0, path.length);
        // The property column's data is the measure set in refresh, so each cell is looked up by
        // member path and measure.
        return contentProvider.getCellInfo(memberPath, tree.getTreePropertyColumn(column).getData());
      }

    });
    // Get the tree reference
    tree = treeViewer.getTree();
    // The tree listener is registered after the tree reference is taken; the scroll listener above
    // only dereferences tree when fired, by which time it is set.
    tree.setBorderVisible(false);

    // Add a listener for tree item folding and unfolding to update the
    // scroll bar
    tree.addTreeListener(new CustomTreeListener() {

      public void treeCollapsed(CustomTree tree, CustomTreeItem item) {
        // Both folding directions change the row count, so the scroll range is recomputed either
        // way.
        updateScrollValues();
      }

      public void treeExpanded(CustomTree tree, CustomTreeItem item) {
        updateScrollValues();
      }

    });
  }

  /**
   * To be called when columns has been resized, items have been added or removed.
   * This at last resets the proper scroll bar sizes
   */
  protected void updateScrollValues() {
    // Get the size, which is needed to display all tree items
    int elemsOnScreen = tree.getItemsRect().height / tree.getItemHeight();
    // Example: a 100 pixel items area with 20 pixel rows gives 5 rows on screen; with 12 rows the
    // maximum becomes 12 and the thumb 5.
    int visibleChildren = tree.getRowCount();
    if(visibleChildren > elemsOnScreen) {
      if(!scroll.getVisible()) {
        scroll.setVisible(true);
      }
      scroll.setMaximum(visibleChildren);
      // The min is always elemsOnScreen here because this branch needs visibleChildren to be
      // larger.
      scroll.setThumb(Math.min(elemsOnScreen, visibleChildren));
    } else {
      if(scroll.getVisible()) {
        scroll.setVisible(false);
        // All rows fit, so the view goes back to the first row.
        scroll.setSelection(0);
        tree.setFirstItemIndex(0);
        tree.redraw();
      }
    }
  }

  /**
   * Returns the tree to be displayed by this composites tree viewer
   * @return the tree to be displayed by this composites tree viewer
   */
  public CustomTree getTree() {
    return tree;
  }

  /**
   * Returns the tree viewer of this Composite
   * @return the tree viewer of this Composite
   */
  public CustomTreeViewer getTreeViewer() {
    return treeViewer;
  }

  /**
   * Returns the content provider transferred to this Composite
   * @return the content provider transferred to this Composite
   */
  public ICustomGridContentProvider getContentProvider() {
    return contentProvider;
  }

  /**
   * Returns the label provider transferred to this Composite
   * @return the label provider transferred to this Composite
   */
  public ILabelProvider getLabelProvider() {
    return labelProvider;
  }

  /**
   * Sets the content provider to be used for this Composite
   * @param contentProvider the content provider to be used for this Composite
   *                        To remove the content provider, null has to be used
   */
  public void setContentProvider(ICustomGridContentProvider contentProvider) {
    this.contentProvider = contentProvider;
  }

  /**
   * Sets the label provider to be used for this Composite
   * @param labelProvider the label provider to be used for this Composite
   */
  public void setLabelProvider(ILabelProvider labelProvider) {
    this.labelProvider = labelProvider;
  }

  /**
   * Refreshes the current tree and maps its content on the given content provider.
   * Both content and label provider need to be set to be able to call this method
   */
  public void refresh() {
    if(contentProvider == null) {
      // Both providers are checked before anything is cleared, so a failed call leaves the current
      // tree untouched.
      throw new IllegalArgumentException("The content provider must be set before refreshing");
    }
    if(labelProvider == null) {
      throw new IllegalArgumentException("The label provider must be set before refreshing");
    }
    // Items are removed before columns so no item refers to a column that no longer exists.
    tree.removeAllItems();
    tree.removeAllColumns();
    Object[] hierarchies = contentProvider.getHierarchies();
    Object[] measures = contentProvider.getMeasures();
    // Add hierarchies as the columns to be displayed
    for(Object hierarchy : hierarchies) {
      CustomTreeColumn treeColumn = new CustomTreeColumn(tree, labelProvider.getText(hierarchy));
      treeColumn.setImage(labelProvider.getImage(hierarchy));
      // The hierarchy object is stored on the column so getSiblings can hand it back to the
      // content provider.
      treeColumn.setData(hierarchy);
    }
    // Add measures as the property columns to the statistics area
    for(Object measure : measures) {
      CustomTreePropertyColumn treePropertyColumn = new CustomTreePropertyColumn(tree, labelProvider.getText(measure));
      treePropertyColumn.setImage(labelProvider.getImage(measure));
      treePropertyColumn.setData(measure);
    }
    // At last show the information of the first hierarchy:
    if(hierarchies.length > 0) {
      // With no hierarchies the columns are cleared but no input is set, so the viewer keeps
      // whatever input it had.
      treeViewer.setInput(hierarchies[0]);
    }
    updateScrollValues();
  }

}
