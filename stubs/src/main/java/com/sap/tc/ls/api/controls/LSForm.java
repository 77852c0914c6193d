/*
 * Stand-in for the rendering engine's form control (no registry serves the engine): here only
 * the script call that adds a hidden field to a form in the page.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

import org.owasp.encoder.Encode;

public class LSForm extends LSControl<ILSForm.Parameter, ILSForm.Event> implements ILSForm, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSForm() {
		super(ILSForm.Parameter.class, ILSForm.Event.class);
	}

	/** A script call that appends a hidden input with the given name and value to the form. */
	public static ILSScriptCall appendHiddenField(final String formId, final String name, final String value) {
		final LSScriptCall call = new LSScriptCall();
		call.setScript("(function(f){if(f){var i=document.createElement('input');i.type='hidden';i.name='"
				+ Encode.forJavaScript(name) + "';i.value='" + Encode.forJavaScript(value) + "';f.appendChild(i);}})"
				+ "(document.getElementById('" + Encode.forJavaScript(formId) + "'));");
		return call;
	}
}
