package com.sap.ui.controls.swt.common;

import org.eclipse.swt.graphics.RGB;

/**
 * 
 * Class for color helpers
 * 
 *
 */
public class RgbHelper {

	/** 
	 * Creates an integer, that represents a color with red in the lowest byte,
	 * followed by green and blue, 8 Bit per component 
	 * 
	 * @param rgb
	 * @return
	 */
	public static int rgbToInt(RGB rgb){
		// Components are added, not OR-ed, so a component above 255 carries into the next byte;
		// callers must pass values in 0..255. Example: red 0x12, green 0x34, blue 0x56 gives
		// 0x563412.
		return rgb.red+(rgb.green<<8)+(rgb.blue<<16);
	}
	
	/**
	 * Creates an integer, that represents a color with red in the lowest byte,
	 * followed by green and blue, 8 Bit per component
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 * @return
	 */
	public static int rgbToInt(int red, int green, int blue){
		// Same layout and same 0..255 precondition as the RGB overload; a negative component
		// subtracts from the packed value.
		return red+(green<<8)+(blue<<16);
	}
	
	
	/**
	 * Creates a RGB object from an integer, that represents an rgb color.
	 * 
	 * @param rgb
	 * @return
	 */
	public static RGB intToRgb(int rgb){
		// Inverse of rgbToInt: masks 0xFF, 0xFF00 and 0xFF0000 pick red, green and blue; any bits
		// above 23 are dropped.
		return new RGB(rgb & 255,(rgb & 65280)>>8,(rgb & 16711680)>>16);
	}
	
	/**
	 * Returns true, if the rgb components differ by at most the tolerance given
	 * @param c1
	 * @param c2
	 * @param tolerance
	 * @return
	 */
	public static boolean equalsRGB(RGB c1,RGB c2,int tolerance){
		// Each component is checked separately, so a tolerance of 0 means exact equality and a
		// negative tolerance never matches.
		if (Math.abs(c1.red-c2.red)<=tolerance){
			if (Math.abs(c1.green-c2.green)<=tolerance){
				if (Math.abs(c1.blue-c2.blue)<=tolerance){
					return true;
				}
			}
		}
		return false;
	}
	
	private static int fitColorValue(int val){
		if (val>255){
			return 255;
		}else if (val<0){
			return 0;
		}else{
			return val;
		}
	}
	
	/**
	 * Updates an RGB value, that was created with a transparency value over white background
	 * 
	 * @param c
	 * @param transparency
	 * @return
	 */
	public static RGB makeTransparentOverWhite(RGB c,double transparency){
		// The negated range test also rejects NaN, which fails both comparisons, and returns the
		// input unchanged.
		if (!(transparency>=0&&transparency<=1)) return c;
		// The same offset is added to every component and then clamped. Example: transparency 0.5
		// adds 128, so red 200 becomes 255.
		int val = (int)Math.round((transparency*255));
		return new RGB(fitColorValue(c.red+val),fitColorValue(c.green+val),fitColorValue(c.blue+val));
	}
	
	/**
	 * Changes the brightness of a color.
	 * 
	 * @param c
	 * @param factor
	 * @return
	 */
	public static RGB changeBrightness(RGB c,double factor){
		// Out-of-range factors, NaN included, return the input unchanged. The factor scales
		// brightness relative to itself, so -1 gives black and brightness 0 stays 0 for any
		// factor.
		if (!(factor>=-1 && factor<=1)){
			return c;
		}
		float[] hsb = c.getHSB();
		float b = hsb[2];
		b=b+(float)factor*b;
		// Only the upper bound needs a clamp: with factor at least -1, b*(1+factor) is never
		// negative.
		if (b>1){
			b=1;
		}
		return new RGB(hsb[0],hsb[1],b);
	}
	
