/*
 * Places controls left to right at their preferred sizes and wraps to a new row when the next
 * control would reach the right margin; each row is as tall as its tallest control. While laying
 * out, it also builds hit-test rectangles that map regions of the composite to insertion indexes.
 * getInsertionIndex answers from the map built by the most recent layout call, and
 * getInsertionRectangle returns the gap where an insertion mark is drawn. Subclasses can override
 * getControls to supply their own control order.
 */
package com.sap.ui.controls.swt.basic.qp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class ResultObjectsContainerLayout extends Layout {

  public int horizontalMargin = 5;

  public int verticalMargin = 5;
  
  /**
   * Maps each hit-test region to an insertion index and is rebuilt on every layout. Neighbouring
   * regions overlap by one pixel, and for a shared point the HashMap iteration order decides which
   * index is returned.
   */
  private Map<Rectangle, Integer> rectangles = new HashMap<Rectangle, Integer>();

  protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
    Point size = new Point(0, 0);
    // With no hints, all controls sit in a single row. For two children 40 pixels wide and a
    // margin of 5, the width is 45 + 45 + 10 = 100. With a width hint, the same wrapping as
    // getRows is simulated. With only a height hint, the width is fixed at 300. With both hints
    // set, the result is (0, 0).
    if (wHint == SWT.DEFAULT && hHint == SWT.DEFAULT) {
      for (Control child : getControls(composite)) {
        Point childSize = child.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        size.x += (childSize.x + horizontalMargin);
        size.y = Math.max(size.y, childSize.y);
      }
      size.x += 2 * horizontalMargin;
      size.y += 2 * verticalMargin;
    } else if (wHint != SWT.DEFAULT && hHint == SWT.DEFAULT) {
      int x = horizontalMargin;
      int y = verticalMargin;
      int rowHeight = 0;
      int rowCount = 0;
      for (Control child : getControls(composite)) {
        Point childSize = child.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        // The rowCount check means a control wider than the available space is still placed, alone
        // on its own row, instead of leaving an empty row before it.
        if (x + childSize.x >= wHint - horizontalMargin && rowCount != 0) {
          x = horizontalMargin;
          y += rowHeight + verticalMargin;
          rowHeight = 0;
          rowCount = 0;
        }
        rowCount++;
        rowHeight = Math.max(rowHeight, childSize.y);
        x += childSize.x + horizontalMargin;
      }
      size.x = wHint;
      size.y = y + rowHeight + verticalMargin;
    } else if (wHint == SWT.DEFAULT && hHint != SWT.DEFAULT) {
      size.x = 300;
      size.y = hHint;
    }
    return size;
  }

  protected void layout(Composite composite, boolean flushCache) {
    Rectangle clientArea = composite.getClientArea();
    int x = clientArea.x + horizontalMargin;
    int y = clientArea.y + verticalMargin;

    rectangles.clear();
    List<Control> controls = getControls(composite);
    for (Row row : getRows(composite)) {
      int prevWidth = 0;
      for (int i = 0; i < row.controlIndexes.size(); i++) {
        Control control = controls.get(row.controlIndexes.get(i));
        Point size = row.sizes.get(i);
        control.setBounds(x, y, size.x, size.y);

        // Each region runs from the midpoint of the previous control to the midpoint of this one,
        // and a pointer inside it inserts before this control. With a margin of 5, a 40-wide
        // control at x = 5, and the next one 30 wide at x = 50, the region starts at x = 25 and is
        // 41 wide, ending at 65.
        Rectangle rect = new Rectangle(x - horizontalMargin - prevWidth / 2, y - verticalMargin / 2, prevWidth / 2 + horizontalMargin + size.x / 2 + 1, row.height
            + verticalMargin + 1);
        rectangles.put(rect, row.controlIndexes.get(i));

        x +=size.x + horizontalMargin;
        prevWidth = size.x;
      }
      // The area from the midpoint of the row's last control to the right edge inserts after that
      // control. It is recorded only for rows that have controls.
      Rectangle rect = new Rectangle(x - prevWidth / 2 - horizontalMargin, y - verticalMargin / 2, clientArea.x + clientArea.width - x + prevWidth / 2 + horizontalMargin + 1,
          row.height + verticalMargin + 1);
      if (row.controlIndexes.size() > 0) {
        rectangles.put(rect, row.controlIndexes.get(row.controlIndexes.size() - 1) + 1);
      }
      x = clientArea.x + horizontalMargin;
      y += row.height + verticalMargin;
    }
    // Anything below the last row maps to controls.size(), which means append.
    Rectangle rect = new Rectangle(clientArea.x, y - verticalMargin / 2, clientArea.width + 1, clientArea.y + clientArea.height - y + verticalMargin / 2 + 1);
    rectangles.put(rect, controls.size());
  }

  protected List<Control> getControls(Composite composite) {
    List<Control> controls = new ArrayList<Control>();
    for (Control control : composite.getChildren()) {
      controls.add(control);
    }
    return controls;
  }

  protected List<Row> getRows(Composite composite) {
    List<Row> rows = new ArrayList<Row>();
    Rectangle clientArea = composite.getClientArea();

    int x = horizontalMargin;
    int rowCount = 0;
    List<Control> controls = getControls(composite);
    Row row = new Row();
    for (int i = 0; i < controls.size(); i++) {
      Point size = controls.get(i).computeSize(SWT.DEFAULT, SWT.DEFAULT);
      // Uses the same wrapping rule as computeSize, but against the current client width. The
      // final row is always added, so a composite with no controls yields one empty row.
      if (x + size.x >= clientArea.width - horizontalMargin && rowCount != 0) {
        x = horizontalMargin;
        rowCount = 0;
        rows.add(row);
        row = new Row();
      }

      row.controlIndexes.add(i);
      row.sizes.add(size);
      row.height = Math.max(row.height, size.y);

      rowCount++;
      x += size.x + horizontalMargin;
    }
    rows.add(row);
    return rows;
  }
  
  public int getInsertionIndex(int mouseX, int mouseY) {
    for(Rectangle rect : rectangles.keySet()) {
      if(rect.contains(mouseX, mouseY)) {
        return rectangles.get(rect);
      }
    }
    // Returns 0 when no region contains the point, for example before the first layout.
    return 0;
  }
  
  /**
   * Returns the live map, which the next layout call clears and refills.
   */
  public Map<Rectangle, Integer> getHitTestRectangles() {
    return rectangles;
  }

  public Rectangle getInsertionRectangle(Composite composite, int index) {
    List<Control> controls = getControls(composite);
    // With no controls, the mark is margin-wide and 20 pixels high at the top-left. An index
    // inside the list gives the gap left of that control; a larger index gives the gap right of
    // the last control.
    if (controls.size() == 0) {
      Rectangle clientArea = composite.getClientArea();
      return new Rectangle(clientArea.x + horizontalMargin, clientArea.y + verticalMargin, horizontalMargin, 20);
    } else {
      if (index < controls.size()) {
        Rectangle bounds = controls.get(index).getBounds();
        return new Rectangle(bounds.x - horizontalMargin, bounds.y, horizontalMargin, bounds.height);
      } else {
        Rectangle bounds = controls.get(controls.size() - 1).getBounds();
        return new Rectangle(bounds.x + bounds.width, bounds.y, horizontalMargin, bounds.height);
      }
    }
  }
  
  protected static class Row {
    public List<Integer> controlIndexes = new ArrayList<Integer>();
    public List<Point> sizes = new ArrayList<Point>();
    public int height = 0;
  }

}
