/*
 * Draws a centered row of 15-pixel dot bitmaps, one per page, using the selected image for the
 * current page. pageCount is 0 until setDefaultPageCount sets it to 3, and setSelectedIndex
 * accepts only indexes below that count.
 */
package com.lorsatec.funnycamera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorsatec.funnycamera.R;

public class PageIndicatorView extends View {

    /**
     * -1 means no dot is shown as selected.
     */
    private int selectedIndex = -1;
    private int pageCount = 0;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDefaultPageCount() {
        this.pageCount = 3;
        // Clamps an existing selection to the new count.
        if (selectedIndex >= this.pageCount) {
            selectedIndex = this.pageCount - 1;
        }
    }

    public final void setSelectedIndex(int index) {
        // Out-of-range or unchanged indexes are ignored, so every call made before
        // setDefaultPageCount is dropped.
        if (index >= 0 && index < pageCount && selectedIndex != index) {
            selectedIndex = index;
            invalidate();
        }
    }

    int paddingLeft = 18;
    int paddingTop = 18;

    int dotSpacing = 12;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);

        int w = 15;
        int h = 15;

        // Three dots need 3 × 15 + 2 × 12 = 69 pixels; in a 300-wide view x starts at (300 − 69) /
        // 2 = 115.
        int totalWidth = pageCount * w + (pageCount - 1) * dotSpacing;
        int drawableWidth = drawingRect.width();
        int x = (drawableWidth - totalWidth) / 2;
        int y = (drawingRect.height() - (h)) / 2;
        for (int i = 0; i < pageCount; i++) {
            int resId = R.drawable.dot_deselected;
            if (i == selectedIndex) {
                resId = R.drawable.dot_selected;
            }
            Rect dstRect = new Rect();
            dstRect.left = x;
            dstRect.top = y;
            dstRect.right = x + w;
            dstRect.bottom = y + h;
            // Each dot's bitmap is decoded again on every draw.
            Bitmap resBitmap = BitmapFactory.decodeResource(getResources(), resId);
            canvas.drawBitmap(resBitmap, null, dstRect, paint);
            x += w + dotSpacing;
        }
    }
}