	/**
	 * Changes the lighness value of the color given and returns it.
	 * 
	 * @param c
	 * @param factor
	 * @return
	 */
	public static RGB changeLightness(RGB c,double factor){
		if (!(factor>=-1 && factor<=1)){
			return c;
		}
		double[] hsl = RgbHelper.rgbToHsl2(c);
		double l = hsl[2];
		// Relative change: lightness 0.4 with factor 0.5 becomes 0.6; with factor -1 it becomes 0.
		l+=(factor*l);
		if (l>1){
			l=1;
		}
		if (l<0){
			l=0;
		}
		return hslToRgb2(hsl[0], hsl[1] , l);
	}
	
	/**
	 * Changes the saturation of a color
	 * @param c
	 * @param factor
	 * @return
	 */
	public static RGB changeSaturation(RGB c,double factor){
		if (!(factor>=-1 && factor<=1)){
			return c;
		}
		float[] hsb = c.getHSB();
		float s = hsb[1];
		// Relative change like changeBrightness, so a gray (saturation 0) stays gray whatever the
		// factor.
		s=s+(float)factor*s;
		if (s>1){
			s=1;
		}
		return new RGB(hsb[0],s,hsb[2]);
	}
	
	/**
	 * Sets the saturation of a color
	 * @param c
	 * @param val
	 * @return
	 */
	public static RGB setSaturation(RGB c,double val){
		if (!(val>=0 && val<=1)){
			return c;
		}
		float[] hsb = c.getHSB();
		float s=(float)val;
		return new RGB(hsb[0],s,hsb[2]);
	}
	
	/**
	 * Sets the lightness of a color
	 * @param c
	 * @param val
	 * @return
	 */
	public static RGB setLightness(RGB c,double val){
		if (!(val>=0 && val<=1)){
			return c;
		}
		double[] hsl = RgbHelper.rgbToHsl2(c);
		// Lightness is replaced outright; hue and saturation come from rgbToHsl2, so the round
		// trip goes through that pair's 0..1 hue scale.
		hsl[2]=val;
		return RgbHelper.hslToRgb2(hsl[0], hsl[1], hsl[2]);
	}
	
	/**
	 * Change the hue of a color.
	 * 
	 * @param c
	 * @param degrees
	 * @return
	 */
	public static RGB changeHue(RGB c,double degrees){
		if (!(degrees>=-360 && degrees<=360)){
			return c;
		}
		float[] hsb = c.getHSB();
		// getHSB reports hue in degrees; the loops below wrap the sum into 0 inclusive to 360
		// exclusive. Example: 300 + 90 = 390 becomes 30.
		float h = (float)(hsb[0]+degrees);
		while (h>=360) h=h-360;
		while (h<0) h=h+360;
		return new RGB(h,hsb[1],hsb[2]);
	}
	
	public static RGB invertColor(RGB c){
		return new RGB(255-c.red,255-c.green,255-c.blue);
	}
	
	/**
	 * Returns the complementary color.
	 * @param c
	 * @return
	 */
	public static RGB complementColor(RGB c){
		return changeHue(c,180);
	}
	
	/**
	 * Returns the weighted luminance of the rgb components as grayscale color.
	 * 
	 * @param c
	 * @return
	 */
	public static RGB grayscaleColor(RGB c){
		// The weights add up to 1, so the result stays within 0..255; the cast truncates.
		int val = (int)(c.red * 0.299 + c.green * 0.587 + c.blue * 0.114);
		return new RGB(val,val,val);
	}
	
	/**
	 * Returns the color for given rgb values as grayscale color. 
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @return
	 */
	public static RGB grayscaleColor(int r,int g,int b){
		int val = (int)(r * 0.299 + g * 0.587 + b * 0.114);
		return new RGB(val,val,val);
	}
	
	/**
	 * Returns a darker color
	 * 
	 * @param c
	 * @param factor
	 * @return
	 */
	public static RGB darkenColor(RGB c,double factor){
		if (factor<0||factor>1){
			throw new IllegalArgumentException("factor must be betwen 0 and 1");
		}
		// Each component is scaled by (1 - factor) and truncated, so factor 1 gives black and
		// factor 0 keeps the color.
		return new RGB((int)(c.red-factor*c.red),(int)(c.green-factor*c.green),(int)(c.blue-factor*c.blue));
	}
	
