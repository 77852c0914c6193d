/*
 * Puts two suggest fields and two date fields on the form and submits all four in one request: one
 * value of each kind is valid and one is not. The test then checks the converted values, each
 * component's validity and the messages queued under the invalid fields' client ids.
 */
package com.sap.ui.faces.component.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.faces.convert.DateTimeConverter;
import javax.faces.convert.IntegerConverter;

import org.junit.Test;

/** UIInputSuggest and HtmlInputDate convert and validate what is submitted. */
public class InputsTest extends FacesTestSupport {

	private UIInputSuggest suggest(final String id) {
		final UIInputSuggest suggest = add(form, UIInputSuggest.COMPONENT_TYPE, id);
		// The converter turns the key "2" into Integer 2; items 1 to 3 are the offered values, and
		// key 9 is expected to leave the field invalid with a null value.
		suggest.setConverter(new IntegerConverter());
		addItems(suggest, 1, 2, 3);
		return suggest;
	}

	private HtmlInputDate date(final String id) {
		final HtmlInputDate date = add(form, HtmlInputDate.COMPONENT_TYPE, id);
		final DateTimeConverter converter = new DateTimeConverter();
		// "29.02.2024" does not match this pattern, so conversion of notADate is expected to fail.
		converter.setPattern("yyyy-MM-dd");
		date.setConverter(converter);
		return date;
	}

	@Test
	public void submittedValuesAreConvertedAndValidated() throws Exception {
		final UIInputSuggest suggest = suggest("suggest");
		final UIInputSuggest notOffered = suggest("notOffered");
		final HtmlInputDate date = date("date");
		final HtmlInputDate notADate = date("notADate");

		submit(event("ComboBox.Select", "f:suggest", "Key", "2"), event("ComboBox.Select", "f:notOffered", "Key", "9"),
				event("InputField.Change", "f:date", "Value", "2024-02-29"),
				event("InputField.Change", "f:notADate", "Value", "29.02.2024"));

		assertEquals(Integer.valueOf(2), suggest.getValue());
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// DateTimeConverter uses GMT unless told otherwise, so formatting in GMT gives the
		// submitted day back whatever the JVM's zone is.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		assertEquals("2024-02-29", format.format(date.getValue()));
		assertTrue(suggest.isValid() && date.isValid());
		assertFalse(notOffered.isValid());
		assertFalse(notADate.isValid());
		assertNull(notOffered.getValue());
		assertTrue(context.getMessages("f:notOffered").hasNext());
		assertTrue(context.getMessages("f:notADate").hasNext());
	}
}
