/*
 * Draws the mapping connections between a left source tree and a right target tree on a canvas
 * that sits between them. Repaint requests from tree paints that move the first or last item, from
 * canvas resizes and from paintConnections all go through one system UI job scheduled 100 ms
 * ahead. Each run resolves every mapping object to tree items and pixel positions, and sorts each
 * source-to-target link by whether its ends lie above, inside or below the visible area. Links
 * already drawn are dropped against per-run caches, and the rest are gathered into four line lists
 * that are painted in a fixed order, so selected lines land on top. The result goes into three new
 * off-screen images, one for the canvas and one for each tree, which are installed as background
 * images, and the parent's arrow panes are shown or highlighted for links whose ends are scrolled
 * away.
 */
package com.sap.ui.treemap.api.impl.internal.canvas;

import com.sap.ui.treemap.TreemapActivator;
import com.sap.ui.treemap.api.ITreemapContentProvider;
import com.sap.ui.treemap.api.impl.internal.ConnectionType;
import com.sap.ui.treemap.api.impl.internal.IZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;
import com.sap.ui.treemap.api.impl.internal.Linetype;
import com.sap.ui.treemap.api.impl.internal.ZArrowPane;
import com.sap.ui.treemap.api.impl.internal.ZCanvasPane;
import com.sap.ui.treemap.api.impl.internal.ZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.ZMappingObject;
import com.sap.ui.treemap.api.impl.internal.ZSharedData;
import com.sap.ui.treemap.api.impl.internal.helper.ZColorManager;
import com.sap.ui.treemap.api.impl.internal.helper.ZShareManager;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeITemBounds;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeUtils;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeViewer;
import com.sap.ui.treemap.internal.services.OSServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.progress.UIJob;

/**
 * The parent must be a ZCanvasPane: paintMappingObjects casts getParent() to that type to reach
 * the two arrow panes.
 */
public class ZConnectionCanvas extends Canvas {
  /**
   * Delay in milliseconds passed to every schedule call of the repaint job.
   */
  private static final int DELAY = 100;

  /**
   * Marker size in pixels. With the 5 px margin it puts the marker column near the right edge, for
   * example at 300 - 16 - 5 = 279 for a 300 px wide canvas. drawEndline also subtracts it from the
   * target item's left x.
   */
  public final static int marker_diameterX = 16;
  public final static int marker_diameterY = 16;
  
  /**
   * Width used for selected lines on the canvas and in both tree images. All other lines are drawn
   * 1 px wide, except the out-out line, which is 2 px.
   */
  private static final int selectedLineWidth = 2;

  /**
   * Supplies the content helper, the mapping pane (cursor and content provider) and the mapping
   * provider whose objects are drawn.
   */
  private final ZSharedData sharedData;

  // --- colors ---
  private final Color fgColor;

  /**
   * The colours come from the shared colour manager, and dispose() leaves them alone.
   */
  private final Color selFgColor;
  
  private final Color inOutMappingFgColor;
  private final Color inInCalculatedNodeMappingFgColor;

  // --------------

  // target is the right side, source is the left side of the mapping pane
  private ZTreeViewer sourceTreeViewer;
  /**
   * Set only by init; the repaint path and isDirty both dereference these viewers.
   */
  private ZTreeViewer targetTreeViewer;

  // -----------------
  private int tl = -1;
  /**
   * Last seen y of the first and last items of each tree, as recorded by isDirty. They start at
   * -1, so the first check flags a change whenever an item's y differs from -1.
   */
  private int bl = -1;
  private int tr = -1;
  private int br = -1;

  /**
   * All three images are replaced on every run that passes the size checks, and the previous ones
   * are disposed first by disposeImages.
   */
  private Image canvasImage;
  private Image sourceTreeImage;
  private Image targetTreeImage;

  /**
   * Reset to VISIBLE_TO_VISIBLE for each source entry, then overwritten by isConnectionSkipped and
   * read by defineSourceLine. drawEndline sees the value left by the last source entry of the
   * object.
   */
  private ConnectionType currentConnectionType;

  // cache drawn connections
  // keyed by the bounds of the visible tree item, values are the tree items
  // on the hidden end
  private final Map<Rectangle, Set<TreeItem>> drawnConnectionsFromSourceToTargetAbove =
      new HashMap<Rectangle, Set<TreeItem>>();
  private final Map<Rectangle, Set<TreeItem>> drawnConnectionsFromSourceToTargetBelow =
      new HashMap<Rectangle, Set<TreeItem>>();
  private final Map<Rectangle, Set<TreeItem>> drawnConnectionsFromSourcesAboveToTarget =
      new HashMap<Rectangle, Set<TreeItem>>();
  private final Map<Rectangle, Set<TreeItem>> drawnConnectionsFromSourcesBelowToTarget =
      new HashMap<Rectangle, Set<TreeItem>>();
  /**
   * Pairs of source and target bounds already handled in the current run. A pair found here makes
   * isConnectionSkipped drop the link, and like the four maps above it is cleared after every run.
   */
  private final Set<ZKeyValuePair<Rectangle, Rectangle>> drawnRect2Rect = new HashSet<ZKeyValuePair<Rectangle, Rectangle>>();

  /**
   * Fetched again from the parent at the start of every paintMappingObjects call; their visible
   * and selected flags are reset there.
   */
  private ZArrowPane arrowPaneAbove;
  private ZArrowPane arrowPaneBelow;

  /**
   * True when isConnectionPainted judged the current link to join two exactly matching, visible
   * items; defineSourceLine uses it to choose the in-in line type.
   */
  private boolean isCurrentLineToTargetInIn = false;
  /**
   * Per mapping object: set once any of its links is in-in. drawEndline then colours the target
   * end line as in-in unless a selection is active.
   */
  private boolean isOneLineToTargetInIn = false;
  /**
   * Per mapping object: set once any of its links gets a calculated line type. It only affects the
   * end line when no in-in link and no selection occurred.
   */
  private boolean isOneLineToTargetInInCalculated = false;
  /**
   * Set when a selected source line is defined and reset after each drawEndline, so it covers
   * exactly one mapping object.
   */
  private boolean isSelectionActive = false;
  /**
   * Set when a link with its two ends hidden on opposite sides is skipped. One vertical line is
   * then drawn for all such links together.
   */
  private boolean isOutOutLinePainted = false;

  /**
   * These hold the entries' own ZLine objects, filled by addSourceLineToList and painted by
   * paintSourceLines. They are cleared after every run, so they never carry lines into the next
   * run.
   */
  private List<ZLine> inInMappings = new ArrayList<ZLine>();
  private List<ZLine> inOutMappings = new ArrayList<ZLine>();
  private List<ZLine> inInCalculatedNodeMappings = new ArrayList<ZLine>();
  private List<ZLine> selectedMappings = new ArrayList<ZLine>();

  /**
   * Runs in the UI thread, so the SWT calls made by paintConnectionsInternal are allowed here.
   */
  private UIJob uiJob = new UIJob("Repaint connections") {

    @Override
    public IStatus runInUIThread(IProgressMonitor monitor) {
      paintConnectionsInternal();
      return Status.OK_STATUS;
    }

  };

