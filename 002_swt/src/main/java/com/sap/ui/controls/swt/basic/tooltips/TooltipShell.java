/*
 * Wraps a borderless, focus-free, always-on-top tool shell that holds one TooltipComposite filling
 * it. The shell is clipped by a region that drops its four corner pixels; the region is rebuilt on
 * each resize and freed with the shell. The other methods pass size, position, visibility and
 * descriptor changes on to the shell or the composite.
 */
package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.basic.labels.RichTextLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

public class TooltipShell {

	private Shell shell=null;

	private TooltipComposite tooltipComposite=null;

	/**
	 * Owned here: replaced on each resize and disposed along with the shell.
	 */
	private Region region=null;

	
	public TooltipShell(Shell parentShell,TooltipDescriptor descriptor) {
		super();

		// NO_TRIM removes the title bar and border, NO_FOCUS keeps the shell from taking focus
		// when shown, and ON_TOP keeps it above other windows.
		shell=new Shell(parentShell,SWT.NO_TRIM | SWT.TOOL | SWT.ON_TOP | SWT.NO_FOCUS);
		shell.setLayout(new FillLayout());
		shell.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		shell.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				updateRegion();
			}
		});

		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if(region!=null)	{
					region.dispose();
				}
				region=null;
			}
		});
		tooltipComposite=new TooltipComposite(shell,SWT.NONE);		
		tooltipComposite.setTooltipDescriptor(descriptor);
		
	}
	/**
	 * For a 100 by 40 shell, the top row spans x 1 to 98 at y 0, the middle block covers y 1 to 38
	 * at full width, and the bottom row spans x 1 to 98 at y 39, so the corners (0,0), (99,0),
	 * (0,39) and (99,39) fall outside the region.
	 */
	protected void updateRegion()	{
		if(region!=null)	{
			region.dispose();
		}
		Rectangle rect=new Rectangle(0,0,shell.getBounds().width,shell.getBounds().height);
		region=new Region(shell.getDisplay());
		// top border
		region.add(rect.x+1,rect.y,rect.width-2,1);
		// mid rectangle
		region.add(new Rectangle(rect.x,rect.y+1,rect.width,rect.height-2));
		// bottom border
		region.add(rect.x+1,rect.y+rect.height-1,rect.width-2,1);
		shell.setRegion(region);
	}
	public TooltipComposite getTooltipComposite() {
		return tooltipComposite;
	}
	public RichTextLabel getRichTextLabel() {
		return tooltipComposite.getRichTextLabel();
	}
	public Shell getShell() {
		return shell;
	}
	public void dispose() {
		shell.dispose();
	}
	public boolean isDisposed() {
		return shell.isDisposed();
	}
	public Point getPreferredSize() {
		
		// Default hints ask for the composite's natural size, passed up through FillLayout;
		// TableTooltip uses this size for the shell bounds.
		return shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}
	public boolean isVisible() {
		return shell.isVisible();
	}
	public boolean getVisible() {
		return shell.getVisible();
	}
	public void setVisible(boolean b) {
		shell.setVisible(b);
	}

	public void setBounds(int x, int y, int width, int height) {
		shell.setBounds(x,y,width,height);
	}
	public void setLocation(int x, int y) {
		shell.setLocation(x, y);
	}
	public void setSize(int width,int height){
		shell.setSize(width, height);
	}
	public void setTooltipDescriptor(TooltipDescriptor descriptor) {
		tooltipComposite.setTooltipDescriptor(descriptor);
	}
}
