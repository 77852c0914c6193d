/*
 * Stacks an InfoBar above one content control and can slide the bar open or shut. The inner layout
 * reads two shared heights: infoBarHeight, the bar's preferred height, and currentInfoBarHeight,
 * the height it gets now. The current height counts only while isVisibleInfoBar is true. Animated
 * hide and show change the current height by one step and call layout, repeating every 10 ms
 * through Display.timerExec. The InfoBar is created first, so the content control must be the next
 * child created.
 */
package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.basic.labels.RichTextLabel;
import com.sap.ui.controls.swt.common.AbstractComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * InfoBarComposite control; a composite with InfoBar at its top. Hiding and showing the InfoBar can be animated. 
 * 
 */
public class InfoBarComposite extends AbstractComposite {
	protected InfoBar infoBar = null;
	protected boolean isVisibleInfoBar = true;
	protected boolean isAnimationEnabled = true;
	protected int animationSteps = DEFAULT_ANIMATION_STEPS;
	protected int infoBarHeight = 0;
	protected int currentInfoBarHeight = 0;
	
	protected static final int DEFAULT_ANIMATION_STEPS = 6;
	
	public InfoBarComposite(Composite parent, int style) {
		super(parent, style);
		this.infoBar = new InfoBar(this, SWT.NONE);
		// A non-empty text gives the label something to measure before the preferred height is
		// taken below.
		this.infoBar.getRichTextLabel().setText(" ");
		
		this.infoBar.getButtonClose().addSelectionListener((new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				hideInfoBar();				
			}
		}));
		
		this.infoBarHeight = this.infoBar.computeSize(-1, -1).y;
		this.currentInfoBarHeight = this.infoBarHeight;
		setLayout(new InfoBarContainerLayout());
	}
	
	public RichTextLabel getRichTextLabel() {
		return this.infoBar.getRichTextLabel();				
	}
	
	public InfoBar getInfoBar() {
		return this.infoBar;
	}
	
	public boolean isVisibleInfoBar() {
		return this.isVisibleInfoBar;
	}
	
	public boolean isVisibleClose() {
		return this.infoBar.isVisibleClose();
	}
	
	public boolean isAnimationEnabled() {
		return this.isAnimationEnabled;
	}
	
	public int getAnimationSteps() {
		return this.animationSteps;
	}
	
	public void setText(String text) {
		if (text == null) {
			throw new IllegalArgumentException();
		}		
		this.infoBar.setText(text);		
		// Both heights follow the new preferred height; while the bar is hidden the layout ignores
		// currentInfoBarHeight, so the bar stays hidden.
		this.infoBarHeight = this.infoBar.computeSize(-1, -1).y;
		this.currentInfoBarHeight = this.infoBar.computeSize(-1, -1).y;
		layout();
	}
	
	public void setImages(Image[] images) {
		this.infoBar.setImages(images);
		this.infoBarHeight = this.infoBar.computeSize(-1, -1).y;
		this.currentInfoBarHeight = this.infoBar.computeSize(-1, -1).y;
		layout();
	}
	
	public void setVisibleInfoBar(boolean visible) {
		this.isVisibleInfoBar = visible;
		if (visible) {
			this.currentInfoBarHeight = this.infoBarHeight;
			this.infoBar.setVisible(true);					
		}
		else {
			this.currentInfoBarHeight = 0;
			this.infoBar.setVisible(false);
		}
		layout();	
	}
	
	public void hideInfoBar() {
		if (!this.isVisibleInfoBar) {
			return;
		}
		if (isAnimationEnabled) {					
			// isVisibleInfoBar stays true until the last step, so the layout keeps placing the bar
			// at its shrinking height.
			this.currentInfoBarHeight = this.infoBarHeight;
			new Runnable() {
				public void run() {
					// A composite disposed while the bar moves drops the pending step.
					if (isDisposed()) {
						return;
					}
					// Each step is infoBarHeight / animationSteps, at least 1: height 30 with 6
					// steps gives 25, 20, 15, 10, 5, then 0, where the bar is marked hidden;
					// height 4 moves in 1-pixel steps.
					currentInfoBarHeight-=Math.max(1, infoBarHeight / animationSteps);
					if (currentInfoBarHeight > 0) {						
						layout();
						getDisplay().timerExec(10, this);						
					}
					else {
						currentInfoBarHeight = 0;
						isVisibleInfoBar = false;
						layout();
					}
				}						
			}.run();
		}
		else {
			setVisibleInfoBar(false);
		}
	}
	
	public void showInfoBar() {
		if (this.isVisibleInfoBar) {
			return;
		}
		if (isAnimationEnabled) {
			this.currentInfoBarHeight = 0;
			// Set before the first step so the layout shows the bar while it grows from 0.
			this.isVisibleInfoBar = true;
			
			new Runnable() {
				public void run() {
					if (isDisposed()) {
						return;
					}
					currentInfoBarHeight+=Math.max(1, infoBarHeight / animationSteps);						
					if (currentInfoBarHeight < infoBarHeight) {						
						layout();
						getDisplay().timerExec(10, this);						
					}
					else {
						// Overshoot is clamped: height 32 with 6 steps goes 5, 10 and on to 30,
						// then 35 is cut to 32.
						currentInfoBarHeight = infoBarHeight;							
						layout();
					}
				}						
			}.run();									
		}
		else {
			setVisibleInfoBar(true);
		}
	}
	
	public void setAnimationEnabled(boolean enabled) {
		this.isAnimationEnabled = enabled;
	}
	
	public void setAnimationSteps(int steps) {
		// Zero or negative falls back to 6, which also keeps the step division from dividing by
		// zero.
		this.animationSteps = steps > 0 ? steps : DEFAULT_ANIMATION_STEPS;
	}
	
	public void setVisibleClose(boolean visible) {
		this.infoBar.setVisibleClose(visible);
	}
	
	// InfoBar layout: expects 2 children: first is infoBar, second is content control; any further children are hidden
	protected class InfoBarContainerLayout extends Layout{
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			Control[] childs = getChildren();		
			// Preferred height is the bar's current height plus the content's preferred height;
			// width is the content's preferred width, or 0 with no content; any hint other than -1
			// replaces its dimension.
			Point size = new Point(0, InfoBarComposite.this.currentInfoBarHeight);
			if (childs.length >=2) {
				Point childSize = childs[1].computeSize(-1, -1);
				size.x = childSize.x;
				size.y+=childSize.y;
			}			
			if (wHint!=-1) size.x = wHint;
			if (hHint!=-1) size.y = hHint;
			return new Point(size.x, size.y);
		}
		
		protected void layout(Composite composite, boolean flushCache) {
			// Children come in creation order, so index 0 is the InfoBar made by the constructor.
			Control[] childs = getChildren();
			if (childs.length < 2) {
				return;
			}			
			Rectangle rect = getClientArea();		
						
			Control infoBar = childs[0];
			Control contentControl = childs[1];
			if (childs.length > 2) {
				for (int i = 2; i < childs.length; i++) {
					childs[i].setVisible(false);
				}
			}
			if (isVisibleInfoBar) {
				infoBar.setVisible(true);
				// For a 300x200 client area and currentInfoBarHeight 30, the bar gets (0,0,300,30)
				// and the content (0,30,300,170).
				infoBar.setBounds(rect.x, rect.y, rect.width, currentInfoBarHeight);						
				contentControl.setBounds(rect.x, rect.y+currentInfoBarHeight, rect.width, rect.height-currentInfoBarHeight);
			}
			else {
				infoBar.setVisible(false);
				infoBar.setBounds(rect.x, rect.y, rect.width, 0);						
				contentControl.setBounds(rect.x, rect.y, rect.width, rect.height);				
			}
		}
	}

}
