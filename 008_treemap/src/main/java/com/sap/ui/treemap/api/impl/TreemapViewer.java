/*
 * Presents a mapping editor as one JFace Viewer: a ZMappingPane holds a left tree viewer, a right
 * tree viewer and a connection canvas between them. Most methods take a Position and pass the call
 * on to the matching tree viewer or the canvas; positions a method does not handle are ignored.
 * The constructor builds the pane with a new TreemapMappingProvider and a ContentHelper that the
 * pane shares with this class. It then registers this viewer as the pane's selection notifier, so
 * pane events reach listeners added through Viewer. Mapping queries go to the provider, and
 * MappingHelper turns its internal objects into MappingObject instances for callers.
 */
package com.sap.ui.treemap.api.impl;

import com.sap.ui.controls.swt.basic.tooltips.ITableTooltipProvider;
import com.sap.ui.controls.swt.basic.tooltips.TreeTooltip;
import com.sap.ui.controls.swt.composites.viewers.SearchMode;
import com.sap.ui.treemap.api.IEditingController;
import com.sap.ui.treemap.api.IExternalDropController;
import com.sap.ui.treemap.api.IMappingController;
import com.sap.ui.treemap.api.IReorderController;
import com.sap.ui.treemap.api.ITreemapContentProvider;
import com.sap.ui.treemap.api.impl.internal.ISelectionNotifier;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;
import com.sap.ui.treemap.api.impl.internal.TreemapMappingProvider;
import com.sap.ui.treemap.api.impl.internal.ZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.ZMappingPane;
import com.sap.ui.treemap.api.impl.internal.helper.ContentHelper;
import com.sap.ui.treemap.api.impl.internal.helper.MappingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;

/**
 * A viewer wrapping a left-hand and a right-hand tree viewer together with a
 * mapping control connecting them. It is a simplified wrapper that gives access
 * to the inner viewers.
 */
public class TreemapViewer extends Viewer implements ISelectionNotifier
{

  /**
   * The one top-level widget, created in the constructor; getControl returns it, so every cast of
   * getControl() to ZMappingPane in this class holds.
   */
  private ZMappingPane mappingPane;
  /**
   * Kept only to answer getInput; setInput also passes the same value to the pane and the content
   * helper.
   */
  private Object input;
  /**
   * Assigned as a side effect of createControl, so it is set once the constructor has run;
   * setContentProvider and the mapping queries depend on that.
   */
  private TreemapMappingProvider mappingProvider;
  /**
   * This same instance is handed to the pane in createControl, so input and content provider set
   * here are seen by both; getMappingObjectsForModel uses it to tell target objects from source
   * objects.
   */
  private final ContentHelper contentHelper = new ContentHelper();

  /**
   * The style argument is not read. Title, toolbar paths and drop text are all passed as null to
   * createControl, which also creates mappingProvider.
   */
  public TreemapViewer (final Composite parent, int style)
  {
    super();
    final String sourcesTitle = null;
    final String sourceToolBarPath = null;
    final String targetToolBarPath = null;
    final String addDropText = null;
    this.mappingPane = this.createControl(parent, sourcesTitle,
      sourceToolBarPath, targetToolBarPath, addDropText);
    // Lets the pane report selection changes through fireSelectionChanged, which reaches listeners
    // added through Viewer's addSelectionChangedListener.
    this.mappingPane.setSelectionNotifier(this);
  }

  /**
   * @param controller the controller enabling inline editing
   */
  public void enableInlineEditing (IEditingController controller)
  {
    // The same controller is attached to both trees; the connection canvas gets no editor.
    this.mappingPane.getLeftHandTreeViewer().addTreeEditor(controller);
    this.mappingPane.getRightHandTreeViewer().addTreeEditor(controller);
  }

