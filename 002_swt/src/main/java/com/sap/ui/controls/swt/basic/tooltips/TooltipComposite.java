/*
 * Draws the tooltip body: its background is an image holding a vertical gradient and a border, and
 * it lays out a header label, a wrapping rich text label, a separator and a footer label with a
 * FormLayout. setTooltipDescriptor first copies texts, images, fonts and colors into the children.
 * It then picks one of four attachment layouts from the descriptor's header and footer visibility
 * and lays them out. The background image is rebuilt on every resize and whenever colors or border
 * widths change, and is freed when the composite is disposed.
 */
package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.basic.labels.RichTextLabel;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TooltipComposite extends Composite {

	private TooltipDescriptor tooltipDescriptor=null;
	
	/**
	 * The gradient runs from startColor at the top to endColor at the bottom.
	 */
	private RGB startColor=new RGB (255, 255, 255);

	private RGB endColor=new RGB (210, 217, 233);
	
	/**
	 * Border widths in pixels; a width of 0 skips that side entirely.
	 */
	private	int topBorderWidth=1;

	private int leftBorderWidth=1;
	
	private	int rightBorderWidth=1;

	private	int bottomBorderWidth=1;

	/**
	 * Owned by this composite: each rebuild disposes the previous image, and the dispose listener
	 * frees the last one.
	 */
	private Image backgroundImage=null;
	
	private CLabel labelHeader=null;
	
	private RichTextLabel richTextLabel=null;

	private Label labelSeparatorFooter=null;
	
	private CLabel labelFooter=null;

	/**
	 * Inset in pixels of every child from the left and right edges.
	 */
	private final static int HORIZONTAL_MARGIN=6;
	
	/**
	 * Gap in pixels from the top and bottom edges and between stacked children.
	 */
	private final static int VERTICAL_MARGIN=4;

	public TooltipComposite(Composite parent, int style) {
		super(parent, style);
	
		setLayout(new FormLayout());
		// INHERIT_FORCE makes the children draw over the gradient image rather than their own
		// background.
		setBackgroundMode(SWT.INHERIT_FORCE);
	  
	  addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				// The image is sized to the composite, so every resize needs a new one.
				updateImage();
			}
		});

		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if(backgroundImage!=null){
					backgroundImage.dispose();
				}
				backgroundImage=null;
			}
		});

		// The children exist before any descriptor is set; the separator stays hidden until
		// updateLayout shows it.
		labelHeader=new CLabel(this,SWT.NONE);
		richTextLabel=new RichTextLabel(this,SWT.WRAP);
		labelSeparatorFooter=new Label(this,SWT.SEPARATOR | SWT.HORIZONTAL);
		labelSeparatorFooter.setVisible(false);
		labelFooter=new CLabel(this,SWT.NONE);
	}
/**
 * With a descriptor, header and footer font and color are set only when non-null, so a null keeps
 * whatever the label had before. A null descriptor blanks every text and image and hides the
 * separator.
 */
