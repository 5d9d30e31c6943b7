/*
 * A ListView that listens to its own scrolling to drive a separate TextView indicator. While the
 * list moves, the indicator shows the section title of the first visible row, taken from a
 * FriendsAdapter, and it is hidden once scrolling stops. setIndicatorView must be called before
 * any scroll event because both callbacks use the indicator without a null check.
 */
package com.lorsatec.funnycamera.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatec.funnycamera.share.beans.FriendsAdapter;

public class ClassifyListView extends ListView implements AbsListView.OnScrollListener {

	String currentTitle = "";
	int lastPosition = -1;
	private TextView indicatorView;

	public ClassifyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/**
	 * Forgets the last handled first row, so the next scroll event looks up the title again even
	 * when the same row is still first.
	 */
	public final void resetPosition()
	{
		lastPosition = -1;
	}
	
	public final void setIndicatorView(TextView txtView){
		indicatorView = txtView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (getAdapter() == null || getAdapter().getCount() <= 0) {
			return;
		}

		// Scroll events fire repeatedly for the same first row; only a change of row triggers a
		// title lookup.
		if (lastPosition == firstVisibleItem)
			return;

		lastPosition = firstVisibleItem;
		// The cast requires the adapter to be a FriendsAdapter; any other adapter throws here.
		String listViewSectionTitle = ((FriendsAdapter) getAdapter())
				.getSectionTitle(firstVisibleItem);

		if (!TextUtils.isEmpty(listViewSectionTitle)) {
			currentTitle = listViewSectionTitle;

			indicatorView.setText(listViewSectionTitle);
		} else {
			indicatorView.setText(currentTitle);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			indicatorView.setVisibility(View.INVISIBLE);
		} else {
			indicatorView.setVisibility(View.VISIBLE);
		}
	}

}
