/*
 * Text layer that draws a list of text lines, optionally on top of a bubble picture, and keeps the
 * position, size and rotation used to place it. The bubble comes from the bound Pendant through
 * the image loader. bindBubble or setBubble resizes the layer around its old centre to fit the
 * bubble image and takes the text region from the Pendant's TextArea. draw paints at layer scale
 * onto a given canvas, while drawOn paints into a bitmap with coordinates multiplied by the output
 * scale. Both render the list given to setLines rather than content, and both read the geometry
 * that scale, rotate and translate change.
 */
package com.lorsatec.funnycamera.pendant.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.TextArea;
import com.lorsatec.funnycamera.textpendant.style.TextStyle;

import java.util.ArrayList;

/**
 * 文字挂件
 */
public final class TextPendant extends BaseLayer {

    /**
     * Shared instance that only setInstance assigns and getInstance returns; it stays null until
     * setInstance is called.
     */
    private static TextPendant sInstance;

    /**
     * setContent moves the previous value here into oldContent. Neither string is read by draw or
     * drawOn, which render lines instead.
     */
    private String content = "";
    private String oldContent = "";
    /**
     * Text rows drawn from top to bottom, one String per row. setLines refills this list in place,
     * and copy gives the new layer its own list.
     */
    private ArrayList lines = new ArrayList();

    /**
     * Layer-space font size that scale multiplies; drawOn multiplies it again by the output width
     * scale. editorTextSize is only stored, copied and returned.
     */
    private float textSize = 100;
    private float editorTextSize = 100;
    private int textColor = Color.BLACK;
    // 是否粗体
    private boolean bold;
    private boolean shadow;
    // 是否已绑定气泡挂件
    private boolean hasBubble;

    /**
     * View size is only stored, copied and printed by toString; no drawing or bounds code reads
     * it.
     */
    int viewWidth;
    int viewHeight;

    TextStyle fontHelper = new TextStyle();
    int defaultHeight = 70;

    /**
     * Text box relative to the layer's top-left corner, taken from the bubble's TextArea. Drawing
     * uses only left and top as the origin of the first line; width and height are stored and
     * scaled.
     */
    private float textRegionWidth;
    private float textRegionHeight;
    private float textRegionLeft;
    private float textRegionTop;

    private Typeface typeface = Typeface.DEFAULT;
    /**
     * Running product of every factor passed to scale, starting at 1. It must stay non-null
     * because scale unboxes it.
     */
    private Float scaleFloat;

    public TextPendant(ImageCache loader) {
        super(loader);
        hasBubble = false;
        scaleFloat = new Float(1);
        kind = 3;
    }

    /**
     * Only valid while stage is non-null; the callers guard this through hasBubble or a stage null
     * check.
     */
    private Bitmap loadBubbleBitmap() {
        return loader.loadBitmap(stage.getBigUrl());
    }


    public static void setInstance(TextPendant TextPendant) {
        sInstance = TextPendant;
    }

    public static TextPendant getInstance() {
        return sInstance;
    }

    /**
     * Maps the source bitmap onto the layer box. It scales the bitmap to baseWidth by baseHeight
     * times the output scale, rotates about the box centre while the box is still at the origin,
     * and then moves it to the offset. Example: bitmap 200x100, base 400x200, scale 1 gives scale
     * 2,2, a pivot at 200,100, then a shift by offsetX,offsetY.
     */
    @Override
    public final Matrix createMatrix(float scaleWidth, float scaleHeight) {

        Bitmap bitmap = loadBitmap();
        Matrix matrix = new Matrix();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        matrix.postScale(baseWidth * (scaleWidth) / bitmapWidth,
                baseHeight * (scaleHeight) / bitmapHeight);

        matrix.postRotate(rotation, baseWidth * (scaleWidth) / 2,
                baseHeight * (scaleHeight) / 2);
        matrix.postTranslate(offsetX * (scaleWidth), offsetY * (scaleHeight));

        return matrix;
    }

