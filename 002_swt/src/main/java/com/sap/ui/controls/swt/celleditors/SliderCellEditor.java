/*
 * Edits an integer cell with a horizontal ButtonSlider whose range is held in minValue and
 * maxValue. The range setters only check the order of the bounds and store them. The bounds reach
 * the slider the next time a value is set, and that step also stretches the range to include an
 * out-of-range value. Focus loss is handed to the base CellEditor handling.
 */
package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.sliders.ButtonSlider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SliderCellEditor extends CellEditor {
    
    protected ButtonSlider slider;
    protected int minValue = 0;
    protected int maxValue = 100;
    
    /**
     * @param parent
     */
    public SliderCellEditor( Composite parent ) {
        super( parent, SWT.NONE );
    }

    protected Control createControl( Composite parent ) {
        slider = new ButtonSlider( parent, SWT.HORIZONTAL );
        slider.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                // Marking Return and Escape traversals as not done keeps them from moving focus
                // out of the slider.
                if (e.detail == SWT.TRAVERSE_RETURN
                        || e.detail == SWT.TRAVERSE_ESCAPE) {
                    e.doit = false;
                }
            }
        });
        slider.addFocusListener( new FocusAdapter(){
            public void focusLost(FocusEvent e) {
                SliderCellEditor.this.focusLost();
            }
        });
        return slider;
    }

    protected Object doGetValue() {
        return slider.getValue();
    }

    /* Widens the slider range if the value lies outside of it. */
    protected void doSetValue( Object arg0 ) {
        // The value must be an Integer. Null fails on unboxing with a NullPointerException, and
        // any other type fails with a ClassCastException.
        int intValue = ( (Integer) arg0 ).intValue();
        if( intValue < minValue ){
            minValue = intValue;
        }
        // Example: with a range of 0 to 100, a value of 150 raises maxValue to 150 and the slider
        // runs from 0 to 150. The widened range stays in place for later values.
        if( intValue > maxValue ){
            maxValue = intValue;
        }
        // Applies the bounds stored by setMinValue, setMaxValue or setRange, none of which touch
        // the slider themselves.
        slider.setRange( minValue, maxValue );
        slider.setValue( ( (Integer) arg0 ).intValue() );
    }
    
    /**
     * @see org.eclipse.jface.viewers.CellEditor#doSetFocus()
     */
    protected void doSetFocus() {
        slider.setFocus();
    }
    
    /**
     * Return the layoutdata for this celleditor.
     * 
     * @return the layout data
     */
    public LayoutData getLayoutData() {
        LayoutData layoutData = super.getLayoutData();
        // Keeps the editor at least 40 pixels wide, whatever width the base layout data gives.
        layoutData.minimumWidth = 40;
        return layoutData;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getStep() {
        return slider.getStep();
    }

    public boolean isTooltipVisible() {
        return slider.isTooltipVisible();
    }

    public void setMinValue( int minValue ) {
        // Equal bounds are accepted; only a minimum above the current maximum is rejected.
        if( minValue > maxValue ){
            throw new IllegalArgumentException( "minValue must be lower than maxValue" );
        }
        this.minValue = minValue;
    }

    public void setMaxValue( int maxValue ) {
        if( maxValue < minValue ){
            throw new IllegalArgumentException( "maxValue must be greater than minValue" );
        }
        this.maxValue = maxValue;
    }
    
    /**
     * Replaces both bounds together, which works where two single setters would fail. For example,
     * moving from 0..100 to 200..300 with setMinValue(200) alone is rejected because 200 is above
     * 100.
     */
    public void setRange( int minValue, int maxValue ) {
        if( maxValue < minValue ){
            throw new IllegalArgumentException( "maxValue must be greater than minValue" );
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setStep( int step ) {
        slider.setStep( step );
    }

    public void setTooltipVisible( boolean tooltipVisible ) {
        slider.setTooltipVisible( tooltipVisible );
    }
}
