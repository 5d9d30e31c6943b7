/*
 * Guide screen built on UGActivity that shows the userguide_edit layout and closes when the iknow
 * image is tapped, through EditClickListener and dismissGuide.
 */
package com.lorsatec.funnycamera.userguide;

import android.os.Bundle;
import android.widget.ImageView;

import com.lorsatec.funnycamera.R;

/**
 *<pre>
 *********************************
 *Application:FunnyCamera
 *类名:EditUserGuideActivity
 *功能:二次编辑向导
 *********************************
 *</pre>
 */
public class EditUserGuideActivity extends UGActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userguide_edit);
		((ImageView) findViewById(R.id.iknow)).setOnClickListener(new EditClickListener(this));
	}
}
