/*
 * Holds one shared set of UI colors, keeping each one both as an RGB value and as an SWT Color
 * built from that value for the current display. getCurrent creates the single instance on first
 * use with the Dynamic scheme. After that, setScheme and the display SWT.Settings listener set up
 * by the constructor both rerun initScheme. initScheme fills the RGB fields for the chosen scheme
 * and then replaces every Color field through generateColorsFromRGBValues. After each switch,
 * every registered ColorSchemeChangedListener receives the instance so it can pick up the new
 * Color objects, because the previous ones have been disposed. The first getCurrent call has to
 * come from a thread that owns a Display, since both construction and color generation use
 * Display.getCurrent(), which returns null on other threads.
 */
package com.sap.ui.controls.swt.common;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class represents a set of colors that can be used as a color scheme.
 */
public class ColorScheme
{

    /**
     * This enumeration holds the existing predefined color schemes.
     *
     */
    public static enum Schemes
    {
        /**
         * Each constant except Dynamic selects a fixed RGB table in initScheme, while Dynamic
         * derives its values from the system colors exposed by Colors.
         */
        XpBlue,
        XpSilver,
        ClassicStandard,
        ClassicClassic,
        ClassicDesert,
        Dynamic
    }

    /**
     * A static color scheme instance that is shared for all controls.
     */
    private static ColorScheme current = null;

    /**
     * The scheme that is currently used.
     */
    private Schemes scheme = Schemes.Dynamic;

    /**
     * A list of listeners that are registered to the color scheme changed event.
     */
    private ArrayList<ColorSchemeChangedListener> listeners = new ArrayList<ColorSchemeChangedListener>();

    /**
     * Listens to the system event SWT.Settings.
     *
     * When the user changes the system colors (at runtime) we have to recreate
     * the current color scheme.
     */
    private Listener displayListener = null;

    /**
     * These initial RGB values are replaced during construction. The only constructor call, in
     * getCurrent, applies Dynamic, and initSchemeDynamic assigns all 22 RGB fields.
     */
    public RGB primaryArea0 = new RGB(236, 233, 216);
    public RGB primaryArea1 = new RGB(236, 233, 216);
    public RGB primaryArea2 = new RGB(212, 210, 194);
    public RGB primaryArea3 = new RGB(189, 186, 173);
    public RGB primaryArea4 = new RGB(171, 169, 157);
    public RGB primaryArea5 = new RGB(171, 169, 157);

    /**
     * The fixed schemes never assign secondaryArea1 to secondaryArea5, so after switching to one
     * of them these fields keep the values computed by the last initSchemeDynamic run.
     */
    public RGB secondaryArea1 = new RGB(236, 233, 216);
    public RGB secondaryArea2 = new RGB(212, 210, 194);
    public RGB secondaryArea3 = new RGB(189, 186, 173);
    public RGB secondaryArea4 = new RGB(171, 169, 157);
    public RGB secondaryArea5 = new RGB(171, 169, 157);

    public RGB groupArea1 = new RGB(0, 84, 227);
    public RGB groupArea2 = new RGB(77, 135, 235);
    public RGB groupSelect1 = new RGB(227, 144, 0);
    public RGB groupSelect2 = new RGB(235, 177, 77);
    public RGB transparency = new RGB(191, 212, 248);

    public RGB bodyArea1 = new RGB(122, 150, 223);
    public RGB bodyArea2 = new RGB(162, 182, 233);
    public RGB selectedItems = new RGB(49, 106, 197);

    public RGB text = new RGB(0, 0, 0);
    public RGB grayedText = new RGB(128, 128, 128);
    public RGB selectedText = new RGB(0, 0, 0);


    /**
     * Each Color field mirrors the RGB field with the same stem. All of them are null until
     * generateColorsFromRGBValues first runs, and dispose sets them back to null.
     */
    public Color primaryArea0Color = null;
    public Color primaryArea1Color = null;
    public Color primaryArea2Color = null;
    public Color primaryArea3Color = null;
    public Color primaryArea4Color = null;
    public Color primaryArea5Color = null;

