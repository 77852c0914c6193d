package com.sap.ui.faces.component.sap;

import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.ui.faces.component.html.HtmlForm;
import com.sap.ui.faces.event.sap.ExpansionChangeEvent;
import com.sap.ui.faces.event.sap.ExpansionChangeListener;
import com.sap.ui.faces.event.sap.SelectionChangeEvent;
import com.sap.ui.faces.event.sap.SelectionChangeListener;
import com.sap.ui.faces.event.sap.SortActionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItem;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

import org.junit.After;
import org.junit.Before;

/**
 * A page with one form "f" in an LSFTestContext (Mojarra 1.2 with the project's faces-config and
 * the rendering engine's stand-in); a request is submitted as the stand-in's client events.
 */
abstract class FacesTestSupport {

	/** Records the events it is given and the phase each was queued for. */
	static final class Recorder implements SortActionListener, SelectionChangeListener, ExpansionChangeListener {
		/**
		 * Parallel lists: entry i of phases is the phase of entry i of events.
		 */
		final List<FacesEvent> events = new ArrayList<FacesEvent>();
		final List<PhaseId> phases = new ArrayList<PhaseId>();

		private void record(final FacesEvent event) {
			events.add(event);
			// Read when the event arrives, so it is the phase the event was queued for.
			phases.add(event.getPhaseId());
		}

		public void processAction(final ActionEvent event) {
			record(event);
		}

		public void processSelectionChange(final SelectionChangeEvent event) {
			record(event);
		}

		public void processExpansionChange(final ExpansionChangeEvent event) {
			record(event);
		}
	}

	LSFTestContext test;
	FacesContext context;
	HtmlForm form;

	@Before
	public void openPage() throws IOException {
		test = new LSFTestContext();
		// Read only after the LSFTestContext is built; everything below needs this instance.
		context = FacesContext.getCurrentInstance();
		form = new HtmlForm();
		// Client ids of the form's children are prefixed by it, as in "f:menu".
		form.setId("f");
		context.getViewRoot().getChildren().add(form);
	}

	@After
	public void closePage() throws IOException {
		test.clean();
	}

	/** Creates a component by its type, as the faces-config registers it, and adds it to the parent. */
	@SuppressWarnings("unchecked")
	<T extends UIComponent> T add(final UIComponent parent, final String componentType, final String id) {
		// Created through the application, so the class and renderer are those registered for the
		// type.
		final UIComponent component = context.getApplication().createComponent(componentType);
		component.setId(id);
		parent.getChildren().add(component);
		// Unchecked: a T that does not match the registered class fails only where the caller uses
		// the result.
		return (T) component;
	}

	void addItems(final UIComponent select, final Object... values) {
		for (final Object value : values) {
			final UISelectItem item = new UISelectItem();
			item.setItemValue(value);
			item.setItemLabel(String.valueOf(value));
			select.getChildren().add(item);
		}
	}

	ValueExpression el(final String expression, final Class<?> type) {
		return context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), expression, type);
	}

	/**
	 * Submits the form with the given client events, each given as kind, control id and pairs of
	 * value name and value, runs every phase and returns the rendered page.
	 */
	String submit(final String[]... events) throws IOException {
		// The form's own client id among the request parameters marks the form as submitted.
		LSFTestContext.putRequestParameterValue("f", "f");
		for (int n = 0; n < events.length; n++) {
			final String prefix = "sap-ucf-event." + n;
			LSFTestContext.putRequestParameterValue(prefix, events[n][0]);
			LSFTestContext.putRequestParameterValue(prefix + ".id", events[n][1]);
			// Values are split at commas, so "x,z" becomes two values and no value can hold a
			// comma. A trailing name without a value is skipped.
			for (int i = 2; i + 1 < events[n].length; i += 2) {
				LSFTestContext.putRequestParameterValue(prefix + "." + events[n][i], events[n][i + 1].split(","));
			}
		}
		// Runs every phase from RESTORE_VIEW on and returns the rendered markup.
		return test.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);
	}

	static String[] event(final String... kindIdAndValues) {
		return kindIdAndValues;
	}
}
