/*
 * Static helpers for the monitoring controls: one maps a LineStyle to the matching SWT line-style
 * constant, the other groups a MonitorInput's measure definitions into one
 * MeasureDefinitionCategory per category name.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;

public class GraphicalMonitorHelper {

    public static int getSWTLineStyle(LineStyle lineStyle) {
        // Any style without a case falls back to solid.
        switch (lineStyle) {
        case SOLID:
            return SWT.LINE_SOLID;
        case DOT:
            return SWT.LINE_DOT;
        case DASH:
            return SWT.LINE_DASH;
        case DASHDOT:
            return SWT.LINE_DASHDOT;
        case DASHDOTDOT:
            return SWT.LINE_DASHDOTDOT;
        default:
            return SWT.LINE_SOLID;
        }
    }

    /**
     * Definitions keep their input order within a category, but the order of the categories
     * follows the HashMap and is not defined.
     */
    public static List<MeasureDefinitionCategory> getCategories(MonitorInput monitorInput) {
        Map<String, MeasureDefinitionCategory> categoryMap = new HashMap<String, MeasureDefinitionCategory>();
        for (MeasureDefinition measureDefinition : monitorInput.getMeasureDefinitions()) {
            String categoryName = measureDefinition.getCategory();
            MeasureDefinitionCategory category = categoryMap.get(categoryName);
            if (category == null) {
                category = new MeasureDefinitionCategory(categoryName);
                categoryMap.put(categoryName, category);
            }
            category.getMeasureDefinitions().add(measureDefinition);
        }
        List<MeasureDefinitionCategory> categories = new ArrayList<MeasureDefinitionCategory>();
        categories.addAll(categoryMap.values());
        return categories;
    }

}
