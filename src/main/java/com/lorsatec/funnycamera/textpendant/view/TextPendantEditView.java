/*
 * Image view that shows a bitmap and draws an editable text pendant over it. Style setters pass
 * each change to the pendant and post a redraw. Touches that begin on the pendant drag it with one
 * finger and scale and rotate it with two. Call setBitmap before setPendantText or setPendantItem,
 * because the first placement centres the pendant using the stored bitmap size, which is 0 until
 * then.
 */
package com.lorsatec.funnycamera.textpendant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;

public class TextPendantEditView extends ImageView {

	TextPendant pendant;
	
	ImageCache pendantHelper;
	
	Bitmap bitmap;
	
	/**
	 * True when the current gesture began inside the pendant; only then do moves change it.
	 */
	boolean dragging;
	
	/**
	 * Finger distance and angle from the previous two-finger event, used for relative scaling and
	 * rotation.
	 */
	private float lastDistance;
	
	private float lastAngle;
	
	private float lastX;
	
	private float lastY;
	
	TouchMode touchMode = TouchMode.NONE;
	
	private int bitmapWidth;
	
	private int bitmapHeight;
	
	@Override
	public void draw(Canvas canvas) {
		// The pendant is drawn after the image, so it sits on top.
		super.draw(canvas);
		if (pendant != null) {
			pendant.draw(canvas);
		}
	}
	
	public final TextPendant getPendant() {
		return pendant;
	}
	
	public TextPendantEditView(Context context) {
		super(context);
		pendantHelper = new ImageCache(getContext());
		initPendant();
	}
	
