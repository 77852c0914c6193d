package com.sap.ui.controls.swt.basic.qp;

import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.dnd.DragSourceEffect;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This builds the drag feedback image, a rounded box showing the dragged item's image and text, in
 * the style of ResultObject.
 */
public class ResultObjectDragSourceEffect extends DragSourceEffect
{
	private Image dragSourceImage = null;
	private static final int H_OFFSET = 5;
	private static final int V_OFFSET = 6;

	/**
	 * Creates the drag source effect.
	 * 
	 * @param control
	 *        the control belonging to this drag source effect
	 */
	public ResultObjectDragSourceEffect(Control control)
	{
		super(control);
	}

	@Override
	public void dragFinished(DragSourceEvent event)
	{
		// The image this effect created is released once the drag ends, because nothing else
		// disposes it.
		if (dragSourceImage != null)
			dragSourceImage.dispose();
		dragSourceImage = null;
	}

	@Override
	public void dragStart(DragSourceEvent event)
	{
		// Set new drag source image
		event.image = getDragSourceImage(event);
	}

	private Image getDragSourceImage(DragSourceEvent event)
	{
		// Delete current drag source image
		if (dragSourceImage != null)
			dragSourceImage.dispose();
		dragSourceImage = null;

		// Get text and image information
		String text = null;
		Image image = null;
		if (getControl() instanceof Tree)
		{
			// Get selected item of the tree
			Tree tree = (Tree)getControl();
			// Only a single selected item yields text; with zero or several selected, text stays
			// null and no custom image is made.
			if (tree.getSelectionCount() == 1)
			{
				// Get selected tree item
				TreeItem item = tree.getSelection()[0];
				text = item.getText();
				image = item.getImage();
			}
		}
		else if (getControl() instanceof Table)
		{
			// Get selected item of the table
			Table table = (Table)getControl();
			if (table.getSelectionCount() == 1)
			{
				// Get selected table item
				TableItem item = table.getSelection()[0];
				text = item.getText();
				image = item.getImage();
			}
		}
		else if (getControl() instanceof ResultObject)
		{
			// Get result object
			ResultObject resultObject = (ResultObject)getControl();
			text = resultObject.getText();
			image = resultObject.getLeftImage();
		}

		// Create image
		if (text != null)
		{
			// Get size
			Point size = getPreferredSize(image, text);
			// Draw image
			dragSourceImage = new Image(getControl().getDisplay(), size.x, size.y);
			// The GC is disposed right after painting, before the image is handed to the drag
			// event.
			GC gc = new GC(dragSourceImage);
			Rectangle rect = new Rectangle(0, 0, size.x, size.y);
			paintBackground(gc, rect);
			paintContent(gc, rect, image, text);
			gc.dispose();
			return dragSourceImage;
		}
		// Returning null leaves event.image unset, so the platform's default drag feedback is
		// shown.
		return null;
	}

	/**
	 * The sizing rule matches ResultObject.getPreferredSize: with no image, the text gets 5x2
	 * padding before the offsets are added.
	 */
	protected Point getPreferredSize(Image image, String text)
	{
		Point pt = new Point(0, 0);
		Point ptText = new Point(0, 0);

		// Text
		if (text != null && text.length() != 0)
		{
			// Compute text size rectangle
			ptText = GraphicsHelper.measureString(text, getControl().getFont());
			pt = new Point(ptText.x, ptText.y);
		}
		if (image != null)
		{
			// Get bounds
			Rectangle rect = image.getBounds();
			// Adjust bounds depending on border dimensions
			pt.x += rect.width + H_OFFSET;
			pt.y = Math.max(pt.y, rect.height);
		}
		if (pt.equals(ptText))
		{
			pt.x = ptText.x + 5;
			pt.y = ptText.y + 2;
		}

		// Add offsets
		pt.x += 2 * H_OFFSET;
		pt.y += 2 * V_OFFSET;
		return pt;
	}

	protected void paintBackground(GC gc, Rectangle rect)
	{
		// Get scheme
		ColorScheme scheme = ColorScheme.getCurrent();

		// Paint outer border
		gc.setForeground(scheme.primaryArea1Color);
		gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width - 3, rect.height - 3);

		// Draw background
		gc.setBackground(scheme.primaryArea0Color);
		gc.setForeground(scheme.primaryArea2Color);
		gc.fillGradientRectangle(rect.x + 2, rect.y + 2, rect.width - 4, rect.height, true);

		// Draw round rectangle
		gc.setForeground(scheme.primaryArea4Color);
		gc.drawRoundRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1, 5, 5);

		gc.setForeground(scheme.primaryArea2Color);
		gc.drawLine(rect.x + 2, rect.y, rect.x + rect.width - 3, rect.y);
		gc.drawLine(rect.x + 1, rect.y + 1, rect.x + 1, rect.y + 1);
		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + 2, rect.y + 1, rect.x + rect.width - 3, rect.y + 1);

		gc.setForeground(scheme.primaryArea2Color);
		gc.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 3);
		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + 1, rect.y + 2, rect.x + 1, rect.y + rect.height - 3);
	}

	protected void paintContent(GC gc, Rectangle rect, Image image, String text)
	{
		// Get scheme
		ColorScheme scheme = ColorScheme.getCurrent();

		// Draw image on the left
		if (image != null)
		{
			// Get image bounds
			Rectangle bounds = image.getBounds();
			// The image is centred vertically, and rect is then narrowed so the text starts one
			// offset to the right of the image.
			gc.drawImage(image, rect.x, rect.y + (rect.height - bounds.height) / 2);
			rect.x += bounds.width + H_OFFSET;
			rect.width -= (bounds.width + H_OFFSET);
		}

		// Paint text
		if (text != null && text.length() > 0)
		{
			// Set text color
			gc.setForeground(scheme.textColor);
			// Draw string
			GraphicsHelper.drawText(gc, text, rect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
	}
}
