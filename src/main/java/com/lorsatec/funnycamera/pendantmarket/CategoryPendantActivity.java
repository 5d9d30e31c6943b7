/*
 * Two-pane category browser. onCreate shows a wait dialog and requests the category tree.
 * onSuccess flattens that tree into the list, and a later child click, sort change or load-more
 * tap sets pendantsRequested. From then on, onSuccess reads each reply as a pendant page: a null
 * adapter means a fresh grid, otherwise the page is appended. pageNumber, sortMode and
 * currentClassId are shared with the listener classes, which change them and build request URLs
 * from them.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendantmarket.view.PendantListAdapter;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPendantActivity extends AbsMarketActivity {

	/**
	 * Positions in this flat list match the rows of the category adapter, and the item-click
	 * listener looks items up here by row position.
	 */
	Vector categories = new Vector();
	CategoryPendantAdapter categoryAdapter;
	ListView categoryList;
	GridView pendantGrid;
	TextView emptyText;
	View resultsView;
	View loadMoreView;
	ProgressBar loadMoreProgress;
	TextView loadMoreText;
	/**
	 * Stays "" until a child row is clicked. The sort buttons and load-more then send whatever
	 * value it holds as classId.
	 */
	String currentClassId = "";
	Button hotSortButton;
	Button timeSortButton;
	int sortMode = 0; // 0-人气排行 1-时间排行

	// onSuccess状态机：两个状态，加载分类或者加载挂件
	int pageNumber = 1;
	/**
	 * Each pendant reply overwrites this. The load-more listener asks for nothing further while it
	 * is false.
	 */
	boolean hasNextPage = true;

	/**
	 * Nothing in this class sets it back to false, so once a listener sets it, every later reply
	 * goes to the pendant branch.
	 */
	boolean pendantsRequested = false;

	// url请求返回成功
	@Override
	public final void onSuccess(String json) {
		if (pendantsRequested) {
			try {

				org.json.JSONObject pendantsObject = new org.json.JSONObject(
						json);
				// If this key is missing, getBoolean throws and control jumps to the catch.
				// Neither adapter path runs, and the footer text stays unchanged.
				hasNextPage = pendantsObject.getBoolean("hasNextPage");

				// 解析挂件json内容
				if (pendantAdapter == null) {

					// 首次打开右侧栏目
					loadingDialog.dismiss();
					// First page for the current class or sort: the parsed groups become a new
					// adapter, which replaces any grid shown before.
					pendantGroups = pendantManager
							.parsePendantsObject(pendantsObject);
					pendantAdapter = new PendantListAdapter(this, pendantGroups);
					pendantGrid.setAdapter(pendantAdapter);

					// 右侧挂件集
					pendantGrid.setVisibility(View.VISIBLE);
					// The scroll listener is attached only here, so the load-more footer can
					// appear only after a first page has been shown.
					pendantGrid.setOnScrollListener(this);
				} else {

					// 上拉追加挂件
					LinkedHashMap newGroups = pendantManager
							.parsePendantsObject(pendantsObject);
					// An adapter already exists, so this reply is a further page and its groups
					// are added to the end of the current list.
					pendantAdapter.addPendants(newGroups);
					loadMoreProgress.setVisibility(View.GONE); // 封存读取动画
					loadMoreView.setVisibility(View.GONE); // 封存读取文字
				}

				// 是否有下一页
				if (!hasNextPage) {
					// 底部提示已全部加载
					loadMoreText.setText(getResources().getString(
							R.string.load_more_loaded));
				} else {
					loadMoreText.setText(getResources().getString(
							R.string.load_more_waitforload));
				}

			} catch (Exception je) {
				// json解析错误
				if (loadingDialog != null && loadingDialog.isShowing()) {
					// A parse error only closes the dialog. The lines below still run, so the
					// empty or old result pane is shown anyway.
					loadingDialog.dismiss();
				}
			}

			// After any pendant reply, the category list is hidden in favour of the results pane.
			// The action button is retitled, and its click goes to the back listener set in
			// onStart.
			categoryList.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			resultsView.setVisibility(View.VISIBLE);
			actionButton.setText(getResources().getString(R.string.title_close));
		} else {
			// 解析分类栏目，填充数据
			categoryAdapter = new CategoryPendantAdapter(this, this,
					parseCategories(json));
			// Category-tree branch: the rows come from parseCategories, which also replaces the
			// categories field that the click listener reads.
			categoryList.setAdapter(categoryAdapter);

			// 分类加载完成
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onFailure() {
		Toast.makeText(
				this,
				getResources()
						.getString(R.string.warning_network_not_available),
				Toast.LENGTH_LONG).show();
		// Each request in this class shows a dialog before it starts, so loadingDialog is set by
		// the time a failure arrives.
		loadingDialog.dismiss();
		// A failed "more" gives its page back, so the next one asks for it again.
		if (pageNumber > 1) {
			pageNumber--;
		}
		// Hides the load-more spinner; after a failed first page it was not shown.
		loadMoreProgress.setVisibility(View.GONE);
	}

	/**
	 * Flattens the tree into one list: each parent (isChild false) is followed by its children
	 * (isChild true, with pendantCount). On a parse error, the items read so far are returned.
	 */
	private Vector parseCategories(String typesJson) {
		// Starts a new list instead of adding to the old one, so a repeated load does not
		// duplicate rows.
		categories = new Vector();
		Log.d("digufunnycamera debug", "type json: " + typesJson);
		try {
			// The reply must be a top-level JSON array of parents, each with classId, name and a
			// "children" array.
			JSONArray jArray = new JSONArray(typesJson);
			int count = jArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject parentJson = jArray.getJSONObject(i);

				// 父级分类
				CategoryItem parent = new CategoryItem(this);
				// classId is later sent back as the classId parameter.
				parent.classId = parentJson.getString("classId");
				parent.name = parentJson.getString("name");
				parent.isChild = false;
				categories.add(parent);

				// 子级分类
				JSONArray children = parentJson.getJSONArray("children");
				int childCount = children.length();
				for (int j = 0; j < childCount; j++) {
					JSONObject childJson = children.getJSONObject(j);
					CategoryItem child = new CategoryItem(this);
					child.classId = childJson.getString("classId");
					child.name = childJson.getString("name");
					child.isChild = true;
					// A child without an integer pendantCount throws here. Only that child is left
					// out; the parsing loop also stops, keeping the items added so far.
					child.count = childJson.getInt("pendantCount");
					categories.add(child);
				}
			}
		} catch (Exception je) {
			// The exception message is logged, and the items already collected are still returned
			// below.
			Log.d("digufunnycamera debug", je.getMessage());
		}
		return categories;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent(this, "view_pendantmarket", "CategoryPendantActivity");
		setContentView(R.layout.activity_pendantmarket_category);
		categoryList = (ListView) findViewById(R.id.pendantmarket_category_menu);
		pendantGrid = (GridView) findViewById(R.id.pendantmarket_category_pendants);
		emptyText = (TextView) findViewById(R.id.pendantmarket_empty_text);
		resultsView = findViewById(R.id.category_pendant_results);
		actionButton = (Button) findViewById(R.id.category_pendant_action_button);
		loadMoreView = findViewById(R.id.category_loadmore);
		loadMoreProgress = (ProgressBar) findViewById(R.id.loadmore_progress);
		loadMoreText = (TextView) findViewById(R.id.loadmore_text);

		// Taps on the load-more footer request the next page of the current class and sort.
		loadMoreView.setOnClickListener(new LoadMoreListener(this));

		// 分类列表点击事件
		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

		// 绑定各个按钮
		hotSortButton = (Button) findViewById(R.id.pendantmarket_pendants_sort_hot);
		// Each sort button gets its own listener, which does nothing while its order is already
		// active.
		hotSortButton.setOnClickListener(new CategoryHotSortListener(this));

		timeSortButton = (Button) findViewById(R.id.pendantmarket_pendants_sort_time);
		timeSortButton.setOnClickListener(new CategoryTimeSortListener(this));

		// 显示“正在加载”对话框并开始请求
		loadingDialog = ProgressDialog.show(this,
				getString(R.string.dialog_wait_title),
				getString(R.string.dialog_wait_content), true, true);
		// pendantsRequested is still false, so the reply to this first request is parsed as the
		// category tree.
		pendantLoader.load(pendantClassUrl, this, this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 下拉加载更多
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// 加载更多
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			// 隐藏加载更多
			loadMoreView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// 事件绑定部分 ---------------------------------------
		actionButton.setOnClickListener(new CategoryBackListener(this));
	}
}