    public Color secondaryArea1Color = null;
    public Color secondaryArea2Color = null;
    public Color secondaryArea3Color = null;
    public Color secondaryArea4Color = null;
    public Color secondaryArea5Color = null;

    public Color groupArea1Color = null;
    public Color groupArea2Color = null;
    public Color groupSelect1Color = null;
    public Color groupSelect2Color = null;
    public Color transparencyColor = null;

    public Color bodyArea1Color = null;
    public Color bodyArea2Color = null;
    public Color selectedItemsColor = null;

    public Color textColor = null;
    public Color grayedTextColor = null;
    public Color selectedTextColor = null;

    /**
     * Constructs a new ColorScheme instance with the given scheme.
     *
     * @param scheme One of the Scheme values that determines the colors to use.
     */
    private ColorScheme( Schemes scheme )
    {
        // initScheme runs before the settings listener is attached, so all Color fields are
        // already populated when getCurrent returns the new instance.
        initScheme( scheme );
        // recreate the current scheme when the system settings change
        displayListener = new Listener()
        {
            public void handleEvent( Event event )
            {
                // Colors.update() is called before setScheme so that, when the scheme is Dynamic,
                // initSchemeDynamic reads the Colors values after the update. A fixed scheme is
                // simply regenerated from its table, and in both cases the listeners are notified
                // again.
                Colors.update();
                setScheme( ColorScheme.this.scheme );
            }
        };
        // Display.getCurrent() is the display of the calling thread, so the settings events are
        // received from the display that was current when the instance was created.
        Display.getCurrent().addListener( SWT.Settings, displayListener );
    }


    /**
     * Returns the singleton instance of this class.
     *
     * @return Returns the current color scheme or creates a new one if it is null.
     */
    public static ColorScheme getCurrent()
    {
        // Created on the first call only; every later call returns that same instance, whatever
        // scheme it has switched to since.
        if( current == null )
        {
            current = new ColorScheme( Schemes.Dynamic );
        }
        return current;
    }


    /**
     * Sets the current color scheme to the specified color scheme value.
     * All listeners are notified that the color scheme changed.
     *
     * @param scheme The scheme to set.
     */
    public void setScheme( Schemes scheme )
    {
        // initScheme disposes and replaces every Color before any listener runs, so each listener
        // sees the new Color objects. Listeners are notified in registration order, and each
        // receives this instance.
        initScheme( scheme );

        for( ColorSchemeChangedListener listener : listeners )
        {
            listener.colorSchemeChanged( this );
        }
    }


    /**
     * Registers a new listener for the color scheme changed event.
     *
     * @param listener The listener to add to the event listeners that are notified if the color scheme is changed.
     */
    public void addColorSchemeChangedListener( ColorSchemeChangedListener listener )
    {
        // Duplicates are not filtered, so a listener added twice is notified twice for each
        // change.
        listeners.add( listener );
    }


    /**
     * Unregisters a listener for the color scheme changed event.
     *
     * @param listener The listener to remove from the event listeners that are notified if the color scheme is changed.
     */
    public void removeColorSchemeChangedListener( ColorSchemeChangedListener listener )
    {
        // ArrayList.remove drops only the first entry equal to the listener, so a listener added
        // twice needs two removals. A listener that was never added leaves the list unchanged.
        listeners.remove( listener );
    }


    /**
     * Gets the scheme that is currently used.
     *
     * @return The scheme that is currently used.
     */
    public Schemes getScheme()
    {
        return scheme;
    }