  /**
   * Looks up the tree item for the model object in the chosen tree and starts editing it there;
   * MAPPING and any other position do nothing.
   */
  public void editItem (final Object object, final Position pos)
  {
    TreeItem treeItem = null;
    if (pos == Position.LEFT)
    {
      treeItem = this.mappingPane.getLeftHandTreeViewer().getTreeItem(
        object);
      this.mappingPane.getLeftHandTreeViewer().editItem(treeItem);
    }
    else
      if (pos == Position.RIGHT)
      {
        treeItem = this.mappingPane.getRightHandTreeViewer()
          .getTreeItem(object);
        this.mappingPane.getRightHandTreeViewer().editItem(treeItem);
      }
  }

  /**
   * Made public to meet ISelectionNotifier so the pane can trigger it; it only forwards to Viewer,
   * which notifies the registered listeners.
   */
  public void fireSelectionChanged (final SelectionChangedEvent event)
  {
    super.fireSelectionChanged(event);
  }

  /**
   * @param contentProvider
   *          The content provider to be set
   */
  public void setContentProvider (final ITreemapContentProvider contentProvider)
  {
    // Three holders keep their own reference to the provider and all are updated here; if one were
    // skipped they would disagree, for example isTargetModel in getMappingObjectsForModel would
    // read a stale provider.
    this.mappingPane.setContentProvider(contentProvider);
    this.mappingProvider.setContentProvider(contentProvider);
    this.contentHelper.setContentProvider(contentProvider);
  }

  /**
   * Applies one menu through the pane as a whole, unlike the position-based overload below.
   */
  public void setMenu (final Menu menu)
  {
    this.mappingPane.setMenu(menu);
  }

  public void setMenu (final Position pos, final Menu menu)
  {
    // Passes null to the pane's control menu before giving a menu to one part; the other parts
    // keep whatever menu they already had, and UNDEFINED only does the clearing step.
    this.mappingPane.setControlMenu(null);
    switch (pos)
    {
      case LEFT:
        this.mappingPane.getLeftHandTreeViewer().getControl().setMenu(menu);
        break;
      case MAPPING:
        this.mappingPane.getConnectionCanvas().setMenu(menu);
        break;
      case RIGHT:
        this.mappingPane.getRightHandTreeViewer().getControl().setMenu(menu);
        break;
      default:
        break;
    }
  }

  /**
   * @return The content provider
   */
  public ITreemapContentProvider getContentProvider ()
  {
    // Read back from the pane rather than from the content helper or mapping provider.
    return this.mappingPane.getContentProvider();
  }

  /**
   * @return The SWT control
   */
  @Override
  public Control getControl ()
  {
    return this.mappingPane;
  }

  /**
   * @return The input
   */
  public Object getInput ()
  {
    return this.input;
  }

  /**
   * Attaches the tooltip to the underlying SWT Tree of the chosen side and wires the selection
   * adapter to it. MAPPING or UNDEFINED returns null, so callers must check the result.
   */
  public TreeTooltip createCustomTooltip (Position pos,
    ITableTooltipProvider toolTipProvider, SelectionAdapter sa)
  {
    if (pos == Position.LEFT)
    {
      TreeTooltip toolTip = new TreeTooltip(
        ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().getTree(),
        toolTipProvider);
      toolTip.setSelectionListener(sa);
      return toolTip;
    }
    else
      if (pos == Position.RIGHT)
      {
        TreeTooltip toolTip = new TreeTooltip(
          ((ZMappingPane)this.getControl()).getRightHandTreeViewer().getTree(),
          toolTipProvider);
        toolTip.setSelectionListener(sa);
        return toolTip;
      }
    return null;
  }

  /**
   * Expands the given element or tree path to the given depth in one tree; any position other than
   * LEFT or RIGHT is ignored.
   */
  public void expandToLevel (final Position pos, final Object elementOrTreepath,
    final int level)
  {
    if (pos == Position.LEFT)
    {
      ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().expandToLevel(
        elementOrTreepath, level);
    }
    else
      if (pos == Position.RIGHT)
      {
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer()
          .expandToLevel(elementOrTreepath, level);
      }
  }

