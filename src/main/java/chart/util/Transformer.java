/*
 * Maps chart values to screen pixels through three matrices applied in the order value, touch,
 * offset, and maps back through their inverses. prepareValuePixelMatrix and prepareOffsetMatrix
 * must run before any mapping. The shared buffers mean results must be copied out before the next
 * call.
 */
package chart.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Transformer class that contains all matrices and is responsible for
 * transforming values into pixels on the screen and backwards.
 */
public class Transformer
{
	/**
	 * matrix to map the values to the screen pixels
	 */
	public Matrix valueToPixelMatrix = new Matrix();

	/**
	 * matrix for offset calculations
	 */
	public Matrix offsetMatrix = new Matrix();

	/**
	 * Temporal matrix for pixel to value calculations
	 */
	public Matrix tmpMatrix = new Matrix();

	public float[] tmpBuf1 = new float[1];
	public float[] tmpBuf3 = new float[1];
	public float[] tmpBuf2 = new float[1];
	public float[] tmpBuf4 = new float[1];
	/**
	 * Shared by pixelToValue and pixelsToValue, which both overwrite it on every call.
	 */
	public float[] ptsBuffer = new float[2];
	public Matrix touchMatrix = new Matrix();

	public AreaViewHolder viewPortHandler;

	public Transformer(AreaViewHolder viewPortHandler)
	{
		new Matrix();
		this.viewPortHandler = viewPortHandler;
	}

	/**
	 * Returns the pixel position for the given values.
	 */
	public PointD pixelToValue(float pixelX, float pixelY)
	{
		ptsBuffer[0] = pixelX;
		ptsBuffer[1] = pixelY;
		pointsToPixel(ptsBuffer);
		return PointD.obtain(ptsBuffer[0], ptsBuffer[1]);
	}

	/**
	 * Returns the combined value, touch and offset matrix.
	 */
	public Matrix getValueMatrix()
	{
		// Returns touchMatrix itself rather than a copy, so the next call overwrites what a caller
		// holds.
		touchMatrix.set(valueToPixelMatrix);
		touchMatrix.postConcat(viewPortHandler.matrixTouch);
		touchMatrix.postConcat(offsetMatrix);
		return touchMatrix;
	}

	/**
	 * Transforms an array of pixel positions back into values by applying the
	 * inverted matrices in order "offset-touch-value".
	 *
	 * @param pts the array of points to transform to values
	 */
	public void pointsToValue(float[] pts)
	{
		// reset gives tmpMatrix the identity; Matrix.invert leaves its target unchanged and
		// returns false when a matrix has no inverse.
		tmpMatrix.reset();
		offsetMatrix.invert(tmpMatrix);
		tmpMatrix.mapPoints(pts);
		viewPortHandler.matrixTouch.invert(tmpMatrix);
		tmpMatrix.mapPoints(pts);
		valueToPixelMatrix.invert(tmpMatrix);
		tmpMatrix.mapPoints(pts);
	}

	/**
	 * Transform an array of points with all matrices. VERY IMPORTANT: Keep
	 * matrix order "value-touch-offset" when transforming.
	 *
	 * @param pts the array of points to transform to pixels
	 */
	public void pointsToPixel(float[] pts)
	{
		// Matrix products do not commute. Translating by -10 and then scaling by 2 maps 15 to 10,
		// while scaling first would give 20.
		valueToPixelMatrix.mapPoints(pts);
		viewPortHandler.matrixTouch.mapPoints(pts);
		offsetMatrix.mapPoints(pts);
	}

	public PointD getValueForPixels(float pixelX, float pixelY)
	{
		PointD valForPoint = PointD.obtain(0, 0);
		pixelsToValue(pixelX, pixelY, valForPoint);
		return valForPoint;
	}

	/**
	 * Converts the given pixel position into values and stores them in the
	 * output point.
	 */
	public void pixelsToValue(float pixelX, float pixelY, PointD outputPoint)
	{
		ptsBuffer[0] = pixelX;
		ptsBuffer[1] = pixelY;
		pointsToValue(ptsBuffer);
		outputPoint.pointX = ptsBuffer[0];
		outputPoint.pointY = ptsBuffer[1];
	}

	/**
	 * Transforms the path with all matrices in order "value-touch-offset".
	 */
	public void transformPath(Path pth)
	{
		pth.transform(valueToPixelMatrix);
		pth.transform(viewPortHandler.matrixTouch);
		pth.transform(offsetMatrix);
	}

	/**
	 * Prepares the matrix that contains all offsets.
	 *
	 * inverted = no inversion (false) inverted = inversion (true)
	 */
	public void prepareOffsetMatrix(boolean inverted)
	{
		offsetMatrix.reset();

		// The value matrix already makes y negative above dy_bottom. Adding chartHeight -
		// offsetBottom therefore puts dy_bottom on the content's bottom edge, with larger values
		// above it.
		if (!inverted)
		{
			offsetMatrix.postTranslate(
					viewPortHandler.contentRect.left,viewPortHandler.chartHeight - viewPortHandler.offsetBottom());
		}
		else
		{
			// y becomes contentRect.top - y, which turns the negated value y positive again.
			// dy_bottom then sits on the top edge and larger values go down: with top 10 and
			// scaleY 2, a value five units above dy_bottom lands at 20.
			offsetMatrix.setTranslate(viewPortHandler.contentRect.left, -viewPortHandler.contentRect.top);
			offsetMatrix.postScale(1.0f, -1.0f);
		}
	}

	/**
	 * Prepares the matrix that maps values to the content area.
	 */
	public void prepareValuePixelMatrix(float dx_left, float longitudinal_range, float latitudinal_range, float dy_bottom)
	{
		// calculate the scale factors
		float scaleX = viewPortHandler.contentWidth() / longitudinal_range;
		float scaleY = viewPortHandler.contentRect.height() / latitudinal_range;

		// A zero range gives an infinite scale, which is replaced by 0 so every point collapses
		// onto one line instead of going to infinity.
		if (Float.isInfinite(scaleX))
		{
			scaleX = 0;
		}
		if (Float.isInfinite(scaleY))
		{
			scaleY = 0;
		}
		valueToPixelMatrix.reset();
		// A value v maps to ((v - dx_left) * scaleX, -(v - dy_bottom) * scaleY). With content
		// width 400 and range 100, scaleX is 4 and dx_left + 25 lands at 100.
		valueToPixelMatrix.postTranslate(-dx_left, -dy_bottom);
		// now scale
		valueToPixelMatrix.postScale(scaleX, -scaleY);
	}
}