protected void updateUI(TooltipDescriptor descriptor)	{
		if(descriptor!=null)	{
			labelHeader.setText(descriptor.getHeaderText());
			labelHeader.setImage(descriptor.getHeaderImage());
			if(descriptor.getHeaderFont()!=null) {
				labelHeader.setFont(descriptor.getHeaderFont());
			}
			if(descriptor.getHeaderColor()!=null) {
				labelHeader.setForeground(descriptor.getHeaderColor());
			}
			
			richTextLabel.setImages(descriptor.getContentImages());
			richTextLabel.setText(descriptor.getContentText());

			labelFooter.setText(descriptor.getFooterText());
			labelFooter.setImage(descriptor.getFooterImage());
			if(descriptor.getFooterFont()!=null) {
				labelFooter.setFont(descriptor.getFooterFont());
			}
			if(descriptor.getFooterColor()!=null) {
				labelFooter.setForeground(descriptor.getFooterColor());
			}
		}
		else	{
			labelHeader.setText("");
			labelHeader.setImage(null);
			richTextLabel.setText("");
			labelFooter.setText("");
			labelFooter.setImage(null);
			labelSeparatorFooter.setVisible(false);
		}
	}
	/**
	 * Picks the layout from the two visibility flags: header and footer, header only, footer only,
	 * or neither, where the content alone fills the composite inside the margins. The matching
	 * labels are shown or hidden in each case.
	 */
	protected void updateLayout(TooltipDescriptor descriptor)	{
		
		if(descriptor!=null && descriptor.isHeaderVisible()==true && descriptor.isFooterVisible()==true)	{
			labelHeader.setVisible(true);
			labelFooter.setVisible(true);
			labelSeparatorFooter.setVisible(true);

			// The header is pinned at the top; with margins of 6 and 4 it starts at x=6, y=4 and
			// ends 6 pixels from the right edge.
			FormData fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.top = new FormAttachment(0,VERTICAL_MARGIN);
			labelHeader.setLayoutData(fd);

			fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.top = new FormAttachment(labelHeader,VERTICAL_MARGIN);
			// The content fills the space between the header and the separator, 4 pixels clear of
			// each.
			fd.bottom = new FormAttachment(labelSeparatorFooter,-VERTICAL_MARGIN);
			richTextLabel.setLayoutData(fd);

			fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			// Attaching the bottom to the footer puts the separator right on top of the footer
			// with no gap, while the footer itself sits 4 pixels above the bottom edge.
			fd.bottom = new FormAttachment(labelFooter,0);
			labelSeparatorFooter.setLayoutData(fd);

			fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.bottom = new FormAttachment(100,-VERTICAL_MARGIN);
			labelFooter.setLayoutData(fd);
		}
		else if(descriptor!=null && descriptor.isHeaderVisible()==true)	{
			labelHeader.setVisible(true);
			labelFooter.setVisible(false);
			labelSeparatorFooter.setVisible(false);
			
			FormData fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.top = new FormAttachment(0,VERTICAL_MARGIN);
			labelHeader.setLayoutData(fd);

			fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.top = new FormAttachment(labelHeader,VERTICAL_MARGIN);
			fd.bottom = new FormAttachment(100,-VERTICAL_MARGIN);
			richTextLabel.setLayoutData(fd);
		}
		else if(descriptor!=null && descriptor.isFooterVisible()==true)	{
			labelHeader.setVisible(false);
			labelFooter.setVisible(true);
			labelSeparatorFooter.setVisible(true);

			FormData fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			// The header is hidden here, yet the content still attaches below it, and above the
			// separator.
			fd.top = new FormAttachment(labelHeader,VERTICAL_MARGIN);
			fd.bottom = new FormAttachment(labelSeparatorFooter,-VERTICAL_MARGIN);
			richTextLabel.setLayoutData(fd);
			
			fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			// Unlike the header-and-footer case, the separator here sits VERTICAL_MARGIN above the
			// footer.
			fd.bottom = new FormAttachment(labelFooter,-VERTICAL_MARGIN);
			labelSeparatorFooter.setLayoutData(fd);

			fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.bottom = new FormAttachment(100,-VERTICAL_MARGIN);
			labelFooter.setLayoutData(fd);

		}
		else	{
			labelHeader.setVisible(false);
			labelSeparatorFooter.setVisible(false);
			labelFooter.setVisible(false);
			
			FormData fd=new FormData();
			fd.left=new FormAttachment(0,HORIZONTAL_MARGIN);
			fd.right=new FormAttachment(100,-HORIZONTAL_MARGIN);
			fd.top = new FormAttachment(0,VERTICAL_MARGIN);
			fd.bottom = new FormAttachment(100,-VERTICAL_MARGIN);
			richTextLabel.setLayoutData(fd);
		}
		
	}
	/**
	 * Rebuilds the background image at the composite's current size; at width or height 0, as
	 * before the first layout, it returns with no image set.
	 */
	protected void updateImage()	{
		if(backgroundImage!=null){
			backgroundImage.dispose();
			backgroundImage = null;
		}
		Rectangle rect=new Rectangle(0,0,getBounds().width,getBounds().height);
		if(rect.width==0 || rect.height==0) {
			return;
		}
		backgroundImage=new Image(getDisplay(),rect.width,rect.height);
		GC gc = new GC(backgroundImage);
		Color color1 = new Color (getDisplay(), startColor);
		Color color2 = new Color (getDisplay(), endColor);
		// background
		gc.setForeground(color1);
		gc.setBackground(color2);
		// With true the gradient is vertical, running from the foreground color at the top to the
		// background color at the bottom.
		gc.fillGradientRectangle(rect.x, rect.y,rect.width,rect.height,true);
		// The colors are needed only for the fill, so they are released at once; the border color
		// comes from ColorScheme, is not created here and is not disposed.
		color1.dispose ();
		color2.dispose ();
	
		// border rectangle
		gc.setBackground(ColorScheme.getCurrent().primaryArea3Color);
		
		// top border
		if(topBorderWidth!=0) {
			gc.fillRectangle(new Rectangle(rect.x,rect.y,rect.width,topBorderWidth));
		}

		// left border
		if(leftBorderWidth!=0)	{
			gc.fillRectangle(new Rectangle(rect.x,rect.y,leftBorderWidth,rect.height));
		}
		
		// right border
		if(rightBorderWidth!=0) {
			// The right border starts at width minus its thickness, e.g. x=199 for a
			// 200-pixel-wide composite with width 1.
			gc.fillRectangle(new Rectangle(rect.x+rect.width-rightBorderWidth,rect.y,rightBorderWidth,rect.height));
		}
		
		// bottom border
		if(bottomBorderWidth!=0) {
			gc.fillRectangle(new Rectangle(rect.x,rect.y+rect.height-bottomBorderWidth,rect.width,bottomBorderWidth));
		}
		gc.dispose();
		setBackgroundImage(backgroundImage);
	}
	public RichTextLabel getRichTextLabel() {
		return richTextLabel;
	}
	public RGB getStartColor() {
		return startColor;
	}

	public RGB getEndColor() {
		return endColor;
	}
	public void setEndColor(RGB endColor) {
		this.endColor = endColor;
		updateImage();
	}

	public void setStartColor(RGB startColor) {
		this.startColor = startColor;
		updateImage();
	}
	public TooltipDescriptor getTooltipDescriptor() {
		return tooltipDescriptor;
	}
	/**
	 * The order matters: updateUI sets the contents, updateLayout sets the attachments, and
	 * layout() applies them now rather than at some later layout.
	 */
	public void setTooltipDescriptor(TooltipDescriptor tooltipDescriptor) {
		this.tooltipDescriptor = tooltipDescriptor;
		updateUI(tooltipDescriptor);
		updateLayout(tooltipDescriptor);
		layout();
	}
	public void setTopBorderWidth(int border)	{
		topBorderWidth=border;
		updateImage();
	}
	public void setBottomBorderWidth(int border)	{
		bottomBorderWidth=border;
		updateImage();
	}
	public void setLeftBorderWidth(int border)	{
		leftBorderWidth=border;
		updateImage();
	}
	public void setRightBorderWidth(int border)	{
		rightBorderWidth=border;
		updateImage();
	}
	/**
	 * Sets all four sides and rebuilds the image once instead of once per side.
	 */
	public void setBordersWidth(int left,int right,int top,int bottom)	{
		leftBorderWidth=left;
		rightBorderWidth=right;
		topBorderWidth=top;
		bottomBorderWidth=bottom;
		updateImage();
	}	
}
