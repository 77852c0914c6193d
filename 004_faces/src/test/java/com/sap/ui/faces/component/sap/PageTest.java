/*
 * Adds components by their registered types, submits with no client events, and searches the
 * rendered page for the fragments each renderer is expected to write. The checks use substring
 * matching only, so the order and any surrounding markup are free. assertRendered reports the
 * missing fragment together with the whole page.
 */
package com.sap.ui.faces.component.sap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The page components and the renderers registered for the 004 components. */
public class PageTest extends FacesTestSupport {

	/**
	 * Every fragment must occur somewhere in the page; order and count are not checked.
	 */
	private static void assertRendered(final String page, final String... markup) {
		for (final String m : markup) {
			assertTrue(m + " in " + page, page.contains(m));
		}
	}

	@Test
	public void theRegisteredRenderersRenderThe004Components() throws Exception {
		for (final String type : new String[] {UICommandButton.COMPONENT_TYPE, UICommandButtonLarge.COMPONENT_TYPE,
				UICommandButtonMenu.COMPONENT_TYPE, UICommandButtonLargeMenu.COMPONENT_TYPE}) {
			// The id is the part of the type after its last dot, or the whole type if there is no
			// dot; the ids checked below expect this to be the class name, for example
			// "UICommandButton".
			add(form, type, type.substring(type.lastIndexOf('.') + 1));
		}
		for (final String type : new String[] {UIInputText.COMPONENT_TYPE, UIInputCalculator.COMPONENT_TYPE,
				UIInputTextFormatted.COMPONENT_TYPE, UICommandInputText.COMPONENT_TYPE, HtmlInputDate.COMPONENT_TYPE}) {
			add(form, type, type.substring(type.lastIndexOf('.') + 1));
		}
		add(form, UIInputTextarea.COMPONENT_TYPE, "area");
		// The suggest field and the shuttle get items so that their renderers have options to
		// write.
		addItems(add(form, UIInputSuggest.COMPONENT_TYPE, "suggest"), "s");
		addItems(add(form, UICommandManyShuttle.COMPONENT_TYPE, "shuttle"), "a", "b");
		this.<UIOutputTextFormatted>add(form, UIOutputTextFormatted.COMPONENT_TYPE, "out").setValue("shown");
		this.<UIOutputLabel>add(form, UIOutputLabel.COMPONENT_TYPE, "label").setValue("named");
		this.<UIManifestOutput>add(form, UIManifestOutput.COMPONENT_TYPE, "manifest").setValue("manifested");
		// Row and group are children of the grid, yet each is expected to render as its own table
		// element.
		final UIPanelGrid grid = add(form, UIPanelGrid.COMPONENT_TYPE, "grid");
		add(grid, UIPanelRow.COMPONENT_TYPE, "row");
		add(grid, UIPanelGroup.COMPONENT_TYPE, "group");
		for (final String type : new String[] {UIPanel.COMPONENT_TYPE, UIPanelPopup.COMPONENT_TYPE,
				UIPanelSplitter.COMPONENT_TYPE, UIPanelTabbed.COMPONENT_TYPE}) {
			add(form, type, type.substring(type.lastIndexOf('.') + 1));
		}

		// No events: the request carries only the form's parameter, so every component renders in
		// its initial state.
		final String page = submit();

		for (final String id : new String[] {"UICommandButton", "UICommandButtonLarge", "UICommandButtonMenu", "UICommandButtonLargeMenu"}) {
			assertRendered(page, "id=\"f:" + id + "\" data-ls-kind=\"LSButton\"");
		}
		for (final String id : new String[] {"UIInputText", "UIInputCalculator", "UIInputTextFormatted", "UICommandInputText", "HtmlInputDate"}) {
			assertRendered(page, "id=\"f:" + id + "\" data-ls-kind=\"LSInputField\"");
		}
		// The manifest output is expected to write its value with HTML escaping marked on.
		assertRendered(page, "<textarea id=\"f:area\"", "id=\"f:suggest\" data-ls-kind=\"LSComboBox\"",
				"id=\"f:shuttle\" data-ls-kind=\"LSItemListBox\"", "id=\"f:out\" data-ls-kind=\"LSHTMLTextView\"",
				"<label id=\"f:label\"", "id=\"f:manifest\" data-ls-kind=\"LSHTMLTextView\" data-EscapeHTML=\"true\">manifested<",
				"<table id=\"f:grid\">", "<table id=\"f:row\">", "<table id=\"f:group\">", "<span id=\"f:UIPanel\">",
				"<span id=\"f:UIPanelPopup\">", "<span id=\"f:UIPanelSplitter\">", "<span id=\"f:UIPanelTabbed\">");
	}

	@Test
	public void aUIHtmlMarksThePageSoTheWriterLeavesItsHeadAndBody() throws Exception {
		final UIHtml html = add(form, UIHtml.COMPONENT_TYPE, "html");
		add(html, UIInputText.COMPONENT_TYPE, "text");

		final String page = submit();

		assertRendered(page, "<!-- Dummy: <html><head></head><body> -->", "id=\"f:text\" data-ls-kind=\"LSInputField\"");
		// Besides the dummy comment in place of head and body, the page must not contain the
		// BASE_LIBRARY text.
		assertFalse(page, page.contains("BASE_LIBRARY"));
	}

	@Test
	public void aUILShapeRendersItsChildren() throws Exception {
		// The inner add returns the shape, which then becomes the text field's parent.
		add(add(form, UILShape.COMPONENT_TYPE, "shape"), UIInputText.COMPONENT_TYPE, "text");

		assertRendered(submit(), "id=\"f:text\" data-ls-kind=\"LSInputField\"");
	}
}