    /**
     * Releases each of the 22 Color objects and nulls its field, so a second call does nothing.
     * The RGB fields, the scheme and the listeners are untouched, so a later setScheme can rebuild
     * the colors.
     */
    public void dispose()
    {
        if( primaryArea0Color != null )
        {
            primaryArea0Color.dispose();
            primaryArea0Color = null;
        }

        if( primaryArea1Color != null )
        {
            primaryArea1Color.dispose();
            primaryArea1Color = null;
        }

        if( primaryArea2Color != null )
        {
            primaryArea2Color.dispose();
            primaryArea2Color = null;
        }

        if( primaryArea3Color != null )
        {
            primaryArea3Color.dispose();
            primaryArea3Color = null;
        }

        if( primaryArea4Color != null )
        {
            primaryArea4Color.dispose();
            primaryArea4Color = null;
        }

        if( primaryArea5Color != null )
        {
            primaryArea5Color.dispose();
            primaryArea5Color = null;
        }

        if( secondaryArea1Color != null )
        {
            secondaryArea1Color.dispose();
            secondaryArea1Color = null;
        }

        if( secondaryArea2Color != null )
        {
            secondaryArea2Color.dispose();
            secondaryArea2Color = null;
        }

        if( secondaryArea3Color != null )
        {
            secondaryArea3Color.dispose();
            secondaryArea3Color = null;
        }

        if( secondaryArea4Color != null )
        {
            secondaryArea4Color.dispose();
            secondaryArea4Color = null;
        }

        if( secondaryArea5Color != null )
        {
            secondaryArea5Color.dispose();
            secondaryArea5Color = null;
        }

        if( groupArea1Color != null )
        {
            groupArea1Color.dispose();
            groupArea1Color = null;
        }

        if( groupArea2Color != null )
        {
            groupArea2Color.dispose();
            groupArea2Color = null;
        }

        if( groupSelect1Color != null )
        {
            groupSelect1Color.dispose();
            groupSelect1Color = null;
        }

        if( groupSelect2Color != null )
        {
            groupSelect2Color.dispose();
            groupSelect2Color = null;
        }

        if( transparencyColor != null )
        {
            transparencyColor.dispose();
            transparencyColor = null;
        }

        if( bodyArea1Color != null )
        {
            bodyArea1Color.dispose();
            bodyArea1Color = null;
        }

        if( bodyArea2Color != null )
        {
            bodyArea2Color.dispose();
            bodyArea2Color = null;
        }

        if( selectedItemsColor != null )
        {
            selectedItemsColor.dispose();
            selectedItemsColor = null;
        }

        if( textColor != null )
        {
            textColor.dispose();
            textColor = null;
        }

        if( grayedTextColor != null )
        {
            grayedTextColor.dispose();
            grayedTextColor = null;
        }

        if( selectedTextColor != null )
        {
            selectedTextColor.dispose();
            selectedTextColor = null;
        }
    }


    /**
     * Generates new colors from the RGB value.
     */
    private void generateColorsFromRGBValues()
    {
        Display current = Display.getCurrent();
        // The old Colors are disposed before the replacements are allocated, so each switch
        // releases its 22 previous Color objects. Any Color a caller kept from these fields is
        // disposed at this point, so holders must re-read the fields, for example in
        // colorSchemeChanged.
        dispose();

        primaryArea0Color = new Color( current, primaryArea0 );
        primaryArea1Color = new Color( current, primaryArea1 );
        primaryArea2Color = new Color( current, primaryArea2 );
        primaryArea3Color = new Color( current, primaryArea3 );
        primaryArea4Color = new Color( current, primaryArea4 );
        primaryArea5Color = new Color( current, primaryArea5 );

        secondaryArea1Color = new Color( current, secondaryArea1 );
        secondaryArea2Color = new Color( current, secondaryArea2 );
        secondaryArea3Color = new Color( current, secondaryArea3 );
        secondaryArea4Color = new Color( current, secondaryArea4 );
        secondaryArea5Color = new Color( current, secondaryArea5 );

        groupArea1Color = new Color( current, groupArea1 );
        groupArea2Color = new Color( current, groupArea2 );
        groupSelect1Color = new Color( current, groupSelect1 );
        groupSelect2Color = new Color( current, groupSelect2 );
        transparencyColor = new Color( current, transparency );

        bodyArea1Color = new Color( current, bodyArea1 );
        bodyArea2Color = new Color( current, bodyArea2 );
        selectedItemsColor = new Color( current, selectedItems );

        textColor = new Color( current, text );
        grayedTextColor = new Color( current, grayedText );
        selectedTextColor = new Color( current, selectedText );
    }


