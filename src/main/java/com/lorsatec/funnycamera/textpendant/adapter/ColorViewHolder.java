/*
 * Caches the swatch image of one recycled colour row, stored as the row view's tag.
 */
package com.lorsatec.funnycamera.textpendant.adapter;

import android.widget.ImageView;

public final class ColorViewHolder {
  ImageView swatch;

  final ColorAdapter adapter;

  public ColorViewHolder(ColorAdapter colorAdapter) {
    adapter = colorAdapter;
  }
}