    /**
     * Builds an independent layer with the same loader. stage and typeface are shared references,
     * each line string is copied into a new list so later setLines calls on one layer leave the
     * other alone, and oldContent starts empty.
     */
    @Override
    public final BaseLayer copy() {
        TextPendant copy = new TextPendant(loader);

        copy.stage = this.stage;
        copy.content = content;
        copy.bold = bold;
        copy.shadow = shadow;
        copy.viewWidth = viewWidth;
        copy.viewHeight = viewHeight;
        copy.hasBubble = hasBubble;
        copy.fontHelper = new TextStyle();

        copy.textSize = textSize;
        copy.textColor = textColor;
        copy.rotation = rotation;
        copy.typeface = typeface;
        copy.scaleFloat = scaleFloat;
        copy.editorTextSize = editorTextSize;
        copy.textRegionTop = textRegionTop;
        copy.textRegionWidth = textRegionWidth;
        copy.textRegionHeight = textRegionHeight;
        copy.textRegionLeft = textRegionLeft;
        copy.offsetX = offsetX;
        copy.offsetY = offsetY;

        copy.baseWidth = baseWidth;
        copy.baseHeight = baseHeight;

        ArrayList l = new ArrayList();
        for (int i = 0, size = lines.size(); i < size; i++) {
            l.add((String) lines.get(i));
        }
        copy.lines = l;
        return copy;
    }

    @Override
    public final void rotate(float angle) {
        // Adding 360 before the modulo keeps the result in 0 to 359 when rotation is already in
        // range and the turn is at least -360. Example: 10 + (-30) + 360 = 340, and 350 + 20 + 360
        // = 730 % 360 = 10.
        rotation = (rotation + angle + 360) % 360;
    }

    @Override
    public final void translate(int xOffset, int yOffset) {
        offsetX += xOffset;
        offsetY += yOffset;
    }

    /**
     * Copies the given rows into this layer's own list, so later changes to the caller's list do
     * not reach the drawing.
     */
    public final void setLines(int editorTextSize, ArrayList lines) {
        this.editorTextSize = editorTextSize;
        this.lines.clear();
        this.lines.addAll(lines);
    }

    @Override
    public final void drawOn(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        Canvas canvas = new Canvas(bitmap);

        if (hasBubble) {
            canvas.drawBitmap(loadBubbleBitmap(), createMatrix(scaleWidth, scaleHeight), null);
        }

        canvas.save();

        //旋转
        float centerX = (int) (offsetX + baseWidth / 2) * scaleWidth;
        // The centre is truncated to an int before scaling. Example: offsetX + baseWidth / 2 =
        // 10.7 becomes 10, and with scale 2 the pivot x is 20.
        float centerY = (int) (offsetY + baseHeight / 2) * scaleWidth;

        canvas.rotate(rotation, centerX, centerY);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setTypeface(this.typeface);
        if (bold) {
            paint.setFakeBoldText(true);
        }
        // Adds a shadow offset 5 px right and down with blur 5, in the same colour as the text.
        if (shadow) {
            float dx = this.textSize;
            paint.setShadowLayer(5f, 5f, 5f, this.textColor);
        }
        // Scales the font with the output width, so text keeps its size relative to the bubble.
        float realSize = this.textSize * scaleWidth;

        if (hasBubble) {
            paint.setColor(textColor);
            paint.setTextSize(realSize);
            int totalXLines = (lines.size());
            // In bubble mode the first line starts at the layer offset plus the text region's
            // top-left corner, both scaled.
            float startX = (offsetX + textRegionLeft) * scaleWidth;
            float startY = (offsetY + textRegionTop) * scaleWidth;
            for (int j = 0; j < totalXLines; j++) {

                // Blank lines are not drawn but still advance startY, so the vertical spacing of
                // the lines is kept.
                if (!((String) lines.get(j)).trim().equals("")) {
                    // FontMetrics.top is negative, so subtracting it puts the top of the glyphs at
                    // startY. Example: startY 50 and top -90 give a baseline of 140.
                    canvas.drawText((String) lines.get(j), startX, startY - paint.getFontMetrics().top, paint);
                }

                // Line height in bubble mode is -ascent + bottom. In the other branch it is -top +
                // bottom, which is usually a little taller.
                startY = startY - paint.getFontMetricsInt().ascent + paint.getFontMetricsInt().bottom;
            }
        } else {
            paint.setColor(textColor);
            paint.setTextSize(realSize);
            int totalXLines = lines.size();
            float startX = (offsetX) * scaleWidth;
            float startY = (offsetY) * scaleWidth;
            for (int j = 0; j < totalXLines; j++) {
                // Without a bubble every line is drawn as given, including blank and untrimmed
                // ones.
                canvas.drawText((String) lines.get(j), startX, startY - paint.getFontMetrics().top, paint);
                startY = startY - paint.getFontMetricsInt().top + paint.getFontMetricsInt().bottom;
            }
        }

        canvas.restore();
    }

