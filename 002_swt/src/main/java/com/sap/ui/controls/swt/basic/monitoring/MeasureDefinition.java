package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.common.RgbHelper;
import com.sap.ui.controls.swt.enums.GradientDirection;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Definition for a measure. Styling and general behavior will be defined here.
 */
public class MeasureDefinition {

	private String name;
	private String category;

	/**
	 * Defaults: visible, solid line of width 1, gradient fill at full opacity, no data points and
	 * no min, average or max values.
	 */
	private boolean visible = true;

	private LineStyle lineStyle = LineStyle.SOLID;
	private RGB lineColor;
	private int lineWidth = 1;

	private FillStyle fillStyle = FillStyle.GRADIENT;
	private RGB fillColor;
	private RGB fillGradientColor;
	private GradientDirection fillGradientDirection = GradientDirection.VERTICAL;
	private Image fillPatternImage = null;
	/**
	 * Opacity range is 0 to 255; 255 is fully opaque.
	 */
	private int fillOpacity = 255;

	private boolean visibleDataPoints = false;
	private DataPointShape dataPointShape = DataPointShape.CIRCLE;

	private boolean visibleMinValue = false;
	private boolean visibleAverageValue = false;
	private boolean visibleMaxValue = false;

	/**
	 * Starts with a default formatter, though setValueFormatter may later set null.
	 */
	private MonitorValueFormatter valueFormatter = new DefaultMonitorValueFormatter();

	private AxisDefinition axisDefinition = new AxisDefinition();

	/**
	 * Creates a new monitor definition for measure
	 * 
	 * @param name
	 *            Name of measure
	 */
	public MeasureDefinition(String name) {
		// Name is mandatory; null is rejected here and in setName.
		if (name == null) {
			throw new IllegalArgumentException();
		}

		this.name = name;
		// Derives the line, fill and gradient colours from a default master colour so none of them
		// starts null.
		setMasterColor(new RGB(51, 102, 255));
	}

	/**
	 * Gets name of measure, which is shown in graph and details section
	 * 
	 * @return Current name of measure
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the name of the category where measure definition belongs to
	 * 
	 * @return Cateory of measure. May be null if no category has been set.
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Gets if measure is visible or not
	 * 
	 * @return True if measure is visible, else false
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Gets the color of line of measure which is shown in graph and in details
	 * 
	 * @return Current line color of measure.
	 */
	public RGB getLineColor() {
		return lineColor;
	}

	/**
	 * Gets the style of a line of measure.
	 * 
	 * @return The line style of measure.
	 */
	public LineStyle getLineStyle() {
		return lineStyle;
	}

	/**
	 * Gets the width of a line of measure.
	 * 
	 * @return The line width of measure.
	 */
	public int getLineWidth() {
		return lineWidth;
	}

	/**
	 * Gets the fill style of measure
	 * 
	 * @return Current fill style of measure
	 */
	public FillStyle getFillStyle() {
		return fillStyle;
	}

	/**
	 * Gets the current fill color of measure.
	 * 
	 * @return Fill color.
	 */
	public RGB getFillColor() {
		return fillColor;
	}

	/**
	 * Gets the current gradient fill color.
	 * 
	 * @return Gradient color
	 */
	public RGB getFillGradientColor() {
		return fillGradientColor;
	}

	/**
	 * Gets the current direction of gradient fill color.
	 * 
	 * @return Gradient color direction
	 */
	public GradientDirection getFillGradientDirection() {
		return fillGradientDirection;
	}

	/**
	 * Gets the image which shall be used as pattern for filling measure.
	 * 
	 * @return Current pattern image used for filling. Null if no pattern is used.
	 */
	public Image getFillPatternImage() {
		// Null unless set, since no pattern image is assigned by default.
		return fillPatternImage;
	}

	/**
	 * Gets the opacity of filling.
	 * 
	 * @return Opacity used for filling
	 */
	public int getFillOpacity() {
		return fillOpacity;
	}

	/**
	 * Gets the flag if data points shall be visible or not.
	 * 
	 * @return True if data points shall be visible, false otherwise.
	 */
	public boolean isVisibleDataPoints() {
		return visibleDataPoints;
	}

