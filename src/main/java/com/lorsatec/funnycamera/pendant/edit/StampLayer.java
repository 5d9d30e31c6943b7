/*
 * A layer made of repeated copies of one Pendant image, stamped at points that are added one at a
 * time. Each StampPoint keeps its own center and scale. expandBounds grows bounds to cover each
 * new stamp, and translate moves the offset and bounds together. Drawing centers each stamp on its
 * point plus the offset. The constructor is private, so in this code new instances come only from
 * copy.
 */
package com.lorsatec.funnycamera.pendant.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;

import java.util.ArrayList;

public final class StampLayer extends BaseLayer {

	/**
	 * getBounds returns this object itself, not a copy.
	 */
	private RectF bounds = new RectF();

	/**
	 * StampPoint entries in insertion order, stored without the layer offset.
	 */
	ArrayList stamps;

	private StampLayer(Pendant stage, ImageCache loader){
		super(stage, loader);

		stamps = new ArrayList();
		kind = 2;
	}

	/**
	 * The stamp box is the bitmap size times factor, centered on p. For example, a 40x20 bitmap at
	 * factor 0.5 and point (100,100) gives 90, 95, 110, 105.
	 */
	private void expandBounds(PointF p, float factor){
		Bitmap bitmap = loadBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float left = p.x - factor * width / 2;
		float top = p.y - factor * height / 2;
		float right = p.x + factor * width / 2;
		float bottom = p.y + factor * height / 2;

		// This relies on the stamp being added before the call, as addPoint does, so a size of 1
		// means this is the first stamp and it sets the bounds outright.
		if (this.stamps.size() == 1){
			this.bounds.left = left;
			this.bounds.top = top;
			this.bounds.right = right;
			this.bounds.bottom = bottom;
		} else{
			if (left < this.bounds.left){
				this.bounds.left = left;
			}
			if (top < this.bounds.top){
				this.bounds.top = top;
			}
			if (right > this.bounds.right){
				this.bounds.right = right;
			}
			if (bottom > this.bounds.bottom){
				this.bounds.bottom = bottom;
			}
		}
	}

	@Override
	public BaseLayer copy() {
		StampLayer copiedLayer = new StampLayer(stage, loader);
		copiedLayer.offsetX = offsetX;
		copiedLayer.offsetY = offsetY;
		copiedLayer.bounds = new RectF(bounds);

		int size = stamps.size();

		for (int index = 0; index < size; index++){
			StampPoint stamp = (StampPoint)stamps.get(index);
			// Each stamp is rebuilt with the new layer as owner.
			copiedLayer.stamps.add(new StampPoint(copiedLayer, stamp));
		}

		return copiedLayer;
	}

	@Override
	public void drawOn(Bitmap bitmap, float xFactor, float yFactor){
		Canvas canvas = new Canvas(bitmap);
		int length = stamps.size();
		Bitmap image = loadBitmap();
		int width = image.getWidth();
		int height = image.getHeight();
		Matrix matrix = new Matrix();

		StampPoint stamp;
		for (int i = 0; i < length; i++) {

			stamp = (StampPoint) this.stamps.get(i);
			matrix.reset();
			// The stamp scale is multiplied by the output factors, and the top-left of the
			// centered stamp is moved by the scaled position. draw does the same with factors of
			// 1.
			matrix.postScale(xFactor * stamp.scale, yFactor * stamp.scale);
			matrix.postTranslate(xFactor * (stamp.x - width * stamp.scale / 2
					+ this.offsetX), yFactor
					* (stamp.y - height * stamp.scale / 2 + this.offsetY));
			canvas.drawBitmap(image, matrix, null);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		int count = stamps.size();
		Bitmap bitmap = loadBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();

		StampPoint stamp;
		for(int i = 0; i < count; i++) {
			stamp = (StampPoint) stamps.get(i);
			matrix.reset();
			matrix.postScale(stamp.scale, stamp.scale);
			matrix.postTranslate(
					stamp.x - width * stamp.scale / 2 + this.offsetX,
					stamp.y - height * stamp.scale / 2 + this.offsetY);

			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	public boolean addPoint(PointF p, float factor, boolean deltaDis){
		StampPoint stamp = new StampPoint(this, p.x, p.y, factor);
		// With deltaDis, a stamp is kept only if it lies more than two-thirds of the scaled bitmap
		// size from the last stamp on either axis. For example, a 60x30 bitmap at factor 1 needs a
		// move over 40 in x or 20 in y; otherwise the method returns false and adds nothing.
		if (deltaDis && stamps.size() > 0) {
			StampPoint lastPnt = (StampPoint) stamps.get(stamps.size() - 1);
			Bitmap image = loadBitmap();
			int width = image.getWidth();
			int height = image.getHeight();
			PointF absDis = new PointF(width * factor * 2 / 3, height * factor * 2 / 3);
			if((Math.abs(stamp.x - lastPnt.x) > absDis.x)
					|| (Math.abs(stamp.y - lastPnt.y) > absDis.y)){
				stamps.add(stamp);
				expandBounds(p, factor);
				return true;
			}

			return false;
		} else{
			stamps.add(stamp);
			expandBounds(p, factor);
			return true;
		}
	}

	@Override
	public void translate(int dx, int dy){
		offsetX += dx;
		offsetY += dy;
		// The bounds move by the same delta so they stay in step with the offset.
		bounds.left = (this.bounds.left + dx);
		bounds.right = (this.bounds.right + dx);
		bounds.top = (this.bounds.top + dy);
		bounds.bottom = (this.bounds.bottom + dy);
	}

	@Override
	public RectF getBounds() {
		return this.bounds;
	}
}
