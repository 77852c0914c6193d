/*
 * Builds a slider control out of an inner Slider placed between two ImageButtons, with a
 * FormLayout that changes with orientation. Clicks on the buttons go through moveBy, which clamps
 * the new value to the Slider's range and reports it through the Slider's own listeners. Value,
 * range, tooltips, markers and listeners all live in the inner Slider, and most public methods
 * pass straight through to it. The six button images are loaded in the constructor and released by
 * a dispose listener.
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

/**
 * Slider flanked by minus and plus buttons that move its value by one step, within its range. The
 * single-value counterpart of {@link ButtonRangeSlider}.
 */
public class ButtonSlider extends Composite
{
    private ImageButton buttonMinus = null;
    private Slider slider = null;
    private ImageButton buttonPlus = null;
    /**
     * Amount that one button click adds or subtracts; setStep stores any int as given.
     */
    private int step = 1;

    public ButtonSlider(Composite parent, int style)
    {
        // Orientation bits go only to the inner Slider.
        super(parent, (style & ~SWT.VERTICAL & ~SWT.HORIZONTAL));

        // Read from the original style, because the bits stripped for the superclass still decide
        // the Slider's orientation and the layout.
        boolean bVertical = ((style & SWT.VERTICAL) == SWT.VERTICAL);
        // Order is normal, hover and pushed, first for minus and then for plus; the setImages
        // calls depend on indices 0-2 and 3-5. Final so that the dispose listener can reach the
        // array.
        final Image[] images = new Image[] {
            loadImage("MinusNormal.png"), loadImage("MinusOver.png"), loadImage("MinusPushed.png"),
            loadImage("PlusNormal.png"), loadImage("PlusOver.png"), loadImage("PlusPushed.png") };

        buttonMinus = new ImageButton(this, SWT.NONE);
        buttonMinus.setImages(images[0], images[1], images[2]);
        buttonMinus.setFocusVisible(false);
        buttonMinus.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                moveBy(-step);
            }
        });

        slider = new Slider(this, bVertical ? SWT.VERTICAL : SWT.HORIZONTAL);

        buttonPlus = new ImageButton(this, SWT.NONE);
        buttonPlus.setImages(images[3], images[4], images[5]);
        buttonPlus.setFocusVisible(false);
        buttonPlus.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                moveBy(step);
            }
        });

        // The minus button is always anchored at the top-left corner; the slider and the plus
        // button are attached relative to it.
        setLayout(new FormLayout());
        FormData data = new FormData();
        data.left = new FormAttachment(0, 0);
        data.top = new FormAttachment(0, 0);
        buttonMinus.setLayoutData(data);

        data = new FormData();
        if (bVertical)
        {
            // Vertical: the slider is centred horizontally on the minus button and stretches from
            // below it to above the plus button.
            data.left = new FormAttachment(buttonMinus, 0, SWT.CENTER);
            data.top = new FormAttachment(buttonMinus, 0);
            data.bottom = new FormAttachment(buttonPlus, 0);
        }
        else
        {
            // Horizontal: the slider fills the gap between the two buttons and is centred
            // vertically on the minus button.
            data.left = new FormAttachment(buttonMinus, 0);
            data.right = new FormAttachment(buttonPlus, 0);
            data.top = new FormAttachment(buttonMinus, 0, SWT.CENTER);
        }
        slider.setLayoutData(data);

        // The plus button sits at the bottom-left when vertical and at the top-right when
        // horizontal, at the opposite end from the minus button.
        data = new FormData();
        if (bVertical)
        {
            data.left = new FormAttachment(0, 0);
            data.bottom = new FormAttachment(100, 0);
        }
        else
        {
            data.right = new FormAttachment(100, 0);
            data.top = new FormAttachment(0, 0);
        }
        buttonPlus.setLayoutData(data);

        // SWT images hold operating-system resources that garbage collection does not free, so all
        // six are disposed together with the composite.
        addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent event)
            {
                for (Image image : images)
                {
                    image.dispose();
                }
            }
        });
    }

    private Image loadImage(String name)
    {
        // The name is resolved relative to this class's package on the classpath.
        return new Image(getDisplay(), ButtonSlider.class.getResourceAsStream(name));
    }

    /**
     * Moves the value by the given amount, stopping at the range bounds, and tells the listeners
     * that the move is complete.
     */
    private void moveBy(int delta)
    {
        // Clamped on both sides, for example with range 0..10, value 9 and delta 3: min(10, 12)
        // gives 10, and max(0, 10) keeps 10.
        int value = Math.max(slider.getMinValue(), Math.min(slider.getMaxValue(), slider.getValue() + delta));
        slider.setValue(value);
        // Passes true as fireSelectionListeners, so a button click is reported as a finished move.
        slider.fireListeners(value, true);
    }

    @Override
    public void setEnabled(boolean bEnabled)
    {
        // The state goes to each child as well as to the composite itself.
        super.setEnabled(bEnabled);
        buttonMinus.setEnabled(bEnabled);
        slider.setEnabled(bEnabled);
        buttonPlus.setEnabled(bEnabled);
    }

    /**
     * Package-private pass-through, so other classes in this package can raise the inner Slider's
     * notifications.
     */
    void fireListeners(int newValue, boolean fireSelectionListeners)
    {
        slider.fireListeners(newValue, fireSelectionListeners);
    }

    public int getValue()
    {
        return slider.getValue();
    }

    public int getStep()
    {
        return step;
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

    public void setValue(int value)
    {
        // Unlike moveBy, this only hands the value to the Slider and does not call fireListeners.
        slider.setValue(value);
    }

    public void setStep(int step)
    {
        this.step = step;
    }

    public void setMaxValue(int maxValue)
    {
        slider.setMaxValue(maxValue);
    }

    public void setMinValue(int minValue)
    {
        slider.setMinValue(minValue);
    }

    public void setRange(int minValue, int maxValue)
    {
        slider.setRange(minValue, maxValue);
    }

    public void setTooltipVisible(boolean bVisible)
    {
        slider.setTooltipVisible(bVisible);
    }

    public void setTooltipProvider(ISliderTooltipProvider p)
    {
        slider.setTooltipProvider(p);
    }

    public void setMarkerInterval(int markerInterval)
    {
        slider.setMarkerInterval(markerInterval);
    }

    public void setMarkerLength(int markerLength)
    {
        slider.setMarkerLength(markerLength);
    }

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
