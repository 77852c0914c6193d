/*
 * Tests build a form with the FacesTestSupport helpers, attach a Recorder to each action source,
 * and submit simulated client events. They then check the values written to components or to the
 * model bean, and the phases in which actions fired. A fresh Model is placed in the request map
 * before each test so the "#{model...}" expressions resolve.
 */
package com.sap.ui.faces.component.sap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.faces.event.sap.HotKeyActionEvent;

import java.util.Arrays;
import java.util.Collections;

import javax.faces.component.ActionSource;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;

import org.junit.Before;
import org.junit.Test;

/** The components that fire an action: command selects and inputs, the shuttle, poll and hot key. */
public class CommandComponentsTest extends FacesTestSupport {

	public static final class Model {
		private boolean checked;
		/**
		 * Starts as {"a"} so a submit visibly replaces it.
		 */
		private Object[] moved = {"a"};

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(final boolean checked) {
			this.checked = checked;
		}

		public Object[] getMoved() {
			return moved;
		}

		public void setMoved(final Object[] moved) {
			this.moved = moved;
		}
	}

	private final Model model = new Model();

	@Before
	public void putModel() {
		// The key "model" is the name the value expressions use.
		context.getExternalContext().getRequestMap().put("model", model);
	}

	/**
	 * Tests read the returned Recorder's events and phases lists.
	 */
	private Recorder listen(final UIComponent component) {
		final Recorder recorder = new Recorder();
		((ActionSource) component).addActionListener(recorder);
		return recorder;
	}

	private static Object value(final UIComponent component) {
		return ((EditableValueHolder) component).getValue();
	}

	@Test
	public void commandSelectsFireAnActionWhenTheirValueChangesAndNotOtherwise() throws Exception {
		final HtmlCommandOneMenu menu = add(form, HtmlCommandOneMenu.COMPONENT_TYPE, "menu");
		addItems(menu, "1", "2", "3");
		final HtmlCommandBooleanCheckbox checkbox = add(form, HtmlCommandBooleanCheckbox.COMPONENT_TYPE, "check");
		checkbox.setValueExpression("value", el("#{model.checked}", Boolean.class));
		final HtmlCommandManyListbox listbox = add(form, HtmlCommandManyListbox.COMPONENT_TYPE, "list");
		addItems(listbox, "x", "y", "z");
		final HtmlCommandOneRadio radio = add(form, HtmlCommandOneRadio.COMPONENT_TYPE, "radio");
		addItems(radio, "r", "s");
		// The radio is preset and gets no client event, so it must fire nothing.
		radio.setValue("r");
		final Recorder[] recorders = {listen(menu), listen(checkbox), listen(listbox), listen(radio)};

		submit(event("ComboBox.Select", "f:menu", "Key", "2"), event("CheckBox.Change", "f:check", "Checked", "true"),
				event("ItemListBox.Select", "f:list", "Keys", "x,z"));

		assertEquals("2", value(menu));
		assertTrue(model.isChecked());
		assertArrayEquals(new Object[] {"x", "z"}, (Object[]) value(listbox));
		assertEquals("r", value(radio));
		// Menu, checkbox and listbox each fired once, in INVOKE_APPLICATION.
		for (int i = 0; i < 3; i++) {
			assertEquals(Arrays.asList(PhaseId.INVOKE_APPLICATION), recorders[i].phases);
		}
		assertEquals(Collections.emptyList(), recorders[3].events);
	}

	@Test
	public void aCommandInputTextSubmitsOnChange() throws Exception {
		final UICommandInputText input = add(form, UICommandInputText.COMPONENT_TYPE, "in");
		final Recorder recorder = listen(input);

		final String page = submit(event("InputField.Change", "f:in", "Value", "Ann"));

		assertEquals("Ann", input.getValue());
		assertEquals(1, recorder.events.size());
		// Cuts the page at the input's id and checks only its opening tag, up to the first '>'.
		// There the submit client action appears with HTML-escaped quotes.
		final String field = page.substring(page.indexOf("id=\"f:in\""));
		assertTrue(page, field.substring(0, field.indexOf('>')).contains("&quot;ClientAction&quot;:&quot;submit&quot;"));
	}

	@Test
	public void aManyShuttleMovesTheSubmittedValues() throws Exception {
		final UICommandManyShuttle shuttle = add(form, UICommandManyShuttle.COMPONENT_TYPE, "shuttle");
		addItems(shuttle, "a", "b", "c");
		shuttle.setValueExpression("value", el("#{model.moved}", Object[].class));
		final Recorder recorder = listen(shuttle);

		submit(event("ItemListBox.Select", "f:shuttle", "Keys", "b,c"));

		// The keys "b,c" replace the initial {"a"} through the value expression.
		assertArrayEquals(new Object[] {"b", "c"}, model.getMoved());
		assertEquals(1, recorder.events.size());
	}

	@Test
	public void pollAndHotKeyFireTheirActions() throws Exception {
		final UIPoll poll = add(form, UIPoll.COMPONENT_TYPE, "poll");
		// Being immediate moves the poll's action to APPLY_REQUEST_VALUES.
		poll.setImmediate(true);
		final UIHotKey hotKey = add(form, UIHotKey.COMPONENT_TYPE, "key");
		final UICommandInputText focused = add(form, UICommandInputText.COMPONENT_TYPE, "in");
		final Recorder polled = listen(poll);
		final Recorder pressed = listen(hotKey);
		// Both events are queued directly before a submit that carries no client events.
		new ActionEvent(poll).queue();
		final HotKeyActionEvent<HotKeyActionEvent.HotKey> hotKeyEvent =
				new HotKeyActionEvent<HotKeyActionEvent.HotKey>(hotKey, HotKeyActionEvent.HotKey.CTRL_S, "f:in");
		hotKeyEvent.queue();

		submit();

		assertEquals(Arrays.asList(PhaseId.APPLY_REQUEST_VALUES), polled.phases);
		assertEquals(Arrays.asList(PhaseId.INVOKE_APPLICATION), pressed.phases);
		assertSame(hotKeyEvent, pressed.events.get(0));
		// The hot key event's client id "f:in" resolves to the command input added under that id.
		assertSame(focused, hotKeyEvent.getFocusedComponent());
	}
}