  /**
   * Expands every node of the chosen tree; MAPPING and UNDEFINED have no effect.
   */
  public void expandAll (final Position position)
  {
    if (position == Position.LEFT)
    {
      ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().expandAll();
    }
    else
      if (position == Position.RIGHT)
      {
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().expandAll();
      }
  }

  /**
   * Collapses every node of the chosen tree; MAPPING and UNDEFINED have no effect.
   */
  public void collapseAll (final Position position)
  {
    if (position == Position.LEFT)
    {
      ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().collapseAll();
    }
    else
      if (position == Position.RIGHT)
      {
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().collapseAll();
      }
  }

  /**
   * Expands the whole chosen tree to the given depth, with no start element.
   */
  public void expandToLevel (final Position pos, final int level)
  {
    if (pos == Position.LEFT)
    {
      ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().expandToLevel(
        level);
    }
    else
      if (pos == Position.RIGHT)
      {
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().expandToLevel(
          level);
      }
  }

  /**
   * The switch has no default, so MAPPING and UNDEFINED leave both trees unchanged.
   */
  public void setSorter (final Position pos, final ViewerSorter viewerSorter)
  {
    switch (pos)
    {
      case LEFT:
        ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().setSorter(
          viewerSorter);
        break;
      case RIGHT:
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().setSorter(
          viewerSorter);
        break;
    }
  }

  /**
   * Same dispatch as setSorter, but sets a ViewerComparator on the chosen tree.
   */
  public void setComparator (final Position pos,
    final ViewerComparator viewerComparator)
  {
    switch (pos)
    {
      case LEFT:
        ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().setComparator(
          viewerComparator);
        break;
      case RIGHT:
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().setComparator(
          viewerComparator);
        break;
    }
  }

  /**
   * Collapses the given element or tree path to the given level in the chosen tree only.
   */
  public void collapseToLevel (final Position pos,
    final Object elementOrTreepath, final int level)
  {
    if (pos == Position.LEFT)
    {
      ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().collapseToLevel(
        elementOrTreepath, level);
    }
    else
      if (pos == Position.RIGHT)
      {
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().collapseToLevel(
          elementOrTreepath, level);
      }
  }

  /**
   * The reveal flag is not read. Only a TreemapSelection is accepted, since the Assert fails for
   * any other type, and its position decides which part receives the selection.
   */
  public void setSelection (final ISelection selection,
                            @SuppressWarnings("unused") final boolean reveal)
  {
    Assert.isTrue(selection instanceof TreemapSelection);
    final TreemapSelection tSelection = (TreemapSelection)selection;
    switch (tSelection.getPosition())
    {
      case LEFT:
        // The tree is refreshed first so the selection is applied against its current content.
        this.mappingPane.getLeftHandTreeViewer().refresh();
        this.mappingPane.getLeftHandTreeViewer().setSelection(selection);
        break;
      case MAPPING:
        // The MAPPING case turns each external MappingObject into the pane's own mapping object
        // through findMappingFor and drops entries with no match. For example, three selected
        // mapping objects of which one no longer exists give two selected mappings.
        final List<IZMappingObject> newSelectionObjects = new Vector<IZMappingObject>();
        for (final Object s : tSelection.toList())
        {
          if (s instanceof MappingObject)
          {
            final IZMappingObject mapping = this.mappingPane.findMappingFor((MappingObject)s);
            if (mapping != null)
            {
              newSelectionObjects.add(mapping);
            }
          }
        }
        // Both tree selections and all mapping selections are cleared before adding, so afterwards
        // exactly the matched mappings are selected.
        this.mappingPane.getLeftHandTreeViewer().clearSelection();
        this.mappingPane.getRightHandTreeViewer().clearSelection();
        this.mappingPane.inselectAllMappings();
        this.mappingPane.addMappingsSelection(newSelectionObjects);
        break;
      case RIGHT:
        this.mappingPane.getRightHandTreeViewer().refresh();
        this.mappingPane.getRightHandTreeViewer().setSelection(selection);
        break;
    }
  }

