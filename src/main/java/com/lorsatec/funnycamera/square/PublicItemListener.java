/*
 * Relays picture change notifications to the public screen's adapter, which marks the matching
 * picture as zanned. Notifications are ignored until the adapter exists.
 */
package com.lorsatec.funnycamera.square;

import com.lorsatec.funnycamera.square.bean.PicChangeListener;

final class PublicItemListener
  implements PicChangeListener
{
  final SquarePublicActivity activity;

  PublicItemListener(SquarePublicActivity activity)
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
