/*
 * Switches the category screen to time order. If another order is active, a click resets paging to
 * page 1 and swaps the button backgrounds. It then drops the adapter so the reply builds a fresh
 * grid, and asks for the first page of the current class.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.view.View;

import com.lorsatec.funnycamera.R;

final class CategoryTimeSortListener implements View.OnClickListener {
	final CategoryPendantActivity activity;

	CategoryTimeSortListener(CategoryPendantActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// A tap while time order is already active sends no request.
		if (activity.sortMode != 1) {
			// 重置页码
			activity.pageNumber = 1;

			// 改按钮样式
			v.setBackgroundResource(R.drawable.pendantmarket_btn_zuixin_hou);
			activity.hotSortButton
					.setBackgroundResource(R.drawable.pendantmarket_btn_paihangbang_qian);
			activity.sortMode = 1;

			// With the adapter cleared, onSuccess treats the next reply as a first page: it
			// dismisses the dialog and replaces the grid.
			activity.pendantAdapter = null;
			// 显示加载动画
			activity.loadingDialog = ProgressDialog.show(activity,
					activity.getString(R.string.dialog_wait_title),
					activity.getString(R.string.dialog_wait_content), true,
					true);

			// 排序模式
			String sortMode = activity.sortMode == 1 ? "&sortType=time" : "&sortType=hot";
			// sortMode is 1 at this point, so the suffix is "&sortType=time". For class "12" the
			// URL ends with "&pageNo=1&classId=12&sortType=time".
			String url = AbsMarketActivity.pendantListUrl + "&pageNo=" + activity.pageNumber
					+ "&classId="
					+ activity.currentClassId + sortMode;
			activity.pendantLoader.load(url, activity, activity);

			// Sends the reply to the pendant branch of onSuccess.
			activity.pendantsRequested = true;
		}
	}
}