	/**
	 * Checks if the components give a grayscaled color
	 * 
	 * @param c
	 * @param tolerance
	 * @return
	 */
	public static boolean isGrayscale(RGB c,int tolerance){
		// With tolerance 0 this is exact equality of all three components.
		if (tolerance==0){
			if (c.red==c.green && c.red == c.blue){
				return true;
			}else{
				return false;
			}
		}else{
			if (Math.abs(c.red-c.green)>tolerance) return false;
			if (Math.abs(c.red-c.blue)>tolerance) return false;
			if (Math.abs(c.blue-c.green)>tolerance) return false;
			return true;
		}
	}
	
	/**
	 * Blends a color c with alpha value perc over a background bg
	 * 
	 * @param c
	 * @param bg
	 * @param perc
	 * @return
	 */
	public static RGB alphaBlendColor(RGB c,RGB bg,int perc){
		float r = c.red;
		float g = c.green;
		float b = c.blue;
		
		float r1 = bg.red;
		float g1 = bg.green;
		float b1 = bg.blue;
		
		// perc is an alpha in 0..255, not a percent: 255 yields c, 0 yields bg. Example: c red
		// 200, bg red 0, perc 128 gives 100.
		int r2 = (int)(r*perc/255f+r1*((255-perc)/255f));
		int g2 = (int)(g*perc/255f+g1*((255-perc)/255f));
        int b2 = (int)(b*perc/255f+b1*((255-perc)/255f));
		
		return new RGB(r2,g2,b2);
	}
	
	/**
	 * Create RGB from HSL colors.
	 * 
	 * @param hue
	 * @param saturation
	 * @param lightness
	 * @return
	 */
	public static RGB hslToRgb(double hue,double saturation,double lightness){
		double t1 = 0;
		double t2 = 0;
		// hue is expected in 0..1 and scaled to degrees for getRGBValue.
		double h = hue*360;
		
		double red = 0;
		double blue = 0;
		double green = 0;
		
		t2 = lightness <= 0.5 ? lightness * (1 + saturation) : (lightness + saturation) - (lightness * saturation);
		t1 = 2 * lightness - t2;

		// Zero saturation is gray, so every channel takes the lightness directly.
		if (saturation == 0)
		{
		    blue = green = red = lightness;
		}
		else
		{
		    red = getRGBValue(t1, t2, h + 120);
		    green = getRGBValue(t1, t2, h);
		    blue = getRGBValue(t1, t2, h - 120);
		}

		red *= 255;
		green *= 255;
		blue *= 255;

		// Clamps keep the RGB constructor within 0..255 when inputs lie outside 0..1.
		if (red < 0) red = 0;
		if (red > 255) red = 255;
		if (green < 0) green = 0;
		if (green > 255) green = 255;
		if (blue < 0) blue = 0;
		if (blue > 255) blue = 255;
		
		return new RGB((int)red,(int)green,(int)blue);
	}
	
	private static double getRGBValue(double n1, double n2, double hue)
    {
        // Only one wrap is applied, so an input hue beyond -360..720 stays out of range and falls
        // through to the branches below unchanged.
        if (hue > 360) hue -= 360;
        else if (hue < 0) hue += 360;
        
        if (hue < 60) return n1 + (n2 - n1) * hue / 60;
        else if (hue < 180) return n2;
        else if (hue < 240) return n1 + (n2 - n1) * (240 - hue) / 60;
        else return n1;
    }

