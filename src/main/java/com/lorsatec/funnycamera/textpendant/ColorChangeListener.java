/*
 * Copies the colour picked in the activity's colour selector onto both the edited text and the
 * preview swatch, so the two always show the same colour.
 */
package com.lorsatec.funnycamera.textpendant;

import com.lorsatec.funnycamera.textpendant.view.OnColorSelectedListener;

final class ColorChangeListener implements OnColorSelectedListener {

  final TextPendantActivity activity;

  ColorChangeListener(TextPendantActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onColorChanged() {
    int color = this.activity.colorSelector.getSelectedColor();
    this.activity.editView.setTextColor(color);
    this.activity.colorPreview.setBackgroundColor(color);
  }
}
