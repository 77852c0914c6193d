package com.sap.ui.faces.convert;

import javax.faces.component.StateHolder;
import javax.faces.convert.Converter;

/**
 * Converter whose format is specified by a pattern.
 */
public interface PatternConverter extends Converter, StateHolder {

	/**
	 * Gets the pattern used for the conversion.
	 * 
	 * @return pattern
	 */
	public String getPattern();

}
