/*
 * Implements an "equal" filter condition edited in one bordered text field. The string sits in the
 * value field only until createControls runs. From then on the text widget is the single source:
 * setValue writes only to it and getValue reads only from it. clone copies the current text into a
 * new element that has no widget yet.
 */
package com.sap.ui.controls.swt.basic.qp.filters;

import com.sap.ui.controls.swt.basic.qp.IGenericFilterElement;
import com.sap.ui.controls.swt.basic.texts.MessageText;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class EqualGenericFilterElement implements IGenericFilterElement
{
    private MessageText              messageText;
    private Control[]                controls     = null;
    private String                   value        = "";
    public static final String ID           = "EQUAL";

    public EqualGenericFilterElement()
    {
    }

    @Override
    public void createControls(Composite parent)
    {
        messageText = new MessageText(parent, SWT.BORDER);
        messageText.setMessage(Messages.getString("CONTROL_ENTERVALUE"));
        // Shows any value that was set before the widget existed.
        messageText.setText(value);
        controls = new Control[] { messageText.getTextControl() };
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
        return Messages.getString("CONTROL_QP_EQUAL");
    }

    @Override
    public String getValue()
    {
        if (messageText != null)
        {
            return messageText.getText();
        }
        return value;
    }

    @Override
    public void setValue(Object value)
    {
        // A null argument fails instanceof and is rejected like any non-string.
        if (!(value instanceof String))
        {
            throw new IllegalArgumentException("Value must be a String");
        }
        // After createControls the value field is no longer updated; getValue reads the widget
        // instead, so the field is not consulted again.
        if (messageText != null)
        {
            messageText.setText((String) value);
        }
        else
        {
            this.value = (String) value;
        }
    }

    @Override
	public EqualGenericFilterElement clone()
    {
        EqualGenericFilterElement clone = new EqualGenericFilterElement();
        // The clone has no widget yet, so setValue stores the string in its value field, ready for
        // its own createControls.
        clone.setValue(getValue());
        return clone;
    }	
}
