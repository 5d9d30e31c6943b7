/*
 * Base activity that keeps each screen in ActivityStack from create to destroy, and reports resume
 * and pause to the analytics agent.
 */
package com.lorsatec.funnycamera;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.layout.ActivityStack;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ActivityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ActivityStack.remove(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Analytics.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Analytics.onResume(this);
	}
	
	
}
