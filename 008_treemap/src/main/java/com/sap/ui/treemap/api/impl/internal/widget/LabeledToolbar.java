package com.sap.ui.treemap.api.impl.internal.widget;

import com.sap.ui.treemap.api.impl.internal.helper.ZColorManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * This class implements a toolbar with a title, spacers to its left and
 * right, and a client composite next to the title.
 */
public class LabeledToolbar extends Composite {

	/**
	 * The default height of a search field around the map
	 * 
	 * */
	public static final int STANDARD_SEARCH_FIELD_HEIGHT = 15;

	/** The standard toolbar height. */
	public static final int DEFAULT_HEIGHT = 50;
	private Image backgroundImage = null;
	private double labelLength = 0.2;
	private Composite leftSpacer; // Manages the left spacing
	private Composite toolbar; // toolbar to hold title and user content
	private Composite rightSpacer; // Manages the right spacing
	private Composite client; // The user content
	private Composite searchFieldClient;
	private Composite buttonClient;

	private Label label; // Title of the toolbar
	private int height;
	private Color toolbarForeGroud = null;
	private Color toolbarBackGroud = null;
	private Color toolbarLabelColor = null;

	/**
	 * Constructor of the class
	 * 
	 * @param parent
	 * @param style
	 */
	public LabeledToolbar(final Composite parent, final int style) {
		super(parent, style);
		height = DEFAULT_HEIGHT;
		// Placeholder only, so that layoutToolbar can dispose an image on its first call; it is
		// replaced there at the current height.
		backgroundImage = new Image(Display.getCurrent(), 500, height);
		leftSpacer = new Composite(this, SWT.NONE);
		toolbar = new Composite(this, SWT.NONE);
		// Must run after toolbar exists, since the label and client are created inside it, and
		// before rightSpacer so the grid order is left spacer, toolbar, right spacer.
		createToolbar();
		rightSpacer = new Composite(this, SWT.NONE);
		layoutToolbar();
	}

	/**
	 * Layout the toolbar composite
	 */
	private void layoutToolbar() {

		// Create the background image for the entire toolbar
		backgroundImage.dispose();
		// The gradient image is a fixed 500 pixels wide and is rebuilt on every height change so
		// the gradient spans exactly the new height.
		backgroundImage = new Image(Display.getCurrent(), 500, height);
		GC gc = new GC(backgroundImage);
		toolbarForeGroud = ZColorManager.getToolbarForeground();
		toolbarBackGroud = ZColorManager.getToolbarBackground();
		gc.setForeground(toolbarForeGroud);
		gc.setBackground(toolbarBackGroud);
		// Vertical gradient from the foreground colour at the top to the background colour at the
		// bottom.
		gc.fillGradientRectangle(0, 0, 500, height, true);
		gc.dispose();

		// Setup the layout data of the this control

		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		this.setLayout(gridLayout);

		// Setup the layout data of the left spacer
		GridData leftData = new GridData(SWT.FILL, SWT.NONE, false, false);
		leftData.widthHint = 10;
		leftData.heightHint = height;
		leftSpacer.setLayoutData(leftData);
		leftSpacer.setBackgroundImage(backgroundImage);

		// Setup the layout data of the toolbar
		GridData toolbarData = new GridData(SWT.FILL, SWT.NONE, true, true);
		toolbarData.heightHint = height;

		toolbar.setLayoutData(toolbarData);

		GridLayout toolbarLayout = new GridLayout(1, false);
		toolbarLayout.horizontalSpacing = 0;
		toolbarLayout.verticalSpacing = 0;
		toolbarLayout.marginHeight = 0;
		toolbarLayout.marginWidth = 0;
		toolbar.setLayout(toolbarLayout);
		toolbar.setBackgroundImage(backgroundImage);
		// INHERIT_FORCE makes the label and client paint over the toolbar's gradient image instead
		// of their own background.
		toolbar.setBackgroundMode(SWT.INHERIT_FORCE);

		// Setup the layout data of the right spacer
		GridData rightData = new GridData(SWT.FILL, SWT.NONE, false, false);
		rightData.widthHint = 10;
		rightData.heightHint = height;
		rightSpacer.setLayoutData(rightData);
		rightSpacer.setBackgroundImage(backgroundImage);
	}

