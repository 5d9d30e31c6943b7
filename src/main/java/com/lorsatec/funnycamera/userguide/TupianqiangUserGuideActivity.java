/*
 * Guide screen built on UGActivity that shows userguide_tupianqiang, sizes its title bar from the
 * caller's height extra and scales the main image through ScreenUtil. A tap on img_yindao_1
 * reaches this activity's onClick, which closes it through dismissGuide.
 */
package com.lorsatec.funnycamera.userguide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.layout.ScreenUtil;

/**
 *<pre>
 *********************************
 *Application:FunnyCamera
 *类名:TupianqiangUserGuideActivity
 *功能:图片墙向导
 *********************************
 *</pre>
 */
public class TupianqiangUserGuideActivity extends UGActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userguide_tupianqiang);
		findViewById(R.id.img_yindao_1).setOnClickListener(this);
		int mHeight = getIntent().getIntExtra("height", 60);
		LinearLayout mTitle = (LinearLayout) findViewById(R.id.main_tlte);
		ViewGroup.LayoutParams mParams = mTitle.getLayoutParams();
		// A missing extra gives 60 px. An explicit 0 keeps the layout's own height, and any other
		// value replaces it.
		mParams.height = (mHeight == 0) ? mParams.height : mHeight;
		mTitle.setLayoutParams(mParams);
		ImageView img_yindao = (ImageView) findViewById(R.id.imageView1);
		ScreenUtil.scaleView(getApplicationContext(), img_yindao, 466, 290);
	}

	@Override
	public void onClick(View v) {
		dismissGuide();
	}
}
