/*
 * Carries out the navigation chosen by WelcomeActivity: codes 0 and 500 open MainEntryActivity, 1
 * opens LoginActivity and 2 opens UserGuideActivity. Each uses FLAG_ACTIVITY_CLEAR_TOP and the
 * fade transition in launchIntent.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 执行跳页工作
 * 启动某个页面后关闭欢迎页
 */
final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;
	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = null;
		switch (msg.what) {
		case 0:
			// 显示主页面
			intent = new Intent();
			intent.setClass(activity.getApplicationContext(),MainEntryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.launchIntent(intent);
			break;
		case 1:
			// 显示登录界面
			intent = new Intent();
			intent.setClass(activity.getApplicationContext(),LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.launchIntent(intent);
			break;
		case 2:
			// 显示用户指南
			intent = new Intent();
			intent.setClass(activity.getApplicationContext(),UserGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.launchIntent(intent);
			break;
		case 500:
			// 显示主页面
			intent = new Intent();
			intent.setClass(activity.getApplicationContext(),MainEntryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.launchIntent(intent);
			break;
		}
		// Finishing runs after every message, unknown codes included, so the welcome screen closes
		// once any message arrives.
		activity.finish();
	}
}
