/*
 * Lets the user bind or unbind each sharing platform account. onResume fetches the account objects
 * from AccountManager, and refreshBindings turns the button of each authorized account into an
 * unbind button that shows its nickname. ShareSettingClickListener handles the button taps.
 * Unbinding ends in onPlatformUnbound, which resets that platform's row and clears its
 * authorization, while binding reports back through the OauthListener field. The button labels are
 * static and are replaced with localized strings in onCreate.
 */
package com.lorsatec.funnycamera.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.KaixinAccount;
import com.lorsatec.funnycamera.share.model.QqAccount;
import com.lorsatec.funnycamera.share.model.QzoneAccount;
import com.lorsatec.funnycamera.share.model.RenrenAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.model.SinaShare;
import com.lorsatec.funnycamera.share.model.WebAuthAccount;
import com.lorsatec.funnycamera.share.utils.OauthListener;

/**
 * 编辑分享设置
 */
public class ShareSettingActivity extends BaseActivity
{
	/**
	 * These defaults are overwritten in onCreate from resources. Because they are static, every
	 * instance shares the last values loaded.
	 */
	static String unbindLabel = "解除";
	private static String unboundLabel = "未绑定";
	static String bindLabel = "绑定";
	QqAccount qqPlatform;
	SinaShare sinaPlatform;
	/**
	 * Fetched in onResume, but it has no button or row on this screen.
	 */
	KaixinAccount kaixinPlatform;
	RenrenAccount renrenPlatform;
	QzoneAccount qzonePlatform;
	DiguAccount diguPlatform;

	Button sinaButton;
	Button renrenButton;
	Button qqButton;
	Button qzoneButton;
	Button diguButton;
	Button backButton;

	/**
	 * Receives the authorization results started by bindPlatform.
	 */
	OauthListener authListener = new ShareSettingCallback(this);
	final AccountManager platformManager = AccountManager.getInstance();
	View.OnClickListener buttonClickListener = new ShareSettingClickListener(
			this);