    /**
     * Initializes the color scheme with the values from the specified scheme.
     *
     * @param scheme The scheme to set.
     */
    private void initScheme( Schemes scheme )
    {
        // A null scheme throws NullPointerException at this switch. The default branch falls back
        // to Dynamic for any constant that has no case of its own.
        switch( scheme )
        {
            case XpBlue:
                initSchemeXPBlue();
                break;

            case XpSilver:
                initSchemeXPSilver();
                break;

            case ClassicStandard:
                initSchemeClassicStandard();
                break;

            case ClassicClassic:
                initSchemeClassicClassic();
                break;

            case ClassicDesert:
                initSchemeClassicDesert();
                break;

            case Dynamic:
                initSchemeDynamic();
                break;

            default:
                initSchemeDynamic();
                break;
        }
    }


    /**
     * Initializes the color scheme with the XP-Blue color scheme values.
     */
    private void initSchemeXPBlue()
    {
        // Each initScheme method first records the scheme, then assigns its RGB table, and ends
        // with generateColorsFromRGBValues, so after a switch the Color fields match the RGB
        // fields.
        scheme = Schemes.XpBlue;

        // In every fixed table primaryArea0 equals primaryArea1, and primaryArea2 through
        // primaryArea5 get darker step by step; here the red channel goes 236, 212, 189, 166, 143.
        primaryArea0 = new RGB( 236, 233, 216 );
        primaryArea1 = new RGB( 236, 233, 216 );
        primaryArea2 = new RGB( 212, 210, 194 );
        primaryArea3 = new RGB( 189, 186, 173 );
        primaryArea4 = new RGB( 166, 164, 152 );
        primaryArea5 = new RGB( 143, 141, 131 );

        groupArea1 = new RGB( 0, 84, 227 );
        groupArea2 = new RGB( 77, 135, 235 );
        groupSelect1 = new RGB( 227, 144, 0 );
        groupSelect2 = new RGB( 235, 177, 77 );
        transparency = new RGB( 191, 212, 248 );

        bodyArea1 = new RGB( 122, 150, 223 );
        bodyArea2 = new RGB( 162, 182, 233 );
        selectedItems = new RGB( 49, 106, 197 );

        text = new RGB( 0, 0, 0 );
        grayedText = new RGB( 128, 128, 128 );
        // selectedText is white in every fixed scheme, replacing the black field initializer;
        // Dynamic takes it from Colors.ListSelectionText instead.
        selectedText = new RGB( 255, 255, 255 );

        generateColorsFromRGBValues();
    }


    /**
     * Initializes the color scheme with the XP-Silver color scheme values.
     */
    private void initSchemeXPSilver()
    {
        scheme = Schemes.XpSilver;

        primaryArea0 = new RGB( 224, 223, 227 );
        primaryArea1 = new RGB( 224, 223, 227 );
        primaryArea2 = new RGB( 202, 201, 204 );
        primaryArea3 = new RGB( 179, 178, 182 );
        primaryArea4 = new RGB( 156, 155, 158 );
        primaryArea5 = new RGB( 133, 132, 135 );

        // Silver uses a gray pair for the group area, with a reddish selection pair in place of
        // the orange one used by XP-Blue.
        groupArea1 = new RGB( 192, 192, 192 );
        groupArea2 = new RGB( 211, 211, 211 );
        groupSelect1 = new RGB( 191, 96, 96 );
        groupSelect2 = new RGB( 212, 106, 106 );
        transparency = new RGB( 239, 239, 239 );

        bodyArea1 = new RGB( 255, 255, 255 );
        bodyArea2 = new RGB( 204, 204, 204 );
        selectedItems = new RGB( 178, 180, 191 );

        text = new RGB( 0, 0, 0 );
        grayedText = new RGB( 128, 128, 128 );
        selectedText = new RGB( 255, 255, 255 );

        generateColorsFromRGBValues();
    }


