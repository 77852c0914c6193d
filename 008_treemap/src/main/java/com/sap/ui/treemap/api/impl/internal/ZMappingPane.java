package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.IExternalDropController;
import com.sap.ui.treemap.api.IMappingController;
import com.sap.ui.treemap.api.IReorderController;
import com.sap.ui.treemap.api.ITreemapContentProvider;
import com.sap.ui.treemap.api.impl.MappingObject;
import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;
import com.sap.ui.treemap.api.impl.internal.canvas.ZConnectionCanvas;
import com.sap.ui.treemap.api.impl.internal.helper.ContentHelper;
import com.sap.ui.treemap.api.impl.internal.helper.MappingHelper;
import com.sap.ui.treemap.api.impl.internal.helper.ZColorManager;
import com.sap.ui.treemap.api.impl.internal.helper.ZShareManager;
import com.sap.ui.treemap.api.impl.internal.tree.ZSourceTreeContentProvider;
import com.sap.ui.treemap.api.impl.internal.tree.ZTargetTreeContentProvider;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeViewer;
import com.sap.ui.treemap.i18n.Messages;
import com.sap.ui.treemap.internal.services.OSServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * This class represents a pane which groups the left and the right tree with the connection canvas.
 */
public class ZMappingPane extends SashForm {

  private ZSharedData sharedData;
  private ZSourceTreeSelectionListener sourceTreeSelectionListener;
  private ZTreeViewer leftHandTreeView;
  private ZTreeViewer rightHandTreeView;
  private ZCanvasPane canvasPane;
  private ITreemapContentProvider contentProvider;
  private IMappingController mappingController;
  private IReorderController reorderController;
  private IExternalDropController externalDropController;
  private List<IZMappingObject> selectedMappings =
      new ArrayList<IZMappingObject>();
  private List<FocusListener> focusListeners = new ArrayList<FocusListener>();

  private IBaseLabelProvider leftLabelProvider;
  private IBaseLabelProvider rightLabelProvider;
  private FormToolkit formToolkit;
  private ZTargetTreeSelectionListener targetTreeSelectionListener;

  private ISelectionNotifier selectionNotifier;

  private Color backGroundColor = null;

  /**
   * Constructor.
   * 
   * @param parent The parent widget.
   * @param actionBars The action bars.
   * @param sourceToolBarPath The id path of the source toolbar.
   * @param targetToolBarPath The id path of the target toolbar.
   * @param mappingProvider The mapping provider to be used.
   * @param contentHelper The content helper to be used.
   */ 
  public ZMappingPane(Composite parent, IActionBars actionBars,
      String sourceToolBarPath, String targetToolBarPath, TreemapMappingProvider mappingProvider, ContentHelper contentHelper) {
    // The shared data must exist before createContents, because every listener and tree viewer
    // built there receives it.
    super(parent, SWT.NONE);
    sharedData = new ZSharedData(this, mappingProvider, contentHelper);
    // Initialized with the parent's display before any child widget is created, so the share
    // manager is ready when the trees and canvas need it.
    ZShareManager.instance().initialize(parent.getDisplay());
    createContents(sourceToolBarPath, targetToolBarPath);
  }

