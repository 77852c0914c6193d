package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.basic.labels.RichTextLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * <h1>Tooltip Shell</h1> <i>com.sap.ui.controls.swt.basic.tooltips</i> 
 * shell for tooltips
 */
public class BalloonTooltipShell extends BalloonShell {

	/**
	 * holds descriptor object that describes tooltip shell
	 */
	private TooltipDescriptor tooltipDescriptor = null;

	/**
	 * header label
	 */
	private CLabel labelHeader = null;

	/**
	 * content rich text label
	 */
	private RichTextLabel richTextLabel = null;

	/**
	 * footer seperator label
	 */
	private Label labelSeparatorFooter = null;

	/**
	 * footer label
	 */
	private CLabel labelFooter = null;

	/**
	 * INTERNAL: horizontal margin
	 */
	private static final int HORIZONTAL_MARGIN = 6;

	/**
	 * INTERNAL: vertical margin
	 */
	private static final int VERTICAL_MARGIN = 2;

	/**
	 * 
	 * Constructor. Use this constructor when a documental tooltip shall be
	 * created.
	 * 
	 * @param parent
	 *            parent of widget
	 * @param anchorLocation
	 *            location of the shell's anchor
	 * @param tooltipDescriptor
	 *            descriptor which contains the data to describe the tooltip
	 */
	public BalloonTooltipShell(Shell parent, AnchorLocation anchorLocation,
			TooltipDescriptor tooltipDescriptor) {
		// The superclass sets up the shell first, so getShell() below returns the shell that the
		// controls are created in.
		super(parent, anchorLocation);

		// The descriptor must be stored before the two init calls below, since both read it; a
		// null descriptor fails on first use.
		this.tooltipDescriptor = tooltipDescriptor;

		// Controls are created before the layout, because the layout attaches FormData to these
		// fields and links the labels to each other.
		initializeControls(getShell());
		initializeLayout(getShell());
	}

	/**
	 * 
	 * Initializes all controls of the shell
	 * 
	 * @param shell
	 *            enclosing shell for the controls
	 * 
	 */
	protected void initializeControls(Composite shell) {
		// All four labels are always created, whatever the visibility flags say; the layout step
		// hides the unused ones instead of leaving them uncreated.
		labelHeader = new CLabel(shell, SWT.NONE);
		labelHeader.setText(tooltipDescriptor.getHeaderText());

		labelHeader.setImage(tooltipDescriptor.getHeaderImage());

		// The header font and color are applied only when the descriptor supplies one, so the
		// label keeps the shell defaults otherwise.
		if (tooltipDescriptor.getHeaderFont() != null)
			labelHeader.setFont(tooltipDescriptor.getHeaderFont());

		if (tooltipDescriptor.getHeaderColor() != null)
			labelHeader.setForeground(tooltipDescriptor.getHeaderColor());

		// SWT.WRAP lets the content text break across lines inside the fixed left and right
		// attachments.
		richTextLabel = new RichTextLabel(shell, SWT.WRAP);
		richTextLabel.setImages(tooltipDescriptor.getContentImages());
		richTextLabel.setText(tooltipDescriptor.getContentText());

		// The separator sits between the content and the footer and is shown only when the footer
		// is visible.
		labelSeparatorFooter = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);

		labelFooter = new CLabel(shell, SWT.NONE);

		labelFooter.setText(tooltipDescriptor.getFooterText());

		labelFooter.setImage(tooltipDescriptor.getFooterImage());

		// As with the header, the footer font and color are only overridden when they are
		// non-null.
		if (tooltipDescriptor.getFooterFont() != null)
			labelFooter.setFont(tooltipDescriptor.getFooterFont());

		if (tooltipDescriptor.getFooterColor() != null)
			labelFooter.setForeground(tooltipDescriptor.getFooterColor());
	}

	/**
	 * 
	 * Initializes the layout control of the specified container and arranges
	 * the child controls.
	 * 
	 * @param container
	 *            the container that needs to be laid out
	 */
	protected void initializeLayout(Composite container) {

		FormData data = null;
		FormLayout layout = new FormLayout();

		container.setLayout(layout);

		// There are four layouts, one for each combination of header and footer visibility. In
		// each, left and right are pinned to 0% + 6 and 100% - 6, so every label spans the shell
		// width minus 12 pixels.
		if (tooltipDescriptor.isHeaderVisible()
				&& tooltipDescriptor.isFooterVisible()) {

			// header is visible, so position this label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.top = new FormAttachment(0, VERTICAL_MARGIN);
			labelHeader.setLayoutData(data);

			// content label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			// The content hangs below the header and stretches down to the separator, so it takes
			// whatever height is left between them.
			data.top = new FormAttachment(labelHeader, VERTICAL_MARGIN);
			data.bottom = new FormAttachment(labelSeparatorFooter,
					-VERTICAL_MARGIN);
			richTextLabel.setLayoutData(data);

			// sepatator label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			// The separator's bottom is attached to the footer with no gap, and the footer itself
			// is pinned 2 pixels above the shell bottom.
			data.bottom = new FormAttachment(labelFooter, 0);
			labelSeparatorFooter.setLayoutData(data);

			// footer label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.bottom = new FormAttachment(100, -VERTICAL_MARGIN);
			labelFooter.setLayoutData(data);
		} else if (tooltipDescriptor.isHeaderVisible()) {

			// In this branch the footer and separator get no FormData and are only hidden. The
			// content runs down to the shell bottom instead.
			labelFooter.setVisible(false);
			labelSeparatorFooter.setVisible(false);

			// header is visible, so position this label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.top = new FormAttachment(0, VERTICAL_MARGIN);
			labelHeader.setLayoutData(data);

			// content label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.top = new FormAttachment(labelHeader, VERTICAL_MARGIN);
			data.bottom = new FormAttachment(100, -VERTICAL_MARGIN);
			richTextLabel.setLayoutData(data);
		} else if (tooltipDescriptor.isFooterVisible()) {
			// The header is hidden here but still serves as the top attachment of the content
			// below.
			labelHeader.setVisible(false);

			// content label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			// The content stretches down to the separator, while the separator and footer are
			// attached to the bottom.
			data.top = new FormAttachment(labelHeader, VERTICAL_MARGIN);
			data.bottom = new FormAttachment(labelSeparatorFooter,
					-VERTICAL_MARGIN);
			richTextLabel.setLayoutData(data);

			// sepatator label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.bottom = new FormAttachment(labelFooter, -VERTICAL_MARGIN);
			labelSeparatorFooter.setLayoutData(data);

			// footer label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.bottom = new FormAttachment(100, -VERTICAL_MARGIN);
			labelFooter.setLayoutData(data);
		} else {
			// With neither header nor footer, only the content is positioned, with a 2 pixel
			// margin at top and bottom.
			labelHeader.setVisible(false);
			labelSeparatorFooter.setVisible(false);
			labelFooter.setVisible(false);

			// content label
			data = new FormData();
			data.left = new FormAttachment(0, HORIZONTAL_MARGIN);
			data.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
			data.top = new FormAttachment(0, VERTICAL_MARGIN);
			data.bottom = new FormAttachment(100, -VERTICAL_MARGIN);
			richTextLabel.setLayoutData(data);
		}
	}

	/**
	 * 
	 * Returns the descriptor that is used for the tooltip
	 * 
	 * @return descriptor that is used for the tooltip
	 */
	public TooltipDescriptor getTooltipDescriptor() {
		return this.tooltipDescriptor;
	}
}