  /**
   * @return The calculated selection
   */
  @Override
  public TreemapSelection getSelection ()
  {
    // Checks left tree, then right tree, then mappings, and returns the first that is not empty.
    // If both the left tree and the canvas hold a selection, only the left one is reported. The
    // result is never null.
    TreemapSelection result = null;
    IStructuredSelection selection = (IStructuredSelection)this.mappingPane.getLeftHandTreeViewer().getSelection();
    result = new TreemapSelection(Position.LEFT, selection.toArray());
    // ...right-hand element?
    if (result.isEmpty())
    {
      selection = (IStructuredSelection)this.mappingPane.getRightHandTreeViewer().getSelection();
      result = new TreemapSelection(Position.RIGHT, selection.toArray());
    }
    // ...mapping element?
    if (result.isEmpty())
    {
      final List<MappingObject> mapping = this.mappingPane.getSelectedTargetMapping();
      if (mapping.isEmpty())
      {
        // Nothing is selected anywhere, so the caller gets an empty MAPPING selection rather than
        // an empty LEFT one.
        result = new TreemapSelection(Position.MAPPING);
      }
      else
      {
        // The selected mappings are copied into a new Vector before being wrapped.
        result = new TreemapSelection(Position.MAPPING,
          new Vector<Object>(mapping));
      }
    }
    return result;
  }

  public void setLabelProvider (final Position position,
    final ILabelProvider labelProvider)
  {
    // Only LEFT and RIGHT have label providers; other positions are ignored.
    switch (position)
    {
      case LEFT:
        this.mappingPane.setLeftLabelProvider(labelProvider);
        break;
      case RIGHT:
        this.mappingPane.setRightLabelProvider(labelProvider);
        break;
    }
  }

  /**
   * @return The label provider
   */
  public ILabelProvider getLabelProvider (final Position position)
  {
    ILabelProvider result = null;
    switch (position)
    {
      case LEFT:
        // The pane's getter is cast, so a provider of another type would fail here with a
        // ClassCastException.
        result = (ILabelProvider)this.mappingPane.getLeftLabelProvider();
        break;
      case RIGHT:
        result = (ILabelProvider)this.mappingPane.getRightLabelProvider();
        break;
    }
    return result;
  }

  /**
   * Returns the custom toolbar manager of the chosen tree's viewer composite; null for MAPPING and
   * UNDEFINED.
   */
  public ToolBarManager getToolBarManager (final Position position)
  {
    ToolBarManager result = null;
    switch (position)
    {
      case LEFT:
        result = this.mappingPane.getLeftHandTreeViewer().getViewerComposite().getCustomToolbarManager();
        break;
      case RIGHT:
        result = this.mappingPane.getRightHandTreeViewer().getViewerComposite().getCustomToolbarManager();
        break;
    }
    return result;
  }

  /**
   * Refreshes the mapping pane.
   */
  public void refresh ()
  {
    this.mappingPane.refresh();
  }

  /**
   * The input is stored, handed to the pane and to the content helper, and only then is the pane
   * refreshed, so the refresh runs against the new input.
   */
  public void setInput (final Object input)
  {
    this.input = input;
    this.mappingPane.setInput(input);
    this.contentHelper.setInput(input);
    this.mappingPane.refresh();
  }

  /**
   * @param mappingController the mapping controller to be set
   */
  public void setMappingController (IMappingController mappingController)
  {
    // The controller is kept by the pane; getMappingController reads it back from there.
    this.mappingPane.setMappingController(mappingController);
  }

  /**
   * @return The mapping controller
   */
  public IMappingController getMappingController ()
  {
    return this.mappingPane.getController();
  }

