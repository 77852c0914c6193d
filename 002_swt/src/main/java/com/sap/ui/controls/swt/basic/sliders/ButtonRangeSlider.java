/*
 * Wraps a RangeSlider between a minus and a plus image button, each of which shifts the selection
 * window toward the minimum or maximum and clamps it at that bound. The orientation bits are taken
 * off the composite's style and passed to the inner slider, and they also choose between a
 * vertical and a horizontal FormLayout. The six button images are static and shared by all
 * instances: they are loaded when null and counted through refCount, so the last instance to be
 * disposed releases them. Nearly every public method forwards straight to the inner slider.
 */
package com.sap.ui.controls.swt.basic.sliders;

import com.sap.ui.controls.swt.basic.buttons.ImageButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ButtonRangeSlider extends Composite
{
    private ImageButton buttonMinus = null;
    private RangeSlider slider = null;
    private ImageButton buttonPlus = null;
    private static Image minusImageNormal = null;
    private static Image minusImageOver = null;
    private static Image minusImagePushed = null;
    private static Image plusImageNormal = null;
    private static Image plusImageOver = null;
    private static Image plusImagePushed = null;
    /**
     * Counts instances currently using the shared images: each constructor increments it and each
     * dispose listener decrements it.
     */
    private static int refCount = 0;
    
    public ButtonRangeSlider(Composite parent, int style)
    {
        // The orientation bits are masked out here so they reach only the inner slider, not the
        // composite.
        super(parent, 
        		(style & ~SWT.VERTICAL & ~SWT.HORIZONTAL));
        
        boolean bVertical = ((style & SWT.VERTICAL) == SWT.VERTICAL);
        // Each image is created only while still null, so once the last instance has disposed and
        // nulled them, the next instance reloads them from resources next to this class;
        // construction needs a thread with a current Display.
        if (minusImageNormal == null) minusImageNormal = new Image(
        Display.getCurrent(), ButtonRangeSlider.class.getResourceAsStream("MinusNormal.png"));
        if (minusImageOver == null) minusImageOver = new Image(
        Display.getCurrent(), ButtonRangeSlider.class.getResourceAsStream("MinusOver.png"));
        if (minusImagePushed == null) minusImagePushed = new Image(
        Display.getCurrent(), ButtonRangeSlider.class.getResourceAsStream("MinusPushed.png"));
        if (plusImageNormal == null) plusImageNormal = new Image(
        Display.getCurrent(), ButtonRangeSlider.class.getResourceAsStream("PlusNormal.png"));
        if (plusImageOver == null) plusImageOver = new Image(
        Display.getCurrent(), ButtonRangeSlider.class.getResourceAsStream("PlusOver.png"));
        if (plusImagePushed == null) plusImagePushed = new Image(
        Display.getCurrent(), ButtonRangeSlider.class.getResourceAsStream("PlusPushed.png"));
        
        refCount++;
        
		buttonMinus = new ImageButton(this,
				SWT.NONE);
        buttonMinus.setImages(minusImageNormal, minusImageOver, minusImagePushed);
        buttonMinus.setFocusVisible(false);
        buttonMinus.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The step is one less than the selection size. Example: begin 20, end 29 and size
                // 10 give a step of 9, so the window moves to 11..20; with a minimum of 15 the
                // else branch pins it to 15..24 instead.
                int iSize = slider.getSelectionSize() - 1;
                int iNewSelectionBegin = slider.getSelectionBegin() - iSize;
                if (iNewSelectionBegin >= slider.getMinValue())
                {
                    slider.setSelectionBegin(iNewSelectionBegin);
                    slider.setSelectionEnd(slider.getSelectionEnd() - iSize);
                }
                else
                {
                    // Clamping keeps the window's distance of iSize between begin and end and pins
                    // its start to the minimum.
                    slider.setSelectionBegin(slider.getMinValue());
                    slider.setSelectionEnd(slider.getMinValue() + iSize);
                }
                // Fires once, after both ends are set, with the same arguments the plus button
                // uses.
                slider.fireListeners(-1, true);
            }
        });
        
        // The minus listener reads the slider field only when clicked, so creating the slider
        // after it works; the child order is minus, slider, plus.
        slider = new RangeSlider(this,  bVertical ? SWT.VERTICAL : SWT.HORIZONTAL);
        
		buttonPlus = new ImageButton(this,
				SWT.NONE);
        buttonPlus.setImages(plusImageNormal, plusImageOver, plusImagePushed);
        buttonPlus.setFocusVisible(false);
        buttonPlus.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                int iSize = slider.getSelectionSize() - 1;
                // Mirrors the minus step toward the maximum. Example: begin 20, end 29, size 10
                // and maximum 35: the new end of 38 exceeds 35, so the window is pinned to 26..35.
                int iNewSelectionEnd = slider.getSelectionEnd() + iSize;
                if (iNewSelectionEnd <= slider.getMaxValue())
                {
                    slider.setSelectionBegin(slider.getSelectionBegin() + iSize);
                    slider.setSelectionEnd(iNewSelectionEnd);
                }
                else
                {
                    slider.setSelectionBegin(slider.getMaxValue() - iSize);
                    slider.setSelectionEnd(slider.getMaxValue());
                }
                slider.fireListeners(-1, true);
            }
        });
        
		if (bVertical)
		{
	        setLayout(new FormLayout());

			FormData data = new FormData();
	        data.left = new FormAttachment(0, 0);
	        data.top = new FormAttachment(0, 0);
	        buttonMinus.setLayoutData(data);
	        
	        data = new FormData();
	        // In the vertical layout the slider is centered horizontally on the minus button and
	        // stretched down to the plus button, which sits at the bottom-left corner.
	        data.left = new FormAttachment(buttonMinus, 0, SWT.CENTER);
	        data.top = new FormAttachment(buttonMinus, 0);
	        data.bottom = new FormAttachment(buttonPlus, 0);
	        slider.setLayoutData(data);

	        data = new FormData();
	        data.left = new FormAttachment(0, 0);
	        data.bottom = new FormAttachment(100, 0);
	        buttonPlus.setLayoutData(data);
		}
		else
		{
	        setLayout(new FormLayout());
	        
	        FormData data = new FormData();
	        data.left = new FormAttachment(0, 0);
	        data.top = new FormAttachment(0, 0);
	        buttonMinus.setLayoutData(data);
	        
	        data = new FormData();
	        // In the horizontal layout the slider spans from the minus button's right edge to the
	        // plus button's left edge and is centered vertically on the minus button; the plus
	        // button sits at the top-right corner.
	        data.left = new FormAttachment(buttonMinus, 0);
	        data.right = new FormAttachment(buttonPlus, 0);
	        data.top = new FormAttachment(buttonMinus, 0, SWT.CENTER);
	        slider.setLayoutData(data);
	
	        data = new FormData();
	        data.right = new FormAttachment(100, 0);
	        data.top = new FormAttachment(0, 0);
	        buttonPlus.setLayoutData(data);
		}

        addDisposeListener(new DisposeListener()
        {

            @Override
            public void widgetDisposed(DisposeEvent arg0)
            {
                // Each instance decrements the count once; only at zero are the shared images
                // disposed and nulled, and the nulling makes the null checks in the constructor
                // load them again for a later instance.
                refCount--;
                
                if (refCount == 0)
                {
                    minusImageNormal.dispose();
                    minusImageOver.dispose();
                    minusImagePushed.dispose();
                    plusImageNormal.dispose();
                    plusImageOver.dispose();
                    plusImagePushed.dispose();
                    minusImageNormal = null;
                    minusImageOver = null;
                    minusImagePushed = null;
                    plusImageNormal = null;
                    plusImageOver = null;
                    plusImagePushed = null;
                }
            }
            
        });
    }
    
    @Override
    public void setEnabled(boolean bEnabled)
    {
        // The children are toggled explicitly as well, so the buttons and slider match the
        // composite's enabled state.
        super.setEnabled(bEnabled);
        buttonMinus.setEnabled(bEnabled);
        slider.setEnabled(bEnabled);
        buttonPlus.setEnabled(bEnabled);
    }
    
    /**
     * Package-private pass-through that lets other classes in this package trigger the inner
     * slider's notifications.
     */
    void fireListeners(int iType, boolean bInternal)
    {
        slider.fireListeners(iType, bInternal);
    }
    
    public int getSelectionBegin()
    {
        return slider.getSelectionBegin();
    }

    public int getSelectionEnd()
    {
        return slider.getSelectionEnd();
    }
    
    public int getSelectionSize()
    {
        return slider.getSelectionSize();
    }

    public int getMaxValue()
    {
        return slider.getMaxValue();
    }
    
    public int getMinValue()
    {
        return slider.getMinValue();
    }
    
    public boolean isTooltipVisible()
    {
        return slider.isTooltipVisible();
    }

    public ISliderTooltipProvider getTooltipProvider()
    {
        return slider.getTooltipProvider();
    }

    public int getMarkerInterval()
    {
        return slider.getMarkerInterval();
    }

    public int getMarkerLength()
    {
        return slider.getMarkerLength();
    }

    public boolean isVertical()
    {
        return slider.isVertical();
    }

    /**
     * Setters forward unchanged; any range checks or notifications come from the inner slider, not
     * from this wrapper.
     */
    public void setSelectionBegin(int iSelectionBegin)
    {
        slider.setSelectionBegin(iSelectionBegin);
    }

    public void setSelectionEnd(int iSelectionEnd)
    {
        slider.setSelectionEnd(iSelectionEnd);
    }

    public void setMaxValue(int iMaxValue)
    {
        slider.setMaxValue(iMaxValue);
    }

    public void setMinValue(int iMinValue)
    {
        slider.setMinValue(iMinValue);
    }
    
    public void setRange(int iMinValue, int iMaxValue)
    {
        slider.setRange(iMinValue, iMaxValue);
    }
    
    public void setSelectionRange(int iSelectionBegin, int iSelectionEnd)
    {
        slider.setSelectionRange(iSelectionBegin, iSelectionEnd);
    }

    public void setTooltipVisible(boolean bVisible)
    {
        slider.setTooltipVisible(bVisible);
    }

    public void setTooltipProvider(ISliderTooltipProvider p)
    {
        slider.setTooltipProvider(p);
    }

    public void setMarkerInterval(int iMarkerInterval)
    {
        slider.setMarkerInterval(iMarkerInterval);
    }

    public void setMarkerLength(int iMarkerLen)
    {
        slider.setMarkerLength(iMarkerLen);
    }

    /**
     * Registers the listener on the inner slider, not on this composite, which also holds for the
     * other listener methods below.
     */
    public void addSelectionListener(SelectionListener listener)
    {
        slider.addSelectionListener(listener);
    }
    
    public void removeSelectionListener(SelectionListener listener)
    {
        slider.removeSelectionListener(listener);
    }
    
    public void addSliderListener(SliderListener listener)
    {
        slider.addSliderListener(listener);
    }
    
    public void removeSliderListener(SliderListener listener)
    {
        slider.removeSliderListener(listener);
    }
}
