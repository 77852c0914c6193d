/*
 * Implements a "between" filter condition as two bordered text fields joined by an "and" label,
 * backed by a BetweenModel that holds both operands. Before createControls runs, setValue and
 * getValue work on the model alone. Afterwards setValue pushes the operands into the fields, and
 * getValue copies the field texts back into that same model object before returning it, so callers
 * get the live instance rather than a snapshot. getControls returns null until createControls has
 * been called.
 */
package com.sap.ui.controls.swt.basic.qp.filters;

import com.sap.ui.controls.swt.basic.labels.Label;
import com.sap.ui.controls.swt.basic.qp.IGenericFilterElement;
import com.sap.ui.controls.swt.basic.texts.MessageText;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class BetweenGenericFilterElement implements IGenericFilterElement
{
    private MessageText messageText1;
    private Label labelAnd = null;
    private MessageText messageText2;
    private Control[] controls = null;
    /**
     * Starts with two empty operands, so createControls on a fresh element shows empty fields with
     * only the placeholder message.
     */
    private BetweenModel value = new BetweenModel();
    public static final String ID = "BETWEEN";

    public BetweenGenericFilterElement()
    {
    }

    @Override
    public void createControls(Composite parent)
    {
        messageText1 = new MessageText(parent, SWT.BORDER);
        messageText1.setMessage(Messages.getString("CONTROL_ENTERVALUE"));
        messageText1.setText(value.operand1);
        
        labelAnd = new Label(parent, SWT.NONE);
        labelAnd.setText(Messages.getString("CONTROL_QP_AND"));
        labelAnd.setVerticalAlignment(VerticalAlignment.CENTER);
        
        messageText2 = new MessageText(parent, SWT.BORDER);
        messageText2.setMessage(Messages.getString("CONTROL_ENTERVALUE"));
        messageText2.setText(value.operand2);
        
        // Holds the inner text widgets rather than the MessageText wrappers, so callers lay out
        // three sibling controls: first operand, label, second operand.
        controls = new Control[] { messageText1.getTextControl(), labelAnd, messageText2.getTextControl() };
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
        return Messages.getString("CONTROL_QP_BETWEEN");
    }

    @Override
    public BetweenModel getValue()
    {
        // The null checks let this run before createControls; in that case the stored model is
        // returned unchanged.
        if (messageText1 != null)
        {
            value.operand1 = messageText1.getText();
        }
        if (messageText2 != null)
        {
            value.operand2 = messageText2.getText();
        }
        
        return value;
    }

    @Override
    public void setValue(Object value)
    {
        // A null argument also fails the instanceof test, so it raises the exception instead of
        // clearing the fields.
        if (!(value instanceof BetweenModel))
        {
            throw new IllegalArgumentException("Value must be a BetweenModel");
        }
        // The passed object is kept by reference, so later getValue calls write the field texts
        // into the caller's own model.
        this.value = (BetweenModel) value;
        if (messageText1 != null)
        {
            messageText1.setText(this.value.operand1);
        }
        if (messageText2 != null)
        {
            messageText2.setText(this.value.operand2);
        }
    }

    @Override
	public BetweenGenericFilterElement clone()
    {
        // The clone has no controls yet, so setValue only stores the model; it gets its own copy
        // of the model, as getValue() returns the live one.
        BetweenGenericFilterElement clone = new BetweenGenericFilterElement();
        BetweenModel current = getValue();
        BetweenModel copy = new BetweenModel();
        copy.operand1 = current.operand1;
        copy.operand2 = current.operand2;
        clone.setValue(copy);
        return clone;
    }	

    /**
     * Plain mutable holder whose operands start as empty strings rather than null, so they can go
     * straight into setText.
     */
    public static class BetweenModel
    {
        public String operand1 = "";
        public String operand2 = "";
    }
}
