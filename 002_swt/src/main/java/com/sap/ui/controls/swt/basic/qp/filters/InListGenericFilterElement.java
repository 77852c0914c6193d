/*
 * Implements an "in list" filter condition edited through a single ButtonText widget. The string
 * value is held in a field until createControls runs; after that, the widget's text is both read
 * and written. Unlike the other filters, the widget itself is the only entry in getControls rather
 * than an inner text control, and no placeholder message is set.
 */
package com.sap.ui.controls.swt.basic.qp.filters;

import com.sap.ui.controls.swt.basic.qp.IGenericFilterElement;
import com.sap.ui.controls.swt.basic.texts.ButtonText;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class InListGenericFilterElement implements IGenericFilterElement
{
    private ButtonText buttonText = null;
    private Control[]  controls   = null;
    private String     value      = "";
    public static final String ID         = "INLIST";

    public InListGenericFilterElement()
    {
    }

    @Override
    public void createControls(Composite parent)
    {
        buttonText = new ButtonText(parent, SWT.BORDER);
        buttonText.setText(value);
        // getControls returns null until this line has run.
        controls = new Control[] { buttonText };
    }

    @Override
    public Control[] getControls()
    {
        return controls;
    }

    @Override
    public String getID()
    {
        return ID;
    }

    @Override
    public String getName()
    {
        return Messages.getString("CONTROL_QP_INLIST");
    }

    @Override
    public String getValue()
    {
        // Once the widget exists its text wins, even over a value stored in the field before
        // createControls.
        if (buttonText != null)
        {
            return buttonText.getText();
        }
        return value;
    }

    @Override
    public void setValue(Object value)
    {
        // Null and non-string values are rejected before any state changes.
        if (!(value instanceof String))
        {
            throw new IllegalArgumentException("Value must be a String");
        }
        if (buttonText != null)
        {
            buttonText.setText((String) value);
        }
        else
        {
            this.value = (String) value;
        }
    }

    @Override
	public InListGenericFilterElement clone()
    {
        InListGenericFilterElement clone = new InListGenericFilterElement();
        // The clone receives the current text but has no widget until its own createControls is
        // called.
        clone.setValue(getValue());
        return clone;
    }	
}