	public TextPendantEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pendantHelper = new ImageCache(getContext());
		initPendant();
	}

	private void initPendant() {
		pendant = new TextPendant(pendantHelper);
	}

	public final void setTextColor(int color) {
		if (pendant != null) {
			pendant.setTextColor(color);
			postInvalidate();
		}
	}
	
	public final void setBitmap(Bitmap bm) {
		bitmap = bm;
		setImageBitmap(bm);
		// The bitmap must be non-null; its size becomes the pendant's view size and the reference
		// for centring.
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
	}
	
	public final void setPendantItem(Pendant pendantItem) {
		if (pendant != null) {
			// 无气泡且尚无文字时，将文字居中放置
			if (!pendant.hasBubble() && getPendantText() != null && getPendantText().equals("")) {
				pendant.setViewWidth(bitmapWidth);
				pendant.setViewHeight(bitmapHeight);
				// A 480x640 bitmap with a 200x80 pendant base gives offsets (140, 280), which
				// centres the pendant.
				pendant.setOffsetX((int) (bitmapWidth - pendant.getBaseWidth()) /2);
				pendant.setOffsetY((int) (bitmapHeight - pendant.getBaseHeight()) /2);
			}
			pendant.setBubble(pendantItem);
			postInvalidate();
		}
	}
	
	
	public final void setPendant(TextPendant pendantItem) {
			// The view size comes from the last bitmap passed to setBitmap; no redraw is posted
			// here.
			pendantItem.setViewWidth(bitmapWidth);
			pendantItem.setViewHeight(bitmapHeight);
			this.pendant = pendantItem;
	}
	
	public final void setPendantText(String text) {
		if (pendant == null) {
			pendant = new TextPendant(pendantHelper);
		}
		// Centring runs only while there is no bubble and the text is still empty, so later edits
		// keep the position the user dragged to.
		if (!pendant.hasBubble() && getPendantText() != null && getPendantText().equals("")) {
			pendant.setViewWidth(bitmapWidth);
			pendant.setViewHeight(bitmapHeight);
			pendant.setOffsetX((int) (bitmapWidth - pendant.getBaseWidth()) /2);
			pendant.setOffsetY((int) (bitmapHeight - pendant.getBaseHeight()) /2);
		}
		pendant.setContent(text);
		postInvalidate();
	}
	
	public final void setPendantBold(boolean bold) {
		if (pendant != null) {
			pendant.setBold(bold);
			postInvalidate();
		}
	}
	
	public final String getPendantText() {
		return pendant != null ? pendant.getContent() : "";
	}
	
	public final void setPendantShadow(boolean shadow) {
		if (pendant != null) {
			pendant.setShadow(shadow);
			postInvalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (pendant != null) {
			// API 7 及以上支持多点触控：单指拖动，双指缩放和旋转
			if (new Integer(Build.VERSION.SDK).intValue() >= 7) {
				if (pendant != null) {
					float touchX = (float) e.getX();
					float touchY = (float) e.getY();
					float touchX1 = (float) e.getX(0);
					float touchY1 = (float) e.getY(0);
					// 只有一个触点时没有第二个坐标
					boolean hasSecondPointer = e.getPointerCount() > 1;
					float touchX2 = hasSecondPointer ? e.getX(1) : touchX1;
					float touchY2 = hasSecondPointer ? e.getY(1) : touchY1;
					int action = e.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							if (touchMode == TouchMode.NONE) {
								// A gesture that starts outside the pendant still tracks the mode
								// and position but changes nothing.
								dragging = pendant.contains(touchX, touchY);
								touchMode = TouchMode.SINGLE;
								lastX = touchX;
								lastY = touchY;
							} 
							break;
						case MotionEvent.ACTION_POINTER_1_DOWN:
							if (touchMode == TouchMode.SINGLE) {
								// Starting distance and angle; atan yields -90 to 90 degrees, and
								// a vertical line between the fingers gives ±90 because float
								// division by zero is infinite.
								lastDistance = (float) Math
										.sqrt((touchX2 - touchX1) * (touchX2 - touchX1)
												+ (touchY2 - touchY1) * (touchY2 - touchY1));
								lastAngle = (float) (Math.atan((touchY2 - touchY1)
										/ (touchX2 - touchX1)) * 180 / Math.PI);
								touchMode = TouchMode.MULTI;
							}
							break;
						case MotionEvent.ACTION_POINTER_1_UP:
							if (touchMode == TouchMode.MULTI) {
								// A pointer going up ends the two-finger gesture; the remaining
								// finger moves nothing until a new down event.
								touchMode = TouchMode.NONE;
								dragging = false;
								postInvalidate();
							}
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							touchMode = TouchMode.NONE;
							dragging = false;
							postInvalidate();
							break;
						case MotionEvent.ACTION_MOVE:
							switch (touchMode) {
							case SINGLE:
								if (dragging) {
									pendant.translate((int)(touchX - lastX),
											(int)(touchY - lastY));
								}
								postInvalidate();
								// The last point is updated on every move, so each translate
								// applies only the step since the previous event.
								lastX = touchX;
								lastY = touchY;
								break;
							case MULTI:
								float distance = (float) Math
										.sqrt((touchX2 - touchX1) * (touchX2 - touchX1)
												+ (touchY2 - touchY1) * (touchY2 - touchY1));
								float angle = (float) (Math.atan((touchY2 - touchY1)
										/ (touchX2 - touchX1)) * 180 / Math.PI);
								// 将角度变化限制在 -90 到 90 度之间
								float relativeAngle = angle - lastAngle;
								// Because atan wraps at ±90, a turn from 85 to -85 degrees gives
								// -170, which is corrected to +10.
								if (relativeAngle > 90) {
									relativeAngle -= 180;
								} else if (relativeAngle < -90) {
									relativeAngle += 180;
								}
								if (dragging) {
									// Scaling is relative: spreading the fingers from 200 to 300
									// pixels scales by 1.5.
									pendant.scale(distance / lastDistance);
									pendant.rotate(relativeAngle);
								}
								lastDistance = distance;
								lastAngle = angle;
								postInvalidate();
								break;
							default:
								break;
							}
							break;
						default:
							break;
					}
				}
			} else {
				if (pendant != null) {
					// Below API 7 only single-finger dragging is handled, using integer
					// coordinates.
					int touchX = (int) e.getX();
					int touchY = (int) e.getY();
					int action = e.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						if (touchMode == TouchMode.NONE) {
							dragging = pendant.contains(touchX, touchY);
							touchMode = TouchMode.SINGLE;
							lastX = touchX;
							lastY = touchY;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (dragging) {
							pendant.translate((int)(touchX - lastX),
									(int)(touchY - lastY));
						}
						postInvalidate();
						lastX = touchX;
						lastY = touchY;
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						touchMode = TouchMode.NONE;
						dragging = false;
						break;
					default:
						break;
					}
				}
			}
			// Consuming the event while a pendant exists keeps the rest of the gesture coming to
			// this view.
			return true;
		} else {
			return false;
		}
	}
}
