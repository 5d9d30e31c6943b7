/*
 * Forwards picture change notifications to the near screen's adapter, which marks the matching
 * picture as zanned. Nothing happens until that adapter exists.
 */
package com.lorsatec.funnycamera.square;

import com.lorsatec.funnycamera.square.bean.PicChangeListener;

final class NearItemListener
  implements PicChangeListener
{
  final SquareNearActivity activity;

  NearItemListener(SquareNearActivity activity)
  {
    this.activity = activity;
  }

  public final void onPicChanged(int picId, boolean isZanned)
  {
    if(activity.adapter != null)
    {
      activity.adapter.markZanned(picId, isZanned);
    }
  }
}