  /**
   * @param reorderController the reorder controller to be set
   */
  public void setReorderController (IReorderController reorderController)
  {
    // Held by the pane, like the mapping controller.
    this.mappingPane.setReorderController(reorderController);
  }

  /**
   * @return The reorder controller
   */
  public IReorderController getReorderController ()
  {
    return this.mappingPane.getReorderController();
  }

  public void setExternalDropController (IExternalDropController externalController)
  {
    // Held by the pane, like the other controllers; the getter below reads it back.
    this.mappingPane.setExternalDropController(externalController);
  }

  /**
   * @return IExternalDropController
   */
  public IExternalDropController getExternalDropController ()
  {
    return this.mappingPane.getExternalDropController();
  }

  //
  // H E L P E R
  //
  private ZMappingPane createControl (final Composite parent, final Object sourcesTitle,
    final String sourceConnToolBarName, final String targetToolBarName,
    final Object addDropText)
  {
    // Creates the mapping provider and stores it in the field before building the pane, because
    // the pane receives both this provider and the shared content helper. The action bars passed
    // on are null.
    IActionBars actionBars = null;
    this.mappingProvider = new TreemapMappingProvider();
    final ZMappingPane mappingPane = new ZMappingPane(
      parent, actionBars, sourceConnToolBarName, targetToolBarName,
      this.mappingProvider, this.contentHelper);
    // Eclipse Forms reads this data key when painting borders for a parent composite, and the
    // value "treeBorder" asks for a tree-style border around the pane.
    mappingPane.setData("FormWidgetFactory.drawBorder", "treeBorder");
    return mappingPane;
  }

  /**
   * Turns the public Search value into the composite's SearchMode for one tree; a Search value
   * other than FIND or FILTER leaves the mode unchanged, and a null searchMode throws on the
   * equals call.
   */
  public void setSearchMode (final Position position, final Search searchMode)
  {
    switch (position)
    {
      case LEFT:
        if (searchMode.equals(Search.FIND) == true)
        {
          this.mappingPane.getLeftHandTreeViewer().getViewerComposite().setSearchMode(
            SearchMode.FIND);
        }
        else
          if (searchMode.equals(Search.FILTER) == true)
          {
            this.mappingPane.getLeftHandTreeViewer().getViewerComposite().setSearchMode(
              SearchMode.FILTER);
          }
        break;
      case RIGHT:
        if (searchMode.equals(Search.FIND) == true)
        {
          this.mappingPane.getRightHandTreeViewer().getViewerComposite().setSearchMode(
            SearchMode.FIND);
        }
        else
          if (searchMode.equals(Search.FILTER) == true)
          {
            this.mappingPane.getRightHandTreeViewer().getViewerComposite().setSearchMode(
              SearchMode.FILTER);
          }
        break;
    }
  }

  /**
   * @return The search mode
   */
  public Search getSearchMode (final Position position)
  {
    // Turns the composite's SearchMode back into Search. The result stays null for MAPPING,
    // UNDEFINED, or a SearchMode other than FIND or FILTER.
    Search result = null;
    SearchMode searchMode;
    switch (position)
    {
      case LEFT:
        searchMode = this.mappingPane.getLeftHandTreeViewer().getViewerComposite().getSearchMode();
        switch (searchMode)
        {
          case FIND:
            result = Search.FIND;
            break;
          case FILTER:
            result = Search.FILTER;
            break;
        }
        break;
      case RIGHT:
        searchMode = this.mappingPane.getRightHandTreeViewer().getViewerComposite().getSearchMode();
        switch (searchMode)
        {
          case FIND:
            result = Search.FIND;
            break;
          case FILTER:
            result = Search.FILTER;
            break;
        }
        break;
    }
    return result;
  }