	/**
	 * Gets the shape of data points.
	 * 
	 * @return Shape of data points
	 */
	public DataPointShape getDataPointShape() {
		return dataPointShape;
	}

	/**
	 * Gets the flag if min value of measure shall be shown or not in data sheet.
	 * 
	 * @return Current flag state
	 */
	public boolean isVisibleMinValue() {
		return visibleMinValue;
	}

	/**
	 * Gets the flag if average value of measure shall be shown or not in data sheet.
	 * 
	 * @return Current flag state
	 */
	public boolean isVisibleAverageValue() {
		return visibleAverageValue;
	}

	/**
	 * Gets the flag if max value of measure shall be shown or not in data sheet.
	 * 
	 * @return Current flag state
	 */
	public boolean isVisibleMaxValue() {
		return visibleMaxValue;
	}

	/**
	 * Gets the object which is formatting the outputs for values of measure
	 * 
	 * @return Current value formatter or null if default formatter shall be used
	 */
	public MonitorValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	/**
	 * Gets the object which describes the values axis of measure.
	 * 
	 * @return Current axis definition of measure
	 */
	public AxisDefinition getAxisDefinition() {
		return axisDefinition;
	}

	/**
	 * Sets the name of measure, which is shown in graph and details section
	 * 
	 * @param name
	 *            New name of measure
	 */
	public void setName(String name) {
		if (name == null) {
			throw new IllegalArgumentException();
		}

		this.name = name;
	}

	/**
	 * Sets the name of the category where measure definition belongs to
	 * 
	 * @param name
	 *            Name of category or null if no category shall be set
	 */
	public void setCategory(String name) {
		this.category = name;
	}

	/**
	 * Sets if measure shall be visible or not
	 * 
	 * @param visible
	 *            True if measure shall be visible, else false
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Sets a color as master color. This will set all internal colors depending the master.
	 * 
	 * @param color
	 *            New master color of measure
	 * @throws IllegalArgumentException
	 *             If color is null
	 */
	public void setMasterColor(RGB color) {
		// Fill colour takes the master colour as is; the line colour is a darker and the gradient
		// colour a lighter shade of it.
		if (color == null) {
			throw new IllegalArgumentException();
		}

		// Overwrites any line, fill or gradient colour set earlier, so individual colour setters
		// must be called after this.
		this.fillColor = color;
		this.lineColor = RgbHelper.darkenColor(color, 0.5d);
		this.fillGradientColor = RgbHelper.changeLightness(color, 0.8d);
	}

	/**
	 * Sets color of a line of measure which is shown in graph and in details
	 * 
	 * @param lineColor
	 *            New line color of measure
	 * @throws IllegalArgumentException
	 *             If lineColor is null
	 */
	public void setLineColor(RGB lineColor) {
		if (lineColor == null) {
			throw new IllegalArgumentException();
		}

		this.lineColor = lineColor;
	}

	/**
	 * Sets the style for a line of measure.
	 * 
	 * @param style
	 *            The new line style of measure
	 */
	public void setLineStyle(LineStyle style) {
		// Null is accepted here, unlike the colour and fill setters.
		this.lineStyle = style;
	}

	/**
	 * Sets the width of a line.
	 * 
	 * @param width
	 *            Width of line of measure
	 */
	public void setLineWidth(int width) {
		// Any int is stored, including zero or negative widths.
		this.lineWidth = width;
	}

	/**
	 * Sets style of filling.
	 * 
	 * @param fillStyle
	 *            New fill style for measure
	 * @throws IllegalArgumentException
	 *             If style is null
	 */
	public void setFillStyle(FillStyle fillStyle) {
		if (fillStyle == null) {
			throw new IllegalArgumentException();
		}

		this.fillStyle = fillStyle;
	}

	/**
	 * Sets the color to use to fill the measure. This is used for styles SOLID and GRADIENT.
	 * 
	 * @param fillColor
	 *            Fill color for measure
	 * @throws IllegalArgumentException
	 *             If fillColor is null
	 */
	public void setFillColor(RGB fillColor) {
		if (fillColor == null) {
			throw new IllegalArgumentException();
		}

		this.fillColor = fillColor;
	}

