package com.sap.ui.controls.swt.basic.sliders;

/**
 * Adapter for the <code>SliderListener</code>.
 * It implements both methods with empty bodies.
 * Can be used instead of implementing the whole listener
 * when only one of its methods is needed.
 * 
 */
public class SliderAdapter implements SliderListener {

    /**
     * Ignores the event sent when a move operation completes.
     * 
     * @param source
     *      the object that fired the event listener
     * @param newValue
     *      the new slider value
     * @see com.sap.ui.controls.swt.basic.sliders.SliderListener#sliderMoved(java.lang.Object, int)
     */
    public void sliderMoved(Object source, int newValue) {
        // Nothing to do here
    }

    /**
     * Ignores the event sent while the slider is in a move operation.
     * 
     * @param source
     *      the object that fired the event listener
     * @param newValue
     *      the current slider value
     * @see com.sap.ui.controls.swt.basic.sliders.SliderListener#sliderMoving(java.lang.Object, int)
     */
    public void sliderMoving(Object source, int newValue) {
        // Nothing to do here
    }

}
