/*
 * Asks for the next pendant page of the category screen when the footer is tapped. It uses the
 * current class and order, and does nothing once hasNextPage is false.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.view.View;

final class LoadMoreListener implements View.OnClickListener {
	final CategoryPendantActivity activity;

	LoadMoreListener(CategoryPendantActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {

		// 没有下一页不加载
		if (activity.hasNextPage) {
			// 显示加载动画
			activity.loadMoreProgress.setVisibility(View.VISIBLE);

			// 请求下一页
			activity.pageNumber += 1;

			// 排序模式
			String sortMode = activity.sortMode == 1 ? "&sortType=time" : "&sortType=hot";
			// For page 2, class "12" and time order the URL ends with
			// "&pageNo=2&classId=12&sortType=time". Any sortMode other than 1 gives hot.
			String url = AbsMarketActivity.pendantListUrl + "&pageNo=" + activity.pageNumber
					+ "&classId="
					+ activity.currentClassId + sortMode;
			activity.pendantLoader.load(url, activity, activity);
			// An adapter already exists at this point, so onSuccess appends the reply instead of
			// rebuilding the grid.
			activity.pendantsRequested = true;
		}
	}
}