    /**
     * Initializes the color scheme with the Classic-Standard color scheme values.
     */
    private void initSchemeClassicStandard()
    {
        scheme = Schemes.ClassicStandard;

        primaryArea0 = new RGB( 212, 208, 200 );
        primaryArea1 = new RGB( 212, 208, 200 );
        primaryArea2 = new RGB( 191, 187, 180 );
        primaryArea3 = new RGB( 170, 166, 160 );
        primaryArea4 = new RGB( 148, 145, 139 );
        primaryArea5 = new RGB( 128, 125, 120 );

        groupArea1 = new RGB( 10, 36, 106 );
        groupArea2 = new RGB( 84, 102, 151 );
        groupSelect1 = new RGB( 107, 81, 10 );
        groupSelect2 = new RGB( 150, 133, 84 );
        transparency = new RGB( 194, 200, 218 );

        bodyArea1 = new RGB( 128, 128, 128 );
        bodyArea2 = new RGB( 166, 166, 166 );
        selectedItems = new RGB( 10, 36, 106 );

        text = new RGB( 0, 0, 0 );
        grayedText = new RGB( 128, 128, 128 );
        selectedText = new RGB( 255, 255, 255 );

        generateColorsFromRGBValues();
    }


    /**
     * Initializes the color scheme with the Classic-Classic color scheme values.
     */
    private void initSchemeClassicClassic()
    {
        scheme = Schemes.ClassicClassic;

        primaryArea0 = new RGB( 192, 192, 192 );
        primaryArea1 = new RGB( 192, 192, 192 );
        primaryArea2 = new RGB( 173, 173, 173 );
        primaryArea3 = new RGB( 154, 154, 154 );
        primaryArea4 = new RGB( 133, 133, 133 );
        primaryArea5 = new RGB( 115, 115, 115 );

        groupArea1 = new RGB( 0, 0, 128 );
        groupArea2 = new RGB( 77, 77, 166 );
        groupSelect1 = new RGB( 128, 128, 0 );
        groupSelect2 = new RGB( 166, 166, 76 );
        transparency = new RGB( 191, 191, 223 );

        bodyArea1 = new RGB( 128, 128, 128 );
        bodyArea2 = new RGB( 166, 166, 166 );
        selectedItems = new RGB( 0, 0, 128 );

        text = new RGB( 0, 0, 0 );
        grayedText = new RGB( 128, 128, 128 );
        selectedText = new RGB( 255, 255, 255 );

        generateColorsFromRGBValues();
    }


    /**
     * Initializes the color scheme with the Classic-Desert color scheme values.
     */
    private void initSchemeClassicDesert()
    {
        scheme = Schemes.ClassicDesert;

        primaryArea0 = new RGB( 213, 204, 187 );
        primaryArea1 = new RGB( 213, 204, 187 );
        primaryArea2 = new RGB( 192, 184, 168 );
        primaryArea3 = new RGB( 170, 163, 150 );
        primaryArea4 = new RGB( 150, 144, 132 );
        primaryArea5 = new RGB( 128, 122, 112 );

        groupArea1 = new RGB( 0, 128, 128 );
        groupArea2 = new RGB( 77, 166, 166 );
        groupSelect1 = new RGB( 128, 0, 0 );
        groupSelect2 = new RGB( 166, 76, 76 );
        transparency = new RGB( 191, 223, 223 );

        bodyArea1 = new RGB( 162, 141, 104 );
        bodyArea2 = new RGB( 190, 175, 149 );
        selectedItems = new RGB( 0, 128, 128 );

        text = new RGB( 0, 0, 0 );
        grayedText = new RGB( 128, 128, 128 );
        selectedText = new RGB( 255, 255, 255 );

        generateColorsFromRGBValues();
    }