  private void createContents(String sourceToolBarPath,
      String targetToolBarPath) {
    // One toolkit serves the whole pane; it is disposed in dispose(), so it must not be handed to
    // controls that outlive this pane.
    formToolkit = getFormToolkit(getParent().getDisplay());
    // inner pane Tree Structure
    final ZTreeViewerCompositeEx leftZTreeWithToolBar =
        new ZTreeViewerCompositeEx(this, 536870914);

    // The same no-op listener is passed to both tree viewers; adding behaviour here affects source
    // and target filtering alike.
    ZTreeViewer.AfterFilterListener afterFilterListener = new ZTreeViewer.AfterFilterListener() {
      public void afterFilter() {
        // nothing to do after filtering
      }
    };
    leftHandTreeView =
        new ZTreeViewer(leftZTreeWithToolBar, afterFilterListener,
            sharedData, sourceToolBarPath);

    leftZTreeWithToolBar.setTreeViewer(leftHandTreeView);
    leftZTreeWithToolBar.getTree().setData("name", "mapping.leftTree");

    // mouse listener to track mouse position
    final ZTreeViewerMouseListener leftMouseListener =
        new ZTreeViewerMouseListener(Position.LEFT, sharedData);

    leftZTreeWithToolBar.getTree().addMouseListener(leftMouseListener);

    leftZTreeWithToolBar.getTree().addMouseMoveListener(leftMouseListener);

    leftZTreeWithToolBar.getTree().addMouseWheelListener(leftMouseListener);

    // add tree selection listener to left and right hand tree viewer
    sourceTreeSelectionListener = new ZSourceTreeSelectionListener(sharedData);
    leftHandTreeView.addSelectionChangedListener(sourceTreeSelectionListener);

    // adjusts the layout to the horizontal scrollbar after expanding/collapsing items
    leftHandTreeView.getTree().addTreeListener(new TreeListener() {
      public void treeCollapsed(TreeEvent e) {

        // Item editing is ended before the layout pass; the returned flag decides below whether
        // the input is reset to redraw the view.
        final boolean editingDeactivated = leftHandTreeView.deactivateItemEditing();

        // Deferred so that it runs after the tree has applied the expand or collapse and its
        // preferred width reflects the new items.
        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            // The pane can be disposed between the event and the deferred run; without this check
            // the calls below would throw on disposed widgets.
            if (!leftHandTreeView.getTree().isDisposed() && !leftHandTreeView.getViewerComposite().isDisposed()) {

              // A horizontal scrollbar is needed when the preferred width exceeds the visible
              // width, or when one is already shown; the composite then reserves space for it so
              // both trees keep the same row offset.
              if (leftHandTreeView.getTree().computeSize(SWT.DEFAULT, SWT.DEFAULT).x > leftHandTreeView.getTree().getSize().x
                  || leftHandTreeView.getTree().getHorizontalBar().isVisible()) {
                leftHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(true);
                leftHandTreeView.getViewerComposite().layout();
              } else {
                leftHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(false);
                leftHandTreeView.getViewerComposite().layout();
              }
              if (editingDeactivated) {
                // edit mode was active -> reset input to update view
                leftHandTreeView.setInputData(leftHandTreeView.getInput());
              }
            }
          }
        });


      }

