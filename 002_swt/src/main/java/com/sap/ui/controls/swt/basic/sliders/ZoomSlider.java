package com.sap.ui.controls.swt.basic.sliders;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Control for selecting a zoom percentage.
 * This control is composed by a <code>ButtonSlider</code>
 * and a <code>Text</code>, showing the zoom value.
 * 
 */
public class ZoomSlider extends Composite {

    /**
     * Composite's editable text to show the zoom value.
     */
    private Text text = null;
    /**
     * The slider used to set the zoom value.
     */
    private ButtonSlider buttonSlider = null;
    /**
     * List of allowed values for the zoom.
     */
    private int[] zoomDiscreteValues = null;

    /**
     * Default creator for a <code>ZoomSlider</code>.
     * 
     * @param parent
     *      the parent's control for this control
     * @param style
     *      the style of this control. Vertical and horizontal
     *      options are ignored.
     * @see <code>Composite.Composite(org.eclipse.swt.widgets.Composite, int)</code>
     */
    public ZoomSlider(Composite parent, int style) {
        // The zoom control is always horizontal, so orientation bits from the caller are dropped.
        super(parent, (style & ~SWT.VERTICAL) & ~SWT.HORIZONTAL);

        text = new Text(this, SWT.BORDER);
        text.addKeyListener(new KeyAdapter() {

            /**
             * {@inheritDoc}
             * 
            * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
             */
            @Override
            public void keyPressed(KeyEvent event) {
                if (event.character == SWT.CR) {
                    // A '%' sign is allowed in the field and removed before parsing, so "150%" and
                    // "150" give the same value.
                    String cleaned = text.getText().replace("%", "");
                    int value;

                    try {
                        value = Integer.parseInt(cleaned);
                        // Typed values snap to the nearest allowed zoom, and the slider holds an
                        // index into zoomDiscreteValues rather than the zoom itself. Listeners
                        // therefore receive that index, not a percentage.
                        int bestIndex = findBestZoomIndex(value);
                        buttonSlider.setValue(bestIndex);
                        buttonSlider.fireListeners(bestIndex, true);
                    } catch (NumberFormatException nfe) {
                        // Invalid input: the label is restored below
                    }

                    // The label is always rewritten from the slider, which replaces invalid or
                    // snapped input with the actual zoom.
                    updateLabel();
                }
            }
        });
        text.addVerifyListener(new VerifyListener() {

            /**
             * {@inheritDoc}
             * 
            * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
             */
            public void verifyText(VerifyEvent event) {
                // The text after the edit is rebuilt and checked as a whole, so pasted text is
                // filtered as well as typed characters. Only digits and '%' are accepted; an empty
                // result is allowed.
                String temp =
                    text.getText().substring(0, event.start) + event.text + text.getText().substring(event.end, text.getText().length());

                for (int i = 0; i < temp.length(); i++) {
                    char ch = temp.charAt(i);
                    if (!Character.isDigit(ch) && ch != '%') {
                        event.doit = false;
                        break;
                    }
                }
            }
        });

        buttonSlider = new ButtonSlider(this, SWT.HORIZONTAL);
        // Each step moves one index, which is one allowed zoom value.
        buttonSlider.setStep(1);
        buttonSlider.setTooltipProvider(new ISliderTooltipProvider() {

            /**
             * {@inheritDoc}
             * 
            * @see com.sap.ui.controls.swt.basic.sliders.ISliderTooltipProvider#getTooltipText(int)
             */
            public String getTooltipText(int value) {
                // The tooltip maps the index back to the zoom percentage.
                return String.valueOf(zoomDiscreteValues[value]) + "%";
            }
        });
        buttonSlider.addSliderListener(new SliderAdapter() {

            /**
             * {@inheritDoc}
             * 
            * @see com.sap.ui.controls.swt.basic.sliders.SliderAdapter
             */
            @Override
            public void sliderMoving(Object source, int newValue) {
                // The label follows the slider during drags, because sliderMoving also fires on
                // completion.
                updateLabel();
            }
        });

        // The range is set to 0..length-1 before the marker interval, with the value in the
        // middle. For the 34 default values that puts the value at index 17, which is 80%, and the
        // interval at 17 draws one tick at that same index.
        this.setZoomDiscreteValues(DEFAULT_DISCRETE_VALUES);
        buttonSlider.setMarkerInterval(DEFAULT_DISCRETE_VALUES.length / 2);

        this.setLayout(new FormLayout());

        FormData fdLabel = new FormData();
        fdLabel.left = new FormAttachment(0, 0);
        fdLabel.top = new FormAttachment(0, 1);
        // The text field has a fixed width; the slider takes the rest of the row and is centred
        // vertically on the text.
        fdLabel.width = 28;
        text.setLayoutData(fdLabel);

        FormData fdSlider = new FormData();
        fdSlider.left = new FormAttachment(text, 1);
        fdSlider.right = new FormAttachment(100, 0);
        fdSlider.top = new FormAttachment(text, 0, SWT.CENTER);
        buttonSlider.setLayoutData(fdSlider);

        this.updateLabel();
    }

    /**
     * Sets the text with the current zoom value + % character.
     */
    protected void updateLabel() {
        int value = buttonSlider.getValue();

        text.setText(String.valueOf(zoomDiscreteValues[value]) + "%");
    }

