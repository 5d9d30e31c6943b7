package com.lorsatec.funnycamera.square;

import com.lorsatec.funnycamera.square.bean.PicChangeListener;

final class FunnyMeItemListener
  implements PicChangeListener
{
  final SquareFunnyMeActivity activity;

  FunnyMeItemListener(SquareFunnyMeActivity activity)
  {
    this.activity = activity;
  }

  public final void onPicChanged(int picId, boolean isHandled)
  {
    if(activity.adapter != null)
    {
      // The value named picId is matched against funny picture ids by the adapter.
      activity.adapter.updateItemState(picId, isHandled);
      // The count drops by one before being passed on, for every change.
      activity.updateUnhandledCount(--activity.noHandledCount, false);
    }
  }
}