    @Override
    public final void draw(Canvas canvas) {

        if (hasBubble) {
            canvas.drawBitmap(loadBubbleBitmap(), createMatrix(1, 1), null);
        }

        canvas.save();

        //旋转
        int centerX = (int) (offsetX + baseWidth / 2);
        int centerY = (int) (offsetY + baseHeight / 2);

        canvas.rotate(rotation, centerX, centerY);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (bold) {
            paint.setFakeBoldText(true);
        }
        if (shadow) {
            paint.setShadowLayer(5f, 5f, 5f, this.textColor);
        }

        if (hasBubble) {
            paint.setColor(textColor);
            paint.setTextSize(this.textSize);
            paint.setTypeface(this.typeface);

            int totalXLines = (lines.size());
            float startX = (offsetX + textRegionLeft);
            float startY = (offsetY + textRegionTop);
            for (int j = 0; j < totalXLines; j++) {
                String line = ((String) lines.get(j)).trim();

                if (!line.equals("")) {
                    canvas.drawText(line, startX, startY - paint.getFontMetrics().top, paint);
                }

                startY = startY - paint.getFontMetricsInt().ascent + paint.getFontMetricsInt().bottom;
            }
        } else {
            paint.setColor(textColor);
            paint.setTextSize(this.textSize);
            paint.setTypeface(this.typeface);

            int totalXLines = (lines.size());
            // Start coordinates are truncated to ints, and startY then grows by whole-pixel
            // metrics for each line.
            int startX = (int) (offsetX);
            int startY = (int) (offsetY);
            for (int j = 0; j < totalXLines; j++) {
                String line = ((String) lines.get(j)).trim();

                if (!line.equals("")) {
                    canvas.drawText(line, startX, startY - paint.getFontMetrics().top, paint);
                }
                startY += -paint.getFontMetricsInt().top + paint.getFontMetricsInt().bottom;
            }
        }

        canvas.restore();
    }


    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * The bubble becomes the stage, and a null bubble only clears hasBubble. The layer is resized
     * around its old centre.
     */
    public final void bindBubble(Pendant bubble, float scale) {
        this.stage = bubble;
        // The centre is taken before the size changes so the resized layer stays centred on the
        // same point. Example: offset 0 and base 100 give centre 50; a 40x40 bubble at scale 2
        // gives base 80 and offset 50 - 40 = 10.
        int centerX = (int) (offsetX + baseWidth / 2);
        int centerY = (int) (offsetY + baseHeight / 2);
        if (this.stage != null) {
            this.hasBubble = true;
            Bitmap bitmap = loadBubbleBitmap();
            baseWidth = bitmap.getWidth() * scale;
            baseHeight = bitmap.getHeight() * scale;
            this.offsetX = centerX - this.baseWidth / 2;
            this.offsetY = centerY - this.baseHeight / 2;
            TextArea textArea = stage.getTextArea();
            // Without a TextArea the region is zero, so text starts at the layer's top-left
            // corner.
            if (textArea == null) {
                textRegionLeft = 0;
                textRegionTop = 0;
                textRegionWidth = 0;
                textRegionHeight = 0;
            } else {
                textRegionLeft = textArea.getX1() * scale;
                textRegionTop = textArea.getY1() * scale;
                // Example: x1=10, x2=110, scale 2 gives left 20 and width (110-10)*2 = 200.
                textRegionWidth = (textArea.getX2() - textArea.getX1()) * scale;
                textRegionHeight = (textArea.getY2() - textArea.getY1()) * scale;
            }
        } else {
            this.hasBubble = false;
        }
    }

