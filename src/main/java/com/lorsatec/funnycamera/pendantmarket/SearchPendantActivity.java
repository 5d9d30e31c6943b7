/*
 * Keyword search over pendants. search() URL-encodes the input text, shows a dialog and requests
 * the list URL with a keyword. It then sets searchRequested, so onSuccess replaces the result grid
 * with a new adapter. Results are not paged.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.UrlEncoder;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.pendantmarket.view.PendantListAdapter;
import com.lorsatec.funnycamera.pendantmarket.view.SearchEditText;

public class SearchPendantActivity extends AbsMarketActivity {

	SearchEditText searchInput;
	GridView resultGrid;
	Button searchButton;
	/**
	 * Replies that arrive before search() has run are ignored by onSuccess.
	 */
	boolean searchRequested = false;

	@Override
	public final void onSuccess(String json) {
		if (searchRequested) {
			// The reply is parsed from the raw JSON string with parsePendantsJson, not with
			// parsePendantsObject as on the other screens.
			PendantManager pm = PendantManager.getInstance(this);
			pendantGroups = pm.parsePendantsJson(json);
			// Every success builds a new adapter, so a later search replaces earlier results.
			pendantAdapter = new PendantListAdapter(this, pendantGroups);
			resultGrid.setAdapter(pendantAdapter);
			resultGrid.setVisibility(View.VISIBLE);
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
		// Each request is started by search(), which shows the dialog first, so loadingDialog is
		// set here.
		loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent(this, "view_pendantmarket", "SearchPendantActivity");
		setContentView(R.layout.activity_pendantmarket_search);
		resultGrid = (GridView) findViewById(R.id.pendantmarket_search_result_grid);
		searchButton = (Button) findViewById(R.id.pendantmarket_search_button);
		searchInput = (SearchEditText) findViewById(R.id.pendantmarket_search_edit);
		// Must be set before onStart, because the base class labels this button and makes it close
		// the screen.
		actionButton = (Button) findViewById(R.id.pendantmarket_search_title_action);

		// 绑定按钮
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	final void search() {
		// Prefixing "" turns the Editable returned by getText into a String.
		String searchValue = "" + searchInput.getText();

		// 对中文字符进行url编码
		searchValue = UrlEncoder.encode(searchValue);

		// 显示展示对话框并开始请求搜索结果
		String url = pendantListUrl + "&keyword=" + searchValue;

		this.loadingDialog = ProgressDialog.show(this,
				getString(R.string.dialog_wait_title),
				getString(R.string.dialog_wait_content), true, true);
		pendantLoader.load(url, this, this);
		// The flag is set after load is called; onSuccess checks it before using any reply.
		this.searchRequested = true;
	}
}