	/**
	 * Retrieve HSL values from an rgb color. hue,sat,lightness are normalized 0-1
	 * 
	 * @param c
	 * @return
	 */
	public static double[] rgbToHsl(RGB c){
		double r = c.red/255d;
		double g = c.green/255d;
		double b = c.blue/255d;
		double min;
        double max;
        double luminance;
        double saturation;

        double h = 0;
        double s = 0;
        double l = 0;

        max = Math.max(r, Math.max(g, b));
        min = Math.min(r, Math.min(g, b));

        // Calculate the luminance.
        luminance = (max + min) / 2.0;
        if (max == min)
        {
            // Achromatic, e.g. shade of grey.
            saturation = 0;
            // Grays get hue 240, which becomes 2/3 after division by 360, whereas rgbToHsl2
            // returns 0 for grays.
            h = 240;
        }
        else
        {
            double delta = max - min;

            if (luminance < 0.5f)
                saturation = delta / (max + min);
            else
                saturation = delta / (2 - (max + min));

            // Work out the hue.
            if (r == max)
                h = ((g - b) / delta);
            else if (g == max)
                h = (2 + (b - r) / delta);
            else if (b == max)
                h = (4 + (r - g) / delta);

            // Hue is measured in degrees, not as a 0-1 number, e.g. 180 degrees not
            // 0.5.
            h *= 60;

            // Make sure it's not minus, e.g. this can happen with the Magenta hue
            // which equals -60
            if (h < 0)
            {
                h += 360;
            }
        }

        
        
        // Normalises hue to 0..1 so all three returned values share that scale.
        h = h / 360.0;
        s = saturation;
        l = luminance;
        double[] result = new double[]{h,s,l};
        return result;
	}
	
	public static double[] rgbToHsl2(RGB c){
		float var_R = (c.red/255f);                    //RGB values = 0 æ 255
		float var_G = (c.green/255f);
		float var_B = (c.blue/255f);
		float var_Min;    //Min. value of RGB
		float var_Max;    //Max. value of RGB
		float del_Max;    //Delta RGB value
		
		if (var_R > var_G) {var_Min = var_G; var_Max = var_R;}
		else {var_Min = var_R; var_Max = var_G;}

		if (var_B > var_Max) {var_Max = var_B;}
		if (var_B < var_Min) {var_Min = var_B;}

		del_Max = var_Max - var_Min; 

		float H = 0;
		float S = 0;
		float L = (var_Max + var_Min)/2f;

		if (del_Max == 0)                  //This is a gray, no chroma...
		{
		  H = 0;                           //HSL results = 0 æ 1
		  S = 0;    
		}

		else                                    //Chromatic data...
		{
		  // Saturation formula depends on which half of the lightness range the color lies in;
		  // del_Max is nonzero here, so neither denominator is zero.
		  if (L < 0.5) S = del_Max/(var_Max+var_Min);
		  else         S = del_Max/(2-var_Max-var_Min);

		  float del_R = (((var_Max-var_R)/6f)+(del_Max/2f))/del_Max;
		  float del_G = (((var_Max-var_G)/6f)+(del_Max/2f))/del_Max;
		  float del_B = (((var_Max-var_B)/6f)+(del_Max/2f))/del_Max;

		  if      (var_R == var_Max) H = del_B - del_G;
		  else if (var_G == var_Max) H = (1/3f) + del_R - del_B;
		  else if (var_B == var_Max) H = (2/3f) + del_G - del_R;    

		  // Wraps hue back into 0..1; red as the maximum can give a slightly negative value.
		  if (H < 0) H += 1;
		  if (H > 1) H -= 1;
		}
		return new double[]{H,S,L};
	}
	
	/**
	 * 
	 * Create an rgb color from given hsl values
	 * 
	 * @param H
	 * @param S
	 * @param L
	 * @return
	 */
	public static RGB hslToRgb2(double H,double S,double L){
		double R = L;                 
		double G = L;                  
		double B = L;                  
		 // var_2 is the largest channel value; it is 0 only for black, where all channels stay at
		 // L.
		 double var_2 = L <= 0.5 ? L * ( 1 + S ) : ( L + S ) - ( L * S );

		 if( var_2 > 0 )
		 {
		    double var_1 = L + L - var_2;
		    double sv = ( var_2 - var_1 ) / var_2;
		    double h6 = H * 6;
		    // Hue 1.0 gives sextant 6, which hits the default branch and leaves a gray of
		    // lightness L.
		    int sextant = (int) h6;
		    double vsf = var_2 * sv * ( h6 - sextant );
		    double mid1 = var_1 + vsf;
		    double mid2 = var_2 - vsf;

		    // the hue sextant decides which channel gets max, min or an intermediate value
		    switch ( sextant ) {
		    case 0:
		        R = var_2; G = mid1; B = var_1;
		        break;
		    case 1:
		        R = mid2; G = var_2; B = var_1;
		        break;
		    case 2:
		        R = var_1; G = var_2; B = mid1;
		        break;
		    case 3:
		        R = var_1; G = mid2; B = var_2;
		        break;
		    case 4:
		        R = mid1; G = var_1; B = var_2;
		        break;
		    case 5:
		        R = var_2; G = var_1; B = mid2;
		        break;
		    default:
		        break;
		    }
		 }
		 
		 // No clamping here: inputs outside 0..1 can make the RGB constructor reject the values.
		 return new RGB((int)(R*255),(int)(G*255),(int)(B*255));
	}
	
