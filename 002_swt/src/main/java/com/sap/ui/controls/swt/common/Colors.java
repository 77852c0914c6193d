/*
 * Shared static Color values for the common controls, created when the class is first loaded on a
 * thread that has a current SWT display. Display.getCurrent() returns null on any other thread, so
 * first use elsewhere fails during class initialization. Most fields are system colors looked up
 * from the display. A few are custom colors built from fixed RGB values, or derived from the
 * current color scheme, with new Color. update() re-reads only the system-color fields. The custom
 * colors keep the values they were given at load time.
 */
package com.sap.ui.controls.swt.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * This class simply provides a pool of Color objects, used by all common
 * components
 */
public class Colors {
    /**
     * System colors come from the display's own table, so they belong to the display and callers
     * must not dispose them. The fields are public and not final, so update() can replace them and
     * any code may also assign them.
     */
    public static Color WidgetBackground = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
    public static Color WidgetForeground = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
    public static Color WidgetNormalShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
    public static Color WidgetHighlightShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW);
    public static Color WidgetDarkShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW);
    public static Color WidgetLightShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW);
    public static Color WidgetBorder = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BORDER);

    /**
     * The list, title and info groups follow the same pattern: each field mirrors one SWT
     * system-color constant, and update() reassigns each of them in the same order.
     */
    public static Color ListBackground = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
    public static Color ListForeground = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
    public static Color ListSelection = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION);
    public static Color ListSelectionText = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);

    public static Color TitleBackground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND);
    public static Color TitleBackgroundGradient = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
    public static Color TitleForeground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_FOREGROUND);
    public static Color TitleInactiveBackground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND);
    public static Color TitleInactiveBackgroundGradient = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT);
    public static Color TitleInactiveForeground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND);

    public static Color InfoForeground = Display.getCurrent().getSystemColor(SWT.COLOR_INFO_FOREGROUND);
    public static Color InfoBackground = Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND);

    /**
     * The named basic colors are also read from the system-color table rather than built from RGB
     * values. This means they need no disposal and update() refreshes them together with the
     * widget colors.
     */
    public static Color Black = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
    public static Color Blue = Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
    public static Color Cyan = Display.getCurrent().getSystemColor(SWT.COLOR_CYAN);
    public static Color DarkBlue = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE);
    public static Color DarkCyan = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_CYAN);
    public static Color DarkGray = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
    public static Color DarkGreen = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN);
    public static Color DarkMagenta = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_MAGENTA);
    public static Color DarkRed = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_RED);
    public static Color DarkYellow = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_YELLOW);
    public static Color Gray = Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);
    public static Color Green = Display.getCurrent().getSystemColor(SWT.COLOR_GREEN);
    public static Color Magenta = Display.getCurrent().getSystemColor(SWT.COLOR_MAGENTA);
    public static Color Red = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
    public static Color White = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
    public static Color Yellow = Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW);

    //
    // Global Custom Model
    //
    public static Color LightBlue = new Color(Display.getCurrent(), new RGB(232, 242, 255));
    /**
     * Custom colors are allocated once per class load with new Color on the current display, and
     * update() never reassigns them. DarkerWhite has the same value, 241, in every channel, so it
     * is a neutral light gray.
     */
    public static Color DarkerWhite = new Color(Display.getCurrent(), new RGB(241, 241, 241));

    //
    // Global Tool Colors
    //
    public static Color Error = new Color(Display.getCurrent(), new RGB(168, 0, 0));
    /**
     * Warning and Hilite are fixed RGB values that do not depend on the system theme. Their values
     * stay the same after update() or a settings change.
     */
    public static Color Warning = new Color(Display.getCurrent(), new RGB(201, 134, 0));
    public static Color Hilite = new Color(Display.getCurrent(), new RGB(243, 244, 254));
    /**
     * Readonly is derived, not fixed. It takes primaryArea0 from ColorScheme.getCurrent() and
     * passes it with 0.1 to RgbHelper.changeLightness. ColorScheme must therefore be usable while
     * this class initializes. The result is computed only once, so a later change of the current
     * scheme does not reach this field.
     */
    public static Color Readonly = new Color(Display.getCurrent(), RgbHelper.changeLightness(ColorScheme.getCurrent().primaryArea0, 0.1));

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private Colors() {
    }

    /**
     * Re-reads all system colors from the current display.
     */
    public static void update() {
        // Each field is replaced with a fresh lookup from whatever display is current on the
        // calling thread. Controls that stored an earlier Color reference keep the old value until
        // they read the field again. The custom colors declared above are not touched, so Readonly
        // keeps the shade derived from the scheme that was current at load time.
        WidgetBackground = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
        WidgetForeground = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
        WidgetNormalShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
        WidgetHighlightShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW);
        WidgetDarkShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW);
        WidgetLightShadow = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW);
        WidgetBorder = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BORDER);

        ListBackground = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
        ListForeground = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
        ListSelection = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION);
        ListSelectionText = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);

        TitleBackground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND);
        TitleBackgroundGradient = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
        TitleForeground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_FOREGROUND);
        TitleInactiveBackground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND);
        TitleInactiveBackgroundGradient = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT);
        TitleInactiveForeground = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND);

        InfoForeground = Display.getCurrent().getSystemColor(SWT.COLOR_INFO_FOREGROUND);
        InfoBackground = Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND);

        Black = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
        Blue = Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
        Cyan = Display.getCurrent().getSystemColor(SWT.COLOR_CYAN);
        DarkBlue = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE);
        DarkCyan = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_CYAN);
        DarkGray = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
        DarkGreen = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN);
        DarkMagenta = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_MAGENTA);
        DarkRed = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_RED);
        DarkYellow = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_YELLOW);
        Gray = Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);
        Green = Display.getCurrent().getSystemColor(SWT.COLOR_GREEN);
        Magenta = Display.getCurrent().getSystemColor(SWT.COLOR_MAGENTA);
        Red = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
        White = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
        Yellow = Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW);
    }
}
