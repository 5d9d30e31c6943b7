package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.pendantmarket.view.AdBar;
import com.lorsatec.funnycamera.pendantmarket.view.PendantListAdapter;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Hot-list tab showing one paged grid of pendants in a chosen order. onCreate reads the order from
 * the last path segment of an optional "url" extra. If the network is available, it shows a dialog
 * and requests page 1 through loadPage, which also highlights the matching tab button. onSuccess
 * builds the grid the first time and appends pages afterwards. The scroll callbacks toggle the
 * load-more footer and hide or show the ad bar.
 */
public class HotPendantActivity extends AbsMarketActivity {

	View loadMoreView;
	ProgressBar loadingBar;
	TextView footerText;
	Button topSortButton;
	Button hotSortButton;
	Button newSortButton;
	private GridView pendantGrid;
	int pageNumber = 1;
	boolean hasNextPage = true;
	int sortMode = 0; // 排行模式
	AdBar adBar;
	/**
	 * Only null versus non-empty matters here: loadPage chooses its origin parameter by this test.
	 */
	String origin;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent(this, "view_pendantmarket", "HotPendantActivity");
		setContentView(R.layout.activity_pendantmarket_hot);
		adBar = (AdBar) findViewById(R.id.hotPendant_ad_bar);

		actionButton = (Button) findViewById(R.id.hotpendant_action_button);
		pendantGrid = (GridView) findViewById(R.id.category_pendant_grid);
		footerText = (TextView) findViewById(R.id.pendantMarket_hotPendant_loading);
		pendantGrid.setClickable(false);

		// 排行栏
		hotSortButton = (Button) findViewById(R.id.hotpendant_hot_tab_hot);
		topSortButton = (Button) findViewById(R.id.hotpendant_hot_tab_top);
		newSortButton = (Button) findViewById(R.id.hotpendant_hot_tab_new);
		loadMoreView = findViewById(R.id.activity_hotPendant_backToTop);
		loadingBar = (ProgressBar) findViewById(R.id.category_hotPendant_loading_progress);