    /**
     * Finds the Index of the best value in the allowed zoom values.
     * The Index of the best zoom is the one corresponding to the
     * closest allowed value given the parameter.
     * 
     * @param zoom
     *      the current zoom value
     * @return the index of the allowed value closest to the parameter
     */
    protected int findBestZoomIndex(int zoom) {
        // When the array is empty this returns -1, which setValue rejects. On a tie the earlier,
        // smaller index wins, so 15 between 10 and 20 gives 10.
        int bestIndex = -1;
        int bestDiff = Integer.MAX_VALUE;
        for (int i = 0; i < this.zoomDiscreteValues.length; i++) {
            int diff = Math.abs(zoom - this.zoomDiscreteValues[i]);

            if (diff < bestDiff) {
                bestIndex = i;
                bestDiff = diff;
            }
        }

        return bestIndex;
    }

    /**
     * Sets the zoom control enabled.
     * 
     * @param enabled
     *      boolean value indicating whether to enable or disable this control
     * @see org.eclipse.swt.widgets.Composite#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        buttonSlider.setEnabled(enabled);
        text.setEditable(enabled);
    }

    /**
     * Gets the current zoom level.
     * 
     * @return the current zoom value.
     */
    public int getZoom() {
        return zoomDiscreteValues[buttonSlider.getValue()];
    }

    /**
     * Gets whether this ZoomSlider tooltip is visible or not.
     * 
     * @return
     *      wheter the tooltip is visible or not
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#isTooltipVisible()
     */
    public boolean isTooltipVisible() {
        return buttonSlider.isTooltipVisible();
    }

    /**
     * Gets the tooltip provider.
     * 
     * @return the tooltip provider
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#getTooltipProvider()
     */
    public ISliderTooltipProvider getTooltipProvider() {
        return buttonSlider.getTooltipProvider();
    }

    /**
     * Gets the marker interval.
     * 
     * @return the marker interval
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#getMarkerInterval()
     */
    public int getMarkerInterval() {
        return buttonSlider.getMarkerInterval();
    }

    /**
     * Gets the marker length.
     * 
     * @return the marker length
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#getMarkerLength()
     */
    public int getMarkerLength() {
        return buttonSlider.getMarkerLength();
    }

    /**
     * Gets the list of possible zoom percentage values.
     * 
     * @return the allowed zoom values
     */
    public int[] getZoomDiscreteValues() {
        return zoomDiscreteValues;
    }

    /**
     * Sets the zoom percentage value.
     * 
     * @param newZoom
     *      the new zoom percentage value
     */
    public void setZoom(int newZoom) {
        buttonSlider.setValue(this.findBestZoomIndex(newZoom));
        this.updateLabel();
    }

    /**
     * Shows or hides the tooltip.
     * 
     * @param visible
     *      whether the tooltip must be visible or not
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#setTooltipVisible(boolean)
     */
    public void setTooltipVisible(boolean visible) {
        buttonSlider.setTooltipVisible(visible);
    }

    /**
     * Sets the tooltip provider.
     * 
     * @param tooltipProvider
     *      the new tooltip provider
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#setTooltipProvider(com.sap.ui.controls.swt.basic.sliders.ISliderTooltipProvider)
     */
    public void setTooltipProvider(ISliderTooltipProvider tooltipProvider) {
        buttonSlider.setTooltipProvider(tooltipProvider);
    }

    /**
     * Sets the marker interval.
     * 
     * @param newMarkerInterval
     *      interval number between every marker
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#setMarkerInterval(int)
     */
    public void setMarkerInterval(int newMarkerInterval) {
        buttonSlider.setMarkerInterval(newMarkerInterval);
    }

    /**
     * Sets the marker length.
     * 
     * @param newMarkerLength
     *      the new marker length
     * @see com.sap.ui.controls.swt.basic.sliders.ButtonSlider#setMarkerLength(int)
     */
    public void setMarkerLength(int newMarkerLength) {
        buttonSlider.setMarkerLength(newMarkerLength);
    }

    /**
     * Sets the possible array of zoom values.
     * 
     * @param newDiscreteValues
     *      the new array of possible zoom values.
     */
    public void setZoomDiscreteValues(int[] newDiscreteValues) {
        // The array is stored by reference, not copied. The slider index always addresses this
        // array, so it must not be empty, or setMaxValue(-1) throws. The value is reset to the
        // middle index without updating the label.
        zoomDiscreteValues = newDiscreteValues;

        buttonSlider.setMinValue(0);
        buttonSlider.setMaxValue(newDiscreteValues.length - 1);
        buttonSlider.setValue(newDiscreteValues.length / 2);
    }

    /**
     * Adds a selection listener.
     * 
     * @param selectionListener
     *      listener to be added
     */
    public void addSelectionListener(SelectionListener selectionListener) {
        buttonSlider.addSelectionListener(selectionListener);
    }

    /**
     * Removes an already added <code>SelectionListener</code>.
     * 
     * @param selectionListener
     *      a previously added selection listener
     */
    public void removeSelectionListener(SelectionListener selectionListener) {
        buttonSlider.removeSelectionListener(selectionListener);
    }

    /**
     * Adds the given <code>SliderListener</code>.
     * This listener will be used to intercept slider-
     * related events.
     * 
     * @param sliderListener
     *      the slider listener to be added
     */
    public void addSliderListener(SliderListener sliderListener) {
        buttonSlider.addSliderListener(sliderListener);
    }

    /**
     * Removes a previously added <code>SliderListener</code> instance, if any.
     * 
     * @param sliderListener
     *      the slider listener to be removed
     */
    public void removeSliderListener(SliderListener sliderListener) {
        buttonSlider.removeSliderListener(sliderListener);
    }

    /**
     * Default allowed values for this slider zoom.
     */
    private static final int[] DEFAULT_DISCRETE_VALUES =
        { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 220, 240, 260,
            280, 300 };
}
