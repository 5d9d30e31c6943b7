/*
 * Feeds a list of colours, given as Integer values, to an adapter view and shows each as a rounded
 * swatch. getItem returns the raw list element and every item id is 0. getView reuses recycled
 * rows through ColorViewHolder but builds a fresh drawable on every call.
 */
package com.lorsatec.funnycamera.textpendant.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.lorsatec.funnycamera.R;

import java.util.List;

public final class ColorAdapter extends BaseAdapter implements View.OnClickListener {
  private List colors;
  private Context context;
  private int defaultColor;
  private LayoutInflater inflater;

  public ColorAdapter(Context context, List colors) {
    this.defaultColor = -980728;
    this.context = context;
    this.colors = colors;
    this.inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final int getCount() {
    // A null list counts as empty, while getItem and getView index the list directly, so they are
    // only reached for positions below getCount.
    if (this.colors != null) {
      return this.colors.size();
    } else {
      return 0;
    }
  }

  @Override
  public final Object getItem(int position) {
    return this.colors.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView,
      ViewGroup parent) {
    ColorViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ColorViewHolder(this);
      convertView = inflater.inflate(R.layout.list_item_color, null);
      viewHolder.swatch =
          (ImageView) convertView.findViewById(R.id.button_color);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ColorViewHolder) convertView.getTag();
    }
    GradientDrawable normalDrawable = new GradientDrawable();
    // Each element must be an Integer holding an ARGB colour; an element of any other type fails
    // this cast.
    normalDrawable.setColor(((Integer) colors.get(position)).intValue());
    normalDrawable.setShape(GradientDrawable.RECTANGLE);
    // Eight values give each of the four corners an x and a y radius of 10 pixels.
    normalDrawable.setCornerRadii(new float[] {
      10F, 10F, 10F, 10F, 10F, 10F, 10F, 10F });
    Canvas canvas = new Canvas();
    // The bounds are a square whose side is the color_button_width dimension truncated to int, so
    // 40.5 px becomes 40.
    normalDrawable.setBounds(new Rect(0, 0,
        (int) context.getResources().getDimension(
            R.dimen.color_button_width), (int) context.getResources().getDimension(
            R.dimen.color_button_width)));
    normalDrawable.draw(canvas);
    viewHolder.swatch.setImageDrawable(normalDrawable);
    return convertView;
  }

  @Override
  public final void onClick(View v) {
    Button btn = (Button) v;
    Canvas canvas = new Canvas();
    Rect bound = canvas.getClipBounds();
    bound.bottom--;
    bound.right--;
    Paint paint = new Paint();
    paint.setColor(Color.RED);
    paint.setStyle(android.graphics.Paint.Style.STROKE);
    canvas.drawRect(bound, paint);
    btn.draw(canvas);
    btn.invalidate();
  }

}
