/*
 * Public square list. It uses the user footer, so it has no loading bar or footer text, and the
 * more button wraps to page 1 after the last page. keepFooter leaves the footer in place on every
 * page. A PublicItemListener is registered with PicChangeNotifier from onCreate until onDestroy.
 */
package com.lorsatec.funnycamera.square;

import android.os.Bundle;
import android.view.View;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.square.bean.PicChangeListener;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;

public class SquarePublicActivity extends SquareBaseActivity
 implements View.OnClickListener {
	public SquarePublicActivity() {
		baseUrl = ApiConfig.apiBaseUrl + "examplesns/square/wonderful";
		footerLayoutId = R.layout.square_user_bottom_morebtn_layout;
		contentLayoutId = R.layout.square_bottom_morebtn_public_layout;
		// Without this the footer would be removed at the last page, taking away the button that
		// wraps around.
		keepFooter = true;
		listType = "public";
	}
	PicChangeListener dataListener = new PublicItemListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PicChangeNotifier.getInstance().addListener(dataListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PicChangeNotifier.getInstance().removeListener(dataListener);
	}
}
