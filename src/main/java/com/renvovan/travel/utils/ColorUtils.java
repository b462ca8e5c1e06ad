/*
 * Builds a colour filter that paints every pixel with one colour taken from the red, green and
 * blue channels of color, while keeping each pixel's own alpha.
 */
package com.renvovan.travel.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
	public static ColorFilter getColorFilter(int color) {
		int redHex = (color & 0xff0000) / 65535;
		int greenHex = (color & 0x00ff00) / 255;
		int blueHex = (color & 0x0000ff);

		// A 4×5 colour matrix given row by row: the first four columns of the R, G and B rows are
		// zero, so the output colour is only their fifth-column offsets, and the alpha row copies
		// the input alpha.
		float[] mat = new float[] { 0, 0, 0, 0, redHex, 0, 0, 0, 0, greenHex,
				0, 0, 0, 0, blueHex, 0, 0, 0, 1, 0 };
		ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(mat);
		return grayFilter;
	}
}
