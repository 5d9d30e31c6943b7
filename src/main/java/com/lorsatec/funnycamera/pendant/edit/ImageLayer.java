/*
 * Shows a single Pendant image placed by a matrix built from base size, rotation and offset. The
 * constructor loads the bitmap to get its natural size and to derive the width limits. scale keeps
 * the width within those limits and grows the image around its center. getBounds returns the
 * axis-aligned box of the rotated image, which LayerWrapper uses for hit tests and outlines.
 */
package com.lorsatec.funnycamera.pendant.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;

public final class ImageLayer extends BaseLayer {
	int bitmapWidth;
	int bitmapHeight;
	/**
	 * Multiplier for the width limits; with a 100-wide bitmap, minWidth is 4 * 100 / 8 = 50.
	 */
	float scaleFactor = 4;

	public ImageLayer(Pendant pendant, ImageCache loader){
		super(pendant, loader);
		kind = 1;

		// The bitmap must load here, because a null result throws on getWidth.
		Bitmap bitmap = ImageCache.loadBitmap(pendant.getBigUrl());
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		baseWidth = bitmapWidth;
		baseHeight = bitmapHeight;
		minWidth = scaleFactor * bitmapWidth / 8;
		maxWidth = scaleFactor * bitmapHeight;
	}

	@Override
	public final Matrix createMatrix(float xFactor, float yFactor) {
		Bitmap bitmap = loadBitmap();
		Matrix matrix = new Matrix();
		matrix.postScale(xFactor * baseWidth / bitmap.getWidth(), yFactor
				* baseHeight / bitmap.getHeight());
		matrix.postRotate(rotation, xFactor * baseWidth / 2, yFactor
				* baseHeight / 2);
		matrix.postTranslate(xFactor * offsetX, yFactor * offsetY);
		return matrix;
	}

	@Override
	public final BaseLayer copy() {
		// Re-running the constructor reloads the bitmap and resets the limits from it; only the
		// placement is then copied over.
		ImageLayer layer = new ImageLayer(stage, loader);
		layer.baseWidth = baseWidth;
		layer.baseHeight = baseHeight;
		layer.rotation = rotation;
		layer.offsetX = offsetX;
		layer.offsetY = offsetY;
		return layer;
	}

	@Override
	public final void drawOn(Bitmap bitmap, float xFactor, float yFactor){
		Canvas canvas = new Canvas(bitmap);
		Bitmap imageBitmap = ImageCache.loadBitmap(stage.getBigUrl());
		canvas.drawBitmap(imageBitmap, createMatrix(xFactor, yFactor), null);
	}

	@Override
	public final void draw(Canvas canvas) {
		Bitmap bitmap = ImageCache.loadBitmap(getStage().getBigUrl());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		canvas.drawBitmap(bitmap, createMatrix(1, 1), null);
	}

	@Override
	public final void rotate(float angle){
		// Adding 360 before the modulo keeps the result non-negative for steps above -360. For
		// example, 10 plus -30 gives -20, which becomes 340.
		rotation += angle;
		rotation += 360;
		rotation %= 360;
	}

	@Override
	public final RectF getBounds(){
		// The box stays centered on the unrotated center. For example, 100x50 at 90 degrees has
		// cos 0 and sin 1, giving width 50 and height 100, with minX = offsetX + 50 - 25.
		double angel2Randians = Math.PI * rotation / 180;
		double cosValue  = Math.abs(Math.cos(angel2Randians));
		double sinValue = Math.abs(Math.sin(angel2Randians));

		float width  = (float) (baseWidth * cosValue + baseHeight * sinValue);
		float height = (float) (baseHeight * cosValue + baseWidth * sinValue);

		float minX = offsetX + baseWidth / 2 - width / 2;
		float minY = offsetY + baseHeight / 2 - height / 2;

		RectF boundsF = new RectF(minX, minY, minX + width, minY + height);
		return boundsF;
	}

	@Override
	public final void translate(int dx, int dy){
		offsetX += dx;
		offsetY += dy;
	}

	@Override
	public final void scale(float factor){
		// The factor is clamped so baseWidth stays within minWidth..maxWidth. For example,
		// baseWidth 100, maxWidth 150 and factor 2 give factor 1.5.
		if (factor > 1){
			factor = Math.min(baseWidth * factor, maxWidth) / baseWidth;
		} else{
			factor = Math.max(baseWidth * factor, minWidth) / baseWidth;
		}
		// Shifting by half the growth keeps the center fixed: with baseWidth 100 and factor 1.5,
		// offsetX drops by 25. Height uses the same factor, so the aspect ratio holds.
		offsetX -= baseWidth * (factor - 1) / 2;
		offsetY -= baseHeight * (factor - 1) / 2;
		baseWidth *= factor;
		baseHeight *= factor;
	}

}
