/*
 * Shows the upload layout and makes no requests: both loader callbacks are empty. onCreate logs a
 * view event, inflates the layout and binds actionButton so the base onStart can label it and make
 * it close the screen.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;

public class UploadPendantActivity extends AbsMarketActivity {

	@Override
	public final void onSuccess(String json) {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent(this, "view_pendantmarket", "UploadPendantActivity");
		setContentView(R.layout.activity_pendantmarket_upload);
		actionButton = (Button) findViewById(R.id.pendantmarket_upload_title_action);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