  // --------------------------------------------------------------------------
  public ZConnectionCanvas(FormToolkit toolkit, ZCanvasPane parent, ZSharedData sharedData) {
    // NO_REDRAW_RESIZE keeps SWT from redrawing the whole canvas on resize; the resize listener
    // added in init schedules a repaint instead.
    super(parent, SWT.NO_REDRAW_RESIZE);

    // Marked as a system job so the repaint does not show as a user job in the progress UI.
    this.uiJob.setSystem(true);

    this.sharedData = sharedData;

    this.fgColor = ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_MAPPING_LINE_IN_IN);
    this.selFgColor =
        ZShareManager.instance().getColorManager().getColor(ZColorManager.getSelectionColor());
    this.inOutMappingFgColor =
        ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_IN_OUT_MAPPING_LINE);
    this.inInCalculatedNodeMappingFgColor =
        ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_IN_IN_CALC_MAPPING_LINE);

    toolkit.adapt(this);
    // SWT on GTK hides the background image of a control that has a background colour, as adapt
    // gives it, so the image of the lines is drawn here as well.
    addPaintListener(e -> {
      if (this.canvasImage != null && !this.canvasImage.isDisposed()) {
        e.gc.drawImage(this.canvasImage, 0, 0);
      }
    });
  }

  // --------------------------------------------------------------------------
  private boolean isDirty() {
    // Compares the current y of the first and last items of each tree with the stored values,
    // stores the new ones and reports whether any changed. Scrolling, expanding and collapsing all
    // move these items. For example, scrolling by three 20 px rows moves the first item from y 0
    // to -60 and marks the canvas dirty. An empty tree is skipped and keeps its old values.
    // Because the stored values are updated here, a second call with no movement in between
    // returns false.
    boolean isDirty = false;

    Tree sourceTree = this.sourceTreeViewer.getTree();
    final TreeItem[] sourceTreeItems = sourceTree.getItems();
    if (sourceTreeItems != null && sourceTreeItems.length > 0) {
      final TreeItem treeItemTL = sourceTreeItems[0];
      final Rectangle rTL = treeItemTL.getBounds();
      isDirty |= this.tl != rTL.y;
      this.tl = rTL.y;

      // When no last item is found, the first item's bounds stand in, so bl then records the same
      // y as tl.
      final TreeItem treeItemBL =
          ZTreeUtils.getLastTreeItem(sourceTree);
      final Rectangle rBL = treeItemBL != null ? treeItemBL.getBounds() : rTL;
      isDirty |= this.bl != rBL.y;
      this.bl = rBL.y;
    }

    Tree targetTree = this.targetTreeViewer.getTree();
    final TreeItem[] targetTreeItems = targetTree.getItems();
    if (targetTreeItems != null && targetTreeItems.length > 0) {
      final TreeItem treeItemTR = targetTreeItems[0];
      final Rectangle rTR = treeItemTR.getBounds();
      isDirty |= this.tr != rTR.y;
      this.tr = rTR.y;

      final TreeItem treeItemBR = ZTreeUtils.getLastTreeItem(targetTree);
      final Rectangle rBR = treeItemBR != null ? treeItemBR.getBounds() : rTR;
      isDirty |= this.br != rBR.y;
      this.br = rBR.y;
    }

    return isDirty;
  }

  // ---------------------------------------------------------------------------
  public void init(ZTreeViewer aSourceTreeViewer, ZTreeViewer aTargetTreeViewer) {
    // Must run before any repaint: it stores the viewers and hooks both trees. The same paint
    // listener serves both trees and schedules the job only when isDirty reports moved items.
    // Repaints that leave item positions unchanged, such as those caused by installing new
    // background images, therefore do not start another run.
    this.sourceTreeViewer = aSourceTreeViewer;
    this.targetTreeViewer = aTargetTreeViewer;

    final PaintListener paintListener = new PaintListener() {

      @Override
      public void paintControl(PaintEvent e) {
        if (isDirty()) {
          uiJob.schedule(DELAY);
        }
      }

    };
    this.sourceTreeViewer.getTree().addPaintListener(paintListener);
    this.targetTreeViewer.getTree().addPaintListener(paintListener);

    // filter info: a tree without items shows none of its background image (GTK), so a label on
    // the tree tells that the filter matches nothing
    for (ZTreeViewer viewer : new ZTreeViewer[] { aSourceTreeViewer, aTargetTreeViewer }) {
      Tree tree = viewer.getTree();
      Label filterInfo = new Label(tree, SWT.NONE);
      filterInfo.setText("No matches for current filter");
      filterInfo.setForeground(new Color(Display.getCurrent(), 100, 100, 100));
      filterInfo.setLocation(20, 10);
      filterInfo.pack();
      tree.addPaintListener(e -> filterInfo.setVisible(tree.getItemCount() <= 0 && viewer.getViewerComposite().isFilterActive()));
    }

    // The canvas image is sized to the canvas, so a resize needs a full repaint.
    this.addControlListener(new ControlListener() {

      @Override
      public void controlMoved(ControlEvent e) {/*donothing*/
      }

      @Override
      public void controlResized(ControlEvent e) {
        paintConnections();
      }

    });

    // SELECTION
    ZCanvasMouseListener canvasMouseListener = new ZCanvasMouseListener(this.sharedData);
    // The same listener object receives both clicks and moves on the canvas.
    this.addMouseListener(canvasMouseListener);
    this.addMouseMoveListener(canvasMouseListener);
  }

  // ---------------------------------------------------------------------------
  public void paintConnections() {
    // Every repaint goes through the job, so the drawing always runs in the UI thread after the
    // delay.
    uiJob.schedule(DELAY);
  }

  // ---------------------------------------------------------------------------
  private void paintConnectionsInternal() {
    // first things first - make sure to have the right model content provider
    // loaded
    this.sharedData.getContentHelper().setInput(this.targetTreeViewer.getInput());

    // Viewers that are missing or disposed end the run before the cursor is changed or any image
    // is touched.
    if (this.sourceTreeViewer == null || this.targetTreeViewer == null
        || this.sourceTreeViewer.getControl().isDisposed()
        || this.targetTreeViewer.getControl().isDisposed()) {
      return;
    }
    // The cursor read from this canvas is what the mapping pane gets back in the finally block, on
    // every exit path including the early size returns below.
    final Cursor oldCursor = super.getCursor();
    this.sharedData.getMappingPane().setCursor(
        ZShareManager.instance().getCursorManager().getCursor(SWT.CURSOR_WAIT));

    try {
      Tree sourceTree = this.sourceTreeViewer.getTree();
      Tree targetTree = this.targetTreeViewer.getTree();
      Rectangle sourceRect = sourceTree.getBounds();
      Rectangle targetRect = targetTree.getBounds();

      // A zero-sized tree or canvas returns before anything is drawn, and the controls keep the
      // images of the previous run; those are disposed only once the size checks pass.
      if (sourceRect.width <= 0 || sourceRect.height <= 0)
        return;
      if (targetRect.width <= 0 || targetRect.height <= 0)
        return;

      Point size = super.getSize();
      if (size.y <= 0 || size.x <= 0)
        return;

      // The old images are disposed only at this point, once every size check has passed.
      disposeImages();

      // Left edge of the marker column, where source lines end and the target end line starts.
      int markerXPos = size.x - marker_diameterX - 5;

      // The tree images are made 1000 px wider and taller than the trees' current bounds, so stubs
      // drawn past the visible width or height still fall inside the image. For example, a 250x400
      // tree gets a 1250x1400 image.
      sourceRect.width += 1000;
      targetRect.width += 1000;
      sourceRect.height += 1000;
      targetRect.height += 1000;

      this.canvasImage = new Image(super.getDisplay(), size.x, size.y);
      this.sourceTreeImage = new Image(super.getDisplay(), sourceRect);
      this.targetTreeImage = new Image(super.getDisplay(), targetRect);

      // GCs
      GC gc = new GC(this.canvasImage);
      // Only the canvas GC is antialiased; the tree GCs draw straight horizontal stubs.
      gc.setAntialias(SWT.ON);
      GC sourceGC = new GC(this.sourceTreeImage);
      GC targetGC = new GC(this.targetTreeImage);

      // paint the bg
      gc.setBackground(ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_BACKGROUND_COLOR));
      // All three images are filled with the background colour first, so the installed images
      // fully replace the previous lines.
      gc.fillRectangle(0, 0, size.x, size.y);

      sourceGC.setBackground(ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_BACKGROUND_COLOR));
      sourceGC.fillRectangle(0, 0, this.sourceTreeImage.getBounds().width,
          this.sourceTreeImage.getBounds().height);

      targetGC.setBackground(ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_BACKGROUND_COLOR));
      targetGC.fillRectangle(0, 0, this.targetTreeImage.getBounds().width,
          this.targetTreeImage.getBounds().height);

      // The list is sorted in place here, and paintMappingObjects removes unresolvable objects
      // from it through its iterator.
      List<IZMappingObject> mappingObjects =
          this.sharedData.getMappingProvider().getMappingObjects();

      // caches
      final Map<TreeItem, ZTreeITemBounds> targetTIs =
          new HashMap<TreeItem, ZTreeITemBounds>();
      final Map<TreeItem, ZTreeITemBounds> sourceTIs =
          new HashMap<TreeItem, ZTreeITemBounds>();

      // Collections.sort is stable, so [sel A, B, sel C, D] becomes [B, D, sel A, sel C]: the
      // relative order within each group is kept. End lines are drawn directly in object order, so
      // the selected ones are painted last and stay on top.
      Collections.sort(mappingObjects, new Comparator<IZMappingObject>() {

        // make sure the selected objects come last
        @Override
        public int compare(IZMappingObject o1, IZMappingObject o2) {
          if (!o1.isSelected() && o2.isSelected()) {
            return -1;
          } else if (o1.isSelected() && !o2.isSelected()) {
            return 1;
          } else {
            return 0;
          }
        }

      });

      // An SWTException during drawing is only logged as a warning. The caches are still cleared
      // and the partly drawn images are still installed.
      try {
        paintMappingObjects(gc, sourceGC, targetGC, sourceTree, targetTree,
            mappingObjects, size, markerXPos,
            this.targetTreeViewer.getEntry2itemCache(),
            this.sourceTreeViewer.getEntry2itemCache(), targetTIs, sourceTIs);

      } catch (SWTException e) {
        TreemapActivator.getDefault().logger().log(IStatus.WARNING, "paintMappingObjects",e);
      }
      // The de-duplication caches and line lists only have to hold within one run; clearing them
      // here keeps the next run from skipping or repainting lines based on stale positions.
      this.drawnConnectionsFromSourceToTargetAbove.clear();
      this.drawnConnectionsFromSourceToTargetBelow.clear();
      this.drawnConnectionsFromSourcesAboveToTarget.clear();
      this.drawnConnectionsFromSourcesBelowToTarget.clear();
      this.drawnRect2Rect.clear();

      this.inOutMappings.clear();
      this.inInMappings.clear();
      this.selectedMappings.clear();
      this.inInCalculatedNodeMappings.clear();

      // paint with images
      super.setBackgroundImage(this.canvasImage);
      sourceTree.setBackgroundImage(this.sourceTreeImage);
      targetTree.setBackgroundImage(this.targetTreeImage);

      // dispose GCs
      targetGC.dispose();
      sourceGC.dispose();
      gc.dispose();

    }
    finally {
      // Runs on every exit from the try block, including the early size returns and any exception.
      this.sharedData.getMappingPane().setCursor(oldCursor);
    }

  }

  // ---------
  private void paintMappingObjects(GC gc, GC sourceGC, GC targetGC,
      Tree sourceTree, Tree targetTree, List<IZMappingObject> mappingObjects,
      Point size, int markerXPos,
      Map<IZMappingEntry, TreeItem> targetMappingEntry2TreeItemCache,
      Map<IZMappingEntry, TreeItem> sourceMappingEntry2TreeItemCache,
      Map<TreeItem, ZTreeITemBounds> targetTreeItem2RectangleCache,
      Map<TreeItem, ZTreeITemBounds> sourceTreeItem2RectangleCache) {
    // Each mapping object is handled in turn. Its target item and bounds are resolved first. Then
    // every source entry is resolved, its selection flags are synced, and the link is either
    // skipped or defined and filed into a line list. Last comes the target end line. Once all
    // objects are done, the out-out line is drawn and then the four line lists, so the spline
    // lines are painted after the end lines.
    this.arrowPaneAbove = ((ZCanvasPane) super.getParent()).getArrowPaneAbove();
    this.arrowPaneBelow = ((ZCanvasPane) super.getParent()).getArrowPaneBelow();

    // reset
    this.arrowPaneAbove.setArrowVisible(false);
    this.arrowPaneBelow.setArrowVisible(false);
    this.arrowPaneAbove.setArrowSelected(false);
    this.arrowPaneBelow.setArrowSelected(false);

    // An empty or null list leaves only the background and hidden arrows; isOutOutLinePainted then
    // keeps its value from the previous run.
    if (mappingObjects == null || mappingObjects.isEmpty()) {
      return;
    }
    this.isOutOutLinePainted = false;
    
    // The current tree selections are taken once and used for every link of this run.
    ArrayList<TreeItem> selectionInSourceTree = getSelectionInTree(sourceTreeViewer.getTree());
    ArrayList<TreeItem> selectionInTargetTree = getSelectionInTree(targetTreeViewer.getTree());
    

    // for each "rightmost" treeitem in treeviewer
    targetMappingEntry2TreeItemCache.clear();
    targetTreeItem2RectangleCache.clear();

    for (Iterator<IZMappingObject> moIterator = mappingObjects.iterator(); moIterator.hasNext();) {
      IZMappingObject mappingObject = moIterator.next();
      boolean isMappingPainted = false;
      boolean isOneMappingLineOfCurrentObjectPainted = false;
      IZMappingEntry targetEntry = mappingObject.getTargetEntry();
      ZLine targetLine = ((ZMappingEntry) targetEntry).getLine();
      TreeItem targetTreeItem = targetMappingEntry2TreeItemCache.get(targetEntry);

      // A missing or disposed cached item is looked up again from the model object, and the result
      // is cached even when it is null.
      if (targetTreeItem == null || targetTreeItem.isDisposed()) {
        targetTreeItem = this.targetTreeViewer.getTreeItemOrAncestor(targetEntry.getModelObject());
        targetMappingEntry2TreeItemCache.put(targetEntry, targetTreeItem);
      }
      // An object whose target cannot be resolved is removed from the sorted list, so nothing of
      // it is drawn in this run.
      if (targetTreeItem == null) {
        // it's not visible at all
        moIterator.remove();
        continue;
      }

      ZTreeITemBounds tRect = targetTreeItem2RectangleCache.get(targetTreeItem);

      // Bounds are cached per tree item, so entries that resolve to the same item compute their
      // position only once.
      if (null == tRect) {
        tRect = ZTreeUtils.calculatePosition(targetTreeItem);
        if (null == tRect) { // if rect is null, visible position cant be
                             // calculated
          moIterator.remove();
          continue;
        }
        targetTreeItem2RectangleCache.put(targetTreeItem, tRect);
      }

      // set the target entries line start point
      int fy = tRect.getFixedY();
      int ty = fy;

      // Visibility is judged against the canvas height. With a 400 px canvas, y 450 counts as
      // below, y -10 as above, and 0 to 400 inclusive as visible.
      final boolean rightIsBelowVisibleArea = (fy > size.y);
      final boolean rightIsAboveVisibleArea = (fy < 0);
      final boolean rightIsInvisible = rightIsAboveVisibleArea || rightIsBelowVisibleArea;

      /**
       * *********************************** loop through all source entries and
       * paint the line for each if neccessary
       * ***********************************
       */
      List<IZMappingEntry> allSourceEntries = new ArrayList<IZMappingEntry>();
      allSourceEntries.addAll(mappingObject.getSourceEntries());

      // Source lookups are cached only among the entries of one mapping object.
      sourceMappingEntry2TreeItemCache.clear();
      sourceTreeItem2RectangleCache.clear();

      // The per-object flags start fresh for every mapping object, since drawEndline reads them
      // once the source loop ends.
      this.isCurrentLineToTargetInIn = false;
      this.isOneLineToTargetInIn = false;
      this.isOneLineToTargetInInCalculated = false;

      if (!allSourceEntries.isEmpty()) {
        isMappingPainted = true;
        for (Iterator<IZMappingEntry> srcIterator = allSourceEntries.iterator(); srcIterator
            .hasNext();) {
          currentConnectionType = ConnectionType.VISIBLE_TO_VISIBLE;
          IZMappingEntry srcMappingEntry = srcIterator.next();

          TreeItem sourceTreeItem =
              sourceMappingEntry2TreeItemCache.get(srcMappingEntry);

          if (sourceTreeItem == null || sourceTreeItem.isDisposed()) {
            sourceTreeItem = this.sourceTreeViewer.getTreeItemOrAncestor(srcMappingEntry.getModelObject());
            sourceMappingEntry2TreeItemCache.put(srcMappingEntry, sourceTreeItem);
          }

          ZTreeITemBounds sRect = sourceTreeItem2RectangleCache.get(sourceTreeItem);
          if (null == sRect) {
            sRect = ZTreeUtils.calculatePosition(sourceTreeItem);
            // An unplaceable source entry is dropped from the copy and contributes no line.
            if (null == sRect) { // if rect is null, visible position cant be
                                 // calculated
              srcIterator.remove();
              isMappingPainted = false;
              continue;
            }
            sourceTreeItem2RectangleCache.put(sourceTreeItem, sRect);
          }

          // fy now holds the source's fixed y; ty still holds the target's.
          fy = sRect.getFixedY();

          final boolean leftIsBelowVisibleArea = (fy > size.y);
          final boolean leftIsAboveVisibleArea = (fy < 0);
          final boolean leftIsInvisible = leftIsAboveVisibleArea || leftIsBelowVisibleArea;

          // The first branch covers a selected leaf on either side, or an entry already flagged as
          // selected. The source entry takes the flag if its item is selected or it was already
          // flagged; otherwise the target entry does. For example, selecting a leaf source item
          // flags the source and clears the target. The second branch applies when both items have
          // children: whichever tree holds the selection, source first, gets the flag. A selected
          // parent on only one side clears that side's flag, and with no selection both flags are
          // cleared.
          if ((selectionInSourceTree.contains(sourceTreeItem) && sourceTreeItem.getItems().length == 0)
              || srcMappingEntry.isSelected() || (selectionInTargetTree.contains(targetTreeItem) && targetTreeItem.getItems().length == 0) || targetEntry.isSelected()) {
            if (!(selectionInSourceTree.contains(sourceTreeItem) || srcMappingEntry.isSelected())) {
              srcMappingEntry.setSelected(false);
              targetEntry.setSelected(true);
            } else {
              srcMappingEntry.setSelected(true);
              targetEntry.setSelected(false);
            }
          } else if ((selectionInSourceTree.contains(sourceTreeItem) || selectionInTargetTree.contains(targetTreeItem))
              && (sourceTreeItem.getItems().length != 0 && targetTreeItem.getItems().length != 0)) {// selection active
            if (selectionInSourceTree.contains(sourceTreeItem)) {
              srcMappingEntry.setSelected(true);
              targetEntry.setSelected(false);
            } else {
              srcMappingEntry.setSelected(false);
              targetEntry.setSelected(true);
            }
          } else if (selectionInSourceTree.contains(sourceTreeItem) && sourceTreeItem.getItems().length != 0) {
            srcMappingEntry.setSelected(false);
          } else if (selectionInTargetTree.contains(targetTreeItem) && targetTreeItem.getItems().length != 0) {
            targetEntry.setSelected(false);
          } else {
            srcMappingEntry.setSelected(false);
            targetEntry.setSelected(false);
          }

         /*******************************************
         * if connection shouldnt be painted, just search for next item 
         ******************************************/
          if (isConnectionSkipped(leftIsAboveVisibleArea,
              rightIsBelowVisibleArea, leftIsBelowVisibleArea,
              rightIsAboveVisibleArea, sRect,
              tRect,
              mappingObject, sourceTreeItem, targetTreeItem,
              (ZMappingEntry) srcMappingEntry)) {
            continue;
          }
          /***********************************************************
          * check if connection is drawed between source and target
          ***********************************************************/
          isMappingPainted = isConnectionPainted(mappingObject, srcMappingEntry,
              targetEntry, sourceTreeItem, targetTreeItem, sRect, tRect, leftIsInvisible, rightIsInvisible);
          
          /********************
          * connection can be painted, Add it to a list
          ********************/
          if(isMappingPainted){
            // The object gets an end line only when at least one of its source lines reached this
            // point.
            isOneMappingLineOfCurrentObjectPainted = true;
            ZLine sourceLine = defineSourceLine(mappingObject, sourceTreeItem, (ZMappingEntry) srcMappingEntry, (ZMappingEntry) targetEntry, sRect, tRect, markerXPos, ty);
            addSourceLineToList(sourceLine);
            if(sourceLine.getLineType() == Linetype.SELECTED_LINE){
             // A selected line that runs off the top or bottom also highlights the arrow on that
             // side.
             this.isSelectionActive = true;
             if(sourceLine.getConnectionType() == ConnectionType.FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT || 
                 sourceLine.getConnectionType() == ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE ){
              arrowPaneAbove.setArrowSelected(true);
             }
             if(sourceLine.getConnectionType() == ConnectionType.FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT || 
                 sourceLine.getConnectionType() == ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW ){
              arrowPaneBelow.setArrowSelected(true);
             }
            }
          }

        }
      }
      // end loop source entry

      /*****************************************************
      * STEP 2 - DRAW LINE END AT THE TARGET ENTRY
      *****************************************************/
      if (!isOneMappingLineOfCurrentObjectPainted) {// no connection was painted to target entry (line interrupted)
        // Nothing was drawn for this object, so it also gets no end line.
        continue;
      }

      // Called once per object, after all its source entries, so the flags gathered in the loop
      // decide the end line's colour.
      drawEndline((ZMappingObject) mappingObject, targetLine, targetTreeItem, markerXPos, ty, tRect, size, gc, sourceGC, targetGC);
      // Reset here so a later object is not coloured as selected.
      this.isSelectionActive = false;

    }
    // end top loop

    if(this.isOutOutLinePainted){
      // Drawn once for all skipped opposite-side links and before the line lists, so the lists
      // paint over it.
      paintOutOutLine(gc);
    }
   
   
    //now paint the lines stored in the local line list
    paintSourceLines(gc, sourceGC, targetGC);

  } // end paintMappingObjects

  /**
   * Copies the selection into a list so the selection checks can use contains.
   */
  private ArrayList<TreeItem> getSelectionInTree(Tree tree) {
    TreeItem[] selectedItems = tree.getSelection();
    ArrayList<TreeItem> selection = new ArrayList<TreeItem>();
    for (int i = 0; i < selectedItems.length; i++) {
      selection.add(selectedItems[i]);
    }
    return selection;
  }

  private boolean isConnectionSkipped(boolean leftIsAboveVisibleArea, boolean rightIsBelowVisibleArea,
      boolean leftIsBelowVisibleArea, boolean rightIsAboveVisibleArea, ZTreeITemBounds sRect,
      ZTreeITemBounds tRect,
      IZMappingObject mappingObject, TreeItem sourceTreeItem,
      TreeItem targetTreeItem, ZMappingEntry sourceEntry) {
    /*****************************************************
    * DECIDE WHETHER TO DRAW CONNECTION OR NOT
    *****************************************************/
    // skip connections between rectangles that were already drawn
    ZKeyValuePair<Rectangle, Rectangle> rect2rect = new ZKeyValuePair<Rectangle, Rectangle>(sRect.getBounds(), tRect.getBounds());
    if(drawnRect2Rect.contains(rect2rect)){
      return true;
    }
    drawnRect2Rect.add(rect2rect);
    
    
    // if connection target is below and source is above or vice
    // / versa canvas
    if (leftIsAboveVisibleArea && rightIsAboveVisibleArea) {
      return true;
    }
    if (leftIsBelowVisibleArea && rightIsBelowVisibleArea) {
      return true;
    }
    // With the ends hidden on opposite sides, the link is drawn on its own only when the object is
    // selected and one of its two entries is flagged as selected. Otherwise it is left to the
    // shared out-out line. A link that passes keeps the SELECTED_OUT_OUT_CONNECTION type, because
    // none of the checks below match this pair of flags.
    if (leftIsAboveVisibleArea && rightIsBelowVisibleArea) {
      if (!mappingObject.isSelected()) {
        // if we have not selected the root source or target object, the whole
        // link is not drawn
        this.isOutOutLinePainted = true;
        return true;
      } else if (!mappingObject.getTargetEntry().isSelected()
          && !sourceEntry.isSelected()) {
        this.isOutOutLinePainted = true;
        return true;
      }
      this.currentConnectionType = ConnectionType.SELECTED_OUT_OUT_CONNECTION;

    }

    // if connection target is below and source is above or vice
    // / versa canvas
    if (leftIsBelowVisibleArea && rightIsAboveVisibleArea) {

      if (!mappingObject.isSelected()) {
        // if we have not selected the root source or target object, the whole
        // link is not drawn
        this.isOutOutLinePainted = true;
        return true;
      } else if (!mappingObject.getTargetEntry().isSelected()
          && !sourceEntry.isSelected()) {
        this.isOutOutLinePainted = true;
        return true;
      }
      this.currentConnectionType = ConnectionType.SELECTED_OUT_OUT_CONNECTION;
    }

    // The source is visible and the target is hidden above. The de-duplication step is bypassed
    // only when the source item is collapsed and the object and both entries are selected.
    if (rightIsAboveVisibleArea && !leftIsBelowVisibleArea) {
      this.currentConnectionType = ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE;
      if (!(!sourceTreeItem.getExpanded() && mappingObject.isSelected()
          && sourceEntry.isSelected() && mappingObject.getTargetEntry().isSelected())) {
        // Keyed by the visible source's bounds. A second distinct hidden target from the same
        // source item is skipped: with targets A then B, A yields {A} and is drawn, while B yields
        // {A, B} and is skipped. This leaves one line per visible item for each direction.
        if (shouldMissConnection(
            this.drawnConnectionsFromSourceToTargetAbove,
            rightIsAboveVisibleArea, sRect.getBounds(),
            targetTreeItem)) {
          return true;
        }
      }
    }

    if (rightIsBelowVisibleArea && !leftIsAboveVisibleArea) {
      this.currentConnectionType = ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW;
      if (!(!sourceTreeItem.getExpanded() && mappingObject.isSelected()
          && sourceEntry.isSelected() && mappingObject.getTargetEntry().isSelected())) {

        if (shouldMissConnection(
            this.drawnConnectionsFromSourceToTargetBelow,
            rightIsBelowVisibleArea, sRect.getBounds(), targetTreeItem)) {
          return true;
        }
      }
    }

    if (leftIsAboveVisibleArea && !rightIsBelowVisibleArea) {
      this.currentConnectionType = ConnectionType.FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT;
      if (!(!sourceTreeItem.getExpanded() && mappingObject.isSelected()
          && sourceEntry.isSelected() && mappingObject.getTargetEntry().isSelected())) {

        // Here the key is the visible target's bounds and the set collects hidden source items, so
        // only the first hidden source per visible target and direction is drawn.
        if (shouldMissConnection(
            this.drawnConnectionsFromSourcesAboveToTarget,
            leftIsAboveVisibleArea, tRect.getBounds(), sourceTreeItem)) {
          return true;
        }
      }
    }

    if (leftIsBelowVisibleArea && !rightIsAboveVisibleArea) {
      this.currentConnectionType = ConnectionType.FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT;
      if (!(!sourceTreeItem.getExpanded() && mappingObject.isSelected()
          && sourceEntry.isSelected() && mappingObject.getTargetEntry().isSelected())) {
        if (shouldMissConnection(
            this.drawnConnectionsFromSourcesBelowToTarget,
            leftIsBelowVisibleArea, tRect.getBounds(), sourceTreeItem)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean isConnectionPainted(IZMappingObject mappingObject, IZMappingEntry srcMappingEntry,
      IZMappingEntry targetEntry, TreeItem sourceTreeItem, TreeItem targetTreeItem,
      ZTreeITemBounds sRect,
      ZTreeITemBounds tRect, boolean leftIsInvisible,  boolean rightIsInvisible) {
    // A side counts as exact when the viewer's own item for the entry's model object holds the
    // same data object, compared by identity, as the item resolved for drawing.
    TreeItem srcViewerTreeItem = this.sourceTreeViewer.getTreeItem((srcMappingEntry.getModelObject()));
    boolean sourceExact = false;
    if (srcViewerTreeItem != null) {
      sourceExact = srcViewerTreeItem.getData() == sourceTreeItem.getData();
    }

    TreeItem tgtViewerTreeItem = this.targetTreeViewer.getTreeItem((targetEntry.getModelObject()));
    boolean targetExact = false;
    if (tgtViewerTreeItem != null) {
      targetExact = tgtViewerTreeItem.getData() == targetTreeItem.getData();
    }

    // An in-in link needs exact items on both sides, neither flagged as an ancestor, and both ends
    // visible. It sets both in-in flags.
    if (!sRect.isAncestor() && !tRect.isAncestor() && sourceExact && targetExact) {
      if(!leftIsInvisible && !rightIsInvisible){
        this.isCurrentLineToTargetInIn = true;
        this.isOneLineToTargetInIn = true;
        return true;
      }
    }

    // if target or source treeItem is expanded and ti is
    // ancestor paint no connection
    if (!sourceExact && sourceTreeItem != null && sourceTreeItem.getItems() != null
        && sourceTreeItem.getExpanded()) {
      return false;
    }
    if (!targetExact && targetTreeItem != null && targetTreeItem.getItems() != null
        && targetTreeItem.getExpanded()) {
      return false;
    }

    // Any other link is drawn as a calculated or hidden-end line, so the current in-in flag is
    // cleared.
    this.isCurrentLineToTargetInIn = false;
    return true;
  }

  /**
   * The lists are painted in the order in-out, calculated, in-in, selected, so later kinds cover
   * earlier ones where they cross. Each line is drawn on the canvas before its stub in the source
   * tree.
   */
  private void paintSourceLines(GC gc, GC sourceGC, GC targetGC) {
    //paint in-out lines
    for(int i = 0; i < this.inOutMappings.size(); i++){
      ZLine sourceLine = this.inOutMappings.get(i);
      paintSourceLine(sourceLine, gc, sourceGC, targetGC);
      paintStartLine(sourceLine, gc, sourceGC, targetGC);
    }
    
    //paint in-in calculated node lines
    for(int i = 0; i < this.inInCalculatedNodeMappings.size(); i++){
      ZLine sourceLine = this.inInCalculatedNodeMappings.get(i);
      paintSourceLine(sourceLine, gc, sourceGC, targetGC);
      paintStartLine(sourceLine, gc, sourceGC, targetGC);
    }
    
    //paint in in lines
    for(int i = 0; i < this.inInMappings.size(); i++){
      ZLine sourceLine = this.inInMappings.get(i);
      paintSourceLine(sourceLine, gc, sourceGC, targetGC);
      paintStartLine(sourceLine, gc, sourceGC, targetGC);
    }
    
    //paint selected lines at last
    for(int i = 0; i < this.selectedMappings.size(); i++){
      ZLine sourceLine = this.selectedMappings.get(i);
      paintSourceLine(sourceLine, gc, sourceGC, targetGC);
      paintStartLine(sourceLine, gc, sourceGC, targetGC);
    }
  }

  /**
   * Draws the source tree stub from the item's right edge to the tree's edge at the item's fixed
   * y, and stores it on the source entry. Its colour and width are whatever paintSourceLine just
   * set on sourceGC. When the tree's preferred width exceeds its width, the end is pushed further
   * out. For example, with width 300, preferred width 450 and item right edge 200, the stub ends
   * at 450; with a right edge of 320, it ends at 300 + 450 = 750.
   */
  private void paintStartLine(ZLine sourceLine, GC gc, GC sourceGC, GC targetGC) {
    Tree sourceTree = this.sourceTreeViewer.getTree();
    boolean isHScrollbarActive =
        sourceTree.computeSize(SWT.DEFAULT, SWT.DEFAULT).x > sourceTree.getSize().x;
    ZTreeITemBounds sRect = sourceLine.getSourceRect();
    int fy = OSServices.calculateFixedYInTreeViewer(sRect);
    ZMappingEntry srcEntry = (ZMappingEntry) sourceLine.getSourceEntry();

    ZLine lineInTree = null;
    if (isHScrollbarActive && sourceLine.getSourceRect().getRightX() < sourceTree.getSize().x) {
      lineInTree =
          new ZLine(new Point(sourceLine.getSourceRect().getRightX(), fy), new Point(sourceTree.getSize().x
              + (sourceTree.computeSize(SWT.DEFAULT, SWT.DEFAULT).x - sourceTree.getSize().x), fy));
      lineInTree.setLineType(sourceLine.getLineType());
      srcEntry.setLineInTreeViewer(lineInTree);
    }
    else if (isHScrollbarActive) {
      lineInTree =
          new ZLine(new Point(sourceLine.getSourceRect().getRightX(), fy), new Point(sourceTree.getSize().x
              + sourceTree.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, fy));
      lineInTree.setLineType(sourceLine.getLineType());
      srcEntry.setLineInTreeViewer(lineInTree);
    }
    else {
      lineInTree =
          new ZLine(new Point(sourceLine.getSourceRect().getRightX(), fy), new Point(sourceTree.getSize().x, fy));
      lineInTree.setLineType(sourceLine.getLineType());
      srcEntry.setLineInTreeViewer(lineInTree);
    }

    if (lineInTree != null) {
      // paint these lines
      sourceGC.drawLine(lineInTree.getP1().x, lineInTree.getP1().y,
          lineInTree.getP2().x, lineInTree.getP2().y);
    }
  }

  /**
   * Reuses the source entry's own ZLine, resetting it before refilling it. By default the line
   * runs from the canvas's left edge at the source y to the marker column at the target y. A
   * hidden end is moved to the middle of the top or bottom canvas edge; for a 300x400 canvas with
   * the target below, P2 becomes (150, 400). Each hidden-end case also makes its arrow visible.
   */
  private ZLine defineSourceLine(IZMappingObject mappingObject, TreeItem sourceTreeItem, ZMappingEntry srcMappingEntry,
      ZMappingEntry targetMappingEntry, ZTreeITemBounds sRect, ZTreeITemBounds tRect,
      int markerXPos, int tY) {
    // draw individual line for each source entry
    ZLine sourceLine = srcMappingEntry.getLine();

    
    sourceLine.resetLineProperties();

    sourceLine.setMappingObject(mappingObject);
    sourceLine.setSourceEntry(srcMappingEntry);
    sourceLine.setSourceRect(sRect);

    sourceLine.getP1().x = 0;
    sourceLine.getP1().y = sRect.getFixedY();
    sourceLine.getP2().x = markerXPos;
    sourceLine.getP2().y = tY;

    // A source item with children gets the calculated in-out type, and a leaf the plain in-out
    // type.
    if (this.currentConnectionType == ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW) {
      this.arrowPaneBelow.setArrowVisible(true);
      sourceLine.getP2().x = getBounds().width / 2;
      sourceLine.getP2().y = getBounds().height;
      sourceLine.setConnectionType(ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW);
      if(sourceTreeItem.getItemCount() > 0){
       sourceLine.setLineType(Linetype.IN_OUT_CALCULATED_NODE_LINE);
      } else{
       sourceLine.setLineType(Linetype.IN_OUT_LINE);
      }
    }
    else if (this.currentConnectionType == ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE) {
      this.arrowPaneAbove.setArrowVisible(true);
      sourceLine.getP2().x = getBounds().width / 2;
      sourceLine.getP2().y = 0;
      sourceLine.setConnectionType(ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE);
      sourceLine.setLineType(Linetype.IN_OUT_LINE);
    }
    else if (this.currentConnectionType == ConnectionType.FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT) {
      this.arrowPaneBelow.setArrowVisible(true);
      sourceLine.getP1().x = getBounds().width / 2;
      sourceLine.getP1().y = getBounds().height;
      sourceLine.setConnectionType(ConnectionType.FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT);
      sourceLine.setLineType(Linetype.IN_OUT_LINE);
    }
    else if (this.currentConnectionType == ConnectionType.FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT) {
      this.arrowPaneAbove.setArrowVisible(true);
      sourceLine.getP1().x = getBounds().width / 2;
      sourceLine.getP1().y = 0;
      sourceLine.setConnectionType(ConnectionType.FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT);
      sourceLine.setLineType(Linetype.IN_OUT_LINE);
    }
    else if (this.currentConnectionType == ConnectionType.SELECTED_OUT_OUT_CONNECTION) {
      this.arrowPaneAbove.setArrowVisible(true);
      this.arrowPaneBelow.setArrowVisible(true);
      this.arrowPaneBelow.setArrowSelected(true);
      this.arrowPaneAbove.setArrowSelected(true);
      sourceLine.getP1().x = getBounds().width / 2;
      sourceLine.getP1().y = getBounds().height;
      sourceLine.getP2().x = getBounds().width / 2;
      sourceLine.getP2().y = 0;
      sourceLine.setConnectionType(ConnectionType.SELECTED_OUT_OUT_CONNECTION);
      sourceLine.setLineType(Linetype.SELECTED_LINE);
    } else{ //if some are collapsed and the link is an in -in line
      // The in-in case is decided by the flag isConnectionPainted set for this same link.
      if(this.isCurrentLineToTargetInIn){
        sourceLine.setLineType(Linetype.IN_IN_LINE);
        sourceLine.setConnectionType(ConnectionType.VISIBLE_TO_VISIBLE);
        this.isOneLineToTargetInIn = true;
      } else {
      // A source item with children gives the calculated-node type, and a leaf source gives the
      // source-expanded type. Either way the object is marked as having a calculated line.
      if (sourceTreeItem.getItemCount() > 0) {
        sourceLine.setLineType(Linetype.IN_IN_CALCULATED_NODE_LINE);
      }
      else {
        sourceLine.setLineType(Linetype.IN_IN_SOURCE_EXPANDED_TARGET_CALCULATED_LINE);
      }
      this.isOneLineToTargetInInCalculated = true;
      }
    }
    
    // Selection overrides every type chosen above, but it leaves the connection type, and with it
    // the curve shape, as it was.
    if(mappingObject.isSelected() &&
           (srcMappingEntry.isSelected() || 
            targetMappingEntry.isSelected())){
      sourceLine.setLineType(Linetype.SELECTED_LINE);
    }
    
    sourceLine.setSourceEntry(srcMappingEntry);
    return sourceLine;
  }

  
  /**
   * Every line type that defineSourceLine assigns falls into one of the four lists, and the list
   * decides the paint order.
   */
  private void addSourceLineToList(ZLine sourceLine) {
    if(sourceLine.getLineType() == Linetype.IN_IN_LINE){
      this.inInMappings.add(sourceLine);
    }else if(sourceLine.getLineType() == Linetype.IN_OUT_LINE || sourceLine.getLineType() == Linetype.IN_OUT_CALCULATED_NODE_LINE){
      this.inOutMappings.add(sourceLine);
    }else if(sourceLine.getLineType() == Linetype.IN_IN_CALCULATED_NODE_LINE || sourceLine.getLineType() == Linetype.IN_IN_SOURCE_EXPANDED_TARGET_CALCULATED_LINE){
      this.inInCalculatedNodeMappings.add(sourceLine);
    }else if(sourceLine.getLineType() == Linetype.SELECTED_LINE){
      this.selectedMappings.add(sourceLine);
    }
  }

  /**
   * Line width and style are reset on each call because the GCs are shared by all lines. The
   * colour goes to all three GCs, so the stub paintStartLine draws next matches the canvas line.
   */
  private void paintSourceLine(ZLine sourceLine, GC gc, GC sourceGC, GC targetGC) {
    // reset GC
    gc.setLineWidth(1);
    sourceGC.setLineWidth(1);
    gc.setLineStyle(SWT.LINE_SOLID);
    sourceGC.setLineStyle(SWT.LINE_SOLID);
    targetGC.setLineStyle(SWT.LINE_SOLID);
    
    if(sourceLine.getLineType() == Linetype.SELECTED_LINE){
      gc.setLineWidth(selectedLineWidth);
      sourceGC.setLineWidth(selectedLineWidth);
      ZGraphicUtils.setColors(selFgColor, gc, sourceGC, targetGC);
    } else if(sourceLine.getLineType() == Linetype.IN_IN_LINE){
      gc.setLineStyle(SWT.LINE_SOLID);
      sourceGC.setLineStyle(SWT.LINE_SOLID);
      targetGC.setLineStyle(SWT.LINE_SOLID);
      ZGraphicUtils.setColors(fgColor, gc, sourceGC, targetGC);
    } else if(sourceLine.getLineType() == Linetype.IN_OUT_LINE ||
              sourceLine.getLineType() == Linetype.IN_OUT_CALCULATED_NODE_LINE){
      ZGraphicUtils.setColors(inOutMappingFgColor, gc, sourceGC, targetGC);
    }else if(sourceLine.getLineType() == Linetype.IN_IN_CALCULATED_NODE_LINE ||
              sourceLine.getLineType() == Linetype.IN_IN_TARGET_EXPANDED_SOURCE_CALCULATED_LINE || 
              sourceLine.getLineType() == Linetype.IN_IN_SOURCE_EXPANDED_TARGET_CALCULATED_LINE){
      ZGraphicUtils.setColors(inInCalculatedNodeMappingFgColor, gc, sourceGC, targetGC);
    }
    
    // Lines that go to a hidden target and lines that come from a hidden source get their own
    // curve alignment. Other connection types use the default curve.
    if (sourceLine.getConnectionType() == ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW ||
        sourceLine.getConnectionType() == ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE||
        sourceLine.getConnectionType() == ConnectionType.OUT_OUT_CONNECTION) {
      ZGraphicUtils.drawSpline(gc, sourceLine, ZGraphicUtils.TO_TARGET_ABOVE_OR_BELOW);
    } else if (sourceLine.getConnectionType() == ConnectionType.FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT ||
               sourceLine.getConnectionType() == ConnectionType.FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT) {
      ZGraphicUtils.drawSpline(gc, sourceLine, ZGraphicUtils.FROM_SOURCE_ABOVE_OR_BELOW);
    }else{
      ZGraphicUtils.drawSpline(gc, sourceLine);
    }
  }

  /**
   * Draws the target's end line on the canvas, from the marker column to the right edge at the
   * target y, and a stub in the target tree from x 0 up to just before the item. The type is
   * chosen in this order: a selection makes it selected; otherwise any in-in link makes it in-in.
   * Failing both, any calculated link gives a calculated type, and anything else gives in-out.
   */
  private void drawEndline(ZMappingObject mappingObject, ZLine targetLine, TreeItem targetTreeItem, int markerXPos,int tY, 
      ZTreeITemBounds tRect, Point size, GC gc, GC sourceGC, GC targetGC) {
    // draw line for the target entry
    gc.setLineWidth(1);
    sourceGC.setLineWidth(1);
    gc.setLineStyle(SWT.LINE_SOLID);
    sourceGC.setLineStyle(SWT.LINE_SOLID);
    targetGC.setLineStyle(SWT.LINE_SOLID);
   
   
    if(!isSelectionActive && !this.isOneLineToTargetInIn){//if no selected mapping
      if(this.isOneLineToTargetInInCalculated){
        if (targetTreeItem.getItemCount() > 0) {
          targetLine.setLineType(Linetype.IN_IN_CALCULATED_NODE_LINE);
        }
        else {
          targetLine.setLineType(Linetype.IN_IN_TARGET_EXPANDED_SOURCE_CALCULATED_LINE);
        }
        ZGraphicUtils.setColors(inInCalculatedNodeMappingFgColor, gc, targetGC);
        
      } else{
        targetLine.setLineType(Linetype.IN_OUT_LINE);
        ZGraphicUtils.setColors(inOutMappingFgColor, gc, targetGC);
      }
    } else if(isSelectionActive){
      targetLine.setLineType(Linetype.SELECTED_LINE);
      ZGraphicUtils.setColors(selFgColor, gc, targetGC);
    } else{
      targetLine.setLineType(Linetype.IN_IN_LINE);
      ZGraphicUtils.setColors(fgColor, gc, targetGC);
    }

    targetLine.getP1().x = markerXPos;
    targetLine.getP1().y = tY;
    targetLine.getP2().x = size.x;
    targetLine.getP2().y = tY;

    if(isSelectionActive){
      gc.setLineWidth(selectedLineWidth);
    }else{
      gc.setLineWidth(1);
    }
    
    // no endlines for spliced connections
    if (currentConnectionType != ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW &&
        currentConnectionType != ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE) {
      ZGraphicUtils.drawLine(gc, targetLine);
    }

    boolean isComplex = isComplex(tRect.getItem().getData());
    // The stub stops before the marker and the item. A target with children at left x 120 gives
    // 120 - 20 - 16 - 5 = 79, and a leaf gives 120 - 5 - 16 - 5 = 94. A result of zero or less
    // draws no stub and stores nothing on the target entry.
    int targetTreeItemX = tRect.getLeftX() - (isComplex ? 20:5) - marker_diameterX - 5;

    if (targetTreeItemX > 0) { // only draw line when endpoint is to the
                               // right of startpoint
      if(isSelectionActive){
        targetGC.setLineWidth(selectedLineWidth);
      } else{
        targetGC.setLineWidth(1);
      }

      // The tree stub uses the item's y inside the tree viewer rather than on the canvas.
      int fixedYInTree = OSServices.calculateFixedYInTreeViewer(tRect);
      ZLine targetLineInTreeViewer = new ZLine(new Point(0, fixedYInTree), new Point(targetTreeItemX, fixedYInTree));
      targetLineInTreeViewer.setLineType(targetLine.getLineType());
      
      targetGC.drawLine(0, fixedYInTree, targetTreeItemX, fixedYInTree);
      ((ZMappingEntry) mappingObject.getTargetEntry()).setLineInTreeViewer(targetLineInTreeViewer);
    }
  }

  /**
   * A single 2 px vertical line at the canvas centre stands for every skipped opposite-side link,
   * for example from (150, 400) to (150, 0) on a 300x400 canvas. It shows both arrows but does not
   * highlight them.
   */
  private void paintOutOutLine(GC gc) {
    //paints connection where one connection part lies above and one part lies below the canvas
    ZLine outOutLine = new ZLine();
    //set GC properties
    gc.setLineWidth(2);
    gc.setLineStyle(SWT.LINE_SOLID);
    ZGraphicUtils.setColors(inOutMappingFgColor, gc);
    //setup line
    outOutLine.getP1().x = getBounds().width / 2;
    outOutLine.getP1().y = getBounds().height;
    outOutLine.getP2().x = getBounds().width / 2;
    outOutLine.getP2().y = 0;
    
    ZGraphicUtils.drawLine(gc, outOutLine);
    
    this.arrowPaneAbove.setArrowVisible(true);
    this.arrowPaneBelow.setArrowVisible(true);
  }

  /**
   * Records treeItem under rect and returns true once the set for that rect holds more than one
   * item. A repeated item does not grow the set, so it is not skipped here.
   */
  private boolean shouldMissConnection(Map<Rectangle, Set<TreeItem>> drawnConnectionsCache, boolean isHidden, Rectangle rect, TreeItem treeItem) {
    Set<TreeItem> currentConnections = drawnConnectionsCache.get(rect);

    if (currentConnections == null) {
      currentConnections = new HashSet<TreeItem>();
    }

    if (isHidden) {
      currentConnections.add(treeItem);

      drawnConnectionsCache.put(rect, currentConnections);
      if (currentConnections.size() > 1) {
        return true;
      }
    } else {
      if (currentConnections.contains(treeItem)) {
        currentConnections.remove(treeItem);
        drawnConnectionsCache.put(rect, currentConnections);
      }
    }

    return false;
  }

  /**
   * Each image is disposed only if it exists and is not yet disposed, so repeated calls do no
   * harm; the fields keep pointing at the disposed images.
   */
  private void disposeImages() {
    if (this.canvasImage != null && !this.canvasImage.isDisposed()) {
      this.canvasImage.dispose();
    }

    if (this.sourceTreeImage != null && !this.sourceTreeImage.isDisposed()) {
      this.sourceTreeImage.dispose();
    }

    if (this.targetTreeImage != null && !this.targetTreeImage.isDisposed()) {
      this.targetTreeImage.dispose();
    }

  }

  @Override
  public void dispose() {
    // A waiting repaint is cancelled before the images and the widget are disposed.
    this.uiJob.cancel();
    disposeImages();
    super.dispose();
  }

  /**
   * Asks the mapping pane's content provider whether the model object has children; drawEndline
   * uses this to leave a wider gap before items with children.
   */
  private boolean isComplex(Object model) {
    final ITreemapContentProvider contentProvider = this.sharedData.getMappingPane().getContentProvider();
    return contentProvider.hasChildren(model);
  }

 
}