	/**
	 * Create the title of the toolbar
	 */
	private void createToolbar() {
		label = new Label(toolbar, SWT.LEFT);
		toolbarLabelColor = ZColorManager.getToolbarLabelColor();
		label.setForeground(toolbarLabelColor);

		// Derives a bold variant of the label's current font at the same name and height.
		FontData fontData = label.getFont().getFontData()[0];
		Font font = new Font(toolbar.getDisplay(), new FontData(fontData
				.getName(), fontData.getHeight(), SWT.BOLD));
		label.setFont(font);

		client = new Composite(toolbar, SWT.NONE);

		redefineLayout();
	}

	/**
	 * Redefines the layout of the toolbar
	 */
	private void redefineLayout() {

		Point preferedLabelSize = label.computeSize(SWT.DEFAULT, SWT.DEFAULT);

		GridData labelData = new GridData(SWT.LEFT, SWT.TOP, false, true);
		// Pins the label width to its preferred size, so the client takes the rest; this is why
		// setText must call this method again.
		labelData.widthHint = preferedLabelSize.x;

		GridData clientData = new GridData(SWT.FILL, SWT.TOP, true, true);
		clientData.grabExcessVerticalSpace = true;
		clientData.grabExcessHorizontalSpace = true;
		clientData.verticalIndent = 3;

		labelData.verticalIndent = 3;
		label.setLayoutData(labelData);
		client.setLayoutData(clientData);

		// This layout is configured but never assigned to any composite.
		GridLayout clientLayout = new GridLayout(2, false);
		clientLayout.horizontalSpacing = 0;
		clientLayout.verticalSpacing = 0;
		clientLayout.marginHeight = 0;
		clientLayout.marginWidth = 0;

		// Re-lays out the toolbar so a changed label width takes effect immediately.
		toolbar.layout();
	}

	/**
	 * Returns the client composite
	 * 
	 * @return The central location Composite
	 */
	public Composite getClient() {
		return client;
	}

	/**
	 * Never assigned in this class, so this returns null.
	 */
	public Composite getSearchFieldClient() {
		return searchFieldClient;
	}

	/**
	 * Never assigned in this class, so this returns null.
	 */
	public Composite getButtonClient() {
		return buttonClient;
	}

	/**
	 * Returns label text
	 * 
	 * @return the toolbar's title text
	 */
	public String getText() {
		return label.getText();
	}

	/**
	 * Sets the label text
	 * 
	 * @param text
	 *            - toolbar's title text
	 */
	public void setText(final String text) {
		label.setText(text);
		redefineLayout();
	}

	/**
	 * Return the relative label length
	 * 
	 * @return the relative label length
	 */
	public double getLabelLength() {
		return labelLength;
	}

	/**
	 * @return toolbar's height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Sets the toolbar height
	 * 
	 * @param height
	 */
	public void setHeight(final int height) {
		// Rebuilds the background image and all layout data with the new height.
		this.height = height;
		layoutToolbar();
	}

	/**
	 * Sets the relative label length, ignoring values outside (0, 1]
	 * 
	 * @param labelLength
	 *            the relative label length
	 */
	public void setLabelLength(final double labelLength) {
		// Values of 0 or below and above 1 leave the current value unchanged, e.g. 1.5 is ignored
		// while 1.0 is accepted.
		if ((labelLength > 0) && (labelLength <= 1)) {
			this.labelLength = labelLength;
		}
	}

	/**
	 * Dispose all objects created
	 */
	@Override
	public void dispose() {
		// Disposes the child widgets first, then the image and the colours stored by this class.
		super.dispose();
		backgroundImage.dispose();
		toolbarBackGroud.dispose();
		toolbarForeGroud.dispose();
		toolbarLabelColor.dispose();
	}

}