	/**
	 * Created in bindPlatform for web-based authorization and kept in this field so it can be
	 * dismissed later.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * 对新浪和腾讯微博帐号弹出确认框
	 * 
	 * @param activity
	 * @param account
	 */
	static void showPlatformDialog(ShareSettingActivity activity, ShareAccount account)
	{
		// Only sina and qq accounts get the follow prompt; any other account returns without a
		// dialog. The dialog is not cancelable, so one of its two buttons must be pressed.
		if (account.getBlogName().equals("sina") || account.getBlogName().equals("qq"))
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder
					.setMessage(activity.getResources().getString(R.string.autofollow))
					.setCancelable(false).setPositiveButton(
							activity.getResources().getString(R.string.follow),
							new ShareBindConfirmListener(activity, account)).setNegativeButton(
							activity.getResources().getString(R.string.followlater),
							new ShareSettingCancelListener(activity));
			dialogBuilder.create().show();
		}
	}

	/**
	 * 确认解除绑定
	 * 
	 * @param button
	 *            被点击的按钮
	 */
	final void confirmUnbind(Button button)
	{
		// Not cancelable. The confirm button's listener receives the tapped button.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder
				.setMessage(
						this.getResources().getString(
								R.string.setting_unbind_tips))
				.setCancelable(false).setPositiveButton(
						this.getResources().getString(R.string.setting_unbind),
						new ShareSettingPlatformListener(this, button)).setNegativeButton(
						this.getResources().getString(R.string.cancel),
						new ShareSettingDismissListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * 绑定帐号
	 * 
	 * @param acount
	 *            要绑定的帐号
	 */
	final void bindPlatform(ShareAccount acount)
	{
		// Authorization starts before the progress dialog appears. Only a WebAuthAccount shows a
		// dialog, and the last argument lets the back key cancel it.
		acount.authorize(this, this.authListener);
		if (acount instanceof WebAuthAccount)
		{
			progressDialog = ProgressDialog.show(this, this.getString(R.string.wait), this.getString(R.string.logining),
					true, true);
		}
	}

	/**
	 * 平台被解绑
	 * 
	 * @param platform
	 *            被解绑的平台
	 */
	final void onPlatformUnbound(ShareAccount platform)
	{
		// The account is matched by class and the first hit wins. Each branch resets the button to
		// its bind look, shows the unbound label and passes that platform's own code to
		// unbindAccount.
		if (platform instanceof SinaShare)
		{
			sinaButton.setBackgroundResource(R.drawable.btn_ok_others);
			sinaButton.setText(bindLabel);
			((TextView) this.findViewById(R.id.sina_weibo)).setText(unboundLabel);
			platformManager.unbindAccount(2, this);
		}
		else if (platform instanceof RenrenAccount)
		{
			renrenButton.setBackgroundResource(R.drawable.btn_ok_others);
			renrenButton.setText(bindLabel);
			((TextView) this.findViewById(R.id.renren_weibo)).setText(unboundLabel);
			platformManager.unbindAccount(3, this);
		}
		else if (platform instanceof QqAccount)
		{
			qqButton.setBackgroundResource(R.drawable.btn_ok_others);
			qqButton.setText(bindLabel);
			((TextView) this.findViewById(R.id.tencent_weibo)).setText(unboundLabel);
			platformManager.unbindAccount(1, this);
		}
		else if (platform instanceof QzoneAccount)
		{
			qzoneButton.setBackgroundResource(R.drawable.btn_ok_others);
			qzoneButton.setText(bindLabel);
			((TextView) this.findViewById(R.id.qzone)).setText(unboundLabel);
			platformManager.unbindAccount(4, this);
		}
		else if (platform instanceof DiguAccount)
		{
			diguButton.setBackgroundResource(R.drawable.btn_ok_others);
			diguButton.setText(bindLabel);
			((TextView) this.findViewById(R.id.digu_weibo)).setText(unboundLabel);
			platformManager.unbindAccount(6, this);
		}

		// Runs for any account type, including one with no matching branch, such as a Kaixin
		// account.
		platform.setAuthorized(false);
	}

	/**
	 * 刷新绑定状态
	 */
	final void refreshBindings()
	{
		// Needs the account fields set by onResume, because before that they are null. Only
		// authorized rows change; rows for unauthorized accounts keep what they already show, so
		// resetting them is left to onPlatformUnbound or the layout.
		if (this.renrenPlatform.isAuthorized())
		{
			this.renrenButton.setText(unbindLabel);
			this.renrenButton.setBackgroundResource(R.drawable.btn_no_others);
			((TextView) this.findViewById(R.id.renren_weibo)).setText(this.renrenPlatform
					.getNickName());
		}
		
		if (sinaPlatform.isAuthorized())
		{
			sinaButton.setText(unbindLabel);
			sinaButton.setBackgroundResource(R.drawable.btn_no_others);
			((TextView) this.findViewById(R.id.sina_weibo)).setText(sinaPlatform
					.getNickName());
		}
		
		if (qqPlatform.isAuthorized())
		{
			qqButton.setText(unbindLabel);
			qqButton.setBackgroundResource(R.drawable.btn_no_others);
			((TextView) this.findViewById(R.id.tencent_weibo)).setText(qqPlatform
					.getNickName());
		}
		
		if (qzonePlatform.isAuthorized())
		{
			qzoneButton.setText(unbindLabel);
			qzoneButton.setBackgroundResource(R.drawable.btn_no_others);
			((TextView) this.findViewById(R.id.qzone)).setText(qzonePlatform.getNickName());
		}
		
		if (diguPlatform.isAuthorized())
		{
			diguButton.setText(unbindLabel);
			diguButton.setBackgroundResource(R.drawable.btn_no_others);
			((TextView) this.findViewById(R.id.digu_weibo)).setText(diguPlatform
					.getNickName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The labels are loaded before the layout and before any refresh uses them.
		ShareSettingActivity.unbindLabel = this.getResources().getString(
				R.string.setting_unbind);
		ShareSettingActivity.unboundLabel = this.getResources().getString(
				R.string.unbound);
		ShareSettingActivity.bindLabel = this.getResources().getString(R.string.bind);
		// Must precede setContentView, since Android rejects window features requested after the
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setting);
		this.backButton = (Button) this.findViewById(R.id.backbtn);
		this.backButton.setOnClickListener(this.buttonClickListener);
		this.sinaButton = (Button) this.findViewById(R.id.sinabind);
		this.renrenButton = (Button) this.findViewById(R.id.renrenbind);

		this.qqButton = (Button) this.findViewById(R.id.qqbind);
		this.qzoneButton = (Button) this.findViewById(R.id.qzonebind);
		this.diguButton = (Button) this.findViewById(R.id.diguweibobind);

		this.sinaButton.setOnClickListener(this.buttonClickListener);
		this.renrenButton.setOnClickListener(this.buttonClickListener);
		
		this.qqButton.setOnClickListener(this.buttonClickListener);
		this.qzoneButton.setOnClickListener(this.buttonClickListener);

		this.diguButton.setOnClickListener(this.buttonClickListener);

		Analytics.onEvent(ShareSettingActivity.this, "view_sharesetting",DeviceCache
						.getChannel(ShareSettingActivity.this));
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Fetched on every resume so that bindings changed elsewhere show up when the user
		// returns; refreshBindings depends on these fields being set.
		this.qqPlatform = (QqAccount) platformManager.getAccount(
				ShareSettingActivity.this, "qq");
		this.sinaPlatform = (SinaShare) platformManager.getAccount(
				ShareSettingActivity.this, "sina");
		this.renrenPlatform = (RenrenAccount) platformManager.getAccount(
				ShareSettingActivity.this, "renren");
		this.diguPlatform = (DiguAccount) platformManager.getAccount(
				ShareSettingActivity.this, "digu");
		this.qzonePlatform = (QzoneAccount)platformManager.getAccount(ShareSettingActivity.this, "qzone");
		this.kaixinPlatform = (KaixinAccount) platformManager.getAccount(
				ShareSettingActivity.this, "kaixin");

		this.refreshBindings();
	}
}
