/*
 * Applies a tapped pendant-grid cell to the text being edited, then hides the grid panel whatever
 * was tapped.
 */
package com.lorsatec.funnycamera.textpendant;

import android.view.View;
import android.widget.AdapterView;

import com.lorsatec.funnycamera.pendant.model.Pendant;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

  final TextPendantActivity activity;

  GridItemClickListener(TextPendantActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // The add cell clears the pendant by passing null; other cells are applied only at positions
    // the adapter calls valid, so an invalid tap changes nothing but still closes the panel.
    if (this.activity.pendantAdapter.isAddItem(position)) {
      this.activity.editView.setPendantItem((Pendant) null);
    } else {
      if (this.activity.pendantAdapter.isValidPosition(position)) {
        this.activity.editView.setPendantItem(this.activity.pendantAdapter.getItemAt(position));
      }
    }
    this.activity.pendantPanel.setVisibility(View.INVISIBLE);
  }
}
