/*
 * Holds result items as child controls and arranges them either in wrapping rows or in a vertical
 * flow, depending on whether SWT.VERTICAL is in the style. Both layouts read their controls from
 * orderedItems, so that list sets the visual order and the meaning of every insertion index. Users
 * select items by dragging a rubber band, by clicking with Ctrl or Shift, or with Space and Enter,
 * and each change is reported to the registered SelectionListeners. A drag of a local selection
 * asks the active layout for an insertion index, asks dropBehaviour whether the drop is allowed,
 * and draws an insertion mark; the drop itself is handed to dropBehaviour.
 */
package com.sap.ui.controls.swt.basic.qp;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.composites.layouts.VerticalFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class ResultObjectsContainer extends AbstractItem {

  protected boolean isVerticalLayout = false;
  protected boolean isVisibleInsertionMark = false;
  protected Rectangle insertionMarkRectangle = null;
  protected ResultObjectsContainerLayout resultObjectsContainerLayout = null;
  protected VerticalFlowLayout verticalFlowLayout = null;
  protected boolean isVisibleSelectionRectangle = false;
  protected Point selectionStartPoint = null;
  protected Point selectionEndPoint = null;

  protected final static int VERTICAL_MARGIN = 6;
  protected final static int HORIZONTAL_MARGIN = 7;

  protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

  public ResultObjectsContainer(Composite parent, int style) {
    // VERTICAL is removed before the style reaches the superclass and is only used to choose the
    // layout. DOUBLE_BUFFERED is always added because the rubber band and insertion mark trigger a
    // redraw on nearly every mouse move.
    super(parent, (((style | SWT.DOUBLE_BUFFERED) & ~SWT.VERTICAL)));
    isVerticalLayout = (style & SWT.VERTICAL) == SWT.VERTICAL;
    if (!isVerticalLayout) {
      // The layout receives a copy of orderedItems rather than getChildren(), so the order of that
      // list decides where each control is placed.
      resultObjectsContainerLayout = new ResultObjectsContainerLayout() {
        @Override
        protected List<Control> getControls(Composite composite) {
          return new ArrayList<Control>(orderedItems);
        }
      };
      resultObjectsContainerLayout.horizontalMargin = HORIZONTAL_MARGIN;
      resultObjectsContainerLayout.verticalMargin = VERTICAL_MARGIN;
      setLayout(resultObjectsContainerLayout);
    } else {
      verticalFlowLayout = new VerticalFlowLayout() {
        @Override
        protected List<Control> getControls(Composite composite) {
          return new ArrayList<Control>(orderedItems);
        }
      };
      verticalFlowLayout.leftMargin = 4;
      verticalFlowLayout.rightMargin = 4;
      verticalFlowLayout.topMargin = 4;
      verticalFlowLayout.bottomMargin = 4;
      verticalFlowLayout.verticalMargin = 4;
      setLayout(verticalFlowLayout);
    }
    // INHERIT_FORCE makes children paint with this container's background, so the selected-state
    // colour set in setSelected also shows behind them.
    setBackgroundMode(SWT.INHERIT_FORCE);
    createDropTarget();
    setFocus();
    // Clicks and key events on items arrive through this listener, which applies the
    // modifier-aware selection rules.
    addItemListener(new ResultObjectsContainerListener());
  }

  protected void onMouseDown(Event event) {
    // Both points start at the press location, so the rubber band begins as an empty rectangle
    // that grows as the mouse moves.
    selectionStartPoint = new Point(event.x, event.y);
    selectionEndPoint = new Point(event.x, event.y);
    isVisibleSelectionRectangle = true;
    setFocus();
    fireItemSelected(this);
    redraw();
  }

  protected void onMouseUp(Event event) {
    // The points go back to the origin, not to null. The flag being cleared is what stops the
    // rectangle from being drawn and stops onMouseMove from acting.
    selectionStartPoint = new Point(0, 0);
    selectionEndPoint = new Point(0, 0);
    isVisibleSelectionRectangle = false;
    redraw();
  }

  protected void onMouseMove(Event event) {
    Point point = new Point(event.x, event.y);
    // Nothing happens unless a drag is in progress and the pointer has actually moved. Each move
    // tests every item against the current rectangle, so items that fall outside it again are
    // deselected.
    if (isVisibleSelectionRectangle && !selectionEndPoint.equals(point)) {
      selectionEndPoint = point;
      redraw();
      selectResultObjects(GraphicsHelper.getRectangle(selectionStartPoint, selectionEndPoint));
    }
  }

  /**
   * Drawing order is selection border, then insertion mark, then rubber band, so the rubber band
   * appears on top.
   */
  protected void onPaint(Event event) {
    GC gc = event.gc;
    Rectangle bounds = super.getClientArea();

    if (isSelected()) {
      drawSelection(gc, bounds);
    }
    if (isVisibleInsertionMark) {
      drawInsertionMark(gc, insertionMarkRectangle);
    }
    if (isVisibleSelectionRectangle) {
      drawSelectionRectangle(gc, GraphicsHelper.getRectangle(selectionStartPoint, selectionEndPoint));
    }
  }

  protected void onDragOver(DropTargetEvent event) {
    // Built-in drop feedback is turned off because this control draws its own insertion mark.
    event.feedback = DND.FEEDBACK_NONE;
    IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
    // Drop event coordinates are relative to the display, so they are converted before the layout
    // hit-tests them.
    Point point = toControl(event.x, event.y);

    int insertionIndex;
    if (isVerticalLayout) {
      insertionIndex = verticalFlowLayout.getInsertionIndex(this, point.x, point.y);
    } else {
      insertionIndex = resultObjectsContainerLayout.getInsertionIndex(point.x, point.y);
    }

    // When dropBehaviour is null, every drop is refused. Setting detail to DROP_NONE marks the
    // location as not accepting a drop.
    if (dropBehaviour != null && dropBehaviour.canDropSelection(selection, this, insertionIndex, event.detail == DND.DROP_COPY)) {
      setInsertMark(insertionIndex);
    } else {
      event.detail = DND.DROP_NONE;
    }
  }

  protected void onDragLeave(DropTargetEvent event) {
    hideInsertMark();
  }

  protected void onDrop(DropTargetEvent event) {
    // The insertion index is computed again from the drop position rather than taken from the last
    // drag-over.
    IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
    Point point = toControl(event.x, event.y);
    int insertionIndex;
    if (isVerticalLayout) {
      insertionIndex = verticalFlowLayout.getInsertionIndex(this, point.x, point.y);
    } else {
      insertionIndex = resultObjectsContainerLayout.getInsertionIndex(point.x, point.y);
    }
    if (dropBehaviour != null) {
      dropBehaviour.selectionDropped(selection, this, insertionIndex, event.detail == DND.DROP_COPY);
    }
  }

  protected boolean isDragSource() {
    return false;
  }

  /**
   * Only move and copy of a LocalSelectionTransfer selection are accepted; the selection itself is
   * read back from that transfer in the drag handlers.
   */
  protected DropTarget createDropTarget() {
    DropTarget target = new DropTarget(this, DND.DROP_MOVE | DND.DROP_COPY);
    target.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });
    target.addDropListener(new DropTargetAdapter() {
      public void dragLeave(DropTargetEvent event) {
        onDragLeave(event);
      }

      public void dragOver(DropTargetEvent event) {
        onDragOver(event);
      }

      public void drop(DropTargetEvent event) {
        onDrop(event);
      }
    });
    return target;
  }

  protected void drawSelection(GC gc, Rectangle bounds) {
    gc.setForeground(scheme.primaryArea2Color);
    // One is subtracted because SWT's drawRectangle covers width + 1 by height + 1 pixels, and the
    // border must stay inside the client area.
    gc.drawRectangle(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
  }

  protected void drawSelectionRectangle(GC gc, Rectangle rectangle) {
    gc.setForeground(scheme.primaryArea2Color);
    gc.setBackground(scheme.primaryArea0Color);
    gc.fillRectangle(rectangle);
    gc.drawRectangle(rectangle);
  }

  /**
   * Horizontal layout draws an I-beam at the horizontal centre of the gap. For a gap at x = 10
   * with width 7, the line is at x = 13, with 3-pixel serifs at the top and bottom. Vertical
   * layout draws a horizontal line across the gap with 3-pixel ticks at both ends.
   */
  protected void drawInsertionMark(GC gc, Rectangle rectangle) {
    if (!isVerticalLayout) {
      int xCoord = rectangle.x + rectangle.width / 2;
      gc.setForeground(Colors.Black);
      gc.drawLine(xCoord, rectangle.y, xCoord, rectangle.y + rectangle.height - 1);
      gc.drawLine(xCoord - 1, rectangle.y, xCoord + 1, rectangle.y);
      gc.drawLine(xCoord - 1, rectangle.y + rectangle.height - 1, xCoord + 1, rectangle.y + rectangle.height - 1);
    } else {
      int yCoord = rectangle.y + rectangle.height / 2;
      gc.setForeground(Colors.Black);
      gc.drawLine(rectangle.x, yCoord - 1, rectangle.x, yCoord + 1);
      gc.drawLine(rectangle.x + rectangle.width - 1, yCoord - 1, rectangle.x + rectangle.width - 1, yCoord + 1);
      gc.drawLine(rectangle.x, yCoord, rectangle.x + rectangle.width - 1, yCoord);
    }
  }

  protected void hideInsertMark() {
    isVisibleInsertionMark = false;
    insertionMarkRectangle = null;
    redraw();
  }

  protected void setInsertMark(int index) {
    Rectangle insertRect = null;
    if (isVerticalLayout) {
      insertRect = verticalFlowLayout.getInsertionRectangle(this, index);
    } else {
      insertRect = resultObjectsContainerLayout.getInsertionRectangle(this, index);
    }

    // The control is redrawn only when the mark actually moves, because drag-over fires repeatedly
    // at the same spot. A null rectangle leaves the current mark unchanged.
    if (insertRect != null && !insertRect.equals(insertionMarkRectangle)) {
      insertionMarkRectangle = insertRect;
      isVisibleInsertionMark = true;
      redraw();
    }
  }

  /**
   * Every item intersecting the rectangle is selected and every other item is deselected.
   * Listeners are notified once, after the whole pass.
   */
  protected void selectResultObjects(Rectangle rectangle) {
    for (AbstractItem childrenItem : orderedItems) {
      if (rectangle.intersects(childrenItem.getBounds())) {
        childrenItem.setSelected(true);
      } else {
        childrenItem.setSelected(false);
      }
    }
    fireSelectionListeners(null);
  }

  protected void fireSelectionListeners(Event event) {
    // Without a source event, a synthetic one is built with this container as its widget, so the
    // SelectionEvent reports this container as its source.
    if (event == null) {
      event = new Event();
      event.widget = this;
    }
    SelectionEvent selectionEvent = new SelectionEvent(event);
    for (SelectionListener selectionListener : selectionListeners) {
      selectionListener.widgetSelected(selectionEvent);
    }
  }

  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // A null background returns the control to its default colour when it is deselected.
    setBackground(selected ? scheme.primaryArea0Color : null);
  }

  /**
   * The enabled state is pushed to every direct child explicitly, so the children also look
   * disabled.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    Control[] children = getChildren();
    for (Control control : children) {
      control.setEnabled(enabled);
    }
  }

  public AbstractItem copyTo(AbstractItem parent) {
    // The copy is always created with SWT.NONE, so it uses the horizontal layout whatever the
    // original's style was. It receives the same data object, and each child copies itself into it
    // recursively.
    ResultObjectsContainer newContainer = new ResultObjectsContainer(parent, SWT.NONE);
    newContainer.setData(getData());
    for (AbstractItem childrenItem : getChildrenItems()) {
      childrenItem.copyTo(newContainer);
    }
    return newContainer;
  }

  /**
   * Returns a new list in orderedItems order. Items that are not ResultObjects are skipped.
   */
  public List<ResultObject> getResultObjects() {
    List<ResultObject> resultObjects = new ArrayList<ResultObject>();
    for (AbstractItem childrenItem : orderedItems) {
      if (childrenItem instanceof ResultObject) {
        resultObjects.add((ResultObject) childrenItem);
      }
    }
    return resultObjects;
  }

  public List<ResultObject> getSelectedResultObjects() {
    List<ResultObject> selectedResultObjects = new ArrayList<ResultObject>();
    for (AbstractItem childrenItem : orderedItems) {
      if (childrenItem instanceof ResultObject) {
        ResultObject resultObject = (ResultObject) childrenItem;
        if (resultObject.isSelected()) {
          selectedResultObjects.add(resultObject);
        }
      }
    }
    return selectedResultObjects;
  }

  public VerticalFlowLayout getVerticalFlowLayout() {
    return verticalFlowLayout;
  }

  public ResultObjectsContainerLayout getResultObjectsContainerLayout() {
    return resultObjectsContainerLayout;
  }

  public void addSelectionListener(SelectionListener listener) {
    // Registering the same listener twice has no effect, and removing a listener that was never
    // added is a no-op.
    if (!selectionListeners.contains(listener)) {
      selectionListeners.add(listener);
    }
  }

  public void removeSelectionListener(SelectionListener listener) {
    if (selectionListeners.contains(listener)) {
      selectionListeners.remove(listener);
    }
  }

  /**
   * Tracks whether Ctrl and Shift are held, using key events delivered through items, plus the
   * anchor index used for Shift range selection.
   */
  protected class ResultObjectsContainerListener implements ItemListener {

    private boolean isCtrlPressed = false;
    private boolean isShiftPressed = false;
    /**
     * -1 means there is no anchor yet. A Shift-click at index 3 with no anchor selects indexes 0
     * to 3.
     */
    private int lastSelectedItemIndex = -1;

    public void itemClicked(AbstractItem item) {
      // Position of the item in orderedItems, or -1 if it is not in that list.
      int itemIndex = orderedItems.indexOf(item);

      if (item instanceof ResultObject) {
        if (!isCtrlPressed) {
          // Shift selects the inclusive range between the anchor and the clicked item and
          // deselects everything else. The anchor does not move, so successive Shift-clicks pivot
          // around it. For example, with the anchor at 2, clicking 5 selects 2 to 5, and then
          // Shift-clicking 0 selects 0 to 2.
          if (isShiftPressed) {
            for (int i = 0; i < orderedItems.size(); i++) {
              if (itemIndex > lastSelectedItemIndex) {
                if (i >= lastSelectedItemIndex && i <= itemIndex) {
                  orderedItems.get(i).setSelected(true);
                } else {
                  orderedItems.get(i).setSelected(false);
                }
              } else {
                if (i >= itemIndex && i <= lastSelectedItemIndex) {
                  orderedItems.get(i).setSelected(true);
                } else {
                  orderedItems.get(i).setSelected(false);
                }
              }
            }
          } else {
            // A plain click clears the current selection, selects only the clicked item, and makes
            // it the new anchor.
            for (AbstractItem childrenItem : getSelectedItems()) {
              childrenItem.setSelected(false);
            }
            item.setSelected(true);
            lastSelectedItemIndex = itemIndex;
          }
        } else {
          // Ctrl toggles the clicked item and moves the anchor only when the item ends up
          // selected.
          item.setSelected(!item.isSelected());
          if (item.isSelected()) {
            lastSelectedItemIndex = itemIndex;
          }
        }
        // Listeners are notified only for clicks on ResultObjects; clicks on other items are
        // ignored.
        fireSelectionListeners(null);
      }
    }

    public void itemKeyDown(AbstractItem item, Event event) {
      // Space or Enter toggles the item, and the real key event is passed on to the listeners.
      if (item instanceof ResultObject && (event.character == ' ' || event.keyCode == SWT.CR)) {
        item.setSelected(!item.isSelected());
        fireSelectionListeners(event);
      }

      // The modifier flags change only through key events that reach this listener.
      if (event.keyCode == SWT.CTRL) {
        isCtrlPressed = true;
      } else if (event.keyCode == SWT.SHIFT) {
        isShiftPressed = true;
      }
    }

    public void itemKeyUp(AbstractItem item, Event event) {
      if (event.keyCode == SWT.CTRL) {
        isCtrlPressed = false;
      } else if (event.keyCode == SWT.SHIFT) {
        isShiftPressed = false;
      }
    }
  }

}
