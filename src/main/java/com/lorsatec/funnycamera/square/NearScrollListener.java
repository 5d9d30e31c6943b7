/*
 * Drives paging for the near list. onScroll does nothing, and the state callback asks for pageId +
 * 1 as an appended page (not a refresh) when more pages exist.
 */
package com.lorsatec.funnycamera.square;

import android.widget.AbsListView;

final class NearScrollListener
  implements AbsListView.OnScrollListener
{
  final SquareNearActivity activity;

  NearScrollListener(SquareNearActivity squareNearActivity)
  {
    this.activity = squareNearActivity;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  // Loads the next page once scrolling stops at the last item.
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Example: with 30 rows, the last visible position must be 29.
    if(activity.listType == "near" && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == -1 + view.getCount() && activity.hasNextPage)
						activity.loadPage(1 + activity.pageId, false);
  }
}
