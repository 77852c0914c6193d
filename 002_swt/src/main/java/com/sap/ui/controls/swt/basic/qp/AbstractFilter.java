package com.sap.ui.controls.swt.basic.qp;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * Basic filter item. Supports selection by click and drag and drop.
 */
public abstract class AbstractFilter extends AbstractItem {

	private String text = "";
	private Image image = null;

	private enum DropEffect {
		INSERT_UP,
		INSERT_DOWN,
		NONE
	}
	private DropEffect dropEffect = DropEffect.NONE;
	private boolean[] controlsVisibility = null;
	private Image backgroundImage = null;

	private static final int TEXT_OFFSET = 4;
	private static final int H_OFFSET = 4;
	private static final int FAKE_OPERATOR_WIDTH = 15;
	private static final int FAKE_OPERATOR_HEIGHT = 10;

	public AbstractFilter(Composite parent, int style) {
		super(parent, style);

		createDropTarget();

		setBackgroundMode(SWT.INHERIT_DEFAULT);
	}

	/**
	 * Returns the working area of the filter, excluding the title area on the left.
	 */
	@Override
	public Rectangle getClientArea() {
		Rectangle clientArea = super.getClientArea();
		// The title strip on the left is cut off here, so layouts of child controls start to the
		// right of the text and image.
		clientArea.x += getTextWidth();
		clientArea.width -= getTextWidth();
		return clientArea;
	}

	/**
	 * Returns the area where a drag and drop effect is drawn.
	 */
	public Rectangle getDnDClientArea() {
		// The full area, title included, because the drop highlight covers the whole item.
		return super.getClientArea();
	}

	@Override
	public Rectangle computeTrim(int x, int y, int width, int height) {
		Rectangle rect = new Rectangle(x, y, width, height);
		// Adds only the title width, so a trim computed from the client area gives back the full
		// size.
		rect.width += getTextWidth();
		return rect;
	}

	@Override
	public void setSelected(boolean select) {
		super.setSelected(select);
		// The background image depends on the selected state, so it has to be rebuilt on every
		// change.
		updateBackground();
	}

	@Override
	protected void onPaint(Event e) {
		GC gc = e.gc;

		Rectangle clientArea = super.getClientArea();

		// The operator box is centred vertically; with a client height of 30 it starts at y + 10
		// and is 10 pixels high.
		Rectangle operatorArea = new Rectangle(clientArea.x, clientArea.y + (clientArea.height - FAKE_OPERATOR_HEIGHT) / 2,
				FAKE_OPERATOR_WIDTH, FAKE_OPERATOR_HEIGHT);
		// The upper and lower halves each get height / 2 - 1, which leaves a two-pixel gap between
		// them; with a height of 30 the lower half starts at y + 16.
		Rectangle upperArea = new Rectangle(clientArea.x + FAKE_OPERATOR_WIDTH + H_OFFSET, clientArea.y,
				clientArea.width - FAKE_OPERATOR_WIDTH - H_OFFSET, clientArea.height / 2 - 1);
		Rectangle lowerArea = new Rectangle(clientArea.x + FAKE_OPERATOR_WIDTH + H_OFFSET, clientArea.y + clientArea.height
				/ 2 + 1, clientArea.width - FAKE_OPERATOR_WIDTH - H_OFFSET, clientArea.height / 2 - 1);

		//Drawing
		switch (dropEffect) {
		case INSERT_UP:
			gc.setBackground(Colors.White);
			gc.fillRectangle(clientArea);

			paintBackground(gc, operatorArea, scheme.primaryArea1Color);
			paintBackground(gc, upperArea, Colors.Black);
			paintBackground(gc, lowerArea, scheme.primaryArea1Color);

			break;
		case INSERT_DOWN:
			gc.setBackground(Colors.White);
			gc.fillRectangle(clientArea);

			paintBackground(gc, operatorArea, scheme.primaryArea1Color);
			paintBackground(gc, upperArea, scheme.primaryArea1Color);
			paintBackground(gc, lowerArea, Colors.Black);

			break;
		case NONE:
			// Only the title strip is painted here; the rest shows through from the background
			// image set in updateBackground.
			Rectangle r = new Rectangle(clientArea.x, clientArea.y, getTextWidth(), clientArea.height);
			paintContent(e.gc, r);
			if (isFocusControl()) {
				gc.setForeground(scheme.primaryArea5Color);
				gc.setLineDash(new int[] { 3, 2 });
				// The dashed focus frame sits 3 pixels inside the client area on every side.
				gc.drawRectangle(clientArea.x + 3, clientArea.y + 3, clientArea.width - 7, clientArea.height - 7);
				gc.setLineDash(null);
			}
			break;
		}
	}

	@Override
	protected void onMouseDown(Event e) {
		// left mouse button
		if (e.button == 1) {
			setFocus();
			fireItemSelected(this);
		}
	}

