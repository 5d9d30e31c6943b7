/*
 * EditText for editing a text pendant over a bubble image. setBackgroundImage loads the bubble and
 * its text area, onMeasure scales the view to the parent's width and pads the text into that area,
 * and fitTextSize steps the font down until the text fits. setPendant loads a saved TextPendant,
 * and buildPendant writes the edited state back with the text split into laid-out lines.
 */
package com.lorsatec.funnycamera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.TextArea;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
		this.context = context;
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	Typeface typeface;

	/**
	 * Set by setPendant; buildPendant updates this same object rather than making a new one.
	 */
	TextPendant pendant;

	Pendant backgroundImage;

	Context context;

	/**
	 * Also the shadow color, so setColor reapplies the shadow.
	 */
	int textColor = Color.BLACK;

	boolean shadow;
	boolean bold;

	/**
	 * True for a new edit. setPendant with a pendant clears it, and buildPendant then rescales the
	 * saved text size instead of copying the editor size.
	 */
	boolean autoSize = true;

	private Integer lineCount = new Integer(0);

	private List list = new ArrayList<>();

	/**
	 * Text-area size in view pixels, set by onMeasure; null until a measure runs with a text area.
	 */
	Integer contentWidth;
	Integer contentHeight;

	private boolean shrinking = false;
	private int shrinkSize = 0;

	/**
	 * 调整文字尺寸
	 */
	private void fitTextSize() {
		if (this.getLayout() == null)
			return;

		if (contentHeight != null) {
			if (contentHeight > 0 && getLayout().getHeight() > contentHeight && getMeasuredWidth() > 0) {
				// Shrinks one pixel per call. setTextSize requests a layout, so the next measure
				// calls this again, and text 120 px tall in a 100 px area keeps shrinking until it
				// fits.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
			}
		} else {
			// Before a text area is known the size resets to 100 scaled pixels, the unit of
			// setTextSize(float).
			setTextSize(100);
		}
	}

	private void applyShadow(boolean newShadow) {
		if (newShadow) {
			this.setShadowLayer(5, 5, 5, textColor);// 设置阴影，如果颜色透明，阴影也看不到
		} else {
			this.setShadowLayer(0, 0, 0, textColor);
		}

	}

	/**
	 * 保存Pendant
	 */
	public final TextPendant buildPendant() {
		TextPendant result = pendant;
		if (result == null) {
			result = new TextPendant(new ImageCache(context));
		}

		result.setTextColor(textColor);
		result.setShadow(shadow);
		result.setContent(this.getText().toString());
		result.setBold(bold);
		result.setTypeface(typeface);
		result.setBubble(backgroundImage);

		result.setViewWidth(this.getWidth());
		result.setViewHeight(this.getHeight());

		float scale = 1.0f;
		if (pendant != null)
			scale = pendant.getScaleFloat();

		result.setScaleFloat(scale);

		result.bindBubble(backgroundImage, scale);

		if (pendant != null) {
			float nX = pendant.getOffsetX() + (pendant.getBaseWidth() / 2.0f) - (result.getBaseWidth() / 2.0f);
			float nY = pendant.getOffsetY() + (pendant.getBaseHeight() / 2.0f) - (result.getBaseHeight() / 2.0f);
			result.setOffsetX(nX);
			result.setOffsetY(nY);
		} else {
			// A new pendant is centered in the size given through setViewWidth and setViewHeight:
			// a view width of 720 and a base width of 200 give an offset of 260.
			result.setOffsetX((int) ((viewWidth - result.getBaseWidth()) / 2));
			result.setOffsetY((int) ((viewHeight - result.getBaseHeight()) / 2));
		}

		if (autoSize) {
			result.setTextSize(this.getTextSize());
		} else {
			// Scales the saved size by the change in editor size: saved 40, saved editor size 20
			// and current 24 give 48. This branch relies on setPendant having set pendant.
			result.setTextSize(pendant.getTextSize() * this.getTextSize() / result.getEditorTextSize());
		}
		int lineHeight = (int) getTextSize();

		ArrayList<String> lines = new ArrayList<String>();
		String content = this.getText().toString();
		Layout mLayout = getLayout();

		if (mLayout != null) {
			int lineCount = mLayout.getLineCount();
			// One entry per laid-out line, so soft wraps split the text as the editor shows it.
			for (int i = 0; i < lineCount; i++) {
				int ls = mLayout.getLineStart(i);
				int le = mLayout.getLineEnd(i);
				lines.add(content.substring(ls, le));
			}
		}
		result.setLines(lineHeight, lines);
		// editorTextSize holds the current pixel text size, and setPendant reads it back as the size to
		// restore.
		result.setEditorTextSize(this.getTextSize());

		return result;
	}

	public final void setColor(int color) {
		textColor = color;
		this.setTextColor(color);
		if (shadow) {
			applyShadow(shadow);
		}

	}

	public final void setFontTypeface(Typeface typeface) {
		this.typeface = typeface;
		if (bold) {
			setTypeface(typeface, Typeface.BOLD);
		} else {
			setTypeface(typeface, Typeface.NORMAL);
		}
	}

	/* 路径以"/"开头时从文件读取背景图，否则从assets读取 */
	public final void setBackgroundImage(Pendant image) {
		this.backgroundImage = image;
		// With no image the base size becomes the text-area size; if that is null, onMeasure uses
		// the parent's size.
		if (image == null) {
			this.setBackgroundDrawable(null);
			originalWidth = contentWidth;
			originalHeight = contentHeight;
		} else {
			try {
				InputStream is;
				if (image.getBigUrl().startsWith("/")) {
					File file = new File(image.getBigUrl());
					is = new FileInputStream(file);
				} else {
					is = context.getAssets().open(image.getBigUrl());
				}

				pendantPadding = image.getTextArea();

				Bitmap bmp = BitmapFactory.decodeStream(is);
				is.close();
				// The bitmap size is the unscaled base that onMeasure fits to the parent, and
				// requestLayout triggers that measure.
				originalWidth = bmp.getWidth();
				originalHeight = bmp.getHeight();
				this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));
				this.requestLayout();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.postInvalidate();
	}

	private Integer originalWidth;
	private Integer originalHeight;

	public final void setPendant(TextPendant info, Pendant stage) {
		// A null pendant is a new edit, so only the stage image is applied.
		if (info == null) {
			autoSize = true;
			setBackgroundImage(stage);
			return;
		} else {
			autoSize = false;
		}

		if (info == null)
			return;

		autoSize = false;

		this.pendant = info;

		// The size comes from editorTextSize, where buildPendant saved the pixel text size.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.getEditorTextSize());

		this.setText(info.getContent());
		// Color comes before shadow so the shadow takes this color, and typeface comes before bold
		// so setBold reuses it.
		this.setColor(info.getTextColor());
		this.setFontTypeface(info.getTypeface());
		this.setBackgroundImage(info.getStage());

		// Shadow and bold are only switched on here; a false flag keeps the current setting.
		if (info.isShadow()) {
			this.setShadow(true);
		}

		if (info.isBold()) {
			this.setBold(true);
		}

	}

	public final void setBold(boolean bold) {
		this.bold = bold;
		if (bold) {
			setTypeface(typeface, Typeface.BOLD);
		} else {
			setTypeface(typeface, Typeface.NORMAL);
		}
	}

	/**
	 * 文字调整为合适尺寸
	 */
	public final boolean trySetTextSize(Integer size) {
		// Size 30 with a 35 px line height and 3 lines needs 105 px. In a 100 px area the size
		// drops to 29, shrinkSize becomes 29 and false is returned. A later call with 29 or less
		// is applied and returns true. Line count comes from the last draw, and contentHeight must
		// already be set by onMeasure.
		if (shrinking == true) {
			if (size <= shrinkSize) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				shrinking = false;

				return true;
			}
		} else {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			if ((getLineHeight() * lineCount) > contentHeight) {
				shrinking = true;
				shrinkSize = size - 1;
				setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 1);
			} else {
				return true;
			}

		}

		return false;
	}

	TextArea pendantPadding;

	private int viewWidth;

	private int viewHeight;

	public final void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	private Float scale;

	public final void setShadow(boolean newShadow) {
		this.shadow = newShadow;
		applyShadow(newShadow);
	}

	public final void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		lineCount = getLineCount();

	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is exactly the width and height from the specs, whatever their modes.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);

		// Any exception in this block is caught and ignored, leaving just the spec size.
		try {
			View container = (View) getParent();

			if (originalWidth == null)
				originalWidth = container.getWidth();
			if (originalHeight == null)
				originalHeight = container.getHeight();

			// 按比例缩放
			scale = new Float(Math.min(originalWidth, container.getWidth())) / new Float(originalWidth);
			// Without a background image the parent is the base, so scale is 1. An 800×600 image
			// in a 400-wide parent gives scale 0.5 and a 400×300 view.
			ViewGroup.LayoutParams params = this.getLayoutParams();
			params.height = new Float(originalHeight * scale).intValue();
			params.width = new Float(originalWidth * scale).intValue();

			if (pendantPadding != null) {
				Integer x1 = pendantPadding.getX1();
				Integer y1 = pendantPadding.getY1();

				// Right and bottom padding are the image edges past the text area: x2 of 700 in an
				// 800-wide image gives 100, or 50 at scale 0.5. With x1 of 100, contentWidth then
				// becomes 300.
				Integer x2 = originalWidth - pendantPadding.getX2();
				Integer y2 = originalHeight - pendantPadding.getY2();
				this.setPadding(new Float(x1 * scale).intValue(), new Float(y1 * scale).intValue(),
						new Float(x2 * scale).intValue(), new Float(y2 * scale).intValue());

				contentWidth = new Float((pendantPadding.getX2() - pendantPadding.getX1()) * scale).intValue();
				contentHeight = new Float((pendantPadding.getY2() - pendantPadding.getY1()) * scale).intValue();
			}

			this.setLayoutParams(params);

			fitTextSize();

		} catch (Exception e) {

		}

	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Typing resizes nothing until onMeasure has found a text area.
		if (contentHeight == null || contentWidth == null)
			return;

		fitTextSize();
	}
}
