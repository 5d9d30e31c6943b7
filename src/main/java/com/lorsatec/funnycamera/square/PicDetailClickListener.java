/*
 * Opens a detail screen for a tapped grid cell, using the PicDetailModel stored as the view's tag.
 * Taps on views whose tag is null are ignored.
 */
package com.lorsatec.funnycamera.square;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;

final class PicDetailClickListener
  implements View.OnClickListener
{
  final SquareBaseActivity activity;

  PicDetailClickListener(SquareBaseActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    PicDetailModel tag = (PicDetailModel) view.getTag();
    if (tag != null) {
      Intent intent = new Intent();
      // Only the funnyme list uses its own detail activity. Only near taps are reported as an
      // analytics event carrying the picture URL.
      if (activity.listType.equals("funnyme"))
        intent.setClass(activity, FunnyMeDetailActivity.class);
      else
        intent.setClass(activity, PicDetailActivity.class);
      if (activity.listType.equals("near"))
        Analytics.onEvent(activity.getApplicationContext(), "click_funny_near_picdetail", "图片Url:" + tag.getFunnyPicUrl());
      // The model travels as a Parcelable extra, so writeToParcel and its creator must keep the
      // same field order.
      intent.putExtra("picDetail", tag);
      activity.startActivity(intent);
    }
  }
}