	@Override
	protected void onResize(Event e) {
		updateBackground();
	}

	@Override
	protected void onFocusIn(Event e) {
		redraw();
	}

	@Override
	protected void onFocusOut(Event e) {
		redraw();
	}

	@Override
	protected void onTraverse(Event e) {
		switch (e.detail) {
		case SWT.TRAVERSE_NONE:
		case SWT.TRAVERSE_TAB_NEXT:
		case SWT.TRAVERSE_TAB_PREVIOUS:
			// Only the tab traversals are allowed, so focus can move between items; all other
			// traversal details keep the default the event arrived with.
			e.doit = true;
			break;
		}
	}

	@Override
	protected void onDispose() {
		// Disposes the background image
		if (backgroundImage != null)
			backgroundImage.dispose();
		// Cleared after disposal so a later updateBackground does not dispose the same image
		// again.
		backgroundImage = null;
	}

	/**
	 * Called if the mouse pointer is moved over the item with the drag element.
	 *
	 * @param event the drop target event
	 */
	protected void onDragOver(DropTargetEvent event) {
		// if you have a IStructuredSelection
		IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();

		Point p = toControl(event.x, event.y);
		DropEffect newDropEffect = null;

		Rectangle clientArea = getDnDClientArea();
		// The upper half, middle row included, means insert above, and anything below it means
		// insert below. The ordinal of the effect is what dropBehaviour receives as its position.
		if (p.y <= clientArea.y + clientArea.height / 2)
			newDropEffect = DropEffect.INSERT_UP;
		else
			newDropEffect = DropEffect.INSERT_DOWN;

		// Points outside the area and drops the behaviour refuses both clear the highlight and set
		// DROP_NONE, so the cursor shows that no drop is possible.
		if (clientArea.contains(p) && dropBehaviour != null
				&& dropBehaviour.canDropSelection(selection, this, newDropEffect.ordinal(), event.detail == DND.DROP_COPY)) {
			setDropEffect(newDropEffect);
		} else {
			event.detail = DND.DROP_NONE;
			setDropEffect(DropEffect.NONE);
		}
	}

	/**
	 * Called if the mouse leaves the item. Removes the drag & drop effect.
	 *
	 * @param event the drop target event
	 */
	protected void onDragLeave(DropTargetEvent event) {
		setDropEffect(DropEffect.NONE);
	}

	/**
	 * The OnDrop event handler.
	 *
	 * @param event the drop target event
	 */
	protected void onDrop(DropTargetEvent event) {
		// if you have a IStructuredSelection
		IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();

		Point p = toControl(event.x, event.y);
		DropEffect newDropEffect = null;

		Rectangle clientArea = getDnDClientArea();
		// Uses the same split as onDragOver so the drop lands where the highlight showed it would.
		// No containment check is done here.
		if (p.y <= clientArea.y + clientArea.height / 2)
			newDropEffect = DropEffect.INSERT_UP;
		else
			newDropEffect = DropEffect.INSERT_DOWN;

		if (dropBehaviour != null)
			dropBehaviour.selectionDropped(selection, this, newDropEffect.ordinal(), event.detail == DND.DROP_COPY);
	}

	/**
	 * Draws the filter title and its image.
	 *
	 * @param gc Graphics context
	 * @param rect Drawing rectangle
	 */
	protected void paintContent(GC gc, Rectangle rect) {
		// The rectangle passed in is changed in place; callers should pass a fresh instance.
		rect.x += TEXT_OFFSET;
		rect.width -= TEXT_OFFSET;

		if (image != null) {
			gc.drawImage(image, rect.x, rect.y + (rect.height - image.getBounds().height) / 2);
			rect.x += image.getBounds().width + TEXT_OFFSET;
			rect.width -= image.getBounds().width + TEXT_OFFSET;
		}

		if (isEnabled())
			gc.setForeground(Colors.WidgetForeground);
		else
			gc.setForeground(Colors.WidgetNormalShadow);
		GraphicsHelper.drawText(gc, text, rect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
	}

	/**
	 * Draws the filter's main background.
	 *
	 * @param gc Graphics context
	 * @param rect Drawing rectangle
	 * @param c0MiddleColor Middle color of the background gradient
	 */
	protected void paintBackground(GC gc, Rectangle rect, Color c0MiddleColor) {

		gc.setForeground(scheme.primaryArea1Color);
		// The layers are drawn in order: an inner frame, the vertical gradient from
		// primaryArea0Color to the given colour, a rounded outline, then highlight lines on the
		// top and left. Each later layer paints over the earlier ones.
		gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width - 3, rect.height - 3);

		gc.setBackground(scheme.primaryArea0Color);
		gc.setForeground(c0MiddleColor);
		gc.fillGradientRectangle(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4, true);

		gc.setForeground(scheme.primaryArea4Color);
		gc.drawRoundRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1, 5, 5);

