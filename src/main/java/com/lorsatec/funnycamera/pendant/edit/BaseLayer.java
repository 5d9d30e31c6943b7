/*
 * Holds the shared placement state of one editable layer (the Pendant it shows, a kind code, width
 * limits, base size, offset and rotation) plus default methods that subclasses override for
 * drawing, bounds, moving, scaling and copying. The defaults do nothing or return null, so a
 * subclass must override createMatrix, copy and getBounds before LayerWrapper or EditHistory use
 * them on it. clone goes through copy, so every history snapshot depends on each subclass's copy.
 * The percent getters map width and rotation onto a 0 to 100 scale.
 */
package com.lorsatec.funnycamera.pendant.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;

public abstract class BaseLayer {
    protected Pendant stage;

    // 1 = image layer, 2 = stamp layer, 3 = other
    protected int kind;

    /**
     * These limits bound baseWidth in ImageLayer.scale. getScalePercent divides by their
     * difference; when all three widths stay 0, as StampLayer leaves them, the float division
     * gives NaN and the int cast returns 0.
     */
    protected float minWidth;
    protected float baseWidth;
    protected float maxWidth;

    protected float baseHeight;

    /**
     * Top-left placement in canvas units: ImageLayer translates its matrix by it, and StampLayer
     * adds it to every stamp position.
     */
    protected float offsetX;
    protected float offsetY;
    /**
     * Degrees; ImageLayer.rotate wraps it with % 360.
     */
    protected float rotation;

    protected ImageCache loader;

    public BaseLayer(ImageCache loader){
        this.loader = loader;
    }

    public BaseLayer(Pendant stage, ImageCache loader){
        this.stage = stage;
        this.loader = loader;
    }

    public Matrix createMatrix(float xFactor, float yFactor) {
        return null;
    }

    public BaseLayer copy(){
        return null;
    }

    public void rotate(float angle){
        // Do nothing
    }

    public final void setBaseWidth(int baseWidth){
        this.baseWidth = baseWidth;
    }

    public void translate(int x, int y){
        // Do nothing
    }

    public void drawOn(Bitmap paramBitmap, float xFactor, float yFactor){
        // Do nothing
    }

    public void draw(Canvas canvas){
        // Do nothing
    }

    public final void setStage(Pendant pendant){
        stage = pendant;
    }

    public RectF getBounds(){
        return null;
    }

    public void scale(float factor){
        // Do nothing
    }

    public final void setBaseHeight(int baseHeight){
        this.baseHeight = baseHeight;
    }

    /**
     * Where baseWidth lies between minWidth and maxWidth, truncated; the inverse of
     * PendantEditView.setScale. For example, width 150 between 50 and 450 gives 25.
     */
    public final int getScalePercent(){
        return (int)((this.baseWidth - this.minWidth) * 100 / (this.maxWidth - this.minWidth));
    }

    public final void setOffsetX(float offsetX){
        this.offsetX = offsetX;
    }

    @Override
    public Object clone(){
        return this.copy();
    }

    public final int getRotationPercent(){
        // The inverse of PendantEditView.rotateSelected, which puts 0 degrees at 50; 90 degrees
        // gives 75.
        return (int)((this.rotation + 180) % 360 * 100 / 360);
    }

    public final void setOffsetY(float offsetY){
        this.offsetY = offsetY;
    }

    public final float getRotation(){
        return rotation;
    }

    public final float getMinWidth(){
        return this.minWidth;
    }

    public final float getMaxWidth(){
        return this.maxWidth;
    }

    public final float getBaseWidth(){
        return this.baseWidth;
    }

    public final float getBaseHeight(){
        return this.baseHeight;
    }

    public final float getOffsetX(){
        return this.offsetX;
    }

    public final float getOffsetY(){
        return this.offsetY;
    }

    public final Pendant getStage(){
        return stage;
    }

    public final boolean isImageType(){
        return this.kind == 1;
    }

    public final boolean isStampType(){
        return this.kind == 2;
    }

    public final boolean isThirdType(){
        return this.kind == 3;
    }

    /**
     * Loads through the static ImageCache by the stage's big URL rather than through the loader
     * field, so stage must be set first or this throws NullPointerException.
     */
    public final Bitmap loadBitmap(){
        return ImageCache.loadBitmap(stage.getBigUrl());
    }
}
