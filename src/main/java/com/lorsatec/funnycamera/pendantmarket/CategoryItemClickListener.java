package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorsatec.funnycamera.R;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryPendantActivity activity;

	CategoryItemClickListener(CategoryPendantActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// 取出被点击的分类
		CategoryItem item = (CategoryItem) activity.categories.elementAt(position);
		// Only child entries (isChild true) load pendants; clicks on parent rows are ignored.
		// currentClassId is stored so paging and sort changes reuse this class.
		if (item.isChild == true) {
			// 点了siblings，发请求
			String classId = item.classId;
			activity.loadingDialog = ProgressDialog.show(
					activity,
					activity.getString(R.string.dialog_wait_title),
					activity.getString(R.string.dialog_wait_content), true,
					true);
			// 排序模式
			String sortMode = activity.sortMode == 1 ? "&sortType=time" : "&sortType=hot";
			String url = AbsMarketActivity.pendantListUrl + "&pageNo=" + activity.pageNumber
					+ "&classId="
					+ classId + sortMode;
			activity.pendantLoader.load(url, activity, activity);

			activity.pendantsRequested = true;
			activity.currentClassId = classId;
		}
	}
}
