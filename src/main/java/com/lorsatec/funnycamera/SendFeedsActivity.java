/*
 * Confirms sharing a feed. onCreate reads the "blog" extra and gives it to the action button's
 * listener together with the checkbox. sendFeeds builds the POST parameters and passes them to
 * ShareSender, with this activity as both context and result callback. A share result closes the
 * screen, and Back returns to MainEntryActivity instead.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.newuser.NewUserActivity;
import com.lorsatec.funnycamera.newuser.beans.FunnyPhotoInfo;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.share.utils.ShareSender;

import java.util.ArrayList;

public class SendFeedsActivity extends BaseActivity implements ShareCallback
{
	/**
	 * One sender per screen instance, reached by sendFeeds through the activity it is passed.
	 */
	ShareSender shareHelper = new ShareSender();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_square_share);

		ImageView logoimage = (ImageView) findViewById(R.id.logo_image);
		ScreenUtil.scaleView(getApplicationContext(), logoimage, 324, 262);

		Intent it = getIntent();
		final String blog = it.getStringExtra("blog");

		final CheckBox checkBox = (CheckBox) findViewById(R.id.check_box);
		final Button btn = (Button) findViewById(R.id.action_button);

		btn.setOnClickListener(new SendFeedsConfirmListener(this, checkBox, blog));
	}

	final void returnToMain()
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MainEntryActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainEntryActivity in the task, so
		// Back returns to it rather than stacking a new home screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	// Sends the feed to the given blog followed by every other bound account
	static void sendFeeds(final SendFeedsActivity activity, final String blog)
	{
		// The new-user flag is cleared before the request goes out, whatever its result.
		NewUserActivity.isNewUser = false;
		FunnyPhotoInfo photoInfo = FunnyPhotoInfo.getCurrent();
		// Without a current photo record the user id is sent as "0".
		String userId = photoInfo != null ? String.valueOf(photoInfo.getId()) : "0";
		PostParameter userParam = new PostParameter("huotuid", userId);
		PostParameter clientIdParam = new PostParameter("client_id", DiguAccount.getAppKey());
		PostParameter clientSecretParam = new PostParameter("client_secret",
				DiguAccount.getAppSecret());
		ArrayList accounts = AccountManager.getInstance().getLoggedInAccounts(
				activity.getApplicationContext());
		// The given blog comes first and is not repeated: blog "a" with accounts a, b, c gives
		// "a|b|c". A null blog is appended as "null", and then every account name follows.
		StringBuilder blogNames = new StringBuilder();
		blogNames.append(blog);
		for (ShareAccount account : (ArrayList<ShareAccount>) accounts)
		{
			if (!account.getBlogName().equals(blog))
			{
				blogNames.append("|").append(account.getBlogName());
			}
		}
		// x and y are fixed at "1".
		PostParameter[] params = { clientIdParam, clientSecretParam,
				new PostParameter("blognames", blogNames.toString()), new PostParameter("x", "1"),
				new PostParameter("y", "1"), userParam };
		activity.shareHelper.sendImgFeed(params, activity, activity);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			returnToMain();

			return true;

		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onShareResult(final String channel)
	{
		// Any channel's result closes the screen. On an error nothing happens and the screen stays
		// open.
		finish();
	}

	@Override
	public final void onShareError(String channel)
	{

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Logged on every resume, so returning to the screen counts again.
		Analytics.onEvent(getApplicationContext(), "view_sendfeeds", DeviceCache.getChannel(getApplicationContext()));
	}

}
