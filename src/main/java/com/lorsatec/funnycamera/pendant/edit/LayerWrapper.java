/*
 * Wraps a BaseLayer with editing state (mode, focus, hover and last drawn bounds) and forwards
 * drawing and hit tests to it. render draws the layer and a magenta rounded outline. For a focused
 * TextPendant in STATIC or NORMAL mode it also draws an edit icon in the bottom-right corner and
 * records those bounds. isCornerHit reads the bounds that render recorded, so it only reports hits
 * after such a render.
 */
package com.lorsatec.funnycamera.pendant.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lorsatec.funnycamera.pendant.image.ImageCache;

public final class LayerWrapper {
	private BaseLayer layer;
	private RectF lastBounds;
	private EditMode mode;
	private boolean focused = true;
	/**
	 * Set by isCornerHit so that the next render picks the focus icon; render clears it after
	 * drawing.
	 */
	boolean hovered;

	public LayerWrapper(){
		this.lastBounds = null;
		this.hovered = false;
		this.mode = EditMode.NORMAL;
	}

	// Area of the edit button in the bottom-right corner of the bounds
	private static RectF cornerRect(RectF bounds){
		RectF rect = new RectF();

		// The corner area is 138 wide and 48 tall at the bottom-right. For example, bounds 0..300
		// by 0..200 give left 162 and top 152.
		rect.left = bounds.left + bounds.width() - 46 * 3;
		rect.top = bounds.top + bounds.height() - 48;
		rect.right = bounds.right;
		rect.bottom = bounds.bottom;

		return rect;
	}

	public BaseLayer getLayer(){
		return layer;
	}

	public void drawOn(Bitmap bitmap, float xFactor, float yFactor){
		layer.drawOn(bitmap, xFactor, yFactor);
	}

	public void draw(Canvas canvas){
		layer.draw(canvas);
	}

	public boolean addPoint(PointF p, float factor, boolean includeDeltaDis){
		// The cast only succeeds for a StampLayer; any other layer throws ClassCastException.
		return ((StampLayer)layer).addPoint(p, factor, includeDeltaDis);
	}

	@Override
	protected final Object clone(){
		// Only the layer is copied. The copy starts with mode NORMAL, focused true, hovered false
		// and lastBounds null.
		LayerWrapper copy = new LayerWrapper();

		copy.layer = layer.copy();

		return copy;
	}

	public void setLayer(BaseLayer layer){
		this.layer = layer;
	}

	public void setMode(EditMode mode){
		this.mode = mode;
	}

	public boolean contains(int x, int y){
		RectF bounds = layer.getBounds();

		// Edges count as inside.
		return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
	}

	public void render(Canvas canvas){
		layer.draw(canvas);

		RectF bounds = layer.getBounds();

		Paint paint = new Paint();
		paint.setColor(Color.MAGENTA);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFakeBoldText(true);
		canvas.drawRoundRect(bounds, 5, 5, paint);

		if ((this.layer instanceof TextPendant) && (this.focused)
				&& (this.mode == EditMode.STATIC || this.mode == EditMode.NORMAL)){
			// A copy is kept because StampLayer returns its own RectF, which translate later
			// changes in place.
			lastBounds = new RectF(bounds);

			Bitmap bitmap = null;
			if (!hovered){
				bitmap = ImageCache.loadBitmap("edit_text_normal.png");
			} else{
				bitmap = ImageCache.loadBitmap("edit_text_focus.png");
			}

			if (bitmap != null){
				RectF rect = cornerRect(bounds);
				canvas.drawBitmap(bitmap, rect.left, rect.top, new Paint());
				// Clearing the flag makes the focus icon last for a single render after each hit.
				hovered = false;
			}
		}
	}

	public void setFocused(boolean focused){
		this.focused = focused;
	}

	public boolean isCornerHit(int x, int y) {
		if (this.lastBounds != null) {
			RectF rect = cornerRect(this.lastBounds);
			if ((x >= rect.left) && (x <= rect.right) && (y >= rect.top)
					&& (y <= rect.bottom)) {
				this.hovered = true;
				return true;
			}
		}
		return false;
	}

	public boolean isImageLayer(){
		return this.layer.isImageType();
	}

	public boolean isStampLayer(){
		return this.layer.isStampType();
	}

	public boolean isOtherLayer(){
		return this.layer.isThirdType();
	}

	@Override
	public String toString(){
		return "Layer [focused=" + focused + ", mode=" + mode + "]";
	}
}
