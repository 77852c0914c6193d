/*
 * Lays out child items in a vertical stack and, once it holds two or more children, keeps a left
 * column free for an operator box that shows the container's text, plus a bracket that spans the
 * stack. Child order comes from orderedItems through an anonymous FilterContainerLayout.
 * getClientArea and computeTrim shift the usable area to the right, so the layout never overlaps
 * the operator column. Drags carrying a LocalSelectionTransfer selection are checked against
 * dropBehaviour; accepted positions set the insertion-mark fields that onPaint reads, and
 * hideInsertMark clears them. Double-clicks on the operator are passed on to
 * FilterContainerListeners.
 */
package com.sap.ui.controls.swt.basic.qp;

import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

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
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class FilterContainer extends AbstractItem {
    protected String text = ""; //$NON-NLS-1$
    protected OperatorSizingMode operatorSizingMode = OperatorSizingMode.Auto; //text or constant
    /**
     * Returned by computeOperatorSize in Fixed mode and whenever the text is empty; the default is
     * 30 by 17 pixels.
     */
    protected Point fixedOperatorSize = new Point(DEFAULT_OPERATOR_WIDTH, DEFAULT_OPERATOR_HEIGHT);
    protected boolean isVisibleInsertionMark = false;
    protected Rectangle insertionMarkRectangle = null;  // if insertion mark visible, the rectangle of mark
    /**
     * Set once in the constructor; drag-over and drop also use it to map a y coordinate to a child
     * index and to an insertion-mark rectangle.
     */
    protected FilterContainerLayout layout = null;
    protected static final int DEFAULT_OPERATOR_WIDTH = 30;
    protected static final int DEFAULT_OPERATOR_HEIGHT = 17;
    /**
     * Padding added on each side of the measured text in Auto mode, so the box is the text size
     * plus 6 in both directions.
     */
    protected static final int OPERATOR_TEXT_MARGIN = 3;
    protected static final int VERTICAL_MARGIN = 7;
    protected static final int HORIZONTAL_MARGIN = 3;
    protected static final int VERTICAL_SPACE = 7;
    /**
     * Notified in registration order by fireOperatorDoubleClicked; add and remove keep the list
     * free of duplicates.
     */
    protected List<FilterContainerListener> listeners = new ArrayList<FilterContainerListener>();

    public FilterContainer(Composite parent, int style) {
        super(parent, style | SWT.DOUBLE_BUFFERED);
        // The layout is given orderedItems instead of the composite's children, so the stacking
        // order follows that list.
        layout = new FilterContainerLayout() {
            @Override
            protected Control[] getControls(Composite composite) {
                return orderedItems.toArray(new Control[orderedItems.size()]);
            }
        };
        // Horizontal margins stay zero because getClientArea already insets the area by
        // HORIZONTAL_MARGIN and by the operator column.
        layout.leftMargin = 0;
        layout.verticalMargin = VERTICAL_MARGIN;
        layout.rightMargin = 0;
        layout.topMargin = VERTICAL_MARGIN;
        layout.bottomMargin = VERTICAL_MARGIN;
        setLayout(layout);
        // INHERIT_FORCE makes the children paint with this container's background, so the
        // selection colour set in setSelected shows behind them.
        setBackgroundMode(SWT.INHERIT_FORCE);
        createDropTarget();
        setFocus();
    }

    @Override
    public Rectangle getClientArea() {
        // Example: a 200-pixel-wide area with two children and a 30-pixel operator becomes x+36
        // and width 161, from 3 margin plus 30+3 for the operator column, and a width that loses 3
        // on each side and 33 more.
        Rectangle area = super.getClientArea();
        Point operatorSize = computeOperatorSize();
        area.x += HORIZONTAL_MARGIN;
        area.width -= HORIZONTAL_MARGIN * 2;
        // The operator column exists only with at least two children; a single child gets the full
        // width minus the side margins.
        if(getChildren().length >= 2) {
            area.x += operatorSize.x + HORIZONTAL_MARGIN;
            area.width -= (operatorSize.x + HORIZONTAL_MARGIN);
        }
        return area;
    }

    @Override
    public Rectangle computeTrim(int x, int y, int width, int height) {
        // Inverse of getClientArea: adds back the 6 side pixels and, with two or more children,
        // the operator width plus 3, so a 161-pixel client width trims to 200 in the example
        // above; the height is unchanged.
        Rectangle result = new Rectangle(x, y, width, height);
        Point operatorSize = computeOperatorSize();
        result.width += HORIZONTAL_MARGIN * 2;
        if(getChildren().length >= 2) {
            result.width += (operatorSize.x + HORIZONTAL_MARGIN);
        }
        return result;
    }

    // overrides
    @Override
    protected void onMouseDoubleClick(Event event) {
        // The child-count check matters because getOperatorRect returns a rectangle even when no
        // operator is painted.
        if(getChildren().length >= 2 && getOperatorRect().contains(event.x, event.y)) {
            fireOperatorDoubleClicked(event.x, event.y);
        }
    }

    // overrides
    @Override
    protected void onMouseDown(Event event) {
        fireItemSelected(this);
    }

    // overrides
    @Override
    protected void onPaint(Event event) {
        GC gc = event.gc;
        // Uses the untrimmed area from super, because the bracket, operator, selection frame and
        // mark lie in the margin and operator column that getClientArea hides.
        Rectangle clientArea = super.getClientArea();
        if(getChildren().length >= 2) {
            drawBracket(gc, clientArea);
            drawOperator(gc, getOperatorRect());
        }
        if(isSelected()) {
            drawSelection(gc, clientArea);
        }
        // The rectangle is set by setInsertMark; hideInsertMark clears it together with the flag,
        // so it is non-null whenever the flag is true.
        if(isVisibleInsertionMark) {
            drawInsertionMark(gc, insertionMarkRectangle);
        }
    }

    protected void onDragOver(DropTargetEvent event) {
        IStructuredSelection selection = (IStructuredSelection)LocalSelectionTransfer.getTransfer().getSelection();
        // Event coordinates are in display space and must be converted before they are compared
        // with layout positions.
        Point p = toControl(event.x, event.y);
        // With 20-pixel children, a 7-pixel top margin and 7-pixel spacing, y up to 17 gives index
        // 0, 17 to 44 gives 1, and a y past the last child's midpoint gives the child count.
        int insertIndex = layout.getInsertionIndex(this, p.y);
        // The copy flag is true when SWT reports DROP_COPY as the current operation; with no
        // dropBehaviour every position is refused.
        if(dropBehaviour != null && dropBehaviour.canDropSelection(selection, this, insertIndex, event.detail == DND.DROP_COPY)) {
            setInsertMark(insertIndex);
        } else {
            // DROP_NONE tells SWT that a drop is not accepted at this position.
            event.detail = DND.DROP_NONE;
            hideInsertMark();
        }
    }

    protected void onDragLeave(DropTargetEvent event) {
        hideInsertMark();
    }

    protected void onDrop(DropTargetEvent event) {
        IStructuredSelection selection = (IStructuredSelection)LocalSelectionTransfer.getTransfer().getSelection();
        Point p = toControl(event.x, event.y);
        // The index is recomputed from the drop point instead of being taken from the last
        // insertion mark.
        int insertIndex = layout.getInsertionIndex(this, p.y);
        if(dropBehaviour != null) {
            dropBehaviour.selectionDropped(selection, this, insertIndex, event.detail == DND.DROP_COPY);
        }
    }

    protected DropTarget createDropTarget() {
        // Accepts move and copy operations with LocalSelectionTransfer data; the listener only
        // forwards to the protected on* methods, which subclasses can override.
        DropTarget target = new DropTarget(this, DND.DROP_MOVE | DND.DROP_COPY);
        target.setTransfer(new Transfer[] {LocalSelectionTransfer.getTransfer()});
        target.addDropListener(new DropTargetAdapter() {
            @Override
            public void dragLeave(DropTargetEvent event) {
                onDragLeave(event);
            }

            @Override
            public void dragOver(DropTargetEvent event) {
                onDragOver(event);
            }

            @Override
            public void drop(DropTargetEvent event) {
                onDrop(event);
            }
        });
        return target;
    }

    protected void drawBracket(GC gc, Rectangle clientArea) {
        Point operatorSize = computeOperatorSize();
        // The bar sits at the centre of the operator column, e.g. x+3+15 for a 30-pixel operator,
        // and drawOperator later paints the box over its middle.
        int left = clientArea.x + HORIZONTAL_MARGIN + operatorSize.x / 2;
        gc.setForeground(scheme.primaryArea5Color);
        gc.drawLine(left, clientArea.y + 2, left, clientArea.y + clientArea.height - 3);
        gc.drawLine(left + 1, clientArea.y + 2, left + 3, clientArea.y + 2);
        gc.drawLine(left + 1, clientArea.y + clientArea.height - 3, left + 3, clientArea.y + clientArea.height - 3);
    }

    protected void drawSelection(GC gc, Rectangle clientArea) {
        gc.setForeground(scheme.primaryArea2Color);
        // Width and height are reduced by one because drawRectangle covers width+1 by height+1
        // pixels.
        gc.drawRectangle(clientArea.x, clientArea.y, clientArea.width - 1, clientArea.height - 1);
    }

    protected void drawOperator(GC gc, Rectangle rect) {
        Color borderColor;
        // The chosen colour becomes the gradient's top colour, since a vertical
        // fillGradientRectangle fades from the foreground to the background colour
        // (primaryArea0Color).
        if(isSelected()) {
            borderColor = scheme.primaryArea3Color;
        } else {
            borderColor = scheme.primaryArea1Color;
        }

        gc.setBackground(scheme.primaryArea0Color);
        gc.setForeground(borderColor);
        gc.fillGradientRectangle(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 3, true);
        gc.setForeground(ColorScheme.getCurrent().primaryArea4Color);
        // The rounded outline is followed by single-pixel top and left lines in a scheme colour
        // and in white, which give the box a raised edge.
        gc.drawRoundRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1, 5, 5);
        gc.setForeground(ColorScheme.getCurrent().primaryArea2Color);
        gc.drawLine(rect.x + 2, rect.y, rect.x + rect.width - 3, rect.y);
        gc.drawLine(rect.x + 1, rect.y + 1, rect.x + 1, rect.y + 1);
        gc.setForeground(Colors.White);
        gc.drawLine(rect.x + 2, rect.y + 1, rect.x + rect.width - 3, rect.y + 1);
        gc.setForeground(ColorScheme.getCurrent().primaryArea2Color);
        gc.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 3);
        gc.setForeground(Colors.White);
        gc.drawLine(rect.x + 1, rect.y + 2, rect.x + 1, rect.y + rect.height - 3);

        gc.setForeground(Colors.Black);
        GraphicsHelper.drawText(gc, text, rect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }

    protected void drawInsertionMark(GC gc, Rectangle controlArea) {
        // Drawn as a line at the vertical centre of the gap rectangle, e.g. y+3 for a 7-pixel gap,
        // with 3-pixel ticks at both ends.
        int centerY = controlArea.y + controlArea.height / 2;
        gc.setForeground(Colors.Black);
        gc.drawLine(controlArea.x, centerY, controlArea.x + controlArea.width - 1, centerY);
        gc.drawLine(controlArea.x, centerY - 1, controlArea.x, centerY + 1);
        gc.drawLine(controlArea.x + controlArea.width - 1, centerY - 1, controlArea.x + controlArea.width - 1, centerY + 1);
    }

    protected Rectangle getOperatorRect() {
        Rectangle clientArea = super.getClientArea();
        Point operatorSize = computeOperatorSize();
        // Integer division centres the box: a 100-pixel-high area and a 17-pixel operator give a y
        // offset of 41.
        return new Rectangle(clientArea.x + HORIZONTAL_MARGIN,
                             clientArea.y + (clientArea.height - operatorSize.y) / 2,
                             operatorSize.x,
                             operatorSize.y);
    }

    protected Point computeOperatorSize() {
        // An empty text falls back to the fixed size so the operator still has a box; otherwise a
        // text measured at 24 by 13 yields 30 by 19.
        if(operatorSizingMode == OperatorSizingMode.Fixed || text.length() == 0) {
            return fixedOperatorSize;
        } else {
            Point p = GraphicsHelper.measureString(text, getFont());
            return new Point(p.x + OPERATOR_TEXT_MARGIN * 2, p.y + OPERATOR_TEXT_MARGIN * 2);
        }
    }

    protected void hideInsertMark() {
        isVisibleInsertionMark = false;
        insertionMarkRectangle = null;
        redraw();
    }

    protected void setInsertMark(int insertIndex) {
        Rectangle newRect = layout.getInsertionRectangle(this, insertIndex);
        if(newRect != null) {
            // Returning early on an equal rectangle avoids a redraw on each dragOver while the
            // pointer stays in the same gap; a null rectangle leaves the current mark as it is.
            if(newRect.equals(insertionMarkRectangle)) {
                return;
            }
            insertionMarkRectangle = newRect;
            isVisibleInsertionMark = true;
            redraw();
        }
    }

    protected void fireOperatorDoubleClicked(int mouseX, int mouseY) {
        for(FilterContainerListener listener : listeners) {
            listener.operatorDoubleClicked(this, mouseX, mouseY);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        if(text == null) {
            // Null is rejected because computeOperatorSize calls text.length().
            throw new IllegalArgumentException("text cannot be null"); //$NON-NLS-1$
        }
        this.text = text;
        // Only Auto mode needs a new layout, because there the text changes the operator width and
        // so the client area; in Fixed mode a repaint is enough.
        if(operatorSizingMode == OperatorSizingMode.Auto) {
            layout();
        }
        redraw();
    }

    public OperatorSizingMode getOperatorSizingMode() {
        return operatorSizingMode;
    }

    public void setOperatorSizingMode(OperatorSizingMode operatorSizingMode) {
        if(operatorSizingMode == null) {
            throw new IllegalArgumentException("operatorSizingMode cannot be null"); //$NON-NLS-1$
        }
        this.operatorSizingMode = operatorSizingMode;
    }

    public Point getFixedOperatorSize() {
        return fixedOperatorSize;
    }

    public void setFixedOperatorSize(Point fixedOperatorSize) {
        this.fixedOperatorSize = fixedOperatorSize;
    }

    @Override
    public void setSelected(boolean selected) {
        if(isSelected() != selected) {
            super.setSelected(selected);
            // Null restores the default background; with INHERIT_FORCE the children follow both
            // states.
            setBackground(selected ? scheme.primaryArea0Color : null);
        }
    }

    public static enum OperatorSizingMode {
        Auto,
        Fixed;
    }

    @Override
    public FilterContainer copyTo(AbstractItem parent) {
        // Copies the text, the data and, through each child's own copyTo, the children under the
        // new container; the sizing mode and fixed size keep their defaults.
        FilterContainer newObject = new FilterContainer(parent, SWT.NONE);
        newObject.setText(getText());
        newObject.setData(getData());
        for(AbstractItem child : getChildrenItems()) {
            child.copyTo(newObject);
        }
        return newObject;
    }

    public void addFilterContainerListener(FilterContainerListener listener) {
        // contains uses equals, so a listener equal to one already registered is ignored.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFilterContainerListener(FilterContainerListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