	/**
	 * Sets the current gradient fill color. This is used if style is set to GRADIENT.
	 * 
	 * @param fillGradientColor
	 *            Gradient color to set
	 * @throws IllegalArgumentException
	 *             If fillGradientColor is null
	 */
	public void setFillGradientColor(RGB fillGradientColor) {
		if (fillGradientColor == null) {
			throw new IllegalArgumentException();
		}

		this.fillGradientColor = fillGradientColor;
	}

	/**
	 * Sets the direction of gradient fill color. This is used if style is set to GRADIENT.
	 * 
	 * @param fillGradientDirection
	 *            Gradient direction to set
	 * @throws IllegalArgumentException
	 *             If fillGradientDirection is null
	 */
	public void setFillGradientDirection(GradientDirection fillGradientDirection) {
		if (fillGradientDirection == null) {
			throw new IllegalArgumentException();
		}

		this.fillGradientDirection = fillGradientDirection;
	}

	/**
	 * Sets the image which shall be used as pattern for filling measure. This is used if style is set to PATTERN.
	 * 
	 * @param image
	 *            Image to use with fill pattern
	 */
	public void setFillPatternImage(Image image) {
		// Null is accepted and clears the pattern image.
		this.fillPatternImage = image;
	}

	/**
	 * Sets the opacity of filling. This is used if style is set to SOLID and GRADIENT
	 * 
	 * @param opacity
	 *            Opacity used for filling (from 0 to 255)
	 * @throws IllegalArgumentException
	 *             If opacity is out of range
	 */
	public void setFillOpacity(int opacity) {
		// Both bounds are inclusive: 0 and 255 are accepted, -1 and 256 throw.
		if ((opacity >= 0) && (opacity <= 255)) {
			this.fillOpacity = opacity;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Sets the flag if data points shall be visible or not.
	 * 
	 * @param visible
	 *            True if data points shall be visible, false otherwise.
	 */
	public void setVisibleDataPoints(boolean visible) {
		this.visibleDataPoints = visible;
	}

	/**
	 * Sets the shape of data points. This is used it flag data points is set to visible.
	 * 
	 * @param dataPointShape
	 *            Shape for data points to set
	 */
	public void setDataPointShape(DataPointShape dataPointShape) {
		// Null is accepted here.
		this.dataPointShape = dataPointShape;
	}

	/**
	 * Sets the flag if min value of measure shall be shown or not in data sheet.
	 * 
	 * @param visible
	 *            True if min value shall be visible, false otherwise
	 */
	public void setVisibleMinValue(boolean visible) {
		this.visibleMinValue = visible;
	}

	/**
	 * Sets the flag if average value of measure shall be shown or not in data sheet.
	 * 
	 * @param visible
	 *            True if average value shall be visible, false otherwise
	 */
	public void setVisibleAverageValue(boolean visible) {
		this.visibleAverageValue = visible;
	}

	/**
	 * Sets the flag if max value of measure shall be shown or not in data sheet.
	 * 
	 * @param visible
	 *            True if max value shall be visible, false otherwise
	 */
	public void setVisibleMaxValue(boolean visible) {
		this.visibleMaxValue = visible;
	}

	/**
	 * Sets the object which is formatting the outputs for values of measure
	 * 
	 * @param valueFormatter
	 *            Formatter to use for values of measure. If null is set, default formatter will be used.
	 */
	public void setValueFormatter(MonitorValueFormatter valueFormatter) {
		// Null is stored as is; callers must handle a null formatter.
		this.valueFormatter = valueFormatter;
	}

	/**
	 * Sets a definition for axis for currently measure.
	 * 
	 * @param axisDefinition
	 *            The definition of own axis, which should be set per monitoring item.
	 * @throws IllegalArgumentException
	 *             If axisDefinition is null
	 */
	public void setAxisDefinition(AxisDefinition axisDefinition) {
		// Axis definition is never null: it starts with a new instance and null is rejected.
		if (axisDefinition == null) {
			throw new IllegalArgumentException();
		}

		this.axisDefinition = axisDefinition;
	}
}
