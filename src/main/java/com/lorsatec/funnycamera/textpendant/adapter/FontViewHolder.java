/*
 * Caches the label of one recycled font row, stored as the row view's tag.
 */
package com.lorsatec.funnycamera.textpendant.adapter;

import android.widget.TextView;

public final class FontViewHolder {
  TextView label;

  final FontAdapter adapter;

  public FontViewHolder(FontAdapter fontAdapter) {
    adapter = fontAdapter;
  }
}