  /**
   * Shows or hides one toolbar feature of the chosen tree's viewer composite; the canvas has none,
   * so MAPPING is ignored.
   */
  public void setFeature (final Position position, final Feature feature,
    final boolean visible)
  {
    switch (position)
    {
      case LEFT:
        switch (feature)
        {
          case SEARCH:
            this.mappingPane.getLeftHandTreeViewer().getViewerComposite().setVisibleSearch(
              visible);
            break;
          case COLLAPSE_AND_EXPAND:
            this.mappingPane.getLeftHandTreeViewer().getViewerComposite().setVisibleCollapseAndExpandAll(
              visible);
            break;
          case CLEAR_SELECTION:
            this.mappingPane.getLeftHandTreeViewer().getViewerComposite().setVisibleClearSelection(
              visible);
            break;
        }
        break;
      case RIGHT:
        switch (feature)
        {
          case SEARCH:
            this.mappingPane.getRightHandTreeViewer().getViewerComposite().setVisibleSearch(
              visible);
            break;
          case COLLAPSE_AND_EXPAND:
            this.mappingPane.getRightHandTreeViewer().getViewerComposite().setVisibleCollapseAndExpandAll(
              visible);
            break;
          case CLEAR_SELECTION:
            this.mappingPane.getRightHandTreeViewer().getViewerComposite().setVisibleClearSelection(
              visible);
            break;
        }
        break;
    }
  }

  /**
   * Calculates all mapping objects for the given model object
   */
  public List<MappingObject> getMappingObjectsForModel (Object modelObject)
  {
    // Returns a new list on each call. A target object yields at most one entry, while a source
    // object can yield many.
    List<MappingObject> returnList = new ArrayList<MappingObject>();
    if (this.contentHelper.isTargetModel(modelObject))
    {
      // if the given model object is a target model (right side) we directly
      // can return the mapping
      // because only one mapping exists for a given target object
      IZMappingObject internalMappingObject = this.mappingProvider.getMappingObject(modelObject);
      if (internalMappingObject != null)
        returnList.add(MappingHelper.convertMappingInternalToExternal(internalMappingObject));
    }
    else
    {
      // otherwise the given modelObject is a source object
      // => calculate all mapping for the given object
      List<IZMappingObject> internalMappingObjects = this.mappingProvider.getMappingObjectsFromSrc(new ZMappingEntry(
        modelObject));
      returnList = MappingHelper.convertMappingsInternalToExternal(internalMappingObjects);
    }
    return returnList;
  }

  public List<MappingObject> getAllMappingObjects ()
  {
    // Fetches every mapping from the provider and converts the whole list to external
    // MappingObject instances.
    List<IZMappingObject> mappings = this.mappingProvider.getAllMappings();
    return MappingHelper.convertMappingsInternalToExternal(mappings);
  }

  /**
   * For MAPPING the element must be a MappingObject. Its target is revealed in the right tree, and
   * only the first of its sources, if any, in the left tree; a mapping with no sources reveals
   * only the right side.
   */
  public void reveal (final Position position, final Object element)
  {
    switch (position)
    {
      case LEFT:
        this.mappingPane.getLeftHandTreeViewer().reveal(element);
        break;
      case MAPPING:
        Assert.isTrue(element instanceof MappingObject);
        final MappingObject mapping = (MappingObject)element;
        this.mappingPane.getRightHandTreeViewer().reveal(
          mapping.getTargetObject());
        if (!mapping.getSourceObjects().isEmpty())
        {
          this.mappingPane.getLeftHandTreeViewer().reveal(
            mapping.getSourceObjects().get(0));
        }
        break;
      case RIGHT:
        this.mappingPane.getRightHandTreeViewer().reveal(element);
        break;
    }
  }

