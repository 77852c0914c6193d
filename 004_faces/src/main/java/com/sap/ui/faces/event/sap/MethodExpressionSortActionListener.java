package com.sap.ui.faces.event.sap;

import javax.el.MethodExpression;
import javax.faces.event.MethodExpressionActionListener;

/**
 * Listener for {@link SortActionEvent}s using an expression.
 * 
 * <br>
 * In order to use this listener a method with the following signature is necessary:
 * <ul>
 * <li>{@code public void sortAction(ActionEvent actionEvent)}</li>
 * </ul>
 */
public final class MethodExpressionSortActionListener 
			 extends MethodExpressionActionListener 
			 implements SortActionListener {

	/**
	 * Creates a {@code MethodExpressionSortActionListener} without a method expression.
	 */
	@Deprecated
	public MethodExpressionSortActionListener() {
	}
	
	/**
	 * Creates a {@code MethodExpressionSortActionListener}.
	 * @param methodExpression The method expression used for the action handler
	 */
	public MethodExpressionSortActionListener(MethodExpression methodExpression) {
		// The expression is handed to the superclass, which invokes it. The target method must
		// accept an ActionEvent, and a SortActionEvent qualifies.
		super(methodExpression);
	}
}
