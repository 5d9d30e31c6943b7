/*
 * Base for the guide screens. startIfFirstTime launches a guide only when the digufunny_userguide
 * preference stored under its launchArgs key is empty, and it passes that key in the intent.
 * dismissGuide writes off under the same key and finishes. Subclasses must call super.onCreate so
 * launchArgs is read back before any dismissal.
 */
package com.lorsatec.funnycamera.userguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.layout.PrefsUtil;

public class UGActivity extends BaseActivity {
	public static String launchArgsKey = "lanuchArgs";
	protected String launchArgs = "";

	public static void startIfFirstTime(Activity caller, String launchArgs, Intent intent) {
		String val = PrefsUtil.getString(caller.getApplicationContext(), "digufunny_userguide", launchArgs);

		// A null value or any nonempty one, such as off, skips the launch.
		if (val != null && val.equals("")) {
			intent.putExtra(launchArgsKey, launchArgs);
			caller.startActivity(intent);
		}

	}

	protected final void dismissGuide() {
		PrefsUtil.putString(getApplicationContext(), "digufunny_userguide", launchArgs, "off");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchArgs = getIntent().getStringExtra(launchArgsKey);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissGuide();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(getApplicationContext());
	}
}
