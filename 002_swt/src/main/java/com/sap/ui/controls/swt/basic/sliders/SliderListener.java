package com.sap.ui.controls.swt.basic.sliders;

/**
 * Allow a class to listen to a slider.
 * This listener needs to be implemented so the class
 * can react to changes of the slider value.
 * If a certain method must be ignored its adapter class
 * {@link SliderAdapter} can be used to prevent having
 * to implement this whole listener.
 * 
 */
public interface SliderListener {

    /**
     * Raised when the move operation completes.
     * 
     * @param source
     *      the object that fired the event listener
     * @param newValue
     *      the new slider value
     */
    void sliderMoved(Object source, int newValue);

    /**
     * Raised during a move operation.
     * 
     * @param source
     *      the object that fired the event listener
     * @param newValue
     *      the current slider value
     */
    void sliderMoving(Object source, int newValue);

}