		//Horizontal top line. Color2
		gc.setForeground(scheme.primaryArea2Color);
		gc.drawLine(rect.x + 2, rect.y, rect.x + rect.width - 3, rect.y);

		//Top-left corner pixel, then the white inner top line
		gc.drawLine(rect.x + 1, rect.y + 1, rect.x + 1, rect.y + 1);
		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + 2, rect.y + 1, rect.x + rect.width - 3, rect.y + 1);

		//Vertical left line
		gc.setForeground(scheme.primaryArea2Color);
		gc.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 3);
		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + 1, rect.y + 2, rect.x + 1, rect.y + rect.height - 3);
	}

	/**
	 * Updates the background image.
	 */
	protected void updateBackground() {
		//Updating background image
		if (backgroundImage != null)
			backgroundImage.dispose();
		backgroundImage = null;

		//Calculating and creating a new background image
		Rectangle bounds = super.getClientArea();
		if (bounds.width <= 0 || bounds.height <= 0) {
			setBackgroundImage(null);
			return;
		}
		// The image is as large as the full client area, title strip included, and is replaced on
		// every resize and every change of selection.
		backgroundImage = new Image(getDisplay(), bounds.width, bounds.height);
		GC tempGC = new GC(backgroundImage);
		paintBackground(tempGC, bounds, isSelected() ? scheme.primaryArea3Color : scheme.primaryArea1Color);
		tempGC.dispose();
		//Setting new background
		setBackgroundImage(backgroundImage);
	}

	/**
	 * Registers a new drop target. Creates drop listener.
	 */
	protected DropTarget createDropTarget() {
		// create a new DropTarget
		DropTarget target = new DropTarget(this, DND.DROP_MOVE | DND.DROP_COPY);
		// add the LocalSelectionTransfer as transfer
		target.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });

		// adding Listener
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

	/**
	 * Returns a width of a rectangle that is required to draw the item's data.
	 *
	 * @return Width of the rectangle containing filter's data (title + image + empty space after it + etc.)
	 */
	protected int getTextWidth() {
		int width = 0;
		// With both text and image the width is text + TEXT_OFFSET + image + H_OFFSET + 1. For
		// example, 40 + 4 + 16 + 4 + 1 = 65, plus the fixed 8 gives 73. An image alone adds only
		// its own width, and the 8 is always added, even when there is neither text nor image.
		if (text != null && text.length() != 0 && image != null) {
			Point textSize = GraphicsHelper.measureString(text, getFont());

			Rectangle imageBounds = image.getBounds();
			width = textSize.x + TEXT_OFFSET + imageBounds.width + H_OFFSET + 1;
		} else if (image != null)
			width += image.getBounds().width;
		else if (text != null && text.length() != 0)
			width = GraphicsHelper.measureString(text, getFont()).x + H_OFFSET + 1;

		width += 8;
		return width;
	}

	/**
	 * Sets the visual appearance for the drag and drop event.
	 *
	 * @param newDropEffect drop effect
	 */
	protected void setDropEffect(DropEffect newDropEffect) {
		switch (newDropEffect) {
		case INSERT_UP:
		case INSERT_DOWN:
			// The visibility of the children is saved only when leaving NONE, so switching between
			// INSERT_UP and INSERT_DOWN does not overwrite the saved state with the hidden one.
			if (dropEffect == DropEffect.NONE) {
				Control[] children = getChildren();
				controlsVisibility = new boolean[children.length];
				for (int i = 0; i < children.length; i++) {
					controlsVisibility[i] = children[i].getVisible();
					children[i].setVisible(false);
				}
			}
			if (dropEffect != newDropEffect) {
				dropEffect = newDropEffect;
				redraw();
			}
			break;
		case NONE:
			if (dropEffect != newDropEffect) {
				Control[] children = getChildren();
				for (int i = 0; i < children.length; i++) {
					// The children are restored from the array saved on entering a drop effect;
					// this relies on the set of children not changing while a drop effect is
					// shown.
					children[i].setVisible(controlsVisibility[i]);
				}
				dropEffect = newDropEffect;
				redraw();
			}
			break;
		}
	}

	/**
	 * Returns a text displayed by the filter.
	 *
	 * @return String text of the filter.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns a type image.
	 *
	 * @return image
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * Sets the text of the filter item.
	 *
	 * @param text description
	 */
	public void setText(String text) {
		this.text = text;
		// Text and image change the trim width, so the whole enclosing item tree is laid out
		// again.
		layoutAll();
	}

	/**
	 * Sets the filter image.
	 *
	 * @param image image
	 */
	public void setImage(Image image) {
		this.image = image;
		layoutAll();
	}
}