		// 从intent得到排序模式
		final Intent i = getIntent();
		final String url = i.getStringExtra("url");
		origin = i.getStringExtra("origin");
		// Maps the last path segment to an order: "new" gives 2, "top" gives 1, and "hot" or any
		// other value gives 0. A URL ending in "/top" therefore opens with top order.
		int sortMode = 0;
		if (url != null) {
			Uri uri = Uri.parse(url);
			String sort = uri.getLastPathSegment();
			if (sort != null) {
				if (sort.equals("new")) {
					sortMode = 2;
				} else if (sort.equals("hot")) {
					sortMode = 0;
				} else if (sort.equals("top")) {
					sortMode = 1;
				}
			}
		}
		this.sortMode = sortMode;
		// With no network, no dialog is created and no page is requested, so loadingDialog stays
		// null and the first "more" asks for page 1.
		if (!SystemUtil.isNetworkAvailable(getApplication())) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.warning_no_network),
					Toast.LENGTH_LONG).show();
			// No dialog is created and no page is requested. This also makes pageNumber 0 rather
			// than 1.
			pageNumber = 0;
		} else {

			// 显示“正在加载”
			loadingDialog = ProgressDialog.show(this,
					getString(R.string.dialog_wait_title),
					getString(R.string.dialog_wait_content), true, true);

			// 开始请求第一页数据
			loadPage(1);

		}
		// The footer and the three tabs get their own listeners, and the grid reports scrolling
		// back to this activity.
		loadMoreView.setOnClickListener(new HotLoadMoreListener(this));

		hotSortButton.setOnClickListener(new HotTabHotListener(this));
		topSortButton.setOnClickListener(new HotTabTopListener(this));
		newSortButton.setOnClickListener(new HotTabNewListener(this));
		pendantGrid.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the first visible row is checked. The ad bar reacts only when an ad is present.
		int firstVisibleItemPisition = view.getFirstVisiblePosition();
		if (adBar.getAd() != null) {
			// 滑动离开顶部时隐藏广告栏，停在顶部时再显示
			switch (scrollState) {
			// A fling and a touch scroll share one case: away from the top row, a visible bar is
			// hidden.
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (firstVisibleItemPisition != 0
						&& adBar.getVisibility() == View.VISIBLE) {
					adBar.hide();
				}
				break;
			// When scrolling stops on the top row, a hidden bar is shown again.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (firstVisibleItemPisition == 0
						&& adBar.getVisibility() == View.GONE) {
					adBar.show();
				}
			}
		}
	}

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The load-more view is shown only while the end of the grid is visible.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps sortMode to a sortType and highlights the matching tab. Values 0, 1 and 2 give hot, top
	 * and time. Any other value keeps the "&sortType=top" default and leaves the backgrounds
	 * unchanged.
	 */
	final void loadPage(int pageNo) {
		String sort = "&sortType=top";
		switch (sortMode) {
		case 0:
			sort = "&sortType=hot";
			hotSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_paihangbang_hou);
			topSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_zhoubang_qian);
			newSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_zuixin_qian);
			break;
		case 1:
			sort = "&sortType=top";
			topSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_zhoubang_hou);
			hotSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_paihangbang_qian);
			newSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_zuixin_qian);
			break;
		case 2:
			sort = "&sortType=time";
			newSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_zuixin_hou);
			topSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_zhoubang_qian);
			hotSortButton.setBackgroundResource(R.drawable.pendantmarket_btn_paihangbang_qian);
			break;
		}
		final String comeFromCamera = "&origin=道具屋";
		final String comeFromPopNotification = "&origin=通知栏";
		String url;
		// A null or empty origin selects the first origin parameter; any other value selects the
		// second.
		if ("".equals(origin) || origin == null) {
			url = pendantListUrl + "&pageNo=" + pageNo + sort
					+ comeFromCamera;
		} else {
			url = pendantListUrl + "&pageNo=" + pageNo + sort
					+ comeFromPopNotification;
		}

		// The same activity acts as context and callback, so the reply arrives in onSuccess or
		// onFailure.
		pendantLoader.load(url, this, this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad bar is initialised on every resume. onScrollStateChanged reacts only once it has
		// an ad.
		adBar.init();
	}

	@Override
	public final void onSuccess(final String json) {
		try {

			org.json.JSONObject pendantsObject = new org.json.JSONObject(json);
			// A missing hasNextPage key throws, and the catch below only closes the dialog.
			hasNextPage = pendantsObject.getBoolean("hasNextPage");

			// 解析挂件json内容
			if (pendantAdapter == null) {

				// 首次打开右侧栏目
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// No adapter yet: the reply is the first page and becomes the grid's adapter.
				pendantGroups = pendantManager
						.parsePendantsObject(pendantsObject);
				pendantAdapter = new PendantListAdapter(this, pendantGroups);

				pendantGrid.setAdapter(pendantAdapter);

			} else {

				// 上拉追加挂件
				LinkedHashMap newGroups = pendantManager
						.parsePendantsObject(pendantsObject);
				// Later pages are added to the existing adapter, and the footer spinner is hidden.
				pendantAdapter.addPendants(newGroups);
				loadingBar.setVisibility(View.GONE);

			}

			// 是否有下一页
			if (!hasNextPage) {
				// 底部提示已全部加载
				footerText.setText(getResources().getString(
						R.string.load_more_loaded));
			} else {
				footerText.setText(getResources().getString(
						R.string.load_more_waitforload));
			}
			// The footer is hidden after each success. onScroll shows it again when the end of the
			// grid is visible.
			loadMoreView.setVisibility(View.GONE);
		} catch (final Exception je) {
			// json解析错误
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public final void onFailure() {
		Toast.makeText(
				this,
				getResources()
						.getString(R.string.warning_network_not_available),
				Toast.LENGTH_LONG).show();
		// The dialog can be null here as well, for the same no-network reason as in onSuccess.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The failed page is given back, so the next "more" asks for it again.
		pageNumber--;
		// The footer spinner is hidden whether the failed request was a first page or a later one.
		loadingBar.setVisibility(View.GONE);
	}
}