  /**
   * @param position Position where the focus should be set
   */
  public void setFocus (final Position position)
  {
    // Each branch checks that its widget is not disposed before setting focus, so calling this
    // during shutdown does nothing rather than failing; UNDEFINED is ignored.
    if (position == Position.LEFT
      && !((ZMappingPane)this.getControl()).getLeftHandTreeViewer().getTree().isDisposed())
    {
      ((ZMappingPane)this.getControl()).getLeftHandTreeViewer().getTree().setFocus();
    }
    else
      if (position == Position.RIGHT
        && !((ZMappingPane)this.getControl()).getRightHandTreeViewer().getTree().isDisposed())
      {
        ((ZMappingPane)this.getControl()).getRightHandTreeViewer().getTree().setFocus();
      }
      else
        if (position == Position.MAPPING
          && !((ZMappingPane)this.getControl()).getConnectionCanvas().isDisposed())
        {
          ((ZMappingPane)this.getControl()).getConnectionCanvas().setFocus();
        }
  }

  /**
   * @return The position that currently holds the focus
   */
  public Position getFocus ()
  {
    // Checks left tree, right tree, then canvas. UNDEFINED means focus is in none of the three,
    // for example in a toolbar or outside the viewer.
    if (((ZMappingPane)this.getControl()).getLeftHandTreeViewer().getTree().isFocusControl())
    {
      return Position.LEFT;
    }
    else
      if (((ZMappingPane)this.getControl()).getRightHandTreeViewer().getTree().isFocusControl())
      {
        return Position.RIGHT;
      }
      else
        if (((ZMappingPane)this.getControl()).getConnectionCanvas().isFocusControl())
        {
          return Position.MAPPING;
        }
    return Position.UNDEFINED;
  }

  /**
   * @param weights the weights passed on to the mapping pane
   */
  public void setWeights (final int[] weights)
  {
    // The array is passed to the pane unchanged.
    this.mappingPane.setWeights(weights);
  }

  /**
   * The listener goes on the SWT Tree of one side; the canvas cannot get one through this method.
   */
  public void addKeyListener (final Position position,
    final KeyListener keyListener)
  {
    if (position == Position.LEFT)
    {
      this.mappingPane.getLeftHandTreeViewer().getTree().addKeyListener(
        keyListener);
    }
    else
      if (position == Position.RIGHT)
      {
        this.mappingPane.getRightHandTreeViewer().getTree().addKeyListener(
          keyListener);
      }
  }

  /**
   * Same dispatch as addKeyListener; MAPPING and UNDEFINED attach nothing.
   */
  public void addMouseListener (final Position position,
    final MouseListener mouseListener)
  {
    if (position == Position.LEFT)
    {
      this.mappingPane.getLeftHandTreeViewer().getTree().addMouseListener(
        mouseListener);
    }
    else
      if (position == Position.RIGHT)
      {
        this.mappingPane.getRightHandTreeViewer().getTree().addMouseListener(
          mouseListener);
      }
  }

  public static final String TOOLBAR_START_ID = "toolbar-start";

  /**
   * Sets the title shown in the toolbar of one tree's viewer composite; other positions are
   * ignored.
   */
  public void setToolbarTitle (Position position, String title)
  {
    if (position == Position.LEFT)
    {
      this.mappingPane.getLeftHandTreeViewer().getViewerComposite().setToolbarTitle(title);
    }
    else
    {
      if (position == Position.RIGHT)
      {
        this.mappingPane.getRightHandTreeViewer().getViewerComposite().setToolbarTitle(title);
      }
    }
  }

  /**
   * Returns null for MAPPING or UNDEFINED, since only the two trees carry a toolbar title.
   */
  public String getToolbarTitle (Position position)
  {
    if (position == Position.LEFT)
    {
      return this.mappingPane.getLeftHandTreeViewer().getViewerComposite().getToolbarTitle();
    }
    else
    {
      if (position == Position.RIGHT)
      {
        return this.mappingPane.getRightHandTreeViewer().getViewerComposite().getToolbarTitle();
      }
    }
    return null;
  }
}
