/*
 * Guide screen built on UGActivity that shows userguide_pendantmarket, scales its image through
 * ScreenUtil, and closes through PendantMarketClickListener when img_back is tapped.
 */
package com.lorsatec.funnycamera.userguide;

import android.os.Bundle;
import android.widget.ImageView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.layout.ScreenUtil;

/**
 *<pre>
 *********************************
 *Application:FunnyCamera
 *类名:PendantMarketUserGuideActivity
 *功能:挂件市场向导
 *********************************
 *</pre>
 */
public class PendantMarketUserGuideActivity extends UGActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userguide_pendantmarket);

		ImageView mImgPendantMarket = (ImageView) findViewById(R.id.imageView1);
		ScreenUtil.scaleView(getApplicationContext(), mImgPendantMarket, 507, 394);

		// Only img_back is wired here; the back key also dismisses, through UGActivity.onKeyDown.
		findViewById(R.id.img_back).setOnClickListener(new PendantMarketClickListener(this));
	}

}