      public void treeExpanded(TreeEvent e) {

        // Same handling as on collapse; keep the two branches in step.
        final boolean editingDeactivated = leftHandTreeView.deactivateItemEditing();
        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            if (!leftHandTreeView.getTree().isDisposed() && !leftHandTreeView.getViewerComposite().isDisposed()) {
              if (leftHandTreeView.getTree().computeSize(SWT.DEFAULT, SWT.DEFAULT).x > leftHandTreeView.getTree().getSize().x
                  || leftHandTreeView.getTree().getHorizontalBar().isVisible()) {
                leftHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(true);
                leftHandTreeView.getViewerComposite().layout();
              } else {
                leftHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(false);
                leftHandTreeView.getViewerComposite().layout();
              }
              if (editingDeactivated) {
                // edit mode was active -> reset input to update view
                leftHandTreeView.setInputData(leftHandTreeView.getInput());
              }
            }
          }
        });

      }
    });

    // canvas used to visualize existing mappings
    final int heightOfScrollBar = OSServices.determineScrollbarHeight(leftHandTreeView);

    // The 3 pixels are added on top of the toolbar height to get the header offset used by the
    // canvas.
    int heightOfHeader = leftHandTreeView.getViewerComposite().getToolbarHeight() + 3;
    // Created between the two tree composites, because SashForm orders its children by creation:
    // left tree, canvas, right tree.
    canvasPane = new ZCanvasPane(this, formToolkit, sharedData, heightOfHeader, heightOfScrollBar);

    // inner pane for Structure Details
    final ZTreeViewerCompositeEx rightZTreeWithToolBar =
        new ZTreeViewerCompositeEx(this, 536870916);

    rightHandTreeView =
        new ZTreeViewer(rightZTreeWithToolBar, afterFilterListener,
            sharedData, targetToolBarPath);
    rightZTreeWithToolBar.setTreeViewer(rightHandTreeView);
    rightZTreeWithToolBar.getTree().setData("name", "mapping.rightTree");

    // mouse listener to track mouse position
    final ZTreeViewerMouseListener rightMouseListener =
        new ZTreeViewerMouseListener(Position.RIGHT, sharedData);

    rightZTreeWithToolBar.getTree().addMouseListener(rightMouseListener);

    rightZTreeWithToolBar.getTree().addMouseMoveListener(rightMouseListener);

    rightZTreeWithToolBar.getTree().addMouseWheelListener(rightMouseListener);

    // adjusts the layout to the horizontal scrollbar after expanding/collapsing items
    rightHandTreeView.getTree().addTreeListener(new TreeListener() {
      public void treeExpanded(TreeEvent e) {

        // Mirrors the left tree listener; both sides must adjust the same way so the rows stay
        // aligned with the canvas.
        final boolean editingDeactivated =
            rightHandTreeView.deactivateItemEditing();

        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            if (!rightHandTreeView.getTree().isDisposed() && !rightHandTreeView.getViewerComposite().isDisposed()) {
              if (rightHandTreeView.getTree().computeSize(SWT.DEFAULT, SWT.DEFAULT).x > rightHandTreeView.getTree().getSize().x
                  || rightHandTreeView.getTree().getHorizontalBar().isVisible()) {
                rightHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(true);
                rightHandTreeView.getViewerComposite().layout();
              } else {
                rightHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(false);
                rightHandTreeView.getViewerComposite().layout();
              }
              if (editingDeactivated) {
                // edit mode was active -> reset input to update view
                rightHandTreeView.setInputData(rightHandTreeView.getInput());
              }
            }
          }
        });
      }

      public void treeCollapsed(TreeEvent e) {
        final boolean editingDeactivated =
            rightHandTreeView.deactivateItemEditing();
        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            if (!rightHandTreeView.getTree().isDisposed() && !rightHandTreeView.getViewerComposite().isDisposed()) {
              if (rightHandTreeView.getTree().computeSize(SWT.DEFAULT, SWT.DEFAULT).x > rightHandTreeView.getTree().getSize().x
                  || rightHandTreeView.getTree().getHorizontalBar().isVisible()) {
                rightHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(true);
                rightHandTreeView.getViewerComposite().layout();
              } else {
                rightHandTreeView.getViewerComposite().adjustLayoutDataToScrollbar(false);
                rightHandTreeView.getViewerComposite().layout();
              }
              if (editingDeactivated) {
                // edit mode was active -> reset input to update view
                rightHandTreeView.setInputData(rightHandTreeView.getInput());
              }
            }
          }
        });
      }
    });

    targetTreeSelectionListener =
        new ZTargetTreeSelectionListener(sharedData);
    rightHandTreeView.addSelectionChangedListener(targetTreeSelectionListener);
    // Needs both tree viewers, so it can only run once the right tree exists.
    canvasPane.getConnectionCanvas().init(leftHandTreeView,
        rightHandTreeView);
    // add drag listener
    leftHandTreeView.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK,
        ZContextDragSourceListener.SUPPORTED_TRANSFERS,
        new ZContextDragSourceListener(sharedData));
    // Both trees accept drags with copy, move and link; the drop listener decides what each
    // operation means.
    rightHandTreeView.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK,
        ZContextDragSourceListener.SUPPORTED_TRANSFERS,
        new ZContextDragSourceListener(sharedData));

    // add drop listener to right and left hand tree viewer
    rightHandTreeView.addDropSupport(DND.DROP_DEFAULT | DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK,
        ZContextDropListener.SUPPORTED_TRANSFERS,
        new ZContextDropListener(sharedData));
    leftHandTreeView.addDropSupport(DND.DROP_DEFAULT | DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK,
        ZContextDropListener.SUPPORTED_TRANSFERS,
        new ZContextDropListener(sharedData));

    // One weight per sash child in creation order: 40 for the source tree, 20 for the canvas, 40
    // for the target tree.
    this.setWeights(new int[] { 40, 20, 40 });

    this.SASH_WIDTH = 3;

    // Key read by the form toolkit when it paints borders around child controls.
    this.setData("FormWidgetFactory.drawBorder", "treeBorder");

    // This color is disposed in dispose(), so the pane counts as its owner.
    backGroundColor = ZColorManager.getTreeViewerBorderColor();
    this.setBackground(backGroundColor);

    // set toolbar title
    leftHandTreeView.getViewerComposite().setToolbarTitle(Messages.SOURCE_STRUCTURES_XTXT);
    rightHandTreeView.getViewerComposite().setToolbarTitle(Messages.TARGET_STRUCTURE_XTXT);

    // on Mac, refresh the tree and repaint the connections when the vertical scrollbar moves
    if (OSServices.getOS() == OSServices.MAC) {
      leftHandTreeView.getTree().getVerticalBar().addListener(SWT.Selection, new Listener() {
        public void handleEvent(Event event) {
          leftHandTreeView.refresh();
          getConnectionCanvas().paintConnections();
        }
      });

      rightHandTreeView.getTree().getVerticalBar().addListener(SWT.Selection, new Listener() {
        public void handleEvent(Event event) {
          rightHandTreeView.refresh();
          getConnectionCanvas().paintConnections();
        }
      });
    }
  }

  /**
   * Attached to both trees and the canvas, so a key press reaches the listener whichever part has
   * focus.
   */
  public void addKeyListener(KeyListener listener) {
    leftHandTreeView.getTree().addKeyListener(listener);
    rightHandTreeView.getTree().addKeyListener(listener);
    getConnectionCanvas().addKeyListener(listener);
  }

  /**
   * Sets the given input object.
   * 
   * @param input The object to be set as input object.
   */
  public void setInput(Object input) {
    // The old selection is cleared without notifying, because those mappings belong to the input
    // being replaced.
    inselectAllMappings(false);
    leftHandTreeView.setInputData(input);
    rightHandTreeView.setInputData(input);
    // Informed after both trees have the new input; the old input is passed as null.
    sharedData.getMappingProvider().inputChanged(null, input);
  }

  /**
   * Sets the mapping controller to be used.
   * 
   * @param controller The mapping controller.
   */
  public void setMappingController(IMappingController controller) {
    this.mappingController = controller;
  }

  /**
   * Returns the mapping controller.
   * 
   * @return The mapping controller to be used.
   */
  public IMappingController getController() {
    return mappingController;
  }

  /**
   * Sets the reorder controller.
   * 
   * @param reorderController The reorder controller to be used.
   */
  public void setReorderController(IReorderController reorderController) {
    this.reorderController = reorderController;
  }

  /**
   * Returns the reorder controller to be used.
   * 
   * @return The reorder controller to be used.
   */
  public IReorderController getReorderController() {
    return reorderController;
  }

  /**
   * Sets the external drop controller to be used.
   * 
   * @param externalDropController The external drop controller to be used.
   */
  public void setExternalDropController(IExternalDropController externalDropController) {
    this.externalDropController = externalDropController;
  }

  /**
   * Returns the external drop controller to be used.
   * 
   * @return The external drop controller.
   */
  public IExternalDropController getExternalDropController() {
    return externalDropController;
  }

  /**
   * Returns all existing mapping objects.
   * 
   * @return All existing mapping objects.
   */
  public IZMappingObject[] getMappings() {
    // A snapshot array; changes made later in the provider do not show up in it.
    return sharedData.getMappingProvider().getMappingObjects().toArray(
            new IZMappingObject[0]);
  }

  public ZSharedData getZSharedData() {
    return sharedData;
  }

  /**
   * Mapping has been changed. Update connection canvas.
   * 
   * @param changed Not evaluated.
   */
  public void fireChangeEvent(boolean changed) {
    // The flag is ignored; every call repaints all connections.
    getConnectionCanvas().paintConnections();
  }

  /**
   * Returns the left hand tree viewer.
   * 
   * @return The left hand tree viewer.
   */
  public ZTreeViewer getLeftHandTreeViewer() {
    return leftHandTreeView;
  }

  /**
   * Returns the right hand tree viewer.
   * 
   * @return The right hand tree viewer.
   */
  public ZTreeViewer getRightHandTreeViewer() {
    return rightHandTreeView;
  }

  /**
   * Returns the connection canvas.
   * 
   * @return The connection canvas.
   */
  public ZConnectionCanvas getConnectionCanvas() {
    return canvasPane.getConnectionCanvas();
  }


  /**
   * Removes the given double click listener from the right hand tree viewer and from the shared listener list.
   * 
   * @param dblClckListener The double click listener to be removed.
   * @return True, if the double click listener has been successfully removed; false, otherwise.
   */
  public boolean removeMappingDoubleClickListener(IDoubleClickListener dblClckListener) {
    // The return value only reports removal from the shared list, not from the tree viewer.
    rightHandTreeView.removeDoubleClickListener(dblClckListener);
    return sharedData.getMappingDoubleClickListener().remove(dblClckListener);
  }

  /**
   * Returns the tree content provider of the tree viewers.
   * 
   * @return The tree content provider.
   */
  public ITreemapContentProvider getContentProvider() {
    return contentProvider;
  }

  /**
   * Returns the label provider of the left hand tree viewer.
   * 
   * @return The label provider of the left hand tree viewer.
   */
  public IBaseLabelProvider getLeftLabelProvider() {
    return leftLabelProvider;
  }

  /**
   * Returns the label provider of the right tree viewer.
   * 
   * @return The label provider of the right tree viewer.
   */
  public IBaseLabelProvider getRightLabelProvider() {
    return rightLabelProvider;
  }

  /**
   * Sets the given object as the tree content provider for the tree viewers.
   * 
   * @param contentProvider The object to be set as the tree content provider.
   */
  public void setContentProvider(ITreemapContentProvider contentProvider) {
    this.contentProvider = contentProvider;
    // Each tree gets its own wrapper around the same provider: the source wrapper on the left, the
    // target wrapper on the right.
    this.leftHandTreeView.setContentProvider(new ZSourceTreeContentProvider(contentProvider));
    this.rightHandTreeView.setContentProvider(new ZTargetTreeContentProvider(contentProvider));
  }

  /**
   * Sets the given object as the label provider for the left hand tree viewer.
   * 
   * @param labelProvider The object to be set as the label provider for the left hand tree viewer.
   */
  public void setLeftLabelProvider(IBaseLabelProvider labelProvider) {
    this.leftLabelProvider = labelProvider;
    this.leftHandTreeView.setLabelProvider(labelProvider);

    // Enables tool tips for the viewer each time a label provider is set.
    ColumnViewerToolTipSupport.enableFor(leftHandTreeView);

  }

  /**
   * Sets the given object as the label provider for the right hand tree viewer.
   * 
   * @param labelProvider The object to be set as label provider for the right hand tree viewer.
   */
  public void setRightLabelProvider(IBaseLabelProvider labelProvider) {
    this.rightLabelProvider = labelProvider;
    this.rightHandTreeView.setLabelProvider(labelProvider);
    ColumnViewerToolTipSupport.enableFor(rightHandTreeView);
  }


  /**
   * Returns the mapping that belongs to the given object.
   * 
   * @param s The object for which the mapping object is needed.
   * 
   * @return The mapping object which belongs to the given object or null.
   */
  public IZMappingObject findMappingFor(MappingObject s) {
    // Matches by reference on the target model object, not by equals; the first match wins and
    // null is returned when nothing matches.
    IZMappingObject result = null;
    for (IZMappingObject mapping : this.getMappings()) {
      if (mapping.getTargetEntry().getModelObject() == s.getTargetObject()) {
        result = mapping;
        break;
      }
    }
    return result;
  }

  /**
   * Selects the mappings contained in the given list.
   * 
   * @param mappings The list of mapping objects to be selected.
   * 
   * @return Always true.
   */
  public boolean selectMappings(List<IZMappingObject> mappings) {
    boolean ret = true;
    if (ret) {
      // Replaces the current selection without firing an empty selection first; only the event
      // below is fired.
      inselectAllMappings(false);

      for (IZMappingObject mapping : mappings) {
        mapping.setSelected(true);
      }
      // Unlike addMappingsSelection, target entries are not marked as selected here, and null
      // elements would throw.
      this.selectedMappings.addAll(mappings);
      // The event carries a copy of the selected mappings converted to the external form.
      this.fireTreemapSelectionChangeEvent(new TreemapSelection(Position.MAPPING,
          new Vector<Object>(this.getSelectedTargetMapping())));
    }
    return ret;
  }

  public void fireTreemapSelectionChangeEvent(TreemapSelection ts) {
    if (selectionNotifier != null) {
      selectionNotifier.fireSelectionChanged(new SelectionChangedEvent(selectionNotifier, ts));
    }
  }

  public void inselectAllMappings() {
    inselectAllMappings(true);
  }

  public boolean addMappingsSelection(List<IZMappingObject> mappings) {
    // An empty list changes nothing, fires no event and returns false; null elements are skipped.
    boolean ret = mappings.size() > 0;
    if (ret) {
      for (IZMappingObject mapping : mappings) {
        if (mapping != null) {
          mapping.setSelected(true);
          mapping.getTargetEntry().setSelected(true);
          this.selectedMappings.add(mapping);
        }
      }
      this.fireTreemapSelectionChangeEvent(new TreemapSelection(Position.MAPPING,
          new Vector<Object>(this.getSelectedTargetMapping())));
    }
    return ret;
  }

  @Override
  public void dispose() {
    // dispose all registered focus listeners; iterate a copy since removal modifies the list
    for (FocusListener fl : new ArrayList<FocusListener>(focusListeners)) {
      removeFocusListener(fl);
    }

    // The tree composites are disposed before the canvas, and everything before super.dispose().
    leftHandTreeView.getViewerComposite().dispose();
    rightHandTreeView.getViewerComposite().dispose();

    // dispose canvasPane
    if (canvasPane != null) {
      canvasPane.dispose();
      canvasPane = null;
    }

    // dispose label providers
    if (leftLabelProvider != null) {
      leftLabelProvider.dispose();
      leftLabelProvider = null;
    }

    if (rightLabelProvider != null) {
      rightLabelProvider.dispose();
      rightLabelProvider = null;
    }

    // remove references content provider
    contentProvider = null;

    // The pane owns this color and the toolkit; both are disposed here, so they must not be shared
    // elsewhere.
    backGroundColor.dispose();
    formToolkit.dispose();
    super.dispose();
  }

  /**
   * Repaints the target mappings.
   */
  public void repaintTargetMappings() {
    getConnectionCanvas().paintConnections();
  }

  /**
   * Deselects all mappings and repaints the connections.
   */
  public void refreshAllMappings() {
    // skip the refresh once the widget has been disposed
    if (isDisposed()) {
      return;
    }
    inselectAllMappings(false);
    repaintTargetMappings();
  }

  public List<MappingObject> getSelectedTargetMapping() {
    return MappingHelper.convertMappingsInternalToExternal(this.selectedMappings);
  }

  private void inselectAllMappings(boolean fireController) {
    // Returning early here also skips the repaint and any selection event when nothing is
    // selected.
    if (selectedMappings.isEmpty()) {
      return;
    }
    for (IZMappingObject mapping : this.selectedMappings) {
      mapping.setSelected(false);
      mapping.getTargetEntry().setSelected(false);
      List<IZMappingEntry> mappingEntries = mapping.getSourceEntries();
      for (int j = 0; j < mappingEntries.size(); j++) {
        IZMappingEntry entry = mappingEntries.get(j);
        entry.setSelected(false);
      }
    }
    this.selectedMappings.clear();
    // This clears again, which is harmless, and then repaints so the deselection shows on the
    // canvas.
    this.refreshAllMappings();
    // Callers that install a new selection straight away pass false so listeners see one event,
    // not an empty one first.
    if (fireController) {
      this.fireTreemapSelectionChangeEvent(new TreemapSelection(Position.MAPPING));
    }
  }

  public void addFocusListener(FocusListener focusListener) {
    focusListeners.add(focusListener);

    leftHandTreeView.getTree().addFocusListener(focusListener);
    rightHandTreeView.getTree().addFocusListener(focusListener);

    canvasPane.getConnectionCanvas().addFocusListener(focusListener);
  }

  public void removeFocusListener(FocusListener focusListener) {

    leftHandTreeView.getTree().removeFocusListener(focusListener);
    rightHandTreeView.getTree().removeFocusListener(focusListener);

    canvasPane.getConnectionCanvas().removeFocusListener(focusListener);

    // Removing from the trees and canvas before the list keeps dispose() iterating its copy
    // consistently.
    focusListeners.remove(focusListener);
  }

  private FormToolkit getFormToolkit(Display display) {

    // The toolkit stays flat: only SWT.NULL is accepted, and any other border style is refused
    // with a printed stack trace rather than a thrown exception.
    FormToolkit ret = new FormToolkit(display) {

      @Override
      public void setBorderStyle(int style) {
        if (style == SWT.NULL) {
          super.setBorderStyle(style);
        } else {
          new IllegalAccessException(
              "Cannot change border style for flat form toolkit")
              .printStackTrace(System.err);
        }
      }

    };
    ret.setBorderStyle(SWT.NULL);
    return ret;
  }

  /**
   * Reinitializes the mapping provider and refreshes the tree viewers and mappings.
   */
  public void refresh() {
    // Reinitialized before the trees refresh, so the trees and mapping caches are rebuilt from the
    // current mapping data.
    sharedData.getMappingProvider().reinitialize();
    getLeftHandTreeViewer().refresh();
    getRightHandTreeViewer().refresh();
    getLeftHandTreeViewer().invalidateMappings();
    getRightHandTreeViewer().invalidateMappings();
    refreshAllMappings();
  }
  
  @Override
  public void setMenu(Menu menu) {
    // Shares one menu across the pane, both trees and the canvas.
    super.setMenu(menu);
    this.leftHandTreeView.getControl().setMenu(menu);
    this.rightHandTreeView.getControl().setMenu(menu);
    this.getConnectionCanvas().setMenu(menu);
  }
  
  public void setControlMenu(Menu menu) {
    // Sets the menu on the pane only, leaving the trees and canvas unchanged.
    super.setMenu(menu);
  }

  /**
   * @return the selectionNotifier
   */
  public ISelectionNotifier getSelectionNotifier() {
    return selectionNotifier;
  }

  /**
   * @param selectionNotifier the selectionNotifier to set
   */
  public void setSelectionNotifier(ISelectionNotifier selectionNotifier) {
    this.selectionNotifier = selectionNotifier;
  }

}
