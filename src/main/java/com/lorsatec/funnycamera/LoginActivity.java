/*
 * Login screen that offers several account types. All clickable views share LoginClickListener.
 * authorize, chooseAccount and deliverResult are static helpers that take the activity as an
 * argument. Account objects are fetched from AccountManager in onResume, so the account fields are
 * set only after the first resume. Results reach the UI as a message posted to LoginHandler.
 */
package com.lorsatec.funnycamera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.QqAccount;
import com.lorsatec.funnycamera.share.model.QzoneAccount;
import com.lorsatec.funnycamera.share.model.RenrenAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.model.SinaShare;
import com.lorsatec.funnycamera.share.model.WebAuthAccount;
import com.lorsatec.funnycamera.share.utils.OauthListener;

/**
 * APP登录界面
 */
public class LoginActivity extends BaseActivity {

	// QQ空间、腾讯微博登录按钮与提示文本
	TextView qzoneView, qqView, hintView;
	/**
	 * 新浪微博登录按钮
	 */
	TextView sinaView;
	/**
	 * 登录按钮
	 */
	Button loginButton;
	// 人人网按钮与返回按钮
	Button renrenButton, backButton;

	
	

	// 新浪微博授权访问
	SinaShare sinaShare;
	// 腾讯微博授权访问
	QqAccount qqShare;
	// 人人网授权访问
	RenrenAccount renrenShare;
	// QQ空间授权访问
	QzoneAccount qzoneShare;
	// 帐号管理类
	AccountManager shareManager;

	/**
	 * Shared by the five clickable views set up in onCreate.
	 */
	View.OnClickListener clickListener = new LoginClickListener(this);

	// UI响应
	Handler handler = new LoginHandler(this);
	// 授权回调接口
	OauthListener authListener = new LoginOauthListener(this);

	// 进度加载框
	ProgressDialog progressDialog = null;

	/**
	 * 选定帐号后的处理：新浪微博和腾讯微博先弹出确认对话框，其余直接发送结果
	 */
	static void chooseAccount(LoginActivity activity, ShareAccount account) {
		// Types other than "sina" and "qq" go straight to the handler. Those two first ask whether
		// to authorize again, and ReauthorizeListener and CancelAuthListener handle the two
		// answers. The dialog cannot be cancelled, so one of its buttons must be pressed.
		if (!account.getType().equals("sina") && !account.getType().equals("qq")) {
			activity.postResult(account.getType());
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getResources().getString(R.string.login_account_message))
					.setCancelable(false)
					.setPositiveButton(activity.getResources().getString(R.string.login_account_positive),
							new ReauthorizeListener(activity, account))
					.setNegativeButton(activity.getResources().getString(R.string.login_account_negative),
							new CancelAuthListener(activity, account));
			AlertDialog dialog = builder.create();
			// Skipped when the activity is finishing, so no dialog is attached to a closing
			// window.
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * 按帐号类型启动授权，并记录授权统计
	 */
	static void authorize(LoginActivity activity, String type) {
		if (SystemUtil.isNetworkAvailable(activity.getApplication())) {
			// Types are matched by exact string; an unknown type starts nothing but is still
			// logged. "qzone" calls startAuthorize directly, so it never gets the loading dialog
			// that startAuth adds.
			if (type.equals("qzone")) {
				activity.qzoneShare.startAuthorize(activity, activity.authListener);
			} else if (type.equals("qq")) {
				activity.startAuth(activity.qqShare);
			} else if (type.equals("sina")) {
				activity.startAuth(activity.sinaShare);
			} else if (type.equals("renren")) {
				activity.startAuth(activity.renrenShare);
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.dialog_nework_err), Toast.LENGTH_LONG).show();
		}
		// The event is logged even when there is no network, with the channel and type joined, as
		// in "channel->qq".
		Analytics.onEvent(activity.getApplicationContext(), "view_shouquan",
				DeviceCache.getChannel(activity.getApplicationContext()) + "->" + type);
	}

	/**
	 * 初始化授权信息及授权过程关键鉴权数据
	 */
	@SuppressWarnings("deprecation")
	private void startAuth(ShareAccount account) {

		// Authorization starts first and the loading dialog is shown after it; only WebAuthAccount
		// instances get the dialog.
		account.startAuthorize(LoginActivity.this, authListener);

		if (account instanceof WebAuthAccount && !isFinishing()) { // 网页显示需考虑
			this.progressDialog = ProgressDialog.show(LoginActivity.this,
					this.getString(R.string.dialog_tips),
					this.getString(R.string.dialog_auth_loading), true, true);
		}
	}

	/**
	 * 发送结果的handler
	 * 
	 */
	private void postResult(String token) {
		// Results go through the handler created with this activity, so LoginHandler processes
		// them on that thread rather than inside the caller.
		Message msg = new Message();
		msg.what = 100000;
		msg.obj = token;
		this.handler.sendMessage(msg);
	}

	static void deliverResult(LoginActivity activity, String token) {
		activity.postResult(token);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login);

		//QQ空间
		qzoneView = (TextView) this.findViewById(R.id.nickname_text);
		qzoneView.setOnClickListener(this.clickListener);
		
		//新浪微博
		sinaView = (TextView) this.findViewById(R.id.register_text);
		sinaView.setOnClickListener(this.clickListener);

		qqView = (TextView) this.findViewById(R.id.qq_text);
		qqView.setOnClickListener(this.clickListener);
		renrenButton = (Button) this.findViewById(R.id.renren_button);
		renrenButton.setOnClickListener(this.clickListener);
		backButton = (Button) this.findViewById(R.id.back_button);
		backButton.setOnClickListener(this.clickListener);
		
		// Only the manager is kept here; the account objects are fetched in onResume.
		shareManager = AccountManager.getInstance();

		View bc = findViewById(R.id.blog_content_layout);

		ScreenUtil.scaleView(getApplicationContext(), bc, 508, 239);

	}
	

	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
	}

	/**
	 * 键盘键按下的监听回调方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not leave directly. It opens a confirm dialog, and returning true stops the
		// default back handling.
		boolean result = false;

		// 如果被按下的键是后退键，则弹出退出确认对话框
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 创建AlertDialog用于提示用户操作
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.dialog_if_exit));

			// 弹出对话框的首选按钮
			builder.setPositiveButton(getString(R.string.dialog_affirm),
					new ExitAppListener(this));

			// 弹出对话框的取消按钮
			builder.setNegativeButton(getString(R.string.dialog_cancel),
					new LoginDismissListener(this));
			AlertDialog ad = builder.create();
			ad.show();
			result = true;
		} else {
			// Other keys keep the default behaviour.
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		// Fetched on every resume, so the fields hold the manager's current objects after the user
		// returns from an authorization screen. The casts assume the manager returns the matching
		// class for each type string.
		this.qqShare = (QqAccount) this.shareManager.getAccount(
				LoginActivity.this, "qq");

		// 初始化新浪微博授权类
		this.sinaShare = (SinaShare) this.shareManager.getAccount(
				LoginActivity.this, "sina");

		// 初始化人人网授权类
		this.renrenShare = (RenrenAccount) this.shareManager.getAccount(
				LoginActivity.this, "renren");

		// 初始化QQ空间授权类
		this.qzoneShare = (QzoneAccount) this.shareManager.getAccount(
				LoginActivity.this, "qzone");

		
		// Logged on every resume, not only the first time the screen is created.
		Analytics.onEvent(getApplicationContext(), "view_login", DeviceCache.getChannel(getApplicationContext()));	
	}

}