	public static RGB hslToRgb3(double h, double s, double l){

        double r, g, b;

        if (s == 0d) {
            // achromatic

            r = (int) (l * 255);
            g = (int) (l * 255);
            b = (int) (l * 255);
        } else {

            double q, p;

            if (l < 0.5d) {
                q = l * (1 + s);
            } else {
                q = (l + s) - (s * l);
            }

            p = 2 * l - q;

            // Hue is in 0..1; offsets of a third select the red and blue positions, and hue2Rgb
            // wraps them.
            r = 255*hue2Rgb(p, q, h + 1d / 3d);
            g = 255*hue2Rgb(p, q, h);
            b = 255*hue2Rgb(p, q, h - 1d / 3d);
        }

        return new RGB((int)r,(int)g,(int)b);
	}
	
	public static double hue2Rgb(double p, double q, double t) {
        if (t < 0d)
            t += 1d;
        if (t > 1d)
            t -= 1d;
        if (6d * t < 1d)
            return p + (q - p) * 6d * t;
        if (2d * t < 1d)
            return q;
        if (3d * t < 2d)
            return p + (q - p) * (2d/3d - t) * 6d;
        return p;
    }
	
	public static RGB hslToRgb4(double h, double s, double l) {
        double r, g, b;
        if (h < 1d/6) {
                r = l;
                g = l * (6*h*s + 1 - s);
                b = l * (1 - s);
        }
        else if (h < 2d/6) {
                r = l * ((1 - 6*(h-1d/6))*s + 1 - s);
                g = l;
                b = l * (1 - s);
        }
        else if (h < 3d/6) {
                r = l * (1 - s);
                g = l;
                b = l * (6*(h-2d/6)*s + 1 - s);
        }
        else if (h < 4d/6) {
                r = l * (1 - s);
                g = l * ((1 - 6*(h-3d/6))*s + 1 - s);
                b = l;
        }
        else if (h < 5d/6) {
                r = l * (6*(h-4d/6)*s + 1 - s);
                g = l * (1 - s);
                b = l;
        }
        else {
                r = l;
                g = l * (1 - s);
                b = l * ((1 - 6*(h-5d/6))*s + 1 - s);
        }
        return new RGB((int)(r*255),(int)(g*255),(int)(b*255));
	}
	
	
	/**
	 * Create a gradient of colors, given the number of colors to create and the boundary colors
	 * 
	 * @param start
	 * @param end
	 * @param colors
	 * @return
	 */
	public static RGB[] createColorGradient(RGB start,RGB end,int colors){
		RGB[] gradientColors = new RGB[colors];
		if (colors>0){
			gradientColors[0]=start;
		}else return gradientColors;
		if (colors>1){
			gradientColors[colors-1]=end;
		}else{
			return gradientColors;
		}
		for (int i=1; i<colors-1; i++){
			// The step divides by colors, not colors - 1, so inner entries never reach end;
			// integer division truncates toward zero. Example: 0 to 100 with 4 colors gives 0, 25,
			// 50, 100.
			int red = start.red + (((end.red - start.red) * i)/colors);   // calculate the in between color values
			int green = start.green + (((end.green - start.green) * i)/colors);
			int blue = start.blue + (((end.blue - start.blue) * i)/colors);
			gradientColors[i]= new RGB(red, green, blue);
		}
		return gradientColors;
	}
	
}
