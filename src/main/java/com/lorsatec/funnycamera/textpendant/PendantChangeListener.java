/*
 * Keeps the activity's pendant grid in step with the shared pendant manager, appending added
 * pendants of the accepted kinds and removing those the manager reports as removed; a null adapter
 * makes each call do nothing.
 */
package com.lorsatec.funnycamera.textpendant;

import java.util.Vector;

import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantListener;

final class PendantChangeListener implements PendantListener {

  final TextPendantActivity activity;

  PendantChangeListener(TextPendantActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPendantAdded(Pendant pendant) {
    // Accepted are tab code 0 with super-class id 3, or tab code 4; for example tab code 0 with id
    // 2 is dropped, since 0 also fails the check against 4 below.
    int tabCode = pendant.getTabCode();
    if (tabCode == 0) {
      if (tabCode == 0 && pendant.getSuperClassId() == 3) {
        if (this.activity.pendantAdapter != null) {
          this.activity.pendantAdapter.addItem(pendant);
        }
      }
    }
    if (tabCode != 4) {
      return;
    }
    if (this.activity.pendantAdapter != null) {
      this.activity.pendantAdapter.addItem(pendant);
    }
  }

  @Override
  public final void onPendantsRemoved(Vector vector) {
    if (this.activity.pendantAdapter != null) {
      this.activity.pendantAdapter.removeItems(vector);
    }
  }
}