    /**
     * Initializes the color scheme with the Dynamic color scheme values adapted
     * to the current system colors.
     */
    private void initSchemeDynamic()
    {
        // Every RGB field is derived from the Colors system values, so this method must run after
        // those values are current, as the SWT.Settings handler arranges by calling
        // Colors.update() first.
        scheme = Schemes.Dynamic;

        // primaryArea0 passes +0.05 to RgbHelper.changeLightness on the widget background, and
        // primaryArea1 is that background unchanged. primaryArea2 to primaryArea5 apply brightness
        // changes of -0.1, -0.2, -0.3 and -0.4 to primaryArea1.
        primaryArea0 = RgbHelper.changeLightness( Colors.WidgetBackground.getRGB(), 0.05 );
        primaryArea1 = Colors.WidgetBackground.getRGB();
        primaryArea2 = RgbHelper.changeBrightness( primaryArea1, -0.1 );
        primaryArea3 = RgbHelper.changeBrightness( primaryArea1, -0.2 );
        primaryArea4 = RgbHelper.changeBrightness( primaryArea1, -0.3 );
        primaryArea5 = RgbHelper.changeBrightness( primaryArea1, -0.4 );

        // All five secondary colors keep the title background's hue and saturation (hsl[0],
        // hsl[1]). Only the third HSL component is replaced, falling from 0.98 down to 0.40.
        double[] hsl = RgbHelper.rgbToHsl( Colors.TitleBackground.getRGB() );

        secondaryArea1 = RgbHelper.hslToRgb( hsl[0], hsl[1], 0.98 );
        secondaryArea2 = RgbHelper.hslToRgb( hsl[0], hsl[1], 0.90 );
        secondaryArea3 = RgbHelper.hslToRgb( hsl[0], hsl[1], 0.80 );
        secondaryArea4 = RgbHelper.hslToRgb( hsl[0], hsl[1], 0.60 );
        secondaryArea5 = RgbHelper.hslToRgb( hsl[0], hsl[1], 0.40 );

        groupArea1 = Colors.TitleBackground.getRGB();
        // When RgbHelper.isGrayscale, called with the argument 5, reports the title color as
        // grayscale, groupArea2 gets the smaller lightness step 0.1; otherwise it gets 0.3.
        if( RgbHelper.isGrayscale( groupArea1, 5 ) )
        {
            groupArea2 = RgbHelper.changeLightness( groupArea1, 0.1 );
        }
        else
        {
            groupArea2 = RgbHelper.changeLightness( groupArea1, 0.3 );
        }

        // A grayscale base gets setSaturation with 0.5, any other base gets complementColor.
        // groupSelect2 is tested separately on groupArea2, so the two selection colors can take
        // different branches.
        if( RgbHelper.isGrayscale( groupArea1, 5 ) )
        {
            groupSelect1 = RgbHelper.setSaturation( groupArea1, 0.5 );
        }
        else
        {
            groupSelect1 = RgbHelper.complementColor( groupArea1 );
        }

        if( RgbHelper.isGrayscale( groupArea2, 5 ) )
        {
            groupSelect2 = RgbHelper.setSaturation( groupArea2, 0.5 );
        }
        else
        {
            groupSelect2 = RgbHelper.complementColor( groupArea2 );
        }

        // transparency reuses the title background unchanged, the same value as groupArea1.
        transparency = Colors.TitleBackground.getRGB();

        bodyArea1 = Colors.TitleInactiveBackground.getRGB();

        //compute lighter or darker color
        float[] hsb = bodyArea1.getHSB();
        // getHSB gives saturation and brightness in 0..1, so only a bright, weakly saturated
        // inactive title color is darkened by 0.2, and every other color is lightened by 0.3. For
        // example, (122, 150, 223) has brightness 223/255 ≈ 0.875, so it is lightened. White has
        // brightness 1 and saturation 0, so it is darkened.
        if( hsb[ 2 ] > 0.9 && hsb[ 1 ] < 0.35 )
        {
            bodyArea2 = RgbHelper.changeLightness( bodyArea1, -0.2 );
        }
        else
        {
            bodyArea2 = RgbHelper.changeLightness( bodyArea1, 0.3 );
        }

        selectedItems = Colors.ListSelection.getRGB();

        text = Colors.ListForeground.getRGB();
        // grayedText refers to the same RGB object as primaryArea4, but
        // generateColorsFromRGBValues still gives each of them its own Color.
        grayedText = primaryArea4;
        selectedText = Colors.ListSelectionText.getRGB();

        generateColorsFromRGBValues();
    }
}
