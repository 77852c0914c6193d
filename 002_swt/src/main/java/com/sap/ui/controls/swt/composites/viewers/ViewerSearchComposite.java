package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.basic.texts.MessageText;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;
import org.eclipse.core.text.StringMatcher;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Standard search composite for all structured viewer implementations.
 */
public class ViewerSearchComposite extends Composite {

	private SearchText searchText = null;
	private boolean roundedBorderVisible = true;

	/**
	 * Composite for viewer search controls.
	 * 
	 * @param parent the parent widget.
	 * @param style the style of the composite.
	 */
	public ViewerSearchComposite(Composite parent, int style) {
		super(parent, style);
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				if (roundedBorderVisible) {
					GC gc = e.gc;
					Rectangle clientArea = getClientArea();
					// The area is shifted down one pixel and shortened by one, so the border is
					// drawn one pixel below the top edge.
					clientArea.y = clientArea.y + 1;
					clientArea.height--;

					/* Border color of the color scheme */
					gc.setForeground(ColorScheme.getCurrent().primaryArea3Color);
					// The bottom line starts three pixels in so it joins the left edge, which is
					// drawn as separate points and a line to give a rounded corner look.
					gc.drawLine(clientArea.x + 3, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y
							+ clientArea.height - 1);
					gc.drawPoint(clientArea.x, clientArea.y);
					gc.drawLine(clientArea.x + 1, clientArea.y + 1, clientArea.x + 1, clientArea.y + clientArea.height - 3);
					gc.drawPoint(clientArea.x + 2, clientArea.y + clientArea.height - 2);

					/* White border points */
					gc.setForeground(Colors.White);
					// White points are drawn after the scheme color so they overwrite the pixels
					// around the corner.
					gc.drawLine(clientArea.x, clientArea.y + 1, clientArea.x, clientArea.y + clientArea.height - 1);
					gc.drawPoint(clientArea.x + 1, clientArea.y + clientArea.height - 2);
					gc.drawPoint(clientArea.x + 1, clientArea.y + clientArea.height - 1);
					gc.drawPoint(clientArea.x + 2, clientArea.y + clientArea.height - 1);
				}
			}
		});

		/* Search Text */
		searchText = new SearchText(this, SWT.BORDER);

		/* Layout of composite */
		initializeMainLayout();
	}

	/**
	 * Initializes local main layout.
	 */
	@SuppressWarnings("synthetic-access")
	protected void initializeMainLayout() {

		/* Create layout for composite */
		if (roundedBorderVisible) {
			FormLayout layout = new FormLayout();
			// The bottom margin and the 3 and 5 pixel offsets leave room for the border drawn by
			// the paint listener.
			layout.marginBottom = 4;
			setLayout(layout);
			FormData fd = null;

			/* Search Text */
			fd = new FormData();
			fd.top = new FormAttachment(0, 3);
			fd.left = new FormAttachment(0, 5);
			fd.right = new FormAttachment(100, -3);
			searchText.setLayoutData(fd);
		}

		/* Without border */
		else {

			/* Layout */
			setLayout(new FormLayout());
			FormData fd = null;

			/* Search Text */
			fd = new FormData();
			// Without the border the text fills the full width with no offsets.
			fd.top = new FormAttachment(0, 0);
			fd.left = new FormAttachment(0, 0);
			fd.right = new FormAttachment(100, 0);
			searchText.setLayoutData(fd);
		}
	}

	/*
	 * Getter
	 */
	/**
	 * Returns the string matcher of the search text.
	 * 
	 * @return The string matcher.
	 */
	public StringMatcher getMatcher() {
		return searchText.getMatcher();
	}

	/**
	 * Returns the search text.
	 * 
	 * @return The search text.
	 */
	public SearchText getSearchText() {
		return searchText;
	}

	/**
	 * Returns the message text control.
	 * 
	 * @return The message text control.
	 */
	public MessageText getMessageText() {
		return searchText.getMessageText();
	}

	/**
	 * Returns the text control.
	 * 
	 * @return the text control.
	 */
	public Text getTextControl() {
		return searchText.getTextControl();
	}

	/**
	 * Returns the image button to clear the text.
	 * 
	 * @return the image button to clear the text.
	 */
	public ImageButton getImageButtonClear() {
		return searchText.getImageButtonClear();
	}

	/**
	 * Returns the image button to search the text.
	 * 
	 * @return the image button to search the text.
	 */
	public ImageButton getImageButtonCommit() {
		return searchText.getImageButtonCommit();
	}

	/**
	 * Returns if the rounded border is visible.
	 * 
	 * @return The flag.
	 */
	public boolean isRoundedBorderVisible() {
		return roundedBorderVisible;
	}

	/*
	 * Setter
	 */
	/**
	 * Sets the rounded border visible or not.
	 * 
	 * @param roundedBorderVisible the flag to set.
	 */
	public void setRoundedBorderVisible(boolean roundedBorderVisible) {
		this.roundedBorderVisible = roundedBorderVisible;

		/* Arrange Layout */
		redraw();
		initializeMainLayout();
		layout();
	}

	/**
	 * Sets the search mode of the search text.
	 * 
	 * @param searchMode the search mode.
	 */
	public void setSearchMode(SearchMode searchMode) {
		searchText.setSearchMode(searchMode);
	}
}
