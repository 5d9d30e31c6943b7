/*
 * Nearby square list. Its initViews adds the locator, a "locating" label and a NearScrollListener
 * on the list, and loadPage appends the stored position because listType is "near". Each loaded
 * page toggles the empty view by the adapter count, and a NearItemListener is registered with
 * PicChangeNotifier from onCreate until onDestroy.
 */
package com.lorsatec.funnycamera.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.square.bean.PicChangeListener;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;

import java.util.HashMap;

/**
 * 广场附近页面
 */
public class SquareNearActivity extends SquareBaseActivity implements
		View.OnClickListener {
	
	
	public SquareNearActivity() {
		baseUrl = ApiConfig.apiBaseUrl + "examplesns/square/nearby";
		footerLayoutId = R.layout.square_bottom_morebtn_layout;
		contentLayoutId = R.layout.square_bottom_morebtn_near_layout;
		listType = "near";
	}

	TextView locationText;
	PicChangeListener dataListener = new NearItemListener(this);
	
	@Override
	protected final void initViews() {
		super.initViews();
		// The locator is set up here, and onCreate runs this before the first loadPage reads it.
		initLocation();
		locationText = (TextView) findViewById(R.id.location);
		locationText.setText(R.string.square_locating);
		listView.setOnScrollListener(new NearScrollListener(this));
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected final void onDataLoaded(HashMap map) {
		super.onDataLoaded(map);
		// emptyView comes from a base layout lookup and may be null, so it is checked first.
		if (map != null && emptyView != null) {
			if (adapter.getCount() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is removed again in onDestroy.
		PicChangeNotifier.getInstance().addListener(dataListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PicChangeNotifier.getInstance().removeListener(dataListener);
	}

}
