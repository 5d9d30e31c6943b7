/*
 * Acts as the launch screen: onCreate sizes the logo, and onWindowFocusChanged does the start-up
 * work once the window gains focus. That work starts the message service, runs a usage report when
 * the stored day differs, and records the screen size for ScreenUtil. It also prepares the photo
 * file, the ad cache and the pendant cache, and compares the stored version with the current one.
 * WelcomeHandler then opens the main screen, the login screen or the user guide, and finishes this
 * activity.
 */
package com.lorsatec.funnycamera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lorsatec.funnycamera.ads.AdCache;
import com.lorsatec.funnycamera.config.FileUtil;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;

import java.util.Date;

/**
 * 欢迎页面
 * 该页面会根据应用程序是否是第一次进入等条件，决定用户引导、用户登录、主入口三个页面中的哪一个
 * 作为启动页面
 */
public class WelcomeActivity extends BaseActivity {
	/**
	 * Navigation is posted to this handler, so it runs after the focus callback returns.
	 */
	private Handler handler = new WelcomeHandler(this);
	static final String photoDir = Environment.getExternalStorageDirectory()
			+ "/digufunny/photo/";

	/**
	 * 检查版本名称是否有变更，有变更时保存当前版本名称
	 * 
	 * @return 0-无需更新 1-内部升级 2-版本升级
	 */
	private int checkVersionUpdate() {
		// Starts at 2, so an empty stored version or any parse failure counts as an upgrade and
		// stores the current version.
		int updateState = 2;
		SharedPreferences sp = getSharedPreferences("digufunny", Context.MODE_PRIVATE);
		String lastVersion = sp.getString("lastVersion", "");
		String curVersion = SystemUtil.getVersionName(this
				.getApplicationContext());
		if (!lastVersion.equals("")) {
			try {
				// Major and minor are the text before the first dot and the text between the first
				// and last dots, so 1.2.3 gives 1 and 2; a one-dot version such as 1.2 throws here
				// and keeps 2.
				int firstDotIndex = lastVersion.indexOf('.');
				int lastDotIndex = lastVersion.lastIndexOf('.');
				int lastMajorV = Integer.parseInt(lastVersion.substring(0,
						firstDotIndex));
				int lastMinorV = Integer.parseInt(lastVersion.substring(
						firstDotIndex + 1, lastDotIndex));
				firstDotIndex = curVersion.indexOf('.');
				lastDotIndex = curVersion.lastIndexOf('.');
				int curMajorV = Integer.parseInt(curVersion.substring(0,
						firstDotIndex));
				int curMinorV = Integer.parseInt(curVersion.substring(
						firstDotIndex + 1, lastDotIndex));
				// Example: stored 1.3.0 with current 1.4.0 gives 2, current 1.2.0 gives 1, and
				// equal major and minor give 0 whatever the last part is.
				if (curMajorV > lastMajorV || (curMajorV == lastMajorV && curMinorV > lastMinorV)) {
					// 版本升级
					updateState = 2;
				} else if (curMajorV < lastMajorV) {
					updateState = 1;
				} else if (curMinorV < lastMinorV) {
					updateState = 1;
				} else {
					updateState = 0;
				}
			} catch (Exception ex) {
			}
		}

		// States 1 and 2 both store the current version so the next launch compares against it;
		// state 0 leaves the stored value as it is.
		if (updateState != 0) {
			sp = getSharedPreferences("digufunny", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("lastVersion", curVersion);
			editor.commit();
		}

		return updateState;
	}

	/**
	 * Starts the screen with a fade; overridePendingTransition must follow startActivity to apply
	 * to that transition.
	 */
	public final void launchIntent(Intent intent) {
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.analytics.agent.Analytics.init(this);
		com.analytics.agent.Analytics.updateParams(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcomeactivity);
		ImageView logo = (ImageView) findViewById(R.id.topImage);
		ViewGroup.LayoutParams vp = logo.getLayoutParams();
		// 计算Logo尺寸
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The logo height is 55.5% of the screen height and its width keeps a 339:444 ratio; a
		// 1280-pixel-tall screen gives about 710 by 542.
		double height = metrics.heightPixels * 0.555;
		vp.height = (int) height;
		vp.width = (int) (339.0 * height / 444.0);
		logo.setLayoutParams(vp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// 启动消息服务
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this.getApplicationContext(),
					NewMessageService.class);
			serviceIntent.putExtra(NewMessageService.loopBehaviour,
					NewMessageService.twoMinutes);
			startService(serviceIntent);
			Date today = new Date();
			// getMonth is zero-based, so 5 March gives 2*100+5 = 205; the number holds no year,
			// and it is compared only with the last stored day.
			int todayNumber = today.getMonth() * 100 + today.getDate();

			// 每天首次进入时在后台执行一次
			SharedPreferences shared = getSharedPreferences("digufunny",
					Context.MODE_PRIVATE);
			int lastDay = shared.getInt("LastDay", 0);
			if (todayNumber != lastDay) {
				// The report runs on its own thread so this callback is not held up, and the day
				// is stored right after the thread starts, whatever the report's outcome.
				new Thread(new WelcomeSyncRunnable(this)).start();
				shared = getSharedPreferences("digufunny", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
				editor.putInt("LastDay", todayNumber);
				editor.commit();
			}

			Context appContext = this.getApplicationContext();
			// The current screen size in pixels is stored as ScreenUtil's base width and height.
			ScreenUtil.baseWidth = new Integer((int) (appContext
					.getResources().getDisplayMetrics().widthPixels));
			ScreenUtil.baseHeight = new Integer(
					(int) (appContext.getResources().getDisplayMetrics().heightPixels));

			// 判断FunnyCamera目录是否存在
			FileUtil.ensureFileExists(photoDir + "temp.jpg");
			// 准备广告缓存管理器
			AdCache.getInstance(this.getApplicationContext());
			// 准备装饰饰品缓存
			PendantManager.getInstance(this.getApplicationContext());
			// 现认为只要有过用户登录，应用内保存的帐号信息就有了
			DiguAccount acct = (DiguAccount) AccountManager.getInstance()
					.getAccount(this.getApplicationContext(),
							"digu");
			// The version check runs before the account test, so the stored version is updated
			// even when the login screen follows.
			int updateState = checkVersionUpdate();
			// No saved account or an empty second access token leads to login (1); otherwise an
			// upgrade (2) shows the guide and anything else shows the main screen (0).
			if (acct != null) {
				if (!TextUtils.isEmpty(acct.getAccessToken2())) {
					// 版本升级时显示用户指南，否则显示主页
					if (updateState == 2) {
						this.handler.sendEmptyMessage(2);
					} else {
						this.handler.sendEmptyMessage(0);
					}
				} else {
					// 显示登录界面
					this.handler.sendEmptyMessage(1);
				}
			} else {
				// 显示登录界面
				this.handler.sendEmptyMessage(1);
			}
		}
	}
}
