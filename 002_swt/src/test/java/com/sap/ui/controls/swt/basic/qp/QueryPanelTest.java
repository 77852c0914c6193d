/*
 * Checks two query panel parts. GenericFilter holds several filter elements, offers them in an
 * operator combo and shows only the current element's controls. copyTo adds a copy to a container
 * with new element instances that keep their values. ResultObjectsContainer lays its objects out
 * in list order, moves them, computes a drop index from a point and selects by click or
 * Ctrl+click, sending one selection event per click.
 */
package com.sap.ui.controls.swt.basic.qp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.qp.filters.BetweenGenericFilterElement;
import com.sap.ui.controls.swt.basic.qp.filters.EqualGenericFilterElement;
import com.sap.ui.controls.swt.basic.qp.filters.InListGenericFilterElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

public class QueryPanelTest extends SwtTestCase {

	@Test
	public void genericFilterSwitchesBetweenEqualInListAndBetween() {
		FilterContainer container = new FilterContainer(shell, SWT.NONE);
		EqualGenericFilterElement equal = new EqualGenericFilterElement();
		InListGenericFilterElement inList = new InListGenericFilterElement();
		BetweenGenericFilterElement between = new BetweenGenericFilterElement();
		equal.setValue("42");
		// The element list sets the operator order, and the first element, equal, becomes current.
		GenericFilter filter = new GenericFilter(container, Arrays.asList(equal, inList, between), null);
		layout();
		assertSame(equal, filter.getCurrentFilterElement());
		assertEquals(List.of(filter), container.getChildrenItems());
		// Only the current element's controls are shown; the value set before construction is
		// kept.
		assertTrue(equal.getControls()[0].getVisible());
		assertEquals("42", equal.getValue());

		Combo operators = find(filter, Combo.class);
		assertEquals(List.of("Equal To", "In List", "Between"), Arrays.asList(operators.getItems()));
		// Combo.select fires no Selection event in SWT, so the event is sent by hand to switch the
		// element.
		operators.select(2);
		operators.notifyListeners(SWT.Selection, new Event());
		assertSame(between, filter.getCurrentFilterElement());
		assertFalse(equal.getControls()[0].getVisible());
		for (Control control : between.getControls()) {
			assertTrue(control.getVisible());
		}
		BetweenGenericFilterElement.BetweenModel range = new BetweenGenericFilterElement.BetweenModel();
		range.operand1 = "1";
		range.operand2 = "9";
		between.setValue(range);
		assertEquals("9", between.getValue().operand2);

		// The copy joins the same container with its own element instances that carry the range
		// operands, so the container then holds two filters.
		GenericFilter copy = filter.copyTo(container);
		assertNotSame(between, copy.getCurrentFilterElement());
		assertEquals("1", ((BetweenGenericFilterElement) copy.getCurrentFilterElement()).getValue().operand1);
		assertEquals(2, container.getChildrenItems().size());
	}

	@Test
	public void resultObjectsAreOrderedAndSelectedByClicks() {
		// VERTICAL stacks the objects top to bottom, as the y check below confirms.
		ResultObjectsContainer container = new ResultObjectsContainer(shell, SWT.VERTICAL);
		List<ResultObject> objects = new ArrayList<ResultObject>();
		for (String text : new String[] { "A", "B", "C" }) {
			ResultObject object = new ResultObject(container, SWT.NONE);
			object.setText(text);
			objects.add(object);
		}
		List<Object> selections = new ArrayList<Object>();
		container.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> selections.add(e)));
		layout();
		assertTrue(objects.get(0).getBounds().y < objects.get(1).getBounds().y);

		// Moving C to index 0 gives the order C, A, B, in the list and on screen.
		container.moveItem(objects.get(2), 0);
		layout();
		assertEquals(List.of(objects.get(2), objects.get(0), objects.get(1)), container.getResultObjects());
		assertTrue(objects.get(2).getBounds().y < objects.get(0).getBounds().y);
		// a drop just above the middle of the second object inserts before it
		int y = objects.get(0).getBounds().y + 1;
		// A is now second, and one pixel below its top gives insertion index 1.
		assertEquals(1, container.getVerticalFlowLayout().getInsertionIndex(container, 10, y));

		// A plain click selects B alone.
		click(objects.get(1), 5, 5);
		assertEquals(List.of(objects.get(1)), container.getSelectedResultObjects());
		Event ctrl = new Event();
		ctrl.keyCode = SWT.CTRL;
		// Ctrl is held through KeyDown and KeyUp on the object, so the click adds A. The selection
		// is listed in container order, A before B.
		objects.get(0).notifyListeners(SWT.KeyDown, ctrl);
		click(objects.get(0), 5, 5);
		objects.get(0).notifyListeners(SWT.KeyUp, ctrl);
		assertEquals(List.of(objects.get(0), objects.get(1)), container.getSelectedResultObjects());
		// A click without Ctrl replaces the selection with C; each of the three clicks sent one
		// event.
		click(objects.get(2), 5, 5);
		assertEquals(List.of(objects.get(2)), container.getSelectedResultObjects());
		assertEquals(3, selections.size());
	}
}
