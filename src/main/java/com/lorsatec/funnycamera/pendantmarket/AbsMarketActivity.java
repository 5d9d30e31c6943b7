/*
 * Base class for the pendant market screens. It holds the state its subclasses fill in and share:
 * the pendant manager, the parsed pendant groups, the grid adapter, the title action button, one
 * PendantLoader and the current loading dialog. It answers both scroll and loader callbacks. Each
 * subclass must find actionButton in its own onCreate, because onStart here labels that button and
 * gives it a close handler. pendantManager is fetched only in onResume.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Button;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.pendantmarket.net.LoadCallback;
import com.lorsatec.funnycamera.pendantmarket.net.PendantLoader;
import com.lorsatec.funnycamera.pendantmarket.view.PendantListAdapter;

import java.util.LinkedHashMap;

public abstract class AbsMarketActivity extends BaseActivity implements
		AbsListView.OnScrollListener, LoadCallback {
	/**
	 * Every pendant list request starts from this URL, with a fixed page size of 40 and a picture
	 * size of 72. Callers add "&pageNo=", "&classId=", "&sortType=" or "&keyword=" to it.
	 */
	static final String pendantListUrl = ApiConfig.apiBaseUrl
			+ "pendant?method=getPendant&pageSize=40&picSize=72";
	static final String pendantClassUrl = ApiConfig.apiBaseUrl
			+ "pendant?method=getPendantClass";
	PendantManager pendantManager;
	LinkedHashMap pendantGroups;
	PendantListAdapter pendantAdapter;
	Button actionButton;
	PendantLoader pendantLoader = new PendantLoader();
	ProgressDialog loadingDialog = null;
	/**
	 * While this is false, onStart gives the action button the close title instead of the back
	 * title.
	 */
	boolean showingSaved = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getIntent().getStringExtra("");

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The manager is fetched again on every resume. Subclasses call parsePendantsObject and
		// getPendants on it, so those calls depend on this step having run.
		pendantManager = PendantManager.getInstance(this);
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onStart() {
		super.onStart();

		// 判断按钮要显示什么厄
		if (showingSaved) {
			actionButton.setText(getResources().getString(
					R.string.title_back_button));
		} else {
			actionButton
					.setText(getResources().getString(R.string.title_close));
		}
		// Whichever title is shown, a tap clears the in-memory image cache and finishes the
		// activity.
		actionButton.setOnClickListener(new CloseActivityListener(this));
	}

}