    public final void setScaleFloat(Float scaleFloat) {
        this.scaleFloat = scaleFloat;
    }

    public final void setContent(String content) {
        oldContent = this.content;
        this.content = content;
    }

    public final void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    @Override
    public final RectF getBounds() {
        double rcos = Math.abs(Math.cos(this.rotation * Math.PI / 180));
        double rsin = Math.abs(Math.sin(this.rotation * Math.PI / 180));
        float w = (float) (this.baseWidth * rcos + this.baseHeight * rsin);
        float h = (float) (this.baseWidth * rsin + this.baseHeight * rcos);

        float left = (offsetX + baseWidth / 2) - w / 2;
        float top = (offsetY + baseHeight / 2) - h / 2;

        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public final void scale(float factor) {
        this.scaleFloat = scaleFloat * factor;
        this.offsetX -= baseWidth * (factor - 1) / 2;
        this.offsetY -= baseHeight * (factor - 1) / 2;
        this.baseWidth *= factor;
        this.baseHeight *= factor;
        this.textRegionLeft *= factor;
        this.textRegionTop *= factor;
        this.textRegionWidth *= factor;
        this.textRegionHeight *= factor;
        this.textSize *= factor;
    }

    /**
     * Same as bindBubble at scale 1. A null stage only clears hasBubble.
     */
    public final void setBubble(Pendant stage) {
        this.stage = stage;
        int centerX = (int) (offsetX + baseWidth / 2);
        int centerY = (int) (offsetY + baseHeight / 2);
        if (this.stage != null) {
            this.hasBubble = true;
            Bitmap bitmap = loadBubbleBitmap();
            baseWidth = bitmap.getWidth();
            baseHeight = bitmap.getHeight();
            this.offsetX = centerX - this.baseWidth / 2;
            this.offsetY = centerY - this.baseHeight / 2;
            TextArea textArea = this.stage.getTextArea();
            if (textArea == null) {
                textRegionLeft = 0;
                textRegionTop = 0;
                textRegionWidth = 0;
                textRegionHeight = 0;
            } else {
                textRegionLeft = textArea.getX1();
                textRegionTop = textArea.getY1();
                textRegionWidth = textArea.getX2() - this.textRegionLeft;
                textRegionHeight = textArea.getY2() - this.textRegionTop;
            }
        } else {
            this.hasBubble = false;
        }
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Hit test against getBounds with inclusive edges. For a rotated layer the corners of that box
     * lie outside the drawn shape but still count as hits.
     */
    public final boolean contains(float x, float y) {
        RectF bounds = getBounds();
        return x >= bounds.left && x <= bounds.right
                && y >= bounds.top && y <= bounds.bottom;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setViewWidth(int width) {
        this.viewWidth = width;
    }

    public final void setEditorTextSize(float editorTextSize) {
        this.editorTextSize = editorTextSize;
    }

    public final void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public final float getEditorTextSize() {
        return editorTextSize;
    }

    public final float getTextSize() {
        return textSize;
    }

    public final boolean isShadow() {
        return shadow;
    }

    public final boolean isBold() {
        return bold;
    }

    @Override
    public final String toString() {
        return "TextPD [content=" + content + ", oldContent=" + oldContent + ", lines=" + lines
                + ", textSize=" + textSize + ", textColor=" + textColor + ", bold=" + bold + ", shadow="
                + shadow + ", hasBubble=" + hasBubble + ", viewWidth=" + viewWidth + ", viewHeight="
                + viewHeight + ", fontUtil=" + fontHelper + ", defaultHeight=" + defaultHeight
                + ", textRegionWidth=" + textRegionWidth + ", textRegionHeight=" + textRegionHeight
                + ", textRegionLeft=" + textRegionLeft + ", textRegionTop=" + textRegionTop + ", typeface="
                + typeface + ", scaleFloat=" + scaleFloat + "]";
    }

    public final boolean hasBubble() {
        return hasBubble;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final String getContent() {
        return content;
    }

    public final Float getScaleFloat() {
        return scaleFloat;
    }

}
