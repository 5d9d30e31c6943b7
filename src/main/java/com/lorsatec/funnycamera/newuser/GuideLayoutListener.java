/*
 * One-shot layout listener that waits until the bottom bar's button group has been measured. It
 * stores that height on NewUserActivity and passes it to TupianqiangUserGuideActivity.
 * UGActivity.startIfFirstTime decides under the newuser_tupianqiang key whether that guide starts.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.Intent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.lorsatec.funnycamera.userguide.TupianqiangUserGuideActivity;
import com.lorsatec.funnycamera.userguide.UGActivity;

final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	GuideLayoutListener(NewUserActivity activity, LinearLayout layout, Intent intent) {
		this.activity = activity;
		this.layout = layout;
		this.intent = intent;
	}

	final NewUserActivity activity;

	private final LinearLayout layout;

	private final Intent intent;

	@Override
	public final void onGlobalLayout() {
		// Removing itself first keeps later layout passes from launching the guide again.
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		int layoutHeight = layout.getHeight();
		// Kept on the activity so the next-page guide in NewUserActivity.onClick can send the same
		// height extra.
		activity.layoutHeight = layout.getHeight();

		intent.putExtra("height", layoutHeight);
		intent.setClass(activity.getApplicationContext(), TupianqiangUserGuideActivity.class);
		UGActivity.startIfFirstTime(activity,
				"newuser_tupianqiang", intent);
	}
}
